<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msgLevel} ${msg} ${error}</p>${customerHTML}
<form method="post" action="customerAction.do"><input type="hidden" name="method" value="add"/>
name <input name="customerName" value="${customerInfo.customer.customerName}"/> type <input name="customerType" value="${empty param.customerType ? customerInfo.customer.customerType : param.customerType}"/> level <input name="customerLevel"/> locating id <input name="locatingId"/> status <input name="customerStatus" value="1"/>
<br/>contact: channel <input name="channelType" value="1"/> code <input name="contactCode"/> default <input name="isDefault" value="1"/> effective <input name="isEffective" value="1"/>
<br/>relation: customer <input name="associatedCustomer"/> type <input name="relationType"/>
<input type="submit"/></form>
</body></html>
