/*
 * Stream helpers: closeQuietly prints and swallows an IOException from close, and copy moves bytes
 * through an 8 KB buffer until end of stream or a byte limit, then flushes the output. Neither
 * copy overload closes the streams.
 */
package com.renvenia.melrivo.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {

	public static void closeQuietly(Closeable closeable) {
		try
		{
			// A null argument throws NullPointerException, which is not caught.
			closeable.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static void copy(InputStream inputStream, OutputStream outputStream)throws IOException
	{
		copy(inputStream, outputStream, -1L);
	}

	public static void copy(InputStream inputStream, OutputStream outputStream, long limit) throws IOException
	{
		byte[] buffer = new byte[8192];
		int count;
		// A negative limit means no limit; the two-argument overload passes -1.
		if (limit < 0L)
			while (true)
			{
				count = inputStream.read(buffer);
				if (count == -1)
					break;
				outputStream.write(buffer, 0, count);
			}
		else
			while (true)
			{
				count = inputStream.read(buffer);
				if (count == -1)
					break;
				// Example: with limit 10000 and full reads, 8192 bytes are written, 1808 remain,
				// then 1808 bytes of the next read are written and the loop stops.
				if (limit <= count)
				{
					outputStream.write(buffer, 0, (int)limit);
					break;
				}
				outputStream.write(buffer, 0, count);
				limit -= count;
			}
		outputStream.flush();
	}
}
