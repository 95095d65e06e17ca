/*
 * Builds a device description whose defaults are evaluated each time an instance is created: the
 * OS release, the model, the default locale's country, a "Build/" string, and the device and
 * advertising IDs from DeviceIds.
 */
package com.veltavio.vpn.data

import android.os.Build
import app.vpn.contract.DeviceIds
import java.util.Locale

data class Dev(
    val os: String = "android",
    val osvva: String = Build.VERSION.RELEASE,
    val dfd: String = DeviceIds.getDeviceId(),
    val dfrd: String = DeviceIds.getAdvertisingId(),
    val lat: Int = 0,
    val model: String = Build.MODEL,
    val locale: String = Locale.getDefault().country,
    val build: String = "Build/" + Build.VERSION.RELEASE
)
