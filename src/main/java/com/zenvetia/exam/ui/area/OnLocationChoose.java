/*
 * Callback that reports a chosen city by its id and name.
 */
package com.zenvetia.exam.ui.area;

/**
 * 定位回调
 */

public interface OnLocationChoose {
    void onLocationChosen(int cityId, String cityName);
}
