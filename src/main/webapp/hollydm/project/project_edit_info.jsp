<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>项目</h1><p class="${msgLevel}">${msg}${error}</p>
<a href="project.do?method=showDetail&projectId=${param.projectId}">项目详情</a>
</body></html>
