/*
 * Shared price formatting helpers, plus two flags held as "0"/"1"-style strings in static fields.
 */
package com.brivivio.mo2o.commom;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AppController {

	public static String isFromCanelOrder = "0";

	public static String isFromAppendAddr = "0";

	/**
	 * 货币符号与数值（2位小数）
	 */
	public static String getCurrencySymbol(String prices) {
		// Gives two fixed decimals with the default locale's symbols: "12.5" becomes "¥12.50". A
		// null or non-numeric input throws from Double.valueOf.
		DecimalFormat df = new DecimalFormat("0.00");
		return "¥" + df.format(Double.valueOf(prices)).toString();
	}

	/**
	 * 保留数值（2位小数）
	 */
	public static double resetPrice(double prices) {
		// US symbols keep the decimal point a dot so the text parses back. 3.456 formats as "3.46"
		// and returns 3.46.
		DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
		return Double.valueOf(df.format(prices).toString());
	}

}
