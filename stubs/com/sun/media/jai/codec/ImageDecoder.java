/* Stand-in for the JAI codec interface com.sun.media.jai.codec.ImageDecoder. */
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;

public interface ImageDecoder {
	int getNumPages() throws IOException;

	RenderedImage decodeAsRenderedImage(int page) throws IOException;
}
