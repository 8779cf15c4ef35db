/*
 * Gson reads the data array into DataBean items; id is an int, left 0 if absent, while images,
 * title, price and type are strings matched to keys of the same names.
 */
package com.qualador.iswarmelder.model.bean;

import java.util.List;

public class GoodslistInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String images;
        private String title;
        private String price;
        private String type;

        public int getId() {
            return id;
        }

        public String getImages() {
            return images;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getType() {
            return type;
        }
    }
}
