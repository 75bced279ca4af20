package com.welbetec.gaeagame.base.android.utils;

import android.graphics.Bitmap;

/**
 * 处理Bitmap回调接口
 * 
 */
public interface InterfaceBitmap {

	/**
	 * 获取Bitmap数据，执行显示UI等操作
	 * 
	 * @param url
	 * @param bit
	 */
	void getDataOfBitmap(String url, Bitmap bit);
}
