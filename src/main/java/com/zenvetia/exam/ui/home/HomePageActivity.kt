/*
 * Runs the exam app's home screen for the stored major and subject, and reacts to a presenter that
 * calls back into this activity through HomePageConstract.View. onCreate builds the views and the
 * presenter first, then reads the stored area, major and subject into fields, then asks the
 * presenter for data. Replies land in the show* callbacks, which fill the header view and the
 * free-course list. Most of those callbacks first check whether the activity is finishing. Most
 * actions ask for login first through showLoginIfNeeded. The update path runs from
 * showUpdateDialog through downloadUpdate to installUpdate, which installs only an archive whose
 * package name and signatures match this app.
 */
package com.zenvetia.exam.ui.home

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvetia.exam.R
import com.zenvetia.exam.base.BaseActivity
import com.zenvetia.exam.entity.FreeCourseEntity
import com.zenvetia.exam.entity.HomePageAdDialogEntity
import com.zenvetia.exam.entity.LastExerciseEntity
import com.zenvetia.exam.entity.SubjectEntity
import com.zenvetia.exam.login.ZenvetiaSignInActivity
import com.zenvetia.exam.ui.MajorSwitchActivity
import com.zenvetia.exam.ui.area.ChooseAreaActivity
import com.zenvetia.exam.ui.chapter.ChapterActivity
import com.zenvetia.exam.ui.major.MajorDaoUtils
import com.zenvetia.exam.ui.newExamlibrary.homework.NewHomeworkActivity
import com.zenvetia.exam.ui.newExamlibrary.questionResult.ExamResultDialog
import com.zenvetia.exam.ui.newExamlibrary.questionResult.NewHomeWorkResultActivity
import com.zenvetia.exam.util.AccountUtils
import com.zenvetia.exam.util.DownloadFileUtils
import com.zenvetia.exam.util.IndicatorDialog
import com.zenvetia.exam.util.LoginDialogUtil
import com.zenvetia.exam.util.StatServiceManager
import com.zenvetia.exam.util.T
import com.zenvetia.exam.view.HomeAdDialog
import com.zenvetia.exam.web.ZenvetiaWebActivity
import java.io.File

/**
 * Acts as the presenter's view and as the click target for subject items and free-course rows,
 * which the adapter reports back here.
 */
