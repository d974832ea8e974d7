/*
 * Carries a push message parsed by Gson. @SerializedName maps the JSON's snake_case keys onto
 * these fields, and Serializable lets the whole object be passed between components.
 */
package com.qualezo.family.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class JPushMsgBean:Serializable {
    var type: Int = 0

    @SerializedName("guardian_code")
    var guardianCode: String? = null

    @SerializedName("family_name")
    var familyName: String? = null

    @SerializedName("family_mobile")
    var familyMobile: String? = null

    @SerializedName("label_name")
    var labelName: String? = null

    @SerializedName("my_identity")
    var identity: String? = null

    var time: String? = null

    var remark: String? = null

    /**
     * Filled from the JSON key position, not address.
     */
    @SerializedName("position")
    var address: String? = null

}
