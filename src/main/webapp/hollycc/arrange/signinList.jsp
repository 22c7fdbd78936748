<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><c:set var="m" value="${SIGNINARRTIMELIST}"/>
<form method="post" action="ArrangeAction.do"><input type="hidden" name="method" value="execSignIn"/>
<c:forEach var="a" items="${m.ArrTime}">${a.arrDate} ${a.timeId} ${a.openTime}<br/></c:forEach>
<c:forEach var="t" items="${m.OtherArrTime1}">${t.workTimeId} ${t.workTimeName} ${t.openTime}-${t.closeTime}<br/></c:forEach>
日期<input name="SIGNINDATE"/> 班次<input name="SIGNINTIME"/> <input type="submit" value="签到"/></form>
</body></html>
