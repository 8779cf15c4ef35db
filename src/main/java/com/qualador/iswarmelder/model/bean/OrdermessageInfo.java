/*
 * Gson fills data from one object: price, show_image and title strings plus a nested address
 * object with an int id and seven strings.
 */
package com.qualador.iswarmelder.model.bean;

public class OrdermessageInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A string, so the value is shown or sent as received and never parsed here.
         */
        private String price;
        private String show_image;
        private String title;
        /**
         * Null when the reply carries no address key, so getAddress must be checked before use.
         */
        private AddressBean address;

        public String getPrice() {
            return price;
        }

        public String getShow_image() {
            return show_image;
        }

        public String getTitle() {
            return title;
        }

        public AddressBean getAddress() {
            return address;
        }

        public static class AddressBean {
            /**
             * Unlike the address in OrderDetailsInfo this one carries an int id, left 0 when the
             * key is absent.
             */
            private int id;
            private String address;
            private String name;
            private String phone;
            private String prov_name;
            private String city_name;
            private String area_name;
            private String detail;

            public int getId() {
                return id;
            }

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
