/*
 * Gson keeps only the msg key; other keys in the reply are dropped.
 */
package com.qualador.iswarmelder.model.bean;

public class ReceiptInformationBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
