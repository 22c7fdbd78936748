/* Stand-in for the JAI codec class com.sun.media.jai.codec.TIFFDecodeParam: no options. */
package com.sun.media.jai.codec;

public class TIFFDecodeParam {
}
