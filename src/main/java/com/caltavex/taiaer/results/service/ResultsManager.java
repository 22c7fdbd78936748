/*
 * Declares a single query that returns a raw List of results for a crsId string.
 */
package com.caltavex.taiaer.results.service;

import java.util.List;

public interface ResultsManager {

	public List queryResults(String crsId);

}
