/*
 * Declares the lookup of one student's results by student id.
 */
package com.caltavex.taiaer.results.persist;

import java.util.List;

public interface ResultsDAO {
	public List queryResults(String studentsId);
}
