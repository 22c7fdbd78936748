/*
 * Persists class groups, each with one time row per day of a repeat cycle numbered 1 to repetDays,
 * plus group membership rows. Adding and updating both write the day rows from reptdayMap, which
 * is keyed by the day number as a string and holds a time id. Updating first deletes all existing
 * day rows, so the stored rows match the new cycle length. getClassGroup reads a group and its day
 * rows back together.
 */
package com.caltavex.ecallcenter.hollycc.arrange.persist.impl;

import com.caltavex.ecallcenter.hollycc.arrange.model.CCArrClassGroup;
import com.caltavex.ecallcenter.hollycc.arrange.model.CCArrClassGroupTime;
import com.caltavex.ecallcenter.hollycc.arrange.persist.ArrClassGroupDao;
import com.caltavex.ecallcenter.hollycc.arrange.util.ArrangeConst;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.idgenerator.service.IDGenerator;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @Title: 班组DAO实现类
 */
@SuppressWarnings("unchecked")
public class ArrClassGroupDaoImpl extends HibernateBaseDAOImpl implements ArrClassGroupDao {

	/**
     * @功能: 取出班组信息
     * @param classGroupId 班组ID
     * @return map 班组信息及其每天的时间段
     */
	public Map getClassGroup(String classGroupId) {
		// Loads the group, then its day rows sorted by days. The returned map has the keys
		// "classgroup" and "classgrouptime".
		CCArrClassGroup cCArrClassGroup=(CCArrClassGroup)get(CCArrClassGroup.class, classGroupId);
		StringBuffer strB =new StringBuffer();
		strB.append("from CCArrClassGroupTime ArrClassGroupTime");
		strB.append(" where ArrClassGroupTime.classGroupId = ?");
		strB.append(" order by ArrClassGroupTime.days");
		List repetdaylist=getHibernateTemplate().find(strB.toString(), new Object[]{cCArrClassGroup.getClassGroupId()});
		Map remap=new TreeMap();
		remap.put("classgroup", cCArrClassGroup);
		remap.put("classgrouptime", repetdaylist);
		return remap;
	}

    /**
     * @功能: 新增班组.
     * @param classGroup : 班组信息
     * @param reptdayMap : 对应班组每天的排班时间段
     */
	public void addClassGroup(CCArrClassGroup classGroup,Map reptdayMap) {
		// The group is saved before its day rows, which carry its classGroupId.
		create(classGroup);
        CCArrClassGroupTime cCArrClassGroupTime=null;
    	// repetDays must be a numeric string or parseInt throws NumberFormatException. For
    	// example, "3" produces day rows 1, 2 and 3 with time ids from reptdayMap.get("1") through
    	// get("3"). A missing key stores a null time id.
    	int len=Integer.parseInt(classGroup.getRepetDays());
        for(int i=1;i<len+1;i++){
        	cCArrClassGroupTime=new CCArrClassGroupTime();
        	// Each day row takes a fresh id from the CLASSGROUPTIMEPK key of IDGenerator.
        	cCArrClassGroupTime.setId(IDGenerator.getNext(ArrangeConst.CLASSGROUPTIMEPK));
        	cCArrClassGroupTime.setClassGroupId(classGroup.getClassGroupId());
        	cCArrClassGroupTime.setDays(String.valueOf(i));
        	cCArrClassGroupTime.setTimeId((String)reptdayMap.get(String.valueOf(i)));
        	create(cCArrClassGroupTime);
        }
	}
    
    /**
     * @功能: 更新班组.
     * @param cCArrClassGroup : 班组信息
     * @param reptdayMap : 对应班组每天的排班时间段
     */
	public void updateClassGroup(CCArrClassGroup cCArrClassGroup,Map reptdayMap) {
		// Only name and repetDays are copied from the argument onto the loaded entity. Other
		// fields keep their stored values.
		CCArrClassGroup classGroup=(CCArrClassGroup)get(CCArrClassGroup.class, cCArrClassGroup.getClassGroupId());
		classGroup.setClassGroupName(cCArrClassGroup.getClassGroupName());
		classGroup.setRepetDays(cCArrClassGroup.getRepetDays());
		CCArrClassGroupTime cCArrClassGroupTime=null;
		update(classGroup);
		
		StringBuffer strB =new StringBuffer();
		strB.append("from CCArrClassGroupTime ArrClassGroupTime");
		strB.append(" where ArrClassGroupTime.classGroupId = ?");
		// All old day rows are removed before they are recreated, so reducing repetDays from 5 to
		// 3 leaves exactly days 1 to 3.
		getHibernateTemplate().deleteAll(getHibernateTemplate().find(strB.toString(), new Object[]{classGroup.getClassGroupId()}));
		
    	int len=Integer.parseInt(classGroup.getRepetDays());
        for(int i=1;i<len+1;i++){
        	cCArrClassGroupTime=new CCArrClassGroupTime();
        	cCArrClassGroupTime.setId(IDGenerator.getNext(ArrangeConst.CLASSGROUPTIMEPK));
        	cCArrClassGroupTime.setClassGroupId(classGroup.getClassGroupId());
        	cCArrClassGroupTime.setDays(String.valueOf(i));
        	cCArrClassGroupTime.setTimeId((String)reptdayMap.get(String.valueOf(i)));
        	create(cCArrClassGroupTime);
        }
	}

	/**
     * @功能: 更改是否有效, 并删除该班组下的用户.
     * @param ClassGroupID : 班组ID
     * @param IsValid : 是否有效
     */
	public void changeIsValid(String ClassGroupID, String IsValid) {
		CCArrClassGroup classGroup=(CCArrClassGroup)get(CCArrClassGroup.class, ClassGroupID);
		classGroup.setIsValid(IsValid);
		update(classGroup);
		
		StringBuffer strB =new StringBuffer();
		strB.append("from CCArrClassGroupUser ArrClassGroupUser");
		strB.append(" where ArrClassGroupUser.classGroupId = ?");
		// Membership rows are deleted whatever IsValid value is set, so setting a group valid
		// again also leaves it without users.
		getHibernateTemplate().deleteAll(getHibernateTemplate().find(strB.toString(), new Object[]{ClassGroupID}));
	}

	    
    /**
     * @功能: 删除班组指定用户的信息
     * @param ClassGroupId班组ID,UserId 用户ID
     */
    public void deleteClassGroupUser(String ClassGroupId,String UserId) {
		StringBuffer strB =new StringBuffer();
		strB.append("from CCArrClassGroupUser ArrClassGroupUser");
		strB.append(" where ArrClassGroupUser.classGroupId = ?");
		strB.append(" and ArrClassGroupUser.userId = ?");
		// Both the group and the user must match. If no row matches, nothing is deleted.
		getHibernateTemplate().deleteAll(getHibernateTemplate().find(strB.toString(), new Object[]{ClassGroupId, UserId}));
    }

}
