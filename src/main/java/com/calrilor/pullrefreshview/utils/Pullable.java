package com.calrilor.pullrefreshview.utils;

/*
* 能够拉动的接口
* */
public interface Pullable {
	boolean isGetTop();//是否在顶部

	boolean isGetBottom();//是否在底部
}
