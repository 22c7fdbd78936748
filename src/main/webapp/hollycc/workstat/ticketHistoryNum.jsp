<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><table border="1"><tr><th>流程</th><th>环节</th><th>动作</th><th>数量</th></tr>
<c:forEach var="r" items="${list}"><tr><td>${r[0]}</td><td>${r[1]}</td><td>${r[2]}</td><td>${r[3]}</td></tr></c:forEach></table>
</body></html>
