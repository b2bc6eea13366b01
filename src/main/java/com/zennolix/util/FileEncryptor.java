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
			cipher.init(Cipher.ENCRYPT_MODE, secret, new IvParameterSpec(
					secret.getEncoded()), random);

			FileInputStream inputStream = new FileInputStream(inputFile);
			FileOutputStream outputStream = new FileOutputStream(outputFile);

			int blockSize = 2048;
			byte[] buffer = new byte[blockSize];
			while (inputStream.read(buffer) != -1) {
				byte[] output = cipher.doFinal(buffer);
				outputStream.write(output);
			}
			outputStream.close();
			inputStream.close();
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
