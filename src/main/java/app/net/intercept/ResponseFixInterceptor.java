package app.net.intercept;

import k.a0;
import k.c0;
import k.g0;
import k.i0;
import k.l0.h.f_2;
import k.w;
import k.x;

public final class ResponseFixInterceptor implements w {
    public static final ResponseFixInterceptor INSTANCE;

    static {
        ResponseFixInterceptor responseFixInterceptor = new ResponseFixInterceptor();
        INSTANCE = responseFixInterceptor;
    }

    @Override
    public final g0 a(w.a chain) {
        g0 response;
        // The original request is kept for building the fallback response if the call throws.
        c0 request = ((f_2) chain).e;
        try {
            f_2 realChain = (f_2) chain;
            response = realChain.b(request, realChain.b, realChain.c_4);
        } catch (Exception e) {
            // A failed call is turned into a response with code 100.
            g0.a errorBuilder = new g0.a();
            errorBuilder.a_4 = request;
            errorBuilder.b = a0.HTTP_2;
            String message = e.getMessage();
            if (message == null) {
                message = "Request error";
            }
            errorBuilder.d = message;
            errorBuilder.c_4 = 100;
            errorBuilder.g = i0.p(x.b("application/json"), "Report failed");
            response = errorBuilder.a();
        }
        request.a_4.f();
        // Only codes 100 and 200 are rewritten; any other response passes through unchanged.
        int code = response.p;
        if (code == 100) {
            g0.a builder = new g0.a(response);
            builder.c_4 = 200;
            response = builder.a();
        } else if (code == 200) {
            g0.a builder = new g0.a(response);
            i0 body = response.t;
            // A missing body or null bytes become an empty string, so the rebuilt body is never
            // null.
            byte[] bytes = null;
            if (body != null) {
                bytes = body.e();
            }
            if (bytes == null) {
                bytes = new byte[0];
            }
            // The body is read once and replaced with a text copy, because the original stream
            // cannot be read again.
            i0 newBody = i0.p(response.t == null ? null : response.t.m(), new String(bytes, j.r.a.a));
            builder.g = newBody;
            response = builder.a();
        }
        request.a_4.f();
        return response;
    }
}
