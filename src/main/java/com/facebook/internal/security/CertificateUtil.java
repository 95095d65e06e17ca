/*
 * Builds a fingerprint string of the app's signing certificates. It reads the package's
 * signatures, takes the SHA1 digest of each, Base64-encodes the digests and joins them with ":".
 * It returns an empty string when the package info or the SHA1 algorithm cannot be obtained.
 */
package com.facebook.internal.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CertificateUtil {

    /**
     * Returns the Base64 SHA1 digests of the app's signing certificates, joined by ":".
     */
    public static final String getCertificateHash(Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        try {
            // Throws NameNotFoundException if the package lookup fails; the catch below turns that
            // into an empty result.
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            StringBuilder sb = new StringBuilder();
            MessageDigest instance = MessageDigest.getInstance("SHA1");
            int length = signatures.length;
            for (int i = 0; i < length; i++) {
                // digest() resets the MessageDigest after each call, so one instance can be reused
                // and each signature gets its own hash.
                instance.update(signatures[i].toByteArray());
                // DEFAULT ends each encoded hash with a line break before the separator.
                sb.append(Base64.encodeToString(instance.digest(), Base64.DEFAULT));
                sb.append(":");
            }
            // Nothing was appended when there are no signatures, so the result is an empty string
            // rather than a trimmed one.
            if (!(sb.length() > 0)) {
                return "";
            }
            // Drops only the trailing ":", so two signatures give "A\n:B\n" rather than
            // "A\n:B\n:".
            sb.setLength(sb.length() - 1);
            String hashes = sb.toString();
            Intrinsics.checkNotNullExpressionValue(hashes, "sb.toString()");
            return hashes;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException unused) {
            return "";
        }
    }
}
