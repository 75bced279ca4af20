/*
 * Runs one signed multipart upload on a new thread and reports the outcome to a Handler as a
 * message carrying the caller's tag. The request sends game and origin as form fields, plus a Date
 * header and an Authorization header. The header's signature covers the request target and that
 * same date text, and it declares hmac-sha256 with game as the key id.
 */
package com.welbetec.cufsdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welbetec.cufsdk.http.HttpManager;
import com.welbetec.cufsdk.utils.SignUtil;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GaeaCUFRequest {

	private Handler handler;
	private File file;
	private String game, key, origin;
	private long tag;


	public GaeaCUFRequest(Handler handler, File file, String game, String key, String origin, long tag) {
		this.handler = handler;
		this.file = file;
		this.game = game;
		this.key = key;
		this.origin = origin;
		this.tag = tag;
	}

	public void UploadFile() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				Map<String, String> map = new HashMap<>();
				map.put("game", game);
				map.put("origin", origin);

				// One date string feeds both the signed text and the Date header, so the two carry
				// identical text.
				String currentTime = new Date().toString();
				String signatureString = "(request-target): post /upload\n";//拼接签名字符串
				signatureString += "date: " + currentTime + "\n";
				//签名串
				String signature = SignUtil.sign(key, signatureString).trim();
				String accessControl = "Signature keyId=\"" + game + "\",algorithm=\"hmac-sha256\",headers=\"(request-target) date\",signature=\""
						+ signature
						+ "\"";
				//上传方法
				String fileUrl = HttpManager.getInstance().postFile(GaeaCUFConstant.BOSUploadUrl, file, map, currentTime, accessControl);

				// postFile returns null on any exception or non-200 status. Null and empty results
				// both become the failure message, which carries only the tag.
				if (TextUtils.isEmpty(fileUrl)) {
					Message message = new Message();
					message.what = GaeaCUFConstant.UPLOAD_FILE_FAILED;

					Bundle bundle = new Bundle();
					bundle.putLong("tag", tag);
					message.setData(bundle);
					handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = GaeaCUFConstant.UPLOAD_FILE_SUCCESS;
					Bundle bundle = new Bundle();
					bundle.putLong("tag", tag);
					bundle.putString("fileUrl", fileUrl);
					message.setData(bundle);
					handler.sendMessage(message);
				}
			}
		}).start();
	}
}
