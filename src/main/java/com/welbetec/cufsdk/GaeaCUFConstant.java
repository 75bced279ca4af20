/*
 * Message codes the upload thread sends to the handler, and the upload endpoint.
 */
package com.welbetec.cufsdk;

public class GaeaCUFConstant {

	public final static int UPLOAD_FILE_SUCCESS = 1001;
	public final static int UPLOAD_FILE_FAILED = 1002;

	public static String BOSUploadUrl = "https://upload.example/upload";
}
