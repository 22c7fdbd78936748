<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<form method="post" action="QcCriterionAction.do">
<input type="hidden" name="criterionId" value="${criterion.pk.criterionId}"/><input type="hidden" name="version" value="${criterion.pk.version}"/>
title <input name="criterionTitle" value="${criterion.criterionTitle}"/> type <input name="criterionType" value="${criterion.criterionType}"/>
purpose <input name="purpose" value="${criterion.purpose}"/> total <input name="total" value="${criterion.total}"/> measure <input name="measure" value="${criterion.measure}"/>
<textarea name="description">${criterion.description}</textarea><input type="hidden" name="status" value="${criterion.status}"/> status ${criterion.status}
<button name="method" value="addCriterion">new</button><button name="method" value="saveCriterion">save</button><button name="method" value="releaseCriterion">release</button></form>
<a href="QcCriterionAction.do?method=queryItemList&criterionId=${criterion.pk.criterionId}&version=${criterion.pk.version}">items</a>
</body></html>
