<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>我的项目</title></head><body><h3>我的项目</h3>
<p>CTI ${CTIValid}</p><table border="1"><tr><th>编号</th><th>名称</th><th>类型</th><th>任务</th><th>完成</th><th>待拨</th><th>预约</th></tr>
<c:forEach var="p" items="${requestScope['workbench.main.project.list']}"><tr><td><a href="workBenchAction.do?method=queryStayTasks&amp;projectId=${p.id}&amp;projectType=${p.type}">${p.id}</a></td><td>${p.name}</td><td>${p.type}</td><td>${p.taskNum}</td><td>${p.finishedTaskNum}</td><td>${p.stayTaskNum}</td><td>${p.precontractTaskNum}</td></tr></c:forEach></table>
</body></html>
