/*
 * Checks that LoadSampleQueue.init queues the samples of running initiative projects. The project
 * is switched to running and initiative directly in DM_PROJECT, and init must then move both
 * samples to waitassign. Extracting from the dm.sampleQueueManager bean must hand admin the first
 * sample added and mark it assigned to admin.
 */
package com.caltavex.ecallcenter.hollydm.sample.web.struts.action;

import static org.junit.Assert.*;

import com.caltavex.ecallcenter.hollydm.project.DmData;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleQueueManager;
import com.caltavex.ecallcenter.hollydm.task.model.DMTask;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;

public class LoadSampleQueueTest {

	@Test
	public void startupQueuesTheSamplesOfRunningInitiativeProjectsForDialling() throws Exception {
		WebTest.Client c = WebTest.client();
		String id = DmData.project(c, "P10 Queue");
		c.post("/hollydm/project/sample.do", "method", "add", "projectId", id, "name", "Q1", "contact1", "89000001", "maxDial", "3");
		c.post("/hollydm/project/sample.do", "method", "add", "projectId", id, "name", "Q2", "contact1", "89000002", "maxDial", "3");
		// The state is set by SQL, so the project counts as running without the template and
		// script setup that startup requires.
		WebTest.jdbc().update("update DM_PROJECT set STATE='running', DIAL_TYPE='initiative' where ID=?", new Object[] { id });
		new LoadSampleQueue().init();
		Object[] p = { id };
		assertEquals(2, DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=? and STATE='waitassign'", p));
		DMTask t = ((SampleQueueManager) WebTest.bean("dm.sampleQueueManager")).extractSample(id, "admin");
		assertEquals("Q1", t.getSample().getName());
		assertEquals(1, DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=? and STATE='assigned' and ALLOCATEE_ID='admin'", p));
	}
}
