/*
 * Shows the regions a user can register for an exam in and, after one is tapped, checks on the
 * server whether the stored major and subject are still offered there before choosing where to go
 * next. On start the view model loads grouped locations; its showEmpty observer flattens them into
 * one list and builds the adapter with a header view. A tap goes through onLocationChosen, then
 * checkMajorForLocation (majors at that location), then loadSubjectList (subjects for the matched
 * major), and ends in navigateAfterSubjects. The fromHomePage flag changes the outcome at almost
 * every branch: finish, MajorSwitchActivity, LauncherSelectActivity, or saving the choice and
 * restarting on the home page.
 */
package com.zenvetia.exam.ui.area

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvetia.exam.R
import com.zenvetia.exam.base.BaseActivity
import com.zenvetia.exam.entity.MajorEntity
import com.zenvetia.exam.entity.SubjectEntity
import com.zenvetia.exam.net.NetEnv
import com.zenvetia.exam.net.OkHttp.ZenvetiaOkHttp
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback
import com.zenvetia.exam.ui.LauncherSelectActivity
import com.zenvetia.exam.ui.MajorSwitchActivity
import com.zenvetia.exam.ui.home.HomePageActivity
import com.zenvetia.exam.ui.major.MajorDaoUtils
import com.zenvetia.exam.util.AccountUtils
import com.zenvetia.exam.util.StatServiceManager
import com.zenvetia.exam.view.ZenvetiaEmptyView
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Serves as its own listener for the letter index, for the adapter rows and for the header's hot
 * list, so every tap ends in onLocationChosen.
 */
