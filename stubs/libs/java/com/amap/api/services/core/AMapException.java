// Stand-in for the AMap search SDK (com.amap.api.services), whose geocoder only talks to AMap's
// servers: the result code a search reports on success.
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
}