class HomePageActivity : BaseActivity(),
        ISubjectItemClick,
        HomePageConstract.View, IFreeCourseClick {

    /**
     * The four lateinit fields are set in initRecyclerView. It must run before loadSelection and
     * requestData, because both of those can reach the presenter.
     */
    private lateinit var adapter: HomePageAdapter
    /**
     * Holds the list the adapter was last given, so that onCourseClick indexes the same data the
     * user sees.
     */
    private lateinit var freeCourses: List<FreeCourseEntity>
    private lateinit var headView: HomePageHeadView
    private lateinit var presenter: HomePageConstract.Presenter

    companion object {
        /**
         * The home page for the major just chosen; the page itself reads the stored choice.
         */
        @JvmStatic
        fun newIntent(context: Context, majorName: String?, majorId: Int, type: String?): Intent {
            val intent = Intent(context, HomePageActivity::class.java)
            intent.putExtra("majorName", majorName)
            intent.putExtra("majorId", majorId)
            intent.putExtra("type", type)
            return intent
        }
    }

    // The screen has its own header: no base bar.
    override fun getLayoutId(): Int = 0

    /**
     * The order of calls matters. The presenter must exist before loadSelection, which can call
     * applySubject. The selection fields must be filled before requestData sends majorId,
     * majorType, subjectId and areaId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_page)
        initView()
        initRecyclerView()
        loadSelection()
        requestData()
    }

    /**
     * Re-requests with the fields already held. The stored selection is not read again here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        requestData()
    }

    /**
     * Re-reads the stored selection when the screen comes back, so a major, subject or area
     * changed on another screen shows up. No full request is made here.
     */
    override fun onRestart() {
        super.onRestart()

        loadSelection()
    }

    /**
     * These keep their defaults (0 or null) until loadSelection or applySubject fills them. A
     * subjectId of 0 means no subject is chosen, and openChapter checks for that.
     */
    private var areaId: Int = 0
    private var subjectId: Int = 0
    private var majorId: Int = 0
    private var majorType: String? = null
    private var majorName: String? = null
    private var subjectName: String? = null
    private var location: String? = null

    /**
     * If no major is stored, the major fields and the subject label keep their previous values.
     * The stored subject is applied only when a major exists. Applying it also starts the subject
     * loads when the user is logged in.
     */
    private fun loadSelection() {
        areaId = AccountUtils.getLocationId(this)
        location = AccountUtils.getChooseLocation(this)
        val tvLocation = findViewById<TextView>(R.id.tv_location)
        tvLocation.text = location

        val tvNameSubject = findViewById<TextView>(R.id.tv_name_subject)

        val majorEntity = MajorDaoUtils.getChosenMajor(this)
        if (majorEntity != null) {
            majorType = majorEntity.type
            majorName = majorEntity.majorName
            majorId = majorEntity.majorId
            tvNameSubject.text = majorName

            val subjectEntity = MajorDaoUtils.getChosenSubject(this)
            if (subjectEntity != null) {
                applySubject(subjectEntity)
            }
            Log.d("HomePage", "首页的所选择的专业 $majorEntity 首页所选择科目 $subjectEntity")
        }
    }


    /**
     * Device config is set up only while getHasConfig returns 0. The update check, ad, consult
     * link and free courses load for everyone. The rest needs login.
     */
    private fun requestData() {
        if (AccountUtils.getHasConfig(this) == 0) {
            presenter.configSetupDevice()
        }
        presenter.checkApkUpdate()
        presenter.loadAdDialog(majorId, majorType)
        presenter.loadConsultUrl()
        presenter.loadFreeCourseList(majorType, majorId)

        if (AccountUtils.isLoggedIn(this)) {
            presenter.queryIsVip()
            presenter.queryIsTeacher()
            presenter.loadLastExercise(majorType, majorId)
            // These loads use whatever subjectId is held now, which may still be 0. The
            // subject-list reply then runs applySubject, which loads them again for the chosen
            // subject.
            presenter.loadChapterCount(subjectId)
            presenter.loadRealExamCount(subjectId)
            presenter.loadDailyExerciseStatus(subjectId)
            presenter.postDeviceToken()
            presenter.loadSubjectList(majorType, majorId, areaId)
        }
    }


    private fun initView() {
        showIndicator()
        setListeners()
    }

    private fun setListeners() {
        val tvAdvise = findViewById<TextView>(R.id.tv_advise)
        val tvName = findViewById<TextView>(R.id.tv_name_subject)
        val tvLocation = findViewById<TextView>(R.id.tv_location)
        tvAdvise.setOnClickListener {
            StatServiceManager.trackEvent(this@HomePageActivity, "exercisepage", "exercise_ask")

            val intent: Intent = ZenvetiaWebActivity.createIntent(this@HomePageActivity, AccountUtils.getConsultUrl(this@HomePageActivity), true, "咨询")
            startActivity(intent)
        }

        // Opens the major switch screen with the current major and area. A null type or location
        // is sent as an empty string.
        tvName.setOnClickListener {
            StatServiceManager.trackEventWithValue(this@HomePageActivity, "exercisepage", "click_subject", subjectId)

            if (showLoginIfNeeded()) {
                return@setOnClickListener
            }
            val majorEntity = MajorDaoUtils.getChosenMajor(this)
            val subjectEntity = MajorDaoUtils.getChosenSubject(this)
            Log.d("HomePage", "所选中的专业 $majorEntity 所选中的科目$subjectEntity")
            startActivity(MajorSwitchActivity.createIntent(this, majorType
                    ?: "", majorId, areaId, location ?: "", false))
        }

        tvLocation.setOnClickListener {
            StatServiceManager.trackEvent(this@HomePageActivity, "exercisepage", "click_selectarea")
            if (showLoginIfNeeded()) {
                return@setOnClickListener
            }
            val intent = Intent()
            intent.setClass(this@HomePageActivity, ChooseAreaActivity::class.java)
            intent.putExtra("fromHomePage", true)
            startActivity(intent)
        }
    }


    private fun initRecyclerView() {
        // The adapter starts on an empty list, and showFreeCourses replaces it later.
        freeCourses = ArrayList()
        val recyclerView = findViewById<RecyclerView>(R.id.ry_free_course)
        recyclerView.layoutManager = LinearLayoutManager(this)
        headView = HomePageHeadView(this)
        adapter = HomePageAdapter(this, freeCourses, this)
        adapter.setHeaderView(headView)
        recyclerView.adapter = adapter
        // The presenter is created last here, but before any code that uses it.
        presenter = HomePagePresenter(this)

    }

    /**
     * Looks for update.apk at the root of external storage and does nothing when it is missing. A
     * file that fails the signature check is deleted, and the user is shown the download-failed
     * message.
     */
    private fun installUpdate() {
        val apkFile = File(Environment.getExternalStorageDirectory(), "update.apk")
        if (!apkFile.exists()) {
            return
        }
        if (!hasMatchingSignature(apkFile)) {
            apkFile.delete()
            T.show(this@HomePageActivity, "下载失败啦，一会儿再试试")
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = FileProvider.getUriForFile(applicationContext, "com.zenvetia.exam.provider", apkFile)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // Plain assignment replaces any earlier flags. The next line then adds the new-task flag.
        // The read grant lets the installer open the content URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    @Suppress("DEPRECATION")
    private fun hasMatchingSignature(apkFile: File): Boolean {
        return try {
            val pm = packageManager
            val archiveInfo = pm.getPackageArchiveInfo(apkFile.path, PackageManager.GET_SIGNATURES)
                    ?: return false
            if (archiveInfo.packageName != packageName) {
                return false
            }
            val installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            val archiveSignatures = archiveInfo.signatures ?: return false
            val installedSignatures = installedInfo.signatures ?: return false
            if (archiveSignatures.isEmpty()) {
                return false
            }
            archiveSignatures.map { it.toCharsString() }.toSet() ==
                    installedSignatures.map { it.toCharsString() }.toSet()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Lets late presenter replies be dropped once the activity is finishing or destroyed, instead
     * of touching the header view.
     */
    private val isActivityGone: Boolean
        get() = isFinishing || isDestroyed

    override fun showDailyExerciseStatus(recordId: Int, exerciseCount: Int) {
        if (isActivityGone) {
            return
        }
        // A record id of 0 (the reply had none) sends 0 in place of exerciseCount: (0, 50) gives
        // (subjectId, 0, 50, 0), while (3, 50) gives (subjectId, 50, 50, 3).
        headView.setDailyProgress(subjectId, if (recordId == 0) 0 else exerciseCount, exerciseCount, recordId)
    }


    /**
     * Shows the guide overlay each time onCreate runs. What the overlay does with the
     * "HomePageActivity" key is up to IndicatorDialog.
     */
    private fun showIndicator() {
        val indicatorDialog = IndicatorDialog(this, "HomePageActivity")
        indicatorDialog.setIndicatorImage(R.drawable.ic_indicator_home)
        indicatorDialog.show()
    }

    /**
     * Returns true when the user is not logged in, and callers stop there. In that case it shows a
     * login prompt whose success callback opens the sign-in screen.
     */
    fun showLoginIfNeeded(): Boolean {
        val needLogin = !AccountUtils.isLoggedIn(this)
        if (needLogin) {
            LoginDialogUtil.showLoginDialog(this, object : LoginDialogUtil.LoginSucessListener {
                override fun onLoginSuccess() {
                    startActivity(Intent(this@HomePageActivity, ZenvetiaSignInActivity::class.java))
                }
            })
        }
        return needLogin
    }


    override fun showQuestionCount(total: Int, done: Int, isChapter: Boolean) {
        if (isActivityGone) {
            return
        }
        headView.setCounts(total, done, isChapter)
    }


    /**
     * The ad dialog cannot be dismissed by back or an outside tap. Closing it is left to
     * HomeAdDialog.
     */
    override fun showAdDialog(entity: HomePageAdDialogEntity) {
        val fragment = HomeAdDialog.newInstance(entity)
        fragment.isCancelable = false
        fragment.show(fragmentManager, "ad")
    }

    override fun showLastExercise(entity: LastExerciseEntity) {
        if (isActivityGone) {
            return
        }
        headView.setLastExercise(entity)
    }

    /**
     * The subject label, tv_name_subject, is the same view loadSelection set to the major name, so
     * it ends up showing the subject. Only logged-in users trigger the four reloads for the new
     * subjectId.
     */
    fun applySubject(entity: SubjectEntity) {
        StatServiceManager.trackEventWithValue(this@HomePageActivity, "exercisepage", "choose_subject", subjectId)

        subjectName = entity.subjectName
        val tvName: TextView = findViewById(R.id.tv_name_subject)
        tvName.text = subjectName
        subjectId = entity.subjectId
        if (AccountUtils.isLoggedIn(this)) {
            presenter.loadChapterCount(subjectId)
            presenter.loadRealExamCount(subjectId)
            presenter.loadDailyExerciseStatus(subjectId)
            presenter.loadLastExercise(majorType, majorId)
        }
    }

    override fun downloadUpdate(apkUrl: String?) {
        if (apkUrl == null || apkUrl.isEmpty()) {
            return
        }
        val realApkUrl = if (apkUrl.startsWith("http")) apkUrl else "http://$apkUrl"
        val progressDialog = ProgressDialog(this)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog.setMessage("当前更新进度")
        try {
            // Each callback goes through runOnUiThread, so the progress dialog and toasts are
            // touched on the main thread whichever thread the downloader reports from. When the
            // download finishes, the install step starts.
            DownloadFileUtils.getInstance(object : DownloadFileUtils.DownloadListener {
                override fun onStart() {
                    runOnUiThread { progressDialog.show() }
                }

                override fun onProgress(progress: Int) {
                    runOnUiThread { progressDialog.progress = progress }
                }

                override fun onFail() {
                    runOnUiThread {
                        progressDialog.dismiss()
                        T.show(this@HomePageActivity, "下载失败啦，一会儿再试试")
                    }
                }

                override fun onFinish() {
                    runOnUiThread {
                        progressDialog.dismiss()
                        T.show(this@HomePageActivity, "正在安装")
                        installUpdate()
                    }
                }
            }).download(realApkUrl, "update.apk")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showFreeCourses(freeCourseList: List<FreeCourseEntity>) {
        freeCourses = freeCourseList
        adapter.setCourses(freeCourseList)
    }

    /**
     * A stored subject always wins. Otherwise the first common subject is chosen with subject type
     * 1; failing that, the first professional subject is chosen with type 2. The choice is saved
     * so the next launch reads it back. When both lists are empty, nothing changes.
     */
    override fun showSubjects(commonList: List<SubjectEntity>, professionalList: List<SubjectEntity>) {
        val savedSubject = MajorDaoUtils.getChosenSubject(this)
        if (savedSubject != null) {
            applySubject(savedSubject)
            return
        }
        // 期望默认选中第一个
        if (commonList.isNotEmpty()) {
            val subject: SubjectEntity = commonList[0]
            subject.setMajorId(majorId)
            subject.setMajorType(majorType)
            subject.setHasChosen(1)
            subject.setSubjectType(1)
            MajorDaoUtils.saveChosenSubject(this, subject)
            applySubject(subject)
            return
        }
        if (professionalList.isNotEmpty()) {
            val subject: SubjectEntity = professionalList[0]
            subject.setMajorId(majorId)
            subject.setMajorType(majorType)
            subject.setHasChosen(1)
            subject.setSubjectType(2)
            MajorDaoUtils.saveChosenSubject(this, subject)
            applySubject(subject)
        }

    }

    /**
     * The dialog appears only when updated is true. Confirming hands the URL to the presenter and
     * closes the dialog without checking saved state. Any exception while showing it is logged
     * only.
     */
    override fun showUpdateDialog(updated: Boolean, apkUrl: String) {
        if (!updated) {
            return
        }
        val dialog = UpdateDialogFragment()
        try {
            val contents = "检测到当前版本过低，立即升级至最新版"
            dialog.setContent(contents)
            dialog.setConfirmListener(View.OnClickListener {
                StatServiceManager.trackEvent(this@HomePageActivity, "newversionupdate", "update_now")
                presenter.downloadUpdate(apkUrl)
                dialog.dismissAllowingStateLoss()
            })
            dialog.show(fragmentManager, "更新弹窗")
        } catch (e: Exception) {
            Log.d("HomePage", "更新弹窗异常：${e.message}")
        }
    }

    /**
     * Only hides the loading state. No error is shown to the user.
     */
    override fun showNetError() {
        hideLoading()
    }

    /**
     * The position indexes freeCourses directly. The course's video URL opens in the in-app web
     * page, titled with the class name.
     */
    override fun onCourseClick(adapterPosition: Int) {
        if (showLoginIfNeeded()) {
            return
        }
        val course = freeCourses[adapterPosition]
        val videoUrl = course.videoUrl
        StatServiceManager.trackEvent(this@HomePageActivity, "exercisepage", "click_freeclass", course.className)
        val intent: Intent = ZenvetiaWebActivity.createIntent(this, videoUrl, true, course.className)
        startActivity(intent)
    }

    /**
     * The field is copied into a local before the check, so the same value is both checked and
     * sent. With no subject chosen (0), nothing opens.
     */
    fun openChapter(type: Int) {
        if (showLoginIfNeeded()) {
            return
        }
        val subjectId = this.subjectId
        if (subjectId == 0) {
            return
        }
        val intent = ChapterActivity.createIntent(this, subjectName, subjectId, type)
        startActivity(intent)
    }

    /**
     * An empty exercise type does nothing, and so does any type other than the two handled. A
     * hasSubmit of 0 reopens the exercise to continue it. Any other value shows the result: a
     * dialog for chapter exercises, or the result screen for real exams.
     */
    fun continueExercise(lastExerciseEntity: LastExerciseEntity) {
        if (showLoginIfNeeded()) {
            return
        }
        val exerciseType = lastExerciseEntity.exerciseType
        if (TextUtils.isEmpty(exerciseType)) {
            return
        }
        val id = lastExerciseEntity.recordId
        val hasSubmit = lastExerciseEntity.hasSubmit
        when (exerciseType) {
            "CHAPTER_EXERCISE" -> {
                val intent: Intent
                if (hasSubmit == 0) {
                    intent = NewHomeworkActivity.createBundleIntent(this, -1, id, 1, "CHAPTER_EXERCISE", lastExerciseEntity.recordName)
                } else {
                    ExamResultDialog(this, R.style.result_corner_dialog_style, id, lastExerciseEntity.recordName, "CHAPTER_EXERCISE")
                            .show()
                    return
                }
                startActivity(intent)
            }

            "REAL_EXAM" -> {
                val intent: Intent
                if (hasSubmit == 0) {
                    intent = NewHomeworkActivity.createPaperIntent(this, "", id, 1, "REAL_EXAM")
                } else {
                    intent = NewHomeWorkResultActivity.createIntent(this, id, -1, "REAL_EXAM", "")
                }
                startActivity(intent)
            }
        }
    }

    /**
     * The consult entry is hidden for VIP users and shown otherwise. Each refresh also sends a
     * paid or unpaid event.
     */
    override fun onUserInfoUpdated() {
        if (AccountUtils.isVip(this)) {
            StatServiceManager.trackEvent(this, "paid", "付费用户")
            findViewById<TextView>(R.id.tv_advise).visibility = View.GONE
        } else {
            StatServiceManager.trackEvent(this, "unpaid", "未付费用户")
            findViewById<TextView>(R.id.tv_advise).visibility = View.VISIBLE
        }
    }
}
