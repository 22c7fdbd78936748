<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>历史项目</title></head><body><h3>历史项目</h3>
<form method="post" action="projectHistory.do"><input type="hidden" name="method" value="query"/>名称<input name="name" value="${param.name}"/> 创建自<input name="createTimeFrom" value=""/> 至<input name="createTimeTo" value=""/> 截止自<input name="deadlineTimeFrom" value=""/> 至<input name="deadlineTimeTo" value=""/> <input type="submit" value="查询"/></form>
<p>共 ${result.totalRow} 条</p><form method="post" action="projectHistory.do"><input type="hidden" name="method" value="pigeonhole"/>
<table border="1"><tr><th></th><th>编号</th><th>名称</th><th>状态</th><th>创建</th><th>截止</th></tr>
<c:forEach var="p" items="${result.result}"><tr><td><input type="checkbox" name="flag" value="${p.id}"/></td><td><a href="projectHistory.do?method=showDetail&amp;projectId=${p.id}">${p.id}</a></td><td>${p.name}</td><td>${p.state}</td><td>${p.createTime}</td><td>${p.deadlineTime}</td></tr></c:forEach></table>
<input type="submit" value="归档"/></form><jsp:include page="/common/pager.jsp"/>
</body></html>
