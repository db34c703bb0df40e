/*
 * Builds the header of the area picker. It inflates its layout, shows the current location, asks
 * the user in a dialog to confirm a guessed province, and lists hot areas in a three-column grid.
 * The listener passed to bindHotList is kept in locationChoose. Both the dialog's confirm button
 * and a tap on a grid item report to it, so bindHotList must run before confirmGpsLocation for a
 * confirmation to reach anyone. showLocation swaps the no-location text for the location row, and
 * both the matching code and item taps call it.
 */
package com.zenvetia.exam.ui.area

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenvetia.exam.R
import com.zenvetia.exam.base.BaseDialog
import com.zenvetia.exam.base.BaseRecyclerAdapter
import com.zenvetia.exam.util.AccountUtils
import com.zenvetia.exam.util.StatServiceManager

class ChooseAreaHeadView constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0)
: FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set only by bindHotList; while it is null, confirms and taps still update the header but
     * report to no one.
     */
    private var locationChoose: OnLocationChoose? = null

    init {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and
        // findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.layout_choose_area_head, this, true)
    }

    /**
     * The listener runs only on the positive button, after its tracking event; the negative button
     * only records the cancel.
     */
    private fun showConfirmDialog(content: String, listener: () -> Unit) {
        val builder = BaseDialog.Builder(context)
        builder.setMessage(content)
                .setGravity(Gravity.START)
                .setPositiveText("确认")
                .setPositiveTextColor(R.color.area_dialog_positive)
                .setGravity(Gravity.CENTER)
                .setPositiveListener(View.OnClickListener {
                    StatServiceManager.trackEvent(context, "selectarea", "Determine")
                    listener()
                })
                .setNegativeText("取消")
                .setNegativeListener(View.OnClickListener {
                    StatServiceManager.trackEvent(context, "selectarea", "Cancle")
                })
                .build().show()
    }

    /**
     * Fills the location row, makes it visible and hides the no-location text; repeated calls just
     * overwrite the name.
     */
    fun showLocation(locationName: String) {
        findViewById<TextView>(R.id.tv_local_location).text = locationName
        findViewById<LinearLayout>(R.id.ll_local_location).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_no_location).visibility = View.GONE
    }

    /**
     * Offers a province to confirm: with a stored city name it matches on the first two
     * characters, and with none it offers the Beijing entry.
     */
    fun confirmGpsLocation(provinceList: List<AreaEntity>) {
        var beijingEntity: AreaEntity? = null
        val city = AccountUtils.getCityName(context)
        if (!city.isNullOrEmpty()) {
            // the first province whose first two characters match the stored name is offered
            provinceList.forEach { entity ->
                if(entity.locationName?.contains("北京") == true) {
                    beijingEntity = entity
                }
                if (entity.locationName?.substring(0, 2) == city.substring(0, 2)) {
                    showLocation(city)
                    // The city is passed twice, filling two placeholders of the string resource.
                    val content = context.getString(R.string.area_confirm_located, city, city)
                    showConfirmDialog(content) {
                        locationChoose?.onLocationChosen(entity.locationId, entity.locationName ?: "")
                    }
                    // Returns from confirmGpsLocation itself, so only the first match gets a dialog;
                    // if nothing matches, no dialog is shown.
                    return
                }
            }
        } else {
            // without a stored location, fall back to Beijing
            provinceList.forEach ff@ { entity ->
                if (entity.locationName?.contains("北京") == true) {
                    beijingEntity = entity
                    // return@ff ends only this lambda call, so the loop still visits later entries
                    // and the last name containing the text is the one kept.
                    return@ff
                }
            }
            val content = context.getString(R.string.area_default_city, "北京")
            showConfirmDialog(content) {
                // If no entry contained the text, the callback reports id 0 and an empty name.
                val id = beijingEntity?.locationId ?: 0
                val name = beijingEntity?.locationName ?: ""
                locationChoose?.onLocationChosen(id, name)
            }
        }

    }

    /**
     * Stores the listener, then sets a three-column grid whose adapter reads the passed list
     * directly for both its count and each bound item.
     */
    fun bindHotList(hotList: List<AreaEntity>, listener: OnLocationChoose) {
        locationChoose = listener
        findViewById<RecyclerView>(R.id.rv_common_location).layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.rv_common_location).adapter = object : BaseRecyclerAdapter<CommonHolder>() {

            override fun getContentItemCount(): Int = hotList.size

            override fun createItemHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
                val view = LayoutInflater.from(context).inflate(R.layout.item_area_hot, parent, false)
                return CommonHolder(view)
            }

            override fun bindItemHolder(holder: CommonHolder?, position: Int) {
                holder?.bind(hotList[position])
            }

        }
    }

    /**
     * Returns the same grid that bindHotList configures, looked up in the inflated layout.
     */
    fun getRV(): RecyclerView {
        return findViewById<RecyclerView>(R.id.rv_common_location)
    }

    /**
     * Declared inner so the item click can reach the enclosing view's showLocation and
     * locationChoose.
     */
    inner class CommonHolder(mView: View): RecyclerView.ViewHolder(mView) {
        fun bind(entity: AreaEntity) {
            itemView.findViewById<TextView>(R.id.tv_common_location).text = entity.locationName ?: ""

            // chosen items get a highlighted text color and background
            val color = if(entity.hasChosen) {
                context.resources.getColor(R.color.area_hot_chosen)
            } else {
                context.resources.getColor(R.color.gray_99)
            }

            val bgResId = if(entity.hasChosen) {
                R.drawable.bg_area_hot_chosen
            } else {
                R.drawable.bg_area_hot_normal
            }
            itemView.findViewById<TextView>(R.id.tv_common_location).setTextColor(color)
            itemView.findViewById<TextView>(R.id.tv_common_location).setBackgroundResource(bgResId)
            // A tap shows the name in the header and reports the entity at once, with no confirm
            // dialog; hasChosen is not changed here, so the highlight only follows the data.
            itemView.setOnClickListener {
                showLocation(entity.locationName ?: "")
                locationChoose?.onLocationChosen(entity.locationId, entity.locationName ?: "")
            }
        }
    }
}
