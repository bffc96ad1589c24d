/*
 * Wraps Encrypt in a framed, self-checking envelope for strings and byte streams. encrypt encodes
 * the text through Encrypt and puts the key and a 10-digit CRC32 of the plain text in front of it.
 * It then Base64-encodes the whole string, interleaves it with its own MD5 digest in merge, and
 * URL-encodes the result. decrypt runs the same path backwards: parse URL-decodes the input,
 * separate removes and checks the digest, the Base64 payload is split into key, CRC and cipher
 * text, and the private decrypt checks the CRC after decoding. The stream and Config overloads
 * only adapt input, output and key values around these two methods.
 */
package com.calnevel.encrypt;

import android.text.TextUtils;
import android.util.Base64;

import com.calnevel.common.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.zip.CRC32;

import org.json.JSONObject;

public class EncryptEx {

	/**
	 * 解析加密字符串
	 * 
	 * @param pKey
	 *            密钥（未使用，密钥取自数据本身）
	 * @param pSecret
	 *            SECRET
	 * @param pIv
	 *            IV
	 * @param data
	 *            待解析的数据
	 * @return 解析后的明文
	 * @throws Exception
	 */
	public static String decrypt(String pKey, String pSecret, String pIv, String data) throws Exception {
		// Decryption uses the key carried inside the payload at index 0; index 1 is the CRC and
		// index 2 the cipher text.
		String[] dataArray = parse(data);
		return decrypt(dataArray[0], pSecret, pIv, dataArray[2], dataArray[1]);
	}

	/**
	 * 加密字符串
	 * 
	 * @param pKey
	 *            密钥
	 * @param pSecret
	 *            SECRET
	 * @param pIv
	 *            IV
	 * @param data
	 *            待加密的明文
	 * @return 加密的数据
	 * @throws Exception
	 */
	public static String encrypt(String pKey, String pSecret, String pIv, String data) throws Exception {
		String encryptData = Encrypt.encode(data, pKey, pSecret, pIv);
		// The layout is key, then CRC, then cipher text. parse reads back a 4-character key and a
		// 10-character CRC, so the round trip holds only when pKey has exactly 4 characters.
		String tmpString = pKey + formatStr2Len(10, String.valueOf(getCrc32(data))) + encryptData;
		String base64Str = Base64.encodeToString(tmpString.getBytes(), 0);
		// The digest is taken over the Base64 text, not the plain text, and separate recomputes it
		// over the same text to detect altered or truncated input.
		String md5UserData = Encrypt.toMd5(base64Str);
		String finalData = merge(md5UserData, base64Str);
		String result = URLEncoder.encode(finalData, "UTF-8");
		return result;
	}

	/**
	 * 格式化数字字符串的长度，不足补0
	 * 
	 * @param lenth
	 *            长度
	 * @param str
	 *            原始字符串
	 * @return 格式化后的字符串
	 */
	private static String formatStr2Len(int lenth, String str) {
		if (TextUtils.isEmpty(str)) return null;
		// Non-digits are dropped first. The string is then cut to lenth characters or padded on
		// the left with zeros. A CRC32 value is at most 4294967295, which has ten digits, so 12345
		// becomes 0000012345 and nothing is ever cut.
		str = str.replaceAll("\\D", "");
		int len = Math.abs(str.length() - lenth);
		if (lenth < str.length()) str = str.substring(0, lenth);
		else for (int i = 0; i < len; i++)
			str = "0" + str;
		return str;
	}

	/**
	 * 计算CRC32校验码
	 * 
	 * @param data
	 *            需要计算的字符
	 * @return CRC32值
	 */
	private static long getCrc32(String data) {
		CRC32 crc32 = new CRC32();
		// getBytes uses the platform default charset, so both sides must share that charset for
		// the CRC values to match.
		crc32.update(data.getBytes());
		return crc32.getValue();
	}

	/**
	 * 将流中的数据解析为JSONObject
	 * 
	 * @param pKey
	 *            密钥
	 * @param pSecret
	 *            SECRET
	 * @param pIv
	 *            IV
	 * @param stream
	 *            输出流
	 * @return 解析后的JSONObject
	 * @throws Exception
	 */
	public static JSONObject getDecryptStreamToJson(String pKey, String pSecret, String pIv, ByteArrayOutputStream stream) throws Exception {
		String str = getDecryptStreamToString(pKey, pSecret, pIv, stream);
		JSONObject json = new JSONObject(str);
		return json;
	}

	public static String getDecryptStreamToString(String pKey, String pSecret, String pIv, ByteArrayOutputStream stream) throws Exception {
		byte[] bArray = stream.toByteArray();
		String str = null;
		// An empty stream yields null instead of an attempt at decryption.
		if (bArray != null && bArray.length > 0) {
			str = decrypt(pKey, pSecret, pIv, new String(bArray, "utf-8"));
		}
		return str;
	}

