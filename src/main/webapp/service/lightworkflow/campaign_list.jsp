<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><table><c:forEach var="c" items="${result.result}"><tr><td><a href="campaignAction.do?method=preeUpdate&campaignId=${c.campaignId}">${c.campaignId}</a></td><td>${c.campaignTopic}</td><td>${c.descr}</td><td>${c.planedStart}</td><td>${c.planedStop}</td><td>${c.creator}</td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
<form method="post" action="campaignAction.do"><input type="hidden" name="method" value="add"/><input type="hidden" name="ticketId" value="${ticketId}"/>
topic <input name="campaignTopic"/> description <input name="descr"/> start <input name="planedStart"/> stop <input name="planedStop"/><input type="submit"/></form></body></html>
