/*
 * Produces string digests: sign makes a Base64 HMAC-SHA256 of a message under a key, and md5 gives
 * a 32-character lowercase hex MD5 digest.
 */
package com.welbetec.cufsdk.utils;

import android.util.Base64;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtil {
	public static String sign(String key, String message) {
		GaeaCUFLog.d(message);
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			// Both key and message are turned into bytes with the platform default charset, so
			// callers on another platform must match that encoding.
			SecretKeySpec secret = new SecretKeySpec(key.getBytes(), "HmacSHA256");
			mac.init(secret);
			byte[] digest = mac.doFinal(message.getBytes());
			// Base64.DEFAULT adds a trailing newline, so a 32-byte digest gives 44 characters plus
			// a line break.
			String sign = Base64.encodeToString(digest, Base64.DEFAULT);
			GaeaCUFLog.d(sign);
			return sign;
		} catch (InvalidKeyException e) {
			GaeaCUFLog.exception(e);
		} catch (NoSuchAlgorithmException e) {
			GaeaCUFLog.exception(e);
		}
		// Reached only when the key or algorithm fails; callers then get null.
		return null;
	}

	public static String md5(String str) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(str.getBytes());
			byte[] md5Bytes = md5.digest();
			BigInteger bi = new BigInteger(1, md5Bytes);
			// Signum 1 keeps the value non-negative, and %032x restores leading zeros, so a digest
			// whose first byte is 0x0a starts with "0a".
			return String.format("%032x", bi);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// An empty string, not null, signals a missing MD5 provider.
		return "";
	}

	private static String getString(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			sb.append(b[i]);
		}
		return sb.toString();
	}
}
