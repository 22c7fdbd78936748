<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><table border="1"><tr><th>ID</th><th>名称</th><th>重复天数</th><th>有效</th><th></th></tr>
<c:forEach var="g" items="${ARRCLASSGROUPLIST.result}"><tr><td><a href="?method=execgetClassGroup&amp;forward=detail&amp;classGroupId=${g.classGroupId}">${g.classGroupId}</a></td><td>${g.classGroupName}</td><td>${g.repetDays}</td><td>${g.isValid}</td>
<td><a href="?method=execgetClassGroup&amp;classGroupId=${g.classGroupId}">修改</a> <a href="?method=execqueryClassGroupUser&amp;classGroupId=${g.classGroupId}">座席</a> <a href="?method=execChangeIsValid&amp;classgroupid=${g.classGroupId}&amp;isvalid=${g.isValid == '1' ? '0' : '1'}">${g.isValid == '1' ? '停用' : '启用'}</a></td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
<form method="post" action="ArrClassGroupAction.do"><input type="hidden" name="method" value="execAddClassGroup"/>
ID<input name="classGroupID"/> 名称<input name="classGroupName"/> 重复天数<input name="redate"/><br/>
每天的班次（ID以|分隔）：<c:forEach var="i" begin="0" end="6">第${i + 1}天<input name="D${i}"/> </c:forEach><input type="submit" value="增加班次组"/></form>
</body></html>
