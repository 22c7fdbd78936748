<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><table border="1"><tr><th>座席</th><c:forEach var="d" begin="1" end="${MonthMaxDays}"><th>${d}</th></c:forEach></tr>
<c:forEach var="e" items="${ARRANGEMAPM}"><tr><td>${e.key}</td><c:forEach var="d" begin="0" end="${MonthMaxDays - 1}"><td>${e.value[d]}</td></c:forEach></tr></c:forEach></table>
<form method="post" action="ArrangeAction.do"><input type="hidden" name="method" value="execupdateArrangeTimes"/><input type="hidden" name="classGroupId" value="${classGroupId}"/><input type="hidden" name="identify" value="${identify}"/>
年<input name="year" value="${param.year}"/> 月<input name="month" value="${param.month}"/> 日<input name="day"/> 座席<input name="userId"/> 班次（以|分隔）<input name="arrTimes"/> <input type="submit" value="调整排班"/></form>
</body></html>
