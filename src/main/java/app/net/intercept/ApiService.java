package app.net.intercept;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * All methods are suspend functions; paths are relative to the base URL set on the client.
 */
public interface ApiService {
    @POST("acdm/")
    Object postAcdm(@Body RequestBody body, Continuation<? super Unit> continuation);

    @POST("bn1/kce/pni/")
    Object postKcePni(Continuation<? super String> continuation);

    @GET("bn1/kce/rmy/")
    Object getKceRmy(Continuation<? super String> continuation);

    @GET("bn1/kce/vze/")
    Object getKceVze(Continuation<? super String> continuation);

    /**
     * The query value is sent as the "rmu" parameter.
     */
    @GET("bn1/sru/ctry/")
    Object getSruCtry(@Query("rmu") String query, Continuation<? super String> continuation);

    @GET("bn1/sru/sam/")
    Object getSruSam(Continuation<? super String> continuation);

    @GET("bn1/sru/vyber/")
    Object getSruVyber(@Query("msto_id") int id, @Query("rmu") String query, Continuation<? super String> continuation);

    @GET("hb-con/")
    Object getHbCon(@Query("obbg") String value, Continuation<? super Unit> continuation);
}
