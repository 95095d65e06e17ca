/*
 * Holds one nullable Items group for each ad placement, and each group can be replaced after
 * construction.
 */
package com.veltavio.vpn.data

data class Content(
    var result_ad: Items?,
    var connect_ad: Items?, var home_ad: Items?, var start_ad: Items?,
    var function_ad: Items?, var speed_native: Items?, var server_ad: Items?, var result_back_ad: Items?
)
