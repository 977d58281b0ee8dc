package com.baidu.homework.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String helpers of the app: emptiness, URL encoding of request values, MD5 digests (the
 * passwords are sent as digests) and turning an image id from the server into a URL.
 */
public class StringUtils {
    /**
     * Format of an image URL made from an image id; the host comes from the system property
     * "homework.image.url", so that a run can point it at this machine.
     */
    private static final String IMAGE_URL_FORMAT = System.getProperty("homework.image.url", "https://img.example/%s.jpg");

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    public static String trim(String s) {
        return s == null ? null : s.trim();
    }

    /** The digits of a phone number or verification code: non-empty and all 0-9. */
    public static boolean isValidNumber(String s) {
        return s != null && s.matches("[0-9]+");
    }

    public static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** URL-encodes a value in UTF-8; null becomes "". */
    public static String urlEncode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static String encode(Object value) {
        return value == null ? "" : urlEncode(String.valueOf(value));
    }

    public static String encodeParam(Object value) {
        return value == null ? "" : urlEncode(String.valueOf(value));
    }

    public static String decode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** A query value that is a URL, decoded once when it still comes encoded. */
    public static String toUrlString(String s) {
        if (s == null) {
            return "";
        }
        return s.startsWith("http%3A") || s.startsWith("https%3A") ? decode(s) : s;
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(emptyIfNull(s).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String s) {
        return md5(s);
    }

    public static String hash(String s) {
        return md5(s);
    }

    /** A file name for a URL's cached copy: the MD5 of the URL. */
    public static String getFileName(String url) {
        return md5(url);
    }

    /** A file name for a download: the MD5 of the URL, with the URL's extension kept. */
    public static String toFileName(String url) {
        String path = emptyIfNull(url);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        String ext = dot > slash && dot < path.length() - 1 ? path.substring(dot) : "";
        return md5(url) + ext;
    }

    /** The URL of an image id; a value that already is a URL, or an empty one, stays as it is. */
    public static String toImageUrl(String pid) {
        if (isEmpty(pid) || pid.startsWith("http://") || pid.startsWith("https://")) {
            return emptyIfNull(pid);
        }
        return String.format(IMAGE_URL_FORMAT, pid);
    }

    public static String buildImageUrl(String pid) {
        return toImageUrl(pid);
    }

    public static String getImageUrl(String pid) {
        return toImageUrl(pid);
    }

    public static String buildPicUrl(String pid) {
        return toImageUrl(pid);
    }

    public static String buildAvatarUrl(String pid) {
        return toImageUrl(pid);
    }

    public static String formatAvatar(String pid) {
        return toImageUrl(pid);
    }

    public static String format(String pid) {
        return toImageUrl(pid);
    }

    public static String formatUrl(String pid) {
        return toImageUrl(pid);
    }

    /** As formatUrl; with https false an https URL is turned to http. */
    public static String formatUrl(String pid, boolean https) {
        String url = toImageUrl(pid);
        return !https && url.startsWith("https://") ? "http://" + url.substring(8) : url;
    }
}
