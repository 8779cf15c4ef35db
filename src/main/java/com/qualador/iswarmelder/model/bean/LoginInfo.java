/*
 * Gson reads code and msg at the top, then data.userinfo nested two objects deep; if data or
 * userinfo is missing, the matching getter returns null before user_id or token can be reached.
 */
package com.qualador.iswarmelder.model.bean;

public class LoginInfo {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserinfoBean userinfo;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public static class UserinfoBean {
            private int user_id;
            private String token;

            public int getUser_id() {
                return user_id;
            }

            public String getToken() {
                return token;
            }
        }
    }
}
