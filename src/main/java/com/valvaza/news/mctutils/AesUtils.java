/*
 * Encrypts UTF-8 text with AES under a key stretched or cut to exactly 16 bytes, and returns the
 * ciphertext as a hexadecimal string through toRadixString. Both encrypt methods share the same
 * key-building loop. They differ only in the padding name passed to Cipher.getInstance and in how
 * failures surface: encryptAes throws, while encryptAesPkcs5 prints the stack trace and returns an
 * empty string.
 */
package com.valvaza.news.mctutils;

import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
	
	public static String encryptAes(String str, String key) throws Exception{
		
        if (null == key) {
            //密钥不能为空
            System.out.print("密钥不能为空");
            return null;
        }
        // Gap between 16 and the key's character count; every unfilled byte of newKey gets this
        // value, so key "abc" yields the bytes a, b, c followed by thirteen bytes of 13. Key bytes
        // past the 16th are dropped.
        int tmpLength = 16 - key.length();
        byte[] dataOrg = key.getBytes("utf-8");
        byte[] newKey = new byte[16];
        byte[] compensate = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
        // 密钥不足16字节时，剩余部分用缺少的字节数对应的补位值填充
        for (int i = 0; i < 16; i++) {
            if (dataOrg.length > i) {
                newKey[i] = dataOrg[i];
            } else {
                newKey[i] = compensate[tmpLength];
            }
        }
        SecretKeySpec skey = new SecretKeySpec(newKey, "AES");
        //"算法/模式/补码方式"
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skey);
        byte[] resultBytes = cipher.doFinal(str.getBytes("utf-8"));
        return toRadixString(resultBytes,16);
    }

	public static String encryptAesPkcs5(String content, String key) {
		String result = "";
		try {
			if (null == key) {
				//密钥不能为空
				System.out.print("密钥不能为空");
				return null;
			}
			int tmpLength = 16 - key.length();
			byte[] dataOrg = key.getBytes("utf-8");
			byte[] newKey = new byte[16];
			byte[] compensate = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
			// 密钥不足16字节时，剩余部分用缺少的字节数对应的补位值填充
			for (int i = 0; i < 16; i++) {
				if (dataOrg.length > i) {
					newKey[i] = dataOrg[i];
				} else {
					newKey[i] = compensate[tmpLength];
				}
			}
			SecretKeySpec skey = new SecretKeySpec(newKey, "AES");
			//"算法/模式/补码方式"
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skey);
			byte[] resultBytes = cipher.doFinal(content.getBytes("utf-8"));
			return toRadixString(resultBytes, 16);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	public static String toRadixString(byte[] bytes, int radix) {
        // Signum 1 makes the bytes read as an unsigned magnitude, so the result never carries a
        // minus sign.
        return new BigInteger(1, bytes).toString(radix);
	}

	
}
