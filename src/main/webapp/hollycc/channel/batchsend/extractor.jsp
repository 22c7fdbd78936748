<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg}</p><table border="1"><c:forEach var="e" items="${customerMap}"><tr><td>${e.key}</td><td>${e.value}</td><td><a href="batchSendAction.do?method=deleteEntity&amp;key=${e.key}&amp;extractorType=${extractorType}&amp;channel=${channel}">删除</a></td></tr></c:forEach></table>
<form method="post" action="batchSendAction.do" enctype="multipart/form-data"><input type="hidden" name="method" value="addCustomerExtractor"/><input type="hidden" name="extractorType" value="${extractorType}"/><input type="hidden" name="channel" value="${channel}"/>
manualNo <input name="manualNo"/> customerNos <input name="customerNos"/> groupNos <input name="groupNos"/> formFile <input type="file" name="formFile"/><input type="submit" value="添加"/></form>
<p><a href="batchSendAction.do?method=backToAdd&amp;channel=${channel}">返回</a></p></body></html>
