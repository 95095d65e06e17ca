/*
 * Wraps the server list under the property sru, which is declared non-null.
 */
package com.veltavio.vpn.data

data class ServerInfo(
    val sru: List<ServerItem>
)
