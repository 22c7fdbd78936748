/*
 * Records a score for one item over HTTP GET. It loads the item by paper, template and item id
 * through the HibernateResult bean, then sets the score from the point parameter. It also stamps
 * the current time before saving the item back through the same bean.
 */
package com.caltavex.qcweb;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.qcweb.result.HibernateResult;
import com.caltavex.qcweb.result.po.ItemTree;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class QCservlet extends HttpServlet {

	
	Log logger = LogFactory.getLog(this.getClass());

	public void doGet(HttpServletRequest req, HttpServletResponse res)
			throws IOException {
		ItemTree itemTree = new ItemTree();
		String point = req.getParameter("point");
		String item = req.getParameter("itemID");
		String paperID = req.getParameter("paperID");
		String templateID = req.getParameter("templateID");
		
		
		
		try {
			HibernateResult hibernateResult = (HibernateResult)DefaultBeanFactory.getBean("HibernateResult");
			
			itemTree = hibernateResult.queryItem(paperID, templateID, item);
			
			// A missing or non-numeric point throws here, so nothing is saved.
			itemTree.setScore(Float.parseFloat(point));
			
			Date nowTime = new Date();   
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The timestamp is stored as text in the server's default time zone.
			String todayTime = sDateFormat.format(nowTime);
			itemTree.setTime(todayTime);
			
			hibernateResult.updateItem(itemTree);
			
		} catch (Exception e) {
			// Every failure, not just a missing bean, answers 404 with an empty body; a success
			// sends the default status and no body.
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			logger.warn("Generator bean not found: ", e);
		}

		
	}
	
}
