/*
 * Gson fills this from a reply whose data key holds an array of objects; each field is matched to
 * the JSON key of the same name, so renaming a field breaks the mapping.
 */
package com.qualador.iswarmelder.model.bean;

import java.util.List;

public class ActivityListInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String banner;
        private String title;
        private String acaddress;
        private String begintime;
        private String status;
        /**
         * Left at 0 when the reply omits the key, as id is; the string fields read back as null in
         * that case.
         */
        private int is_type;
        private String number;
        private String endtime;

        public int getId() {
            return id;
        }

        public String getBanner() {
            return banner;
        }

        public String getTitle() {
            return title;
        }

        public String getAcaddress() {
            return acaddress;
        }

        public String getBegintime() {
            return begintime;
        }

        public String getStatus() {
            return status;
        }

        public int getIs_type() {
            return is_type;
        }

        public String getNumber() {
            return number;
        }

        public String getEndtime() {
            return endtime;
        }
    }
}
