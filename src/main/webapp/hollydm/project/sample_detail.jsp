<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>样本详情</h1><p class="${msgLevel}">${msg}${error}</p>
<table border="1"><tr><td>编号</td><td>${sample.id}</td></tr><tr><td>姓名</td><td>${sample.name}</td></tr><tr><td>号码1</td><td>${sample.phoneNum1}</td></tr><tr><td>号码2</td><td>${sample.phoneNum2}</td></tr><tr><td>状态</td><td>${sample.state}</td></tr><tr><td>坐席</td><td>${sample.allocateeId}</td></tr><tr><td>批次</td><td>${sample.batchNo}</td></tr><tr><td>拨打次数</td><td>${sample.dialCount}</td></tr><tr><td>项目</td><td>${sample.projectId}</td></tr><tr><td>创建时间</td><td>${sample.createTime}</td></tr></table>
${sampleExtendHTML}
</body></html>
