/*
 * Turns the hang-up status and hang-up flag dictionaries into lists of small maps for display.
 * Each method fetches its dictionary through DictionaryUtil.getMap with a key from DialConstants,
 * wraps every code and label pair in a two-entry map, and logs the result at debug level. The two
 * methods share no state and can be called in any order.
 */
package com.caltavex.ecallcenter.hollydm.dial.util;

import com.caltavex.service.dictionary.DictionaryUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DialUtil {
	private static final Log logger = LogFactory.getLog(DialUtil.class);
	
	/**
	 * Returns one map per dictionary entry, with keys hangupStatusValue for the code and
	 * hangupStatusLabel for its text; the list is empty, not null, when the dictionary is missing
	 * or empty.
	 */
	public static List prepareHangUpStatusList(){	
		List hangupStatusList = new ArrayList(Collections.EMPTY_LIST);
		Map hangupStatusMap = DictionaryUtil.getMap(DialConstants.HANGUP_STATUS);
		if(hangupStatusMap!=null && hangupStatusMap.size() > 0) {
    		// List order follows the dictionary map's key iteration, and every key must be a
    		// String or the cast fails.
    		Iterator itr = hangupStatusMap.keySet().iterator();
    		while(itr.hasNext()) {
    			String key = (String)itr.next();
    			Map tmpMap = new HashMap();
    			tmpMap.put("hangupStatusValue", key);
    			tmpMap.put("hangupStatusLabel", hangupStatusMap.get(key));
    			hangupStatusList.add(tmpMap);
    		}
    	}
		if (logger.isDebugEnabled()) {
			logger.debug("hangupStatusList:" + hangupStatusList);
		}
		return hangupStatusList;
	}
	
	/**
	 * Same shape as prepareHangUpStatusList, but each map uses the keys hangupFlagValue and
	 * hangupFlagLabel.
	 */
	public static List prepareHangUpFlagList(){	
		List hangupFlagList = new ArrayList(Collections.EMPTY_LIST);
		Map hangupFlagMap = DictionaryUtil.getMap(DialConstants.HANGUP_FLAG);
		if(hangupFlagMap!=null && hangupFlagMap.size() > 0) {
    		Iterator itr = hangupFlagMap.keySet().iterator();
    		while(itr.hasNext()) {
    			String key = (String)itr.next();
    			Map tmpMap = new HashMap();
    			tmpMap.put("hangupFlagValue", key);
    			tmpMap.put("hangupFlagLabel", hangupFlagMap.get(key));
    			hangupFlagList.add(tmpMap);
    		}
    	}
		if (logger.isDebugEnabled()) {
			logger.debug("hangupFlagList:" + hangupFlagList);			
		}
		return hangupFlagList;
	}
}
