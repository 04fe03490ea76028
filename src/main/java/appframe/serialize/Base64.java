/*
 * Encodes bytes as a standard Base64 string without line breaks, using the platform encoder.
 */
package appframe.serialize;

/**
 * Base64编码（标准字母表，不换行），用于接口参数与上传数据
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
