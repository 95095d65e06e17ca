/*
 * Gson model of one ad entry, mapped from JSON keys unlike its property names; source, type and
 * outTime stay mutable.
 */
package com.veltavio.vpn.data

import com.google.gson.annotations.SerializedName

data class AdItem(
    @SerializedName("nostalgia")
    var source: String,
    @SerializedName("bazinga")
    val id: String,
    @SerializedName("mediator")
    val weight: Int,
    @SerializedName("retaliate")
    val cacheTime: Int,
    @SerializedName("penalty")
    var type: String,
    @SerializedName("illegal")
    var outTime: Int
)
