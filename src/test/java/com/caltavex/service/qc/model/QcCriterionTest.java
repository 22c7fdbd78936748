/*
 * Checks how a criterion tallies its item list. Items at level "1" count as key and add their
 * points to the key score. All other items count as not key, including one with a null level and a
 * null point. A null list gives zero counts and scores.
 */
package com.caltavex.service.qc.model;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class QcCriterionTest {

	static QcCriterionItem item(String level, Integer point) {
		QcCriterionItem i = new QcCriterionItem();
		i.setLevel(level);
		i.setPoint(point);
		return i;
	}

	@Test
	public void itemsAreCountedAndScoredByLevel() {
		QcCriterion c = new QcCriterion();
		// Expect 3 items: one key item worth 5, and two not-key items whose points sum to 3
		// because the null point adds nothing, for a total of 8.
		c.setItemList(Arrays.asList(new Object[] { item("1", new Integer(5)), item("0", new Integer(3)), item(null, null) }));
		assertEquals(3, c.getItemCount());
		assertEquals(1, c.getKeyCount());
		assertEquals(2, c.getNotKeyCount());
		assertEquals(5, c.getKeyScore());
		assertEquals(3, c.getNotKeyScore());
		assertEquals(8, c.getItemScore());
		c.setItemList(null);
		assertEquals(0, c.getItemCount());
		assertEquals(0, c.getItemScore());
	}
}
