package com.caltavex.service.tools.bbs.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.tools.bbs.model.TblBbs;

import java.io.Serializable;
import java.util.List;

/** 
 * Name: TblBBSBO </br>
 * Description: 论坛 </br>
 */
public interface TblBbsBO {
	/**
	 * 论坛beanId，用于从<code>DefaultBeanFactory</code>获取对应的<code>TblBBSBO</code>实例。
	 * <p>
	 * 
	 * @see com.caltavex.framework.DefaultBeanFactory
	 */
	public static final String beanId = "bbsBO";

	/**
	 * 创建论坛帖子
	 * 
	 * @param vo
	 *            论坛实体对象
	 * @throws CalException
	 */
	public void createTblBbs(TblBbs vo);

	/**
	 * 修改论坛内容
	 * 
	 * @param vo
	 *            论坛实体对象
	 * @throws CalException
	 */
	public void updateTblBbs(TblBbs vo);

	/**
	 * 删除 论坛
	 * 
	 * @param id
	 *            主键
	 * @throws CalException
	 */
	public void deleteTblBbs(Serializable id);

	/**
	 * 根据帖子ID保存BBS主贴。
	 * 
	 * @param vo
	 *            主贴实体对象
	 */
	public void saveOrUpdateTblBbs(TblBbs vo);

	/**
	 * 根据查询条件查询相关bbs数据
	 * 
	 * @param query
	 *            查询条件
	 * @return 相关bbs数据列表
	 */
	public List queryTblBbsList(String query);

	/**
	 * 根据 id 获取 vo 对象
	 * 
	 * @param id
	 *            编号 bbsId;子贴编号 bbsId
	 * @return Object 返回vo对象
	 * @throws CalException
	 */
	public TblBbs getTblBbs(Serializable id);

	/**
	 * 分页查询bbs对象，用于在Bbs首页显示主贴相关信息。
	 * @param query 查询条件
	 * @param begin 起始页码
	 * @param pageSize 页面大小
	 * @return 分页查询结果
	 */
	public VOResult findPageResult(String query, int begin, int pageSize);

	/**
	 * 获取论坛主贴和对应回复贴到一个List列表中，用于displayBbs action调用。
	 * @param bbsId 帖子编号 bbsId
	 * @return 主贴及回复贴列表
	 */
	public List getTblBbsList(String bbsId);
}
