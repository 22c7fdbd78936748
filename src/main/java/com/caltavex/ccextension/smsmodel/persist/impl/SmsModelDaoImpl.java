package com.caltavex.ccextension.smsmodel.persist.impl;

import com.caltavex.ccextension.smsmodel.persist.SmsModelDao;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

/**
 * 
 * 类说明: 短信模板DAOimpl
 *
 */
public class SmsModelDaoImpl extends HibernateBaseDAOImpl implements SmsModelDao{

}
