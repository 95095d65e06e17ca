/*
 * Opens ServerActivity and, when it returns RESULT_OK, rebuilds a City from the JSON stored in
 * preferences under selected_server.
 */
package app.vpn.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.google.gson.Gson;
import com.veltavio.vpn.data.City;
import com.veltavio.vpn.ui.server.ServerActivity;

public final class ServerSelectContract extends ActivityResultContract<Void, City> {
    @Override
    public Intent createIntent(Context context, Void input) {
        return new Intent(context, ServerActivity.class);
    }

    @Override
    public City parseResult(int resultCode, Intent intent) {
        City city;
        // Any result code other than RESULT_OK, including cancel, yields null.
        if (resultCode == Activity.RESULT_OK) {
            // With nothing stored, the empty string reaches Gson, which returns null for empty
            // input, so a RESULT_OK can still yield null.
            String saved = app.prefs.PrefHelper.getString("selected_server", "");
            try {
                city = new Gson().fromJson(saved, City.class);
            } catch (Exception unused) {
                // Malformed JSON falls back to a City with id -1 named Smart Servers instead of
                // failing the result.
                city = new City(-1, "Smart Servers", "Smart Servers", "Smart Servers", true);
            }
            return city;
        }
        return null;
    }
}
