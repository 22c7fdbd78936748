<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>原始资源</h1><p class="${msgLevel}">${msg}${error}</p>
<p>${sample.id} ${sample.name} ${sample.phoneNum1} ${sample.phoneNum2} ${sample.phoneNum3} ${sample.batchNo}</p>${sampleExtendHTML}
</body></html>
