<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msgLevel} ${msg} ${error}</p>
<table border="1"><tr><th>no</th><th>name</th><th>type</th><th>customer</th><th>status</th></tr>
<c:forEach var="r" items="${result.result}"><tr><td><a href="stakeholderAction.do?method=get&stakeholderNo=${r.stakeholderNo}">${r.stakeholderNo}</a></td><td>${r.stakeholderName}</td><td>${r.stakeholderType}</td><td>${r.customerNo}</td><td>${r.stakeholderStatus}</td>
<td><a href="stakeholderAction.do?method=delete&stakeholderNo=${r.stakeholderNo}">delete</a> <a href="stakeholderAction.do?method=expire&stakeholderNo=${r.stakeholderNo}">expire</a></td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
</body></html>
