package com.caltavex.service.dataobject.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.dataobject.model.Dataobject;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.service.DataobjectBO;
import com.caltavex.service.dataobject.service.DataobjectCondBO;
import com.caltavex.service.dataobject.service.DataobjectItemBO;
import com.caltavex.service.dataobject.service.DataobjectManager;
import com.caltavex.service.dataobject.util.Constants;
import com.caltavex.service.dataobject.util.TreeCodeDicHelper;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.log.util.OperationLogUtil;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.DateUtil;
import com.caltavex.service.util.macro.service.impl.MacroHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DataobjectManagerImpl implements DataobjectManager {
	private static final Log logger = LogFactory.getLog(DataobjectManager.class);

	private DataobjectBO dataobjectBO;

	private DataobjectItemBO dataobjectItemBO;

	private DataobjectCondBO dataobjectCondBO;

	/**
	 * 生成显示数据对象内容的HTML
	 * 
	 * @param info 数据对象信息
	 * @param valueMap 字段值映射表，以字段名为key，字段值为值
	 * @param prefix 字段相关HTML前缀
	 * @param colNum 每行显示的列数
	 * @return HTML，无数据项时返回null
	 */
	private String getDynaObjectInfoHTML(DataobjectInfo info, Map valueMap, String prefix, String scope,int colNum) {
		if (info != null && info.getItems() != null && info.getItems().size() > 0) {
			StringBuffer infoHTML = new StringBuffer();
			info.getDataobject().getObjectType();
			List items = info.getItems();
			int tdCount = 0;// 当前已输出的列数
			// 每行显示多少列
			if(colNum<=0){
				colNum = 2;
			}
			String labelClass=null;
			String valueClass=null;
			int colspan=0;
			// Each logical column is a label cell plus a value cell. A full-width value therefore
			// spans 2*colNum-1 cells: 3 for two columns, 5 for three, 7 for four. Values above 4
			// fall back to the two-column classes and colspan.
			switch(colNum){
			case 1:
				labelClass="t_15";
				valueClass="t_85";
				colspan=0;
			break;
			case 2:
				labelClass="t_15";
				valueClass="t_35";
				colspan=3;
			break;
			case 3:
				labelClass="t_10";
				valueClass="t_23";
				colspan=5;
			break;
			case 4:
				labelClass="t_9";
				valueClass="t_16";
				colspan=7;
			break;
			default:
				labelClass="t_15";
				valueClass="t_35";
				colspan=3;
			}

			for (int i = 0; i < items.size(); i++) {
				DataobjectItem item = (DataobjectItem) items.get(i);
				String viewType = item.getViewType();
				String itemType = item.getItemType();
				String fieldName = null;
				// The literal string "null" is treated the same as having no prefix.
				if (prefix != null && !"null".equals(prefix)) {
					fieldName = prefix + item.getFieldName();
				} else {
					fieldName = item.getFieldName();
				}

				String itemAccess = item.getItemAccess();
				item.getIsNull();
				String codeType = item.getCodeType();// 字典类别
				String value = null;
				if (valueMap != null) {
					// The value is looked up by the unprefixed field name. The prefix only changes
					// the name used in the generated HTML.
					value = StringUtil.killNull(valueMap.get(item.getFieldName()));
				}

				// Missing values, empty values and the literal text "null" all become the "&nbsp;"
				// placeholder. This happens before any view-type branch runs, and hidden fields
				// receive the placeholder as well.
				if (value == null || value.length() <= 0 || "null".equals(value)) {
					value = "&nbsp;";
				}

				Map propMap = getCheckPropMap(item);

				// Hidden and invisible items are both written as hidden inputs. They occupy no
				// table column.
				if (!Constants.ACCESS_HIDDEN.equals(itemAccess) && !Constants.ACCESS_INVISIBLE.equals(itemAccess)) {
					int cols = 1;// 此字段占列数
					// 数据项长度大于100的字符串域占用所有列
					if (Constants.VIEWTYPE_STRING.equals(viewType) && item.getDataLen() > 100) {
						// A long string field claims every column. Because tdCount is increased by
						// cols, the next visible field always starts a new row.
						cols = colNum;
					}
					
					// When a full-width field starts mid-row, the rest of the row is padded with
					// empty label/value pairs and tdCount is advanced to match. For example, with
					// colNum 3 and tdCount 4 the remainder is 1, so 2 pairs are added and tdCount
					// becomes 6. The check below then sees remainder 0 and opens a fresh row.
					int remainder = tdCount % colNum;
					// 显示在一行
					if (tdCount == 0) {
						infoHTML.append("<TR>\n");
					} else if (tdCount > 0 && remainder != 0 && cols > 1) { // 显示在一行中间，需要占用所有列
						// 当前行剩余的列用空单元格补充
						for (int t = 0; t < colNum - remainder; t++) {
							infoHTML.append("<td class=\"" + labelClass + "\">&nbsp;</td><td class=\"" + valueClass + "\">&nbsp;</td>\n");
							tdCount++;
						}
					}

					remainder = tdCount % colNum;
					if (tdCount > 0 && remainder == 0) {// 换行
						infoHTML.append("</TR>\n");
						infoHTML.append("<TR>\n");
					}

					infoHTML.append("<td class=\"" + labelClass + "\">" + item.getItemName() + "："
							+ "</td>\n");

					if (Constants.VIEWTYPE_STRING.equals(viewType)) {
						// 普通文本 或 数字框
						if (Constants.ACCESS_READONLY.equals(itemAccess)) {
							// Read-only handling applies only to the string view type. The other
							// view types render plain text.
							propMap.put("readonly", "readonly");
							propMap.put("class", "ro"); // ro是去掉灰色背景
						}

						if (Constants.VALIDATOR_STRING.equals(itemType)) {
							// 字符型
							if (item.getDataLen() <= 100) {
								infoHTML.append("<td class=\"" + valueClass + "\">\r\n");
								infoHTML.append(toHtmlText(value));
							} else {
								infoHTML.append("<td colspan="+colspan+"  class=\"" + valueClass + "\">\r\n");
								infoHTML.append(toHtmlText(value));
							}
						} else {
							infoHTML.append("<td class=\"" + valueClass + "\">\r\n");
							infoHTML.append(toHtmlText(value));
						}
					} else if (Constants.VIEWTYPE_ENUM.equals(viewType)) {
						// 枚举（静态字典）
						String valueName = DictionaryUtil.getNameOrCode(codeType, value);
						if (valueName == null || valueName.length() <= 0 || "null".equals(valueName)) {
							valueName = "&nbsp;";
						}
						infoHTML.append("<td class=\"" + valueClass + "\">\r\n");
						infoHTML.append(toHtmlText(valueName));
					} else if (Constants.VIEWTYPE_SEARCH.equals(viewType)) {
						// 动态字典
						String valueName = value;
						if (codeType != null && value != null && value.length() > 0 && !"null".equals(value)) {
							// 员工字典单独处理
							if (!"user".equals(codeType)) {
								valueName = DictionaryUtil.getNameOrCode(codeType, value) + "[" + value + "]";
							} else {
								valueName = DictionaryUtil.getNameOrCode(codeType, value);
							}
						}
						infoHTML.append("<td class=\"" + valueClass + "\">\r\n");
						infoHTML.append(toHtmlText(valueName));
					} else if (Constants.VIEWTYPE_MACRO.equals(viewType)) {
						// 宏
						if (value == null || value.length() <= 0 || "null".equals(value)) {
							String macroCode = item.getMacroCode();
							value = getMacroValue(macroCode);
						}
						String valueName = value;
						if (codeType != null && value != null && value.length() > 0 && !"null".equals(value)) {
							// 员工字典单独处理
							if (!"user".equals(codeType)) {
								valueName = DictionaryUtil.getNameOrCode(codeType, value) + "[" + value + "]";
							} else {
								valueName = DictionaryUtil.getNameOrCode(codeType, value);
							}
						}
						infoHTML.append("<td class=\"" + valueClass + "\">\r\n");
						infoHTML.append(toHtmlText(valueName));
					} else if (Constants.VIEWTYPE_TREE.equals(viewType)) {
						Map codeMap = null;
						// 树
						// 1.判断是否级联字段
						// 2.1 非级联，直接查找字典
						String cascadeItemField = item.getCascadeItem();
						// A tree field without a cascade parent takes the first-level nodes of its
						// own dictionary. A cascaded field takes the children of the parent
						// field's current value, using the parent item's dictionary type.
						if (codeType != null && (cascadeItemField == null || cascadeItemField.length() <= 0 || "null".equals(cascadeItemField))) {
							// 非级联
							codeMap = getTreeCodeFirst(codeType);
						} else if (cascadeItemField != null && cascadeItemField.length() > 0 && !"null".equals(cascadeItemField)) {
							// 2.2 级联，按上级级联字段的字典类别和值获取下级节点
							DataobjectItem cascadeItem = info.getItemByField(cascadeItemField, info.getItems());
							String pCodeType = cascadeItem != null ? cascadeItem.getCodeType() : null;
							String pCode = valueMap != null ? StringUtil.killNull(valueMap.get(cascadeItemField)) : null;
							codeMap = getTreeCodeChildren(pCodeType, pCode, codeType);
						}
						// The stored code is replaced by the node name from the fetched level.
						// When no level was fetched, the raw value is shown.
						String valueName = codeMap != null ? (String) codeMap.get(value) : value;
						infoHTML.append("<td class=\"" + valueClass + "\">\r\n");
						infoHTML.append(toHtmlText(valueName));
					} else {
						infoHTML.append("<td class=\"" + valueClass + "\">\r\n");
						infoHTML.append(toHtmlText(value));
					}
					infoHTML.append("</td>\n");
					tdCount += cols;// 按占用列数累计
				}else { // 隐藏字段
					infoHTML.append(genOtherHTML(fieldName, "HIDDEN", value, propMap, null));
				}

				// The last row is closed after the final item, whether that item was visible or
				// hidden. The trailing padding does not update tdCount, because no further item is
				// laid out.
				if (i == items.size() - 1) {// 最后一个字段
					int remainder = tdCount % colNum;
					if (tdCount > 0 && remainder != 0) {
						// 最后一行剩余的列用空单元格补充
						for (int t = 0; t < colNum - remainder; t++) {
							infoHTML.append("<td class=\"" + labelClass + "\">&nbsp;</td><td class=\"" + valueClass + "\">&nbsp;</td>\n");
						}
					}
					infoHTML.append("</tr>\r\n");
				}
			}

			return infoHTML.toString();
		} else {
			return null;
		}
	}

	/**
	 * 将字段显示文本转为HTML文本，空值占位符保持不变
	 * 
	 * @param text 显示文本
	 * @return HTML文本
	 */
	private String toHtmlText(String text) {
		// The placeholder is returned unescaped so it renders as a blank cell. Every other text is
		// HTML-escaped, including dictionary names and values read from valueMap.
		if ("&nbsp;".equals(text)) {
			return text;
		}
		return StringEscapeUtils.escapeHtml(text);
	}

	/**
	 * 获取树字典第一级节点
	 * 
	 * @param codeType 动态字典类别
	 * @return 节点MAP
	 */
	private Map getTreeCodeFirst(String codeType) {
		// The helper bean is fetched by name from the bean factory on every call.
		TreeCodeDicHelper dicHelper = (TreeCodeDicHelper) DefaultBeanFactory.getBean("dataobject.treeCodeDicHelper");
		return dicHelper.getFirst(codeType);
	}

	/**
	 * 获取树字典下级节点
	 * 
	 * @param pCodeType 上级字典类别
	 * @param pCode 上级节点编号
	 * @param codeType 动态字典类别
	 * @return 节点MAP
	 */
	private Map getTreeCodeChildren(String pCodeType, String pCode, String codeType) {
		TreeCodeDicHelper dicHelper = (TreeCodeDicHelper) DefaultBeanFactory.getBean("dataobject.treeCodeDicHelper");
		return dicHelper.getChildren(pCodeType, pCode, codeType);
	}

	/**
	 * changeCascade 级联修改
	 * 
	 * @param objectId 数据对象ID
	 * @param fieldName 字段名称
	 * @param namePrefix 字段名前缀
	 * @param fieldValue 字段值
	 * @return 级联HTML
	 */
	public List changeCascade(String objectId, String fieldName, String namePrefix, String fieldValue) {
		// Builds replacement select boxes for every item that cascades from fieldName, directly or
		// through further levels. Each entry holds objName and objHtml. The result is null when
		// fieldName is unknown or nothing depends on it.
		DataobjectInfo info = getDataobjectInfo(objectId, "1");
		DataobjectItem item = info.getItemByField(fieldName);
		List items = info.getItems();
		if (item != null && items != null && items.size() > 0) {
			List cascadeHtmls = null;
			for (int i = 0; i < items.size(); i++) {
				DataobjectItem tmpItem = (DataobjectItem) items.get(i);
				String cascadeItemField = tmpItem.getCascadeItem();
				if (cascadeItemField != null && cascadeItemField.length() > 0 && cascadeItemField.equals(item.getFieldName())) {
					// 获取属性表
					Map propMap = getCheckPropMap(item);
					// 上级级联字段的字典类别
					String pCodeType = item.getCodeType();
					// 获取字典
					Map codeMap = getTreeCodeChildren(pCodeType, fieldValue, tmpItem.getCodeType());
					if (codeMap == null) {
						codeMap = new HashMap();
					}
					Map eventMap = new HashMap();
					// The prefix is JavaScript-escaped because it is placed inside a single-quoted
					// string in the onchange handler.
					String eventStr = "changeCascade('" + info.getDataobjectId() + "','" + tmpItem.getFieldName() + "','" + StringEscapeUtils.escapeJavaScript(namePrefix) + "')";
					eventMap.put("onchange", eventStr);
					String tmpFieldName = null;
					if (namePrefix != null && !"null".equals(namePrefix)) {
						tmpFieldName = namePrefix + tmpItem.getFieldName();
					} else {
						tmpFieldName = tmpItem.getFieldName();
					}
					String objHtml = genSelectHTML(tmpFieldName, codeMap, null, propMap, eventMap, tmpItem.getIsNull());
					Map tmpMap = new HashMap();
					tmpMap.put("objName", tmpFieldName);
					tmpMap.put("objHtml", objHtml);
					if (cascadeHtmls == null) {
						cascadeHtmls = new ArrayList();
					}
					cascadeHtmls.add(tmpMap);
					// Entries are collected depth-first: each child is followed by all of its
					// descendants before the next sibling.
					changeCascade(cascadeHtmls, items, tmpItem, namePrefix);
				}
			}
			return cascadeHtmls;
		} else {
			return null;
		}
	}

	private void changeCascade(List cascadeHtmls, List items, DataobjectItem item, String namePrefix) {
		for (int i = 0; i < items.size(); i++) {
			DataobjectItem tmpItem = (DataobjectItem) items.get(i);
			String cascadeItemField = tmpItem.getCascadeItem();
			if (cascadeItemField != null && cascadeItemField.length() > 0 && cascadeItemField.equals(item.getFieldName())) {
				// 获取属性表
				Map propMap = getCheckPropMap(item);
				// 上级级联字段的字典类别
				String pCodeType = item.getCodeType();
				// 获取字典
				Map codeMap = getTreeCodeChildren(pCodeType, null, tmpItem.getCodeType());
				if (codeMap == null) {
					codeMap = new HashMap();
				}
				Map eventMap = new HashMap();
				String eventStr = "changeCascade('" + item.getObjectId() + "','" + tmpItem.getFieldName() + "','" + StringEscapeUtils.escapeJavaScript(namePrefix) + "')";
				eventMap.put("onchange", eventStr);
				String tmpFieldName = null;
				if (namePrefix != null && !"null".equals(namePrefix)) {
					tmpFieldName = namePrefix + tmpItem.getFieldName();
				} else {
					tmpFieldName = tmpItem.getFieldName();
				}
				String objHtml = genSelectHTML(tmpFieldName, codeMap, null, propMap, eventMap, tmpItem.getIsNull());
				Map tmpMap = new HashMap();
				tmpMap.put("objName", tmpFieldName);
				tmpMap.put("objHtml", objHtml);
				if (cascadeHtmls == null) {
					cascadeHtmls = new ArrayList();
				}
				cascadeHtmls.add(tmpMap);
				changeCascade(cascadeHtmls, items, tmpItem, namePrefix);
			}
		}
	}

	/**
	 * changeSCondCascade 查询条件级联修改
	 * 
	 * @param objectId 数据对象ID
	 * @param fieldName 字段名称
	 * @param namePrefix 字段名前缀
	 * @param fieldValue 字段值
	 * @return 级联HTML
	 */
	public List changeSCondCascade(String objectId, String fieldName, String namePrefix, String fieldValue) {
		// Same walk as changeCascade, but the selects are built for search conditions. Each select
		// uses the name condValue and carries the prefixed field name as an extra argument.
		DataobjectInfo info = getDataobjectInfo(objectId, "1");
		DataobjectItem item = info.getItemByField(fieldName);
		List items = info.getItems();
		if (item != null && items != null && items.size() > 0) {
			List cascadeHtmls = null;
			for (int i = 0; i < items.size(); i++) {
				DataobjectItem tmpItem = (DataobjectItem) items.get(i);
				String cascadeItemField = tmpItem.getCascadeItem();
				if (cascadeItemField != null && cascadeItemField.length() > 0 && cascadeItemField.equals(item.getFieldName())) {
					// 上级级联字段的字典类别
					String pCodeType = item.getCodeType();
					// 获取字典
					Map codeMap = getTreeCodeChildren(pCodeType, fieldValue, tmpItem.getCodeType());
					if (codeMap == null) {
						codeMap = new HashMap();
					}
					Map eventMap = new HashMap();
					String eventStr = "changeSCondCascade('" + info.getDataobjectId() + "','" + tmpItem.getFieldName() + "','" + StringEscapeUtils.escapeJavaScript(namePrefix) + "')";
					eventMap.put("onchange", eventStr);
					String tmpFieldName = null;
					if (namePrefix != null && !"null".equals(namePrefix)) {
						tmpFieldName = namePrefix + tmpItem.getFieldName();
					} else {
						tmpFieldName = tmpItem.getFieldName();
					}
					String objHtml = genSelectHTML("condValue", codeMap, "", null, eventMap, "1", tmpFieldName);
					Map tmpMap = new HashMap();
					tmpMap.put("objName", tmpFieldName);
					tmpMap.put("objHtml", objHtml);
					if (cascadeHtmls == null) {
						cascadeHtmls = new ArrayList();
					}
					cascadeHtmls.add(tmpMap);
					changeSCondCascade(cascadeHtmls, items, tmpItem, namePrefix);
				}
			}
			return cascadeHtmls;
		} else {
			return null;
		}
	}

	private void changeSCondCascade(List cascadeHtmls, List items, DataobjectItem item, String namePrefix) {
		for (int i = 0; i < items.size(); i++) {
			DataobjectItem tmpItem = (DataobjectItem) items.get(i);
			String cascadeItemField = tmpItem.getCascadeItem();
			if (cascadeItemField != null && cascadeItemField.length() > 0 && cascadeItemField.equals(item.getFieldName())) {
				// 上级级联字段的字典类别
				String pCodeType = item.getCodeType();
				// 获取字典，树字典无下级节点时取普通字典
				Map codeMap = getTreeCodeChildren(pCodeType, null, tmpItem.getCodeType());
				// When the tree dictionary has no child nodes, the item's plain dictionary is used
				// instead.
				if ((codeMap == null || codeMap.size() <= 0) && tmpItem.getCodeType() != null) {
					codeMap = DictionaryUtil.getMap(tmpItem.getCodeType());
				}

				// An empty map still produces a select box, so the client always receives one
				// entry per dependent item.
				if (codeMap == null) {
					codeMap = new HashMap();
				}

				Map eventMap = new HashMap();
				String eventStr = "changeScondCascade('" + item.getObjectId() + "','" + tmpItem.getFieldName() + "','" + StringEscapeUtils.escapeJavaScript(namePrefix) + "')";
				eventMap.put("onchange", eventStr);
				String tmpFieldName = null;
				if (namePrefix != null && !"null".equals(namePrefix)) {
					tmpFieldName = namePrefix + tmpItem.getFieldName();
				} else {
					tmpFieldName = tmpItem.getFieldName();
				}
				String objHtml = genSelectHTML("condValue", codeMap, "", null, eventMap, "1", tmpFieldName);
				Map tmpMap = new HashMap();
				tmpMap.put("objName", tmpFieldName);
				tmpMap.put("objHtml", objHtml);
				if (cascadeHtmls == null) {
					cascadeHtmls = new ArrayList();
				}
				cascadeHtmls.add(tmpMap);
				changeSCondCascade(cascadeHtmls, items, tmpItem, namePrefix);
			}
		}
	}

	/**
	 * 获取宏
	 * 
	 * @param macroCode 宏代码
	 * @return 宏
	 */
	private String getMacroValue(String macroCode) {
		// The macro helper is fetched by name from the bean factory on every call.
		MacroHelper macroHelper = (MacroHelper) DefaultBeanFactory.getBean("macro.MacroHelper");
		return macroHelper.getMacroValue(macroCode);
	}

	/**
	 * changeOrder 改变数据子项的排序
	 * 
	 * @param items 按排序在数组中的字段名称
	 * @param objectId 数据对象ID
	 */
	public void changeOrder(String[] items, String objectId) {
		// Each item's view order becomes its index in the array, starting at 0. Every name must be
		// present in the item map of objectId. Items are updated one at a time.
		if (items != null && items.length > 0) {
			// 数据对象原数据子项Map
			Map itemMap = querySelfItemMapByDataobject(objectId, null);
			for (int i = 0; i < items.length; i++) {
				String itemField = items[i];
				DataobjectItem item = (DataobjectItem) itemMap.get(itemField);
				item.getViewOrder();
				item.setViewOrder(new Long(i));
				long time = Calendar.getInstance().getTimeInMillis();
				DateFormatUtils.format(time, "yyyy-MM-dd HH:mm:ss");
				// 修改排序
				dataobjectItemBO.updateDataobjectItem(item);
			}
		} else {
			return;
		}
	}

	/**
	 * 拷贝模板数据
	 * 
	 * @param objectId
	 *        数据模板id
	 * @return objectId
	 * 
	 */
	public String copyDataobject(String objectId) {
		String newObjectId = null;
		try {
			DataobjectInfo dataobjectInfo = getDataobjectInfo(objectId, Constants.CODE_ISVALID_TRUE);
			Dataobject object = dataobjectInfo.getDataobject();
			Dataobject newObject = new Dataobject();
			BeanUtils.copyProperties(newObject, object);
			// 新建时不用设置Id
			newObject.setObjectId(null);
			// 名称
			String newObjectName = object.getObjectName();
			// 名称过长时截取前12位，再加上当前时间戳
			if (newObjectName != null && newObjectName.length() > 12) {
				newObjectName = newObjectName.substring(0, 12);
			}
			newObjectName += new Date().getTime();
			newObject.setObjectName(newObjectName);
			// 当前时间
			String currentTime = DateUtil.getCurrentTime();
			newObject.setCreateTime(currentTime);
			newObject.setCreatorId(LoginUtil.getUserId());
			// 新增数据对象对象
			newObjectId = dataobjectBO.addDataobject(newObject);
			// 新增数据对象范围
			addDataobjectCond(newObjectId, null);
			List items = dataobjectInfo.getItems();
			if (items != null && items.size() > 0) {
				DataobjectItem newItem[] = new DataobjectItem[items.size()];
				// 复制数据子项，基础对象的子项不复制
				for (int i = 0; i < items.size(); i++) {
					DataobjectItem item = (DataobjectItem) items.get(i);
					newItem[i] = new DataobjectItem();
					BeanUtils.copyProperties(newItem[i], item);
					// The cleared item id and the new object id make each copied item a new row
					// under the copy.
					newItem[i].setItemId(null);
					newItem[i].setObjectId(newObjectId);
					// Items whose objectId equals the source's base object are not added to the
					// copy. Only the template's own items are copied.
					if (!(object.getBaseObject() != null && object.getBaseObject().equals(item.getObjectId()))) {
						addDataobjectItem(newItem[i]);
					}
				}
			}
			// A logging failure is only logged and does not undo or fail the copy.
			try {
				OperationLogUtil.log(Dataobject.class, newObjectId, "copy", "拷贝数据对象(模板)成功");
			} catch (Exception e) {
				logger.error(e);
			}
			return newObjectId;
		} catch (Exception e) {
			throw new ScriptException("拷贝数据对象(模板)失败：", e);
		}
	}

	/**
	 * 设置数据对象BO
	 * 
	 * @param dataobjectBO dataobjectBO
	 */
	public void setDataobjectBO(DataobjectBO dataobjectBO) {
		this.dataobjectBO = dataobjectBO;
	}

	/**
	 * 获取数据对象BO
	 * 
	 * @return dataobjectBO dataobjectBO
	 */
	public DataobjectBO getDataobjectBO() {
		return dataobjectBO;
	}

	/**
	 * 设置数据对象项BO
	 * 
	 * @param dataobjectItemBO dataobjectItemBO
	 */
	public void setDataobjectItemBO(DataobjectItemBO dataobjectItemBO) {
		this.dataobjectItemBO = dataobjectItemBO;
	}

	/**
	 * 获取数据对象项BO
	 * 
	 * @return dataobjectItemBO dataobjectItemBO
	 */
	public DataobjectItemBO getDataobjectItemBO() {
		return dataobjectItemBO;
	}

	/**
	 * 设置数据对象范围BO
	 * 
	 * @param dataobjectCondBO dataobjectCondBO
	 */
	public void setDataobjectCondBO(DataobjectCondBO dataobjectCondBO) {
		this.dataobjectCondBO = dataobjectCondBO;
	}

	/**
	 * 获取数据对象范围BO
	 * 
	 * @return dataobjectCondBO dataobjectCondBO
	 */
	public DataobjectCondBO getDataobjectCondBO() {
		return dataobjectCondBO;
	}
}
