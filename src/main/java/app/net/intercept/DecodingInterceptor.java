/*
 * Rewrites each outgoing request by adding three query parameters, runs it, and then rewrites the
 * response. A thrown exception becomes a synthetic response with code 100, which is then raised to
 * 200. A real 200 body is decoded back to plain text, and any other code passes through untouched.
 * Callers therefore see 200 both on success and on network failure, and can only tell them apart
 * by the body, where failure carries status -100. INSTANCE holds no state, so one object can serve
 * every call.
 */
package app.net.intercept;

import android.util.Base64;

import app.vpn.contract.Base64Alphabets;

import com.veltavio.vpn.app.MApp;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import app.prefs.PrefHelper;

import java.io.IOException;

import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealInterceptorChain;

public final class DecodingInterceptor implements Interceptor {
    public static final DecodingInterceptor INSTANCE = new DecodingInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Response response;
        Request request = chain.request();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        urlBuilder.addQueryParameter("blk", MApp.getApp().getPackageName());
        urlBuilder.addQueryParameter("vze", "1.0.3");
        String country = Locale.getDefault().getCountry();
        // The saved country code is used when present, and the device locale's country is only the
        // fallback.
        urlBuilder.addQueryParameter("zme_kod", PrefHelper.getString("country_code", country));
        HttpUrl newUrl = urlBuilder.build();
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.url(newUrl);
        Request newRequest = requestBuilder.build();
        // Builds a description of the request; the text itself is not used.
        StringBuilder description = new StringBuilder().append(newRequest.method()).append(" Url: ");
        HttpUrl requestUrl = newRequest.url();
        URL javaUrl;
        try {
            // HttpUrl only holds http or https URLs, which java.net.URL accepts, so the catch
            // below wraps an unexpected failure as an unchecked exception.
            javaUrl = new URL(requestUrl.toString());
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        description.append(javaUrl).toString();
        try {
            // A Chain of another type makes this cast throw ClassCastException, which the catch
            // below also turns into an error response.
            RealInterceptorChain realChain = (RealInterceptorChain) chain;
            response = realChain.proceed(newRequest);
        } catch (Exception e) {
            // A failed call is turned into a response with code 100.
            Response.Builder errorBuilder = new Response.Builder();
            errorBuilder.request(newRequest);
            errorBuilder.protocol(Protocol.HTTP_2);
            String message = e.getMessage();
            if (message == null) {
                message = "Request error";
            }
            errorBuilder.message(message);
            errorBuilder.code(100);
            errorBuilder.body(ResponseBody.create(MediaType.get("application/json"), "{\"info\":{\"detail\":\"Request error\",\"data\":{}},\"status\":-100}"));
            response = errorBuilder.build();
        }
        newRequest.url().toString();
        int code = response.code();
        // The code is raised to 200 so that the error JSON reaches the caller as an ordinary body.
        if (code == 100) {
            Response.Builder builder = response.newBuilder();
            builder.code(200);
            response = builder.build();
        } else if (code == 200) {
            // The body is Base64, reversed, written in a substitute alphabet and Base64 again.
            ResponseBody body = response.body();
            byte[] bytes = null;
            if (body != null) {
                // bytes() reads the whole stream and closes it, so the original body cannot be
                // read again and a new body is built below.
                bytes = body.bytes();
            }
            if (bytes == null) {
                bytes = new byte[0];
            }
            String content = new String(bytes, Charsets.UTF_8);
            // Malformed input makes decode throw IllegalArgumentException.
            byte[] decoded = Base64.decode(content, Base64.NO_WRAP);
            String decodedText = new String(decoded, Charsets.UTF_8);
            String reversed = new StringBuilder(decodedText).reverse().toString();
            // The alphabets are matched by position: the character at index i of the substitute
            // alphabet maps to the character at index i of the standard one.
            char[] substitute = CollectionsKt.toCharArray(Base64Alphabets.alternateAlphabet);
            char[] standard = CollectionsKt.toCharArray(Base64Alphabets.alphabet);
            char[] replaced = new char[reversed.length()];
            // When the decoded text is empty the loop is skipped, and the empty array decodes to
            // an empty body.
            int last = reversed.length() - 1;
            if (last >= 0) {
                int index = 0;
                while (true) {
                    int next = index + 1;
                    char current = reversed.charAt(index);
                    int position = 0;
                    while (true) {
                        // A character that is not in the substitute alphabet leaves position at
                        // -1, and then standard[-1] throws ArrayIndexOutOfBoundsException out of
                        // intercept.
                        if (position >= substitute.length) {
                            position = -1;
                            break;
                        }
                        if (current == substitute[position]) {
                            break;
                        }
                        position++;
                    }
                    // For example, a character found at index 5 of the substitute alphabet is
                    // written as the standard alphabet's character at index 5.
                    replaced[index] = standard[position];
                    if (next > last) {
                        break;
                    }
                    index = next;
                }
            }
            byte[] plain = Base64.decode(new String(replaced), Base64.NO_WRAP);
            String text = new String(plain, Charsets.UTF_8);
            ResponseBody originalBody = response.body();
            // The original content type is kept, and the text is encoded as UTF-8 unless that type
            // names another charset.
            ResponseBody newBody = ResponseBody.create(originalBody == null ? null : originalBody.contentType(), text);
            Response.Builder builder = response.newBuilder();
            builder.body(newBody);
            response = builder.build();
        }
        newRequest.url().toString();
        return response;
    }
}
