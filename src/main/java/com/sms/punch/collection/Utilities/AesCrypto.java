/*
 * Encrypts and decrypts strings with AES, carrying the ciphertext as upper-case hex. Both
 * directions pass the password bytes through deriveKey, so a ciphertext opens only with the same
 * password and the same derivation branch. From SDK 24 on, that branch is a truncated SHA-256
 * digest; before that, it is a KeyGenerator driven by a seeded SHA1PRNG. encrypt ends with toHex,
 * and decrypt parses that hex back into bytes before deciphering.
 */
package com.sms.punch.collection.Utilities;

import android.os.Build;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * A collection of cryptography techniques employing the Advanced Encryption
 * Standard.
 */
public final class AesCrypto {

	/**
	 * Encrypts the given data using the given key
	 * 
	 * @param raw
	 *            the key to use for the encryption
	 * @param clear
	 *            the data to encrypt
	 * @return the encrypted data represented as a hex string
	 * @throws InvalidKeyException
	 *             thrown if the given key value has not been initialized
	 * @throws NoSuchAlgorithmException
	 *             thrown if the Advanced Encryption Standard is not being used
	 * @throws NoSuchProviderException
	 *             thrown if the algorithm was provided with an invalid provider
	 * @throws BadPaddingException
	 *             thrown if the message is malformed
	 * @throws IllegalBlockSizeException
	 *             thrown if the message final bytes are not fully flushed
	 * @throws NoSuchPaddingException
	 *             thrown if the padding mechanism is not available
	 */
	public static String encrypt(final String raw, final String clear) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException
	{
		// The password is encoded with the platform default charset and reduced to a 16-byte key;
		// decrypt repeats this exact step so both sides hold the same key.
		byte[] rawBytes = deriveKey(raw.getBytes());

		byte[] clearBytes = clear.getBytes();
		final SecretKeySpec skeySpec = new SecretKeySpec(rawBytes, "AES");
		// The bare "AES" transformation leaves the mode and padding to the provider's defaults,
		// and decrypt asks for the same string so the two match.
		final Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		// doFinal pads and enciphers the whole message at once, so the output is whole 16-byte
		// blocks; a 5-byte message gives 16 bytes, which toHex turns into 32 characters.
		byte[] encrypted = cipher.doFinal(clearBytes);
		return toHex(encrypted);
	}

	/**
	 * Derives a 128 bit key for AES encryption from the given seed
	 * 
	 * @param seed
	 *            a sequence of bytes to derive the key from
	 * @return a 128 bit key represented as a sequence of bytes
	 * @throws NoSuchAlgorithmException
	 *             thrown if the Advanced Encryption Standard is not being used
	 * @throws NoSuchProviderException
	 *             thrown if the algorithm was provided with an invalid provider
	 */
	private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException
	{
		// From SDK 24 no provider repeats a seeded SHA1PRNG, so the key is a digest of the seed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// SHA-256 yields 32 bytes and copyOf keeps the first 16, a 128-bit key; the same seed
			// always gives the same key, which is what lets decrypt rebuild it.
			return java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("SHA-256").digest(seed), 16);
		}
		SecureRandom secureRandom;

		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		// From JELLY_BEAN_MR1 the SHA1PRNG is asked of the provider named "Crypto", which throws
		// NoSuchProviderException if that provider is absent; earlier releases take the default
		// provider's generator.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			secureRandom = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		} else {
			secureRandom = SecureRandom.getInstance("SHA1PRNG");
		}
		secureRandom.setSeed(seed);
		kgen.init(128, secureRandom);

		SecretKey skey = kgen.generateKey();
		return skey.getEncoded();
	}

	/**
	 * Decrypts the given data using the given key
	 * 
	 * @param raw
	 *            the key to use for the decryption
	 * @param encrypted
	 *            the data to decrypt represented as a hex string
	 * @return the decrypted data
	 * @throws InvalidKeyException
	 *             thrown if the given key value has not been initialized
	 * @throws NoSuchAlgorithmException
	 *             thrown if the Advanced Encryption Standard is not being used
	 * @throws NoSuchProviderException
	 *             thrown if the algorithm was provided with an invalid provider
	 * @throws BadPaddingException
	 *             thrown if the message is malformed
	 * @throws IllegalBlockSizeException
	 *             thrown if the message final bytes are not fully flushed
	 * @throws NoSuchPaddingException
	 *             thrown if the padding mechanism is not available
	 */
	public static String decrypt(final String raw, final String encrypted) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException
	{
		byte[] rawBytes = deriveKey(raw.getBytes());
		// Two hex characters make one byte, so "0AFF" of length 4 gives 2 bytes; with an odd
		// length the int cast drops the last character.
		int l = (int) ((encrypted.length()) * 0.5);
		final byte[] encryptedBytes = new byte[l];
		int i2 = 0;
		for (int i = 0; i < encryptedBytes.length; i++) {
			// Each pair is parsed in base 16 and narrowed by byteValue, so "FF" becomes 255 and
			// then -1, restoring the signed byte that toHex printed; a non-hex pair throws
			// NumberFormatException.
			encryptedBytes[i] = Integer.valueOf(encrypted.substring(i2, i2 + 2), 16).byteValue();
			i2 += 2;
		}

		final SecretKeySpec skeySpec = new SecretKeySpec(rawBytes, "AES");
		final Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		final byte[] decrypted = cipher.doFinal(encryptedBytes);
		return new String(decrypted);
	}

	/**
	 * Converts the given array of bytes to a hex string
	 * 
	 * @param buf
	 *            a sequence of bytes
	 * @return the hexadecimal representation of the given bytes
	 */
	private static String toHex(byte[] buf) {
		// A null array gives an empty string instead of an exception.
		if (buf != null) {
			StringBuffer result = new StringBuffer(2 * buf.length);
			for (int i = 0; i < buf.length; i++) {
				// Shifting right keeps the sign, so the mask 0x0f is needed to get an index from 0
				// to 15; byte -1 gives nibbles 15 and 15, hence "FF".
				result.append("0123456789ABCDEF".charAt((buf[i] >> 4) & 0x0f)).append("0123456789ABCDEF".charAt(buf[i] & 0x0f));
			}
			return result.toString();
		} else {
			return "";
		}
	}
}
