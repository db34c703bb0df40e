/*
 * Shows a list of MajorEntity items in a RecyclerView, giving the item whose hasChosen is 1 the
 * chosen colours and sending taps to a MajorListener. The secondary constructor marks the chosen
 * position directly on the given entities. It then builds a listener that forwards each tap, with
 * the item's index and the page type, to the context when the context implements IMajorItemClick.
 * bindItemHolder hands each entity to MajorHolder.bind, which sets the text, colours and click
 * listener.
 */
package com.zenvetia.exam.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvetia.exam.R
import com.zenvetia.exam.base.BaseRecyclerAdapter
import com.zenvetia.exam.entity.MajorEntity

/**
 * 专业列表Adapter
 */

class MajorAdapter(majorList: List<MajorEntity>, private val listener: MajorListener) : BaseRecyclerAdapter<MajorAdapter.MajorHolder>() {
    /**
     * The list is kept as given, not copied, so the hasChosen writes in the constructor change the
     * caller's objects.
     */
    private val majors: List<MajorEntity> = majorList

    /**
     * For the major list pages: the major at chosenPosition is marked chosen, and a tap goes to the
     * context when it is an IMajorItemClick, with the page's type (0 bachelor, 1 associate).
     */
    constructor(context: Context, majorList: List<MajorEntity>, chosenPosition: Int, type: Int) : this(majorList, object : MajorListener {
        // majors is this same list, so the tapped entity is found; if equal entities repeat,
        // indexOf gives the first one's index.
        override fun onMajorSelected(majorEntity: MajorEntity) {
            (context as? IMajorItemClick)?.onItemClick(majorList, majorList.indexOf(majorEntity), type)
        }
    }) {
        // With five items and chosenPosition 2, item 2 gets 1 and the rest get 0; an out-of-range
        // position such as -1 leaves none chosen.
        majorList.forEachIndexed { index, major -> major.hasChosen = if (index == chosenPosition) 1 else 0 }
    }

    override fun bindItemHolder(holder: MajorHolder?, position: Int) {
        // A null holder is skipped.
        holder?.bind(majors[position])
    }

    override fun createItemHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // Inflated against the parent but not attached, so the RecyclerView attaches it and the
        // item gets the parent's layout params.
        return MajorHolder(LayoutInflater.from(group?.context).inflate(R.layout.major_grid_item, group, false))
    }

    override fun getContentItemCount(): Int {
        return majors.size
    }

    inner class MajorHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        fun bind(majorEntity: MajorEntity) {
            itemView.findViewById<TextView>(R.id.tv_major).text = majorEntity.majorName
            val colorInt: Int
            val bgColorInt: Int
            // Only the exact value 1 counts as chosen; every other value gets the normal colours.
            if (majorEntity.hasChosen == 1) {
                colorInt = itemView.context.resources.getColor(R.color.color_major_chosen)
                bgColorInt = itemView.context.resources.getColor(R.color.color_major_bg_chosen)
            } else {
                colorInt = itemView.context.resources.getColor(R.color.color_major)
                bgColorInt = itemView.context.resources.getColor(R.color.color_major_bg)
            }
            itemView.findViewById<TextView>(R.id.tv_major).setTextColor(colorInt)
            itemView.findViewById<TextView>(R.id.tv_major).setBackgroundColor(bgColorInt)
            // The listener is set again on each bind because holders are recycled, so a tap
            // reports the entity currently shown.
            itemView.setOnClickListener { listener.onMajorSelected(majorEntity) }
        }
    }
}
