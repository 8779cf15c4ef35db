// Stand-in for the AMap search SDK (com.amap.api.services), whose geocoder only talks to AMap's
// servers: a place name to look up, with a city hint that the stand-in does not use.
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    private final String locationName;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }

    public String getLocationName() {
        return locationName;
    }
}
