/*
 * Wraps streams in AES-GCM encryption with a key derived from a text seed. encrypt writes a random
 * salt and the cipher's IV ahead of the ciphertext. decrypt reads them back in the same order and
 * sizes, then rebuilds the same key. Both sides must therefore agree on SALT_LENGTH, IV_LENGTH,
 * the key derivation settings and the tag length. main runs a round trip through byte arrays.
 */
package com.calvotro.ro.core.crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int SALT_LENGTH = 16;
    /**
     * decrypt reads exactly this many IV bytes, so the IV that encrypt writes must be this long
     * too.
     */
    private static final int IV_LENGTH = 12;

    /**
     * Writes a random salt and the cipher's random IV ahead of the encrypted data, so that decrypt
     * can derive the same key from the seed.
     */
    public static final OutputStream encrypt(final OutputStream out, String seed)
        throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidKeySpecException, IOException {
        byte[] salt = new byte[SALT_LENGTH];
        new SecureRandom().nextBytes(salt);
        SecretKeySpec skeySpec = new SecretKeySpec(getKey(seed, salt), ALGORITHM);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // No parameters are given, so the cipher makes its own IV, which is read back below and
        // stored in the clear.
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        out.write(salt);
        out.write(cipher.getIV());
        // The caller must close the returned stream so the final block and authentication tag are
        // written.
        return new CipherOutputStream(out, cipher);
    }

    public static final InputStream decrypt(final InputStream in, String seed)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidKeySpecException, InvalidAlgorithmParameterException, IOException {
        byte[] salt = new byte[SALT_LENGTH];
        byte[] iv = new byte[IV_LENGTH];
        DataInputStream din = new DataInputStream(in);
        // readFully throws EOFException if the input is shorter than the salt and IV header.
        din.readFully(salt);
        din.readFully(iv);
        SecretKeySpec skeySpec = new SecretKeySpec(getKey(seed, salt), ALGORITHM);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The 128-bit tag length must match the one used when encrypting; GCM checks the tag at
        // the end of the stream.
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new GCMParameterSpec(128, iv));
        return new CipherInputStream(in, cipher);
    }

    /**
     * A 128-bit key derived from the seed and the salt with PBKDF2, the same on every provider.
     */
    private static final byte[] getKey(String seed, byte[] salt)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        // 10000 iterations and a 128-bit output; changing either makes data written before
        // unreadable.
        return factory.generateSecret(new PBEKeySpec(seed.toCharArray(), salt, 10000, 128)).getEncoded();
    }

    public static void main(String[] args) {
        try {
            String seed = "Test";
            String text = "Hello World";
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            OutputStream encrypt = CryptoUtils.encrypt(bout, seed);
            encrypt.write(text.getBytes());
            // Closing flushes the GCM tag into bout; without it, decryption would fail the tag
            // check.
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
