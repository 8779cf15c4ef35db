/*
 * Gson reads code and a data object holding order_sn; getData returns null if the reply has no
 * data key.
 */
package com.qualador.iswarmelder.model.bean;

public class PlaceorderInfo {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_sn;

        public String getOrder_sn() {
            return order_sn;
        }
    }
}
