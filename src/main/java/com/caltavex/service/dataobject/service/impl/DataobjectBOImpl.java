/*
 * Persists and queries data object records through the Hibernate template inherited from
 * HibernateBaseDAOImpl, giving new records keys from IDGenerator. Lookups by type, view function
 * or filter fields build HQL ordered by objectId, and the paged variants slice the full list in
 * memory with DataobjectItemBOImpl.page. Range-condition rows are read by condFields and split
 * into reference and default fields. Modify and delete checks, and domain lists, come from every
 * DataobjectChecker bean in the ApplicationContext that Spring injects; without a context there
 * are no checkers, so both checks pass.
 */
package com.caltavex.service.dataobject.service.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.dataobject.model.Dataobject;
import com.caltavex.service.dataobject.model.DataobjectCond;
import com.caltavex.service.dataobject.service.DataobjectBO;
import com.caltavex.service.dataobject.service.DataobjectChecker;
import com.caltavex.service.idgenerator.service.IDGenerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 数据对象业务对象，表CC_DATAOBJECT。修改、删除前询问容器中全部DataobjectChecker，
 * 任何一个不返回1即不允许。
 */
public class DataobjectBOImpl extends HibernateBaseDAOImpl implements DataobjectBO, ApplicationContextAware {

	/**
	 * Set by Spring through ApplicationContextAware; stays null when the bean is built outside a
	 * container, which checkers() treats as having no checkers.
	 */
	private ApplicationContext context;

	public void setApplicationContext(ApplicationContext context) throws BeansException {
		this.context = context;
	}

	public String addDataobject(Dataobject dataobject) {
		// The key is set before save, so the id returned is the generated one.
		dataobject.setObjectId(IDGenerator.getNext("CC_DATAOBJECT_PK"));
		getHibernateTemplate().save(dataobject);
		return dataobject.getObjectId();
	}

	public void updateDataobject(Dataobject dataobject) {
		getHibernateTemplate().update(dataobject);
	}

	public void delDataobject(String objectId) {
		// Condition rows that reference the object are deleted first, so none are left pointing at
		// a removed object; the object itself is deleted only if it still exists.
		getHibernateTemplate().delete("from DataobjectCond c where c.dataObject=?", objectId,
				net.sf.hibernate.Hibernate.STRING);
		Dataobject o = getDataobject(objectId);
		if (o != null) {
			getHibernateTemplate().delete(o);
		}
	}

	public Dataobject getDataobject(String objectId) {
		// A null id returns null rather than reaching get.
		return objectId == null ? null : (Dataobject) get(Dataobject.class, objectId);
	}

	public Dataobject getDataobjectByName(String name, String objectType) {
		List list = getHibernateTemplate().find("from Dataobject o where o.objectName=? and o.objectType=?",
				new Object[] { name, objectType });
		// When several records share the name and type, only the first is returned; no match gives
		// null.
		return list.isEmpty() ? null : (Dataobject) list.get(0);
	}

	/**
	 * 数据对象继承链上的数据对象，由最上层起。
	 */
	public List getBaseObjectsByDataobject(String objectId) {
		// Walks baseObject links upward, inserting each ancestor at index 0 so the list runs
		// topmost first; the starting object itself is not included. The loop stops on a blank or
		// self-referencing baseObject, a missing ancestor, or after 10 entries, which bounds
		// cycles such as A based on B based on A. Example: C based on B based on A gives [A, B].
		List list = new ArrayList();
		Dataobject o = getDataobject(objectId);
		while (o != null && o.getBaseObject() != null && o.getBaseObject().length() > 0
				&& !o.getBaseObject().equals(o.getObjectId()) && list.size() < 10) {
			o = getDataobject(o.getBaseObject());
			if (o != null) {
				list.add(0, o);
			}
		}
		return list;
	}

	/**
	 * Runs the caller's HQL exactly as given.
	 */
	public List getObjects(String hql) {
		return getHibernateTemplate().find(hql);
	}

	public List getObjectsByType(String objectType) {
		return find("o.objectType=?", objectType);
	}

	public VOResult getObjectsByType(String objectType, int beginPage, int pageSize) {
		// Loads the whole list, then slices out the page.
		return DataobjectItemBOImpl.page(getObjectsByType(objectType), beginPage, pageSize);
	}

