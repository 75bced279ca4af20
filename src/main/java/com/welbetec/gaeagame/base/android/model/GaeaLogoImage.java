/*
 * Immutable-by-convention pair of two ints, logoName and resourceId, both set by the constructor
 * and replaceable through setters.
 */
package com.welbetec.gaeagame.base.android.model;

public class GaeaLogoImage {

    /**
     * Despite its name this is an int, not text.
     */
    private int logoName;

    private int resourceId;

    public GaeaLogoImage(int logoName, int resourceId) {
        this.logoName = logoName;
        this.resourceId = resourceId;
    }

    public int getLogoName() {
        return logoName;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setLogoName(int logoName) {
        this.logoName = logoName;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

}
