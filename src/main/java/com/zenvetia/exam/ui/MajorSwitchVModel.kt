/*
 * Fetches the subjects of one major at one location and exposes them with a LiveData flag.
 * loadSubjectList posts a form request. On success it replaces subjectList with the common entries
 * followed by the professional ones and sets showRightList to whether any arrived. On error it
 * only sets the flag to false. getSubjectList returns the backing list itself, so callers see
 * later replacements and can change its items.
 */
package com.zenvetia.exam.ui

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zenvetia.exam.entity.SubjectEntity
import com.zenvetia.exam.net.NetEnv
import com.zenvetia.exam.net.OkHttp.ZenvetiaOkHttp
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback
import com.zenvetia.exam.util.AccountUtils
import okhttp3.Call
import org.json.JSONObject

class MajorSwitchVModel(application: Application): AndroidViewModel(application) {

    /**
     * Emptied and refilled on every successful response; the fragment reads it after showRightList
     * fires.
     */
    private val subjectList = mutableListOf<SubjectEntity>()

    /**
     * Created on first access.
     */
    val showRightList by lazy { MutableLiveData<Boolean>() }

    fun getSubjectList(): List<SubjectEntity> {
        return subjectList
    }
    /**
     * The three arguments go out as form fields along with the device UUID and device info.
     */
    fun loadSubjectList(majorId: Int, majorType: String, locationId: Int) {
        val builder = ZenvetiaOkHttp.newPostFormBuilder()
        builder.setResolvedUrl("${NetEnv.getExerciseBaseUrl()}/start/getSubjectListByMajorIdAndLocationId")
        builder.putData("machineId", "${AccountUtils.getUuid(getApplication())}")
        builder.putData("majorId", majorId)
        builder.putData("majorType", majorType)
        builder.putData("locationId", locationId)
        builder.addDeviceInfo(getApplication())
        builder.build().execute(object : JSONObjectCallback() {
            override fun onError(call: Call, e: Exception, id: Int) {
                super.onError(call, e, id)
                // The list keeps the contents of the last successful response.
                showRightList.value = false
            }

            override fun onResponse(responseObject: JSONObject?, id: Int) {
                Log.i("G_C", "getSubjectList onResponse: $responseObject")
                // A missing array, or a null response, reaches parseJSONArray as null through
                // optJSONArray; the two lists differ only in the 1 or 2 passed.
                val commonSubjectList = SubjectEntity.parseJSONArray(responseObject?.optJSONArray("commonSubjectQuestionList"), majorId, 1, majorType)
                val professionalSubjectList = SubjectEntity.parseJSONArray(responseObject?.optJSONArray("professionalSubjectQuestionList"), majorId, 2, majorType)

                // Cleared first, so a response with both arrays empty leaves the list empty and
                // the flag false.
                subjectList.clear()
                val isCommonListEmpty = commonSubjectList.isNullOrEmpty()
                val isProfessionalListEmpty = professionalSubjectList.isNullOrEmpty()
                if (!isCommonListEmpty)
                    subjectList.addAll(commonSubjectList!!)
                if (!isProfessionalListEmpty)
                    subjectList.addAll(professionalSubjectList!!)
                // For example, 3 common and 0 professional entries give 3 items and true.
                showRightList.value = !isCommonListEmpty || !isProfessionalListEmpty

            }
        })
    }

}