	public List getValidObjectsByType(String objectType) {
		return find("o.objectType=? and o.isValid='1'", objectType);
	}

	public VOResult getValidObjectsByType(String objectType, int beginPage, int pageSize) {
		return DataobjectItemBOImpl.page(getValidObjectsByType(objectType), beginPage, pageSize);
	}

	public List getObjectsByViewFunc(String viewFunc) {
		return find("o.viewFunc=?", viewFunc);
	}

	public List getValidObjectsByViewFunc(String viewFunc) {
		return find("o.viewFunc=? and o.isValid='1'", viewFunc);
	}

	/**
	 * cond is concatenated into the HQL while value is bound as the single positional parameter,
	 * so each cond passed here holds exactly one "?".
	 */
	private List find(String cond, String value) {
		return getHibernateTemplate().find("from Dataobject o where " + cond + " order by o.objectId", value);
	}

	public List queryObjects(Dataobject object) {
		// "1=1" lets each optional filter append " and ..." the same way; a null object or empty
		// fields return every row. The name matches as a substring, e.g. "cust" is bound as
		// "%cust%".
		StringBuffer hql = new StringBuffer("from Dataobject o where 1=1");
		List args = new ArrayList();
		if (object != null && object.getObjectName() != null && object.getObjectName().length() > 0) {
			hql.append(" and o.objectName like ?");
			args.add("%" + object.getObjectName() + "%");
		}
		if (object != null && object.getObjectType() != null && object.getObjectType().length() > 0) {
			hql.append(" and o.objectType=?");
			args.add(object.getObjectType());
		}
		if (object != null && object.getIsValid() != null && object.getIsValid().length() > 0) {
			hql.append(" and o.isValid=?");
			args.add(object.getIsValid());
		}
		hql.append(" order by o.objectId");
		return getHibernateTemplate().find(hql.toString(), args.toArray());
	}

	public VOResult queryObjects(Dataobject object, int beginPage, int pageSize) {
		return DataobjectItemBOImpl.page(queryObjects(object), beginPage, pageSize);
	}

	/**
	 * 引用字段：值为数据对象自身编号的范围条件字段。
	 */
	public List getRefField(String objectId) {
		return condFields(objectId, true);
	}

	/**
	 * 其余的缺省范围条件字段。
	 */
	public List getDefCondField(String objectId) {
		return condFields(objectId, false);
	}

	/**
	 * Conditions come in condOrder; one is a reference field when its condValue equals the object
	 * id. Comparing ref with that test makes the two public methods split the conditions between
	 * them: for object 100 with values "100" and "A", getRefField gets the first item and
	 * getDefCondField the second.
	 */
	private List condFields(String objectId, boolean ref) {
		List conds = getHibernateTemplate().find("from DataobjectCond c where c.dataObject=? order by c.condOrder",
				objectId);
		List fields = new ArrayList();
		for (int i = 0; i < conds.size(); i++) {
			DataobjectCond c = (DataobjectCond) conds.get(i);
			if (ref == String.valueOf(objectId).equals(c.getCondValue())) {
				fields.add(c.getDataObjectItem());
			}
		}
		return fields;
	}

	/**
	 * Every checker must return exactly 1; the first other value stops the loop with false. With
	 * no checkers the result is true.
	 */
	public boolean modifyCheck(String objectId) {
		for (Iterator it = checkers(); it.hasNext();) {
			if (((DataobjectChecker) it.next()).modifyCheck(objectId) != 1) {
				return false;
			}
		}
		return true;
	}

	public boolean delCheck(String objectId) {
		for (Iterator it = checkers(); it.hasNext();) {
			if (((DataobjectChecker) it.next()).delCheck(objectId) != 1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Concatenates each checker's domains in iteration order, skipping null lists; duplicates are
	 * kept.
	 */
	public List getDataobjectDomains(String objectId) {
		List domains = new ArrayList();
		for (Iterator it = checkers(); it.hasNext();) {
			List list = ((DataobjectChecker) it.next()).getDataobjectDomains(objectId);
			if (list != null) {
				domains.addAll(list);
			}
		}
		return domains;
	}

	/**
	 * An empty iterator when there is no context, so the loops above do nothing.
	 */
	private Iterator checkers() {
		return context == null ? new ArrayList().iterator()
				: context.getBeansOfType(DataobjectChecker.class).values().iterator();
	}
}
