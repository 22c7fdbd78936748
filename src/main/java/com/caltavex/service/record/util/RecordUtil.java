/*
 * Static helpers for recordings: one derives a path-type flag by stripping a configured prefix,
 * and two fetch a single RecordVO by serviceId or by recordId through the recordBO bean, returning
 * the first row found or null.
 */
package com.caltavex.service.record.util;

import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.record.model.RecordVO;
import com.caltavex.service.record.service.RecordBO;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RecordUtil {

	/**
	 * 先通过recodePathType 路径区录音类型标识
	 * @param recodePathType
	 * @return
	 */
	public static String getRecordPathFlag(String recodePathType){
		// Null, empty or the literal text null give an empty flag. The CC_RECORDCONFIG value is
		// tried before CC_CHANNELPARAMIVR; when either occurs anywhere in the input, the result
		// drops as many leading characters as that value has, so a three-character value found in
		// abcX gives X.
		String flag="";
		if(recodePathType == null || recodePathType.equals("")|| "null".equals(recodePathType)){
			return flag;
		}
		if ((recodePathType.indexOf(ConstantConfig.getProperty("CC_RECORDCONFIG"))!=-1)) {
			return recodePathType.substring(ConstantConfig.getProperty("CC_RECORDCONFIG").length());
		} else if ((recodePathType.indexOf(ConstantConfig.getProperty("CC_CHANNELPARAMIVR"))!=-1)) {
			return recodePathType.substring(ConstantConfig.getProperty("CC_CHANNELPARAMIVR").length());
		}
		return flag;
	}
	
	/**
	 * 方法根据服务ID(serviceId)去录音表中找出记录返回
	 * @param serviceId
	 * @return
	 */
	public static RecordVO getRecordByServiceId(String serviceId){
		// The bean is looked up on every call; single quotes in serviceId are doubled so it stays
		// inside the quoted literal, and only the first matching row is returned.
		RecordBO recordBO = (RecordBO) DefaultBeanFactory.getBean("recordBO");
		List info = recordBO.queryRecordList(
								new StringBuilder("from RecordVO cc where cc.serviceId ='")
								.append(StringUtils.replace(serviceId, "'", "''"))
								.append("'").toString());
		if(info != null && !info.isEmpty()){
			RecordVO record = (RecordVO)info.get(0);
			return record;
		}
		return null;
	}
	
	/**
	 * 根据录音ID(recordId)去录音表里面找出相应的录音记录
	 * @param recordId
	 * @return
	 */
	public static RecordVO getRecordById(String recordId){
		RecordBO recordBO = (RecordBO) DefaultBeanFactory.getBean("recordBO");
		List info = recordBO.queryRecordList(
								new StringBuilder("from RecordVO cc where cc.recordId ='")
								.append(StringUtils.replace(recordId, "'", "''"))
								.append("'").toString());
		if(info != null && !info.isEmpty()){
			RecordVO record = (RecordVO)info.get(0);
			return record;
		}
		return null;
	}

}
