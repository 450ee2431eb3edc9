/*
 * Encodes a byte array to an ASCII string: it computes the exact output size from the flags of a
 * fresh Encoder, allocates that buffer, and lets the Encoder fill it.
 */
package com.renvenia.melrivo.util;

import java.io.UnsupportedEncodingException;

public class Base64Encoder {

	private Base64Encoder() {
	}

	public static String encode(byte [] input) {
		try {
            final int len = input.length;
            final Encoder encoder = new Encoder();
            // Example with 10 input bytes: 3 full groups give 12; with padding the leftover byte
            // adds 4 (16), without padding it adds 2 (14).
            int output_len = len / 3 * 4;
            if (encoder.padding) {
                if (len % 3 > 0) {
                    output_len += 4;
                }
            }
            else {
                switch (len % 3) {
                    case 2: output_len += 3; break;
                    case 1: output_len += 2; break;
                }
            }
            if (encoder.breakLines) {
                // One line per 57 input bytes, rounded up; each line adds 1 byte, or 2 when
                // urlSafe.
                final int lines = (len + 56) / 57;
                output_len += lines * (encoder.urlSafe ? 2 : 1);
            }
            encoder.buffer = new byte[output_len];
            encoder.process(input, len);
            assert encoder.position == output_len;
            return new String(encoder.buffer, "US-ASCII");
        } catch (UnsupportedEncodingException ex) {
            // Every Java platform must support US-ASCII, so this catch is not expected to run.
            throw new AssertionError(ex);
        }
	}

	
}
