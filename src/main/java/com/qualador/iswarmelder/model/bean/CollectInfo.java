/*
 * Gson keeps only the msg key; other keys in the reply are dropped.
 */
package com.qualador.iswarmelder.model.bean;

public class CollectInfo {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
