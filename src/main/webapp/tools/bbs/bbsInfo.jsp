<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<table border="1"><c:forEach var="b" items="${bbsList}"><tr><td>${b.bbsId}</td><td>${b.title}</td><td>${b.content}</td><td>${b.userId}</td><td>${b.openDatetime}</td></tr></c:forEach></table>
<form method="post" action="BbsAction.do"><input type="hidden" name="method" value="createBbs"/><input type="hidden" name="forwardTarget" value="bbsNew"/>
<input type="hidden" name="parentBbsId" value="${bbsList[0].parentBbsId}"/>title <input name="title"/><textarea name="remark"></textarea><input type="submit" value="reply"/></form>
</body></html>
