/*
 * Builds HQL over ArcBackupTask and hands it to the DAO for paging, newest task time first; query
 * adds optional filters on task time range and state.
 */
package com.caltavex.ecallcenter.hollydm.history.service.impl;

import com.caltavex.ecallcenter.hollydm.history.persist.ArcBackupTaskDao;
import com.caltavex.ecallcenter.hollydm.history.service.ArcBackupTaskManager;
import com.caltavex.ecallcenter.hollydm.history.web.struts.form.HisBackupTaskForm;
import com.caltavex.framework.dao.support.VOResult;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class ArcBackupTaskManagerImpl implements ArcBackupTaskManager {
	private ArcBackupTaskDao backupTaskDao;

	public VOResult query(HisBackupTaskForm form, int beginpage, int pagesize) {
		// 查询备份任务，条件值中的单引号被转义
		String hql = "from ArcBackupTask t where 1 = 1 ";
		// Blank or whitespace-only values skip their filter, since trimToNull makes them null;
		// with only state 'done' set, the query is from ArcBackupTask t where 1 = 1 and t.state =
		// 'done' order by t.taskTime desc.
		if (StringUtils.trimToNull(form.getTaskTimeFrom()) != null) {
			// Both time bounds are inclusive and compare taskTime with a quoted literal; the value
			// is escaped but not trimmed.
			hql += "and t.taskTime >= '" + StringEscapeUtils.escapeSql(form.getTaskTimeFrom()) + "' ";
		}
		if (StringUtils.trimToNull(form.getTaskTimeTo()) != null) {
			hql += "and t.taskTime <= '" + StringEscapeUtils.escapeSql(form.getTaskTimeTo()) + "' ";
		}
		if (StringUtils.trimToNull(form.getState()) != null) {
			hql += "and t.state = '" + StringEscapeUtils.escapeSql(form.getState()) + "' ";
		}
		hql += "order by t.taskTime desc";
		return backupTaskDao.findPageResult(hql, beginpage, pagesize);
	}

	/**
	 * Page size arrives first, then begin page; they are swapped when passed to findPageResult.
	 */
	public VOResult queryAll(int pagesize, int beginpage) {
		// 查询全部备份任务
		String hql = "from ArcBackupTask t order by t.taskTime desc";
		return backupTaskDao.findPageResult(hql, beginpage, pagesize);
	}

    public ArcBackupTaskDao getBackupTaskDao() {
        return backupTaskDao;
    }

    public void setBackupTaskDao(ArcBackupTaskDao backupTaskDao) {
        this.backupTaskDao = backupTaskDao;
    }

}
