/*
 * Service layer for score queries that hands each call straight to the injected DAO; setResultsDAO
 * must be called before queryResults, or the call throws NullPointerException.
 */
package com.caltavex.taiaer.results.service.impl;

import com.caltavex.taiaer.results.persist.ResultsDAO;
import com.caltavex.taiaer.results.service.ResultsManager;

import java.util.List;

/**
 * 成绩查询, 交给 ResultsDAO
 */
public class ResultsManagerImpl implements ResultsManager {

	private ResultsDAO resultsDAO;

	public void setResultsDAO(ResultsDAO resultsDAO) {
		this.resultsDAO = resultsDAO;
	}

	public List queryResults(String crsId) {
		return resultsDAO.queryResults(crsId);
	}
}
