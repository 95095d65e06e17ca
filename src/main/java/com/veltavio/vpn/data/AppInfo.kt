/*
 * The defaults read MApp.app, so building one before MApp.onCreate sets it throws.
 */
package com.veltavio.vpn.data

import com.veltavio.vpn.app.MApp

data class AppInfo(
    val pkg: String = MApp.app.packageName,
    val kknn: String = "1.0.3",
    val cts: Long = System.currentTimeMillis(),
    val dev: Dev = Dev()
)
