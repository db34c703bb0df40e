/*
 * Shows a list of majors beside the subjects of one major, and stores the chosen major and subject
 * through MajorDaoUtils. onActivityCreated runs a fixed order: read the arguments, set up both
 * lists, observe the view model's showRightList, then request subjects for the stored major.
 * Tapping a major marks it and reloads subjects. Each result either reapplies the stored subject
 * or shows the empty-subject text. Choosing a subject saves a major built from it, marks the
 * matching row and saves the subject; a tap also finishes the hosting activity.
 */
package com.zenvetia.exam.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvetia.exam.R
import com.zenvetia.exam.base.BaseFragment
import com.zenvetia.exam.databinding.MajorFgtLayoutBinding
import com.zenvetia.exam.entity.MajorEntity
import com.zenvetia.exam.entity.SubjectEntity
import com.zenvetia.exam.ui.major.MajorDaoUtils
import com.zenvetia.exam.util.AccountUtils
import com.zenvetia.exam.util.StatServiceManager
import com.zenvetia.exam.view.DeviderDecoration

class MajorSwitchFragment : BaseFragment(), MajorListener, SubjectListener {

    /**
     * Assigned in onCreateView; every other method reads it, so they can only run after the view
     * is created.
     */
    lateinit var vmodel: MajorSwitchVModel

    /**
     * majorType is the type of the majors listed here, while selectMajorType is the type of the
     * stored choice; when they are equal, the stored major and subject belong to this list
     * (checked at 60, 91 and 95).
     */
    private var majorType = ""
    private var selectMajorType = ""
    /**
     * Nullable because getParcelableArrayList gives null when the key is absent.
     */
    private var majorEntityList: MutableList<MajorEntity>?  = arrayListOf()
    private var selectedMajor: MajorEntity? = null
    /**
     * Sent with every subject request and, together with locationName, saved to AccountUtils only
     * when a subject row matches.
     */
    private var locationId = 0

    private var locationName = ""

    /**
     * Missing keys leave both type strings empty and locationId at 0; selectedMajor is read from
     * storage whatever the arguments hold.
     */
    private fun loadArguments() {
        arguments?.let {
            majorType = it.getString("majorType").orEmpty()
            majorEntityList = it.getParcelableArrayList("majorEntityList")
            selectMajorType = it.getString("selectMajorType").orEmpty()
            locationId = it.getInt("locationId", 0)
            locationName = it.getString("locationName", "")
        }
        selectedMajor = MajorDaoUtils.getChosenMajor(context)
    }

