/*
 * Gson maps the JSON key "msto" to the city list and "ktr" to the country detail.
 */
package com.veltavio.vpn.data

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("msto") val cities: List<City>,
    @SerializedName("ktr") val info: CountryDetail
)
