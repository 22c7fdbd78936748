/*
 * Score service over an injected QcScoreDAO. Records are created one at a time; the validating
 * overload also checks each row's template, clears earlier scores for the same target before
 * inserting, and then tells a named bean the target was scored. Queries pass the caller's HQL
 * straight to the DAO.
 */
package com.caltavex.service.qualitycheck.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.qualitycheck.exception.QcException;
import com.caltavex.service.qualitycheck.model.CCQcScore;
import com.caltavex.service.qualitycheck.model.CCQcTemplet;
import com.caltavex.service.qualitycheck.persist.QcScoreDAO;
import com.caltavex.service.qualitycheck.service.QcIsScoreInterface;
import com.caltavex.service.qualitycheck.service.QcScoreBO;

import java.io.Serializable;
import java.util.List;

public class QcScoreBOImpl implements QcScoreBO {

	private QcScoreDAO localDao;

	/**
	 * @param scoreList 中<code>score_id</code>值必是新的、唯一的。不然数据有可能会出错
	 */
	public void createQcScore(List scoreList){
		//质检评分记录写入数据库
		for (int i = 0; i < scoreList.size(); i++) {
			CCQcScore score = (CCQcScore) scoreList.get(i);  
			// No template check or removal of earlier scores happens here, unlike the
			// three-argument overload.
			getLocalDao().create(score);
		}
	}
	
	/**
	 * @param scoreList 中<code>score_id</code>值必是新的、唯一的。不然数据有可能会出错
	 * @param beanName 实现了QcIsScoreInterface接口的bean名称
	 * @param id 参数注明了序列化接口的类型
	 */
	public void createQcScore(List scoreList,String beanName,java.io.Serializable id){
		//保存之前，校验一下质检模板是否有效
		//获取所使用的质检模板对象
		CCQcScore score;    
		CCQcTemplet tmpl;
		//质检评分记录写入数据库
		for (int i = 0; i < scoreList.size(); i++) {  
			score = (CCQcScore) scoreList.get(i);
			
			//根据模板ID，从数据库中获取质检模板对象
			tmpl = (CCQcTemplet) getLocalDao().get(CCQcTemplet.class, score.getTemplet_id());
			
			// A missing template or an is_valid of n or N rejects the save with QcException; rows
			// are checked one by one, so rows before the rejected one were already passed to
			// create.
			if(tmpl == null || "N".equalsIgnoreCase(tmpl.getIs_valid())){
		    	throw new QcException("所使用的质检模板已被删除，或者不存在");
		    } 
			
			//取出有可能已经保存的对同一评分对象的质检评分记录，删除原有记录
			//第二次保存评分会出现此情况
			if (i == 0) {
				// Old records are looked up only by the first row's purpose type and index, so
				// every row in the list is taken to describe that same target.
				StringBuffer sb = new StringBuffer();
				sb.append("from CCQcScore t where t.score_cont_type='").append(String.valueOf(score.getScore_cont_type()).replace("'", "''"));
				sb.append("' and t.score_cont_index='").append(String.valueOf(score.getScore_cont_index()).replace("'", "''")).append("'");
				List oldList = getLocalDao().query(sb.toString());
				if (oldList!=null && oldList.size()>0) {
					// Removing them first lets a second scoring of the same target replace the
					// earlier result instead of adding to it.
					this.deleteQcScoreList(oldList);
				}
			}
			getLocalDao().create(score);
		}
		//更新是否质检
		if(beanName!=null && id!=null){
			// Runs even for an empty list when both beanName and id are given; the bean must
			// implement QcIsScoreInterface or the cast fails.
			QcIsScoreInterface bean = (QcIsScoreInterface)DefaultBeanFactory.getBean(beanName);
			bean.updateIsScore(id);
		}
	}	

	/**
	 * Deletes each record separately; not declared in QcScoreBO, it is used by createQcScore to
	 * clear old records.
	 */
	public void deleteQcScoreList(List qcScoreList) {
		for (int i = 0; i < qcScoreList.size(); i++) {
			CCQcScore score = (CCQcScore) qcScoreList.get(i);
			getLocalDao().delete(score);
		}
	}

	public void deleteQcScore(java.io.Serializable id) {
		getLocalDao().delete(CCQcScore.class, id);
	}

	public List queryQcScoreList(String flag) {
		return getLocalDao().query(flag);
	}

	/**
	 * 通过条件分页查询质检结果
	 * 
	 * @param flag :查询条件
	 * @param index :开始索引位置
	 * @param pagesize:每个页面显示记录的条数
	 * @return VOResult
	 */
	public VOResult findPageResult(String flag, int index, int pagesize) {
		return getLocalDao().findPageResult(flag, index, pagesize);
	}

	public CCQcScore getQcScore(java.io.Serializable id) {
		CCQcScore score = (CCQcScore) getLocalDao().getQcScore(id);
		return score;
	}

	/**
	 * @return the localDao
	 */
	public QcScoreDAO getLocalDao() {
		return localDao;
	}

	/**
	 * @param localDao
	 *            the localDao to set
	 */
	public void setLocalDao(QcScoreDAO localDao) {
		this.localDao = localDao;
	}
}
