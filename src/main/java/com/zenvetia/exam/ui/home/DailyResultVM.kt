/*
 * Fetches the daily exercise result for one record and publishes its answer cards through
 * studentAnswerInfo. loadResult posts recordId and the stored user id as form data, parses the
 * JSON reply into NewHomeworkResultEntity and sets its studentAnswerInfo list, which
 * DailyResultActivity observes.
 */
package com.zenvetia.exam.ui.home

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.zenvetia.exam.entity.NewExamAnswerCardEntity
import com.zenvetia.exam.entity.NewHomeworkResultEntity
import com.zenvetia.exam.net.NetEnv
import com.zenvetia.exam.net.OkHttp.ZenvetiaOkHttp
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback
import com.zenvetia.exam.util.AccountUtils

import org.json.JSONObject

class DailyResultVM(context: Application) : AndroidViewModel(context) {
    /**
     * Read once when the ViewModel is created.
     */
    private val accountId = AccountUtils.getUserIdValue(context)

    val studentAnswerInfo: MutableLiveData<List<NewExamAnswerCardEntity>> by lazy {
        MutableLiveData<List<NewExamAnswerCardEntity>>()
    }

    fun loadResult(recordId: Int) {
        // With no user id (0) nothing is requested and studentAnswerInfo never gets a value, so
        // the observer never fires.
        if (accountId == 0) {
            return
        }
        val url = NetEnv.getExerciseBaseUrl() + "/dailyExercise/getDailyExerciseResult"
        val builder = ZenvetiaOkHttp.newPostFormBuilder()
        builder.setResolvedUrl(url)
        builder.putData("recordId", recordId)
        builder.putData("studentId", accountId)
        // Only onResponse is overridden here, so studentAnswerInfo changes only when a response
        // is parsed.
        builder.build().execute(object : JSONObjectCallback() {
            override fun onResponse(response: JSONObject, id: Int) {
                val entity: NewHomeworkResultEntity = NewHomeworkResultEntity.parseJSONObject(response)
                studentAnswerInfo.setValue(entity.studentAnswerInfo)
            }
        })
    }
}
