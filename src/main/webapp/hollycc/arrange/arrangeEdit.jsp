<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><c:set var="a" value="${ARRANGEVO}"/>
<form method="post" action="ArrangeAction.do"><input type="hidden" name="method" value="execupdateArrange"/>
<input type="hidden" name="arrDate" value="${a.arrDate}"/><input type="hidden" name="userId" value="${a.userId}"/><input type="hidden" name="timeId" value="${a.timeId}"/><input type="hidden" name="classGroupId" value="${a.classGroupId}"/><input type="hidden" name="isAuto" value="${a.isAuto}"/>
${a.arrDate} ${a.userId} ${a.timeId} 签到<input name="openTime" value="${a.openTime}"/> 签退<input name="closeTime" value="${a.closeTime}"/> 次日<input type="checkbox" name="isNextDay" value="1"/>
工作类型<input name="workType" value="${a.workType}"/> 备注<input name="memo" value="${a.memo}"/> <input type="submit" value="修改"/></form>
</body></html>
