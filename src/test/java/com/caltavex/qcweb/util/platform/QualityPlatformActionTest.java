/*
 * Seeds one plan with one paper of agent a4 that was marked by two inspectors, then checks that
 * the history list holds only the admin inspector's finished mark. A request without a plan must
 * give the error page.
 */
package com.caltavex.qcweb.util.platform;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class QualityPlatformActionTest {

	@Test
	public void listsTheInspectorsFinishedPapersOfAPlan() {
		WebTest.jdbc().update("insert into TBL_QC_PLAN (ID, STATUS, PLAN_NAME, TYPE, ALARM_LINE) values ('hp1', '1', 'history plan', '0', 0)");
		WebTest.jdbc().update("insert into TBL_QC_PAPER (ID, PAPER_TYPE, TARGET, AGENT_CODE, PLAN_ID) values ('hpp', '0', 0, 'a4', 'hp1')");
		// Each row holds a dispose id, a QC user code and a template id; the result row reuses the
		// dispose id as its row id.
		String[][] disposes = { { "hd1", "admin", "t41" }, { "hd2", "other", "t42" } };
		for (int i = 0; i < disposes.length; i++) {
			WebTest.jdbc().update("insert into TBL_QC_PAPER_DISPOSE (ID, STATUS, PLAN_ID, QC_USER_CODE, PAPER_ID, END_TIME) values (?, '3', 'hp1', ?, 'hpp', '2026-03-01 10:00:00')",
					new Object[] { disposes[i][0], disposes[i][1] });
			WebTest.jdbc().update("insert into TBL_QC_DISPOSE_RESULT (ROW_ID, PLAN_ID, TEMPLATE_ID, DISPOSE_ID) values (?, 'hp1', ?, ?)", new Object[] { disposes[i][0], disposes[i][2], disposes[i][0] });
		}
		WebTest.Client c = WebTest.client();
		String page = c.get("/qcweb/util/workPlatform/qualityPlantform.do?method=queryHistoryPaper&planId=hp1&skillGroup=sg1");
		// t41 belongs to admin's dispose and t42 to the dispose of "other", so the page must list
		// only the first.
		assertTrue(page, page.contains("strAgentCode=a4") && page.contains("t41") && !page.contains("t42"));
		// without a plan the inspector gets the error page
		assertTrue(c.get("/qcweb/util/workPlatform/qualityPlantform.do?method=queryHistoryPaper").contains("<h1>Error"));
	}
}
