/*
 * Signs text with a Base64-encoded PKCS#8 RSA private key, and checks signatures against a
 * Base64-encoded X.509 public key. Base64Codec decodes the keys and encodes or decodes the
 * signature bytes. Both methods encode the content as UTF-8 and use the algorithm name in
 * signAlgorithm. They catch every exception, print its stack trace, and report failure as a null
 * signature or as false.
 */
package com.bridetra.platform.single.security;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * a mini-utilities for alipay rsa signing and verification
 */
public class RsaSigner {

	/**
	 * Both sign and verify pass this name to Signature.getInstance, so changing it changes both
	 * sides together.
	 */
	public static final String signAlgorithm = "";

    /**
     * @param content
     *            待签名的文本
     * @param privateKeyString
     *            base64私钥
     * @return 返回签名值的base64串，失败返回null
     */
    public static String sign(String content, String privateKeyString) {
        String result = null;
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKeyString));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            java.security.Signature rsigna = java.security.Signature.getInstance(signAlgorithm);
            rsigna.initSign(priKey);
            rsigna.update(content.getBytes("utf-8"));

            byte[] signed = rsigna.sign();

            result = Base64Codec.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null when key decoding, key generation or signing throws, so callers must handle a
        // null signature.
        return result;

    }

    /**
     * @return 验签结果
     */
	public static boolean verify(String content, String signature, String publicKeyString) {
		boolean verifyResult = false;
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			byte[] encodedKey = Base64Codec.decode(publicKeyString);
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
			java.security.Signature signatureImplement = java.security.Signature
					.getInstance(signAlgorithm);
			signatureImplement.initVerify(pubKey);
			signatureImplement.update(content.getBytes("utf-8"));
			// A malformed signature string throws in decode or verify and also ends as false.
			// Callers therefore cannot tell a bad key from a mismatched signature.
			verifyResult = signatureImplement.verify(Base64Codec.decode(signature));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return verifyResult;
	}

}
