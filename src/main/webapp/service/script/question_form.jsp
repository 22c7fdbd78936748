<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<c:set var="f" value="${sessionScope[requestScope['org.apache.struts.action.mapping.instance'].name].map.question}"/>
<html><body><p class="msg">${systemMsg.msg} ${msg}</p>
<form onsubmit="var v=this.elements.option_value;for(var i=0;v&amp;&amp;i&lt;v.length;i++)if(!v[i].value){var r=v[i].parentNode.parentNode.getElementsByTagName('input');for(var j=0;j&lt;r.length;j++)r[j].disabled=true;}" method="post" action="${pageContext.request.contextPath}${requestScope['org.apache.struts.action.mapping.instance'].path}.do">
<input type="hidden" name="method" value="${empty f.questionId ? 'add' : 'update'}">
<input type="hidden" name="question.scriptId" value="${f.scriptId}"><input type="hidden" name="question.questionGroupId" value="${f.questionGroupId}"><input type="hidden" name="question.parentQuestionId" value="${f.parentQuestionId}">
type <select name="${empty f.questionId ? 'question.questionType' : 'questionType'}"><c:forEach var="t" items="${empty questionTypes ? propertyTypes : questionTypes}"><c:set var="dic" value="${t.getClass().simpleName == 'DicItemMap'}"/><option value="${dic ? t.code : t.typeCode}"<c:if test="${(dic ? t.code : t.typeCode) == f.questionType}"> selected</c:if>>${dic ? t.name : t.typeName}</option></c:forEach></select>
view <select name="question.viewType"><c:forTokens var="v" items="RADIO,SELECT,CHECKBOX,MSELECT,TEXT,TEXTAREA" delims=","><option<c:if test="${v == f.viewType}"> selected</c:if>>${v}</option></c:forTokens></select><br>
code <input name="question.questionCode" value="${f.questionCode}"> mark <input name="question.markValue" value="${f.markValue}"><br>
content <textarea name="question.questionContent">${f.questionContent}</textarea><br>
prompt <textarea name="question.questionPrompt">${f.questionPrompt}</textarea><br>
standard answer <input name="question.standardAnswer" value="${f.standardAnswer}"> valid <input name="question.isValid" value="${empty f.isValid ? '1' : f.isValid}"><br>
required <input type="checkbox" name="isRequired" value="1"> data type <input name="valueDatatype"> length <input name="valueLen"> digits <input name="valueDig"> min <input name="valueMin"> max <input name="valueMax"><br>
<table border="1"><tr><th>value</th><th>description</th><th>mark</th><th>memo</th><th>access</th></tr>
<c:forEach var="o" items="${f.questionOptions}"><tr><td><input type="hidden" name="option_id" value="${o.optionId}"><input name="option_value" value="${o.optionValue}"></td><td><input name="option_desc" value="${o.optionDesc}"></td><td><input name="mark_value" value="${o.markValue}"></td><td><input name="has_memo" value="${o.isRemarked}"></td><td><input name="option_access" value="${o.optionAccess}"></td></tr></c:forEach>
<c:forEach begin="1" end="3"><tr><td><input type="hidden" name="option_id"><input name="option_value"></td><td><input name="option_desc"></td><td><input name="mark_value"></td><td><input name="has_memo" value="0"></td><td><input name="option_access"></td></tr></c:forEach>
</table><input type="submit" value="save"></form></body></html>
