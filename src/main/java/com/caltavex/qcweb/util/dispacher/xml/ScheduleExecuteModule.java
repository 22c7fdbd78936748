/*
 * Schedule-execute business module; inherits the quality-type map from BussinessModuleType
 * unchanged.
 */
package com.caltavex.qcweb.util.dispacher.xml;

public class ScheduleExecuteModule extends BussinessModuleType
{
    // 实现的功能：“质检数据访问统一分发”
    // 本类表示“计划执行”业务模块
}
