package com.caltavex.service.qualitycheck.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.qualitycheck.model.CCQcTemplet;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public interface QcTempletManager {

	/**
	 * 保存（新建或者修改）质检模板信息
	 * @param qcTemplet
	 */
	public void saveQcTemplet(CCQcTemplet qcTemplet);
	
    public void saveQcTempletAndPara(CCQcTemplet qcTemplet);
    
	/**
	 * 删除指定ID的质检模板信息及其相对应的质检模板细化主表信息
	 * @param Id：CCQcTemplet主键ID
	 */
	public void deleteQcTempletAndPara(Serializable Id);

	/**
	 * 关闭指定ID的质检模板信息
	 * @param id：CCQcTemplet主键ID
	 */
	public void updateForCloseQcTemplet(Serializable id);
	
	/**
	 * 恢复指定ID的质检模板信息
	 * @param id：CCQcTemplet主键ID
	 */
	public void updateForResumeQcTemplate(Serializable id);
	
	/**
	 * 根据条件查询质检记录信息
	 * @param hql：查询语句
	 * @return List对象
	 */	
	public List queryQcTempletList(String hql);
	
	/**
	 * 根据主键获取质检记录信息
	 * @param id：CCQcTemplet主键ID
	 * @return CCQcTemplet对象
	 */		
	public CCQcTemplet getQcTemplet(Serializable id);
	
	/**
	 * 根据条件分页查询质检记录信息
	 * @param hql：查询语句
	 * @param beginPage：起始页码
	 * @param pageSize：每页记录条数
	 * @return VOResult对象
	 */	
	public VOResult findPageResult(String hql, int beginPage, int pageSize);

	/**
	 * 获取已启用的质检模板信息MAP集合
	 * @return HashMap
	 */
	public HashMap getQcTempletMap();
	


}
