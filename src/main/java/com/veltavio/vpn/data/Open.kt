/*
 * The fm field defaults to the string "901" when no value is given.
 */
package com.veltavio.vpn.data

data class Open(
    val fm: String = "901"
)
