/*
 * Reads and writes the items of one criterion version, keyed by criterion id and version, through
 * the injected DAO, and keeps each item's type records in step through the injected type manager.
 * Display reads use queryByCriterion, sorted by kindOrder then order. Ordering screens use
 * getTypeOrder to group items by kind1 into tilde-joined id strings, and getAllItemBuType to
 * expand such a string back into items. getCriterionType looks up the criterion service bean by
 * name.
 */
package com.caltavex.service.qc.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.qc.model.QcCriterion;
import com.caltavex.service.qc.model.QcCriterionItem;
import com.caltavex.service.qc.model.QcCriterionPK;
import com.caltavex.service.qc.service.QcCriterionBO;

import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.type.Type;

/**
 * 质检指标逻辑操作类
 * 
 */
public class QcCriterionItemManager {

	/** 质检指标持久化接口 **/
	private HibernateUtilDAOImpl localDao;

	private QcItemTypeManager typeManager;

	/**
	 * 获取质检指标列表
	 * 
	 * @param pk
	 * @return
	 */
	public List queryItems(QcCriterionPK pk) {
		String hql = "from QcCriterionItem t where t.criterionId=? and t.version=?";
		@SuppressWarnings("unchecked")
		List list = this.getLocalDao().find(hql,
				new Object[] { pk.getCriterionId(), pk.getVersion() },
				new Type[] { Hibernate.STRING, Hibernate.INTEGER });
		return list;
	}

	/**
	 * 保存List
	 * 
	 * @param items
	 */
	@SuppressWarnings("unchecked")
	public void saveAllItems(List items) {
		for (int i = 0; i < items.size(); i++) {
			this.getLocalDao().create(items.get(i));
		}
	}

	/**
	 * 获得指标
	 * 
	 * @param itemId
	 * @return
	 */
	public QcCriterionItem getItem(String itemId) {
		Object o = this.getLocalDao().get(QcCriterionItem.class, itemId);
		if (o == null) {
			return null;
		} else {
			QcCriterionItem item = (QcCriterionItem) o;
			item.setTypeList(typeManager.getItemTypeByItemId(item.getItemId()));
			return (QcCriterionItem) o;
		}
	}

	/**
	 * 删除指标信息
	 * 
	 * @param itemId
	 */
	public void delItem(String itemId) {
		this.getLocalDao().delete(QcCriterionItem.class, itemId);
		this.typeManager.deleTypes(itemId);
	}

	/**
	 * 新增或更新指标信息
	 * 
	 * @param item
	 */
	public void saveOrUpdate(QcCriterionItem item) {
		this.getLocalDao().getHibernateTemplate().saveOrUpdate(item);
	}

	/**
	 * 保存List信息
	 * 
	 * @param itemList
	 */
	public void saveList(List itemList) {
		this.getLocalDao().saveOrUpdateAll(itemList);
	}

	/**
	 * 通过质检标准取此标准下所有的指标信息
	 * 
	 * @param pk
	 * @return
	 */
	public List queryByCriterion(QcCriterionPK pk) {
		String hql = "from QcCriterionItem t where t.criterionId=? and t.version=? order by t.kindOrder,t.order";

		@SuppressWarnings("unchecked")
		List list = this.getLocalDao().find(hql,
				new Object[] { pk.getCriterionId(), pk.getVersion() },
				new Type[] { Hibernate.STRING, Hibernate.INTEGER });
		// The sorted items are passed to the type manager, and whatever list it returns is the
		// result.
		return this.getTypeManager().addTypes2Items(list);
	}

	/**
	 * 判断当前质检标准下的指标编号及排序变化是否有重复
	 * 
	 * @param pk
	 * @return
	 */
	public String queryItemOnly(QcCriterionPK pk, String code, String order) {
		String msg = "";
		// The <>'' conditions keep an empty code or order from counting as a duplicate.
		String hql1 = "from QcCriterionItem t where t.criterionId=? and t.version=?  and t.code=? and t.code <>''";
		String hql2 = "from QcCriterionItem t where t.criterionId=? and t.version=?  and t.order=? and t.order <>''";

		@SuppressWarnings("unchecked")
		List list1 = this.getLocalDao().find(
				hql1,
				new Object[] { pk.getCriterionId(), pk.getVersion(), code },
				new Type[] { Hibernate.STRING, Hibernate.INTEGER,
						Hibernate.STRING });

		@SuppressWarnings("unchecked")
		List list2 = this.getLocalDao().find(
				hql2,
				new Object[] { pk.getCriterionId(), pk.getVersion(), order },
				new Type[] { Hibernate.STRING, Hibernate.INTEGER,
						Hibernate.STRING });
		// Both queries run, but only one message comes back, and a code clash takes priority; an
		// empty string means neither the code nor the order value is in use in this version.
		if (list1 != null && !list1.isEmpty()) {
			msg += "该质检标准中指标编号已经存在！<br>";
		} else if (list2 != null && !list2.isEmpty()) {
			msg += "该质检标准中指标排序值已经存在！";
		}
		return msg;
	}

	/**
	 * 获取指标所属质检标准的类型
	 * 
	 * @param itemid
	 * @return
	 */
	public String getCriterionType(String itemid) {
		QcCriterionItem item = this.getItem(itemid);
		QcCriterionBO bo = (QcCriterionBO) DefaultBeanFactory
				.getBean("qc.criterionBO");
		QcCriterion qc = bo.getCriterion(new QcCriterionPK(item
				.getCriterionId(), item.getVersion()));
		return qc.getCriterionType();
	}

