/*
 * Gson reads only code and msg from the reply; a missing code reads as 0.
 */
package com.qualador.iswarmelder.model.bean;

public class UserfeedbackInfo {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
