/*
 * Checks whether the current time falls within a day range given as two yyyy-MM-dd strings.
 */
package com.brivivio.mo2o.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class GoodsUtils {
    
    /**
     * True when now lies between stime at 00:00:00 and etime at 23:59:59, inclusive. An empty
     * stime or etime, or a ParseException, also gives true; a null argument throws.
     */
    public static boolean isPassDue(String stime,String etime){
    	if(!stime.equals("") && !etime.equals("")){
    		 Calendar c = Calendar.getInstance(Locale.CHINA);
    	     int year =  c.get(Calendar.YEAR);
    	     int month=  c.get(Calendar.MONTH);
    	     int day = c.get(Calendar.DAY_OF_MONTH);
    	     int hour = c.get(Calendar.HOUR_OF_DAY);
    	     int minute = c.get(Calendar.MINUTE);
    	     int second = c.get(Calendar.SECOND);
    	     
    	     // Now is rebuilt as text with unpadded fields (month+1, since Calendar months start
    	     // at 0) and parsed with the same pattern. This compares at whole-second precision.
    	     String now_date = year+"-"+(month+1)+"-"+day+" "+hour+":"+minute+":"+second;
    	     final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
    	     stime += " "+"00:00:00";
    	     etime += " "+"23:59:59";
			try {
				Date d_start = df.parse(stime);
				Date d_end = df.parse(etime);
				Date d_now = df.parse(now_date);
				
		       if( d_now.getTime()<=d_end.getTime()  &&  d_now.getTime()>=d_start.getTime() ){
		    	  return true;
			    }else{
			    	return false;
			    }
			} catch (ParseException e) {
				e.printStackTrace();
			}  
    	}
		return true;  
 }
}
