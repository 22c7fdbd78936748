/*
 * Holds the filter values for a quality-check paper search and turns them into two query strings
 * over TblQcPaper joined with TblQcPlan. getCountSQL counts the matching papers, and getSQL
 * selects the listed columns in paper-number order. Callers fill the fields through the setters
 * and then ask for either query. Each field left at its empty default adds no condition. Both
 * builders append the same filter clauses in the same order, so a change to one must be repeated
 * in the other for counts and pages to agree. Every value passes through escape before it is
 * placed inside quotes.
 */
package com.caltavex.qcweb.result.web;

/**
 * Fields start as the empty string, which the builders read as "no filter". rights alone starts as
 * null.
 */
public class Condition {
	// 班组长权限
	private java.util.List rights;
	
	// 计划编码 
	private String planId = "";
	
	// 客服代码 
	private String agentCode = "";
	
	// 质检员代码 
	private String qcCode = "";
	
	// 试卷ID 
	private String paperId = "";
	
	// 起始时间点 
	private String beginPoint = "";
	
	// 结束时间点 
	private String endPoint = "";
	
	// 班组工号 
	private String groupLeaderCode = "";
	
	// 申诉
	private String isConfirm = "";
	
	// 内容录音 
	private String contentCode = "";
	
	// 备注
	private String comment = "";
	
	// 致命错误
	private String fatal = "";
	
	// 抽检类型
	private String planType = "";

	public java.util.List getRights() {
		return rights;
	}

	public void setRights(java.util.List rights) {
		this.rights = rights;
	}
	
	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
	
	public String getFatal() {
		return fatal;
	}

	public void setFatal(String fatal) {
		this.fatal = fatal;
	}

	public String getContentCode() {
		return contentCode;
	}

	public void setContentCode(String contentCode) {
		this.contentCode = contentCode;
	}

	public String getPaperId() {
		return paperId;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}
	
