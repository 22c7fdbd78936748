/*
 * Declares saving and fetching archived project operation records, keyed by the composite
 * ArcDMProjectOperationPK.
 */
package com.caltavex.ecallcenter.hollydm.history.persist;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProjectOperation;
import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProjectOperationPK;
import com.caltavex.framework.dao.IBaseDAO;

public interface ArcProjectOperationDao extends IBaseDAO {
	public void create(ArcDMProjectOperation operation);

	public ArcDMProjectOperation get(ArcDMProjectOperationPK pk);

}
