<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<form method="post" action="QcTempletAction.do"><input type="hidden" name="method" value="createOrUpdateQcTemplet"/>
<input type="hidden" name="templet_id" value="${templetVO.templet_id}"/> name <input name="templet_name" value="${templetVO.templet_name}"/>
valid <input name="is_close" value="${templetVO.is_valid}"/> total <input name="total_score" value="${templetVO.total_score}"/>
<table border="1"><c:forEach var="p" items="${templetVO.paraList}"><tr><td><input name="para_name" value="${p.pk.para_name}"/></td><td><input name="para_type" value="${p.para_type}"/></td><td><input name="para_score" value="${p.para_score}"/></td><td><input name="init_score" value="${p.init_score}"/></td></tr></c:forEach>
<c:if test="${empty templetVO.paraList or param.newItem == '1'}"><tr><td><input name="para_name" required/></td><td><input name="para_type" value="0"/></td><td><input name="para_score"/></td><td><input name="init_score" value="0"/></td></tr></c:if></table><input type="submit"/></form>
<c:if test="${not empty templetVO.paraList}"><a href="QcTempletAction.do?method=toUpdateQcTemplet&templet_id=${templetVO.templet_id}&newItem=1">new item</a></c:if>
</body></html>