	public String getAgentCode() {
		return agentCode;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public String getQcCode() {
		return qcCode;
	}

	public void setQcCode(String qcCode) {
		this.qcCode = qcCode;
	}

	public String getBeginPoint() {
		return beginPoint;
	}

	public void setBeginPoint(String beginPoint) {
		this.beginPoint = beginPoint;
	}

	public String getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	public String getGroupLeaderCode() {
		return groupLeaderCode;
	}

	public void setGroupLeaderCode(String groupLeaderCode) {
		this.groupLeaderCode = groupLeaderCode;
	}

	public String getIsConfirm() {
		return isConfirm;
	}

	public void setIsConfirm(String isConfirm) {
		this.isConfirm = isConfirm;
	}

	// 转义单引号，防止拼接查询语句时被注入
	private static String escape(String value) {
		// Each single quote is doubled so it stays inside the literal: a'b becomes a''b. A null
		// stays null, and concatenation would then write the text null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Starts from papers with qualityStatus 2 and adds one AND clause per filled field. The join
	 * condition u.planID=tqp.id is appended last, after all filters.
	 */
	public String getCountSQL() {
		String sql = "select count(u) from TblQcPaper as u, TblQcPlan as tqp"+
					 " where u.qualityStatus=2";
		if (planId != null && !planId.equals("")) {
			// planId may hold several comma-separated ids. For "P1,P2" the loop builds
			// ('P1','P2'), and the closing parenthesis is written only on the last element.
			// String.split drops trailing empty pieces, so "P1," gives ('P1').
			String[] c = planId.split(",");
			String in = "(";
			for (int i = 0; i < c.length; i++) {
				if (i==(c.length-1))
					in += "'"+escape(c[i])+"')";
				else
					in += "'"+escape(c[i])+"',";
			}
			sql += " and u.planID in"+in;
		}
		if (agentCode != null && !agentCode.equals(""))
			sql += " and u.agentCode='"+escape(agentCode)+"'";
		// qcCode is matched against the agent on a dispose row of the paper, not against the
		// paper's own agentCode. A paper matches if any of its dispose rows carries that code.
		if (qcCode != null && !qcCode.equals(""))
			sql += " and exists ( select d.paperId from TblQcPaperDispose as d"+
				   " where d.agentCode='"+escape(qcCode)+"'"+" and d.paperId=u.id)";
		if (paperId != null && !paperId.equals(""))
			sql += " and u.qualityPaperNo='"+escape(paperId)+"'";
		// The day strings get a start-of-day and an end-of-day time, so the whole of each boundary
		// day falls in range. The two bounds sit in separate EXISTS clauses, so one dispose row
		// may meet the lower bound and another row the upper one.
		if (beginPoint != null && beginPoint.trim().length() > 0) {
			String begin = beginPoint + " 00:00:00";
			sql += " and exists ( select d.paperId from TblQcPaperDispose as d"+
				   " where d.endTime>='"+escape(begin)+"' and d.paperId=u.id)";
		}
		if (endPoint != null && endPoint.trim().length() > 0) {
			String end = endPoint + " 23:59:59";
			sql += " and exists ( select d.paperId from TblQcPaperDispose as d"+
				   " where d.endTime<='"+escape(end)+"' and d.paperId=u.id)";
		}
		// Keeps papers whose agent is a member of a group led by this code.
		if (groupLeaderCode != null && groupLeaderCode.trim().length() > 0) {
			sql += " and exists ( select s.userCode from TblGroups as g,TblUserGroup as s"+
				   " where g.groupId=s.groupId and g.userCode='"+escape(groupLeaderCode)+"'"+
				   " and s.userCode=u.agentCode)";
		}
		if (isConfirm != null && isConfirm.trim().length() > 0) {
			sql += " and exists ( select r.paperId from TblFinalPaperResult as r"+
				   " where r.isConfirm='"+escape(isConfirm)+"' and r.paperId=u.id)";
		}
		if (contentCode != null && contentCode.trim().length() > 0) {
			sql += " and exists ( select r.paperId from TblPaperRecord as r"+
				   " where r.recordId='"+escape(contentCode)+"' and r.paperId=u.id)";
		}
		if (comment != null && comment.trim().length() > 0) {
			// comment holds comma-separated comment texts. The inner subquery maps them to comment
			// ids, then to the dispose rows that carry those ids, then to the paper. For "A,B", in
			// becomes (select t.commentId ... in ('A','B')), and the extra ) appended after it
			// closes the disposeId subquery.
			String in = "(select t.commentId from TblQcCommentType as t where t.commentContent in (";
			String[] c = comment.split(",");
			for (int i = 0; i < c.length; i++) {
				if (i==(c.length-1))
					in += "'"+escape(c[i])+"'))";
				else
					in += "'"+escape(c[i])+"',";
			}
			sql += " and exists ( select p.paperId from TblQcPaperDispose as p where p.id in"+
				   " (select c.disposeId from TblQcPaperCommment as c where c.commentId in "+in+")"+
				   " and p.paperId=u.id)";
		}
		if (fatal != null && fatal.trim().length() > 0) {
			// Uses the same three-level lookup as comment, going through the fatal-type and
			// paper-fatal tables instead.
			String in = "(select f.id from TblQcFatalType as f where f.content in (";
			String[] c = fatal.split(",");
			for (int i = 0; i < c.length; i++) {
				if (i==(c.length-1))
					in += "'"+escape(c[i])+"'))";
				else
					in += "'"+escape(c[i])+"',";
			}
			sql += " and exists ( select p.paperId from TblQcPaperDispose as p where p.id in"+
				   " (select c.disposeId from TblQcPaperFatal as c where c.fatalId in "+in+")"+
				   " and p.paperId=u.id)";
		}
		// The literal all, like empty, means every plan type. The trimmed value is tested, but the
		// untrimmed value is inserted.
		if (planType != null && !planType.trim().equals("") && !planType.trim().equals("all")) {
			sql += " and tqp.type='"+escape(planType)+"'";
		}
		// With no filters set, the query is only the status-2 test plus this join.
		sql += " and u.planID=tqp.id ";
		System.out.println("getCountSQL = "+sql);
		return sql;
	}
	
	/**
	 * Uses the same filters as getCountSQL. Only the selected columns and the ordering differ.
	 */
	public String getSQL() {
		String sql = "select u.planName,u.agentCode,u.id,u.requireTimes,"+
			         "u.finishTimes,u.qualityStatus,u.qualityPaperNo,tqp.type from TblQcPaper as u, TblQcPlan as tqp"+
					 " where u.qualityStatus=2";
		if (planId != null && !planId.equals("")) {
			String[] c = planId.split(",");
			String in = "(";
			for (int i = 0; i < c.length; i++) {
				if (i==(c.length-1))
					in += "'"+escape(c[i])+"')";
				else
					in += "'"+escape(c[i])+"',";
			}
			sql += " and u.planID in"+in;
		}
		if (agentCode != null && !agentCode.equals(""))
			sql += " and u.agentCode='"+escape(agentCode)+"'";
		if (qcCode != null && !qcCode.equals(""))
			sql += " and exists ( select d.paperId from TblQcPaperDispose as d"+
				   " where d.agentCode='"+escape(qcCode)+"'"+" and d.paperId=u.id)";
		if (paperId != null && !paperId.equals(""))
			sql += " and u.qualityPaperNo='"+escape(paperId)+"'";
		if (beginPoint != null && beginPoint.trim().length() > 0) {
			String begin = beginPoint + " 00:00:00";
			sql += " and exists ( select d.paperId from TblQcPaperDispose as d"+
				   " where d.endTime>='"+escape(begin)+"' and d.paperId=u.id)";
		}
		if (endPoint != null && endPoint.trim().length() > 0) {
			String end = endPoint + " 23:59:59";
			sql += " and exists ( select d.paperId from TblQcPaperDispose as d"+
				   " where d.endTime<='"+escape(end)+"' and d.paperId=u.id)";
		}
		if (groupLeaderCode != null && groupLeaderCode.trim().length() > 0) {
			sql += " and exists ( select s.userCode from TblGroups as g,TblUserGroup as s"+
				   " where g.groupId=s.groupId and g.userCode='"+escape(groupLeaderCode)+"'"+
				   " and s.userCode=u.agentCode)";
		}
		if (isConfirm != null && isConfirm.trim().length() > 0) {
			sql += " and exists ( select r.paperId from TblFinalPaperResult as r"+
				   " where r.isConfirm='"+escape(isConfirm)+"' and r.paperId=u.id)";
		}
		if (contentCode != null && contentCode.trim().length() > 0) {
			sql += " and exists ( select r.paperId from TblPaperRecord as r"+
				   " where r.recordId='"+escape(contentCode)+"' and r.paperId=u.id)";
		}
		if (comment != null && comment.trim().length() > 0) {
			String in = "(select t.commentId from TblQcCommentType as t where t.commentContent in (";
			String[] c = comment.split(",");
			for (int i = 0; i < c.length; i++) {
				if (i==(c.length-1))
					in += "'"+escape(c[i])+"'))";
				else
					in += "'"+escape(c[i])+"',";
			}
			sql += " and exists ( select p.paperId from TblQcPaperDispose as p where p.id in"+
				   " (select c.disposeId from TblQcPaperCommment as c where c.commentId in "+in+")"+
				   " and p.paperId=u.id)";
		}
		if (fatal != null && fatal.trim().length() > 0) {
			String in = "(select f.id from TblQcFatalType as f where f.content in (";
			String[] c = fatal.split(",");
			for (int i = 0; i < c.length; i++) {
				if (i==(c.length-1))
					in += "'"+escape(c[i])+"'))";
				else
					in += "'"+escape(c[i])+"',";
			}
			sql += " and exists ( select p.paperId from TblQcPaperDispose as p where p.id in"+
				   " (select c.disposeId from TblQcPaperFatal as c where c.fatalId in "+in+")"+
				   " and p.paperId=u.id)";
		}
		if (planType != null && !planType.trim().equals("") && !planType.trim().equals("all")) {
			sql += " and tqp.type='"+escape(planType)+"'";
		}
		// nvl turns a missing paper number into 0, and to_number makes the sort numeric, so 10
		// comes after 9 rather than after 1.
		sql += " and u.planID=tqp.id order by to_number(nvl(u.qualityPaperNo,0))";
		System.out.println("getSQL = "+sql);
		return sql;
	}

	public String getPlanType() {
		return planType;
	}

	public void setPlanType(String planType) {
		this.planType = planType;
	}

}
