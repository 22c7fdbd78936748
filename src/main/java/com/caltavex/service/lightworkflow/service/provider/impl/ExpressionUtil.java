package com.caltavex.service.lightworkflow.service.provider.impl;

/**
 * 查询条件提供者使用的表达式替换，与 {@link com.caltavex.service.lightworkflow.util.ExpressionUtil} 相同。
 */
public class ExpressionUtil extends com.caltavex.service.lightworkflow.util.ExpressionUtil {
}
