/*
 * Form-encodes one query value in UTF-8. A space becomes + and & becomes %26, so "a b&c" gives
 * "a+b%26c".
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlUtils {

    private UrlUtils() {
    }

    /** The value as a URL query parameter, in UTF-8. */
    public static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }
}
