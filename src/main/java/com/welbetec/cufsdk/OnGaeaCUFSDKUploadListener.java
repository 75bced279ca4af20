package com.welbetec.cufsdk;

public interface OnGaeaCUFSDKUploadListener {

	/**
	 * 成功则返回文件URL路径，失败返回null
	 * @param PathUrl 文件URL路径
	 */
	void onGaeaCUFSDKUpload(String PathUrl);
}
