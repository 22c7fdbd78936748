/*
 * Carries the forum rules between the Struts action and the DAO. Creating a post numbers replies
 * and bumps the parent's reply count. Viewing a post bumps its view count and loads its whole
 * thread. Deleting checks the current user's permission and only flags the post. Queries are built
 * as HQL text, with quoted values passed through escapeHql so an apostrophe cannot end the literal
 * early.
 */
package com.caltavex.service.tools.bbs.service.impl;

import com.caltavex.ecallcenter.hollycc.util.SecurityUtil;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.tools.bbs.model.TblBbs;
import com.caltavex.service.tools.bbs.persist.TblBbsDAO;
import com.caltavex.service.tools.bbs.service.TblBbsBO;
import com.caltavex.service.tools.calendar.exception.CalException;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** 
 * Name: TblBbsBOImpl </br>
 * Description:论坛 </br>
 */
public class TblBbsBOImpl implements TblBbsBO {
	private static Log logger = LogFactory.getLog(TblBbsBOImpl.class);
	
	/**  论坛实体Dao **/
	private TblBbsDAO localDao;

	public void createTblBbs(TblBbs vo) {
		/* 判断新建BBS贴属于主贴，还是回复贴；若BBS贴是回复贴，则设置其发贴层级 */
		if(1L != vo.getLevelNo()){
			//如果levelNo不是1，说明本方法调用用于创建对应相关帖子的回复帖。
			// 得到回复帖所属主贴对应的所有回复贴列表，得到列表中第一个回复贴对象的发贴层级，然后得到本次回复贴的发贴层级
			List list = this.getLocalDao().query(new StringBuffer("from TblBbs t where t.parentBbsId='")
					.append(escapeHql(vo.getParentBbsId())).append("' ").append("order by t.levelNo desc").toString());
			// The query also matches the main post, whose parentBbsId is its own ID and levelNo 1,
			// so the list is empty only when the parent is absent; e.g. replies at levels 2 and 3
			// sort 3 first, and the new reply gets 4.
			if(!list.isEmpty() && list.size()>0){
				vo.setLevelNo(((TblBbs)list.get(0)).getLevelNo() + 1);
			}else{
				vo.setLevelNo(2); // 如果是本次回复的是第一个回复贴，则把levelNo设置成2
			}
		}
		/* 修改被回复帖子信息；记录回复帖数量*/
		if(!vo.getBbsId().equals(vo.getParentBbsId())){
			// Reached only for replies, since a main post has bbsId equal to parentBbsId;
			// getTblBbs throws CalException if the parent is gone, before the reply is written.
			TblBbs temp = this.getTblBbs(vo.getParentBbsId());
			temp.setReCount(temp.getReCount()+1);
			this.getLocalDao().update(temp);
		}
		this.getLocalDao().create(vo);
	}

	public void updateTblBbs(TblBbs vo) {
		this.getLocalDao().update(vo);
	}

	public void saveOrUpdateTblBbs(TblBbs vo){
		this.getLocalDao().saveTblBbs(vo);
	}
	
	public List queryTblBbsList(String query) {
		return this.getLocalDao().query(query);
	}

	public TblBbs getTblBbs(Serializable id) {
		Object obj = this.getLocalDao().getTblBbs(id);
		// The DAO returns null for an unknown ID; turning that into CalException lets the action
		// show the message instead of failing on null.
		if (obj == null)
			throw new CalException("找不到指定的bbs帖。") ;
		return (TblBbs) obj;
	}

	public List getTblBbsList(String bbsId) {
		TblBbs bbs = getTblBbs(bbsId);
		
		// A failed view-count update is logged and swallowed so the thread still loads.
		try {
			bbs.setAccessCount(bbs.getAccessCount()+1);
			this.updateTblBbs(bbs);
		} catch (Exception e) {
			logger.error("BBS在修改帖子浏览次数时发生异常：", e);
		} 
		StringBuffer hql = new StringBuffer("from TblBbs t");
		// Both conditions use the parent ID, so opening a reply loads the same thread as opening
		// its main post: the main post plus all its replies, oldest first, then by level.
		hql.append(" where t.bbsId='").append(escapeHql(bbs.getParentBbsId())).append("'");
		hql.append(" or t.parentBbsId='").append(escapeHql(bbs.getParentBbsId())).append("'");
		hql.append(" order by t.openDatetime,t.levelNo");
		List list = this.getLocalDao().query(hql.toString());
		return list;
	}
	
	public void deleteTblBbs(Serializable id){
		// Checked before the lookup, so a user without the delete function gets this message even
		// for an unknown ID.
		if (!SecurityUtil.isPermit(LoginUtil.getUserId(), SecurityUtil.FUNC_TOOLS_BBS_DELETE)){
			throw new CalException("操作失败。原因：您没有进行此操作的权限。") ;
		}
		TblBbs temp = this.getTblBbs(id);
		// Soft delete: the row stays, and BbsAction.findPageResult lists only posts whose isDelete
		// is 'N'.
		temp.setIsDelete("Y");
		this.getLocalDao().update(temp);
	}

	public VOResult findPageResult(String query, int beginpage, int pagesize) {
		return this.getLocalDao().findPageResult(query, beginpage, pagesize);
	}

	/** 转义HQL字符串常量中的单引号 **/
	private static String escapeHql(String value) {
		// Doubles each quote, e.g. it's becomes it''s inside '...'; a null value is returned as
		// null.
		return StringUtils.replace(value, "'", "''");
	}

	
	// get，set方法

	public TblBbsDAO getLocalDao() {
		return localDao;
	}

	public void setLocalDao(TblBbsDAO localDao) {
		this.localDao = localDao;
	}

}
