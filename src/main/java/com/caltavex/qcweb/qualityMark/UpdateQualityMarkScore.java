/*
 * Servlet whose GET handler updates one stored mark item score. It loads the existing score row by
 * dispose, template and mark item ids, sets the new score and the current time, and saves the row
 * through the QualityMarkInf bean. A successful update writes no body. Any failure sets status 404
 * and logs a warning.
 */
package com.caltavex.qcweb.qualityMark;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.qcweb.qualityMark.po.TblQcQualityDisposeScore;

import java.util.Date;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UpdateQualityMarkScore extends HttpServlet
{
	private static final Log logger = LogFactory.getLog(UpdateQualityMarkScore.class.getName());

	public void doGet(HttpServletRequest req, HttpServletResponse res)
	{
		// This instance is replaced by the queried row before it is used.
		TblQcQualityDisposeScore tblQuaDispScore = new TblQcQualityDisposeScore();
		
		String point = req.getParameter("point");
		String markItemId = req.getParameter("markItemID");
		String disposeID = req.getParameter("disposeID");
		String templateID = req.getParameter("templateID");
		
		System.out.println("point = " + point);
		System.out.println("markItemId = " + markItemId);
		System.out.println("disposeID = " + disposeID);
		System.out.println("templateID = " + templateID);
		
		try
		{
			QualityMarkInf qualityMarkInf = (QualityMarkInf) DefaultBeanFactory.getBean(QualityMarkInf.QUALITY_MARK_BEANID);
	    	
	    	// An existing row is required; a null result fails on the next call and ends in the
	    	// 404 branch.
	    	tblQuaDispScore = qualityMarkInf.queryQualityDispScore(disposeID, templateID, markItemId);

	    	// "point" is parsed as a double, for example "8.5"; a missing or non-numeric value
	    	// throws and also ends in the 404 branch.
	    	tblQuaDispScore.setMarkItemScore(new Double(point));
	    	
	    	// The mark time is stored as a string with second precision, in the server's default
	    	// time zone.
	    	String todayTime = QualityUtilTool.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
	    	
	    	tblQuaDispScore.setMarkTime(todayTime);
	    	
	    	qualityMarkInf.saveOrUpdatePersistantObject(tblQuaDispScore);
		}
		catch(Exception e)
		{
			// Every exception maps to 404, including parse errors and failed lookups, even though
			// the log message mentions only a missing bean.
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			
			logger.warn("Generator bean not found: ", e);
		}
	}
}
