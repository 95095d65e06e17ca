/*
 * Gson-parsed upgrade reply with newest flag, strategy code and text, Serializable for Intent or
 * Bundle storage.
 */
package com.veltavio.vpn.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpgradeInfo(
    @SerializedName("nvy")
    var isNewest: Boolean,
    @SerializedName("csta")
    var strategy: Int,
    @SerializedName("tul")
    var title: String,
    @SerializedName("iace")
    var content: String
) : Serializable
