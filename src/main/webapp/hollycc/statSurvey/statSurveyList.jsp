<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><form method="get" action="statSurveyAction.do"><input type="hidden" name="method" value="execQueryList"/>号码<input name="callNo"/> 结果<input name="surveyResult"/> 座席<input name="agentWorkNo"/> 从<input name="statBeginTime"/> 到<input name="statEndTime"/> <input type="submit" value="查询"/></form>
<p>共 ${statSurveyList.totalRow} 条</p><table border="1"><tr><th>服务</th><th>座席</th><th>分机</th><th>号码</th><th>结果</th><th>时间</th></tr>
<c:forEach var="s" items="${statSurveyList.result}"><tr><td>${s.serviceId}</td><td>${s.agentWorkNo}</td><td>${s.agentDN}</td><td>${s.callNo}</td><td>${s.surveyResult}</td><td>${s.surveyTime}</td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
</body></html>
