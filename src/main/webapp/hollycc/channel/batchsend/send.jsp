<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><form method="post" action="batchSendAction.do" enctype="multipart/form-data"><input type="hidden" name="method" value="batchSendMedia"/><input type="hidden" name="channel" value="${param.channel}"/>
subject <input name="subject"/><br/>emailContent <textarea name="emailContent"></textarea><br/>faxContent <textarea name="faxContent"></textarea><input type="hidden" name="editMode" value="text"/><br/><input type="submit" value="发送"/></form></body></html>
