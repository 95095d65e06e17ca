/*
 * Each new instance gets a fresh AppInfo and a default Open event unless others are passed.
 */
package com.veltavio.vpn.data

data class LogInfo(
    val an: AppInfo = AppInfo(),
    val ev: Open = Open()
)
