package com.caltavex.service.util;

/**
 * 通用工具：与 ecallcenter.hollycc.util.UtilTools 为同一实现。
 */
public class UtilTools extends com.caltavex.ecallcenter.hollycc.util.UtilTools {
}
