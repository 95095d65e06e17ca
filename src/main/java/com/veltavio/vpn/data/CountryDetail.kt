/*
 * Gson reads the name from the JSON key "jmeno" and the code from "kod".
 */
package com.veltavio.vpn.data

import com.google.gson.annotations.SerializedName

data class CountryDetail(
    @SerializedName("jmeno") val name: String,
    @SerializedName("kod") val code: String
)
