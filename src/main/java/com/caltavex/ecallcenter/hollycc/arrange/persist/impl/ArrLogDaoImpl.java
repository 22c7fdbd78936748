package com.caltavex.ecallcenter.hollycc.arrange.persist.impl;

import com.caltavex.ecallcenter.hollycc.arrange.persist.ArrLogDao;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

/**
 * @Title: 排班日志DAO实现类
 */
public class ArrLogDaoImpl extends HibernateBaseDAOImpl implements ArrLogDao {

}
