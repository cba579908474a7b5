/*
 * Checks CryptoUtils round trips through streams: text encrypted with one seed decrypts with the
 * same seed and not with another. It also checks that two encryptions of the same text differ, and
 * that repeated 16-byte plaintext blocks leave no repeated 16-byte windows in the output.
 */
package com.calvotro.ro.core.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.Test;

public class CryptoUtilsTest {

    private static byte[] encrypt(String text, String seed) throws Exception {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        // The stream is closed before the bytes are read, so everything written reaches bout.
        OutputStream out = CryptoUtils.encrypt(bout, seed);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return bout.toByteArray();
    }

    private static String decrypt(byte[] data, String seed) throws Exception {
        InputStream in = CryptoUtils.decrypt(new ByteArrayInputStream(data), seed);
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try {
            // A read error is taken as a wrong seed and gives null, so the wrong-seed assertion
            // accepts either null or different text.
            in.transferTo(bout);
        } catch (IOException wrongKey) {
            return null;
        }
        return bout.toString("UTF-8");
    }

    @Test
    public void theSameSeedGivesTheTextBackAndAnotherDoesNot() throws Exception {
        byte[] secret = encrypt("level 3, score 120", "seed-one");
        assertNotEquals("level 3, score 120", new String(secret, "UTF-8"));
        assertEquals("level 3, score 120", decrypt(secret, "seed-one"));
        assertNotEquals("level 3, score 120", decrypt(secret, "seed-two"));
    }

    @Test
    public void theSameTextNeverGivesTheSameBytesNorRepeatedBlocks() throws Exception {
        // The text is one 16-character run written twice, so encrypting blocks independently would
        // repeat a 16-byte block.
        String text = "0123456789abcdef0123456789abcdef";
        byte[] secret = encrypt(text, "seed-one");
        assertFalse(Arrays.equals(secret, encrypt(text, "seed-one")));
        // Compares every 16-byte window with the 16 bytes that follow it; the loop stops once i +
        // 32 would pass the end.
        for (int i = 0; i + 32 <= secret.length; i++) {
            assertFalse(Arrays.equals(secret, i, i + 16, secret, i + 16, i + 32));
        }
    }
}
