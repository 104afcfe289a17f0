/*
 * Gson model for the response: a top-level object whose "data" key holds an object of string
 * fields, each mapped by @SerializedName to a JSON key such as Ad_bnr or game_id. A field stays
 * null when its key is missing from the JSON, and @Expose only matters if Gson is built to exclude
 * fields without it.
 */
package com.dordevex.url.tiktok.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiData {

    /**
     * When the response has no "data" key this stays null, so getData returns null.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class holding the ad and game identifiers, each kept as the raw string from
     * the JSON.
     */
    public class Data {

        @SerializedName("Ad_bnr")
        @Expose
        private String adBnr;
        @SerializedName("Ad_ntv")
        @Expose
        private String adNtv;
        @SerializedName("Ad_inter")
        @Expose
        private String adInter;
        @SerializedName("Face_bnr")
        @Expose
        private String faceBnr;
        @SerializedName("Face_ntv")
        @Expose
        private String faceNtv;
        @SerializedName("Face_inter")
        @Expose
        private String faceInter;
        @SerializedName("game_id")
        @Expose
        private String game_id;
        public String getAdBnr() {
            return adBnr;
        }

        public void setAdBnr(String adBnr) {
            this.adBnr = adBnr;
        }

        public String getAdNtv() {
            return adNtv;
        }

        public void setAdNtv(String adNtv) {
            this.adNtv = adNtv;
        }

        public String getAdInter() {
            return adInter;
        }


        public String getFaceBnr() {
            return faceBnr;
        }

        public void setFaceBnr(String faceBnr) {
            this.faceBnr = faceBnr;
        }

        public String getFaceNtv() {
            return faceNtv;
        }

        public void setFaceNtv(String faceNtv) {
            this.faceNtv = faceNtv;
        }

        public String getFaceInter() {
            return faceInter;
        }

        public void setFaceInter(String faceInter) {
            this.faceInter = faceInter;
        }

        public Data() {
        }


    /**
     * The braces place this accessor inside Data, not ApiData; it returns the value of the game_id
     * key.
     */
    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
}

}
