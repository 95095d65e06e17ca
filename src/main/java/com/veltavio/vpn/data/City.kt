/*
 * Gson model of a server city; id and name use renamed keys, and the other fields stay mutable.
 */
package com.veltavio.vpn.data

import com.google.gson.annotations.SerializedName

data class City(
    @SerializedName("msto_id")
    val id: Int,
    @SerializedName("msto_ev")
    val name: String,
    var countryName: String,
    var countryCode: String,
    var selected: Boolean,
)
