<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><c:set var="b" value="${booking}"/><p>${b.bookingId} ${b.bookingType} ${b.status} ${b.customerNo} ${b.executeUserId} ${b.executeEntityNo} ${b.createTime} ${b.endTime}</p>
<form method="post" action="bookingAction.do"><input type="hidden" name="method" value="updateBooking"/><input type="hidden" name="bookingId" value="${b.bookingId}"/>
目标地址<input name="targetAddr" value="${b.targetAddr}"/> 开始<input name="planBeginTime" value="${b.planBeginTime}"/> 结束<input name="planEndTime" value="${b.planEndTime}"/> 备注<input name="remark" value="${b.remark}"/> <input type="submit" value="修改预约"/></form>
</body></html>
