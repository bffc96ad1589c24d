/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, turning the cipher text
 * into URL-encoded Base64 text and back again. The public encode and decode methods pass the text
 * to AESEncode or AESDecode. Both of those derive a 16-byte key from the MD5 hex digest of pKey
 * followed by pSece, and take an IV from generateIV. The one-argument overloads read all three
 * values from Config. Every failure inside the cipher path is caught and reported as null.
 */
package com.calnevel.encrypt;

import android.util.Base64;

import com.calnevel.common.Config;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class provides methods for encoding text data into an ad-hoc format and
 * decoding text data again. The codec format is crafted primarily to be URL
 * friendly, so encoded String text can be used as URL parameter values without
 * requiring further encoding.
 */
public class Encrypt {

	/**
	 * Performs an AES decryption on the input <code>secretKey</code>.
	 * 
	 * @param secretKey
	 *            byte array to be decrypted
	 * @param pKey KEY
	 * @param pSece SECRET
	 * @param pIV IV
	 * @return <code>byte[]</code> with decrypted data
	 */
	private static byte[] AESDecode(byte[] secretKey, String pKey, String pSece, String pIV) {
		// Any failure (bad key, IV, padding or cipher text) ends in the empty catch below and
		// yields null, so callers cannot tell one cause from another.
		try {
			IvParameterSpec iv = null;

			// An IV is built only when pIV is non-empty; otherwise the cipher is initialised with
			// the key alone.
			if (pIV != null && !pIV.isEmpty()) iv = new IvParameterSpec(generateIV(pIV));
			// Java string concatenation turns a null pKey into the text null, so only pSece is
			// checked by the callers.
			String key = toMd5(pKey + pSece);
			if (key == null) return null;
			byte[] raw = key.getBytes("utf-8");
			// toMd5 returns 32 hex characters, so raw has 32 bytes and the key is bytes 16 to 31,
			// the second half of the digest text, which gives a 16-byte AES-128 key; encode and
			// decode derive it the same way, which lets them interoperate.
			SecretKeySpec skeySpec = new SecretKeySpec(raw, raw.length / 2, raw.length / 2, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			if (iv != null) cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
			else cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			byte[] originalBytes = cipher.doFinal(secretKey);
			return originalBytes;
		} catch (Throwable t) {
		}
		return null;
	}

	/**
	 * Performs an AES encryption on the input <code>str</code>.
	 * 
	 * @param originalData
	 *            String to be encrypted
	 * @param pKey KEY
	 * @param pSece SECRET
	 * @param pIV IV
	 * @return <code>byte[]</code> with encrypted data
	 */
	private static byte[] AESEncode(String originalData, String pKey, String pSece, String pIV) {
		try {
			IvParameterSpec iv = null;

			if (pIV != null && !pIV.isEmpty()) iv = new IvParameterSpec(generateIV(pIV));
			String key = toMd5(pKey + pSece);
			if (key == null) return null;
			byte[] raw = key.getBytes("utf-8");
			SecretKeySpec skeySpec = new SecretKeySpec(raw, raw.length / 2, raw.length / 2, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			if (iv != null) cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
			else cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			// The plain text is converted to UTF-8 bytes before encryption.
			byte[] cypherBytes = cipher.doFinal(originalData.getBytes("utf-8"));
			return cypherBytes;
		} catch (Throwable t) {
		}
		return null;
	}

	/**
	 * Performs an AES decryption (after a Base-64 decoding) on the input
	 * <code>data</code>.
	 * 
	 * @param data
	 *            String to be decoded and decrypted
	 *            
	 * @param pKey KEY
	 * @param pSece SECRET
	 * @param pIV IV
	 *            
	 * @return String with decoded data
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public static String decode(String data, String pKey, String pSece, String pIV) throws UnsupportedEncodingException {
		// Null or empty data or secret returns null before any decoding is attempted.
		if (data == null || pSece == null || data.isEmpty() || pSece.isEmpty()) return null;
		// The steps undo encode in reverse order: URL decoding first, then Base64 decoding with
		// default flags, then AES decryption.
		String urlDecodec = URLDecoder.decode(data, "UTF-8");
		byte[] decodeBase64 = Base64.decode(urlDecodec, 0);
		byte[] results = AESDecode(decodeBase64, pKey, pSece, pIV);
		// The String constructor here uses the platform default charset, while encode read the
		// text as UTF-8.
		return results == null ? null : new String(results);
	}

	/**
	 * Performs an AES encryption (before a Base-64 encoding) on the input
	 * <code>data</code>.
	 * 
	 * @param data
	 *            String to be encoded and encrypted
	 * 
	 * @param pKey KEY
	 * @param pSece SECRET
	 * @param pIV IV
	 * 
	 * @return String with encoded data
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public static String encode(String data, String pKey, String pSece, String pIV) throws UnsupportedEncodingException {
		if (data == null || pSece == null || data.isEmpty() || pSece.isEmpty()) return null;
		byte[] encryptedData = AESEncode(data, pKey, pSece, pIV);
		// The order matters: Base64 output can contain +, /, = and line breaks, and URLEncoder
		// escapes all of these, so the result can go into a URL as is.
		return encryptedData == null ? null : URLEncoder.encode(Base64.encodeToString(encryptedData, 0), "UTF-8");
	}

	/**
	 * Produces exactly 16 bytes, the AES block size: shorter UTF-8 input is padded with zeros and
	 * longer input is truncated, so "abc" gives 3 bytes followed by 13 zeros. Null or empty input
	 * returns null.
	 */
	private static byte[] generateIV(String pIV) {
		byte[] iv = null;
		if (pIV != null && !pIV.isEmpty()) {
			try {
				iv = Arrays.copyOf(pIV.getBytes("utf-8"), 16);
			} catch (Throwable t) {
			}
		}
		return iv;
	}

	/**
	 * Writes each byte as two upper-case hex digits. Masking with 0xFF keeps negative bytes in
	 * 0..255, and single digits get a leading zero, so 0x0A becomes 0A and a 16-byte digest
	 * becomes 32 characters.
	 */
	private static String parseByte2HexStr(byte[] buf) {
		if (buf == null) return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < buf.length; i++) {
			String hex = Integer.toHexString(buf[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			sb.append(hex.toUpperCase());
		}
		return sb.toString();
	}

	/**
	 * Returns the upper-case hex MD5 digest of <code>src</code>, or null on failure.
	 */
	protected static String toMd5(String src) {
		try {
			// A null src throws inside the try block and is caught, so the method returns null.
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] md5Bytes = md.digest(src.getBytes("utf-8"));
			return md5Bytes == null ? null : parseByte2HexStr(md5Bytes);
		} catch (Throwable t) {
		}
		return null;
	}

	/**
	 * These convenience overloads use the key, secret and IV held in Config.
	 */
	public static String decode(String data) throws UnsupportedEncodingException {
		return decode(data, Config.mPKey, Config.mPSecret, Config.mIv);
	}

	public static String encode(String data) throws UnsupportedEncodingException {
		return encode(data, Config.mPKey, Config.mPSecret, Config.mIv);
	}
}
