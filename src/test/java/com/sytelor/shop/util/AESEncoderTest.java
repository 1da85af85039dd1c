package com.sytelor.shop.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class AESEncoderTest {

    @Test
    public void mainPrintsTheHexCipherAndThePlainTextItDecryptsTo() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            AESEncoder.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String[] lines = printed.toString().split("\\R");
        String hex = lines[0].substring("加密：".length());
        String plain = lines[1].substring("解密：".length());
        assertTrue(hex, hex.matches("[0-9a-f]{32,}"));
        assertTrue(plain, plain.startsWith("SYTELOR_YUNKE@13000000000@"));
        assertEquals(plain, AESEncoder.AESDecode(hex));
        assertNull(AESEncoder.AESEncode(null));
        assertNull(AESEncoder.AESDecode(null));
    }
}
