/*
 * Stand-in for the JAI codec class com.sun.media.jai.codec.FileSeekableStream (not served by any
 * registry): a file opened for random access, handed on to javax.imageio.
 */
package com.sun.media.jai.codec;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileSeekableStream {
	final File file;

	public FileSeekableStream(File file) throws IOException {
		new RandomAccessFile(file, "r").close();
		this.file = file;
	}

	/** Nothing stays open between reads here, so closing releases nothing. */
	public void close() throws IOException {
	}
}
