/*
 * Gson reads the data array into DataBean items, each with three strings taken by key name;
 * createtime stays text and is not parsed.
 */
package com.qualador.iswarmelder.model.bean;

import java.util.List;

public class CommentProblemInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String createtime;
        private String title;
        private String detail;

        public String getCreatetime() {
            return createtime;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }
    }
}
