package com.renvenia.melrivo.util;

/**
 * Base64 encoder behind Base64Encoder: standard alphabet, '=' padding, one unbroken line
 * (breakLines and urlSafe stay off).
 */
final class Encoder extends Base64Coder {

	private static final byte[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.getBytes();

	final boolean padding = true;

	final boolean breakLines = false;

	final boolean urlSafe = false;

	/**
	 * Encodes the first len bytes of input into buffer, which the caller has sized.
	 */
	final void process(byte[] input, int len) {
		// The caller must size buffer at 4 bytes for each started group of 3 input bytes, so len 5
		// needs 8.
		int i = 0;
		while (i + 3 <= len) {
			// The & 0xff keeps bytes above 127 from sign-extending into the upper bits.
			int v = ((input[i] & 0xff) << 16) | ((input[i + 1] & 0xff) << 8) | (input[i + 2] & 0xff);
			buffer[position++] = ALPHABET[(v >> 18) & 0x3f];
			buffer[position++] = ALPHABET[(v >> 12) & 0x3f];
			buffer[position++] = ALPHABET[(v >> 6) & 0x3f];
			buffer[position++] = ALPHABET[v & 0x3f];
			i += 3;
		}
		int rest = len - i;
		// One leftover byte gives two characters plus "==", so the single byte 'M' encodes to
		// "TQ==".
		if (rest == 1) {
			int v = (input[i] & 0xff) << 16;
			buffer[position++] = ALPHABET[(v >> 18) & 0x3f];
			buffer[position++] = ALPHABET[(v >> 12) & 0x3f];
			if (padding) {
				buffer[position++] = '=';
				buffer[position++] = '=';
			}
		} else if (rest == 2) {
			int v = ((input[i] & 0xff) << 16) | ((input[i + 1] & 0xff) << 8);
			buffer[position++] = ALPHABET[(v >> 18) & 0x3f];
			buffer[position++] = ALPHABET[(v >> 12) & 0x3f];
			buffer[position++] = ALPHABET[(v >> 6) & 0x3f];
			if (padding) {
				buffer[position++] = '=';
			}
		}
	}
}
