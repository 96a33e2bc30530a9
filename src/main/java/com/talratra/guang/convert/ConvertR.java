package com.talratra.guang.convert;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the app's private key: what the server encrypted with the public key
 * (unnamed/CryptoJsonUtil).
 */
public final class ConvertR {
    private ConvertR() {
    }

    /**
     * @param base64Ciphertext the cipher text, Base64
     * @param privateKey the PKCS#8 private key, Base64
     * @return the plain text, or null when it cannot be decrypted
     */
    public static String decryptByPrivate(String base64Ciphertext, String privateKey) {
        try {
            byte[] keyBytes = Base64.decode(privateKey, Base64.DEFAULT);
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] plain = cipher.doFinal(Base64.decode(base64Ciphertext, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
