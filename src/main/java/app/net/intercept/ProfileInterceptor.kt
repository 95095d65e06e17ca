/*
 * Rewrites each outgoing OkHttp request to an https host read from a cached profile file on port
 * 4143, and appends the app package, a fixed version string, device and advertising ids and a
 * millisecond timestamp as query parameters. It then proceeds down the chain and adjusts the
 * response by its status code: a call that throws becomes a synthetic response, and a 200 body is
 * read fully into memory and rebuilt.
 */
package app.net.intercept

import app.vpn.contract.DeviceIds
import com.google.gson.Gson
import com.veltavio.vpn.app.MApp
import java.io.File
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http.RealInterceptorChain

object ProfileInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val origin = chain.request()
        var serverHost = "0.0.0.0"
        try {
            // Reads profile.info from the cache directory as a JSON array and takes element 1 as
            // the host; a missing file, bad JSON, a one-element list or a non-string element all
            // throw and leave the default host.
            serverHost = Gson().fromJson(File(MApp.app.cacheDir.absolutePath + "/profile.info").readText(), List::class.java)[1] as String
        } catch (e: Exception) {
            // keeps the default host when the profile can't be read
        }
        val builder = origin.url.newBuilder()
        builder.apply {
            host(serverHost)
            scheme("https")
            port(4143)
            // addQueryParameter appends rather than replaces, so a request that already carries
            // one of these names ends up with both values.
            addQueryParameter("blk", MApp.app.packageName)
            addQueryParameter("vze", "1.0.3")
            addQueryParameter("obt", DeviceIds.getDeviceId())
            addQueryParameter("idg", DeviceIds.getAdvertisingId())
            addQueryParameter("ts", System.currentTimeMillis().toString())
        }
        val httpUrl = builder.build()
        val request = origin.newBuilder().url(httpUrl).build()
        "${request.method} Url: ${request.url.toUrl()}"

        val response = try {
            // If the chain is not a RealInterceptorChain, the cast throws and is handled below
            // like any other proceed failure.
            val realChain = chain as RealInterceptorChain
            realChain.proceed(request)
        } catch (e: Exception) {
            // A failed call becomes a built response with code 100 and the exception text as its
            // message; the code 100 branch below then rewrites it to 200.
            okhttp3.Response.Builder().apply {
                request(request)
                protocol(okhttp3.Protocol.HTTP_2)
                message(e.message ?: "Request error")
                code(100)
                body(okhttp3.ResponseBody.create("application/json".toMediaTypeOrNull(), "Heart failed"))
            }.build()
        }

        request.url.toString()

        return when (response.code) {
            100 -> {
                response.newBuilder().code(200).build()
            }

            // bytes() consumes and closes the original body, so a new body with the same content
            // type is built from the decoded text for downstream readers.
            200 -> {
                (response.body?.bytes() ?: ByteArray(0)).run { response.body?.contentType() to String(this) }.run {
                    ResponseBody.create(first, second)
                }.run {
                    response.newBuilder().body(this).build()
                }
            }

            else  -> {
                response
            }
        }.also {
            request.url.toString()
        }
    }

}
