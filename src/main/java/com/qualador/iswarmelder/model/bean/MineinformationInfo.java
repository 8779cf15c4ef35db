/*
 * Gson fills data from one object of ten fields, each matched to the JSON key of the same name.
 */
package com.qualador.iswarmelder.model.bean;

public class MineinformationInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The only int; every other field, age included, is a string, so an age sent as a JSON
         * number is still read by Gson as text.
         */
        private int state;
        private String passid;
        private String avatar;
        private String nickname;
        private String account;
        private String card_number;
        private String card;
        private String genderdata;
        private String age;
        private String mobile;

        public int getState() {
            return state;
        }

        public String getPassid() {
            return passid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAccount() {
            return account;
        }

        public String getCard_number() {
            return card_number;
        }

        public String getCard() {
            return card;
        }

        public String getGenderdata() {
            return genderdata;
        }

        public String getAge() {
            return age;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
