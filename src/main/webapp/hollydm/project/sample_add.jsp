<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>样本</h1><p class="${msgLevel}">${msg}${error}</p>
<form action="sample.do" method="post"><input type="hidden" name="method" value="${empty sample ? 'add' : 'update'}">
<input type="hidden" name="projectId" value="${empty sample ? param.projectId : sample.projectId}"><input type="hidden" name="templateId" value="${empty sample ? templateId : sample.templateId}"><input type="hidden" name="sampleId" value="${sample.id}"><input type="hidden" name="source" value="${param.source}">姓名<input name="name" value="${sample.name}"><br>
号码1<input name="contact1" value="${sample.phoneNum1}"><br>
号码2<input name="contact2" value="${sample.phoneNum2}"><br>
号码3<input name="contact3" value="${sample.phoneNum3}"><br>
最大拨打次数<input name="maxDial" value="${empty sample ? maxDial : sample.maxDial}"><br>
${sampleExtendHTML}<input type="submit" value="提交"></form>
</body></html>
