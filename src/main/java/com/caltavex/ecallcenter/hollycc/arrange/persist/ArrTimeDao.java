package com.caltavex.ecallcenter.hollycc.arrange.persist;

import com.caltavex.framework.dao.IBaseDAO;

/**
 * <pre>
 * <b>For </b> 排班的班次接口
 * </pre>
 */
public interface ArrTimeDao extends IBaseDAO {

}
