/*
 * Holds per-context state for the Gravity engine SDK: the context used elsewhere to look up the
 * open ad id, a prefs value built from IndexedInitializer(2, this) inside a LazyValue, the sdk
 * instance once set, and a testMode flag that turns on logging in the init callback. decryptAes
 * and encryptAes are static and share no state, and both use AES/CBC/PKCS5Padding with Base64
 * without line breaks.
 */
package app.sdk.init;

import android.content.Context;
import android.util.Base64;

import app.func.IndexedInitializer;
import app.lang.LazyValue;
import app.text.TextCharsets;

import cn.gravity.android.GravityEngineSDK;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class GravityEngineHelper {
    public final Context context;
    public final LazyValue prefs;
    public GravityEngineSDK sdk;
    public boolean testMode;

    public GravityEngineHelper(Context applicationContext) {
        this.context = applicationContext;

        this.prefs = new LazyValue(new IndexedInitializer(2, this));
    }

    // Returns an empty string when decryption fails
    public static String decryptAes(String ciphertext, String key, String iv) {
        try {
            Charset charset = Charset.forName("ASCII");
            // Key bytes come from ASCII here, while encryptAes uses TextCharsets.DEFAULT.
            byte[] secretKey = key.getBytes(charset);
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] ivBytes = iv.getBytes(TextCharsets.DEFAULT);
            // The key must be 16, 24 or 32 bytes and the IV 16 bytes, or init throws.
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(ivBytes));
            // Base64 without line breaks, as encryptAes writes it.
            byte[] decodedEncrypted = Base64.decode(ciphertext, Base64.NO_WRAP);
            // A wrong key, IV or ciphertext usually surfaces here as a BadPaddingException, which
            // the catch turns into the empty result.
            byte[] finalData = cipher.doFinal(decodedEncrypted);
            return new String(finalData, Charset.forName("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encryptAes(String plaintext, String key, String iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Length is counted in chars, and any other length returns an empty string without
        // throwing, so 24- and 32-char keys are refused here though decryptAes accepts them.
        if (key.length() != 16) {
            return "";
        } else {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            byte[] secretKey = key.getBytes(TextCharsets.DEFAULT);
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey, "AES");
            byte[] ivBytes = iv.getBytes(TextCharsets.DEFAULT);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);

            // The IV must be 16 bytes.
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            Charset charset = Charset.forName("utf-8");

            byte[] plainTextBytes = plaintext.getBytes(charset);
            // PKCS5 padding always adds 1 to 16 bytes: a 5-byte text gives 16 bytes and a 16-byte
            // text gives 32, which Base64 below turns into 44 chars.
            byte[] data = cipher.doFinal(plainTextBytes);

            return Base64.encodeToString(data, Base64.NO_WRAP);
        }
    }
}
