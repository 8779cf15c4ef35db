/*
 * Gson reads the data array, and each item keeps only its image string.
 */
package com.qualador.iswarmelder.model.bean;

import java.util.List;

public class LifeBannerInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
