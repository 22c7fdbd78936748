<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>导入样本 ${param.projectId}</h1>
<c:choose><c:when test="${param.importStyle == '0'}"><form action="fileUpload.do" method="post" enctype="multipart/form-data"><input type="hidden" name="projectId" value="${param.projectId}">Excel文件<input type="file" name="file"> <input type="submit" value="下一步"></form></c:when>
<c:otherwise><form action="sample.do" method="post"><input type="hidden" name="method" value="${param.importStyle == '1' ? 'chooseProjectMatchingPattern' : 'chooseCustomerMatchingPattern'}"><input type="hidden" name="destId" value="${param.projectId}">${param.importStyle == '1' ? '源项目编号' : '客户类型'}<input name="srcId" value=""> <input type="submit" value="下一步"></form></c:otherwise></c:choose>
</body></html>
