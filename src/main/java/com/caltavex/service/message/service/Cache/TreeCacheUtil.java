package com.caltavex.service.message.service.Cache;

import com.caltavex.service.util.GeneralTreeCacheUtil;

/**
 * 缓存树结构shell(可以在此扩展一些方法，或者改变TreeCache的类型)
 * */
public class TreeCacheUtil extends GeneralTreeCacheUtil {

}
