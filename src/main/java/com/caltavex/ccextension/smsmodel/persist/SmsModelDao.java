package com.caltavex.ccextension.smsmodel.persist;

import com.caltavex.framework.dao.IBaseDAO;

/**
 * 
 * 类说明: 短信模板DAO接口类
 *
 */
public interface SmsModelDao extends IBaseDAO {

}
