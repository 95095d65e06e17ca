/*
 * Gson model splitting parsed countries into free and vip lists.
 */
package com.veltavio.vpn.data

import com.google.gson.annotations.SerializedName

data class ServerList(
    @SerializedName("uit")
    val free: List<Country>,
    @SerializedName("nup")
    val vip: List<Country>
)
