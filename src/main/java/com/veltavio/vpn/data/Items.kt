/*
 * Gson fills the nullable ad list from the JSON key "autism", so the list may be null.
 */
package com.veltavio.vpn.data

import com.google.gson.annotations.SerializedName

data class Items(
    @SerializedName("autism")
    var datas: List<AdItem>?
)
