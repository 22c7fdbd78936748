<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><table border="1"><tr><th>工号</th><th>姓名</th><th></th></tr>
<c:forEach var="u" items="${ARRCLASSGROUPUSERLIST}"><tr><td>${u.userId}</td><td>${u.userName}</td><td><a href="?method=execdeleteClassGroupUser&amp;classGroupId=${param.classGroupId}&amp;userId=${u.userId}">删除</a></td></tr></c:forEach></table>
<form method="post" action="ArrClassGroupAction.do"><input type="hidden" name="method" value="execqueryUser"/><input type="hidden" name="classGroupId" value="${param.classGroupId}"/>
姓名<input name="userName"/> <input type="submit" value="查询可加入的座席"/></form>
</body></html>
