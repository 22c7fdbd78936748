/*
 * Turns the hangup status and hangup flag dictionaries into lists of two-entry maps, one map per
 * dictionary key, and collects the phone numbers a sample marks as valid. The two dictionary
 * methods differ only in the dictionary key and the map key names. Each returns a new mutable
 * list, which is empty when the dictionary is missing or empty.
 */
package com.caltavex.ecallcenter.hollydm.workbench.util;

import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;
import com.caltavex.service.dictionary.DictionaryUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkbenchUtil {
	
	private static final Log logger = LogFactory.getLog(WorkbenchUtil.class);
			
	/**
	 * 转化挂机状态数据字典
	 * @return
	 */
	public static List prepareHangUpStatusList() {	
		List hangupStatusList = new ArrayList(Collections.EMPTY_LIST);
		Map hangupStatusMap = DictionaryUtil.getMap(WorkbenchConstants.HANGUP_STATUS);
		if(hangupStatusMap!=null&&hangupStatusMap.size()>0){
			// Entries follow the iteration order of the map DictionaryUtil returns, and each key
			// must be a String or the cast fails; a key K with label L yields
			// {hangupStatusValue=K, hangupStatusLabel=L}.
			Iterator itr = hangupStatusMap.keySet().iterator();
			while (itr.hasNext()) {
				String key = (String) itr.next();
				Map tmpMap = new HashMap();
				tmpMap.put("hangupStatusValue", key);
				tmpMap.put("hangupStatusLabel", hangupStatusMap.get(key));
				hangupStatusList.add(tmpMap);
			}
		}
		if(logger.isDebugEnabled()){
			logger.debug("hangupStatusList:"+hangupStatusList);
		}
		return hangupStatusList;
	}
	
	/**
	 * 转化挂机标志数据字典
	 * @return
	 */
	public static List prepareHangUpFlagList() {	
		List hangupFlagList = new ArrayList(Collections.EMPTY_LIST);
		Map hangupFlagMap = DictionaryUtil.getMap(WorkbenchConstants.HANGUP_FLAG);
		if(hangupFlagMap!=null&&hangupFlagMap.size()>0){
			// Same shape as the status list, with the map keys hangupFlagValue and
			// hangupFlagLabel.
			Iterator itr = hangupFlagMap.keySet().iterator();
			while (itr.hasNext()) {
				String key = (String) itr.next();
				Map tmpMap = new HashMap();
				tmpMap.put("hangupFlagValue", key);
				tmpMap.put("hangupFlagLabel", hangupFlagMap.get(key));
				hangupFlagList.add(tmpMap);
			}
		}
		if(logger.isDebugEnabled()){
			logger.debug("hangupFlagList:"+hangupFlagList);
		}
		return hangupFlagList;
	}
	
	/**
	 * 准备有效电话号码列表，例如：
	 * 如果isValid1=1表明phoneNum1有效
	 * 
	 * @param sample 样本实体
	 * @return
	 */
	public static List preparePhoneNumberList(DMSample sample) {
		// Slots are checked in order 1 to 3, and only the exact flag "1" counts; with flags
		// "1","0","1" and all numbers set, the result is [phoneNum1, phoneNum3]. A null sample
		// throws NullPointerException.
		List phoneList = new ArrayList(Collections.EMPTY_LIST);
		if("1".equals(sample.getIsValid1())&&sample.getPhoneNum1()!=null){
			phoneList.add(sample.getPhoneNum1());
		}
		if("1".equals(sample.getIsValid2())&&sample.getPhoneNum2()!=null){
			phoneList.add(sample.getPhoneNum2());
		}
		if("1".equals(sample.getIsValid3())&&sample.getPhoneNum3()!=null){
			phoneList.add(sample.getPhoneNum3());
		}
		return phoneList;
	}

}
