/*
 * Recording quality-check variant of RecordeOrMonitorType; inherits its request-action map
 * unchanged.
 */
package com.caltavex.qcweb.util.dispacher.xml;

public class RecordeQCType extends RecordeOrMonitorType
{
	// 实现的功能：“质检数据访问统一分发”
	// 本类表示“录音质检”类型
}
