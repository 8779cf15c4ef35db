/*
 * Gson reads a data array into DataBean items whose fields match the JSON keys by name.
 */
package com.qualador.iswarmelder.model.bean;

import java.util.List;

public class AllCollectInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Read as an int while price stays a string, so a non-numeric productid makes Gson fail
         * the whole reply.
         */
        private int productid;
        private String images;
        private String price;
        private String title;

        public int getProductid() {
            return productid;
        }

        public String getImages() {
            return images;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }
    }
}
