/*
 * RecyclerView adapter that lists City rows, each showing a name, a flag chosen by country code
 * and a selected or unselected background. The list starts with one entry: the City saved as JSON
 * under "selected_server", or a built-in smart-servers entry when nothing is saved. Each bound row
 * gets a ServerSelectClickListener. When that row is tapped, the listener marks its City, saves it
 * back under the same key and calls onSelect, so the adapter and the listener share selectedServer
 * and that saved value.
 */
package app.ui.server.listeners;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.veltavio.vpn.R;
import com.veltavio.vpn.data.City;

import app.prefs.PrefHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({"NotifyDataSetChanged"})
public final class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ServerViewHolder> {

    public static final ServerAdapter companion = null;
    // Maps country codes to flag images; it is filled once in the static block and read in
    // onBindViewHolder.
    public static final HashMap<String, Integer> countryFlags;

    // Called with the tapped City by ServerSelectClickListener, after the choice has been saved.
    public final Function1<City, Unit> onSelect;
    public final ArrayList<City> serverList;
    // Starts null because the constructor never sets it, so the first tap has no earlier City to
    // unmark.
    public City selectedServer;

    public ServerAdapter(Function1<? super City, Unit> select) {
        super();
        onSelect = (Function1<City, Unit>) select;
        ArrayList<City> list = new ArrayList<>();
        City initial;
        // Start with the saved server, or the smart-server entry when none is saved
        String saved = PrefHelper.getString("selected_server", "");
        // The default passed above comes back when the key is absent, which leads to the
        // smart-servers entry.
        if (saved.length() == 0) {
            initial = new City(-1, "Smart Servers", "Smart Servers", "Smart Servers", true);
        } else {
            // Gson rebuilds the City from the JSON that ServerSelectClickListener wrote; malformed
            // JSON makes fromJson throw.
            initial = (new Gson()).fromJson(saved, City.class);
        }

        list.add(initial);
        this.serverList = list;
    }

    @Override
    public int getItemCount() {
        return this.serverList.size();
    }

    @Override
    public void onBindViewHolder(
            ServerViewHolder viewHolder,
            int position
    ) {
        City data = this.serverList.get(position);

        viewHolder.nameView.setText(data.getName());
        ImageView flagView = viewHolder.flagView;
        // A code missing from the map, or a null code, gives null here and falls back to
        // start_icon.
        Integer flagRes = countryFlags.get(data.getCountryCode());
        if (flagRes == null) {
            flagRes = R.mipmap.start_icon;
        }

        flagView.setImageResource(flagRes);
        // The background follows the City's own selected flag, which the click listener changes
        // before calling notifyDataSetChanged.
        if (data.getSelected()) {
            viewHolder.itemLayout.setBackgroundResource(R.mipmap.server_selected_bg);
        } else {
            viewHolder.itemLayout.setBackgroundResource(R.drawable.server_item_unselected);
        }

        // A new listener on each bind captures this row's City, so a recycled view acts on the
        // item it now shows.
        viewHolder.itemLayout.setOnClickListener(new ServerSelectClickListener(this, data));
    }

    @Override
    public ServerViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server, parent, false);
        return new ServerViewHolder(view);
    }

    static {
        // Keys are ISO two-letter codes, so "GB", not "UK", selects the United Kingdom flag.
        HashMap<String, Integer> flags = new HashMap<>();
        flags.put("US", R.mipmap.server_america);
        flags.put("AU", R.mipmap.server_australia);
        flags.put("BE", R.mipmap.server_belgium);
        flags.put("BR", R.mipmap.server_brazil);
        flags.put("CA", R.mipmap.server_canada);
        flags.put("FR", R.mipmap.server_france);
        flags.put("DE", R.mipmap.server_germany);
        flags.put("IE", R.mipmap.server_ireland);
        flags.put("IL", R.mipmap.server_israel);
        flags.put("IT", R.mipmap.server_italy);
        flags.put("JP", R.mipmap.server_japan);
        flags.put("KR", R.mipmap.server_koreasouth);
        flags.put("NL", R.mipmap.server_netherlands);
        flags.put("NO", R.mipmap.server_norway);
        flags.put("RU", R.mipmap.server_russia);
        flags.put("SG", R.mipmap.server_singapore);
        flags.put("SE", R.mipmap.server_sweden);
        flags.put("CH", R.mipmap.server_switzerland);
        flags.put("TW", R.mipmap.server_taiwan);
        flags.put("TR", R.mipmap.server_turkey);
        flags.put("GB", R.mipmap.server_unitedkingdom);
        flags.put("FI", R.mipmap.server_finland);
        flags.put("HK", R.mipmap.server_hongkong);
        flags.put("ES", R.mipmap.server_spain);
        countryFlags = flags;
    }

    public final class ServerViewHolder extends RecyclerView.ViewHolder {

        public final ImageView flagView;
        public final TextView nameView;
        public final ConstraintLayout itemLayout;

        public ServerViewHolder(View itemView) {
            super(itemView);
            this.flagView = itemView.findViewById(R.id.server_icon);
            this.nameView = itemView.findViewById(R.id.server_name);
            this.itemLayout = itemView.findViewById(R.id.item);
        }
    }
}
