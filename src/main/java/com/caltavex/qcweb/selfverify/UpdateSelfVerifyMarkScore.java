/*
 * Servlet called asynchronously to record one mark item's score on a self-check paper. It looks up
 * the existing item-score row by paper, template and item ID, sets the new point value and saves
 * it. Then, if a result row exists for the plan and paper, it stamps the row's end time,
 * recomputes the paper total through the self-verify bean and saves the row. Any exception is
 * caught and answered with status 404.
 */
package com.caltavex.qcweb.selfverify;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.qcweb.qualityMark.QualityUtilTool;
import com.caltavex.qcweb.selfverify.po.TblQcSelfexamResult;
import com.caltavex.qcweb.selfverify.po.TblQcSelfexamScore;

import java.util.Date;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 异步更新自检记录的评分项评分分数
 *
 */
public class UpdateSelfVerifyMarkScore extends HttpServlet {

	private static final long serialVersionUID = -2318498224827161787L;

	public void doGet (HttpServletRequest req, HttpServletResponse res) {
		
		// This instance is discarded once the lookup result is assigned below.
		TblQcSelfexamScore tblQcSelfVerifyMarkScore = new TblQcSelfexamScore();
		
		String point = req.getParameter("point");					//得分
		String markItemId = req.getParameter("markItemID");			//评分条目ID
		String templateID = req.getParameter("templateID");			//评分模板ID
		String planId = req.getParameter("planId");					//自检计划ID
		String selfPaperId = req.getParameter("selfPaperId");		//自检试卷ID

		System.out.println("point = " + point);
		System.out.println("selfPaperId = " + selfPaperId);
		System.out.println("planId = " + planId);
		System.out.println("markItemId = " + markItemId);
		System.out.println("templateID = " + templateID);

		
		try {
			SelfVerifyInf selfVerifyInf = (SelfVerifyInf)DefaultBeanFactory.getBean(SelfVerifyInf.SELF_VERIFY_BEAN_ID);
			//根据自检记录ID和评分模板ID查询自检条目得分对象
			tblQcSelfVerifyMarkScore = selfVerifyInf.querySelfVerifyMarkItemScore(
					selfPaperId, 
					templateID, 
					markItemId);
			// A non-numeric point throws NumberFormatException and a missing one throws
			// NullPointerException; both, like a null score row, end in the catch with 404.
			tblQcSelfVerifyMarkScore.setMarkItemScore(new Double(point));
			selfVerifyInf.saveOrUpdatePersistantObj(tblQcSelfVerifyMarkScore);
			
			//更新自检得分表
			TblQcSelfexamResult tblSelfResult 
				= selfVerifyInf.querySelfVerifyMarkResult(
						planId, 
						selfPaperId);
			
			//更新自检条目得分时，同步更新自检得分表结束时间和总分
			String todayTime = QualityUtilTool.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
			if(tblSelfResult!=null) {
				tblSelfResult.setEndTime(todayTime);
				// The total is computed after the item score has been saved above, using the same
				// plan, paper and template IDs.
				double dblSelfPaperScore = selfVerifyInf.getSelfVerifyPaperTotalScore(
						planId, 
						selfPaperId, 
						templateID);
				tblSelfResult.setScore(new Double(dblSelfPaperScore));
				selfVerifyInf.saveOrUpdatePersistantObj(tblSelfResult);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
		}
	}
}
