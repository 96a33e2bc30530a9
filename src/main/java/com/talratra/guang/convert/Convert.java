package com.talratra.guang.convert;

import android.util.Base64;

import androidx.core.text.util.EncodeUtils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Codec of request and answer bodies: {@link #encode} / {@link #decode} use the app's codec
 * ({@link EncodeUtils}), {@link #encrypt} carries the text as Base64, {@link #convert} gives an MD5 digest.
 */
public final class Convert {

    private Convert() {
    }

    public static String encode(String text) {
        return EncodeUtils.aEn3(text);
    }

    public static String encode(JSONObject json) {
        return encode(json.toString());
    }

    public static String decode(String text) {
        return EncodeUtils.aDe3(text);
    }

    public static String encrypt(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String convert(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