class ChooseAreaActivity : BaseActivity(), AreaIndexView.OnIndexChangeListener, OnLocationChoose {
    private var headView: ChooseAreaHeadView? = null
    /**
     * Groups in display order, each with a prefix; onIndexChanged relies on this order to turn a
     * prefix into a row offset.
     */
    private var areaList: List<AreaList> = arrayListOf()
    /**
     * Holds the same entity objects as areaList, and the adapter is given this very list, so
     * setting hasChosen here is what the rows show after notifyDataSetChanged.
     */
    private val areaEntityList: MutableList<AreaEntity> = arrayListOf()//三级连接的列表合并
    private lateinit var chooseViewModel: ChooseVModel
    private var fromHomePage = false//判断是否是首页进来的

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_choose_area)
        super.onCreate(savedInstanceState)
        // initView reads fromHomePage, so initData must run first; chooseViewModel is lateinit and
        // the observer must exist before loading starts, so initViewModel comes before
        // initLoadLocation.
        initData()
        initView()
        initViewModel()
        initLoadLocation()
    }

    // The bar with the left icon that initView shows when opened from the home page.
    override fun getLayoutId(): Int = R.layout.layout_area_actionbar

    private fun initData() {
        fromHomePage = intent.getBooleanExtra("fromHomePage", false)
    }

    private fun initView() {
        setToolbarTitle("已报考地域")
        actionBarView.findViewById<ImageView>(R.id.common_toolbar_left_img).apply {
            setImageResource(R.drawable.ic_toolbar_back)
            // The back icon only appears when the screen was opened from the home page.
            if (!fromHomePage) visibility = View.GONE
        }
    }

    private fun initViewModel() {
        chooseViewModel = ViewModelProviders.of(this)[ChooseVModel::class.java]
        // Registered here and unregistered in onDestroy; without the unregister, EventBus would
        // keep a reference to the finished activity.
        EventBus.getDefault().register(this)
        findViewById<AreaIndexView>(R.id.area_index).setOnIndexChangeListener(this)
        // Only an explicit true shows the empty layout; false and null both take the list branch.
        chooseViewModel.showEmpty.observe(this, Observer { showEmpty ->
            if (showEmpty == true) {
                showEmptyLayout()
            } else {
                val locationData = chooseViewModel.locationList
                // With no data the observer returns early, so the RecyclerView keeps no adapter.
                if (locationData == null || locationData.isEmpty()) return@Observer
                areaList = locationData
                areaEntityList.clear()
                for (areaListItem in areaList) {
                    // Groups with null or empty locations add no rows, which matches
                    // onIndexChanged counting them as zero.
                    if (areaListItem.locations == null || areaListItem.locations!!.isEmpty()) continue
                    for (areaEntity in areaListItem.locations!!) {
                        areaEntityList.add(areaEntity)
                    }
                }
                // Runs every time the observer fires with data, so each time a new header view and
                // adapter are built.
                setupAreaList(chooseViewModel.provinceList, areaEntityList)
                if (fromHomePage) {
                    // When opened from the home page, the stored location is marked and its name
                    // shown in the header before any tap.
                    updateChosenLocation(AccountUtils.getLocationId(this))
                    val chooseLocation = AccountUtils.getChooseLocation(this)
                    headView?.showLocation(chooseLocation)
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationScuess(event: LocationEvent) {
        Log.d("ChooseArea", "event = $areaEntityList")
        if (fromHomePage) return
        // When not opened from the home page, the flattened list is handed to the header's
        // confirmGpsLocation; from the home page the event is ignored.
        headView?.confirmGpsLocation(areaEntityList)
    }

    /**
     * The empty view's button is hidden, and the list and index bar are removed from layout.
     */
    private fun showEmptyLayout() {
        findViewById<ZenvetiaEmptyView>(R.id.empty_view).visibility = View.VISIBLE
        findViewById<ZenvetiaEmptyView>(R.id.empty_view).setButtonVisible(false)
        findViewById<RecyclerView>(R.id.rv_area).visibility = View.GONE
        findViewById<AreaIndexView>(R.id.area_index).visibility = View.GONE
    }

    private fun initLoadLocation() {
        chooseViewModel.getLocationInfo()
    }

    private fun setupAreaList(provinceEntityList: List<AreaEntity>?, areaEntityList: List<AreaEntity>?) {
        // The header is created before the null check, so headView is non-null after this call
        // even when no list is shown.
        headView = ChooseAreaHeadView(this)
        findViewById<RecyclerView>(R.id.rv_area).layoutManager = LinearLayoutManager(this)
        areaEntityList ?: return
        val areaAdapter = AreaAdapter(this, areaEntityList, this).apply {
            setHeaderView(headView!!)
        }
        findViewById<RecyclerView>(R.id.rv_area).adapter = areaAdapter//设置adapter
        // The hot list comes from provinceList, and this activity is its click listener.
        if (headView != null && provinceEntityList != null) {
            headView!!.bindHotList(provinceEntityList, this)
        }
    }

    //更新Adapter改变状态
    private fun updateChosenLocation(locationId: Int) {
        // Equality marks at most one row: for locationId 5, only entities whose locationId is 5
        // become true and every other row is cleared.
        for (areaEntity in areaEntityList) {
            areaEntity.hasChosen = (areaEntity.locationId == locationId)
        }
        //头布局表格单独处理
        chooseViewModel.provinceList?.forEach {
            it.hasChosen = (it.locationId == locationId)
        }
    }

    /**
     * Clears the area flag, stores the location, saves the major with hasChosen = 1 and copies its
     * majorId into the chosen subject. CLEAR_TASK with NEW_TASK makes HomePageActivity the only
     * activity, so Back cannot return here.
     */
    private fun saveMajorAndGoHome(locationId: Int, locationName: String, majorId: Int, majorType: String, majorName: String) {
        AccountUtils.setAreaFlag(this, false)
        AccountUtils.setLocationId(this, locationId)
        AccountUtils.setChooseLocation(this, locationName)
        val dbMajor = MajorEntity().apply {
            this.type = majorType
            this.hasChosen = 1
            this.majorId = majorId
            this.majorName = majorName
        }
        MajorDaoUtils.saveChosenMajor(this, dbMajor)
        //主考专业改变将主要的科目也同步改变
        val chosenSubject = MajorDaoUtils.getChosenSubject(this)
        chosenSubject.majorId = majorId
        MajorDaoUtils.saveChosenSubject(this, chosenSubject)
        Log.d("ChooseArea", "intentToHomePage 保存的majorEntity = $dbMajor 保存的专业 = ${MajorDaoUtils.getChosenSubject(this)}")
        val intent = Intent()
        intent.setClass(this, HomePageActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun onLocationChosen(locationId: Int, locationName: String) {
        //替换成新的名字
        StatServiceManager.trackEvent(this, "selectarea", "click_area")
        updateChosenLocation(locationId)
        // Both adapters are refreshed in full because hasChosen may have changed on any row of
        // either list.
        findViewById<RecyclerView>(R.id.rv_area).adapter?.notifyDataSetChanged()
        headView?.getRV()?.adapter?.notifyDataSetChanged()
        headView?.showLocation(locationName)
        val majorEntity = MajorDaoUtils.getChosenMajor(this)
        // With no stored major there is nothing to check: from the home page the method stops
        // after updating the UI, otherwise LauncherSelectActivity opens with the chosen location.
        if (majorEntity == null) {
            if (!fromHomePage) {
                startActivity(LauncherSelectActivity.createIntent(this, locationId, locationName))
            }
            return
        }
        checkMajorForLocation(locationId, locationName, majorEntity, fromHomePage)
    }

    /**
     * First request: the majors offered at the location. The response holds bachelor and associate
     * lists, and the stored major's type picks which one to search.
     */
    private fun checkMajorForLocation(locationId: Int, locationName: String, majorEntity: MajorEntity, fromHomePage: Boolean) {
        val majorType = majorEntity.type ?: ""
        val majorName = majorEntity.majorName ?: ""
        val majorId = majorEntity.majorId
        val okhttpBuilder = ZenvetiaOkHttp.newPostFormBuilder()
        okhttpBuilder.setResolvedUrl("${NetEnv.getExerciseBaseUrl()}/start/getCurrentMachineMajorInfoByLocation")
        okhttpBuilder.putData("locationId", locationId)
        okhttpBuilder.addDeviceInfo(this)
        val request = okhttpBuilder.build()
        request.execute(object : JSONObjectCallback() {
            override fun onResponse(response: JSONObject?, id: Int) {
                // A null response opens LauncherSelectActivity whether or not the screen came from
                // the home page.
                response ?: run {
                    startActivity(LauncherSelectActivity.createIntent(this@ChooseAreaActivity, locationId, locationName))
                    return
                }
                val allMajorList = MajorEntity.parseJSONArray(response.optJSONArray("bachelorMajorList"), "BACHELOR") //本科专业列表
                val associateMajorList = MajorEntity.parseJSONArray(response.optJSONArray("associateMajorList"), "ASSOCIATE") //高专专业列表
                val majorList = if (majorType == "BACHELOR") allMajorList else associateMajorList
                if (majorList == null || majorList.isEmpty() == true) {
                    if (!fromHomePage) startActivity(LauncherSelectActivity.createIntent(this@ChooseAreaActivity, locationId, locationName))
                    return
                }
                // The first entry matching by name or id wins. With a stored majorId of 12, an
                // entry with id 12 and another name matches, and so does an entry with the same
                // name but id 30. The found entry's id and type are passed on, but the stored
                // majorName is kept.
                val sameMajor = majorList.firstOrNull {
                    it.majorName == majorName || it.majorId == majorId
                }
                sameMajor?.let {
                    loadSubjectList(it.majorId, it.type, locationId, locationName, fromHomePage, majorName)
                    return
                }
                // No matching major: the home-page path opens MajorSwitchActivity and closes this
                // screen, the other path restarts selection in LauncherSelectActivity.
                if (fromHomePage) {
                    startActivity(MajorSwitchActivity.createIntent(this@ChooseAreaActivity, majorType, majorId, locationId, locationName, true))
                    finish()
                } else {
                    startActivity(LauncherSelectActivity.createIntent(this@ChooseAreaActivity, locationId, locationName))
                }
            }

            // A failed request routes the same way as a major that is not found.
            override fun onError(call: Call, e: Exception, id: Int) {
                super.onError(call, e, id)
                if (fromHomePage) {
                    startActivity(MajorSwitchActivity.createIntent(this@ChooseAreaActivity, majorType, majorId, locationId, locationName, true))
                    finish()
                } else {
                    startActivity(LauncherSelectActivity.createIntent(this@ChooseAreaActivity, locationId, locationName))
                }
            }
        })
    }

    /**
     * Second request: the subjects for the matched major at the location, identified by this
     * device's uuid as machineId.
     */
    private fun loadSubjectList(majorId: Int, majorType: String, locationId: Int, locationName: String, fromHomePage: Boolean, majorName: String) {
        val okhttpBuilder = ZenvetiaOkHttp.newPostFormBuilder()
        okhttpBuilder.setResolvedUrl("${NetEnv.getExerciseBaseUrl()}/start/getSubjectListByMajorIdAndLocationId")
        okhttpBuilder.putData("machineId", "${AccountUtils.getUuid(this)}")
        okhttpBuilder.putData("majorId", majorId)
        okhttpBuilder.putData("majorType", majorType)
        okhttpBuilder.putData("locationId", locationId)
        okhttpBuilder.addDeviceInfo(this)
        val request = okhttpBuilder.build()
        request.execute(object : JSONObjectCallback() {
            override fun onError(call: Call, e: Exception, id: Int) {
                super.onError(call, e, id)
                // Passing two nulls sends navigateAfterSubjects into its both-empty fallback.
                navigateAfterSubjects(null, null, majorId, majorType, locationId, locationName, fromHomePage, majorName)
            }

            override fun onResponse(response: JSONObject?, id: Int) {
                Log.i("G_C", "getSubjectList onResponse: $response")
                // Common subjects are parsed with level 1 and professional ones with level 2; a
                // null response yields whatever parseJSONArray returns for a null array.
                val commonSubjectList = SubjectEntity.parseJSONArray(response?.optJSONArray("commonSubjectQuestionList"), majorId, 1, majorType)//获取公共subject列表
                val professionSubjectList = SubjectEntity.parseJSONArray(response?.optJSONArray("professionalSubjectQuestionList"), majorId, 2, majorType)
                navigateAfterSubjects(commonSubjectList, professionSubjectList, majorId, majorType, locationId, locationName, fromHomePage, majorName)
            }
        })
    }

    private fun navigateAfterSubjects(commonSubjectList: List<SubjectEntity>?,
                                      professionSubjectList: List<SubjectEntity>?,
                                      majorId: Int,
                                      majorType: String,
                                      locationId: Int,
                                      locationName: String,
                                      fromHomePage: Boolean,
                                      majorName: String) {
        // The response may arrive after the user has left the screen; starting activities then is
        // skipped.
        if (isFinishing || isDestroyed) return
        if ((commonSubjectList == null || commonSubjectList.isEmpty()) && (professionSubjectList == null || professionSubjectList.isEmpty())) {
            if (fromHomePage) {
                startActivity(MajorSwitchActivity.createIntent(this, majorType, majorId, locationId, locationName, true))
                finish()
            } else {
                startActivity(LauncherSelectActivity.createIntent(this, locationId, locationName))
            }
            return
        }
        // The stored subject is searched for by subjectId, first among common subjects, then among
        // professional ones; if it is null, nothing can match and the fallback at the end runs.
        val chosenSubject = MajorDaoUtils.getChosenSubject(this)
        var commonMatched = false
        if (commonSubjectList != null && commonSubjectList.isNotEmpty()) {
            for (item in commonSubjectList) {
                if (chosenSubject != null && item.subjectId == chosenSubject.subjectId) {
                    AccountUtils.setLocationId(this, locationId)
                    AccountUtils.setChooseLocation(this, locationName)
                    commonMatched = true
                    break
                }
            }
        }
        // On a match the location is already stored by the loop. From the home page the screen
        // just closes; otherwise the major is saved as well and the app restarts on the home page.
        if (commonMatched) {
            if (fromHomePage) {
                finish()
            } else {
                saveMajorAndGoHome(locationId, locationName, majorId, majorType, majorName)
            }
            return
        }
        var professionMatched = false
        if (professionSubjectList != null && professionSubjectList.isNotEmpty()) {
            for (item in professionSubjectList) {
                if (chosenSubject != null && item.subjectId == chosenSubject.subjectId) {
                    AccountUtils.setLocationId(this, locationId)
                    AccountUtils.setChooseLocation(this, locationName)
                    professionMatched = true
                    break
                }
            }
        }
        if (professionMatched) {
            if (fromHomePage) {
                finish()
            } else {
                saveMajorAndGoHome(locationId, locationName, majorId, majorType, majorName)
            }
            return
        }
        // The stored subject is not offered for this major and location, so the user must pick
        // again.
        if (fromHomePage) {
            startActivity(MajorSwitchActivity.createIntent(this, majorType, majorId, locationId, locationName, true))
            finish()
        } else {
            startActivity(LauncherSelectActivity.createIntent(this, locationId, locationName))
        }
    }

    /**
     * Adds up the row counts of all groups before the one whose prefix equals index. With groups A
     * (3 rows), B (2) and C (4), index "C" gives 5. If no prefix matches, position ends as the
     * total row count.
     */
    override fun onIndexChanged(index: String) {
        if (areaList.isEmpty()) return
        var position = 0
        for (item in areaList) {
            if (item.prefix == index) {
                Log.d("ChooseArea", "position = $position")
                break
            } else {
                position += item.locations?.size ?: 0
            }
        }
        // Row 0 of the list is the header, so the group starts one row further on.
        findViewById<RecyclerView>(R.id.rv_area).scrollToPosition(position + 1)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching this activity while it
        // is being torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
