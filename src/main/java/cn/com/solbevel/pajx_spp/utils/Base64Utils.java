/*
 * Standalone Base64 codec using the standard alphabet with '=' padding. A static block fills a
 * 128-entry reverse table, from ASCII char to 6-bit value with -1 for non-alphabet chars, and a
 * 64-entry forward table. encode walks the input in 3-byte groups and writes 4 chars for each.
 * decode first compacts whitespace out of the char array, then reads 4-char groups and lets only
 * the final group carry padding. Null input gives null from both methods, and malformed input
 * makes decode return null instead of throwing.
 */
package cn.com.solbevel.pajx_spp.utils;

public class Base64Utils {

    public static final int BASELENGTH = 128;
    public static final int LOOKUPLENGTH = 64;
    public static final int TWENTYFOURBITGROUP = 24;
    public static final int EIGHTBIT = 8;
    public static final int SIXTEENBIT = 16;
    public static final int FOURBYTE = 4;
    public static final int SIGN = -128;
    public static char PAD = '=';
    /**
     * Indexed by char code. An entry of -1 marks a char outside the alphabet; '=' is also -1, so
     * it is accepted only in the final group, through isPadChar.
     */
    public static byte[] base64Alphabet = new byte[BASELENGTH];
    public static char[] lookUpBase64Alphabet = new char[LOOKUPLENGTH];

