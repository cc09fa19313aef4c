/*
 * Encrypts text with AES-128 in CBC mode. The key is the first 16 bytes of the SHA-256 digest of a
 * constant, so every call uses the same key. Each call draws a fresh random IV, so equal texts
 * give different outputs.
 */
package com.torsator.hotvideoclip.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with a random IV; gives "iv:ciphertext" in Base64, or null when the cipher fails.
 */
public class Encryption {
	private static final String SECRET = "com.torsator.hotvideoclip";

	public String encrypt(String text) {
		try {
			byte[] key = MessageDigest.getInstance("SHA-256").digest(SECRET.getBytes("UTF-8"));
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv));
			byte[] out = cipher.doFinal(text.getBytes("UTF-8"));
			// NO_WRAP keeps each part on one line; a 16-byte IV always encodes to 24 characters
			// before the colon.
			return Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
