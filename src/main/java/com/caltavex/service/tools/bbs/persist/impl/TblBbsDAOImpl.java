/*
 * Implements the forum post DAO on the inherited HibernateTemplate, adding a save and a
 * primary-key lookup.
 */
package com.caltavex.service.tools.bbs.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.tools.bbs.model.TblBbs;
import com.caltavex.service.tools.bbs.persist.TblBbsDAO;

import java.io.Serializable;

/** 
 * Name: TblBbsDAOImpl </br>
 * Description: 论坛 </br>
 */
public class TblBbsDAOImpl extends HibernateBaseDAOImpl  implements TblBbsDAO{

	public void saveTblBbs(TblBbs vo) {
		// saveOrUpdateCopy copies vo's state onto a persistent instance instead of attaching vo
		// itself.
		getHibernateTemplate().saveOrUpdateCopy(vo);
	}

	public Object getTblBbs(Serializable id){
		// Returns null when no post has this ID.
		return getHibernateTemplate().get(TblBbs.class, id);
	}
	
	
}
