/*
 * Shows a list of server cities and returns when one is picked. initViews wires the back view,
 * then builds the adapter with a callback that ends the screen. ServerRepository.loadServers runs
 * on the IO dispatcher, and its result is handed to the adapter on the main thread. An
 * interstitial from ServerAdType may open on top of the list.
 */
package com.veltavio.vpn.ui.server

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.loader.AdSlotManager
import app.ad.loader.ServerAdType
import app.net.intercept.ServerRepository
import app.ui.server.listeners.ServerAdListener
import app.ui.server.listeners.ServerAdState
import app.ui.server.listeners.ServerAdapter
import app.ui.server.listeners.ServerBackClickListener
import com.veltavio.vpn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.base.BaseActivity

/**
 * The server picker: the backend's cities after the smart entry. A tap saves the city (in
 * ServerSelectClickListener) and returns RESULT_OK; back cancels.
 */
class ServerActivity : BaseActivity<ServerAdState>() {
    private val model: ServerAdState by viewModels()
    lateinit var adapter: ServerAdapter

    override fun getLayoutId(): Int = R.layout.activity_server

    override fun getViewModel(): ServerAdState = model

    override fun initViews() {
        findViewById<View>(R.id.back).setOnClickListener(ServerBackClickListener(this))
        // The lambda is the adapter's selection callback. This screen only sets RESULT_OK and
        // finishes.
        adapter = ServerAdapter {
            setResult(RESULT_OK)
            finish()
        }
        findViewById<RecyclerView>(R.id.server_list).apply {
            layoutManager = LinearLayoutManager(this@ServerActivity)
            adapter = this@ServerActivity.adapter
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val cities = ServerRepository.loadServers()
            withContext(Dispatchers.Main) {
                // The list is replaced rather than appended to, and the whole view is redrawn with
                // notifyDataSetChanged, so a second load cannot duplicate cities.
                adapter.serverList.clear()
                adapter.serverList.addAll(cities)
                adapter.notifyDataSetChanged()
            }
        }
        // The server slot's interstitial opens with the picker while the limits allow it.
        if (!AdSlotManager.isLimitReached()) {
            // getBestAd may return null when the slot has nothing cached, and then no ad opens.
            ServerAdType.instance.getBestAd()?.show(this, ServerAdListener(), null)
        }
    }
}
