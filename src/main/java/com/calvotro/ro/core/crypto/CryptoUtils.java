package com.calvotro.ro.core.crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
    private static final String ALGORITHM = "AES";

    public static final OutputStream encrypt(final OutputStream out, String seed)
        throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        SecretKeySpec skeySpec = new SecretKeySpec(getKey(seed), ALGORITHM);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        CipherOutputStream cout = new CipherOutputStream(out, cipher);
        return cout;
    }

    public static final InputStream decrypt(final InputStream in, String seed)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException{
        SecretKeySpec skeySpec = new SecretKeySpec(getKey(seed), ALGORITHM);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        CipherInputStream cin = new CipherInputStream(in, cipher);
        return cin;
    }

    private static final byte[] getKey(String seed) throws NoSuchAlgorithmException {
        KeyGenerator kgen = KeyGenerator.getInstance(ALGORITHM);
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        sr.setSeed(seed.getBytes());
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        byte[] raw = skey.getEncoded();
        return raw;
    }

    public static void main(String[] args) {
        try {
            String seed = "Test";
            String text = "Hello World";
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            OutputStream encrypt = CryptoUtils.encrypt(bout, seed);
            encrypt.write(text.getBytes());
            encrypt.close();
            String encrypted = new String(bout.toByteArray());
            System.out.println(encrypted);

            // Decrypt the raw cipher bytes; a String round trip would corrupt them.
            ByteArrayInputStream bin = new ByteArrayInputStream(bout.toByteArray());
            InputStream in = CryptoUtils.decrypt(bin, seed);
            byte[] read = new byte[1024];
            int count = in.read(read);
            byte[] data = new byte[count];
            System.arraycopy(read, 0, data, 0, count);
            String result = new String(data);
            System.out.println(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
