/*
 * Loads the area data for the picker from the exercise server and keeps it for the screen.
 * getLocationInfo posts a form request with device info. Its callback fills provinceList and
 * locationList from the reply and sets showEmpty, which the screen can observe.
 */
package com.zenvetia.exam.ui.area

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.gson.reflect.TypeToken
import com.zenvetia.exam.net.NetEnv
import com.zenvetia.exam.net.OkHttp.ZenvetiaOkHttp
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback
import com.zenvetia.exam.util.GsonUtils

import okhttp3.Call

import org.json.JSONObject

class ChooseVModel(application: Application) : AndroidViewModel(application) {

    /**
     * Filled from the reply's hotLocations array, not from locationList.
     */
    var provinceList: List<AreaEntity>? = null

    var locationList: List<AreaList>? = null

    /**
     * Lazy, so the LiveData is created on first access; it holds no value until a request
     * finishes.
     */
    val showEmpty: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    fun getLocationInfo() {
        val builder = ZenvetiaOkHttp.newPostFormBuilder()
        builder.setResolvedUrl(NetEnv.getExerciseBaseUrl() + "/start/getLocationInfo")
                .addDeviceInfo(getApplication<Application>())
                .build().execute(object : JSONObjectCallback() {
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        super.onError(call, e, id)
                        // A failed request shows the empty state, and the lists keep their earlier
                        // values.
                        showEmpty.value = true
                    }

                    override fun onResponse(json: JSONObject?, id: Int) {
                        val hotArray = json?.optJSONArray("hotLocations")
                        val locationArray = json?.optJSONArray("locationList")
                        provinceList = GsonUtils.fromJsonList(hotArray?.toString(), object : TypeToken<List<AreaEntity>>() {})
                        locationList = GsonUtils.fromJsonList(locationArray?.toString(), object : TypeToken<List<AreaList>>() {})
                        // True only when both lists are null or empty; for example, no hot
                        // locations but three regional groups gives false.
                        showEmpty.value = provinceList.isNullOrEmpty() && locationList.isNullOrEmpty()
                    }
                })
    }
}
