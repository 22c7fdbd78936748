/*
 * Fetches a student's result records with HQL and reports them as a four-element list. The list
 * holds a status flag followed by the mathematics, Chinese and English results. The first record
 * still within its deadline is also marked and saved.
 */
package com.caltavex.taiaer.results.persist.impl;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.taiaer.results.model.TaiaerResultsVO;
import com.caltavex.taiaer.results.persist.ResultsDAO;

import java.util.ArrayList;
import java.util.List;

public class ResultsDAOImpl extends HibernateBaseDAOImpl implements ResultsDAO{

	@Override
	public List queryResults(String studentsId) {
		// Single quotes in studentsId are doubled before it is placed inside the HQL string
		// literal.
		String hql = "select vo from TaiaerResultsVO vo where vo.studentsId = '" + (studentsId == null ? null : studentsId.replace("'", "''")) + "'";
		List list = query(hql);
		List reList = new ArrayList();
		if(list != null && list.size() > 0) {
			for(int i=0; i<list.size(); i++) {
				TaiaerResultsVO vo = (TaiaerResultsVO)list.get(i);
				// Deadlines are compared as strings against the current date string; the first
				// record at or after it gets results "1", is saved, and is returned as status "0"
				// with its three scores.
				if(vo.getDeadline().compareTo(DateUtil.getCurrentDateString()) >= 0) {
					vo.setResults("1");
					update(vo);
					reList.add("0");
					reList.add(vo.getMathematicsResults());
					reList.add(vo.getChineseResults());
					reList.add(vo.getEnglishResults());
					return reList;
				}
			}
			// Status "1" means records exist but none is within its deadline, and the scores are
			// left empty.
			reList.add("1");
			reList.add("");
			reList.add("");
			reList.add("");
		}else {
			// Status "2" means no records were found for this student.
			reList.add("2");
			reList.add("");
			reList.add("");
			reList.add("");
		}
		return reList;
	}

}
