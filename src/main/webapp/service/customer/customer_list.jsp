<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msgLevel} ${msg} ${error}</p>
<form method="post" action="customerAction.do"><input type="hidden" name="method" value="customerQuery"/><input type="submit"/></form>
<form method="post" action="customerAction.do"><input type="hidden" name="method" value="customerSearch"/>key <input name="likeKey" value="${param.likeKey}"/><input type="submit"/></form>
<c:set var="vo" value="${empty result ? VOResult : result}"/>
<table border="1"><tr><th>no</th><th>name</th><th>type</th></tr>
<c:forEach var="r" items="${vo.result}"><tr><td><a href="customerAction.do?method=getDetail&customerNo=${r.customerNo}">${r.customerNo}</a></td><c:choose><c:when test="${r.getClass().simpleName == 'CustomerContact'}"><td>${r.contactCode}</td><td>${r.channelType}</td></c:when><c:otherwise><td>${r.customerName}</td><td>${r.customerType}</td></c:otherwise></c:choose></tr></c:forEach>
<c:forEach var="e" items="${resultMap}"><tr><td><a href="customerAction.do?method=getDetail&customerNo=${e.key}">${e.key}</a></td><td>${e.value}</td><td></td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
<p>total ${vo.totalRow}</p>
</body></html>
