package com.caltavex.service.idgenerator.service;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class IDGeneratorTest {

	@Test
	public void idsOfASeriesGrowInStringOrderAfterTheirArguments() {
		WebTest.start();
		String a = IDGenerator.getNext("TEST_SERIES_PK", "appeal-");
		String b = IDGenerator.getNext("TEST_SERIES_PK", new String[] { "x", "-" });
		assertTrue(a, a.matches("appeal-\\d{10}"));
		assertTrue(b, b.startsWith("x-") && b.substring(2).compareTo(a.substring(7)) > 0);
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
