/*
 * Declares service operations for template detail records: saving one or a list, deleting a
 * collection, querying by an HQL string and loading one by class and id.
 */
package com.caltavex.service.qualitycheck.service;

import com.caltavex.service.qualitycheck.model.CCQcTempletPara;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public interface QcTempletParaManager {

	/**
	 * 保存质检记录细化信息
	 * @param qcTempletPara
	 */	
	public void saveQcTempletPara(CCQcTempletPara qcTempletPara);
	
	/**
	 * 保存质检记录细化信息集合
	 * @param qcTempletPara:list对象集合
	 */		
	public void saveQcTempletParaList(List qcTempletPara);
	
	/**
	 * 删除质检记录细化信息集合
	 * @param qcTempletPara:
	 */		
	public void deleteQcTempletParaAll(Collection qcTempletPara);
	
	/**
	 * 根据条件查询质检记录细化信息集合
	 * @param hql
	 * @return List集合
	 */		
	public List queryQcTempletParaList(String hql);
	
	/**
	 * Unlike the other members here, takes the entity class alongside the id.
	 */
	public CCQcTempletPara getQcTempletPara(Class cla, Serializable id);
}
