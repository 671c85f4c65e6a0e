/*
 * Triple-DES string helpers using ECB mode with PKCS5 padding. The key comes from the key string's
 * default-charset bytes, and ciphertext travels as Base64Utils text. Both methods print the stack
 * trace and return null on any failure.
 */
package crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesUtils {
	 /**
	  * Shared by both methods, so encryption and decryption always agree on mode and padding.
	  */
	 private static String transformation = "DESede/ECB/PKCS5Padding";  
	    
	    /** 
	     * 加密方法 
	     * @param key   加密key 
	     * @param src   要加密的字符串 
	     */  
	    public static String encrypt3Des( String key, String src )  
	    { 
	    	String dest = null;
	        try 
	        { 
	        	// String.getBytes uses the platform default charset, so encrypt and decrypt must
	        	// run with the same charset for the same key string.
	        	SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "DESede");  
	            Cipher cipher = Cipher.getInstance(transformation);  
	            cipher.init(Cipher.ENCRYPT_MODE, keySpec);  
	            byte[] encryptData = cipher.doFinal(src.getBytes());  
	            dest = Base64Utils.encode(encryptData);  
	        } 
	        catch ( Exception e ) { 
	        	e.printStackTrace();
	        	return dest;
	        } 
	        return dest;  
	    }  
	    
	    
	    /**
	     * Reverses encrypt3Des. A wrong key, corrupted text or bad padding makes doFinal throw, so
	     * null is returned.
	     */
	    public static String decrypt3Des( String key, String dest )  
	    { 
	    	String src = null;
	        try 
	        { 
	        	SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "DESede");  
	        	Cipher cipher =  Cipher.getInstance(transformation);  
	        	cipher.init(Cipher.DECRYPT_MODE, keySpec);  
	        	byte[] decryptData = cipher.doFinal(Base64Utils.decode(dest)); 
	        	src = new String( decryptData );  
	        } 
	        catch ( Exception e ) { 
	        	e.printStackTrace();
	        	return src;
	        } 
	        return src;
	    }
}
