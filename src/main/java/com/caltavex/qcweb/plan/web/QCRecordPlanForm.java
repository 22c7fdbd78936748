package com.caltavex.qcweb.plan.web;

/**
 * 方法描述：QCRecordPlanForm(录音质检)
 * 
 */
public class QCRecordPlanForm extends QCAllPlanForm
{
}
