/*
 * Gson reads code, msg and a data object whose only field is order_sn, a string; data is null when
 * the reply omits it.
 */
package com.qualador.iswarmelder.model.bean;

public class PersonAddMoneyInfo {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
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
