<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>样本管理</title></head><body><h3>样本管理</h3>
<p>项目 ${projectId} 状态 ${projectState}</p><p><a href="hisSample.do?method=queryAll&amp;projectId=${projectId}">样本列表</a></p>
</body></html>
