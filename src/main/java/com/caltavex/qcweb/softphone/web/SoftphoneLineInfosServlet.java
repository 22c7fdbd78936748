/*
 * Returns the current line state of one monitored agent as a single '#'-separated text line. The
 * agentCode parameter is looked up through the SoftphoneInf bean, and the first matching
 * TblAgentstateMonitor row has its fields null-normalised and joined by getAnswerMessage. A
 * missing, empty or unknown agent code gets the plain text "error" instead.
 */
package com.caltavex.qcweb.softphone.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.qcweb.paper.po.TblAgentstateMonitor;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 获取会话、呼叫、技能组等信息的Servlet
 */
public class SoftphoneLineInfosServlet extends HttpServlet {

	private static final long serialVersionUID = 6832560617647126678L;


	/**
	 * 
	 * @param req
	 *            HttpServletRequest 请求Request
	 * @param res
	 *            HttpServletResponse 响应Response
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse res) {
		// The writer is fetched first. If that fails it stays null: the lookup still runs, but
		// nothing is written back.
		PrintWriter pritWriter = null;
		try {
			pritWriter = res.getWriter();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 监视坐席工号
		String strAgentCode = req.getParameter("agentCode");
		// Both null and the empty string are rejected before any bean lookup or query.
		if (strAgentCode != null && !strAgentCode.equals("")) {
			SoftphoneInf softphoneInf = (SoftphoneInf)DefaultBeanFactory.
										getBean(SoftphoneInf.BEAN_ID);
			TblAgentstateMonitor tblAgnetstateMonitor = softphoneInf.
													getAgnetstateMonitor(strAgentCode);
			// No state row for this agent; after logging a fixed message, the client receives
			// "error".
			if (tblAgnetstateMonitor == null) {
				System.out.println("[\u03b4\u0221\ufffd\ufffd\ufffd\u03ba\ufffd\ufffd\ufffd\u03e2\ufffd\ufffd]");
				if (pritWriter != null) {
					pritWriter.print("error");
				}
				return ;
			}
			// formatString turns each null field into an empty string, so the reply shows "key="
			// rather than "null" for a missing value.
			String strActionType = formatString(tblAgnetstateMonitor.getActionType());
			String strActionDatetime = formatString(tblAgnetstateMonitor.getActionDatetime());
			String strCallingNo = formatString(tblAgnetstateMonitor.getCallingNo());
			String strCalledNo = formatString(tblAgnetstateMonitor.getCalledNo());
			String strSkillGroup = formatString(tblAgnetstateMonitor.getSkillGroup());
			
			// For example, agent 1001 whose row has a null skill group ends with "#skillGroup=",
			// and every other pair is still present.
			String strAnswerMessage = getAnswerMessage(strAgentCode, strActionType, strActionDatetime, 
					strCallingNo, strCalledNo, strSkillGroup);
			if (pritWriter != null) {
				pritWriter.print(strAnswerMessage);
			}
		} else {
			System.out.println("[\ufffd\ufffd\u03ef\ufffd\ufffd\ufffd\ufffd\u03aa\ufffd\u0563\ufffd]");
			if (pritWriter != null) {
				pritWriter.print("error");
			}			
		}
	}

	/**
	 * 拼接输出的应答字符串
	 * @param strAgentCode
	 * @param strActionType
	 * @param strActionDatetime
	 * @param strCallingNo
	 * @param strCalledNo
	 * @param strSkillGroup
	 * @return 
	 */
	private String getAnswerMessage(String strAgentCode,
			String strActionType, String strActionDatetime, String strCallingNo,
			String strCalledNo, String strSkillGroup) {
		// 格式: "userId=...#actionType=...#actionDateTime=...#callingNo=...#calledNo=...#skillGroup=..."
		StringBuffer sbAnswerMessage = new StringBuffer();
		// The six keys always appear in this fixed order, with '#' between pairs and no trailing
		// separator. userId echoes the request's agent code, which the caller has already checked
		// is non-empty, rather than a value read from the row.
		sbAnswerMessage.append("userId=");
		sbAnswerMessage.append(strAgentCode);
		sbAnswerMessage.append("#");
		sbAnswerMessage.append("actionType=");
		sbAnswerMessage.append(strActionType);
		sbAnswerMessage.append("#");
		sbAnswerMessage.append("actionDateTime=");
		sbAnswerMessage.append(strActionDatetime);
		sbAnswerMessage.append("#");
		sbAnswerMessage.append("callingNo=");
		sbAnswerMessage.append(strCallingNo);
		sbAnswerMessage.append("#");
		sbAnswerMessage.append("calledNo=");
		sbAnswerMessage.append(strCalledNo);
		sbAnswerMessage.append("#");
		sbAnswerMessage.append("skillGroup=");
		sbAnswerMessage.append(strSkillGroup);
		
		return sbAnswerMessage.toString();
	}
	
	/**
	 * 格式化字符串格式
	 * @param strArgs 目标字符串
	 * @return String 格式化字符串
	 */
	private String formatString(String strArgs) {
		return strArgs == null ? "" : strArgs;
	}

}
