/*
 * Holds the configured list of statistics objects and answers count requests by handing them to
 * beans found by each object's statSource name. The two lookup methods scan that list. The batch
 * methods loop over the type-filtered list and collect one count per object id. The single methods
 * find one object and ask its bean. The list is shared state set through setStatObjectList, and
 * every query reads it directly.
 */
package com.caltavex.ecallcenter.hollycc.workstat.service.impl;

import com.caltavex.ecallcenter.hollycc.common.commonmanager.impl.CommonManagerImpl;
import com.caltavex.ecallcenter.hollycc.workstat.model.StatisticsObject;
import com.caltavex.ecallcenter.hollycc.workstat.service.Statisticsable;
import com.caltavex.ecallcenter.hollycc.workstat.service.WorkStatManager;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.system.exception.BusinessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * @description : 工作状态管理器，负责对工作量的统计。对工作数量的统计实际上是调用已实现数量统计接口的对象来实现的，这里仅仅做统一管理
 */
public class WorkStatManagerImpl extends CommonManagerImpl implements
		WorkStatManager {

	/** 统计对项存放列表 */
	public List statObjectList = null;

	/**
	 * 构造方法
	 */
	public WorkStatManagerImpl() {
		// Starts empty, so an unconfigured instance finds no objects instead of failing on a null
		// list.
		statObjectList = new ArrayList();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.ecallcenter.hollycc.workstat.service.WorkStatManager#getVaildStatObject(java.lang.String)
	 */
	public List getVaildStatObject(String type) {
		// A null, empty or whitespace-only type returns the configured list itself, not a copy, so
		// a caller that changes it changes the manager's list.
		if (StringUtils.trimToNull(type) == null) {
			return statObjectList;
		}
		List transfomerList = new ArrayList();
		for (int i = 0; i < statObjectList.size(); i++) {
			StatisticsObject statObject = (StatisticsObject) statObjectList
					.get(i);
			// This is an exact, case-sensitive match against the untrimmed argument. Type " a " is
			// not blank, so it passes the check above, but it matches no object whose type is "a".
			// Matches keep their configured order.
			if (statObject.getType().equals(type)) {
				transfomerList.add(statObject);
			}
		}
		return transfomerList;
	}

	/**
	 * 根据统计对项的ID获取统计对项的VO对象<br>
	 * 
	 * @param objectId
	 *            统计对项的ID
	 * @return 统计对项VO
	 */
	public StatisticsObject getStatisticsObject(String objectId) {
		for (int i = 0; i < statObjectList.size(); i++) {
			StatisticsObject statObject = (StatisticsObject) statObjectList
					.get(i);
			// Linear scan: when ids are duplicated the first configured object wins, and an
			// unknown id falls through to the null return.
			if (statObject.getStatObjectId().equals(objectId))
				return statObject;
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.ecallcenter.hollycc.workstat.service.WorkStatManager#getStatDoneNum(java.lang.String,
	 *      java.lang.String, java.lang.String, java.util.Map)
	 */
	public Map getStatDoneNum(String type, String startTime, String endTime,
			Map otherCondition) throws BusinessException {
		List validStatObject = getVaildStatObject(type);
		if (validStatObject != null) {
			// Keyed by statObjectId, so when two selected objects share an id the later count
			// overwrites the earlier one.
			Map statNumMap = new HashMap(validStatObject.size());
			for (int i = 0; i < validStatObject.size(); i++) {
				StatisticsObject statObject = (StatisticsObject) validStatObject
						.get(i);
				String statBeanName = statObject.getStatSource();
				
				//通过bean的名字获取相应的bean
				Statisticsable statBean = (Statisticsable) DefaultBeanFactory
						.getBean(statBeanName);

				// An object whose bean lookup yields null is left out of the map, so callers see a
				// missing key rather than a zero.
				if (statBean != null) {
					int num = statBean.getCompleteNum(statObject
							.getStatObjectId(), startTime, endTime,
							otherCondition);
					statNumMap.put(statObject.getStatObjectId(), new Integer(
							num));
				}
			}

			return statNumMap;
		}

		// Reached only when a blank type returns a configured list that was set to null.
		return null;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.ecallcenter.hollycc.workstat.service.WorkStatManager#getSingleStatDoneNum(java.lang.String,
	 *      java.lang.String, java.lang.String, java.util.Map)
	 */
	public int getSingleStatDoneNum(String statObjectId, String startTime,
			String endTime, Map otherCondition) throws BusinessException {
		int num = 0;
		StatisticsObject statObject = getStatisticsObject(statObjectId);
		// Unknown ids fail here, before any bean lookup, and the action layer turns this into the
		// "ok" forward with errorMsg.
		if (statObject == null) {
			throw new BusinessException("未配置的统计对象!");
		}
		Statisticsable statBean = (Statisticsable) DefaultBeanFactory
				.getBean(statObject.getStatSource());

		// If the bean lookup yields null the result stays 0, the same as a real count of zero.
		if (statBean != null) {
			num = statBean.getCompleteNum(statObjectId, startTime, endTime,
					otherCondition);
		}

		return num;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.ecallcenter.hollycc.workstat.service.WorkStatManager#getStatUndoNum(java.lang.String, java.util.Map)
	 */
	public Map getStatUndoNum(String type, Map otherCondition)
			throws BusinessException {
		List validStatObject = getVaildStatObject(type);
		// Same map and null rules as getStatDoneNum, but counts come from getUndoNum and take no
		// time range.
		if (validStatObject != null) {
			Map statNumMap = new HashMap(validStatObject.size());
			for (int i = 0; i < validStatObject.size(); i++) {
				StatisticsObject statObject = (StatisticsObject) validStatObject
						.get(i);
				String statBeanName = statObject.getStatSource();
				Statisticsable statBean = (Statisticsable) DefaultBeanFactory
						.getBean(statBeanName);
				if (statBean != null) {
					int num = statBean.getUndoNum(statObject.getStatObjectId(),
							otherCondition);
					statNumMap.put(statObject.getStatObjectId(), new Integer(
							num));
				}
			}

			return statNumMap;
		}

		return null;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.ecallcenter.hollycc.workstat.service.WorkStatManager#getSingleStatUndoNum(java.lang.String, java.util.Map)
	 */
	public int getSingleStatUndoNum(String statObjectId, Map otherCondition)
			throws BusinessException {
		int num = 0;
		StatisticsObject statObject = getStatisticsObject(statObjectId);
		if (statObject == null) {
			throw new BusinessException("未配置的统计对象!");
		}
		Statisticsable statBean = (Statisticsable) DefaultBeanFactory
				.getBean(statObject.getStatSource());
		if (statBean != null) {
			num = statBean.getUndoNum(statObjectId, otherCondition);
		}

		return num;
	}

	/**
	 * @return the statObjectList
	 */
	public List getStatObjectList() {
		return statObjectList;
	}

	/**
	 * @param statObjectList
	 *            the statObjectList to set
	 */
	public void setStatObjectList(List statObjectList) {
		// Replaces the whole list, and every lookup reads the new list on its next call.
		this.statObjectList = statObjectList;
	}
}
