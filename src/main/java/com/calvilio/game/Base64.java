/*
 * Converts bytes to and from text in the standard 64-character Base64 alphabet with '=' padding.
 * encode writes one unbroken line. decode skips characters outside the alphabet at both ends. When
 * the text is over 76 characters with '\r' at index 76, decode also steps over a two-character
 * break after every 76 characters. Both size their output array from the input length before
 * filling it.
 */
package com.calvilio.game;

import java.util.Arrays;

public class Base64 {

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    /**
     * Maps a character code to its 6-bit value, or -1 for anything outside the alphabet. '=' maps
     * to 0, so padding adds only zero bits.
     */
    private static final int[] DECODE_TABLE = new int[256];

    static {
        Arrays.fill(DECODE_TABLE, -1);
        for (int i = 0; i < ALPHABET.length; i++) {
            DECODE_TABLE[ALPHABET[i]] = i;
        }
        DECODE_TABLE['='] = 0;
    }

    /**
     * Both null and empty input give an empty string.
     */
    public static final String encode(byte[] data) {
        return new String(encodeChars(data));
    }

    public static final byte[] decode(String input) {
        int relevantLength = input.length();
        if (relevantLength == 0) {
            return new byte[0];
        }
        int startIdx = 0;
        int endIdx = relevantLength - 1;
        // Stray characters at the ends, such as spaces or line breaks, are skipped by moving the
        // two bounds inward.
        while (startIdx < endIdx && DECODE_TABLE[input.charAt(startIdx) & 0xFF] < 0) {
            startIdx++;
        }
        while (endIdx > 0 && DECODE_TABLE[input.charAt(endIdx) & 0xFF] < 0) {
            endIdx--;
        }
        int padding = 0;
        // Counts at most two '=' at the end. With the text "QQ==", endIdx sits on the last '=' and
        // padding becomes 2.
        if (input.charAt(endIdx) == '=') {
            padding++;
            if (input.charAt(endIdx - 1) == '=') {
                padding++;
            }
        }
        int len = endIdx - startIdx + 1;
        int newlineCount = 0;
        if (relevantLength > 76) {
            if (input.charAt(76) == '\r') {
                // Assumes a two-character break after every 76 characters. With 158 characters,
                // 158 / 78 = 2 breaks, doubled to 4 skipped characters.
                newlineCount = len / 78;
            }
            newlineCount <<= 1;
        }
        // Six bits per character and eight per byte, minus one byte per '='. For "QQ==" that is 4
        // * 6 / 8 - 2 = 1 byte.
        int neededBytes = ((len - newlineCount) * 6 >> 3) - padding;
        byte[] result = new byte[neededBytes];
        // Counts the bytes that come from complete 4-character groups; the remaining one or two
        // bytes are built in the tail below.
        int mainBlocks = neededBytes / 3 * 3;
        int resultIdx = 0;
        int charIdx = startIdx;
        int wrapCount = 0;
        while (resultIdx < mainBlocks) {
            int val1 = (DECODE_TABLE[input.charAt(charIdx++)] << 18)
                    | (DECODE_TABLE[input.charAt(charIdx++)] << 12)
                    | (DECODE_TABLE[input.charAt(charIdx++)] << 6)
                    | DECODE_TABLE[input.charAt(charIdx++)];

            result[resultIdx++] = (byte) (val1 >> 16);
            result[resultIdx++] = (byte) (val1 >> 8);
            result[resultIdx++] = (byte) val1;

            // Nineteen groups of 4 characters make one 76-character line.
            if (newlineCount > 0 && ++wrapCount == 19) {
                // skip the line separator after every 76 characters
                charIdx += 2; 
                wrapCount = 0;
            }
        }
        if (resultIdx < neededBytes) {
            int lastVal = 0;
            int processed = 0;
            while (charIdx <= endIdx - padding) {
                // Tail characters are packed from the top 6 bits down. For "QQ==", Q (16) gives 16
                // << 18, and the single byte is that value >> 16, which is 64.
                lastVal |= DECODE_TABLE[input.charAt(charIdx++)] << (18 - processed * 6);
                processed++;
            }
            int shiftBytes = 16;
            while (resultIdx < neededBytes) {
                result[resultIdx++] = (byte) (lastVal >> shiftBytes);
                shiftBytes -= 8;
            }
        }
        return result;
    }

    private static char[] encodeChars(byte[] input) {
        int inputLen = (input != null) ? input.length : 0;
        if (inputLen == 0) {
            return new char[0];
        }
        int completeGroups = inputLen / 3 * 3;
        int remainder = inputLen - completeGroups;  
        // The output length is the input rounded up to whole 3-byte groups of 4 characters each,
        // so 5 bytes give 8 characters.
        int outputLen = ((inputLen - 1) / 3 + 1) << 2;  
        char[] result = new char[outputLen];  
        int inIdx = 0;
        int outIdx = 0;
        while (inIdx < completeGroups) {
            int threeBytes = (input[inIdx++] & 0xFF) << 16
                           | (input[inIdx++] & 0xFF) << 8
                           | (input[inIdx++] & 0xFF);
            result[outIdx++] = ALPHABET[(threeBytes >>> 18) & 0x3F];
            result[outIdx++] = ALPHABET[(threeBytes >>> 12) & 0x3F];
            result[outIdx++] = ALPHABET[(threeBytes >>> 6) & 0x3F];
            result[outIdx++] = ALPHABET[threeBytes & 0x3F];
        }
        if (remainder > 0) { 
            // The one or two leftover bytes form an 18-bit value. A single byte 77 gives 77 << 10
            // = 78848, which splits into 19 and 16, followed by two '='.
            int shifted = ((input[completeGroups] & 0xFF) << 10)
                        | (remainder == 2 ? ((input[inputLen - 1] & 0xFF) << 2) : 0);
            result[outputLen - 4] = ALPHABET[shifted >> 12];
            result[outputLen - 3] = ALPHABET[(shifted >>> 6) & 0x3F];
            result[outputLen - 2] = (remainder == 2) ? ALPHABET[shifted & 0x3F] : '=';
            result[outputLen - 1] = '=';
        }
        return result;
    }
}
