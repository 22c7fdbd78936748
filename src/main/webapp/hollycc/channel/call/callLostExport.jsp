<%@ page contentType="application/vnd.ms-excel; charset=GBK" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<table border="1"><tr><th>contactid</th><th>oriani</th><th>status</th><th>starttime</th><th>creater</th><th>task_status</th></tr>
<c:forEach var="r" items="${result}"><tr><td>${r.contactid}</td><td>${r.oriani}</td><td>${r.status}</td><td>${r.starttime}</td><td>${r.creater}</td><td>${r.task_status}</td></tr></c:forEach></table>
