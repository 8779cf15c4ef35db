/*
 * Gson keeps only the reply's msg key; any other keys are ignored.
 */
package com.qualador.iswarmelder.model.bean;

public class CancelenrollInfo {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
