/*
 * Wraps the app's three remote services and turns their JSON replies into app data and stored
 * preferences. Retrofit clients for the main, gateway and log hosts are built once when the object
 * is first used, all redirectable through the backend property. Most loaders send their reply text
 * through parseResponse, which reads the status, posts it to state and returns the object under
 * info.data. The server path runs getServer, then pingServers, which ranks the candidates by ping
 * and writes the chosen server's profile file. Network errors are swallowed throughout, leaving
 * null, an empty result or a fallback.
 */
package app.net.intercept

import app.ad.loader.AdSlotManager
import app.prefs.PrefHelper
import com.google.gson.Gson
import com.veltavio.vpn.app.MApp
import com.veltavio.vpn.data.AdInfo
import com.veltavio.vpn.data.City
import com.veltavio.vpn.data.CountryInfo
import com.veltavio.vpn.data.LogInfo
import com.veltavio.vpn.data.ServerInfo
import com.veltavio.vpn.data.ServerItem
import com.veltavio.vpn.data.ServerList
import com.veltavio.vpn.data.UpgradeInfo
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import org.json.JSONObject

object ServerRepository {
    private const val smartName = "Smart Servers"
    private const val prodHost = "https://prod.service.example"
    private const val gatewayHost = "https://service.example"
    private const val logHost = "https://reports.example"

    /** The "vpn.backend" system property, when set, points every remote host at one machine. */
    val backendSetting: String? = System.getProperty("vpn.backend")

    /**
     * Receives every status that parseResponse reads, whatever its value, posted from any thread
     * through postValue.
     */
    val state = MutableLiveData<Int>()

    /**
     * Every call gets a 20-second limit. The scalars converter comes before Gson, so String return
     * types get the raw body text, which parseResponse then reads.
     */
    val prodService: ApiService = run {
        val httpClient = OkHttpClient.Builder()
        httpClient.apply {
            callTimeout(20L, TimeUnit.SECONDS)
            connectTimeout(20L, TimeUnit.SECONDS)
            readTimeout(20L, TimeUnit.SECONDS)
            writeTimeout(20L, TimeUnit.SECONDS)
            addInterceptor(DecodingInterceptor())
        }
        val client = httpClient.build()

        val retrofit = Retrofit.Builder()
        retrofit.client(client)
        retrofit.addConverterFactory(ScalarsConverterFactory.create())
        retrofit.addConverterFactory(GsonConverterFactory.create(Gson()))
        retrofit.baseUrl(backendSetting ?: prodHost)
        retrofit.build().create(ApiService::class.java)
    }

    val webService: ApiService = run {
        val httpClient = OkHttpClient.Builder()

        httpClient.apply {
            addInterceptor(ProfileInterceptor)
        }
        val client = httpClient.build()

        val retrofit = Retrofit.Builder()
        retrofit.client(client)
        retrofit.baseUrl(backendSetting ?: gatewayHost)
        retrofit.build().create(ApiService::class.java)
    }

    val logService: ApiService = run {
        val httpClient = OkHttpClient.Builder().apply {
            addInterceptor(ResponseFixInterceptor())
        }
        val client = httpClient.build()

        val retrofit = Retrofit.Builder()
        retrofit.client(client)
        retrofit.baseUrl(backendSetting ?: logHost)
        retrofit.build().create(ApiService::class.java)
    }


    /**
     * Orders servers by ascending ping, so the smallest value sorts first.
     */
    private class PingComparator : Comparator<ServerItem> {
        override fun compare(o1: ServerItem, o2: ServerItem): Int = compareValues(o1.ping, o2.ping)
    }

    class CityIdComparator : Comparator<City> {
        override fun compare(o1: City, o2: City): Int {
            return compareValues(o1.id, o2.id)
        }
    }


