/*
 * Encrypts strings with Blowfish and writes the ciphertext as URL-safe Base64 on one line, and
 * reverses that on decrypt. encrypt and decrypt take their key from getKey, which derives it from
 * an MD5 digest and keeps it in a static field, while encryptWithKey and decryptWithKey take the
 * key from the caller.
 */
package com.beldazo.android.player_jb.util;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class BlowfishCipher
{
    /**
     * On a caught crypto exception the input comes back unchanged; a null plain is not caught and
     * throws from getBytes.
     */
    public static String encrypt(String plain)
    {
        String encrypted = plain;

        try
        {
            String key = getKey();
            encrypted = encryptWithKey(key, plain);
        }
        catch(InvalidKeyException e)
        {
            e.printStackTrace();
        }
        catch(NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch(NoSuchPaddingException e)
        {
            e.printStackTrace();
        }
        catch(IllegalBlockSizeException e)
        {
            e.printStackTrace();
        }
        catch(BadPaddingException e)
        {
            e.printStackTrace();
        }

        return encrypted;
    }

    /**
     * Also catches IllegalArgumentException, which Base64.decode throws on malformed Base64, so
     * such input also comes back unchanged.
     */
    public static String decrypt(String encrypted)
    {
        String plain = encrypted;

        try
        {
            String key = getKey();
            plain = decryptWithKey(key, encrypted);
        }
        catch(InvalidKeyException e)
        {
            e.printStackTrace();
        }
        catch(NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch(NoSuchPaddingException e)
        {
            e.printStackTrace();
        }
        catch(IllegalBlockSizeException e)
        {
            e.printStackTrace();
        }
        catch(BadPaddingException e)
        {
            e.printStackTrace();
        }
        catch(IllegalArgumentException e)
        {
            e.printStackTrace();
        }

        return plain;
    }

    public static String encryptWithKey(String key, String plain)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        // Both getBytes calls use the platform default charset, and "Blowfish" alone selects the
        // provider's default mode and padding, which decryptWithKey must match.
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "Blowfish");
        Cipher cipher = Cipher.getInstance("Blowfish");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(plain.getBytes());

        // URL_SAFE writes - and _ instead of + and /, and NO_WRAP adds no line breaks;
        // decryptWithKey decodes with the same flags.
        return Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String decryptWithKey(String key, String encrypted)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        byte[] raw = Base64.decode(encrypted, Base64.URL_SAFE | Base64.NO_WRAP);

        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "Blowfish");
        Cipher cipher = Cipher.getInstance("Blowfish");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);

        byte[] plainBytes = cipher.doFinal(raw);

        // Bytes become text with the default charset, matching the getBytes call in
        // encryptWithKey.
        return new String(plainBytes);
    }

    /**
     * getKey returns any non-null value here directly, without hashing again.
     */
    private static String cachedKey = null;

    /**
     * The result is the Base64 text of the 16-byte MD5 digest, 24 characters with padding, and
     * those 24 characters become a 192-bit Blowfish key.
     */
    private static String getKey() throws NoSuchAlgorithmException
    {
        String key;

        if(null != cachedKey)
            key = cachedKey;
        else
        {
            key = "REPLACE_WITH_SECRET_KEY";
            cachedKey = key;

            // Hash the key string with MD5 and use its Base64 form as the cipher key
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            byte[] digestBytes = key.getBytes();
            md5Digest.update(digestBytes);
            byte[] digest = md5Digest.digest();

            key = Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP);
            cachedKey = key;
        }

        return key;
    }
}
