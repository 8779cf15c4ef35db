/*
 * Gson fills data from one object holding ten strings about the order and a nested address object,
 * each field matched to the JSON key of the same name.
 */
package com.qualador.iswarmelder.model.bean;

public class OrderDetailsInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String image;
        /**
         * Read as text like every other field here, so a numeric pay_id sent by the server still
         * arrives as a string.
         */
        private String pay_id;
        private String pay_time;
        private String goods_name;
        private String goods_price;
        /**
         * goods_price, goods_number and pay_fee are all strings, so no total is computed or
         * checked here; any arithmetic needs parsing first.
         */
        private String goods_number;
        private String pay_fee;
        private String order_sn;
        private String create_time;
        /**
         * Null when the reply has no address key; callers must check it before calling its
         * getters.
         */
        private AddressBean address;

        public String getType() {
            return type;
        }

        public String getImage() {
            return image;
        }

        public String getPay_id() {
            return pay_id;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public String getPay_fee() {
            return pay_fee;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getCreate_time() {
            return create_time;
        }

        public AddressBean getAddress() {
            return address;
        }

        /**
         * Has both an address string and separate prov_name, city_name, area_name and detail
         * strings; both forms are read as sent and nothing joins them.
         */
        public static class AddressBean {
            private String address;
            private String name;
            private String phone;
            private String prov_name;
            private String city_name;
            private String area_name;
            private String detail;

            public String getAddress() {
                return address;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getProv_name() {
                return prov_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getArea_name() {
                return area_name;
            }

            public String getDetail() {
                return detail;
            }
        }
    }
}
