/*
 * Declares the persistence operations for ArcBackupTask records, keyed by a string id: create,
 * fetch, delete and update, on top of the IBaseDAO contract.
 */
package com.caltavex.ecallcenter.hollydm.history.persist;

import com.caltavex.ecallcenter.hollydm.history.model.ArcBackupTask;
import com.caltavex.framework.dao.IBaseDAO;

public interface ArcBackupTaskDao extends IBaseDAO {
	
	public void create(ArcBackupTask backupTask);
	
	public ArcBackupTask get(String backupTaskId);
	
	public void delete(String backupTaskId);    
	
	public void update(ArcBackupTask BackupTaskId);
	
}