    /**
     * Starts one coroutine per server inside coroutineScope, which waits for all of them, so every
     * ping is set before sorting. Returns null when the list is empty.
     */
    suspend fun pingServers(servers: ArrayList<ServerItem>, city: City): ServerItem? {
        coroutineScope {
            servers.forEach {
                launch {
                    val host = it.ip.toString()
                    // Hosts that are empty or start with "-" are never passed to ping, so they
                    // can't be read as options. They get the 9999 value.
                    val process = if (host.isEmpty() || host.startsWith("-")) {
                        null
                    } else {
                        // Sends one packet (-c 1) with a two-second deadline (-w 2).
                        Runtime.getRuntime().exec(arrayOf("ping", "-c", "1", "-w", "2", host))
                    }
                    var pingtime: String
                    if (process != null && process.waitFor() == 0) {
                        // average round-trip time from the ping summary line
                        pingtime = process.inputStream.bufferedReader().use { it.readLines() }.filter {
                            it.contains("rtt min/avg/max/mdev = ")
                        }[0].substring(23).let {
                            it.substring(0, it.indexOf("/"))
                        }

                    } else {
                        // unreachable servers sort last
                        pingtime = "9999"
                    }
                    // Releases the process and its streams, read or not.
                    process?.destroy()

                    // The ping text is parsed as a float and truncated, so "12.3" becomes 12.
                    it.ping = pingtime.toFloat().toInt()
                }
            }
        }

        if (servers.size > 1) {
            servers.sortWith(PingComparator())
        }

        if (servers.isNotEmpty()) {
            // The smart entry picks at random from the three fastest servers, any city from the
            // two fastest. With fewer servers, it picks among those present.
            val server = if (city.name == smartName) {
                servers.take(3).randomOrNull()
            } else {
                servers.take(2).randomOrNull()
            } ?: return null

            // Copies the saved selection into connect_server, recording which choice this
            // connection came from.
            PrefHelper.putString(
                "connect_server",
                PrefHelper.getString("selected_server", "")
            )

            val profileInfoPath = MApp.getApp().cacheDir.absolutePath + "/profile.info"
            // Written as a JSON array in this fixed order: "country-city" label, ip, port, user,
            // pwd. Whatever reads profile.info depends on that order.
            val profile = arrayListOf(
                "${server.country}-${server.city}",
                server.ip,
                server.port.toString(),
                server.user,
                server.pwd
            )

            val profileFile = File(profileInfoPath)
            val data =
                Gson().toJson(profile)
            profileFile.outputStream().use {
                it.write(data.toByteArray())
            }
            return server
        }
        return null
    }

    /**
     * Reads the saved City JSON, asks for that city's servers, then hands them to pingServers.
     * Returns null on any exception, a non-100 status or an empty list.
     */
    suspend fun getServer(): ServerItem? {
        val server = PrefHelper.getString("selected_server", "")
        // With no saved selection, the smart entry (id -1) is used. That makes the request below
        // go to getSmartServers instead of a per-city lookup.
        var city = City(-1, smartName, smartName, smartName, false)
        if (server.isNotEmpty()) {
            city = Gson().fromJson(server, City::class.java)
        }

        val servers = ArrayList<ServerItem>()
        try {
            val response = when (city.countryCode) {
                smartName -> {
                    prodService.getSmartServers("OO")
                }

                else -> {
                    prodService.getCityServers(city.id, "OO")
                }
            }

            val item = parseResponse(response, ServerInfo::class.java)
            item?.let {
                servers.addAll(it.sru)
            }
            return if (servers.isEmpty()) {
                null
            } else {
                pingServers(servers, city)
            }
        } catch (e: Exception) {

        }
        return null
    }

