/*
 * Mirrors the nested shape of the recommend response: a data object that wraps a healthData list
 * of recipe entries. Readers call getData(), then getHealthData(), then read each entry. Either
 * level can be null when the response leaves it out, so callers need to check before they iterate.
 * All three classes are Serializable, so the whole tree can be passed around as one object.
 */
package com.branoro.ai.toshiba.bean.retrofit;

import java.io.Serializable;
import java.util.List;

/**
 * Result of /v1/recipe/handpick/recommend: the picked-up recipes.
 */
public class RecommendBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Order and length come from the response unchanged. The list can be empty or null.
         */
        private List<HealthDataBean> healthData;

        public List<HealthDataBean> getHealthData() {
            return healthData;
        }

        public void setHealthData(List<HealthDataBean> healthData) {
            this.healthData = healthData;
        }

        public static class HealthDataBean implements Serializable {

            private String recipeId;
            private String recipeName;
            private String recipeThumb;
            private String sourceId;
            /**
             * Because this is a primitive int, a missing value reads as 0 rather than null, unlike
             * the String fields beside it.
             */
            private int isNew;

            public String getRecipeId() {
                return recipeId;
            }

            public void setRecipeId(String recipeId) {
                this.recipeId = recipeId;
            }

            public String getRecipeName() {
                return recipeName;
            }

            public void setRecipeName(String recipeName) {
                this.recipeName = recipeName;
            }

            public String getRecipeThumb() {
                return recipeThumb;
            }

            public void setRecipeThumb(String recipeThumb) {
                this.recipeThumb = recipeThumb;
            }

            public String getSourceId() {
                return sourceId;
            }

            public void setSourceId(String sourceId) {
                this.sourceId = sourceId;
            }

            public int getIsNew() {
                return isNew;
            }

            public void setIsNew(int isNew) {
                this.isNew = isNew;
            }

        }

    }

}
