/*
 * Converts between date strings and Dates using shared static SimpleDateFormat patterns, and
 * builds labels for dates relative to today. Most methods catch parse failures and return an empty
 * string, null, 0 or a default flag instead of throwing. The label methods compare only the month
 * and day, so the year is ignored.
 */
package com.brivivio.mo2o.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    public static SimpleDateFormat F_N_YYYYMMddHHMMSS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat F_N_YYYYMMddHHMM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat F_N_YYYYMMdd = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat F_N_HMM = new SimpleDateFormat("H:mm");
    public static SimpleDateFormat F_P_MMdd = new SimpleDateFormat("MM.dd");
    public static SimpleDateFormat F_ZN_MMdd = new SimpleDateFormat("MM月dd日");

    /**
     * Walks back one day at a time from today for dayName.length steps. If preDate's "MM月dd日"
     * matches the day i days ago, it returns dayName[i]; otherwise it returns the formatted date.
     * For example, with {"今天","昨天"} and a date from yesterday, it returns "昨天".
     */
    public static String getLogicTime(Date preDate,String[] dayName) {
        String preTimeStr = "";
        try {
            preTimeStr = F_ZN_MMdd.format(preDate);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 0);
            String dayStr = "";
            for (int i = 0; i < dayName.length; i++) {
                dayStr = F_ZN_MMdd.format(c.getTime());
                if (dayStr.equals(preTimeStr)){
                    preTimeStr = dayName[i];
                    break;
                }
                c.add(Calendar.DATE, -1);
            }
        } catch (Exception e) {
            preTimeStr = "";
        }
        return preTimeStr;
    }
    /**
     * Walks forward from today instead of back. A match returns the day name plus the time, with
     * ":00" shortened to "时", so 9:00 tomorrow with {"今天","明天"} gives "明天9时" and 9:30 gives
     * "明天9:30". With no match it returns "MM.dd", and it returns "" on any exception.
     */
    public static String getPrTime(Date preDate,String[] dayName) {
        String preTimeStr = "";
        try {
            preTimeStr = F_P_MMdd.format(preDate);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 0);
            String dayStr = "";
            for (int i = 0; i < dayName.length; i++) {
                dayStr = F_P_MMdd.format(c.getTime());
                if (dayStr.equals(preTimeStr)){
                    String hmmStr = F_N_HMM.format(preDate);
                    String[] hHmmStr = hmmStr.split(":");
                    if (hHmmStr.length>=2) {
                        if (hHmmStr[1].equalsIgnoreCase("00")) {
                            hmmStr = hHmmStr[0] + "时";
                        }
                    }
                    preTimeStr = dayName[i] + hmmStr;
                    break;
                }
                c.add(Calendar.DATE, 1);
            }
        } catch (Exception e) {
            preTimeStr = "";
        }
        return preTimeStr;
    }

    public static boolean isNOtToday(String dataStrIn) {
        boolean res = true;
        try {
            Date currDate = new Date();
            // Formatting then parsing drops the clock time, so now becomes today's midnight, the
            // same basis as the parsed input.
            long currDateMillis = F_N_YYYYMMdd.parse(F_N_YYYYMMdd.format(currDate)).getTime();
            long dataMillis = F_N_YYYYMMdd.parse(dataStrIn).getTime();
            long day = 24 * 60 * 60 * 1000;
            // Whole days since the input date: yesterday gives 1, today gives 0 and a future date
            // gives a negative value.
            long d = (currDateMillis - dataMillis)/day;

            Log.i("tag","d="+d);
            // Today or later counts as today; a failed parse leaves the result true.
            if (d<=0)
                res = false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Input must be "yyyy-MM-dd HH:mm:ss"; a bad input or pattern gives "".
     */
    public static String getDateStr(String dateIn,String toFormatStr){
        String s = "";
        try {
            Date dayDate = F_N_YYYYMMddHHMMSS.parse(dateIn);
            SimpleDateFormat toFormat = new SimpleDateFormat(toFormatStr);
            s = toFormat.format(dayDate);
        } catch (Exception e) {
        }
        return s;
    }
    public static String getDateStr(String dateIn,SimpleDateFormat toFormat){
        String s = "";
        try {
            Date dayDate = F_N_YYYYMMddHHMMSS.parse(dateIn);
            s = toFormat.format(dayDate);
        } catch (Exception e) {
        }
        return s;
    }
    public static String getDateStr(Date date,SimpleDateFormat toFormat){
        String s = "";
        try {
            s = toFormat.format(date);
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Returns null when parsing fails.
     */
    public static Date getDate(String dateIn,SimpleDateFormat fromFormat){
        Date dayDate = null;
        try {
            dayDate = fromFormat.parse(dateIn);
        } catch (Exception e) {
        }
        return dayDate;
    }

    //时间间隔（毫秒）
    public static long getTwoDayIntervals(String startTime,String endTime){
        long d1 = 0;
        long d2 = 0;
        try {
            d1 = F_N_YYYYMMddHHMMSS.parse(startTime).getTime();
            d2 = F_N_YYYYMMddHHMMSS.parse(endTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return Math.abs(d1-d2);
    }
    /**
     * @param timeMillis 毫秒
     * @return 格式为 "dd天 HH:mm:ss" 的时长
     */
    public static String timeMillisFormat(long timeMillis){
        // For example, 90061000 ms is 90061 s, which gives 1 day, 1 hour, 1 minute and 1 second,
        // so the result is "01天 01:01:01"; %02d only pads, so 100 or more days print in full.
        long days = timeMillis / 1000 / 60 / 60 / 24;
        long hours = ((timeMillis / 1000 / 60 / 60) % 24);
        long minutes = ((timeMillis / 1000 / 60) % 60);
        long second = ((timeMillis / 1000) % 60);
        return String.format("%02d", days)+"天 "+String.format("%02d", hours)+":"+String.format("%02d", minutes)+":"+String.format("%02d", second);
    }
}
