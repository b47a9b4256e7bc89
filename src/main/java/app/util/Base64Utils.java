/*
 * Wraps android.util.Base64 encoding, and each method returns null for null input. DEFAULT uses +
 * and / with line breaks, URL_SAFE uses - and _, NO_WRAP drops the line breaks and NO_PADDING
 * drops the trailing =, so one zero byte gives AA== or AA.
 */
package app.util;

import android.util.Base64;

public abstract class Base64Utils {

    public static String encodeBase64(byte[] data) {
        if (data == null) {
            return null;
        }
        String access;
        access = Base64.encodeToString(data, Base64.DEFAULT);
        return access;
    }

    public static String encodeBase64UrlSafe(byte[] data) {
        if (data == null) {
            return null;
        }
        String access;
        access = Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
        return access;
    }
    public static String encodeBase64UrlSafeNoPadding(byte[] data) {
        if (data == null) {
            return null;
        }

        String access;
        access = Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return access;
    }
}
