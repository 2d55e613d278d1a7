/*
 * Supplies the current time in milliseconds as a decimal string, and the MD5 of a text as 32
 * lowercase hex digits.
 */
package com.brarinor.base;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口校验用的时间戳与MD5签名
 * */
public class SecurityUtil {

	public static String getTimestamp() {
		return String.valueOf(System.currentTimeMillis());
	}

	/** 小写十六进制的MD5 */
	public static String getMd5String(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			// Signum 1 keeps the digest non-negative, so no minus sign appears. %032x pads with
			// zeros because BigInteger drops leading zero bytes, so a digest starting with 0x00
			// still gives 32 digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			// A missing MD5 provider becomes an unchecked exception, so callers need no catch
			// block.
			throw new IllegalStateException(e);
		}
	}
}
