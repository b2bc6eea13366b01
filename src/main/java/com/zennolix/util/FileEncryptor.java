/*
 * Encrypts a file with AES in CBC mode with PKCS5 padding, writing a fresh random IV first and the
 * ciphertext after it; a reader must take the first block as the IV before decrypting the rest.
 */
package com.zennolix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

public final class FileEncryptor {
	public static void encryptFile(File inputFile, String outputFile, Key secret) {
		try {
			SecureRandom random = new SecureRandom();

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// AES has a 16-byte block, so the IV is 16 bytes.
			byte[] iv = new byte[cipher.getBlockSize()];
			random.nextBytes(iv);
			cipher.init(Cipher.ENCRYPT_MODE, secret, new IvParameterSpec(iv), random);

			FileInputStream inputStream = new FileInputStream(inputFile);
			FileOutputStream outputStream = new FileOutputStream(outputFile);
			outputStream.write(iv); // the random IV leads the file

			int blockSize = 2048;
			byte[] buffer = new byte[blockSize];
			int count;
			// Input is streamed in 2048-byte chunks; update may hold back a partial block and
			// return null.
			while ((count = inputStream.read(buffer)) != -1) {
				byte[] output = cipher.update(buffer, 0, count);
				if (output != null) {
					outputStream.write(output);
				}
			}
			// doFinal pads and emits the last block. For example, a 100-byte file gives 16 IV
			// bytes plus 112 ciphertext bytes, 128 bytes in all.
			outputStream.write(cipher.doFinal());
			outputStream.close();
			inputStream.close();
		} catch (Throwable t) {
			// Checked errors, such as a bad key or a missing file, pass through unwrapped.
			throw sneakyThrow(t);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
