package com.valletro.zalrivo.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Image and link addresses. The resize forms ask for an image at a size; the image server's
 * resize syntax is not in the tree, so they hand back the address itself (the full image, which
 * the image view scales) and an empty string for no address. The callers use several names for
 * the same request; all of them end in {@link #getResizedUrl(String, int, int)}.
 */
public class URLUtils {

    /** An address split into the part before '?' and its query parameters. */
    public static class UrlEntity {
        public String baseUrl;
        public Map<String, String> params;
    }

    public static String getResizedUrl(String url, int width, int height) {
        return url == null ? "" : url;
    }

    public static String getResizedUrl(String url, int size) {
        return getResizedUrl(url, size, size);
    }

    public static String getResizedImageUrl(String url, int width, int height) {
        return getResizedUrl(url, width, height);
    }

    public static String resizeImageUrl(String url, int size) {
        return getResizedUrl(url, size, size);
    }

    public static String resizeImageUrl(String url, int width, int height) {
        return getResizedUrl(url, width, height);
    }

    public static String resizeUrl(String url, int width, int height) {
        return getResizedUrl(url, width, height);
    }

    public static String resize(String url, int width, int height) {
        return getResizedUrl(url, width, height);
    }

    public static String buildImageUrl(String url, int width, int height) {
        return getResizedUrl(url, width, height);
    }

    public static String scaleToSize(String url, int width, int height) {
        return getResizedUrl(url, width, height);
    }

    public static String scaleToWidth(String url, int width) {
        return getResizedUrl(url, width, width);
    }

    public static String getThumbnailUrl(String url, int size) {
        return getResizedUrl(url, size, size);
    }

    public static String wrapResUrl(String url, int size) {
        return getResizedUrl(url, size, size);
    }

    /** Splits an address at '?' and decodes each {@code key=value} of its query; never null. */
    public static UrlEntity parseUrl(String url) {
        UrlEntity entity = new UrlEntity();
        entity.params = new HashMap<>();
        if (url == null) {
            return entity;
        }
        int query = url.indexOf('?');
        entity.baseUrl = query < 0 ? url : url.substring(0, query);
        if (query < 0) {
            return entity;
        }
        String rest = url.substring(query + 1);
        int fragment = rest.indexOf('#');
        if (fragment >= 0) {
            rest = rest.substring(0, fragment);
        }
        for (String pair : rest.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            entity.params.put(decode(key), decode(value));
        }
        return entity;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
