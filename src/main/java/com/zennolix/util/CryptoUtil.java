/*
 * Converts bytes to and from single-line Base64 text. Malformed input on decode is rethrown as the
 * app's checked AppException, carrying the parser's message instead of IllegalArgumentException.
 */
package com.zennolix.util;

import android.util.Base64;

/** The reversible text form of the security question and answer as they are stored. */
public final class CryptoUtil {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) throws AppException {
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new AppException(e.getMessage());
        }
    }
}
