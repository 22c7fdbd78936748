package com.caltavex.ecallcenter.hollycc.mediaout.persist.impl;

import com.caltavex.ecallcenter.hollycc.common.commondao.impl.CommonDAOImpl;
import com.caltavex.ecallcenter.hollycc.mediaout.persist.MediaOutDAO;

/**
 * 多媒体外拨Dao
 *
 */
public class MediaOutDAOImpl extends CommonDAOImpl implements MediaOutDAO {
}
