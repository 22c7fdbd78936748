<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<form method="post" action="BbsAction.do"><input type="hidden" name="method" value="findPageResult"/>title <input name="title" value="${param.title}"/> type <input name="bbsType" value="${bbsType}"/><input type="submit"/></form>
<table border="1"><tr><th>id</th><th>title</th><th>user</th><th>time</th><th>replies</th></tr>
<c:forEach var="b" items="${voResult.result}"><tr><td><a href="BbsAction.do?method=displayBbs&bbsId=${b.bbsId}">${b.bbsId}</a></td><td>${b.title}</td><td>${b.userId}</td><td>${b.openDatetime}</td><td>${b.reCount}</td>
<td><a href="BbsAction.do?method=deleteBbs&bbsId=${b.bbsId}">delete</a></td></tr></c:forEach></table>
<jsp:include page="/common/pager.jsp"/>
<form method="post" action="BbsAction.do"><input type="hidden" name="method" value="createBbs"/><input type="hidden" name="forwardTarget" value="bbsNew"/>
<input type="hidden" name="bbsType" value="${bbsType}"/>title <input name="title"/><textarea name="remark"></textarea><input type="submit"/></form>
</body></html>
