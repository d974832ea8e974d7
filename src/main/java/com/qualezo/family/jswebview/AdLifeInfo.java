/*
 * Carries one lifecycle code and serializes it to a JSON string with Gson.
 */
package com.qualezo.family.jswebview;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

//广告SDK周期数据
public class AdLifeInfo {

    /**
     * Serialized under "lifeCode". With lifeCode 3, toJson returns {"lifeCode":3}.
     */
    @SerializedName("lifeCode")
    private int lifeCode;

    public String toJson() {
        // A new Gson instance is built on each call, and the JSON key comes from @SerializedName.
        return new Gson().toJson(this);
    }

    public void setLifeCode(int lifeCode) {
        this.lifeCode = lifeCode;
    }

    @Override
    public String toString() {
        // Gives a readable form that is separate from the JSON that toJson builds.
        return "AdLifeInfo{" +
                "lifeCode=" + lifeCode +
                '}';
    }
}
