<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>选择样本</title></head><body><h3>选择样本</h3>
<p>来电 ${callNo} 服务 ${serviceId}</p>
<p><a href="${pageContext.request.contextPath}/hollydm/project/sample.do?method=locateSample&amp;callNo=${callNo}">按来电号码查找样本</a></p>
</body></html>
