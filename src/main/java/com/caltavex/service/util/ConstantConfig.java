package com.caltavex.service.util;

/**
 * 读取自定义配置文件属性值：与 ecallcenter.hollycc.util.ConstantConfig 同一份配置（bean "constants"）。
 */
public class ConstantConfig extends com.caltavex.ecallcenter.hollycc.util.ConstantConfig {
}
