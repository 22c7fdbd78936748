/*
 * Reads, saves and deletes QcItemType rows through the injected HibernateUtilDAOImpl, keyed either
 * by their own id or by the itemId of the item they belong to. addTypes2Items and deleTypes both
 * go through getItemTypeByItemId, so every lookup by item uses the same single-parameter HQL
 * query; localDao must be set before any method is called.
 */
package com.caltavex.service.qc.service.impl;

import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.service.qc.model.QcCriterionItem;
import com.caltavex.service.qc.model.QcItemType;

import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.Hibernate;

public class QcItemTypeManager{
	private HibernateUtilDAOImpl localDao;

	/**
	 * 根据ID获取质检项-评价关系
	 * @param id
	 * @return
	 */
	public QcItemType getItemTypeById(String id){
		Object obj = this.getLocalDao().get(QcItemType.class, id);
		return obj==null?null:(QcItemType)obj;
	}
	
	/**
	 * 根据itemId获取质检项-评价关系列表
	 * @param itemId
	 * @return
	 */
	public List getItemTypeByItemId(String itemId){
		String hql = "from QcItemType t where t.itemId=?";
		List list = this.getLocalDao().find(hql, itemId, Hibernate.STRING);
		return list;
	}
	
	/**
	 * 保存质检项-评价关系信息
	 * @param type
	 */
	public void saveOrUpdate(QcItemType type){
		this.getLocalDao().getHibernateTemplate().saveOrUpdate(type);
	}
	public void saveOrUpdateTypeList(List typeList){
		this.getLocalDao().saveOrUpdateAll(typeList);
	}
	/**
	 * Returns null for a null list; otherwise each element is cast to QcCriterionItem and gets its
	 * type list filled in place, so the returned list holds the same item objects in the same
	 * order.
	 */
	public List addTypes2Items(List list){
		List items = new ArrayList();
		QcCriterionItem item = null;
		if (list == null)
			return null;
		for (int i = 0; i < list.size();i++ ){
			item = (QcCriterionItem)list.get(i);
			item.setTypeList(getItemTypeByItemId(item.getItemId()));
			items.add(item);
		}
		return items;
	}
	
	public void deleTypes(String itemid){
		List list = getItemTypeByItemId(itemid);
		this.getLocalDao().deleteAll(list);
	}
	public void deleteAllTypes(List list){
		List alltype = new ArrayList();
		
		// Each id is loaded one at a time so the whole set can be removed in a single deleteAll
		// call.
		for ( int j =0 ;j<list.size();j++){
			QcItemType item=this.getItemTypeById((String)list.get(j));
			alltype.add(item);
		}
		this.getLocalDao().deleteAll(alltype);
	}

	public HibernateUtilDAOImpl getLocalDao() {
		return localDao;
	}

	public void setLocalDao(HibernateUtilDAOImpl localDao) {
		this.localDao = localDao;
	}
	
}
