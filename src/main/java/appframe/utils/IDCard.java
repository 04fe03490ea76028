/*
 * Validates a 15- or 18-character identity number and returns an empty string when it is valid, or
 * an error message otherwise.
 */
package appframe.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 身份证号校验
 */
public class IDCard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * @return 有效时返回""，否则返回错误说明
     * @throws ParseException 出生日期无法解析
     */
    public static String IDCardValidate(String idStr) throws ParseException {
        if (idStr == null || !idStr.matches("\\d{15}|\\d{17}[\\dXx]")) {
            return "身份证号码长度应该为15位或18位，15位应全为数字，18位前17位应为数字。";
        }
        // A 15-digit number gets 19 inserted after its sixth digit so its 6-digit birth date
        // becomes 8 digits, e.g. 800101 becomes 19800101; both forms then share one layout.
        String ai = idStr.length() == 18 ? idStr.substring(0, 17)
                : idStr.substring(0, 6) + "19" + idStr.substring(6, 15);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing makes an impossible date such as month 13 throw ParseException instead of
        // rolling over.
        format.setLenient(false);
        Date birthday = format.parse(ai.substring(6, 14));
        Calendar cal = Calendar.getInstance();
        cal.setTime(birthday);
        if (birthday.after(new Date()) || cal.get(Calendar.YEAR) < 1900) {
            return "身份证生日不在有效范围。";
        }
        if (idStr.length() == 18) {
            // The weighted sum of the first 17 digits mod 11 indexes CHECK_CODES; e.g. a remainder
            // of 2 requires X as the last character, in either case.
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (ai.charAt(i) - '0') * WEIGHTS[i];
            }
            if (Character.toUpperCase(idStr.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
                return "身份证无效，不是合法的身份证号码。";
            }
        }
        return "";
    }
}
