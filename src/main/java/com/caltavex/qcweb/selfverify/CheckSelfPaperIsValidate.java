/*
 * Servlet for asynchronous polling of a self-check paper's state. Given a "selfPaperId" parameter,
 * it loads the paper through the self-verify bean and writes the paper's state code as the bare
 * response body. A missing ID, bean or paper leaves the response empty, and a failure to get or
 * write the response writer sets status 404.
 */
package com.caltavex.qcweb.selfverify;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.qcweb.selfverify.po.TblQcSelfexamPaper;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 异步获取自检试卷状态变化情况
 *
 */
public class CheckSelfPaperIsValidate extends HttpServlet {

	public void doGet (HttpServletRequest req, HttpServletResponse res) {
		
		
		String strSelfPaperID = req.getParameter("selfPaperId");
		
		//根据自评试卷ID获取当前自评试卷状态
		SelfVerifyInf selfVerifyInf = (SelfVerifyInf)DefaultBeanFactory.getBean(SelfVerifyInf.SELF_VERIFY_BEAN_ID);
		
		if(strSelfPaperID!=null && selfVerifyInf!=null) 
		{
			TblQcSelfexamPaper tblSelfPaper = selfVerifyInf.getSelfVerifyPaper(strSelfPaperID);
			if (tblSelfPaper!=null) {
				
				// A paper with no stored state is reported as SELF_VERIFY_READY, "2".
				String strSelfPaperState = tblSelfPaper.getState()==null?SelfVerifyConstants.SELF_VERIFY_READY:tblSelfPaper.getState();
				System.out.println("strSelfPaperState = " + strSelfPaperState);
				try {
					PrintWriter out = res.getWriter();
					if(out!=null)
					{
						out.write(strSelfPaperState);
						out.flush();
					}
					System.out.println("%%%");
				}
				catch(NumberFormatException ex)
				{
					ex.printStackTrace();
					res.setStatus(HttpServletResponse.SC_NOT_FOUND);
				}
				catch (IOException e) {
					e.printStackTrace();
					res.setStatus(HttpServletResponse.SC_NOT_FOUND);
				}
			}
		}
		
	}

}
