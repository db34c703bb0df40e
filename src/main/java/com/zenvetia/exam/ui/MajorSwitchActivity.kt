/*
 * Screen for switching major: it requests the bachelor and associate major lists for this machine
 * and location, then shows them on two tabs, each a MajorSwitchFragment. onCreate sets up the
 * tabs, reads the extras, and then starts the request; the extras must come first because the
 * request sends locationId. A successful response fills both lists before showMajors creates the
 * pager adapter, so each fragment receives its filled list. An error shows the no-network empty
 * view instead. setTabSpacing adjusts the tab views through reflection on a private TabLayout
 * field.
 */
package com.zenvetia.exam.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zenvetia.exam.R
import com.zenvetia.exam.base.BaseActivity
import com.zenvetia.exam.entity.MajorEntity
import com.zenvetia.exam.net.NetEnv
import com.zenvetia.exam.net.OkHttp.ZenvetiaOkHttp
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback
import com.zenvetia.exam.util.AccountUtils
import com.zenvetia.exam.util.Utils
import com.zenvetia.exam.view.ZenvetiaEmptyView
import java.lang.reflect.Field
import okhttp3.Call
import org.json.JSONObject

class MajorSwitchActivity : BaseActivity() {
    /**
     * "ASSOCIATE" opens the second tab, and the value is passed to both fragments as
     * selectMajorType.
     */
    private var majorType: String? = null
    // 地区位置信息
    private var locationId = 0
    private var locationName = ""

    /**
     * Pixel value derived from 20dp in setupTabs.
     */
    private var tabMargin = 0

    /**
     * When true, a toast tells the user to pick a subject again.
     */
    private var fromArea = false

    // The screen has its own header: no base bar.
    override fun getLayoutId(): Int = 0

    /**
     * Filled once by onResponse; getItem passes these lists to the fragments as arguments.
     */
    private val bachelorMajors = ArrayList<MajorEntity>()
    private val associateMajors = ArrayList<MajorEntity>()

