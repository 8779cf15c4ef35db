/*
 * Gson fills data from one object, which carries two image lists of different shapes:
 * banner_images as plain strings, goods_images as objects each with a url key.
 */
package com.qualador.iswarmelder.model.bean;

import java.util.List;

public class GoodsdetailsInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> banner_images;
        private String type;
        private String station;
        private String price;
        private String title;
        /**
         * The only int here; a missing key leaves it 0, while price stays a string as sent.
         */
        private int is_coll;
        /**
         * Each element is a GoodsImagesBean, so the reply must send objects here, not bare strings
         * as in banner_images.
         */
        private List<GoodsImagesBean> goods_images;

        public List<String> getBanner_images() {
            return banner_images;
        }

        public String getType() {
            return type;
        }

        public String getStation() {
            return station;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public int getIs_coll() {
            return is_coll;
        }

        public List<GoodsImagesBean> getGoods_images() {
            return goods_images;
        }

        public static class GoodsImagesBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
