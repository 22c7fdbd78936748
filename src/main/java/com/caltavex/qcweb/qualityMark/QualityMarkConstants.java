/*
 * String codes for quality marking: top-level mark item kinds, mark types, upper and lower comment
 * areas, and the key names used to look up plan and template ids.
 */
package com.caltavex.qcweb.qualityMark;

/**
 * Several constants share a value; for example, RECORDE_MARK_QUALITY, QUALITY_MARK_TYPE_RECORDE
 * and LOWER_TEMPLATE are all "1", so a code only has meaning within its own group.
 */
public class QualityMarkConstants 
{
	/** 录音最顶层评分项 */
	public static final String RECORDE_MARK_POSTURE = "0";
	
	/** 录音质量最顶层评分项 */
	public static final String RECORDE_MARK_QUALITY = "1";
	
	/** 考核录音最顶层姿态评分项 */
	public static final String PAPER_MARK_POSTURE = "2";
	
	/** 考核录音最顶层质量评分项 */
	public static final String PAPER_MARK_QUALITY = "3";
	
	/** SCWS中录音质检的planID */
	public static final String QUALITY_COMMON_PLAN_ID="QUALITY_PLAN_ID";
	
	/** SCWS中录音质检的模板ID */
	public static final String QUALITY_COMMON_TEMPLET_ID="QUALITY_TEMPLATE";

	/** 录音-质量分考核计划ID */
	public static final String RECORDE_QUALITY_PLAN_ID="RECORDE_QUALITY_PLAN_ID";
	
	/** 录音-质量分考核计划名称 */
	public static final String RECORDE_QUALITY_COMMON_PLAN_NAME="录音-质量分考核计划";

	/** 录音-质量分考核 录音质检*/
	public static final String QUALITY_MARK_TYPE_RECORDE = "1";

	/** 录音-质量分考核 姿态质检*/
	public static final String QUALITY_MARK_TYPE_POSTURE= "2";
	
	/** 上方评语区域名称 */
	public static final String UPPER_TEMPLATE = "0";
	
	/** 下方评语区域名称 */
	public static final String LOWER_TEMPLATE = "1";
	
}
