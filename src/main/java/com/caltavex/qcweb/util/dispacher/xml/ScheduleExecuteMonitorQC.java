/*
 * Monitor quality check under the schedule-execute module; adds nothing to MonitorQCType.
 */
package com.caltavex.qcweb.util.dispacher.xml;

public class ScheduleExecuteMonitorQC extends MonitorQCType
{
    // 实现的功能：“质检数据访问统一分发”
    // 本类表示“计划执行”模块下的“监视质检”
}
