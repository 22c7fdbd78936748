/*
 * Manages versioned quality-check criteria, keyed by criterion id plus version number, along with
 * their items and item types. Reads go through the injected criterion DAO, and the item manager
 * then loads the items of the version found. Editing a published version copies it into a new
 * version through copyCriterion. Releasing marks older published versions expired. Deleting
 * changes status codes over JDBC instead of removing rows. Both localDao and itemManager must be
 * injected before use.
 */
package com.caltavex.service.qc.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.dictionary.extraction.DicItemMap;
import com.caltavex.service.qc.model.QcCriterion;
import com.caltavex.service.qc.model.QcCriterionItem;
import com.caltavex.service.qc.model.QcCriterionPK;
import com.caltavex.service.qc.model.QcItemType;
import com.caltavex.service.qc.persist.QcCriterionDao;
import com.caltavex.service.qc.service.QcCriterionBO;
import com.caltavex.service.record.model.RecordVO;
import com.caltavex.service.record.service.RecordBO;
import com.caltavex.service.system.exception.BusinessException;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.DateUtil;
import com.caltavex.service.util.DictionaryUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.type.Type;

/**
 * 质检标准BO
 * 
 */
public class QcCriterionBOImpl implements QcCriterionBO {

	/** 质检标准持久化接口 **/
	private QcCriterionDao localDao;

	/** 质检指标逻辑对象 **/
	private QcCriterionItemManager itemManager;

	public void addCriterion(QcCriterion criterion) {
		this.getLocalDao().create(criterion);
	}

	/**
	 * The criterion row is saved first, then its item list goes through the item manager; the
	 * items must already carry this criterion's id and version, as copyCriterion sets them.
	 */
	public void addCriterionAndItem(QcCriterion criterion) {
		this.getLocalDao().create(criterion);
		itemManager.saveList(criterion.getItemList());
	}

	public QcCriterion addCriterionCopy(QcCriterionPK pk) {
		// 原质检标准
		QcCriterion criterion = this.getCriterionByPk(pk);
		// 复制新质检标准
		QcCriterion criterionNew = new QcCriterion();

		QcCriterionPK pkNew = new QcCriterionPK(criterion.getPk()
				.getCriterionId(), criterion.getPk().getVersion() + 1);
		criterionNew.setPk(pkNew);
		
		return null;
	}

	/**
	 * The latest version by number decides what may be edited. Status 4 or 0 is rejected. Status 1
	 * is copied into a new version with status 2 and version + 1, and saved with its items. Any
	 * other status is returned as is, for editing in place. Example: if version 3 is published, a
	 * new version 4 in status 2 comes back.
	 */
	public QcCriterion addCriterionForUpdate(QcCriterionPK pk) {
		QcCriterion newCriterion = null;
		// 取得最新版本的质检标准
		QcCriterion criterion = this.getCriterionLatest(pk.getCriterionId());
		if("4".equals(criterion.getStatus())||"0".equals(criterion.getStatus())){
			throw new BusinessException("当前质检标准状态【"
					+ DictionaryUtil.getNameOrCode("QC.CRITERION.STATUS", criterion
							.getStatus()) + "】，不允许修改");
		}else if("1".equals(criterion.getStatus())){
			//复制新版本
			newCriterion = this.copyCriterion(criterion, false);
			this.addCriterionAndItem(newCriterion);
		}else{
			newCriterion = criterion;
		}
		return newCriterion;
	}

