/*
 * Declares the HTTP endpoints as Kotlin suspend functions. Each method takes a Continuation and
 * returns Object, so callers suspend until the call finishes. Most return the raw body as a
 * String, while postLog and sendHeartbeat return Unit. Paths are relative to the base URL of the
 * Retrofit instance that builds this interface.
 */
package app.net.intercept;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    @POST("acdm/")
    Object postLog(@Body RequestBody body, Continuation<? super Unit> continuation);

    @POST("bn1/kce/pni/")
    Object postIpInfo(Continuation<? super String> continuation);

    @GET("bn1/kce/rmy/")
    Object getAdInfo(Continuation<? super String> continuation);

    @GET("bn1/kce/vze/")
    Object getUpgradeInfo(Continuation<? super String> continuation);

    @GET("bn1/sru/ctry/")
    Object getSmartServers(@Query("rmu") String query, Continuation<? super String> continuation);

    @GET("bn1/sru/sam/")
    Object getServerList(Continuation<? super String> continuation);

    /**
     * Both values become query parameters, with the int id written in decimal.
     */
    @GET("bn1/sru/vyber/")
    Object getCityServers(@Query("msto_id") int id, @Query("rmu") String query, Continuation<? super String> continuation);

    @GET("hb-con/")
    Object sendHeartbeat(@Query("obbg") String value, Continuation<? super Unit> continuation);
}
