/*
 * Holds display settings: a video link, a hotline number and marked-word text. Gson maps the JSON
 * keys video_href, telephone_hotline and detail_marked_words onto these fields through the
 * annotations. Renaming a field therefore leaves the mapping intact, while changing an annotation
 * breaks it.
 */
package com.qualezo.family.bean;

import com.google.gson.annotations.SerializedName;

public class DisplayInfoBean {

    @SerializedName("video_href")
    private String videoUrl;

    @SerializedName("telephone_hotline")
    private String telephone;

    @SerializedName("detail_marked_words")
    private String markedWords;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getMarkedWords() {
        return markedWords;
    }


    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setMarkedWords(String markedWords) {
        this.markedWords = markedWords;
    }
}
