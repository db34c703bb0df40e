/*
 * Renders a list of areas as RecyclerView rows, with a letter header only where an item's prefix
 * differs from the item before it. Chosen areas are drawn in a highlight colour, and a tap sends
 * the area's id and name to the listener. The base adapter creates holders through
 * createItemHolder and binds positions up to getContentItemCount. The headers appear once per
 * group only if the list is already ordered by prefix.
 */
package com.zenvetia.exam.ui.area

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvetia.exam.R
import com.zenvetia.exam.base.BaseRecyclerAdapter

class AreaAdapter(private val context: Context,
                  private val areas: List<AreaEntity>,
                  private val listener: OnLocationChoose) : BaseRecyclerAdapter<AreaAdapter.AreaHolder>() {

    override fun bindItemHolder(holder: AreaHolder?, position: Int) {
        // The previous item is null at position 0, so the first row shows a header unless its own
        // prefix is also null, since null equals null and hides it.
        holder?.bind(if (position == 0) null else areas[position - 1], areas[position])
    }

    override fun createItemHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_area, group, false)
        return AreaHolder(view)
    }

    override fun getContentItemCount(): Int {
        return areas.size
    }

    inner class AreaHolder(mView: View) : RecyclerView.ViewHolder(mView) {

        fun bind(previous: AreaEntity?, entity: AreaEntity) {
            // The letter header is shown only on the first entry of each prefix group
            if (entity.prefix == previous?.prefix) {
                itemView.findViewById<TextView>(R.id.tv_sequence).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tv_sequence).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_sequence).text = entity.prefix ?: ""
            }
            // The colour is looked up again on every bind, so reused holders drop an earlier
            // highlight.
            val colorId = if (entity.hasChosen) R.color.color_e5492d else R.color.default_text_black
            val color = context.resources.getColor(colorId)
            itemView.findViewById<TextView>(R.id.tv_city).text = entity.locationName ?: ""
            itemView.findViewById<TextView>(R.id.tv_city).setTextColor(color)
            itemView.setOnClickListener {
                // A null name is passed to the listener as an empty string, while the id is passed
                // unchanged.
                listener.onLocationChosen(entity.locationId, entity.locationName ?: "")
            }
        }
    }
}
