/*
 * Mutable holder pairing an int logoName and resourceId with an optional url, an int position and
 * a red-point flag, filled by one of three constructors or by setters.
 */
package com.welbetec.gaeagame.base.android.model;

public class GaeaUcLogoImage {
    
    /**
     * Leaves every field at its default: url null, the ints 0 and the flag false.
     */
    public GaeaUcLogoImage() {
        
    }


    /**
     * Sets only the two ints; url stays null, position 0 and isShowRedPoint false.
     */
    public GaeaUcLogoImage(int logoName, int resourceId) {
        this.logoName = logoName;
        this.resourceId = resourceId;
    }

    /**
     * Note the parameter order differs from the field assignments: the flag comes before position.
     */
    public GaeaUcLogoImage(int logoName, int resourceId, String url, boolean isShowRedPoint, int position) {
        this.logoName = logoName;
        this.resourceId = resourceId;
        this.url = url;
        this.position = position;
        this.isShowRedPoint = isShowRedPoint;
        
        
    }

    private int logoName;

    private int position;

    private int resourceId;

    private String url;
    private boolean isShowRedPoint;

    public boolean isShowRedPoint() {
        return isShowRedPoint;
    }

    public void setShowRedPoint(boolean isShowRedPoint) {
        this.isShowRedPoint = isShowRedPoint;
    }

    public int getLogoName() {
        return logoName;
    }
    
    public int getPosition() {
        return position;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getUrl() {
        return url;
    }

    public void setLogoName(int logoName) {
        this.logoName = logoName;
    }
    
    public void setPosition(int position) {
        this.position = position;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
