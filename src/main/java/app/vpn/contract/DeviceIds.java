/*
 * Supplies device identifiers: a UUID derived from the Android ID, or a random UUID kept in
 * preferences when there is no Android ID, plus the advertising ID with a fixed fallback string.
 */
package app.vpn.contract;

import android.annotation.SuppressLint;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltavio.vpn.app.MApp;

import app.prefs.PrefHelper;

import java.util.UUID;

public final class DeviceIds {
    public static final DeviceIds INSTANCE = null;
    /**
     * Created when the class loads, from MApp.getApp(), so the application object must exist
     * before this class is first touched.
     */
    public static final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(MApp.getApp());

    @SuppressLint({"HardwareIds"})
    public static final String getDeviceId() {
        String deviceId;
        String androidId = Settings.Secure.getString(MApp.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        boolean noStoredId = true;
        if (!(androidId == null || androidId.length() == 0)) {
            // Both UUID halves are the same sign-extended hash, so a hashCode of 1 gives
            // 00000000-0000-0001-0000-000000000001, and one Android ID always maps to the same
            // string.
            deviceId = new UUID(androidId.hashCode(), androidId.hashCode()).toString();
        } else {
            // Fall back to a random id kept in preferences
            deviceId = PrefHelper.getString("uuid", "");
            if (deviceId.length() != 0) {
                noStoredId = false;
            }
            // Only the first call without an Android ID generates and saves a UUID; later calls
            // return the saved value.
            if (noStoredId) {
                deviceId = UUID.randomUUID().toString();
                PrefHelper.putString("uuid", deviceId);
            }
        }
        return deviceId;
    }

    public static final String getAdvertisingId() {
        String advertisingId;
        try {
            advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(MApp.getApp()).getId();
        } catch (Exception unused) {
            // Any exception from the lookup yields this literal rather than propagating to the
            // caller.
            advertisingId = "googleAdId";
        }
        return advertisingId;
    }
}
