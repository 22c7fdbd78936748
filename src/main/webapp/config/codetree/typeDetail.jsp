<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>树型编码类型</h1><p class="${msgLevel}">${msg}</p><p>编号：${codeType.codeTypeId}</p><p>名称：${codeType.name}</p><p>备注：${codeType.remark}</p><p>有效：${codeType.isValid}</p></body></html>
