/*
 * Gson fills data from a single JSON object, not an array, and every field of DataBean is a string
 * taken as sent, begintime included.
 */
package com.qualador.iswarmelder.model.bean;

public class CampaginDetails {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Any key the reply leaves out reads back as null from its getter, so callers must handle null
     * for each of these eight strings.
     */
    public static class DataBean {
        private String banner;
        private String title;
        private String acaddress;
        private String relname;
        private String relcompany;
        private String reltel;
        private String accontent;
        private String begintime;

        public String getBanner() {
            return banner;
        }

        public String getTitle() {
            return title;
        }

        public String getAcaddress() {
            return acaddress;
        }

        public String getRelname() {
            return relname;
        }

        public String getRelcompany() {
            return relcompany;
        }

        public String getReltel() {
            return reltel;
        }

        public String getAccontent() {
            return accontent;
        }

        public String getBegintime() {
            return begintime;
        }
    }
}
