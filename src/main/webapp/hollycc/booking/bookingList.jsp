<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>共 ${result.totalRow} 条</p>
<table border="1"><tr><th>ID</th><th>类型</th><th>目标地址</th><th>开始</th><th>结束</th><th>备注</th><th></th></tr>
<c:forEach var="b" items="${result.result}"><tr><td><a href="?method=detail&amp;bookingId=${b.bookingId}">${b.bookingId}</a></td><td>${b.bookingType}</td><td>${b.targetAddr}</td><td>${b.planBeginTime}</td><td>${b.planEndTime}</td><td>${b.remark}</td>
<td><a href="?method=executeBooking&amp;bookingId=${b.bookingId}">执行</a> <a href="?method=cancelBooking&amp;bookingId=${b.bookingId}">取消</a></td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
<form method="post" action="bookingAction.do"><input type="hidden" name="method" value="AddBooking"/>
类型<select name="bookingType"><option value="1">电话</option><option value="2">传真</option><option value="3">邮件</option><option value="4">短信</option></select>
目标地址<input name="targetAddr"/> 客户<input name="customerNo"/> 开始<input name="planBeginTime"/> 结束<input name="planEndTime"/> 备注<input name="remark"/> <input type="submit" value="新建预约"/></form>
</body></html>
