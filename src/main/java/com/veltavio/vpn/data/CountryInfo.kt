/*
 * Wraps a list of country strings, and the list may be empty.
 */
package com.veltavio.vpn.data

data class CountryInfo(val country: List<String>)
