/*
 * Shows the answer cards of one daily practice record and opens NewHomeworkActivity for that
 * record from a card or the analysis button. The record id arrives as the "recordId" extra written
 * by createIntent. It is kept in recordId and handed to DailyResultVM, whose studentAnswerInfo
 * LiveData this activity observes, and each non-null list rebuilds the grid and the total line.
 * Every click logs a stat event under "dailypracticeresults" before it acts.
 */
package com.zenvetia.exam.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenvetia.exam.R
import com.zenvetia.exam.base.BaseActivity
import com.zenvetia.exam.entity.NewExamAnswerCardEntity
import com.zenvetia.exam.ui.newExamlibrary.NewExamAnswerCardAdapter
import com.zenvetia.exam.ui.newExamlibrary.NewExamAnswerClickTopicListener
import com.zenvetia.exam.ui.newExamlibrary.homework.NewHomeworkActivity
import com.zenvetia.exam.util.StatServiceManager

class DailyResultActivity : BaseActivity(), NewExamAnswerClickTopicListener {
    private lateinit var viewModel: DailyResultVM
    /**
     * Stays 0 when the extra is absent, and both NewHomeworkActivity intents reuse this value.
     */
    private var recordId = 0

    // The screen has its own header: no base bar.
    override fun getLayoutId(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_result)
        initViewModel()
        setupListeners()
    }


    private fun initViewModel() {
        recordId = intent.getIntExtra("recordId", 0)
        viewModel = ViewModelProviders.of(this).get(DailyResultVM::class.java)
        viewModel.loadResult(recordId)
    }

    /**
     * This must run after initViewModel, because the observer below reads the lateinit viewModel.
     */
    private fun setupListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            StatServiceManager.trackEvent(this, "dailypracticeresults", "dailypractice_back")
            finish()
        }
        findViewById<TextView>(R.id.tv_go_analysis).setOnClickListener {
            StatServiceManager.trackEvent(this, "dailypracticeresults", "dailypractice_analysis")
            // Passes -1 as the index where onTopicClick passes the tapped card's position; the
            // other arguments are the same in both calls.
            this.startActivity(NewHomeworkActivity.createRecordIntent(this, recordId, 2, -1, "DAILY_EXERCISE"))
        }
        viewModel.studentAnswerInfo.observe(this, Observer {
            // A null value is ignored, so the grid keeps whatever it last showed.
            if (it != null) {
                renderAnswerCards(it)
            }
        })
    }

    private fun renderAnswerCards(list: List<NewExamAnswerCardEntity>) {
        // Five columns, so for example 12 cards fill two full rows and two cells of a third; the
        // layout manager and adapter are replaced on each new list rather than updated.
        findViewById<RecyclerView>(R.id.rv_result).layoutManager = GridLayoutManager(this, 5)
        findViewById<RecyclerView>(R.id.rv_result).adapter = NewExamAnswerCardAdapter(this, list, this, true)
        // The string resource is formatted with the card count and then parsed as HTML, so markup
        // in the resource shows as styled text.
        findViewById<TextView>(R.id.tv_total).text = Html.fromHtml(getString(R.string.daily_result_topic_total, list.size))
    }

    override fun onTopicClick(index: Int) {
        StatServiceManager.trackEvent(this, "dailypracticeresults", "dailypractice_results")
        startActivity(NewHomeworkActivity.createRecordIntent(this, recordId, 2, index, "DAILY_EXERCISE"))
    }

    companion object {
        fun createIntent(context: Context, recordId: Int): Intent {
            val intent = Intent()
            intent.putExtra("recordId", recordId)
            intent.setClass(context, DailyResultActivity::class.java)
            return intent
        }
    }

}
