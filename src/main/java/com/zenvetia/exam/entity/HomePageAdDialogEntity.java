/*
 * Carries the settings for a home-page popup: its title, an image, a jump type and target URL, and
 * a map of extra string parameters. It only stores and returns values and does no parsing itself.
 */
package com.zenvetia.exam.entity;

import java.io.Serializable;
import java.util.Map;

public class HomePageAdDialogEntity implements Serializable {
	private String popupTitle;  //弹窗名称  
    private String directionType;//跳转类型
    private String directionUrl;//跳转地址 
    private String imageUrl;  //图片地址
    /**
     * Java serialization of this object succeeds only if the Map instance set here is itself
     * serializable. The getter returns the same reference that was set.
     */
    private Map<String, String> paramsMap;//参数Map
    public String getDirectionType() {
        return directionType;
    }

    public String getDirectionUrl() {
        return directionUrl;
    }
    
	public String getImageUrl() {
		return imageUrl;
	}

	public Map<String, String> getParamsMap() {
		return paramsMap;
	}
    
    public String getPopupTitle() {
		return popupTitle;
	}

	public void setDirectionType(String directionType) {
        this.directionType = directionType;
    }

    public void setDirectionUrl(String directionUrl) {
        this.directionUrl = directionUrl;
    }

    public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
    
    public void setParamsMap(Map<String, String> paramsMap) {
		this.paramsMap = paramsMap;
	}

	public void setPopupTitle(String popupTitle) {
		this.popupTitle = popupTitle;
	}
}
