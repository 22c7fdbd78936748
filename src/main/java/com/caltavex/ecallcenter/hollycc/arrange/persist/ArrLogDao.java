package com.caltavex.ecallcenter.hollycc.arrange.persist;

import com.caltavex.framework.dao.IBaseDAO;

/**
 * <pre>
 * <b>For </b> 排班计划记录接口
 * </pre>
 */
public interface ArrLogDao extends IBaseDAO {
}
