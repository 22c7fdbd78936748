<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>编码类型</h1><p>编号：${codeType.codeTypeId}</p><p>名称：${codeType.codeTypeName}</p><p>用户定义：${codeType.isUser}</p><p>有效：${codeType.isValid}</p></body></html>
