package com.caltavex.ecallcenter.hollycc.mediaout.persist;

import com.caltavex.ecallcenter.hollycc.common.commondao.CommonDAO;

/**
 * 多媒体外拨Dao
 *
 */
public interface MediaOutDAO extends CommonDAO {
    
}