	/**
	 * Soft-deletes every version of a criterion by status alone: versions in status 2 or 3 become
	 * 0, and the version in status 1 becomes 4. Both run as plain JDBC on the session's
	 * connection. An opened session is closed in finally, and a close failure is ignored so it
	 * cannot replace the exception being thrown.
	 */
	public void deleteCriterion(String criterionId) {
		Session session = null;
		try {
			session = this.getLocalDao().getSessionFactory()
					.openSession();
			Connection con = session.connection();
			String sql = "UPDATE TBL_QC_CRITERION SET STATUS='0' WHERE CRITERION_ID=? AND STATUS IN ('2','3') ";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, criterionId);
			stmt.executeUpdate();
			stmt.close();
			 sql = "UPDATE TBL_QC_CRITERION SET STATUS='4' WHERE CRITERION_ID=? AND STATUS ='1' ";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, criterionId);
			stmt.executeUpdate();
			stmt.close();
		} catch (HibernateException e) {
			throw new BusinessException("删除质检标准操作失败：获取Hibernate Session时发生异常", e);
		} catch (SQLException e) {
			throw new BusinessException("删除质检标准操作失败：Sql语句执行异常", e);
		} finally {
			if (session != null) {
				try {
					session.close();
				} catch (HibernateException e) {
					// 关闭Session失败时忽略
				}
			}
		}
	}

	public QcCriterion getCriterion(QcCriterionPK pk) {
		Object obj = this.getLocalDao().get(QcCriterion.class, pk);
		if (obj == null) {
			return null;
		} else {
			return (QcCriterion) obj;
		}
	}

	public List queryCriterionItemList(QcCriterionPK pk) {
		return itemManager.queryByCriterion(pk);
	}

	/**
	 * Unlike getCriterion, this also fills the item list for the same id and version.
	 */
	public QcCriterion getCriterionByPk(QcCriterionPK pk) {
		Object obj = this.getLocalDao().get(QcCriterion.class, pk);
		if (obj == null) {
			return null;
		} else {
			QcCriterion criterion = (QcCriterion) obj;
			criterion.setItemList(itemManager.queryByCriterion(pk));
			return criterion;
		}
	}

	/**
	 * The query sorts by version descending, so the first row is the highest version whatever its
	 * status. Returns null when the id has no rows.
	 */
	public QcCriterion getCriterionLatest(String criterionId) {
		String hql = "from QcCriterion c where c.pk.criterionId=? order by c.pk.version desc";
		@SuppressWarnings("unchecked")
		List<QcCriterion> list = this.getLocalDao().getHibernateTemplate()
				.find(hql, criterionId);
		if (list != null && list.size() != 0) {
			QcCriterion criterion = list.get(0);
			criterion.setItemList(itemManager.queryByCriterion(criterion
					.getPk()));
			return criterion;
		}
		return null;
	}

	/**
	 * Like getCriterionLatest, but limited to status 1, so it returns the newest published version
	 * or null.
	 */
	public QcCriterion getCriterionUsable(String criterionId) {
		String hql = "from QcCriterion c where c.pk.criterionId=? and c.status='1' order by c.pk.version desc";
		@SuppressWarnings("unchecked")
		List<QcCriterion> list = this.getLocalDao().getHibernateTemplate()
				.find(hql, criterionId);
		if (list != null && list.size() != 0) {
			QcCriterion criterion = list.get(0);
			criterion.setItemList(itemManager.queryByCriterion(criterion
					.getPk()));
			return criterion;
		}
		return null;
	}

	/**
	 * Only versions not in status 0, 1 or 4 can be released. Every version of the same id
	 * currently in status 1 is set to 4 first, then this one is set to 1, so the older published
	 * versions are retired before the new one is published.
	 */
	public void releaseCriterion(QcCriterion criterion) {
		if ("4".equals(criterion.getStatus())||"0".equals(criterion.getStatus())||"1".equals(criterion.getStatus())) {
			throw new BusinessException("当前质检标准的状态为【"
					+ DictionaryUtil.getNameOrCode("QC.CRITERION.STATUS", criterion
							.getStatus()) + "】，不允许发布");
		}
		// 查询旧的已发布质检标准
		String hql = "from QcCriterion c where c.pk.criterionId=? and c.status='1' order by c.pk.version desc";
		@SuppressWarnings("unchecked")
		List<QcCriterion> list = this.getLocalDao().getHibernateTemplate()
				.find(hql, criterion.getPk().getCriterionId());
		// 将旧的已发布质检标准的状态设置为过期
		for (int i = 0; i < list.size(); i++) {
			QcCriterion oldCriterion = list.get(i);
			oldCriterion.setStatus("4");
			this.getLocalDao().update(oldCriterion);
		}
		// 更新状态为已发布
		criterion.setStatus("1");
		this.getLocalDao().update(criterion);
	}

	public QcCriterion saveCriterion(QcCriterion criterion) {
		this.getLocalDao().update(criterion);
		return criterion;
	}

	/**
	 * 从旧的质检标准复制新的质检标准及其指标
	 * 
	 * @param criterion
	 *            被复制的旧质检标准
	 * @param flag
	 *            值为true时，新质检标准的状态置为“0”并使用空主键，否则状态置为“2”，版本号加1
	 * @return 新的质检标准
	 */
	private QcCriterion copyCriterion(QcCriterion criterion, boolean flag) {
		QcCriterion newCriterion = new QcCriterion();
		newCriterion.setBlank1(criterion.getBlank1());
		newCriterion.setBlank2(criterion.getBlank2());
		newCriterion.setBlank3(criterion.getBlank3());
		newCriterion.setCriterionTitle(criterion.getCriterionTitle());
		newCriterion.setCriterionType(criterion.getCriterionType());
		newCriterion.setDescription(criterion.getDescription());
		newCriterion.setMeasure(criterion.getMeasure());
		newCriterion.setPurpose(criterion.getPurpose());
		newCriterion.setTotal(criterion.getTotal());
		// The copy gets a fresh update time and the logged-in user's nickname, so copying needs a
		// login context.
		newCriterion.setUpdateTime(DateUtil.getCurrentTime());
		newCriterion.setUpdateUser(LoginUtil.getUserInfo().getNickName());
		if (flag) {
			newCriterion.setStatus("0");
			newCriterion.setPk(new QcCriterionPK());
		} else {
			newCriterion.setStatus("2");
			QcCriterionPK pk = new QcCriterionPK(criterion.getPk()
					.getCriterionId(), criterion.getPk().getVersion() + 1);
			newCriterion.setPk(pk);
		}
		//复制Item
		QcItemTypeManager typeManager=(QcItemTypeManager) DefaultBeanFactory.getBean("qc.criterionItemTypeManager");
		List list = criterion.getItemList();
		List newList = new ArrayList();
		List types=new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			QcCriterionItem item = (QcCriterionItem)list.get(i);
			QcCriterionItem newItem = null;
			try{
				newItem = item.clone();
			}catch(CloneNotSupportedException e){
				throw new BusinessException("质检指标clone失败", e);
			}
			// The clone loses its item id and is pointed at the new criterion id and version. The
			// type copy below reads newItem's id after this save, so the save must come first.
			newItem.setItemId(null);
			newItem.setCriterionId(newCriterion.getPk().getCriterionId());
			newItem.setVersion(newCriterion.getPk().getVersion());
			this.getLocalDao().getHibernateTemplate()
			.saveOrUpdate(newItem);
			newList.add(newItem);
			//复制ItemType
			List type=typeManager.getItemTypeByItemId(item.getItemId());
			if(type!=null){
				QcItemType qit=null;
				for(int j=0;j<type.size();j++){
					qit = (QcItemType)type.get(j);
					qit.setItemId(newItem.getItemId());
					qit.setId(null);
					types.add(qit);
				}
			}
		}
		typeManager.saveOrUpdateTypeList(types);
		newCriterion.setItemList(newList);
		return newCriterion;
	}

	public QcCriterionDao getLocalDao() {
		return localDao;
	}

	public void setLocalDao(QcCriterionDao localDao) {
		this.localDao = localDao;
	}

	public QcCriterionItemManager getItemManager() {
		return itemManager;
	}

	public void setItemManager(QcCriterionItemManager itemManager) {
		this.itemManager = itemManager;
	}

	/* (non-Javadoc)
	 * @see com.caltavex.service.qc.service.QcCriterionBO#getCriterionByPurpose(java.lang.String)
	 */
	public List getCriterionByPurpose(String recordid) {
		List items = new ArrayList();

		DicItemMap item=null;
        
		RecordBO recordBO = (RecordBO) DefaultBeanFactory
				.getBean("recordBO");
		RecordVO rv = recordBO.getRecord(recordid);
	
		if (rv==null){
			return items;
		}
		
		String hql = "from QcCriterion c where c.status='1' and (c.purpose is null or c.purpose =?) order by c.updateTime";
		@SuppressWarnings("unchecked")
		List<QcCriterion> list = this.getLocalDao().getHibernateTemplate()
				.find(hql, rv.getServiceType());
		for (int i = 0; i < list.size(); i++) {
			QcCriterion qc = list.get(i);
			item = new DicItemMap(qc.getPk().getCriterionId(),qc.getCriterionTitle());
			items.add(item);
		}
		return items;
	}

	/* (non-Javadoc)
	 * @see com.caltavex.service.qc.service.QcCriterionBO#defaultIsValid(java.lang.String, java.lang.String)
	 */
	public boolean defaultIsValid(String recordId,String criterionId){
		List list =this.getCriterionByPurpose(recordId);
		boolean isvalid=false;
		if (list==null) return false;
		DicItemMap item=null;
		for(int i=0;i<list.size();i++){
			item=(DicItemMap)list.get(i);
			if (item.getCode().equals(criterionId)){
				isvalid=true;
				break;
			}
		}
		return isvalid;
	}
	/**
	 * 获得同级指标最大的序号
	 * @param pk
	 * @param criterionType
	 * @return
	 */
	public Integer maxCriterionType(QcCriterionPK pk,String criterionType){
		QcCriterionItem item=null;
		String hql="select max(t.kindOrder) from QcCriterionItem t where t.criterionId=? and t.version=? and t.kind1=?";
		List list1 = this.getLocalDao().getHibernateTemplate().find(hql, new Object[]{pk.getCriterionId(),pk.getVersion(),criterionType}, new Type[]{Hibernate.STRING, Hibernate.INTEGER, Hibernate.STRING});
		if (list1!=null&&list1.size()>0&&(Integer)list1.get(0)!=null){
			return (Integer)list1.get(0);
		}
		hql="select max(t.kindOrder) from QcCriterionItem t where t.criterionId=? and t.version=?";
		 list1 = this.getLocalDao().getHibernateTemplate().find(hql, new Object[]{pk.getCriterionId(),pk.getVersion()}, new Type[]{Hibernate.STRING, Hibernate.INTEGER});
		 if (list1!=null&&list1.size()>0){
			if ((Integer)list1.get(0)==null){
				return 1;
			}else{
				return ((Integer)list1.get(0))+1;
		    }

		 }else 
		 return 1;
	}
	/**
	 * 获得全部指标最大的序号加1
	 * @param pk
	 * @return
	 */
	public Integer maxItemOrder(QcCriterionPK pk){
		Integer order =null;
		String hql="select max(t.order) from QcCriterionItem t where t.criterionId=? and t.version=?";
		List list1 = this.getLocalDao().getHibernateTemplate().find(hql, new Object[]{pk.getCriterionId(),pk.getVersion()}, new Type[]{Hibernate.STRING, Hibernate.INTEGER});
		 if (list1!=null&&list1.size()>0){
			 order=(Integer)list1.get(0);
				if (order==null){
					return 1;
				}else{
					return (order)+1;
			    }
		    }else 
		 return 1;
	}
	/**
	 * 判断质检标准名称的唯一性
	 * @param name
	 * @param id
	 * @return
	 */
	public boolean  hasExist(String name,String id){
		String hql="from QcCriterion c where c.criterionTitle =? and c.status!='0' ";
		List list;
		if(!"".equals(id)){
			hql+="and c.pk.criterionId!=?";
			list = this.getLocalDao().getHibernateTemplate()
					.find(hql, new Object[]{name, id}, new Type[]{Hibernate.STRING, Hibernate.STRING});
		} else {
			list = this.getLocalDao().getHibernateTemplate()
					.find(hql, name);
		}
		if (list!=null&&list.size()>0){
			return true;
		}else {
			return false;
		}
	}

}
