<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg}</p><form method="post" action="${pageContext.request.contextPath}${callBackAction}"><input type="hidden" name="taskType" value="${taskType}"/><input type="hidden" name="channelType" value="${channelType}"/>
<c:forEach var="id" items="${taskIdArray}"><input type="hidden" name="taskIdArray" value="${id}"/></c:forEach>
dispatchMode <input name="dispatchMode"/> dispatchEE <input name="dispatchEE"/><input type="submit" value="派发"/></form></body></html>
