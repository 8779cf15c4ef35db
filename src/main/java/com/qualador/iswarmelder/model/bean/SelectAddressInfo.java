/*
 * Gson reads the data array into address items, each with int id and isdefault plus seven strings,
 * all matched to JSON keys of the same names.
 */
package com.qualador.iswarmelder.model.bean;

import java.util.List;

public class SelectAddressInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String phone;
        private String prov_name;
        private String city_name;
        private String area_name;
        private String detail;
        private String sex;
        /**
         * An int read as sent; nothing here limits it to particular values, and an absent key
         * leaves it 0.
         */
        private int isdefault;

        public int getId() {
            return id;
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

        public String getSex() {
            return sex;
        }

        public int getIsdefault() {
            return isdefault;
        }
    }
}
