/*
 * Wraps the response's two lists, recommendList and advertisement, beside the BaseResBean status
 * fields. Each list holds small static nested records of title, thumbnail URL and content URL
 * strings; the recommended records also carry a category.
 */
package com.branoro.ai.toshiba.bean.retrofit;

import java.io.Serializable;
import java.util.List;

/**
 * Result of push/recommend/data/info: the "best art" articles and the news items.
 */
public class BestArtBean extends BaseResBean implements Serializable {

    /**
     * Both lists are null until set, and the getters return the held lists rather than copies.
     */
    private List<RecommendListBean> recommendList;
    private List<AdvertisementBean> advertisement;

    public List<RecommendListBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<RecommendListBean> recommendList) {
        this.recommendList = recommendList;
    }

    public List<AdvertisementBean> getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(List<AdvertisementBean> advertisement) {
        this.advertisement = advertisement;
    }

    /**
     * Static nested and Serializable, so one item can be passed on by itself.
     */
    public static class RecommendListBean implements Serializable {

        private String title;
        private String category;
        private String thumbnailURL;
        /**
         * URLs stay strings, with no parsing or checks here.
         */
        private String contentURL;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getThumbnailURL() {
            return thumbnailURL;
        }

        public void setThumbnailURL(String thumbnailURL) {
            this.thumbnailURL = thumbnailURL;
        }

        public String getContentURL() {
            return contentURL;
        }

        public void setContentURL(String contentURL) {
            this.contentURL = contentURL;
        }

    }

    /**
     * The same shape as RecommendListBean but without category; the two are separate types, so one
     * cannot be passed where the other is expected.
     */
    public static class AdvertisementBean implements Serializable {

        private String title;
        private String thumbnailURL;
        private String contentURL;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumbnailURL() {
            return thumbnailURL;
        }

        public void setThumbnailURL(String thumbnailURL) {
            this.thumbnailURL = thumbnailURL;
        }

        public String getContentURL() {
            return contentURL;
        }

        public void setContentURL(String contentURL) {
            this.contentURL = contentURL;
        }

    }

}
