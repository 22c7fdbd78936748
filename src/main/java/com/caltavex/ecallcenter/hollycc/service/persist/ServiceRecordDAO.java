/*
 * Service-record DAO contract; every operation comes from the inherited common DAO.
 */
package com.caltavex.ecallcenter.hollycc.service.persist;

import com.caltavex.ecallcenter.hollycc.common.commondao.CommonDAO;

public interface ServiceRecordDAO  extends CommonDAO{

}
