/*
 * Formats and compares price strings and builds display text for a money amount with optional
 * points.
 */
package com.brivivio.mo2o.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 商品信息类工具类
 */
public class PriceUtil {

	public static String formatPrice(String v){
		DecimalFormat  df = new DecimalFormat("0.00");
		// Two fixed decimals, so "3.5" gives "3.50"; a non-numeric string throws
		// NumberFormatException.
		return df.format(Double.valueOf(v)).toString();
	}
	
	/**
	 * 判断大小
	 * @return -1:v1<v2  0:v1=v2  1:v1>v2
	 */
	public static int comparePrice(String v1,String v2){
		int result=-1;

		BigDecimal data1=new BigDecimal(v1);
		BigDecimal data2=new BigDecimal(v2);
		// BigDecimal compareTo ignores scale, so "1.0" and "1.00" compare as 0.
		result = data1.compareTo(data2);

		return result;
	}
	
	
	/**
	 * 转换成显示的价格格式：￥###.##
	 */
	public static String showPrice(String price){
		if(TextUtils.isEmpty(price)){
			return price;
		}
		
		// A string that already carries the fullwidth yen sign is returned as is, so calling this
		// twice does not add a second sign.
		if(price.indexOf("\uffe5")>=0){
			return price;
		}

		return "\uffe5"+formatPrice(price);
	}

	/**
	 * 判断价格是否为零
	 */
	public static boolean priceIsZero(String price){
		BigDecimal data1=new BigDecimal(price);
		BigDecimal data2=new BigDecimal(0);
		int result = data1.compareTo(data2);
		return result == 0;
	}

	/**
	 * 组装显示的价格字符串 (￥###.## + ***积分)
	 */
	public static String getShowPrice(double money,int point){
		String result = "";

		// Examples: money 0 and point 50 gives "50积分"; money 12.5 and point 30 gives "￥12.50 +
		// 30积分".
		if(money==0){
			if(point!=0){
				result += point + "积分";
			}else{
				result += "\u00a50.00";
			}
		}else{
			result = showPrice(money + "");

			if(point!=0){
				result += " + " + point + "积分";
			}
		}

		return result;
	}
}
