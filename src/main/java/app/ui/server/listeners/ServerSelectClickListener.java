/*
 * Click handler for one server row: it moves the selection mark to its City, redraws the list,
 * saves the choice as JSON and calls the adapter's onSelect callback.
 */
package app.ui.server.listeners;

import android.view.View;

import com.google.gson.Gson;

import com.veltavio.vpn.data.City;

import app.prefs.PrefHelper;

public final class ServerSelectClickListener implements View.OnClickListener {

    public final ServerAdapter adapter;
    public final City server;

    public ServerSelectClickListener(ServerAdapter adapter, City server) {
        this.adapter = adapter;
        this.server = server;
    }

    @Override
    public final void onClick(View v) {
        // Unmarking the previous choice first stops a second row from drawing as selected.
        City previous = adapter.selectedServer;
        if (previous != null) {
            previous.setSelected(false);
        }

        server.setSelected(true);
        adapter.selectedServer = server;
        adapter.notifyDataSetChanged();
        // Saved under the key the adapter reads in its constructor, so the list reopens on this
        // server.
        PrefHelper.putString("selected_server", (new Gson()).toJson(server));
        adapter.onSelect.invoke(server);
    }
}
