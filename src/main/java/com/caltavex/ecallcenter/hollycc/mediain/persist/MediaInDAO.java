package com.caltavex.ecallcenter.hollycc.mediain.persist;

import com.caltavex.ecallcenter.hollycc.common.commondao.CommonDAO;

/**
 * Function: 工作箱-多媒体工单数据访问接口类
 * 
 */
public interface MediaInDAO extends CommonDAO {
}
