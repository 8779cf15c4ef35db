// Stand-in for the AMap search SDK (com.amap.api.services), whose geocoder only talks to AMap's
// servers: the answer to a location-to-address search, which the stand-in never makes.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
