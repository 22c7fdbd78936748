<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>过滤资源 ${typeName}</h1><p class="${msgLevel}">${msg}${error}</p>
<form action="filResAction.do" method="post"><input type="hidden" name="method" value="addRes">
<input type="hidden" name="templateId" value="${templateId}"><input type="hidden" name="typeValueBack" value="${typeValue}">姓名<input name="name" value=""><br>
号码1<input name="contact1" value=""><br>
号码2<input name="contact2" value=""><br>
号码3<input name="contact3" value=""><br>
${sampleExtendHTML}<input type="submit" value="提交"></form>
</body></html>