    private fun loadIntentExtras() {
        intent.run {
            // The majorId extra is read, but its value is not stored.
            getIntExtra("majorId", -1)
            majorType = getStringExtra("majorType")
            locationId = getIntExtra("locationId", 0)
            locationName = getStringExtra("locationName") ?: ""

            fromArea = getBooleanExtra("fromArea", false)

            if (fromArea) {
                Toast.makeText(this@MajorSwitchActivity, "当前地区没有原来选择的科目，请重新选择科目", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // 适配器
    private fun createPagerAdapter() : PagerAdapter {
        // Always two pages. The fragment manager may reuse a fragment it already holds and skip
        // getItem for that page.
        return object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return 2
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return if (position == 0) {
                    "本科"
                } else {
                    "专科"
                }
            }

            /**
             * Page 0 is bachelor and every other position is associate, matching getPageTitle.
             */
            override fun getItem(position: Int): Fragment  {
                val fragment = MajorSwitchFragment()
                val bundle = Bundle()
                val majorEntityList: ArrayList<MajorEntity>

                if (position == 0) {
                    bundle.putString("majorType", "BACHELOR")
                    majorEntityList = bachelorMajors
                } else {
                    bundle.putString("majorType", "ASSOCIATE")
                    majorEntityList = associateMajors
                }

                // MajorEntity must be Parcelable for this call to accept the list.
                bundle.putParcelableArrayList("majorEntityList", majorEntityList)
                bundle.putString("selectMajorType", majorType)
                bundle.putInt("locationId", locationId)
                bundle.putString("locationName", locationName)

                fragment.arguments = bundle

                return fragment
            }
        }
    }

    // tab布局
    private fun setupTabs() {
        tabMargin = Utils.dpToPx(this, 20f).toInt()

        val tabLayout: TabLayout = findViewById(R.id.tabLayout)
        tabLayout.setTabMode(TabLayout.MODE_FIXED)
        // The tabs take their titles from the pager adapter's getPageTitle once showMajors sets
        // that adapter.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.view_pager))

        val tab: TabLayout = findViewById(R.id.tabLayout)
        setTabSpacing(tab, tabMargin, tabMargin)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            this@MajorSwitchActivity.onBackPressed()
        }
    }

    /**
     * Used by the network callbacks, because a response can arrive after the activity has
     * finished.
     */
    private val isActivityGone : Boolean
        get() = isFinishing || isDestroyed

    private fun showNoNetwork() {
        if (isActivityGone) {
            return
        }
        // The empty view's button is hidden, so this view offers no retry.
        findViewById<ZenvetiaEmptyView>(R.id.empty_view)!!.setButtonVisible(false)
        findViewById<ZenvetiaEmptyView>(R.id.empty_view)!!.setNoNetworkTips("网络不好，请检查一下网络连接~")
        findViewById<ZenvetiaEmptyView>(R.id.empty_view).visibility = View.VISIBLE
    }

    private fun showMajors() {
        if (isActivityGone) {
            return
        }

        // The adapter is created only after the lists are filled.
        findViewById<ViewPager>(R.id.view_pager).adapter = createPagerAdapter()

        // Any other majorType, including null, leaves the pager on page 0, the bachelor tab.
        if ("ASSOCIATE" == majorType) {
            findViewById<ViewPager>(R.id.view_pager).setCurrentItem(1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.major_switch_activity)
        setupTabs()
        loadIntentExtras()
        loadMajorInfo(AccountUtils.getUuid(this))
    }

    /**
     * Reads TabLayout's private mTabStrip field; if it is missing or cannot be read, the method
     * returns without changing anything. Otherwise each child tab gets zero padding, an
     * equal-weight width, no start margin and rightDip pixels of end margin.
     */
    private fun setTabSpacing(tabs: TabLayout, leftDip: Int, rightDip: Int) {
        val tabLayoutClass = tabs.javaClass
        var tabStrip: Field? = null
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip")
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }

        if (tabStrip == null) {
            return
        }
        tabStrip.isAccessible = true

        var llTab: LinearLayout? = null
        try {
            llTab = tabStrip.get(tabs) as LinearLayout
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        if (llTab == null) {
            return
        }

        val childCount = llTab.childCount
        for (i in 0 until childCount) {
            val tabView = llTab.getChildAt(i)
            tabView.setPadding(0, 0, 0, 0)
            // A width of 0 with weight 1 splits the strip's width equally among the tabs.
            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            params.marginStart = 0
            params.marginEnd = rightDip
            tabView.layoutParams = params

            tabView.invalidate()
        }
    }

    // 请求网络
    private fun loadMajorInfo(machineId: Long) {
        // Both callbacks call hideLoading, so the indicator is cleared on success and on error.
        showLoading()
        val builder = ZenvetiaOkHttp.newPostFormBuilder()
        builder.setResolvedUrl(NetEnv.getExerciseBaseUrl() + "/start/getCurrentMachineMajorInfoByLocation")
        // The machine id is sent as a string; locationId comes from the extras already loaded.
        builder.putData("machineId", machineId.toString())
        builder.putData("locationId", locationId)
        builder.addDeviceInfo(this)
        builder.build().execute(object : JSONObjectCallback() {
            override fun onError(call: Call, e: Exception, id: Int) {
                super.onError(call, e, id)
                hideLoading()
                showNoNetwork()
                Log.i("G_C", "getMajorInfoByMachineId onError: " + e.message)
            }

            override fun onResponse(data: JSONObject?, id: Int) {
                hideLoading()
                // For null data the loading indicator is hidden, but neither the majors nor the
                // empty view is shown.
                data ?: return
                Log.i("G_C", "getMajorInfoByMachineId: $data")

                // 本科
                bachelorMajors.addAll(MajorEntity.parseJSONArray(data.optJSONArray("bachelorMajorList"), "BACHELOR"))
                // 专科
                associateMajors.addAll(MajorEntity.parseJSONArray(data.optJSONArray("associateMajorList"), "ASSOCIATE"))

                // Builds the pager now that both lists hold the response's majors.
                showMajors()
            }
        })
    }

    companion object {
        /**
         * The extra keys must match those read in loadIntentExtras.
         */
        fun createIntent(context: Context, majorType: String, majorId: Int, locationId: Int, locationName: String, fromArea: Boolean): Intent {
            val intent = Intent(context, MajorSwitchActivity::class.java)
            intent.putExtra("majorType", majorType)
            intent.putExtra("majorId", majorId)
            intent.putExtra("locationId", locationId)
            intent.putExtra("locationName", locationName)
            intent.putExtra("fromArea", fromArea)
            return intent
        }
    }
}
