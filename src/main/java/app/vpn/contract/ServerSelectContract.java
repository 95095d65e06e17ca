package app.vpn.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.google.gson.Gson;
import com.veltavio.vpn.data.City;
import com.veltavio.vpn.ui.server.ServerActivity;

/**
 * Launches the server picker and reads the chosen city back from preferences rather than from the
 * result intent.
 */
public final class ServerSelectContract extends ActivityResultContract<Void, City> {
    @Override // androidx.activity.result.contract.ActivityResultContract
    public Intent createIntent(Context context, Void input) {
        return new Intent(context, ServerActivity.class);
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public City parseResult(int resultCode, Intent intent) {
        City defaultItems;
        // -1 is Activity.RESULT_OK; any other result code, including cancel, yields null.
        if (resultCode == -1) {
            String string = app.prefs.PrefHelper.getString("selected_server", "");
            try {
                defaultItems = new Gson().fromJson(string, City.class);
            } catch (Exception unused) {
                // Unparseable JSON falls back to a "Smart Servers" entry with id -1.
                defaultItems = new City(-1, "Smart Servers", "Smart Servers", "Smart Servers", true);
            }
            return defaultItems;
        }
        return null;
    }
}
