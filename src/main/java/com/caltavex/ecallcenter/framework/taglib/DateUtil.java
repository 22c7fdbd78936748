package com.caltavex.ecallcenter.framework.taglib;

/**
 * The framework's date helpers (getNow and the others) under the tag library's package.
 */
public class DateUtil extends com.caltavex.framework.util.DateUtil {
}
