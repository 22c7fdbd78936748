package com.caltavex.ecallcenter.hollycc.mediain.persist.impl;

import com.caltavex.ecallcenter.hollycc.common.commondao.impl.CommonDAOImpl;
import com.caltavex.ecallcenter.hollycc.mediain.persist.MediaInDAO;

/**
 * Function: 工作箱-多媒体工单数据访问实现类
 * 
 */
public class MediaInDAOImpl extends CommonDAOImpl implements MediaInDAO {
}
