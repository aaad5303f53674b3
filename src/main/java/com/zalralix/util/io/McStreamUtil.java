/*
 * Removes a UTF-8 byte order mark from the front of a stream. It reads up to three bytes and
 * pushes them back unless they are exactly the mark.
 */
package com.zalralix.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

public final class McStreamUtil {

	private static final byte[] BOM = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};

	private McStreamUtil() {
	}

	/**
	 * The same bytes less a leading UTF-8 byte order mark.
	 */
	public static InputStream skipBom(InputStream inputStream) throws IOException {
		PushbackInputStream result = new PushbackInputStream(inputStream, BOM.length);
		byte[] head = new byte[BOM.length];
		int length = 0;
		int read;
		// read may return fewer bytes than asked for, so this loops until three bytes are read or
		// the stream ends. With a two-byte stream, length is 2 and both bytes are pushed back.
		while (length < head.length && (read = result.read(head, length, head.length - length)) >= 0) {
			length += read;
		}
		if (!Arrays.equals(head, BOM)) {
			result.unread(head, 0, length);
		}
		return result;
	}

}
