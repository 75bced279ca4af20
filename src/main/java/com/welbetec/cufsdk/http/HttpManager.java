/*
 * Sends a file and text fields as a hand-built multipart/form-data POST and returns the response
 * body only for status 200. The body is written in this order: a leading blank line, one part per
 * text field, one part holding the whole file, then the closing boundary. Every failure ends in
 * null, after the stream is closed and the connection is dropped.
 */
package com.welbetec.cufsdk.http;

import com.welbetec.cufsdk.utils.GaeaCUFLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public class HttpManager {

	private static HttpManager instance;

	private HttpManager() {

	}

	public static HttpManager getInstance() {
		if (instance == null) {
			synchronized (HttpManager.class) {
				instance = new HttpManager();
			}
		}
		return instance;
	}

	/**
	 * 檔案上傳
	 * @param RequestURL 上傳地址
	 * @param file 需要上傳的文件
	 * @param dataParams 上傳需要的其他的信息
	 * @param currentTime 時間戳
	 * @param accessControl 簽名信息
	 * @return 成功時返回伺服器回應內容，否則返回null
	 */
	public String postFile(String RequestURL, File file, Map<String, String> dataParams,
						   String currentTime,String accessControl) {
		GaeaCUFLog.d(RequestURL);
		String END_STRING = "\r\n";
		String CHARSET = "utf-8";
		// A random UUID makes a clash with the content unlikely. The same value goes into the
		// Content-Type header and into every delimiter.
		String BOUNDARY = UUID.randomUUID().toString(); //邊界標識   隨機生成
		String PREFIX = "--", LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data";   //內容類型

		HttpURLConnection mConnection = null;
		DataOutputStream mDataOutputStream = null;
		try {
			URL url = new URL(RequestURL);
			mConnection = (HttpURLConnection) url.openConnection();
			mConnection.setConnectTimeout(20 * 1000);
			mConnection.setRequestMethod("POST");
			mConnection.setRequestProperty("Date", currentTime);
			mConnection.setRequestProperty("Authorization",accessControl);
			mConnection.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
			mConnection.setDoInput(true);//從主機讀取資料
			mConnection.setDoOutput(true);//傳送檔案資料
			mConnection.connect();
			mDataOutputStream = new DataOutputStream(mConnection.getOutputStream());

			StringBuffer sb = new StringBuffer();
			sb.append(END_STRING);
			//普通dataParams資料
			if (dataParams != null && !dataParams.isEmpty()) {
				// Each field becomes "--B", CRLF, three header lines, a blank line, then the value
				// and CRLF; for game=g1 the part names "game" and ends "g1" CRLF. Fields follow
				// the map's iteration order.
				for (Map.Entry<String, String> entry : dataParams.entrySet()) {
					sb.append(PREFIX);
					sb.append(BOUNDARY);
					sb.append(LINE_END);
					sb.append("Content-Disposition: form-data; name=\"" + entry.getKey()
							+ "\"" + END_STRING);
					sb.append("Content-Type: text/plain; charset=" + CHARSET + END_STRING);
					sb.append("Content-Transfer-Encoding: 8bit" + END_STRING);
					sb.append(END_STRING);

					sb.append(entry.getValue());
					sb.append(END_STRING);
				}
			}

			mDataOutputStream.write(sb.toString().getBytes());
			if (file != null) {
				StringBuffer sbFile = new StringBuffer();//文件
				sbFile.append(PREFIX + BOUNDARY + LINE_END);
				// The filename parameter carries the full path from file.getPath(), not just the
				// name.
				sbFile.append("Content-Disposition: form-data; name=\"" + "file" + "\"; filename=\"" + file.getPath() + "\"" + END_STRING);
				sbFile.append("Content-Type: " + "application/octet-stream" + "; charset=" + CHARSET + END_STRING);
				sbFile.append(END_STRING);
				mDataOutputStream.write(sbFile.toString().getBytes());

				byte[] fileData = getFileData(file);
				mDataOutputStream.write(fileData);
				mDataOutputStream.write(END_STRING.getBytes());
			}

			// The closing delimiter is the boundary with two trailing dashes, "--B--", which ends
			// the multipart body.
			byte[] end_data = (PREFIX + BOUNDARY + PREFIX + END_STRING).getBytes();//定義最後資料分隔線
			mDataOutputStream.write(end_data);
			mDataOutputStream.flush();

			int res = mConnection.getResponseCode();
			String resMessage = mConnection.getResponseMessage();
			GaeaCUFLog.d("code" + res);
			GaeaCUFLog.d("message" + resMessage);
			// Any status other than 200, including other 2xx codes, falls through to return null
			// without reading the body.
			if (res == 200) {

				BufferedInputStream bufferedInputStream = new BufferedInputStream(mConnection.getInputStream());
				String result;
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int i = 0;
				while ((i = bufferedInputStream.read(buffer)) != -1) {
					byteArrayOutputStream.write(buffer, 0, i);
					byteArrayOutputStream.flush();
				}
				// The whole response is buffered and decoded as UTF-8 only after the stream ends,
				// so multi-byte characters split across reads stay intact.
				result = byteArrayOutputStream.toString("utf-8");
				GaeaCUFLog.d(result);
				byteArrayOutputStream.close();
				bufferedInputStream.close();
				return result;
			}

		} catch (Exception e) {
			GaeaCUFLog.exception(e);
		} finally {
			// Runs on every path, including the 200 return, to close the output stream and
			// disconnect; an error here is only logged.
			try {
				if (mDataOutputStream != null) {
					mDataOutputStream.close();
				}
				if (mConnection != null) {
					mConnection.disconnect();
				}
			} catch (Exception e) {
				GaeaCUFLog.exception(e);
			}
		}
		return null;
	}

	/*
	 * 讀取檔案的全部內容
	 */
	private byte[] getFileData(File file) throws IOException {
		// try-with-resources closes the file stream even when a read throws, and the IOException
		// reaches postFile's catch.
		try (InputStream inputStream = new FileInputStream(file)) {
			int length = -1;
			byte[] data = new byte[1024];
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			// Reads 1024 bytes at a time until -1, so the whole file ends up in memory; an empty
			// file yields an empty array.
			while ((length = inputStream.read(data)) != -1) {
				byteArrayOutputStream.write(data, 0, length);
			}

			byte[] fileData = byteArrayOutputStream.toByteArray();
			byteArrayOutputStream.close();
			return fileData;
		}
	}
}