    // Populating the lookup and character arrays
    static {
        for (int i = 0; i < BASELENGTH; ++i) {
            base64Alphabet[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            base64Alphabet[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            base64Alphabet[i] = (byte) (i - 'a' + 26);
        }

        for (int i = '9'; i >= '0'; i--) {
            base64Alphabet[i] = (byte) (i - '0' + 52);
        }

        base64Alphabet['+'] = 62;
        base64Alphabet['/'] = 63;

        for (int i = 0; i <= 25; i++)
            lookUpBase64Alphabet[i] = (char) ('A' + i);

        for (int i = 26, j = 0; i <= 51; i++, j++)
            lookUpBase64Alphabet[i] = (char) ('a' + j);

        for (int i = 52, j = 0; i <= 61; i++, j++)
            lookUpBase64Alphabet[i] = (char) ('0' + j);
        lookUpBase64Alphabet[62] = (char) '+';
        lookUpBase64Alphabet[63] = (char) '/';

    }

    /**
     * base64解码
     */
    public static byte[] decode(String base64) {

        if (base64 == null)
            return null;

        char[] data = base64.toCharArray();
        // 删除空白字符
        int size = stripWhitespace(data);

        // The length after whitespace removal must be a multiple of 4, so unpadded input such as
        // "QUI" returns null.
        if (size % FOURBYTE != 0) {
            return null; // 长度错误
        }

        int dataBlocks = size / FOURBYTE;

        // Empty or whitespace-only input decodes to an empty array.
        if (dataBlocks == 0)
            return new byte[0];

        // Sized as if every group were full; it is trimmed below when the last group has padding.
        byte[] decodedData = new byte[dataBlocks * 3];

        int tail = 0;
        int dataIndex = 0;
        int outIndex = 0;
        char d1, d2, d3, d4;

        // Every group except the last is decoded here; a pad char inside one of them fails the
        // validity check and returns null.
        while (tail < dataBlocks - 1) {

            d1 = data[dataIndex++];
            if (!isValidBase64Char(d1))
                return null;

            d2 = data[dataIndex++];
            if (!isValidBase64Char(d2))
                return null;

            d3 = data[dataIndex++];
            if (!isValidBase64Char(d3))
                return null;

            d4 = data[dataIndex++];
            if (!isValidBase64Char(d4))
                return null;

            byte b1 = base64Alphabet[d1];
            byte b2 = base64Alphabet[d2];
            byte b3 = base64Alphabet[d3];
            byte b4 = base64Alphabet[d4];

            // Recombines four 6-bit values into three bytes. For example, "TWFu" gives 19, 22, 5,
            // 46, which become 0x4D, 0x61, 0x6E.
            decodedData[outIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            decodedData[outIndex++] = (byte) ((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf));
            decodedData[outIndex++] = (byte) ((b3 << 6) | b4);

            tail++;
        }

        d1 = data[dataIndex++];
        if (!isValidBase64Char(d1))
            return null;
        d2 = data[dataIndex++];
        if (!isValidBase64Char(d2))
            return null;

        d3 = data[dataIndex++];
        d4 = data[dataIndex++];

        // In the last group, two pads produce one output byte and a single pad in fourth place
        // produces two. A pad only in third place returns null.
        if (!isValidBase64Char(d3) || !isValidBase64Char(d4)) {

            if (isPadChar(d3) && isPadChar(d4)) {
                // Check if we have enough information to determine if we have a
                // validly encoded string.
                byte b1 = base64Alphabet[d1];
                byte b2 = base64Alphabet[d2];

                // Check that the bits not part of the encoded byte were in fact
                // 0.
                if ((b2 & 0xf) != 0) {
                    return null;
                }

                byte[] tmp = new byte[tail * 3 + 1];
                System.arraycopy(decodedData, 0, tmp, 0, tail * 3);
                // Here outIndex equals tail * 3, the first slot after the copied full groups.
                tmp[outIndex] = (byte) (b1 << 2 | b2 >> 4);

                return tmp;

            } else if (isPadChar(d3) || !isPadChar(d4)) {
                return null;
            }

            byte b1 = base64Alphabet[d1];
            byte b2 = base64Alphabet[d2];
            byte b3 = base64Alphabet[d3];

            // With one pad, two bytes fill 16 of the 18 bits, so b3's low 2 bits must be zero.
            if ((b3 & 0x03) != 0) {
                return null;
            }

            byte[] tmp = new byte[tail * 3 + 2];
            System.arraycopy(decodedData, 0, tmp, 0, tail * 3);

            tmp[outIndex++] = (byte) (b1 << 2 | b2 >> 4);
            tmp[outIndex] = (byte) ((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf));

            return tmp;
        } else {

            // With no padding, the last group decodes into the final three slots of the full-size
            // array.
            byte b1 = base64Alphabet[d1];
            byte b2 = base64Alphabet[d2];
            byte b3 = base64Alphabet[d3];
            byte b4 = base64Alphabet[d4];

            decodedData[outIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            decodedData[outIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            decodedData[outIndex++] = (byte) (b4 | (b3 << 6));
        }

        return decodedData;

    }

    /**
     * base64编码
     */
    public static String encode(byte[] binaryData) {

        if (binaryData == null)
            return null;

        // Works in bit counts: a remainder of 8 or 16 means one or two trailing bytes, and each
        // case pads the output to a full 4 chars.
        int lengthDataBits = binaryData.length * EIGHTBIT;
        if (lengthDataBits == 0) {
            return "";
        }

        int fewerThan24bits = lengthDataBits % TWENTYFOURBITGROUP;
        int numberTriplets = lengthDataBits / TWENTYFOURBITGROUP;
        char encodedData[] = null;

        // The output length is always a multiple of 4; for example, 4 input bytes give 1 triplet
        // plus a remainder of 8, so 8 chars.
        encodedData = (fewerThan24bits != 0) ? new char[(numberTriplets + 1) * 4]
                : new char[numberTriplets * 4];

        byte k = 0;
        byte l = 0;
        byte b1 = 0;
        byte b2 = 0;
        byte b3 = 0;

        int encodedIndex = 0;
        int dataIndex = 0;

        for (int i = 0; i < numberTriplets; i++) {
            b1 = binaryData[dataIndex++];
            b2 = binaryData[dataIndex++];
            b3 = binaryData[dataIndex++];

            l = (byte) (b2 & 0xf);
            k = (byte) (b1 & 0x03);

            // Java's >> sign-extends negative bytes, so the XOR clears the copied sign bits. For
            // example, for b1 = (byte)0xFF, >> 2 gives 0xFF, and ^ 0xc0 turns that into 0x3F,
            // which is 63.
            byte val1 = (b1 & SIGN) == 0 ? (byte) (b1 >> 2)
                    : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = (b2 & SIGN) == 0 ? (byte) (b2 >> 4)
                    : (byte) ((b2) >> 4 ^ 0xf0);
            byte val3 = (b3 & SIGN) == 0 ? (byte) (b3 >> 6)
                    : (byte) ((b3) >> 6 ^ 0xfc);

            encodedData[encodedIndex++] = lookUpBase64Alphabet[val1];
            // k carries b1's low 2 bits into the top of the second index, and l carries b2's low 4
            // bits into the top of the third.
            encodedData[encodedIndex++] = lookUpBase64Alphabet[val2 | (k << 4)];
            encodedData[encodedIndex++] = lookUpBase64Alphabet[(l << 2) | val3];
            encodedData[encodedIndex++] = lookUpBase64Alphabet[b3 & 0x3f];
        }

        // form integral number of 6-bit groups
        if (fewerThan24bits == EIGHTBIT) {
            // One leftover byte becomes two chars and two pads, with its low 2 bits zero-filled;
            // for example, 0x41 gives "QQ==".
            b1 = binaryData[dataIndex];
            k = (byte) (b1 & 0x03);

            byte val1 = (b1 & SIGN) == 0 ? (byte) (b1 >> 2)
                    : (byte) ((b1) >> 2 ^ 0xc0);

            encodedData[encodedIndex++] = lookUpBase64Alphabet[val1];
            encodedData[encodedIndex++] = lookUpBase64Alphabet[k << 4];
            encodedData[encodedIndex++] = PAD;
            encodedData[encodedIndex++] = PAD;
        } else if (fewerThan24bits == SIXTEENBIT) {
            // Two leftover bytes give three chars and one pad; the third char holds b2's low 4
            // bits shifted left by 2.
            b1 = binaryData[dataIndex];
            b2 = binaryData[dataIndex + 1];

            l = (byte) (b2 & 0xf);
            k = (byte) (b1 & 0x03);

            byte val1 = (b1 & SIGN) == 0 ? (byte) (b1 >> 2)
                    : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = (b2 & SIGN) == 0 ? (byte) (b2 >> 4)
                    : (byte) ((b2) >> 4 ^ 0xf0);

            encodedData[encodedIndex++] = lookUpBase64Alphabet[val1];
            encodedData[encodedIndex++] = lookUpBase64Alphabet[val2 | (k << 4)];
            encodedData[encodedIndex++] = lookUpBase64Alphabet[l << 2];
            encodedData[encodedIndex++] = PAD;
        }

        return new String(encodedData);
    }

    public static boolean isWhitespace(char ch) {
        return ch == 0x20 || ch == 0x09 || ch == 0x0d || ch == 0x0a;
    }

    public static boolean isPadChar(char ch) {
        return ch == PAD;
    }

    public static boolean isValidBase64Char(char ch) {
        // The < 128 check stops non-ASCII chars from indexing past the table.
        return ch < 128 && base64Alphabet[ch] != -1;
    }

    /**
     * 删除空白字符
     *
     * @param data 待处理的字符数组
     * @return 去除空白后的有效长度
     */
    public static int stripWhitespace(char[] data) {
        // Moves non-whitespace chars toward the front of the same array and returns how many were
        // kept. For example, "QQ", newline, "==" becomes "QQ==" with size 4.
        if (data == null)
            return 0;
        int size = data.length;
        int idx = 0;
        for (int i = 0; i < size; i++) {
            if (!isWhitespace(data[i]))
                data[idx++] = data[i];
        }
        return idx;
    }
}
