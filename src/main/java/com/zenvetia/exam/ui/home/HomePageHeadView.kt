/*
 * Builds the home page header panel, which shows chapter and real-exam counts, daily exercise
 * progress and the last exercise, and sends taps to the hosting HomePageActivity. The constructor
 * inflates the layout into this view, sets the divider lines by login state, and then binds the
 * click handlers. The host later pushes data through setDailyProgress, setCounts and
 * setLastExercise. These store values that the click handlers read when tapped. Child views are
 * fetched through cachedView, which remembers each findViewById result by id.
 */
package com.zenvetia.exam.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.zenvetia.exam.R
import com.zenvetia.exam.entity.LastExerciseEntity
import com.zenvetia.exam.ui.newExamlibrary.homework.NewHomeworkActivity
import com.zenvetia.exam.util.AccountUtils
import com.zenvetia.exam.util.StatServiceManager

class HomePageHeadView(context: Context) : FrameLayout(context) {

    /**
     * Set by setLastExercise; the last-record tap continues an exercise only once this is
     * non-null.
     */
    private var lastExercise: LastExerciseEntity? = null
    /**
     * True when the latest setDailyProgress call had done equal to total; it picks which screen
     * the daily tap opens.
     */
    private var dayCompleted = false
    private var paperId = 0
    /**
     * Stays -1 until setDailyProgress supplies a real id.
     */
    private var exerciseId = -1
    /**
     * Stays 0 until setDailyProgress runs, so a daily tap before data arrives shows the
     * no-questions toast.
     */
    private var totalCount = 0
    /**
     * Only assigned when the constructing context is a HomePageActivity; otherwise the navigation
     * calls in the chapter, real and last-record taps are skipped.
     */
    private var homePageActivity: HomePageActivity? = null
    /**
     * Created lazily on the first cachedView call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private fun bindClickListeners() {
        cachedView<RelativeLayout>(R.id.rl_chapter).setOnClickListener {
            StatServiceManager.trackEvent(context, "exercisepage", "click_chapter")
            homePageActivity?.openChapter(0)
        }

        cachedView<RelativeLayout>(R.id.rl_real).setOnClickListener {
            StatServiceManager.trackEvent(context, "exercisepage", "click_real")
            homePageActivity?.openChapter(1)
        }

        // lastExercise is also set when recordId is -1, but setLastExercise hides this row in that
        // case.
        cachedView<RelativeLayout>(R.id.rl_has_last_record).setOnClickListener {
            homePageActivity?.let {
                if (lastExercise != null) {
                    StatServiceManager.trackEvent(context, "exercisepage", "click_lastPractice")
                    homePageActivity?.continueExercise(lastExercise!!)
                }
            }
        }

        cachedView<RelativeLayout>(R.id.rl_day_exercise).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                StatServiceManager.trackEvent(context, "exercisepage", "daily_practice")
                // If a login prompt was shown, the handler stops so the user is not sent on
                // without an account.
                if (homePageActivity != null && homePageActivity!!.showLoginIfNeeded()) return
                if (totalCount == 0) {
                    Toast.makeText(homePageActivity!!, "当前科目暂无题目可用于智能练习，请联系老师补录题目或进行其他练习", Toast.LENGTH_SHORT).show()
                    return
                }
                val activity = homePageActivity ?: return
                // For example, done 5 of total 5 sets dayCompleted, which opens the daily result
                // for paperId, while 3 of 5 opens a new homework screen tagged DAILY_EXERCISE with
                // exerciseId.
                val intent = if (dayCompleted) {
                    DailyResultActivity.createIntent(homePageActivity!!, paperId)
                } else {
                    NewHomeworkActivity.createSubjectIntent(homePageActivity, "DAILY_EXERCISE", exerciseId)
                }
                activity.startActivity(intent)
            }

        })
    }

    init {
        val mottos = arrayOf(
            "学习是一种信仰",
            "生而为人，与众不同",
            "以梦为马，不负韶华",
            "认真学习的你，真的很迷人",
            "放弃不难，但坚持一定很酷",
            "每一个独立而丰富的灵魂，都有处可栖",
            "这个世界，在残酷惩罚不改变的人",
            "每个时代，都悄悄犒赏会学习的人",
            "预测未来最好的方法就是创造未来",
            "Just do it！", "改变自己就是改变一切的开始",
            "人生在勤，不索何获",
            "业精于勤，荒于嬉；行成于思，毁于随",
            "非学无以广才，非志无以成学",
            "总有一种力量在迷茫时给人方向",
            "再不学习我们都将老去"
        )
        if (context is HomePageActivity) {
            homePageActivity = context
        }
        // initView must add the inflated layout first, because cachedView only finds views that
        // are already children of this frame.
        initView()
        bindClickListeners()
    }

    // 按 id 查找子控件并缓存结果
    @Suppress("UNCHECKED_CAST")
    fun <T : View> cachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A missing id is stored as null, so the null check makes the next call search again
        // instead of trusting the cache.
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        // The cast is unchecked, so the requested type must match the view's real class or the
        // caller fails when using it.
        return view as T
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // With a null parent, the root's layout parameters are not applied, and addView gives the
        // root default FrameLayout parameters.
        val view = LayoutInflater.from(context).inflate(R.layout.home_page_content_view, null)
        addView(view)
        // The divider lines are shown only for a logged-in user; setCounts later makes them
        // visible unconditionally.
        val accountState = if (AccountUtils.isLoggedIn(context)) View.VISIBLE else View.GONE
        cachedView<ImageView>(R.id.line_real).visibility = accountState
        cachedView<ImageView>(R.id.line_chapter).visibility = accountState
    }

    @SuppressLint("SetTextI18n")
    fun setDailyProgress(exerciseId: Int, done: Int, total: Int, paperId: Int) {
        Log.d("yxy", "$exerciseId-$done-$total")
        this.exerciseId = exerciseId
        this.paperId = paperId
        this.totalCount = total
        val tvCount = cachedView<TextView>(R.id.tv_count_question)
        tvCount.visibility = View.VISIBLE
        // This branch is also taken when both done and total are 0.
        if (done == total) {
            // 已完成当日练习
            dayCompleted = true
            val tvDayTip = cachedView<TextView>(R.id.tv_day_tip)
            tvDayTip.text = "今日练习已完成！累计练习" + AccountUtils.getContinueDays(homePageActivity) + "天~"
            val doneIcon = resources.getDrawable(R.drawable.countdone)
            val countQuestion = cachedView<TextView>(R.id.tv_count_question)
            countQuestion.text = "已完成$done/$total"
            countQuestion.setTextColor(countQuestion.resources.getColor(R.color.home_page_count_done))
            // The done icon is drawn at its intrinsic size to the left of the count, while the
            // other branch clears any compound drawables.
            countQuestion.setCompoundDrawablesWithIntrinsicBounds(doneIcon, null, null, null)
        } else {
            // 未完成当日练习
            dayCompleted = false
            val tvDayTip = cachedView<TextView>(R.id.tv_day_tip)
            tvDayTip.text = "完成" + total + " 道测试题，让学习更进一步！"
            val countQuestion = cachedView<TextView>(R.id.tv_count_question)
            countQuestion.text = "已完成$done/$total"
            countQuestion.setTextColor(countQuestion.resources.getColor(R.color.home_page_count_total))
            countQuestion.setCompoundDrawables(null, null, null, null)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setCounts(total: Int, done: Int, isChapter: Boolean) {
        cachedView<ImageView>(R.id.line_real).visibility = View.VISIBLE
        cachedView<ImageView>(R.id.line_chapter).visibility = View.VISIBLE
        val tv: TextView
        // For example, setCounts(120, 30, true) shows 30 and 120 in the chapter fields and leaves
        // the real-exam fields unchanged.
        if (isChapter) {
            cachedView<TextView>(R.id.tv_chapter_done_count).text = done.toString()
            tv = cachedView<TextView>(R.id.tv_chapter_total_count)
        } else {
            cachedView<TextView>(R.id.tv_real_done_count).text = done.toString()
            tv = cachedView<TextView>(R.id.tv_real_total_count)
        }
        tv.text = total.toString()
    }

    // 设置上次练习的标题，如果不存在上次练习则隐藏上次练习记录
    fun setLastExercise(entity: LastExerciseEntity) {
        lastExercise = entity
        // A recordId of -1 marks that there is no previous exercise.
        if (entity.recordId == -1) {
            // 不存在上次练习：更换背景并隐藏上次练习记录
            cachedView<RelativeLayout>(R.id.rl_exercises).setBackgroundResource(R.drawable.bg_list_no_lastexercises)
            val lastRecordRow = cachedView<RelativeLayout>(R.id.rl_has_last_record)
            lastRecordRow.visibility = View.GONE
        } else {
            // 存在上次练习：更换背景并显示上次练习的名称
            StatServiceManager.trackEvent(context, "exercisepage", "lastPractice_view")
            cachedView<RelativeLayout>(R.id.rl_exercises).setBackgroundResource(R.drawable.bg_list)
            val lastRecordRow = cachedView<RelativeLayout>(R.id.rl_has_last_record)
            lastRecordRow.visibility = View.VISIBLE
            val lastExe = cachedView<TextView>(R.id.tv_last_exercise)
            lastExe.text = entity.recordName
        }
    }


}
