/*
 * Gson fills data with DataBean items from a JSON array; image, title, describe and detail are
 * matched by key name and read back as null when absent.
 */
package com.qualador.iswarmelder.model.bean;

import java.util.List;

public class ConsultInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        private String title;
        private String describe;
        private String detail;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getDetail() {
            return detail;
        }
    }
}
