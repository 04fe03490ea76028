/*
 * Accepts a mobile number only if it is exactly 11 digits starting with 1; null fails.
 * isPhoneNumberValid applies the same check.
 */
package appframe.utils;

/**
 * 格式校验
 */
public class FormatUtil {

    /**
     * 手机号：11位数字，以1开头
     */
    public static boolean isMobile(String str) {
        return str != null && str.matches("1\\d{10}");
    }

    public static boolean isPhoneNumberValid(String str) {
        return isMobile(str);
    }
}
