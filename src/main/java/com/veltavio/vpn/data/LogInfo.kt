package com.veltavio.vpn.data

/**
 * Both parts have defaults, so LogInfo() builds a complete value with no arguments.
 */
data class LogInfo(
    val an: An = An(),
    val ev: Open = Open()
)
