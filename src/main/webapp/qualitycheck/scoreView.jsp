<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<table border="1"><tr><th>id</th><th>task</th><th>templet</th><th>para</th><th>score</th><th>user</th><th>remark</th></tr>
<c:forEach var="s" items="${voList}"><tr><td>${s.score_id}</td><td>${s.score_code}</td><td>${s.templet_name}</td><td>${s.para_name}</td><td>${s.score}</td><td>${s.use_id}</td><td>${s.remark}</td><td><a href="QcScoreAction.do?method=deleteQcScore&templet_id=${s.score_id}">delete</a></td></tr></c:forEach></table>
</body></html>
