package com.calnevel.encrypt;

import java.io.ByteArrayOutputStream;

public class StringEncrypt {

	public static String encrypt(String orignals, byte[] key) {
		if (orignals == null) return null;
		byte[] bOrignals = orignals.getBytes();
		int iSize = bOrignals.length;
		byte[] bValue = new byte[iSize];
		System.arraycopy(bOrignals, 0, bValue, 0, bOrignals.length);
		int iKeyIndex = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		for (int i = 0; i < iSize; i++) {
			bValue[i] = (byte) (bValue[i] ^ key[iKeyIndex++]);
			bValue[i] = (byte) (bValue[i] ^ 0x61);
			int ascii = bValue[i] & 0xFF;
			// printable bytes are written as-is, others as two base-85 digits offset by 29
			if (bValue[i] < 0x21 || bValue[i] > 0x7E) {
				// Java bytes are signed, so values of 0x80 and above are negative and also take
				// this path. For example, 200 gives digits 2 and 30, which are written as 31 and
				// 59.
				int ibValue1 = ascii / 85;
				int ibValue2 = ascii % 85;
				bos.write(ibValue1 + 29);
				bos.write(ibValue2 + 29);
			} else {
				bos.write(bValue[i]);
			}
			// The key index wraps, so a key shorter than the text is reused cyclically; the key
			// must not be empty.
			if (iKeyIndex == key.length) iKeyIndex = 0;
		}
		String string = new String(bos.toByteArray());
		return string;
	}

	public static String decrypt(String encryptedData, byte[] key) {
		if (encryptedData == null) return null;
		int iKeyIndex = 0;
		byte[] bEncryptedData = encryptedData.getBytes();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		for (int i = 0; i < bEncryptedData.length;) {
			byte u;
			// The first digit of a pair is at most 32, because 255 / 85 is 3, so any byte below
			// 0x21 marks a pair. For example, 31 and 59 give (31-29)*85+59-29 = 200.
			if (bEncryptedData[i] < 0x21) {
				u = (byte) ((bEncryptedData[i] - 29) * 85 + bEncryptedData[i + 1] - 29);
				i++;
				i++;
			} else {
				u = bEncryptedData[i++];
			}
			u = (byte) (u ^ 0x61);
			u = (byte) (u ^ key[iKeyIndex++]);
			bos.write(u);
			if (iKeyIndex == key.length) iKeyIndex = 0;
		}
		String string = new String(bos.toByteArray());
		return string;
	}

}
