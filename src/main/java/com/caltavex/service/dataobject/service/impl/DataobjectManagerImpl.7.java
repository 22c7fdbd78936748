package com.caltavex.service.dataobject.service.impl;

import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.service.DataobjectManager;
import com.caltavex.service.dataobject.util.Constants;
import com.caltavex.service.dictionary.DictionaryUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataobjectManagerImpl implements DataobjectManager {

	/* 获取数据对象HTML */
	private String getDynaObjectHTML(DataobjectInfo dataObjectInfo, Map valueMap, String extendedTableName, String codeScope, int tdNumber) {
		String resultHTML = null;

		if ((dataObjectInfo == null) || (dataObjectInfo.getItems() == null) || (dataObjectInfo.getItems().size() <= 0)) {
			return resultHTML;
		}

		StringBuffer modifyHTML = new StringBuffer();
		modifyHTML.append(getSearcherHTML());

		/* 数据对象信息 */
		dataObjectInfo.getDataobject().getObjectType();

		/* 数据对象数据项信息 */
		List itemList = dataObjectInfo.getItems();

		/* 一行显示列数 */
		int tdCount = 0;
		if (tdNumber <= 0) {
			tdNumber = 2;
		}

		/* class */
		String td_td_class = null;
		String td_value_class = null;
		int td_td_value_colspan = 0;
		switch (tdNumber) {
		case 1:
			td_td_class = "t_15";
			td_value_class = "t_85";
			break;
		case 2:
			td_td_class = "t_15";
			td_value_class = "t_35";
			td_td_value_colspan = 3;
			break;
		case 3:
			td_td_class = "t_10";
			td_value_class = "t_23";
			td_td_value_colspan = 5;
			break;
		case 4:
			td_td_class = "t_9";
			td_value_class = "t_16";
			td_td_value_colspan = 7;
			break;
		default:
			td_td_class = "t_15";
			td_value_class = "t_35";
			td_td_value_colspan = 3;
			break;
		}

		for (int i = 0; i < itemList.size(); i++) {
			DataobjectItem objectItem = (DataobjectItem) itemList.get(i);
			/* 数据展现类型 */
			String itemViewType = objectItem.getViewType();
			String itemType = objectItem.getItemType();
			/* 数据项名 */
			String fieldName = null;
			if ((extendedTableName != null) && !("null").equals(extendedTableName)) {
				fieldName = extendedTableName + objectItem.getFieldName();
			} else {
				fieldName = objectItem.getFieldName();
			}

			/* 数据权限 */
			String access = objectItem.getItemAccess();
			/* 非空 */
			String isNull = objectItem.getIsNull();

			/* 如果是迷你方案并且项可为空则跳过 */
			if (Constants.CODE_SCOPE_MINI.equals(codeScope) && Constants.CODE_ISNULL_TRUE.equals(isNull)) {
				continue;
			}

			/* 代码类型 */
			String codeType = objectItem.getCodeType();

			/* value */
			String value = null;
			if (valueMap != null) {
				value = StringUtil.killNull(valueMap.get(objectItem.getFieldName()));
			}
			if ((value == null) || (value.length() <= 0) || ("null").equals(value)) {
				value = StringUtil.killNull(objectItem.getDefaultValue());
			}

			/* checkConditions */
			Map propMap = getCheckPropMap(objectItem);

			/* 隐藏 */
			if (Constants.ACCESS_HIDDEN.equals(access) || Constants.ACCESS_INVISIBLE.equals(access)) {
				modifyHTML.append(genOtherHTML(fieldName, "HIDDEN", value, propMap, null));
			} else {
				int addTemp = 1;
				if (Constants.VIEWTYPE_STRING.equals(itemViewType) && (objectItem.getDataLen() > 100)) {
					addTemp = tdNumber;
				}

				int yu = tdCount % tdNumber;

				/* 输出表格开始 */
				if (tdCount == 0) {
					modifyHTML.append("<TR>\n");
				} else if (tdCount > 0 && yu != 0 && addTemp > 1) {
					for (int t = 0; t < tdNumber - yu; t++) {
						modifyHTML.append("<td class=\"" + td_td_class + "\">&nbsp;</td><td class=\"" + td_value_class + "\">&nbsp;</td>\n");
						tdCount++;
					}
				}

				yu = tdCount % tdNumber;
				if (tdCount > 0 && yu == 0) {
					modifyHTML.append("</TR>\n");
					modifyHTML.append("<TR>\n");
				}

				modifyHTML.append("<td class=\"" + td_td_class + "\">" + objectItem.getItemName() + "：</td>\n");

				/* 字符串 */
				if (Constants.VIEWTYPE_STRING.equals(itemViewType)) {

					if (Constants.ACCESS_READONLY.equals(access)) {
						propMap.put("readonly", "readonly");
						propMap.put("class", "ro");
					}

					if (Constants.VALIDATOR_STRING.equals(itemType)) {
						if (objectItem.getDataLen() <= 100) {
							modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
							modifyHTML.append(genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
						} else {
							modifyHTML.append("<td colspan=" + td_td_value_colspan + "  class=\"" + td_value_class + "\">\r\n");
							modifyHTML.append(genOtherHTML(fieldName, "TEXTAREA", value, propMap, null));
						}
					} else if (Constants.VALIDATOR_INTEGER.equals(itemType) || Constants.VALIDATOR_NUMBER.equals(itemType)) {
						modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
						modifyHTML.append(genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
					} else if (Constants.VALIDATOR_DATE.equals(itemType)) {
						if (Constants.ACCESS_READONLY.equals(objectItem.getItemAccess())) {
							modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
							modifyHTML.append(genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
						} else {
							modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
							modifyHTML.append(genOtherHTML(fieldName, "DATE", value, propMap, null));
						}
					} else if (Constants.VALIDATOR_TIME.equals(itemType)) {
						if (Constants.ACCESS_READONLY.equals(objectItem.getItemAccess())) {
							modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
							modifyHTML.append(genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
						} else {
							modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
							modifyHTML.append(genOtherHTML(fieldName, "TIME", value, propMap, null));
						}
					} else {
						if (objectItem.getDataLen() <= 100) {
							modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
							modifyHTML.append(genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
						} else {
							modifyHTML.append("<td colspan=" + td_td_value_colspan + "  class=\"" + td_value_class + "\">\r\n");
							modifyHTML.append(genOtherHTML(fieldName, "TEXTAREA", value, propMap, null));
						}
					}
					/* end 字符串 */

					/* 枚举（普通下拉框） */
				} else if (Constants.VIEWTYPE_ENUM.equals(itemViewType)) {
					Map codeMap = null;
					if (codeType != null) {
						codeMap = DictionaryUtil.getMap(codeType);
					} else {
						codeMap = new HashMap();
						codeMap.put(value, value);
					}

					if (Constants.ACCESS_READONLY.equals(objectItem.getItemAccess())) {
						modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
						modifyHTML.append(genOtherHTML(fieldName, "HIDDEN", value, propMap, null));

						propMap.put("disabled", "disabled");
						modifyHTML.append(genSelectHTML(fieldName + "_name", codeMap, value, propMap, null, objectItem.getIsNull()));
					} else {
						modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
						modifyHTML.append(genSelectHTML(fieldName, codeMap, value, propMap, null, objectItem.getIsNull()));
					}
					/* 查询选择 */
				} else if (Constants.VIEWTYPE_SEARCH.equals(itemViewType)) {
					modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
					modifyHTML.append(genOtherHTML(fieldName, "HIDDEN", value, null, propMap, fieldName));
					String valueName = value;
					if ((codeType != null) && (value != null) && (value.length() > 0) && !("null").equals(value)) {
						if (!("user").equals(codeType)) {
							valueName = DictionaryUtil.getNameOrCode(codeType, value) + "[" + value + "]";
						} else {
							valueName = DictionaryUtil.getNameOrCode(codeType, value);
						}
					}

					Map viewProMap = new HashMap();
					viewProMap.put("readonly", "readonly");
					viewProMap.put("class", "ro");
					modifyHTML.append(genOtherHTML(fieldName + "_view", "TEXT", valueName, viewProMap, null));
					if (!Constants.ACCESS_READONLY.equals(objectItem.getItemAccess())) {
						modifyHTML.append("<input type=\"button\" class=\"button_style\" name=\"selCCCode_value\" value=\"&nbsp;...&nbsp;\" style=\"width:30px;cursor:hand\" onclick=\"toSearchByUrl('")
								.append(fieldName).append("','").append(objectItem.getSearchPage()).append("');\"/>\n");
					}
					/* 宏值 */
				} else if (Constants.VIEWTYPE_MACRO.equals(itemViewType)) {
					modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
					if ((value == null) || (value.length() <= 0) || ("null").equals(value)) {
						String macroCode = objectItem.getMacroCode();
						value = getMacroValue(macroCode);
					}
					modifyHTML.append(genOtherHTML(fieldName, "HIDDEN", value, null, propMap, fieldName));
					String valueName = value;
					if ((codeType != null) && (value != null) && (value.length() > 0) && !("null").equals(value)) {
						if (!("user").equals(codeType)) {
							valueName = DictionaryUtil.getNameOrCode(codeType, value) + "[" + value + "]";
						} else {
							valueName = DictionaryUtil.getNameOrCode(codeType, value);
						}
					}
					Map viewPropMap = new HashMap();
					viewPropMap.put("readonly", "readonly");
					viewPropMap.put("class", "ro");
					modifyHTML.append(genOtherHTML(fieldName + "_view", "TEXT", valueName, viewPropMap, null)).append("\r\n");
					/* 树形 */
				} else if (Constants.VIEWTYPE_TREE.equals(itemViewType)) {
					/* code map */
					Map codeMap = null;
					String cascadeItemField = objectItem.getCascadeItem();
					/* 顶级项 */
					if ((codeType != null) && ((cascadeItemField == null) || (cascadeItemField.length() <= 0) || ("null").equals(cascadeItemField))) {
						codeMap = getTreeCodeFirst(codeType);
						/* 级联子项 */
					} else if ((cascadeItemField != null) && (cascadeItemField.length() > 0) && !("null").equals(cascadeItemField)) {
						DataobjectItem cascadeItem = dataObjectInfo.getItemByField(cascadeItemField, dataObjectInfo.getItems());
						String pCodeType = null;
						if (cascadeItem != null) {
							pCodeType = cascadeItem.getCodeType();
						}
						String pCode = StringUtil.killNull(valueMap != null ? valueMap.get(cascadeItemField) : null);
						codeMap = getTreeCodeChildren(pCodeType, pCode, codeType);
					}
					if (codeMap == null) {
						codeMap = new HashMap();
						if ((value != null) && (value.length() > 0) && !("null").equals(value)) {
							codeMap.put(value, value);
						}
					}
					if (Constants.ACCESS_READONLY.equals(objectItem.getItemAccess())) {
						modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
						modifyHTML.append(genOtherHTML(fieldName, "HIDDEN", value, propMap, null));
						propMap.put("disabled", "disabled");
						modifyHTML.append(genSelectHTML(fieldName + "_name", codeMap, value, propMap, null, objectItem.getIsNull()));
					} else {
						/* event */
						Map eventMap = new HashMap();
						String funcName = "changeCascade('" + dataObjectInfo.getDataobjectId() + "','" + objectItem.getFieldName() + "','" + extendedTableName + "')";
						eventMap.put("onchange", funcName);
						modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
						modifyHTML.append(genSelectHTML(fieldName, codeMap, value, propMap, eventMap, objectItem.getIsNull()));
					}
					/* 整数、数字 */
				} else if (Constants.VIEWTYPE_INTEGER.equals(itemViewType) || Constants.VIEWTYPE_NUMBER.equals(itemViewType)) {

					if (Constants.ACCESS_READONLY.equals(access)) {
						propMap.put("readonly", "readonly");
						propMap.put("class", "ro");
					}

					modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
					modifyHTML.append(genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
				} else if (Constants.VIEWTYPE_DATE.equals(itemViewType)) {
					if (Constants.ACCESS_READONLY.equals(objectItem.getItemAccess())) {
						propMap.put("readonly", "readonly");
						propMap.put("class", "ro");
						modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
						modifyHTML.append(genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
					} else {
						modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
						modifyHTML.append(genOtherHTML(fieldName, "TIME", value, propMap, null));
					}
				} else {
					if (Constants.ACCESS_READONLY.equals(access)) {
						propMap.put("readonly", "readonly");
						propMap.put("class", "ro");
					}

					if (objectItem.getDataLen() <= 100) {
						modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
						modifyHTML.append(genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
					} else {
						modifyHTML.append("<td colspan=" + td_td_value_colspan + "  class=\"" + td_value_class + "\">\r\n");
						modifyHTML.append(genOtherHTML(fieldName, "TEXTAREA", value, propMap, null));
					}
				}

				/* 是否必填 */
				if ("0".equals(isNull)) {
					modifyHTML.append("&nbsp;<font style=\"FONT-SIZE: 12px; COLOR: #FF0000\">*</font>");
				}

				modifyHTML.append("</td>\n");

				tdCount = tdCount + addTemp;
			}

			/* 输出表格结束 */
			if (i == itemList.size() - 1) {
				int yu = tdCount % tdNumber;
				if (tdCount > 0 && yu != 0) {
					for (int t = 0; t < tdNumber - yu; t++) {
						modifyHTML.append("<td class=\"" + td_td_class + "\">&nbsp;</td><td class=\"" + td_value_class + "\">&nbsp;</td>\n");
					}
				}
				modifyHTML.append("</tr>\r\n");
			}
		} /* end for */

		resultHTML = modifyHTML.toString();
		return resultHTML;
	}
}
