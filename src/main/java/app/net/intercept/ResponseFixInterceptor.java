/*
 * Runs each request unchanged and normalises the response. A thrown exception becomes a synthetic
 * response whose code is raised from 100 to 200, with the plain text "Report failed" as its body.
 * A real 200 body is read in full and rebuilt as a string body. Any other code passes through
 * untouched. Unlike the decoding interceptor, it adds no query parameters and decodes nothing.
 */
package app.net.intercept;

import java.io.IOException;

import kotlin.text.Charsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealInterceptorChain;

public final class ResponseFixInterceptor implements Interceptor {
    public static final ResponseFixInterceptor INSTANCE = new ResponseFixInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Response response;
        Request request = chain.request();
        try {
            // A Chain of another type makes this cast throw, and the catch below turns that into
            // the error response too.
            RealInterceptorChain realChain = (RealInterceptorChain) chain;
            response = realChain.proceed(request);
        } catch (Exception e) {
            // A failed call is turned into a response with code 100.
            Response.Builder errorBuilder = new Response.Builder();
            errorBuilder.request(request);
            errorBuilder.protocol(Protocol.HTTP_2);
            String message = e.getMessage();
            if (message == null) {
                message = "Request error";
            }
            errorBuilder.message(message);
            errorBuilder.code(100);
            errorBuilder.body(ResponseBody.create(MediaType.get("application/json"), "Report failed"));
            response = errorBuilder.build();
        }
        request.url().toString();
        int code = response.code();
        // Raising the code to 200 means callers get the failure text as a normal body rather than
        // an error code.
        if (code == 100) {
            Response.Builder builder = response.newBuilder();
            builder.code(200);
            response = builder.build();
        } else if (code == 200) {
            Response.Builder builder = response.newBuilder();
            ResponseBody body = response.body();
            byte[] bytes = null;
            if (body != null) {
                bytes = body.bytes();
            }
            if (bytes == null) {
                bytes = new byte[0];
            }
            // bytes() consumes the original body, so it is rebuilt from the bytes already read.
            // Invalid UTF-8 sequences become replacement characters in the string.
            ResponseBody newBody = ResponseBody.create(response.body() == null ? null : response.body().contentType(), new String(bytes, Charsets.UTF_8));
            builder.body(newBody);
            response = builder.build();
        }
        request.url().toString();
        return response;
    }
}
