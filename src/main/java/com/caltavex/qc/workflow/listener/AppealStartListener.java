/*
 * Fills a newly started appeal from the HTTP session and request, then marks the linked disposal
 * record as confirmed. The submitter comes from SessionContext, and the disposal, template and
 * paper IDs come from request parameters. The submit time comes from the current clock. The
 * ResultManager bean then loads the TblQcPaperDispose by disposeId, sets isConfirm to "Y" and
 * saves it. Any exception is printed and rethrown as a LightworkflowException.
 */
package com.caltavex.qc.workflow.listener;

import com.caltavex.ecallcenter.hollykm.common.web.SessionContext;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.qc.workflow.model.Appeal;
import com.caltavex.qcweb.result.IQCResultManager;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;

import java.util.Calendar;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.time.DateFormatUtils;

public class AppealStartListener implements
		com.caltavex.service.lightworkflow.service.provider.TicketProcess {
	
	public boolean ignoreException() {
		return false;
	}

	public boolean isPreProess() {
		return false;
	}
	
	public void process(AbstractTicket ticket, Map context)throws LightworkflowException {
		try{
			final Appeal appeal = (Appeal) ticket;
			//保存申诉人ID
			String	userId =SessionContext.getUserId(((HttpServletRequest)context.get("request")).getSession());
			appeal.setSubmitterId(userId);
			//从request中取处置记录ID
			String disposeId = ((HttpServletRequest)context.get("request")).getParameter("disposeId");
			appeal.setDisposeId(disposeId);
			//模板ID
			String templateId = ((HttpServletRequest)context.get("request")).getParameter("templateId");
			appeal.setTemplateId(templateId);
			String paperId =((HttpServletRequest)context.get("request")).getParameter("paperId");
			appeal.setPaperId(paperId);
			//申诉时间
			long now = Calendar.getInstance().getTimeInMillis();
			// Formatted in the JVM's default time zone with zero-padded 24-hour fields, so 9:05:07
			// pm becomes "21:05:07" in the time part.
			appeal.setSubmitTime(DateFormatUtils.format(now,"yyyy-MM-dd HH:mm:ss"));
			
			//将处置记录标记为已确认
			IQCResultManager rq = (IQCResultManager) DefaultBeanFactory.getBean("ResultManager");
			TblQcPaperDispose tblQcPaperDispose = rq.getPaperDisposebyID(disposeId);
			if (tblQcPaperDispose!=null){
				tblQcPaperDispose.setIsConfirm("Y");	
			}
			rq.updateObject(tblQcPaperDispose);
			
		}catch(Exception e){
			e.printStackTrace();
			throw new LightworkflowException("知识库反馈流程受理监听器出错！");
		}
	}

}
