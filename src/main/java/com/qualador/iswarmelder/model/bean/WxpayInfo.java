/*
 * Gson fills seven strings from the reply's keys of the same names; timestamp is a string too, so
 * it is kept as text.
 */
package com.qualador.iswarmelder.model.bean;

import com.google.gson.annotations.SerializedName;

public class WxpayInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * package is a Java keyword, so the field takes another name and this annotation maps it to
     * the JSON key.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
