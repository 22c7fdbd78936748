<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msgLevel} ${msg}</p><form method="post" action="taiaerWSAction.do"><input type="hidden" name="method" value="getCustomerList"/>call no <input name="callNo" value="${param.callNo}"/> customer no <input name="customerNo" value="${param.customerNo}"/><input type="submit"/></form>
<table border="1"><tr><th>no</th><th>name</th></tr><c:forEach var="r" items="${result.result}"><tr><td>${r.customerNo}</td><td>${r.customerName}</td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
<p>total ${result.totalRow} page ${result.beginPage}</p></body></html>
