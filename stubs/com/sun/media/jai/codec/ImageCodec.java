/*
 * Stand-in for the JAI codec class com.sun.media.jai.codec.ImageCodec (not served by any
 * registry): decoders and encoders by format name, handing on to the JDK's javax.imageio
 * (which reads multi-page TIFF and writes JPEG).
 */
package com.sun.media.jai.codec;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class ImageCodec {

	public static ImageDecoder createImageDecoder(String format, final FileSeekableStream src, Object param) throws IOException {
		Iterator readers = ImageIO.getImageReadersByFormatName(format);
		if (!readers.hasNext()) {
			throw new IOException("no decoder for " + format);
		}
		final ImageReader reader = (ImageReader) readers.next();
		ImageInputStream in = ImageIO.createImageInputStream(src.file);
		if (in == null) {
			throw new IOException("cannot read " + src.file);
		}
		reader.setInput(in);
		return new ImageDecoder() {
			public int getNumPages() throws IOException {
				return reader.getNumImages(true);
			}

			public RenderedImage decodeAsRenderedImage(int page) throws IOException {
				return reader.read(page);
			}
		};
	}

	public static ImageEncoder createImageEncoder(final String format, final OutputStream out, Object param) {
		return new ImageEncoder() {
			public void encode(RenderedImage image) throws IOException {
				// JPEG 不带透明通道：先画到 RGB 图上
				BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
				rgb.createGraphics().drawRenderedImage(image, null);
				if (!ImageIO.write(rgb, format, out)) {
					throw new IOException("no encoder for " + format);
				}
			}
		};
	}
}
