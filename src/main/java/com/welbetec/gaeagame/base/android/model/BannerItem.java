/*
 * Plain mutable holder for two URL strings and two int values, with a public no-argument
 * constructor and a getter and setter for each field.
 */
package com.welbetec.gaeagame.base.android.model;

public class BannerItem {

    private String imageURL;

    private String linkURL;

    private int showPosition;

    private int imageResouceId;

    /**
     * The constructor sets nothing, so the strings stay null and the ints stay 0 until their
     * setters run.
     */
    public BannerItem() {
    }

    public int getImageResouceId() {
        return imageResouceId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public int getShowPosition() {
        return showPosition;
    }

    public void setImageResouceId(int imageResouceId) {
        this.imageResouceId = imageResouceId;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setLinkURL(String linkURL) {
        this.linkURL = linkURL;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }

}
