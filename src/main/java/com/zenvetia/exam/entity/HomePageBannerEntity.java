/*
 * Stores one home-page banner: a title, a jump type and target URL, and a map of extra string
 * parameters. It has plain getters and setters and no parsing or serialization.
 */
package com.zenvetia.exam.entity;

import java.util.Map;

public class HomePageBannerEntity {
    private String bannerTitle;
    private String directionType;//跳转类型
    private String directionUrl;//跳转地址
    /**
     * getParamsMap returns the stored map itself, so a change a caller makes to it is seen through
     * this object too.
     */
    private Map<String, String> paramsMap;//参数Map

    public String getBannerTitle() {
        return bannerTitle;
    }

    public String getDirectionType() {
        return directionType;
    }

    public String getDirectionUrl() {
        return directionUrl;
    }

    public Map<String, String> getParamsMap() {
        return paramsMap;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public void setDirectionType(String directionType) {
        this.directionType = directionType;
    }

    public void setDirectionUrl(String directionUrl) {
        this.directionUrl = directionUrl;
    }

    public void setParamsMap(Map<String, String> paramsMap) {
        this.paramsMap = paramsMap;
    }
}
