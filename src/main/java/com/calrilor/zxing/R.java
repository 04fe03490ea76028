package com.calrilor.zxing;

public final class R {

	public static final class raw {

		public static final int beep = 2131034112;
	}
}