    private fun fetchSubjects() {
        Log.d("MajorSwitch", "selectMajor = ${selectedMajor}")

        // A major id of -1 is sent when nothing is stored.
        vmodel.loadSubjectList(selectedMajor?.majorId ?: -1, majorType, locationId)
    }
    private fun observeShowRightList() {
        vmodel.showRightList.observe(this, Observer { showRight ->
            if (showRight == true) {
                // showRight is only true when the view model's list has items, so the get(0) below
                // cannot be empty.
                var chosenSubject = MajorDaoUtils.getChosenSubject(context)
                Log.d("MajorSwitch", "专业选择页面的所选择的subjectEntity = ${chosenSubject}")

                // Fall back to the first subject when nothing was chosen for the current major type
                if(chosenSubject === null && selectMajorType == majorType) {
                    MajorDaoUtils.saveChosenSubject(context, vmodel.getSubjectList().get(0))
                }

                // Read again so a fallback saved just above is picked up.
                chosenSubject = MajorDaoUtils.getChosenSubject(context)

                // Null when nothing is stored and the types differ; returning here leaves both
                // views' visibility as it was.
                if(chosenSubject==null){
                    Toast.makeText(context, "当前地区没有原来选择的科目，请重新选择科目", Toast.LENGTH_SHORT).show()
                    return@Observer
                }

                // needFinish is false, so the activity stays open and the list scrolls to the
                // stored subject, which is highlighted only if it is in the new list.
                onSubjectSelected(chosenSubject, false)

                requireView().findViewById<TextView>(R.id.tv_no_subject).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_subject).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_no_subject).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv_subject).visibility = View.GONE
            }
        })
    }

    private fun initViews() {

        // A local copy lets the compiler smart-cast it to non-null after the isNullOrEmpty check.
        val majorEntityList = this.majorEntityList
        // The subject list is set up first: the stored major's subjects load even with no majors.
        requireView().findViewById<RecyclerView>(R.id.rv_subject).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_subject).adapter = SubjectAdapter(this)
        // With no majors, the major list gets no layout manager or adapter.
        if (majorEntityList.isNullOrEmpty()) return
        // Save the first major as the default when none was chosen yet
        if(selectedMajor === null && (selectMajorType == majorType)) {
            Log.d("MajorSwitch", "initView 保存的${majorEntityList[0]}")
            MajorDaoUtils.saveChosenMajor(context, majorEntityList[0])
        }
        // When the types differ, the first major is highlighted without being saved; for example
        // majorType "A" with selectMajorType "B" leaves the stored choice untouched.
        selectedMajor = if(selectMajorType==majorType) MajorDaoUtils.getChosenMajor(context) else majorEntityList[0]

        // Stays 0 when no major id matches, so the list then scrolls to the top.
        var selectedIndex = 0
        majorEntityList.forEachIndexed { index, majorEntity ->
            majorEntity.hasChosen = if (majorEntity.majorId == selectedMajor?.majorId) {
                selectedIndex = index
                1
            } else 0
        }
        val majorAdapter = MajorAdapter(majorEntityList, this)
        requireView().findViewById<RecyclerView>(R.id.rv_major).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_major).adapter = majorAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_major).addItemDecoration(DeviderDecoration(context))
        requireView().findViewById<RecyclerView>(R.id.rv_major).scrollToPosition(selectedIndex)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.major_fgt_layout, container, false)
        // ViewModelProviders.of(this) scopes the view model to this fragment, and the binding
        // receives it so the layout can read it.
        vmodel = ViewModelProviders.of(this).get(MajorSwitchVModel::class.java)
        MajorFgtLayoutBinding.bind(view).setVmodel(vmodel)
        return view
    }

    /**
     * Only the display and the request change here; selectedMajor and storage stay as they are
     * until a subject is picked.
     */
    override fun onMajorSelected(majorEntity: MajorEntity) {
        val majorEntityList = this.majorEntityList
        if (majorEntityList.isNullOrEmpty()) return

        majorEntityList.forEach {
            it.hasChosen = if (it.majorId == majorEntity.majorId) 1 else 0
        }
        val majorAdapter = requireView().findViewById<RecyclerView>(R.id.rv_major).adapter as MajorAdapter
        majorAdapter.notifyDataSetChanged()
        // The major's own type is sent, and the answer comes back through the showRightList
        // observer.
        vmodel.loadSubjectList(majorEntity.majorId, majorEntity.type, locationId)
    }

    override fun onSubjectSelected(subjectEntity: SubjectEntity, needFinish: Boolean) {
        StatServiceManager.trackEvent(context, "selectsubject", "click_subject")

        // Only id, type and hasChosen are set, so the stored major keeps MajorEntity defaults for
        // every other field.
        val majorEntity = MajorEntity()
        majorEntity.hasChosen = 1
        majorEntity.majorId = subjectEntity.majorId
        majorEntity.type = subjectEntity.majorType

        Log.d("MajorSwitch", "onSubjectSelect 保存的" + majorEntity)

        MajorDaoUtils.saveChosenMajor(context, majorEntity)
        selectMajorType = subjectEntity.majorType
        // Read back from storage, and its majorId is the one compared below.
        selectedMajor =  MajorDaoUtils.getChosenMajor(context)

        var selectedIndex = 0
        vmodel.getSubjectList().forEachIndexed { index, subject ->
            subject.hasChosen = if (subject.subjectId == subjectEntity.subjectId && subject.majorId == selectedMajor?.majorId && subject.majorType == subjectEntity.majorType) {
                selectedIndex = index
                AccountUtils.setLocationId(context, locationId)
                AccountUtils.setChooseLocation(context, locationName)
                1
            } else 0
        }

        val subjectRecyclerView = requireView().findViewById<RecyclerView>(R.id.rv_subject)
        val subjectAdapter = subjectRecyclerView.adapter as SubjectAdapter
        // Hands over the view model's own list, so the adapter draws the objects just marked.
        subjectAdapter.setSubjects(vmodel.getSubjectList())

        MajorDaoUtils.saveChosenSubject(context, subjectEntity)

        // True for taps coming from SubjectAdapter, false when a stored choice is being reapplied.
        if (needFinish) (context as MajorSwitchActivity).finish()
        else subjectRecyclerView.scrollToPosition(selectedIndex)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initViews needs selectedMajor from loadArguments, and the observer must be registered
        // before fetchSubjects so the response is handled.
        loadArguments()
        initViews()
        observeShowRightList()
        fetchSubjects()
    }
}
