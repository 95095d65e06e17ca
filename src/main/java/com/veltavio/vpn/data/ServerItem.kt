/*
 * Holds one server entry parsed by Gson, mapping short JSON keys to connection, location and
 * credential fields, with a mutable ping.
 */
package com.veltavio.vpn.data

import com.google.gson.annotations.SerializedName

data class ServerItem(
    val ip: String,
    @SerializedName("pstav")
    val port: Int,
    @SerializedName("mda")
    val type: String,
    @SerializedName("hslo")
    val pwd: String,
    @SerializedName("ip_tel")
    val user: String,
    @SerializedName("msto")
    val city: String,
    @SerializedName("zme_ev")
    val country: String,
    var ping: Int
)
