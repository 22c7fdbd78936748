package com.caltavex.ecallcenter.hollycc.arrange.persist.impl;

import com.caltavex.ecallcenter.hollycc.arrange.persist.ArrTimeDao;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

/**
 * @Title: 排班时间段DAO实现类
 */
public class ArrTimeDaoImpl extends HibernateBaseDAOImpl implements ArrTimeDao {

}
