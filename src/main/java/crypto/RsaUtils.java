/*
 * RSA helpers over Base64Utils-encoded keys: public keys in X.509 form, private keys in PKCS#8.
 * They offer PKCS#1 v1.5 encryption and decryption of data of any length, plus SHA1withRSA signing
 * and verification. Encryption splits plaintext into chunks small enough for one padded block and
 * joins the ciphertext blocks. Decryption splits its input at the full modulus length. Every
 * method prints and swallows exceptions, returning null, or false in verify.
 */
package crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
	public static final String signAlgorithm="SHA1WithRSA";
    /** 指定加密算法为RSA */  
    private static final String keyAlgorithm = "RSA";  
    
    /**
     * @param algorithm
     * @param publicKey base64后公钥
     */
    private static PublicKey createPublicKey(String algorithm,String publicKey)  
            throws NoSuchAlgorithmException, Exception{  
        // The Base64Utils text is decoded to raw X.509 SubjectPublicKeyInfo bytes before the key
        // factory builds the key.
        byte[] publicKeyBytes = Base64Utils.decode(publicKey);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);  
        KeyFactory kf = KeyFactory.getInstance(algorithm);  
        return kf.generatePublic(keySpec);  
    }  
    public static String encryptByPublicKey(String data, String publicKey){  
      
        // 得到公钥  
        PublicKey kp;
        Cipher cipher ;
        ByteArrayOutputStream out = null;
        try {
        	kp = createPublicKey(keyAlgorithm, publicKey);
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, kp);  
            byte[] plaintext = data.getBytes("UTF-8");  
            /** 得到加密块大小 */  
            int blockSize = (((RSAKey) kp).getModulus().bitLength() + 7) / 8 - 11;  
            
            out = new ByteArrayOutputStream();
            // 分段加密
            for (int i = 0; i < plaintext.length; i += blockSize) {
                // Each chunk is at most the modulus byte length minus the 11 bytes PKCS#1 v1.5
                // padding needs. For a 1024-bit key that is 128 - 11 = 117, so 300 bytes of UTF-8
                // split into chunks of 117, 117 and 66, giving three 128-byte blocks (384 bytes).
                int chunk = plaintext.length - i < blockSize ? plaintext.length - i : blockSize;
                // Each doFinal call pads and encrypts one chunk on its own and resets the cipher
                // for the next chunk.
                byte[] doFinal = cipher.doFinal(plaintext, i, chunk);
                out.write(doFinal);
            }
            return new String( Base64Utils.encode(out.toByteArray()));
        } catch (Exception e) {
        	e.printStackTrace();
		}finally {  
            if(out != null) {  
                try {  
                    out.close();  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }  
        }  

      // Reached only after an exception, so null means the key, algorithm or data was rejected.
      return null;
       
    }  
    
    public static String decryptByPrivateKey(String data, String privateKey){  
        ByteArrayOutputStream out = null; 
      try {
	      PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(
	      		Base64Utils.decode(privateKey));
	
	      	KeyFactory keyFactory = KeyFactory.getInstance("RSA");
	      	PrivateKey key = keyFactory.generatePrivate(pkcs8KeySpec);
	      	Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
	        cipher.init(Cipher.DECRYPT_MODE, key); 
	        // No padding is subtracted here because every ciphertext block is exactly the modulus
	        // length. With a 1024-bit key, 384 input bytes split into three 128-byte blocks; a
	        // length that is not a multiple of 128 leaves a short last block that doFinal rejects,
	        // which returns null.
	        int blockSize = (((RSAKey) key).getModulus().bitLength() + 7) / 8; // 获得加密块大小
	        out = new ByteArrayOutputStream();
	        byte[] encryptedData = Base64Utils.decode(data);
	            int inputLen = encryptedData.length;  
                // 对数据分段解密   
            for (int offSet = 0; offSet < inputLen; offSet += blockSize) {
                int chunk = inputLen - offSet < blockSize ? inputLen - offSet : blockSize;
                byte[] cache = cipher.doFinal(encryptedData, offSet, chunk);  
                out.write(cache);   
            }    
              
              // The decrypted bytes are turned into text with the platform default charset.
              return new String(out.toByteArray());
      } catch (Exception e) {
    	  e.printStackTrace();
		}finally {  
            if (out != null) {  
                try {  
                    out.close();  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }  
        } 
		return null;
    }  
    
    /**
     * Signs the UTF-8 bytes of src with SHA1withRSA using a PKCS#8 private key. The signature
     * comes back as Base64Utils text, or null on failure.
     */
    public static String sign(String src, String privateKeyb64) {
        String signed = null;
        try {
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(
            		Base64Utils.decode(privateKeyb64));

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey key = keyFactory.generatePrivate(pkcs8KeySpec);
            Signature signature = Signature.getInstance(signAlgorithm);
            signature.initSign(key);
            signature.update(src.getBytes("utf-8"));
            signed = Base64Utils.encode(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signed;
    }
    
    /**
     * Checks a Base64Utils-encoded SHA1withRSA signature over the UTF-8 bytes of src. A malformed
     * key or signature is caught and also gives false, so false does not tell a bad signature
     * apart from bad input.
     */
    public static boolean verify(String src, String signb64,
            String publicKeyb64){
        boolean isOk = false;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] publicKeyBytes = Base64Utils.decode(publicKeyb64);
            PublicKey publicKey = keyFactory
                    .generatePublic(new X509EncodedKeySpec(publicKeyBytes));

            Signature signature = Signature
                    .getInstance(signAlgorithm);
            signature.initVerify(publicKey);
            signature.update(src.getBytes("utf-8"));

            byte[] signed = Base64Utils.decode(signb64);
            isOk = signature.verify(signed);
        } catch (Exception e_) {
            e_.printStackTrace();
        } 
        return isOk;
    }
	
}