	/**
	 * 
	 * 取得当前质检标准下排序的指标项类别
	 * 
	 * @param pk
	 * @return
	 */
	public List getTypeOrder(QcCriterionPK pk) {
		List criterionType = new ArrayList();
		StringBuffer sql = new StringBuffer();
		sql
				.append("from QcCriterionItem t where t.criterionId=? and t.version=? order by t.kindOrder");
		List kinds = this.getLocalDao().find(
				sql.toString(), new Object[]{pk.getCriterionId(),pk.getVersion()},
				new Type[]{Hibernate.STRING,Hibernate.INTEGER});
		if (kinds != null && kinds.size() > 0) {
			QcCriterionItem preItem = null;
			QcCriterionItem item = null;
			QcCriterionItem nextItem = null;
			String ids="";
			// The loop relies on the kindOrder sort putting equal kind1 values next to each other.
			// Ids accumulate while the next item has the same kind1. At each change, the joined
			// ids and the kind's dictionary name are appended as a pair. Example: a and b of kind
			// X, then c of kind Y, give the id strings "a~b" and "c", each followed by its kind's
			// name.
			for (int i = 0; i < kinds.size(); i++) {
				preItem = item;
				item = (QcCriterionItem) kinds.get(i);
				if(i+1==kinds.size()){
					nextItem=null;
				}else{
				nextItem = (QcCriterionItem) kinds.get(i+1);
				}
				ids+=item.getItemId()+"~";
				// 比较当前指标的kind1与下一条的kind1 
				if (nextItem != null
						&& item.getKind1().equals(nextItem.getKind1())) {
					continue;
				} 
				//去掉最后一位~
				ids=ids.substring(0,ids.length()-1);
				System.out.println("---ids:\t"+ids);
				criterionType.add(ids);
				criterionType.add(DictionaryUtil.getName(
						"CC.QC_ITEM_KINDS", item.getKind1()));
				ids="";
			}
			return criterionType;
		}
		return criterionType;
	}
	/**
	 * 取得拼成串的指标项
	 * ids:是用“～”连接的指标项的ＩＤ。
	 * @param ids
	 * @return
	 */
	public String getAllItemBuType(String ids){
		StringBuffer str=new StringBuffer();
		
		String[] id = ids.split("~");
		 StringBuffer sql=new StringBuffer("from QcCriterionItem t where t.itemId in (");
		 // One ? placeholder and one string type are built per split id, so the id array binds to
		 // the IN list directly.
		 Type[] types = new Type[id.length];
		 for(int i=0;i<id.length;i++){
          sql.append("?");
          types[i] = Hibernate.STRING;
          if (i!=id.length-1){
        	  sql.append(",");
          }
		 }
		 sql.append(") order by t.order");
		List items = this.getLocalDao().find(sql.toString(), (Object[]) id, types);
		if(items == null){
			return "";
		}
		QcCriterionItem item = null;
		// Each item becomes id~subject, and items are joined with ^ in order-field sequence; e.g.
		// items a then b give a~subjectA^b~subjectB.
		for (int i=0;i<items.size();i++){
			item = (QcCriterionItem) items.get(i);
			str.append(item.getItemId()+"~"+item.getSubject());
			if(i!=items.size()-1){
				str.append("^");
			}
		}
		
		return str.toString();
	}

	/**
	 * 
	 * 更新指标项类别排序值
	 * 
	 * @param arrItemId
	 * @param arrItemIndex
	 */
	public void updateTypeOrder(Object[] arrItemId, Object[]  arrItemIndex) {

		// The arrays are paired by position: arrItemIndex[i] is parsed as the new kindOrder of
		// item arrItemId[i]. Both arrays need the same length, and each index must be a numeric
		// string.
		if (arrItemId != null && arrItemId.length > 0) {
			for (int i = 0; i < arrItemId.length; i++) {
				QcCriterionItem item = this.getItem((String) arrItemId[i]);
				item.setKindOrder(Integer.valueOf((String) arrItemIndex[i]));
				saveOrUpdate(item);
			}
		}
	}

	/**
	 * 
	 * 更新指标项排序值
	 * 
	 * @param arrItemId
	 * @param arrItemIndex
	 */
	public void updateItemOrder(String[] arrItemId, String[] arrItemIndex) {

		// Same positional pairing as updateTypeOrder, but it sets each item's order value instead
		// of kindOrder.
		if (arrItemId != null && arrItemId.length > 0) {
			for (int i = 0; i < arrItemId.length; i++) {
				QcCriterionItem item = this.getItem(arrItemId[i]);
				item.setOrder(Integer.valueOf(arrItemIndex[i]));
				saveOrUpdate(item);
			}
		}
	}

	public HibernateUtilDAOImpl getLocalDao() {
		return localDao;
	}

	public void setLocalDao(HibernateUtilDAOImpl localDao) {
		this.localDao = localDao;
	}

	public QcItemTypeManager getTypeManager() {
		return typeManager;
	}

	public void setTypeManager(QcItemTypeManager typeManager) {
		this.typeManager = typeManager;
	}
}
