package com.veltavio.vpn

import app.ad.loader.AdSlotManager
import app.net.intercept.ServerRepository
import app.prefs.PrefHelper
import com.google.gson.Gson
import com.veltavio.vpn.data.City
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class BackendTest : AppTest() {

    private fun <T> call(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** The status that the backend call publishes. */
    private fun publishedState(block: suspend () -> Any?): Int? {
        // A condition that holds at once only idles the main looper, so statuses posted by earlier
        // work land before the reset.
        waitUntil("earlier statuses") { true }
        // Null means that this call has not published a status yet.
        ServerRepository.state.value = null
        call(block)
        waitUntil("a published status") { ServerRepository.state.value != null }
        return ServerRepository.state.value
    }

    @Test
    fun repliesAreDecodedAndRequestsCarryTheAppParameters() {
        // 100 is the status that a normal config reply publishes, and the reply also stores the
        // country code DE.
        assertEquals(100, publishedState { ServerRepository.loadConfig() })
        assertEquals("DE", PrefHelper.getString("country_code", ""))
        val request = backend.requests.last()
        // startsWith leaves the value after zme_kod= free to vary.
        assertTrue(request, request.startsWith("/bn1/kce/pni/?blk=com.veltavio.vpn&vze=1.0.3&zme_kod="))
        // The app's open event was reported at start.
        val log = backend.logs.last()
        assertTrue(log, log.contains("\"pkg\":\"com.veltavio.vpn\"") && log.contains("\"fm\":\"901\""))
    }

    @Test
    fun status90ClearsTheAdConfigAndAFailedCallIsStatusMinus100() {
        // The cap of 30 comes from the ad config that the app loaded at start.
        assertEquals(30, AdSlotManager.maxShow)
        backend.status = 90
        assertEquals(90, publishedState { ServerRepository.loadAds() })
        // The default x shows that status 90 stores an empty ad_info rather than leaving the key
        // missing.
        assertEquals("", PrefHelper.getString("ad_info", "x"))
        assertEquals(0, AdSlotManager.maxShow)

        backend.down = true
        // An unreachable backend publishes -100, and checkUpgrade returns null.
        assertEquals(-100, publishedState { assertNull(ServerRepository.checkUpgrade()) })
    }

    @Test
    fun serverListPutsSmartFirstThenCitiesByIdWithTheSavedOneSelected() {
        PrefHelper.putString("selected_server", Gson().toJson(City(2, "Frankfurt", "Germany", "DE", true)))
        val cities = call { ServerRepository.loadServers() }
        // Smart Servers comes first, then the cities in id order: Dallas 1, Frankfurt 2 and Tokyo
        // 4, with New York between them.
        assertEquals(listOf("Smart Servers", "Dallas", "Frankfurt", "New York", "Tokyo"), cities.map { it.name })
        // Only Frankfurt matches the saved city, so only it is marked selected.
        assertEquals(listOf(false, false, true, false, false), cities.map { it.selected })
        assertEquals("US", cities[1].countryCode)
        assertEquals("Germany", cities[2].countryName)
    }

    @Test
    fun serverChoicePingsTheCitysServersAndWritesTheProfile() {
        PrefHelper.putString("selected_server", Gson().toJson(City(1, "Dallas", "United States", "US", true)))
        val server = call { ServerRepository.getServer() }
        assertNotNull(server)
        // Dallas has two servers, and either may win the ping.
        assertTrue(server!!.ip, server.ip in listOf("127.0.0.11", "127.0.0.12"))
        assertTrue("pinged", server.ping < 9999)
        assertTrue(backend.requests.any { it.startsWith("/bn1/sru/vyber/?msto_id=1&rmu=OO&") })
        val profile = File(app.cacheDir, "profile.info").readText()
        // The profile array holds country-city, the chosen address, the port 1194 and two more
        // strings for the city.
        assertEquals("[\"United States-Dallas\",\"${server.ip}\",\"1194\",\"dallas\",\"dallas-pw\"]", profile)
        assertTrue(PrefHelper.getString("connect_server", "").contains("Dallas"))
    }
}
