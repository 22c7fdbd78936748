/*
 * Covers the booking archive: the action's declaration, form and history pages, and the SQL
 * procedure ArchiveManagerImpl builds from the booking archive object. The second test calls the
 * manager bean directly with a form map shaped like request parameters.
 */
package com.caltavex.ecallcenter.hollycc.archive.web.struts.actions;

import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.caltavex.ecallcenter.hollycc.archive.service.ArchiveConfig;
import com.caltavex.ecallcenter.hollycc.archive.service.impl.ArchiveManagerImpl;
import com.caltavex.testsupport.WebTest;

public class ArchiveActionTest {

	private static final String URL = "/hollycc/archive/archiveAction.do";

	@Test
	public void theBookingArchiveIsOfferedWithItsFormAndHistory() {
		WebTest.Client c = WebTest.client();
		assertTrue(c.get(URL + "?method=queryArchiveDeclare").contains("预约归档"));
		assertTrue(c.get(URL + "?method=readyToArchive&archiveObjectId=booking").contains("name=\"endTime\""));
		assertTrue(c.get(URL + "?method=queryArchiveHistory&archiveObjectId=booking").contains("预约 共 0 次"));
		assertTrue(c.get(URL + "?method=readyToArchive&archiveObjectId=nope").contains("未找到该归档声明"));
	}

	@Test
	public void theArchiveProcedureMovesTheRowsTheFormSelects() {
		ArchiveManagerImpl manager = (ArchiveManagerImpl) WebTest.bean("cc.archiveManager");
		// Values are String arrays, as in a servlet parameter map.
		Map form = new HashMap();
		form.put("endTime", new String[] { "2031-01-01 00:00:00" });
		String p = manager.generateProcedure(((ArchiveConfig) WebTest.bean("cc.archiveConfig")).getArchiveObject("booking"), null, form, "p9");
		// The condition opens with 1=1 so each filter joins with "and"; the STATUS filter is
		// fixed, and endTime adds a bound on CREATE_TIME. The same condition drives both the count
		// and the delete.
		assertTrue(p, p.contains("select count(*) into totalNum from CC_BOOKING where (1=1  and  STATUS <> 'wait' and  CREATE_TIME <= '2031-01-01 00:00:00');"));
		assertTrue(p, p.contains("delete from CC_BOOKING where (1=1  and  STATUS <> 'wait' and  CREATE_TIME <= '2031-01-01 00:00:00');"));
		// Rows are copied to the history table with an extra archive_log_id column.
		assertTrue(p, p.contains("insert into CC_BOOKING_HIS(") && p.contains(",archive_log_id) select "));
		String unbounded = manager.generateProcedure(((ArchiveConfig) WebTest.bean("cc.archiveConfig")).getArchiveObject("booking"), null, new HashMap(), "p9");
		// With an empty form only the status filter remains, so the delete has no time bound.
		assertTrue(unbounded, unbounded.contains("delete from CC_BOOKING where (1=1  and  STATUS <> 'wait');"));
	}
}
