/*
 * A location record that adds GPS and network coordinates to the common fields and serializes
 * itself with Gson.
 */
package com.quadatix.android.gatasdkbase.bean.base;

import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class BaseLocationBean extends BaseBean{
    private String gpsLat;
    private String gpsLon;
    /**
     * Gson writes field names, so the network coordinates appear in JSON as latitude and longitude
     * even though their accessors say NetworkLat and NetworkLon.
     */
    private String latitude;
    private String longitude;

    public String getGpsLat() {
        return gpsLat;
    }

    public String getGpsLon() {
        return gpsLon;
    }

    public String getNetworkLat() {
        return latitude;
    }

    public String getNetworkLon() {
        return longitude;
    }

    @Override
    public String getjson() {
        // This builder does not filter on @Expose, so every field is written, including these
        // unannotated coordinates, and nulls appear as JSON null instead of being dropped.
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(this);
    }

    @Override
    public void initBean(GATAEventBean mEvent) {
        // 公共字段
        super.init(mEvent);
        setGpsLat(String.valueOf(mEvent.getGpsLat()));
        setGpsLon(String.valueOf(mEvent.getGpsLon()));
        setNetworkLat(String.valueOf(mEvent.getNetworkLat()));
        setNetworkLon(String.valueOf(mEvent.getNetworkLon()));
    }

    public void setGpsLat(String gpsLat) {
        this.gpsLat = gpsLat;
    }

    public void setGpsLon(String gpsLon) {
        this.gpsLon = gpsLon;
    }

    public void setNetworkLat(String latitude) {
        this.latitude = latitude;
    }

    public void setNetworkLon(String longitude) {
        this.longitude = longitude;
    }
}
