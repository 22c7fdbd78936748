<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msgLevel} ${msg} ${error}</p>${stakeholderHTML}
<form method="post" action="stakeholderAction.do"><input type="hidden" name="method" value="${empty stakeholder ? 'add' : 'update'}"/>
<input type="hidden" name="STAKEHOLDER.stakeholderNo" value="${stakeholder.stakeholderNo}"/>
<c:if test="${not empty stakeholder}"><input type="hidden" name="STAKEHOLDER.stakeholderStatus" value="${stakeholder.stakeholderStatus}"/><input type="hidden" name="STAKEHOLDER.userId" value="${stakeholder.userId}"/><input type="hidden" name="STAKEHOLDER.createTime" value="${stakeholder.createTime}"/></c:if>
customer <input name="STAKEHOLDER.customerNo" value="${empty stakeholder ? param.customerNo : stakeholder.customerNo}"/> name <input name="STAKEHOLDER.stakeholderName" value="${stakeholder.stakeholderName}"/>
type <input name="STAKEHOLDER.stakeholderType" value="${empty stakeholder ? param.stakeholderType : stakeholder.stakeholderType}"/> domain type <input name="domainType"/> domain <input name="domainValue"/>
<input type="submit"/></form>
</body></html>
