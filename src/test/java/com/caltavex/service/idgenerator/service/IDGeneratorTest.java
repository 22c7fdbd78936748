/*
 * Checks IDGenerator: an id in a series is ten digits followed by the appended arguments, a later
 * id sorts after an earlier one, and an empty series name throws IDGeneratorException.
 */
package com.caltavex.service.idgenerator.service;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class IDGeneratorTest {

	@Test
	public void idsOfASeriesGrowInStringOrderBeforeTheirArguments() {
		WebTest.start();
		String a = IDGenerator.getNext("TEST_SERIES_PK", "-campaign");
		// An array of suffixes is appended in order, so "-" and "x" end the id with -x.
		String b = IDGenerator.getNext("TEST_SERIES_PK", new String[] { "-", "x" });
		assertTrue(a, a.matches("\\d{10}-campaign"));
		assertTrue(b, b.endsWith("-x") && b.compareTo(a) > 0);
	}

	@Test
	public void aSeriesThatCannotBeASequenceFails() {
		WebTest.start();
		try {
			IDGenerator.getNext("");
			fail();
		} catch (IDGeneratorException expected) {
		}
	}
}
