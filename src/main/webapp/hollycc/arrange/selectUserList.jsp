<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><c:if test="${SELECTUSERLIST != null}"><form method="post" action="ArrClassGroupAction.do"><input type="hidden" name="method" value="execaddUser"/><input type="hidden" name="classGroupId" value="${param.classGroupId}"/>
<c:forEach var="u" items="${SELECTUSERLIST}"><input type="checkbox" name="userId" value="${u.userId}"/>${u.userId} ${u.userName}<br/></c:forEach><input type="submit" value="加入班次组"/></form></c:if>
<c:if test="${QUERYUSERLIST != null}"><form method="post" action="ArrangeAction.do"><input type="hidden" name="method" value="execqueryUserArrange"/>
<c:forEach var="u" items="${QUERYUSERLIST}"><input type="checkbox" name="userIds" value="${u.userId}"/>${u.userId} ${u.userName}<br/></c:forEach>年<input name="year"/> 月<input name="month"/> <input type="submit" value="查询排班"/></form></c:if>
</body></html>
