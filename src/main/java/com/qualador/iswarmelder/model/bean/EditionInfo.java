/*
 * Gson reads code and a data object holding one version string; version is text and is not
 * compared or parsed here.
 */
package com.qualador.iswarmelder.model.bean;

public class EditionInfo {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version;

        public String getVersion() {
            return version;
        }
    }
}
