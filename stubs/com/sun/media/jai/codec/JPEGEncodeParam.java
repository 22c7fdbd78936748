/* Stand-in for the JAI codec class com.sun.media.jai.codec.JPEGEncodeParam: no options. */
package com.sun.media.jai.codec;

public class JPEGEncodeParam {
}
