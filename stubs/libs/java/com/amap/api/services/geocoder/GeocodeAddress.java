// Stand-in for the AMap search SDK (com.amap.api.services), whose geocoder only talks to AMap's
// servers: one place found for a name, with its administrative code and location.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {

    private final String adcode;
    private final LatLonPoint latLonPoint;

    public GeocodeAddress(String adcode, LatLonPoint latLonPoint) {
        this.adcode = adcode;
        this.latLonPoint = latLonPoint;
    }

    public String getAdcode() {
        return adcode;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
