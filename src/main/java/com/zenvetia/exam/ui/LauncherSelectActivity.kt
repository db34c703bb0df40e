/*
 * Lets the user choose between an associate and a bachelor track for a location, then opens
 * MajorChooseActivity with that choice. createIntent packs the location id and name as extras, and
 * loadIntentExtras reads them back in onCreate. The data-binding layout is handed this activity,
 * and its two click handlers each log a stat event and pass "ASSOCIATE" or "BACHELOR" on with the
 * same location.
 */
package com.zenvetia.exam.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.zenvetia.exam.R
import com.zenvetia.exam.base.BaseActivity
import com.zenvetia.exam.databinding.LauncherSelectActivityBinding
import com.zenvetia.exam.util.StatServiceManager

class LauncherSelectActivity : BaseActivity() {
    // 地区位置信息
    private var locationId = 0
    /**
     * These stay 0 and "" when the extras are absent, and they are forwarded unchanged to
     * MajorChooseActivity.
     */
    private var locationName = ""

    /**
     * Set to this in onCreate before any click can happen, and used as the context for building
     * the next intent.
     */
    private lateinit var activity: Context

    /**
     * The keys must match those written by createIntent below.
     */
    private fun loadIntentExtras() {
        intent.run {
            locationId = getIntExtra("locationId", 0)
            locationName = getStringExtra("locationName") ?: ""
        }
    }

    public override fun onBackClick(view: View) {
        finish()
    }

    // The screen has its own header: no base bar.
    override fun getLayoutId(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        val binding: LauncherSelectActivityBinding = DataBindingUtil.setContentView(this, R.layout.launcher_select_activity)
        // Gives the layout a reference to this activity, so its views can reach onDownClick and
        // onUpClick.
        binding.setActivity(this)
        // Extras are read after the content view is set; only the click handlers use them later.
        loadIntentExtras()
    }

    /**
     * 点击专科
     */
    fun onDownClick(view: View) {
        StatServiceManager.trackEvent(this, "specialistandundergraduate", "click_Specialist")
        val intent = MajorChooseActivity.createIntent(activity, "ASSOCIATE", locationId, locationName)
        startActivity(intent)
    }

    /**
     * 点击本科
     */
    fun onUpClick(view: View) {
        StatServiceManager.trackEvent(this, "specialistandundergraduate", "click_undergraduate")
        val intent = MajorChooseActivity.createIntent(activity, "BACHELOR", locationId, locationName)
        startActivity(intent)
    }

    companion object {

        /**
         * Puts the location into a Bundle under the keys that loadIntentExtras reads.
         */
        fun createIntent(context: Context, locationId: Int, locationName: String): Intent {
            val intent = Intent()
            intent.setClass(context, LauncherSelectActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("locationId", locationId)
            bundle.putString("locationName", locationName)
            intent.putExtras(bundle)
            return intent
        }
    }
}
