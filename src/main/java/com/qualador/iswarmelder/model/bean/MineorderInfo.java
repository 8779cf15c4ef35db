/*
 * Gson reads the data array into DataBean items of seven strings each; order_sn, create_time and
 * pay_fee are kept as text, so any number or time sent for them is not parsed here.
 */
package com.qualador.iswarmelder.model.bean;

import java.util.List;

public class MineorderInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String order_sn;
        private String type;
        private String station;
        private String image;
        private String goods_name;
        private String create_time;
        private String pay_fee;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getType() {
            return type;
        }

        public String getStation() {
            return station;
        }

        public String getImage() {
            return image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPay_fee() {
            return pay_fee;
        }
    }
}
