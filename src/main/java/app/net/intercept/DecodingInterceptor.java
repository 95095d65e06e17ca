package app.net.intercept;

import android.util.Base64;

import app.vpn.contract.Base64Alphabets;

import com.veltavio.vpn.app.MApp;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import k.a0;
import k.c0;
import k.g0;
import k.i0;
import k.l0.h.f_2;
import k.v;
import k.w;
import k.x;

public final class DecodingInterceptor implements w {
    public static final DecodingInterceptor INSTANCE;

    static {
        DecodingInterceptor decodingInterceptor = new DecodingInterceptor();
        INSTANCE = decodingInterceptor;
    }

    @Override
    public final g0 a(w.a chain) {
        g0 response;
        c0 request = ((f_2) chain).e;
        v.a urlBuilder = request.a_4.k();
        // Every request gets these three query parameters added before it is sent.
        urlBuilder.a("blk", MApp.getApp().getPackageName());
        urlBuilder.a("vze", "1.0.3");
        g.a.a.a.a store = g.a.a.a.a.a;
        String country = Locale.getDefault().getCountry();
        // Uses the stored value for this key, with the device locale country passed as the second
        // argument.
        urlBuilder.a("zme_kod", store.d("country_code", country));
        v newUrl = urlBuilder.b();
        c0.a requestBuilder = new c0.a(request);
        requestBuilder.e(newUrl);
        c0 newRequest = requestBuilder.a();
        // Builds a description of the request; the text itself is not used.
        StringBuilder description = new StringBuilder().append(newRequest.b).append(" Url: ");
        v requestUrl = newRequest.a_4;
        URL javaUrl;
        try {
            javaUrl = new URL(requestUrl.j);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        // An address that java.net.URL rejects throws here and fails the whole request.
        description.append(javaUrl).toString();
        try {
            f_2 realChain = (f_2) chain;
            response = realChain.b(newRequest, realChain.b, realChain.c_4);
        } catch (Exception e) {
            // A failed call is turned into a response with code 100.
            g0.a errorBuilder = new g0.a();
            errorBuilder.a_4 = newRequest;
            errorBuilder.b = a0.HTTP_2;
            String message = e.getMessage();
            if (message == null) {
                message = "Request error";
            }
            errorBuilder.d = message;
            errorBuilder.c_4 = 100;
            // This fixed JSON body, with status -100, lets callers parse a failure like any other
            // reply.
            errorBuilder.g = i0.p(x.b("application/json"), "{\"info\":{\"detail\":\"Request error\",\"data\":{}},\"status\":-100}");
            response = errorBuilder.a();
        }
        newRequest.a_4.f();
        int code = response.p;
        // Only codes 100 and 200 are rewritten; other codes pass through with the body untouched.
        if (code == 100) {
            g0.a builder = new g0.a(response);
            builder.c_4 = 200;
            response = builder.a();
        } else if (code == 200) {
            // The body is Base64, reversed, written in a substitute alphabet and Base64 again.
            i0 body = response.t;
            byte[] bytes = null;
            if (body != null) {
                bytes = body.e();
            }
            if (bytes == null) {
                bytes = new byte[0];
            }
            String content = new String(bytes, j.r.a.a);
            // Flag 2 is Base64.NO_WRAP; malformed input makes decode throw
            // IllegalArgumentException.
            byte[] decoded = Base64.decode(content, 2);
            String decodedText = new String(decoded, j.r.a.a);
            // The steps must stay in this order: decode, reverse, map the alphabet, decode again.
            String reversed = new StringBuilder(decodedText).reverse().toString();
            char[] substitute = j.i.c_2.m(Base64Alphabets.alternateAlphabet);
            char[] standard = j.i.c_2.m(Base64Alphabets.alphabet);
            char[] replaced = new char[reversed.length()];
            // An empty text leaves last at -1, so the loop is skipped and the result is empty.
            int last = reversed.length() - 1;
            if (last >= 0) {
                int index = 0;
                while (true) {
                    int next = index + 1;
                    char current = reversed.charAt(index);
                    int position = 0;
                    while (true) {
                        if (position >= substitute.length) {
                            // A character missing from the substitute alphabet leaves position at
                            // -1, and the lookup below then throws ArrayIndexOutOfBoundsException.
                            position = -1;
                            break;
                        }
                        if (current == substitute[position]) {
                            break;
                        }
                        position++;
                    }
                    // Each character maps to the standard-alphabet character at the same index, so
                    // both alphabets must line up index for index.
                    replaced[index] = standard[position];
                    if (next > last) {
                        break;
                    }
                    index = next;
                }
            }
            byte[] plain = Base64.decode(new String(replaced), 2);
            String text = new String(plain, j.r.a.a);
            i0 originalBody = response.t;
            // The original content type is kept; only the text is replaced.
            i0 newBody = i0.p(originalBody == null ? null : originalBody.m(), text);
            g0.a builder = new g0.a(response);
            builder.g = newBody;
            response = builder.a();
        }
        newRequest.a_4.f();
        return response;
    }
}
