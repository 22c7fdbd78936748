<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>原始资源</h1><p class="${msgLevel}">${msg}${error}</p>
<form action="oriResAction.do" method="post"><input type="hidden" name="method" value="addRes">
<input type="hidden" name="templateId" value="${templateId}">姓名<input name="name" value=""><br>
号码1<input name="contact1" value=""><br>
号码2<input name="contact2" value=""><br>
号码3<input name="contact3" value=""><br>
批次<input name="batchId" value="${batchId}"><br>
${sampleExtendHTML}<input type="submit" value="提交"></form>
</body></html>
