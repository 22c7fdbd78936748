<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><c:set var="g" value="${ARRCLASSGROUP.classgroup}"/>
<form method="post" action="ArrClassGroupAction.do"><input type="hidden" name="method" value="execUpdateClassGroup"/>
<input type="hidden" name="classGroupID" value="${g.classGroupId}"/>${g.classGroupId} 名称<input name="classGroupName" value="${g.classGroupName}"/> 重复天数<input name="redate" value="${g.repetDays}"/><br/>
<c:forEach var="d" items="${ARRCLASSGROUP.classgrouptime}" varStatus="s">第${d.days}天<input name="D${s.index}" value="${d.timeId}"/> </c:forEach><input type="submit" value="修改班次组"/></form>
</body></html>
