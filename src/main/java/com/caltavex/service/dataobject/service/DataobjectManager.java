/*
 * Facade over template and item maintenance, lookups, checks and page HTML generation. Reads come
 * back as a bare Dataobject, as a DataobjectInfo pairing the object with its items, or as item
 * lists and field-keyed maps, with Self and View variants as in DataobjectItemBO. The HTML
 * builders take a loaded DataobjectInfo plus a value map, so a caller first fetches the info and
 * then renders it. Some overloads add a colNum argument.
 */
package com.caltavex.service.dataobject.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.dataobject.model.Dataobject;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.model.DataobjectItem;
import java.util.List;
import java.util.Map;

/**
 * 数据对象（信息模板）管理：模板与数据项的维护、检查，以及按模板生成页面HTML。
 */
public interface DataobjectManager {

	/**
	 * Creates a template together with its item list in one call and returns the new id. The
	 * overload without items follows below.
	 */
	public String addDataobject(Dataobject dataobject, List items, String refField);

	public void updateDataobject(Dataobject dataobject, List items);

	/**
	 * Takes the template id even though the parameter is named dataobject, as do the later String
	 * dataobject parameters.
	 */
	public void delDataobject(String dataobject);

	public String addDataobject(Dataobject dataobject, String refField);

	public void updateDataobject(Dataobject dataobject);

	public void addDataobjectItem(DataobjectItem item);

	public void updateDataobjectItem(DataobjectItem item);

	public void delDataobjectItem(String itemId);

	public Dataobject getDataobject(String id);

	/**
	 * The lookup by name is scoped to one object type.
	 */
	public Dataobject getDataobjectByName(String name, String objectType);

	/**
	 * Returns only the template's own items. The non-Self forms add the items of its base objects.
	 */
	public DataobjectInfo getSelfDataobjectInfo(String id, String isValid);

	public DataobjectInfo getSelfDataobjectInfoByName(String name, String objectType, String isValid);

	public DataobjectInfo getDataobjectInfo(String id, String isValid);

	public DataobjectInfo getDataobjectInfoByName(String name, String objectType, String isValid);

	public List querySelfItemsByDataobject(String dataobject, String isValid);

	public Map querySelfItemMapByDataobject(String dataobject, String isValid);

	public List queryItemsByDataobject(String dataobject, String isValid);

	public Map queryItemMapByDataobject(String dataobject, String isValid);

	public List querySelfViewItemsByDataobject(String dataobject);

	public Map querySelfViewItemMapByDataobject(String dataobject);

	public List queryViewItemsByDataobject(String dataobject);

	public Map queryViewItemMapByDataobject(String dataobject);

	public List getBaseObjectsByDataobject(String dataobject);

	public List getObjectsByViewFunc(String viewFunc);

	public List getValidObjectsByViewFunc(String viewFunc);

	public List getObjectsByType(String objectType);

	public VOResult getObjectsByType(String objectType, int beginPage, int pageSize);

	public List getValidObjectsByType(String objectType);

	public VOResult getValidObjectsByType(String objectType, int beginPage, int pageSize);

	public DataobjectItem getDataobjectItem(String itemId);

	/**
	 * The HTML methods return markup as a String and render from the items that info already
	 * holds, so info must be loaded with the wanted items first.
	 */
	public String getObjectInfoHTML(DataobjectInfo info, Map valueMap);

	public String getObjectHTML(DataobjectInfo info, Map valueMap);

	public List getUniqueItem(String dataobject);

	/**
	 * Takes a query string named sql here, while DataobjectBO.getObjects names its parameter hql.
	 */
	public List getObjects(String sql);

	public List getScondItems(String dataobject, String isValid);

	public List getRefField(String dataobject);

	public String getScondHTML(DataobjectInfo info, Map valueMap);

	public String getObjectInfoHTML4NF(DataobjectInfo info, Map valueMap);

	public String getDynaObjectInfoHTML(DataobjectInfo info, Map valueMap, int colNum);

	public String getMiniObjectInfoHTML(DataobjectInfo dataobject,Map valueMap);

	public String getObjectHTML4NF(DataobjectInfo dataobject,Map valueMap);

	public String getScondHTML4NF(DataobjectInfo dataobject, Map valueMap);

	/**
	 * Overload that takes a condition map and a mapType String in place of a plain value map.
	 */
	public String getScondHTML4NF(DataobjectInfo dataobject, Map queryConds, String mapType);

	public String getACondHTML4NF(DataobjectInfo dataobject, Map queryConds, String mapType);

	public List queryObjects(Dataobject object);

	public VOResult queryObjects(Dataobject object,int beginPage,int pageSize);

	/**
	 * Returns a boolean, unlike the int codes of DataobjectChecker.
	 */
	public boolean modifyCheck(String objectId);

	public boolean delCheck(String objectId);

	public List getDataobjectDomains(String objectId);

	public String getDynaObjectHTML(DataobjectInfo info, Map valueMap);

	public String getDynaObjectHTML(DataobjectInfo info, Map valueMap, int colNum);

	public String getObjectHTMLWithId(DataobjectInfo info, Map valueMap);

	public String getObjectHTMLWithId(DataobjectInfo info, Map valueMap, int colNum);

	public String getMiniDynaObjectHTML(DataobjectInfo info, Map valueMap);

	public String getMiniDynaObjectHTML(DataobjectInfo info, Map valueMap, int colNum);

	public String getMiniObjectHTMLWithId(DataobjectInfo info, Map valueMap);

	public String getMiniObjectHTMLWithId(DataobjectInfo info, Map valueMap, int colNum);

	/**
	 * Given an object, a field name, a name prefix and the chosen field value, returns a list for
	 * the cascading field. changeSCondCascade does the same for simple query conditions.
	 */
	public List changeCascade(String objectId, String fieldName, String namePrefix, String fieldValue);

	public List changeSCondCascade(String objectId, String fieldName, String namePrefix, String fieldValue);

	/**
	 * Receives the item list as a String array together with the owning object id.
	 */
	public void changeOrder(String[] items, String objectId);

	public String copyDataobject(String objectId);
}