    /**
     * Builds the city list for selection. It always returns at least one entry, since errors and
     * empty replies fall back to a single selected smart entry.
     */
    suspend fun loadServers(): ArrayList<City> {
        val result = ArrayList<City>()
        try {
            val response = prodService.getServerList()
            val serverList = parseResponse(response, ServerList::class.java)
            serverList?.let {
                // Cities carry no country of their own, so each one is stamped with its parent
                // country's code and name before being added.
                it.free.forEach { country ->
                    country.cities.forEach { city ->
                        city.countryCode = country.info.code
                        city.countryName = country.info.name
                    }
                    result.addAll(country.cities)
                }

                val smartServer =
                    City(-1, smartName, smartName, smartName, false)
                val server = PrefHelper.getString("selected_server", "")
                val curServer = if (server.isEmpty()) {
                    smartServer.selected = true
                    smartServer
                } else Gson().fromJson(server, City::class.java)

                // The smart entry is inserted first, then the whole list is re-sorted by id, where
                // its id of -1 takes part like any other.
                result.add(0, smartServer)
                if (result.size > 1) {
                    result.sortWith(CityIdComparator())
                }
                // The copied list holds the same City objects, so setting selected here changes
                // the entries in result. Every city whose name matches the saved one is marked.
                result.toMutableList().forEach {
                    if (it.name == curServer.name) {
                        it.selected = true
                    }
                }
            }
        } catch (ex: Exception) {
            // If the exception comes partway through, this entry is added after whatever cities
            // were already collected.
            result.add(City(-1, smartName, smartName, smartName, true))
        }
        if (result.isEmpty()) {
            result.add(City(-1, smartName, smartName, smartName, true))
        }
        return result
    }

    /**
     * Caches the ad data as JSON under ad_info and passes it to AdSlotManager. A failed call
     * leaves both unchanged.
     */
    suspend fun loadAds() {
        try {
            val response = prodService.getAdInfo()
            val ad = parseResponse(response, AdInfo::class.java)
            if (ad != null) {
                PrefHelper.putString(
                    "ad_info",
                    Gson().toJson(ad)
                )
                AdSlotManager.updateAdInfo(ad)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * true sends "set" and false sends "Disconnect". Send errors are ignored.
     */
    suspend fun reportHeart(work: Boolean) {
        val method = when {
            work -> "set"
            else -> "Disconnect"
        }
        try {
            webService.sendHeartbeat(method)
        } catch (e: Exception) {

        }
    }


    suspend fun loadConfig() {
        try {
            val response = prodService.postIpInfo()
            val countryInfo = parseResponse(response, CountryInfo::class.java)
            countryInfo?.let {
                // Stores the second element of the returned country array as country_code.
                val countryCode = it.country[1]
                PrefHelper.putString("country_code", countryCode)
            }
        } catch (e: Exception) {

        }
    }


    /**
     * Returns the object under info.data only for status 100. For status 90 it clears the cached
     * ad info and AdSlotManager, and returns null. Other statuses and malformed JSON also give
     * null.
     */
    fun<T> parseResponse(str: String, cls: Class<T>): T? {
        var dataObject: T? = null
        try {
            val data = JSONObject(str)
            val status = data.getInt("status")
            state.postValue(status)

            when (status) {
                100 -> {
                    val info = data.getJSONObject("info")
                    val dataJson = info.getJSONObject("data")
                    dataObject = Gson().fromJson(dataJson.toString(), cls)
                }

                90 -> {
                    PrefHelper.putString("ad_info", "")
                    AdSlotManager.updateAdInfo(null)
                }
            }
        } catch (e: Exception) {

        }
        return dataObject
    }


    suspend fun reportLog() {
        try {
            val data = Gson().toJson(LogInfo())
            // The body is a fresh LogInfo serialized as JSON.
            val body = RequestBody.create("application/json".toMediaTypeOrNull(), data)
            logService.postLog(body)
        } catch (e: Exception) {
        }
    }


    /**
     * Returns null on a network error or any status other than 100.
     */
    suspend fun checkUpgrade(): UpgradeInfo? {
        try {
            val response = prodService.getUpgradeInfo()
            val info = parseResponse(response, UpgradeInfo::class.java)
            return info
        } catch (e: Exception) {
            return null
        }
    }
}
