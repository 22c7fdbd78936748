/*
 * Service contract for data objects. It creates one and returns the new id, updates and deletes by
 * id, looks objects up by id, name, type, view function or example, offers paged forms that return
 * VOResult, and answers whether a template may be modified or deleted.
 */
package com.caltavex.service.dataobject.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.dataobject.model.Dataobject;

import java.util.List;

/**
 * 数据对象（信息模板）的业务对象。
 */
public interface DataobjectBO {

	public String addDataobject(Dataobject dataobject);

	public void updateDataobject(Dataobject dataobject);

	public void delDataobject(String objectId);

	public Dataobject getDataobject(String objectId);

	public Dataobject getDataobjectByName(String name, String objectType);

	public List getBaseObjectsByDataobject(String objectId);

	public List getObjects(String hql);

	/**
	 * Overloaded: the list form returns everything of the type, and the form with beginPage and
	 * pageSize returns one page as a VOResult.
	 */
	public List getObjectsByType(String objectType);

	public VOResult getObjectsByType(String objectType, int beginPage, int pageSize);

	/**
	 * Same as getObjectsByType but limited to valid objects.
	 */
	public List getValidObjectsByType(String objectType);

	public VOResult getValidObjectsByType(String objectType, int beginPage, int pageSize);

	public List getObjectsByViewFunc(String viewFunc);

	public List getValidObjectsByViewFunc(String viewFunc);

	public List queryObjects(Dataobject object);

	public VOResult queryObjects(Dataobject object, int beginPage, int pageSize);

	public List getRefField(String objectId);

	public List getDefCondField(String objectId);

	/**
	 * Returns a plain yes or no, unlike the 1, 0 or -1 codes of DataobjectChecker.
	 */
	public boolean modifyCheck(String objectId);

	public boolean delCheck(String objectId);

	public List getDataobjectDomains(String objectId);
}
