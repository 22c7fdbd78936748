<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body>
<form method="get" action="customerVisitorAction.do"><input type="hidden" name="method" value="customerViewQuery"/><input type="hidden" name="viewFunc" value="${viewFunc}"/>
<select name="dataObject"><c:forEach var="o" items="${objects}"><option value="${o.objectId}"<c:if test="${o.objectId == dataObject}"> selected</c:if>>${o.objectName}</option></c:forEach></select><input type="submit" value="选择"/></form>
<form method="post" action="customerVisitorAction.do"><input type="hidden" name="method" value="SearchCustomer"/><input type="hidden" name="customerType" value="${dataObject}"/>
客户编号 <input name="customerNo"/> 客户名称 <input name="customerName"/><input type="submit" value="查询"/></form>
<table border="1"><tr><th>查询视图</th></tr><c:forEach var="v" items="${viewList}"><tr><td>${v.viewName}</td></tr></c:forEach></table>
</body></html>
