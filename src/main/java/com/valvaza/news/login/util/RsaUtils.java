/*
 * Encrypts a string with an RSA public key given as Base64 X.509 data: it decodes the key,
 * encrypts the UTF-8 bytes with PKCS#1 padding, and returns Base64 ciphertext. Any failure,
 * including a malformed key, is printed and returns null.
 */
package com.valvaza.news.login.util;

import com.google.api.client.repackaged.org.apache.commons.codec.binary.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密工具类
 */
public class RsaUtils {

  public static String encrypt(String orignalText, String rsaPublicKey)  {
    try {
      //获取公钥：这里是用base64加密，所以这里要用base64解码
      byte[] decoded = Base64.decodeBase64(rsaPublicKey);
      RSAPublicKey pubKey = (RSAPublicKey) KeyFactory.getInstance("RSA")
          .generatePublic(new X509EncodedKeySpec(decoded));

      Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
      cipher.init(Cipher.ENCRYPT_MODE, pubKey);
      byte[] bytes = cipher.doFinal(orignalText.getBytes("UTF-8"));
      return Base64.encodeBase64String(bytes);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
