/*
 * Computes an MD5 digest and formats it as lowercase hex.
 */
package appframe.utils.serialize;

import java.security.MessageDigest;

/**
 * MD5摘要，返回32位小写十六进制字符串
 */
public class MD5 {

    public static String encode(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes from sign-extending, so each byte gives
                // exactly two hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
