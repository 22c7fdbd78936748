package com.caltavex.service.tools.bbs.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.service.tools.bbs.model.TblBbs;

import java.io.Serializable;

/** 
 * Name: TblBbsDAO </br>
 * Description: 论坛 </br>
 */
public interface  TblBbsDAO extends IBaseDAO{
	
	/**
	 * 保存论坛内容
	 * @param vo 论坛实体对象
	 */
	public void saveTblBbs(TblBbs vo);
	
	/**
	 * 根据 id 获取 vo 对象
	 * @param id 编号 bbsId
	 * @return Object 返回vo对象
	 */
	public Object getTblBbs(Serializable id);

}