	public static InputStream getEncryptStream(String pKey, String pSecret, String pIv, String str) throws Exception {
		String encryptStr = encrypt(pKey, pSecret, pIv, str);
		byte[] bArray = encryptStr.getBytes("utf-8");
		ByteArrayInputStream inputStream = new ByteArrayInputStream(bArray);
		return inputStream;
	}

	public static String getEncryptString(String pKey, String pSecret, String pIv, String str) throws Exception {
		return encrypt(pKey, pSecret, pIv, str);
	}

	/**
	 * Interleaves the first 32 chars of the data and its MD5 in 8-char blocks
	 * (data block first), then appends the rest of the data.
	 */
	private static String merge(String md5UserData, String userData) throws Exception {
		// Both inputs need at least 32 characters, because four 8-character blocks are taken from
		// each.
		if (TextUtils.isEmpty(md5UserData) || TextUtils.isEmpty(userData) || md5UserData.length() < 32 || userData.length() < 32) throw new Exception("unvalid input params");
		StringBuilder odds = new StringBuilder();
		// For data U and digest M the output is U[0,8) M[0,8) U[8,16) M[8,16) and so on up to
		// index 32, followed by U from 32 onward; the result is always 32 characters longer than
		// the data.
		for (int i = 0; i < 4; i++) {
			int h = i * 8 + 0;
			int t = h + 8;
			odds.append(userData.substring(h, t));
			odds.append(md5UserData.substring(h, t));
		}
		odds.append(userData.substring(32, userData.length()));
		return odds.toString();
	}

	/**
	 * Splits the decoded payload into key (4 chars), CRC32 (10 chars) and
	 * encrypted data.
	 */
	private static String[] parse(String userData) throws Exception {
		// This undoes the final URL encoding of encrypt; separate then restores and checks the
		// Base64 text before it is decoded.
		String dataStr = URLDecoder.decode(userData, "UTF-8");
		dataStr = separate(dataStr);
		byte[] decodeBase64 = Base64.decode(dataStr, 0);
		dataStr = new String(decodeBase64);
		// Fixed offsets: characters 0 to 3 are the key, 4 to 13 the zero-padded CRC, and
		// everything after them the encoded cipher text.
		String key = dataStr.substring(0, 4);
		String crc32 = dataStr.substring(4, 14);
		String data = dataStr.substring(14, dataStr.length());
		return new String[] {
				key,
				crc32,
				data
		};
	}

	/**
	 * Reverses {@link #merge}: restores the data and verifies its MD5.
	 */
	private static String separate(String userData) throws Exception {
		// At least 64 characters are needed: the 32 interleaved digest characters plus the first
		// 32 data characters.
		if (TextUtils.isEmpty(userData) || userData.length() < 64) throw new Exception("unvalid input params");
		StringBuilder odds = new StringBuilder();
		StringBuilder evens = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			int h = i * 8 + 0;
			int t = h + 8;
			// Blocks 0, 2, 4 and 6 hold data and blocks 1, 3, 5 and 7 hold the digest, the same
			// order in which merge writes them.
			if (i % 2 == 0) evens.append(userData.substring(h, t));
			else odds.append(userData.substring(h, t));
		}
		String rawUserData = evens.append(userData.substring(64, userData.length())).toString();
		// Case is ignored when comparing with the upper-case hex from toMd5; a mismatch throws
		// instead of returning data.
		if (Encrypt.toMd5(rawUserData).equalsIgnoreCase(odds.toString())) return rawUserData;
		else throw new Exception("md5 check failed");
	}

	private static String decrypt(String pKey, String pSecret, String pIv, String data, String crc32) throws Exception {
		// Encrypt.decode URL-decodes and Base64-decodes the cipher text before the AES step; the
		// CRC is then computed again over the recovered plain text.
		String decodeStr = Encrypt.decode(data, pKey, pSecret, pIv);
		long localCrc32 = getCrc32(decodeStr);
		// The stored value is parsed as a decimal long, so the leading zeros added by
		// formatStr2Len have no effect on the comparison.
		long destCrc32 = Long.parseLong(crc32);
		if (localCrc32 == destCrc32) return decodeStr;
		else throw new Exception("crc32 check failed");
	}

	/**
	 * These overloads supply the key, secret and IV from Config.
	 */
	public static JSONObject getDecryptStreamToJson(ByteArrayOutputStream stream) throws Exception {
		return getDecryptStreamToJson(Config.mPKey, Config.mPSecret, Config.mIv, stream);
	}

	public static String getEncryptString(String str) throws Exception {
		return getEncryptString(Config.mPKey, Config.mPSecret, Config.mIv, str);
	}

	public static InputStream getEncryptStream(String str) throws Exception {
		return getEncryptStream(Config.mPKey, Config.mPSecret, Config.mIv, str);
	}

	public static String getDecryptStreamToString(ByteArrayOutputStream stream) throws Exception {
		return getDecryptStreamToString(Config.mPKey, Config.mPSecret, Config.mIv, stream);
	}
}
