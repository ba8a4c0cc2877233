package com.midevex.hoardingshipphotoframes.app;

/**
 * One promoted app of a feed: its name, the URL of its icon and its store URL.
 */
public class App {
    private String appName;
    private String imgUrl;
    private String appUrl;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
