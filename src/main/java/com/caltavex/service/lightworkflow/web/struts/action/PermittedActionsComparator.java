/*
 * Sorts workflow Action objects for display: first by a level derived from the id, then by the
 * index string.
 */
package com.caltavex.service.lightworkflow.web.struts.action;

import com.caltavex.service.lightworkflow.model.Action;

import java.util.Comparator;

public class PermittedActionsComparator implements Comparator {
	
	/**
	 * 只认识自定义Action类，先按ActionId级别排序，级别相同再按index排序
	 */
	public int compare(Object obj1, Object obj2) {
		Action action0 = (Action)obj1;
		Action action1 = (Action)obj2;
		
		String actionId0 = action0.getId();
		String actionId1 = action1.getId();
		
		String level0 = setActionLevel(actionId0);	//将ActionId0转化级别字符串，映射到0123
		String level1 = setActionLevel(actionId1);	
		
		// The levels are single-digit strings, so string order matches numeric order. For example,
		// "A_NON_WORKFLOW" (level 0) against "APPROVE" (level 2) returns -1.
		int compareLevel = level0.compareTo(level1);
		
		if (compareLevel > 0)
			return 1;
		else if (compareLevel == 0) {
			String index0 = action0.getIndex();
			String index1 = action1.getIndex();
			// Indexes compare as text, so "10" sorts before "9".
			int compareIndex = index0.compareTo(index1);
			if(compareIndex > 0)
				return 1;
			else if(compareIndex < 0)
				return -1;
			else
				return 0;
		} else
			return -1;
	}
	
	
	/**
	 * 将ActionId映射为4种级别
	 * 0级别：ActionId含_NON_WORKFLOW字符串
	 * 1级别：ActionId含_NON_STAGE字符串
	 * 2级别：其他非空ActionId
	 * 3级别：ActionId为空
	 * @param actionId
	 * @return
	 */
	private String setActionLevel(String actionId) {
		if (actionId == null || "".equals(actionId))
			return "3";
		else if (actionId.indexOf("_NON_WORKFLOW") > -1)
			return "0";
		else if (actionId.indexOf("_NON_STAGE") > -1)
			return "1";
		else
			return "2";
	}
}
