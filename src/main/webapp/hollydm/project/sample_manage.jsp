<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>样本管理 ${projectId}</h1><p class="${msgLevel}">${msg}${error}</p>
<a href="sample.do?method=queryAll&projectId=${projectId}">样本列表</a> <a href="sample.do?method=readyToAdd&projectId=${projectId}">新增样本</a> <a href="sample.do?method=selectBatchNo&projectId=${projectId}">批次</a>
<form action="sample.do" method="get"><input type="hidden" name="method" value="selectImportSource"><input type="hidden" name="projectId" value="${projectId}">导入来源<select name="importStyle"><option value="0">Excel文件</option><option value="1">其他项目</option><option value="2">客户</option></select> <input type="submit" value="导入"></form>
<form action="sample.do" method="post"><input type="hidden" name="method" value="assignSample">
<input type="hidden" name="projectId" value="${projectId}"><input type="hidden" name="name" value="">坐席(以;结尾)<input name="userId" value=""><br>
数量<input name="number" value=""><br>
<input type="submit" value="分配"></form>
</body></html>
