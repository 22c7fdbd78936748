/*
 * Binds the service-record DAO contract to the shared common DAO implementation without adding or
 * overriding any behaviour.
 */
package com.caltavex.ecallcenter.hollycc.service.persist.impl;

import com.caltavex.ecallcenter.hollycc.common.commondao.impl.CommonDAOImpl;
import com.caltavex.ecallcenter.hollycc.service.persist.ServiceRecordDAO;

public class ServiceRecordDAOImpl extends CommonDAOImpl implements ServiceRecordDAO {

}
