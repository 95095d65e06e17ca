/*
 * Gson model of ad settings: show and click limits plus optional content, under renamed JSON keys.
 */
package com.veltavio.vpn.data

import com.google.gson.annotations.SerializedName

data class AdInfo(
    @SerializedName("constituent")
    val maxShow: Int,
    @SerializedName("ascendancy")
    val maxClick: Int,
    @SerializedName("aspiration")
    val content: Content?
)
