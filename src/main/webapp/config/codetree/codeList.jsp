<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>编码</h1><c:set var="rows" value="${result.result}"/><%@ include file="codeRows.jspf" %><p>共${result.totalRow}条</p><jsp:include page="/common/pager.jsp"/></body></html>
