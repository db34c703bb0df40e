package com.zenvetia.exam.net.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The values handed to the web pages are encrypted and come back with the same key only. */
@RunWith(RobolectricTestRunner.class)
public class AESEncryptionTest {

    @Test
    public void encryptedTextDecryptsBackWithItsKeyOnly() throws Exception {
        String encrypted = AESEncryption.encrypt("13800000000", AESEncryption.primaryKey);

        assertNotEquals("13800000000", encrypted);
        assertEquals("13800000000", AESEncryption.decrypt(encrypted, AESEncryption.primaryKey));
        try {
            assertNotEquals("13800000000", AESEncryption.decrypt(encrypted, AESEncryption.secretKey));
        } catch (Exception expected) {
            // a wrong key usually breaks the padding
        }
    }
}
