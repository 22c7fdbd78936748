/*
 * Plan-outer variant of PlanInnerOrOutterType; inherits the business-module map without changes.
 */
package com.caltavex.qcweb.util.dispacher.xml;

public class PlanOutterType extends PlanInnerOrOutterType
{
    // 实现的功能：“质检数据访问统一分发”
    // 本类表示外部质检计划类型
}
