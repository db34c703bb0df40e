/*
 * Draws subject names in a RecyclerView, colouring the rows whose hasChosen is 1, and passes taps
 * to the listener with needFinish set to true. The row count and binding go through the
 * BaseRecyclerAdapter hooks getContentItemCount, bindItemHolder and createItemHolder. setSubjects
 * swaps in a new list and redraws every row.
 */
package com.zenvetia.exam.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvetia.exam.R
import com.zenvetia.exam.base.BaseRecyclerAdapter
import com.zenvetia.exam.entity.SubjectEntity

class SubjectAdapter(private val listener: SubjectListener): BaseRecyclerAdapter<SubjectAdapter.SubjectHolder>() {

    /**
     * Keeps the reference passed to setSubjects without copying, so it mirrors the view model's
     * list.
     */
    private var subjectList: List<SubjectEntity> = mutableListOf()

    override fun getContentItemCount(): Int {
        return subjectList.size
    }
    override fun bindItemHolder(holder: SubjectHolder?, position: Int) {
        // A null holder binds nothing.
        holder?.bindSubject(subjectList[position])
    }
    fun setSubjects(subjects: List<SubjectEntity>) {
        this.subjectList = subjects
        notifyDataSetChanged()
    }
    override fun createItemHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val sectionView = LayoutInflater.from(group?.context).inflate(R.layout.subject_item_layout, group, false)
        return SubjectHolder(sectionView)
    }

    inner class SubjectHolder(mView: View) : RecyclerView.ViewHolder(mView) {

        fun bindSubject(subjectEntity: SubjectEntity) {

            itemView.findViewById<TextView>(R.id.tv_subject).text = subjectEntity.subjectName
            // hasChosen equal to 1 selects the highlight colour; any other value selects the
            // default colour.
            val subjectTextColor = if (subjectEntity.hasChosen == 1) itemView.context.resources.getColor(R.color.c_0165D2) else itemView.context.resources.getColor(R.color.c_212121)
            itemView.findViewById<TextView>(R.id.tv_subject).setTextColor(subjectTextColor)

            // Replaced on every bind, so a recycled row reports the entity it currently shows.
            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // True, so the fragment finishes its activity after saving the choice.
                    listener.onSubjectSelected(subjectEntity, true)
                }
            })
        }
    }

}
