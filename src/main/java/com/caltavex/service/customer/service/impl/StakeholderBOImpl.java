/*
 * Manages stakeholder records and their domain links through an injected StakeholderDAO, whose
 * setter must run before any other call. Adds and updates first pass checkUnique, which looks up
 * the unique fields configured for the stakeholder's type and throws CustomerException when
 * another record of that type already holds one of those values. As a DataobjectChecker it reports
 * whether a type is still used by stored stakeholders, and that count decides modifyCheck and
 * delCheck. The HTML methods read each configured field through its getter and hand the values to
 * the dataobjectManager bean for rendering.
 */
package com.caltavex.service.customer.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.exception.CustomerException;
import com.caltavex.service.customer.model.Stakeholder;
import com.caltavex.service.customer.model.StakeholderDomain;
import com.caltavex.service.customer.model.StakeholderDomainPK;
import com.caltavex.service.customer.persist.StakeholderDAO;
import com.caltavex.service.customer.service.StakeholderBO;
import com.caltavex.service.dataobject.model.Dataobject;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.service.DataobjectChecker;
import com.caltavex.service.dataobject.service.DataobjectManager;
import com.caltavex.service.dataobject.service.DataobjectVisitor;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.log.util.OperationLogUtil;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.util.DateUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 客户关系。
 */
public class StakeholderBOImpl implements StakeholderBO, DataobjectChecker {
	/**
	 * Injected through setStakeholderDAO; every persistence call and query in this class goes
	 * through it, so a missing injection fails on first use.
	 */
	private StakeholderDAO stakeholderDAO;

	private static final String LOG_CUSTOMER = "客户关系管理";

	/**
	 * Returns null for null input; otherwise returns the stakeholder number, either newly
	 * generated or the one the caller supplied.
	 */
	public String addStakeholder(Stakeholder stakeholder) {
		if (stakeholder == null) {
			return null;
		}
		String stakeholderNo = stakeholder.getStakeholderNo();
		String stakeholderType = stakeholder.getStakeholderType();
		String stakeholderStatus = stakeholder.getStakeholderStatus();

		// checkUnique returns true or throws, so a uniqueness conflict reaches the caller as
		// CustomerException and nothing is written.
		if (checkUnique(stakeholderType, stakeholder)) {
			// A null, empty or literal "null" number marks a new record; any other value is
			// treated as an existing record and sent to updateStakeholder.
			if (stakeholderNo == null || stakeholderNo.length() <= 0 || "null".equals(stakeholderNo)) {
				// The new key comes from the "TBL_STAKEHOLDER_PK" sequence, with the customer
				// number passed as the second argument, and is written back onto the object before
				// it is saved.
				stakeholderNo = IDGenerator.getNext("TBL_STAKEHOLDER_PK", stakeholder.getCustomerNo());
				stakeholder.setStakeholderNo(stakeholderNo);
				// Status and owner are filled only when blank, so values the caller supplied are
				// kept; the status default is "1", the same value restoreStakeholder sets.
				if (stakeholderStatus == null || stakeholderStatus.length() <= 0 || "null".equals(stakeholderStatus)) {
					stakeholder.setStakeholderStatus("1");
				}
				String userId = stakeholder.getUserId();
				if (userId == null || userId.length() <= 0 || "null".equals(userId)) {
					stakeholder.setUserId(LoginUtil.getUserId());
				}
				// One timestamp serves as both create and update time, so a new record starts with
				// the two equal.
				String createTime = DateUtil.getCurrentTime();
				stakeholder.setCreateTime(createTime);
				stakeholder.setUpdateTime(createTime);

				stakeholderDAO.create(stakeholder);

				// 记录插入log
				OperationLogUtil.logAdd(stakeholderNo, stakeholder);
			} else {
				// This path runs checkUnique a second time inside updateStakeholder, and the
				// caller's number is returned unchanged.
				updateStakeholder(stakeholder);
			}
		}
		return stakeholderNo;
	}

	/**
	 * Null input and uniqueness failures stop before any write. The stored record is then loaded
	 * and overwritten from the incoming one, so a missing record or a failed copy surfaces as
	 * CustomerException.
	 */
	public void updateStakeholder(Stakeholder stakeholder) {
		if (stakeholder == null) {
			return;
		}
		// 校验是否合法
		if (!checkUnique(stakeholder.getStakeholderType(), stakeholder)) {
			return;
		}

		// 修改时间
		String updateTime = DateUtil.getCurrentTime();
		// 设置修改时间
		stakeholder.setUpdateTime(updateTime);
		try {
			Stakeholder oldStakeholder = stakeholderDAO.get(stakeholder.getStakeholderNo());
			// BeanUtils copies from the second argument into the first, so the loaded persistent
			// instance receives every property of the incoming object, including nulls, and that
			// instance is the one updated.
			BeanUtils.copyProperties(oldStakeholder, stakeholder);

			stakeholderDAO.update(oldStakeholder);

			// 记录操作Log
			OperationLogUtil.log(stakeholder.getClass(), stakeholder.getStakeholderNo(), "update", stakeholder.toString());
		} catch (Exception e) {
			// Load, copy, update and logging failures are wrapped here; the CustomerException from
			// checkUnique is thrown before the try and passes through unwrapped.
			throw new CustomerException(e.getMessage(), e);
		}
	}

	public void delStakeholder(String stakeholderNo) {
		// If no record has this number, get yields null and the overload below returns without
		// deleting anything.
		Stakeholder stakeholder = get(stakeholderNo);

		delStakeholder(stakeholder);

	}

	/**
	 * Sets status "0" and saves through updateStakeholder, so the uniqueness check runs again even
	 * though only the status changed.
	 */
	public void expireStakeholder(String stakeholderNo) {
		Stakeholder stakeholder = get(stakeholderNo);
		stakeholder.setStakeholderStatus("0");
		updateStakeholder(stakeholder);
	}

	public void restoreStakeholder(String stakeholderNo) {
		Stakeholder stakeholder = get(stakeholderNo);
		stakeholder.setStakeholderStatus("1");
		updateStakeholder(stakeholder);

	}

	/**
	 * Deletes first, then logs with the object's own number; null input does nothing.
	 */
	public void delStakeholder(Stakeholder stakeholder) throws CustomerException {
		if (stakeholder == null) {
			return;
		}
		stakeholderDAO.delete(stakeholder);

		OperationLogUtil.logDelete(stakeholder.getStakeholderNo(), stakeholder);

	}

	public Stakeholder get(String stakeholderNo) {
		return stakeholderDAO.get(stakeholderNo);
	}

	public VOResult queryStakeholder(String customerNo, String stakeholderType, String isValid, int beginPage, int pageSize) {
		return stakeholderDAO.queryStakeholder(customerNo, stakeholderType, isValid, beginPage, pageSize);
	}

	public List queryStakeholder(String customerNo, String stakeholderType, String isValid) {
		return stakeholderDAO.queryStakeholder(customerNo, stakeholderType, isValid);
	}

	/**
	 * 转义查询语句字符串常量中的单引号
	 */
	private static String escapeQuote(String value) {
		// Doubles each single quote so the value stays inside the quoted literals built below,
		// e.g. O'Neil becomes O''Neil.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 检查唯一性
	 */
	private boolean checkUnique(String stakeholderType, Stakeholder stakeholder) throws CustomerException {
		// A null type or object is rejected outright, because the type selects which fields must
		// be unique.
		if (stakeholderType == null || stakeholder == null) {
			throw new CustomerException("无效的客户关系对象");
		}
		// With no unique fields configured for the type, every record passes.
		List items = DataobjectVisitor.getUniqueItems(stakeholderType);
		if (items == null || items.size() <= 0) {
			return true;
		}

		StringBuffer sql = new StringBuffer(" from Stakeholder t ");
		String stakeholderNo = stakeholder.getStakeholderNo();
		StringBuffer condSql = new StringBuffer();
		StringBuffer fieldStr = new StringBuffer();

		for (int i = 0; i < items.size(); i++) {
			DataobjectItem item = (DataobjectItem) items.get(i);
			String fieldName = item.getFieldName().trim();
			String fieldValue = getFieldValue(fieldName, stakeholder);

			// Fields with no value (null, empty or "null") are skipped, so blank values never
			// conflict with each other.
			if (fieldValue != null && fieldValue.length() > 0 && !"null".equals(fieldValue)) {
				if (condSql.length() > 0) {
					condSql.append(" or ");
				}
				// Conditions are ORed, so a match on any single unique field counts as a conflict.
				// Example: mobile "139" and email "a@b" give t.mobile='139' or t.email='a@b'.
				condSql.append("t.").append(fieldName).append("='").append(escapeQuote(fieldValue)).append("'");

				if (fieldStr.length() > 0) {
					fieldStr.append(",");
				}
				// Collects the display names of every field that was checked, not only the one
				// that matched; all of them appear in the error message.
				fieldStr.append(item.getItemName());
			}
		}

		// When none of the unique fields has a value, there is nothing to compare and the check
		// passes without a query.
		if (condSql.length() <= 0) {
			return true;
		} else {
			sql.append(" where t.stakeholderType='").append(escapeQuote(stakeholderType)).append("'");

			// For an existing record its own row is excluded, so saving it unchanged does not
			// conflict with itself; a new record has no number, so no row is excluded.
			if (stakeholderNo != null && stakeholderNo.length() > 0 && !"null".equals(stakeholderNo)) {
				sql.append(" and t.stakeholderNo <>'").append(escapeQuote(stakeholderNo)).append("'");
			}
			// Full query, e.g.: from Stakeholder t where t.stakeholderType='T' and t.stakeholderNo
			// <>'N' and (t.mobile='139').
			sql.append(" and (").append(condSql).append(")");
			List stakeholders = stakeholderDAO.query(sql.toString());
			if (stakeholders != null && stakeholders.size() > 0) {
				String msg = new StringBuilder("字段[").append(fieldStr.toString()).append("]值必须唯一").toString();
				throw new CustomerException(msg);
			}
		}
		return true;
	}

	private String getFieldValue(String fieldName, Stakeholder stakeholder) {
		if (fieldName != null) {
			fieldName = fieldName.trim();
			// Builds the getter name by capitalizing only the first character, e.g. field "mobile"
			// becomes getMobile.
			String methodName = new StringBuilder("get").append(fieldName.substring(0, 1).toUpperCase()).append(fieldName.substring(1)).toString();

			try {
				Method method = stakeholder.getClass().getMethod(methodName, null);
				// The getter must return String. Any other type, a missing getter or a failed call
				// is rethrown as CustomerException, so the uniqueness check cannot pass without
				// that field.
				String value = (String) method.invoke(stakeholder, null);
				return value;
			} catch (NoSuchMethodException me) {
				throw new CustomerException("无法读取字段[" + fieldName + "]的值", me);
			} catch (Exception e) {
				throw new CustomerException("无法读取字段[" + fieldName + "]的值", e);
			}
		}
		return null;
	}

	/**
	 * 判断业务对象是否被使用了
	 */
	public int isUsed(String objectId) {
		// Counts stored stakeholders whose type equals the given object id; the quote escaping
		// keeps the id inside the literal.
		StringBuffer sql = new StringBuffer("select count(*) from Stakeholder t ");
		sql.append(" where t.stakeholderType='").append(escapeQuote(objectId)).append("'");

		try {
			List result = stakeholderDAO.query(sql.toString());
			if (result != null && result.size() > 0) {
				// The first row holds the count and is cast to Integer; an empty result gives 0,
				// and any failure in the query or the cast gives -1.
				return ((Integer) result.get(0)).intValue();
			} else {
				return 0;
			}
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * 判断业务对象是否可以修改
	 * 
	 * @see com.caltavex.service.dataobject.service.DataobjectChecker#modifyCheck(java.lang.String)
	 */
	public int modifyCheck(String objectId) {
		// -1 from isUsed is passed through; otherwise an unused type gives 1 and a used one gives
		// 0, e.g. a count of 3 returns 0.
		int isUsed = isUsed(objectId);
		if (isUsed == -1) {
			return isUsed;
		} else {
			return isUsed == 0 ? 1 : 0;
		}
	}

	/**
	 * 判断业务对象是否可以删除
	 * 
	 * @see com.caltavex.service.dataobject.service.DataobjectChecker#delCheck(java.lang.String)
	 */
	public int delCheck(String objectId) {
		// Same mapping as modifyCheck: deletion is allowed (1) only when no stakeholder has this
		// type, and -1 is passed through.
		int isUsed = isUsed(objectId);
		if (isUsed == -1) {
			return isUsed;
		} else {
			return isUsed == 0 ? 1 : 0;
		}
	}

	/**
	 * 根据业务对象的Id获取一个该类型的客户关系对象
	 * 
	 * @param objectId
	 * @return List<Object>
	 */
	public List getDataobjectDomains(String objectId) {
		// Selects stakeholders of the given type, of which at most one is returned as a sample.
		StringBuffer sql = new StringBuffer(" from Stakeholder t ");
		sql.append(" where t.stakeholderType='").append(escapeQuote(objectId)).append("'");

		try {
			String pageNo = "1";
			String totalNo = "1";

			// Requests one page with both paging arguments set to 1, then takes only the first
			// object. No matching rows or any exception gives null, not an empty list.
			VOResult result = stakeholderDAO.findPageResult(sql.toString(), Integer.parseInt(pageNo), Integer.parseInt(totalNo));
			if (result != null && result.getTotalRow() > 0) {
				List tmpList = new ArrayList();
				tmpList.add(result.getObject(0));
				return tmpList;
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Maps each stakeholder number to its editable HTML ("0"); an empty or null query result gives
	 * null, and a repeated number keeps the last entry.
	 */
	public Map queryStakeholderHTML(String customerNo, String stakeholderType, String isValid) {
		List stakeholders = stakeholderDAO.queryStakeholder(customerNo, stakeholderType, isValid);
		if (stakeholders == null || stakeholders.size() <= 0) {
			return null;
		}
		Map htmlMap = new HashMap();
		Stakeholder stakeholder;
		String editHtml;

		for (int i = 0; i < stakeholders.size(); i++) {
			stakeholder = (Stakeholder) stakeholders.get(i);
			editHtml = getStakeholderHTML(stakeholder, "0");
			htmlMap.put(stakeholder.getStakeholderNo(), editHtml);
		}
		return htmlMap;
	}

	/**
	 * Same as queryStakeholderHTML, except it passes "1", so each value is the read-only info
	 * HTML.
	 */
	public Map queryStakeholderInfoHTML(String customerNo, String stakeholderType, String isValid) {
		List stakeholders = stakeholderDAO.queryStakeholder(customerNo, stakeholderType, isValid);
		if (stakeholders == null || stakeholders.size() <= 0) {
			return null;
		}
		Map htmlMap = new HashMap();
		Stakeholder stakeholder;
		String editHtml;

		for (int i = 0; i < stakeholders.size(); i++) {
			stakeholder = (Stakeholder) stakeholders.get(i);
			editHtml = getStakeholderHTML(stakeholder, "1");
			htmlMap.put(stakeholder.getStakeholderNo(), editHtml);
		}
		return htmlMap;
	}

	/**
	 * 获取客户关系对象的HTML语句
	 */
	public String getStakeholderHTML(Stakeholder stakeholder, String isReadonly) {
		if (stakeholder == null) {
			return null;
		}
		// The manager is looked up by bean name on every call; the type definition, its data
		// object and its item list must all be present, otherwise the result is null.
		DataobjectManager dataobjectManager = (DataobjectManager) DefaultBeanFactory.getBean("dataobjectManager");
		DataobjectInfo typeInfo = dataobjectManager.getDataobjectInfo(stakeholder.getStakeholderType(), "1");
		if (typeInfo == null) {
			return null;
		}

		Dataobject object = typeInfo.getDataobject();
		if (object == null) {
			return null;
		}
		List attris = typeInfo.getItems();
		if (attris == null || attris.size() <= 0) {
			return null;
		}
		DataobjectItem item;
		String fieldName;
		String methodName;
		Method method;
		Map stakeholderInfo = new HashMap();
		String value;

		for (int i = 0; i < attris.size(); i++) {
			item = (DataobjectItem) attris.get(i);
			fieldName = item.getFieldName();

			// Field names are trimmed before deriving the getter and are used as map keys, so the
			// renderer receives keys without surrounding spaces.
			if (fieldName != null) {
				fieldName = fieldName.trim();
				methodName = new StringBuilder("get").append(fieldName.substring(0, 1).toUpperCase()).append(fieldName.substring(1)).toString();

				try {
					method = stakeholder.getClass().getMethod(methodName, null);
					value = (String) method.invoke(stakeholder, null);
					stakeholderInfo.put(fieldName, value);
				} catch (NoSuchMethodException me) {
					// Unlike getFieldValue, a missing getter or a failed call is only printed
					// here; that field is left out of the map and rendering continues.
					me.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Only the exact string "1" selects the read-only renderer; null or any other value gives
		// the editable form.
		if (!"1".equals(isReadonly)) {
			return dataobjectManager.getDynaObjectHTML(typeInfo, stakeholderInfo, 3);
		} else {
			return dataobjectManager.getDynaObjectInfoHTML(typeInfo, stakeholderInfo, 3);
		}
	}

	/**
	 * Same steps and renderer calls as getStakeholderHTML, so the same arguments give the same
	 * output.
	 */
	public String getStakeholderDynaHTML(Stakeholder stakeholder, String isReadonly) {
		if (stakeholder == null) {
			return null;
		}
		DataobjectManager dataobjectManager = (DataobjectManager) DefaultBeanFactory.getBean("dataobjectManager");
		DataobjectInfo typeInfo = dataobjectManager.getDataobjectInfo(stakeholder.getStakeholderType(), "1");
		if (typeInfo == null) {
			return null;
		}

		Dataobject object = typeInfo.getDataobject();
		if (object == null) {
			return null;
		}
		List attris = typeInfo.getItems();
		if (attris == null || attris.size() <= 0) {
			return null;
		}
		DataobjectItem item;
		String fieldName;
		String methodName;
		Method method;
		Map stakeholderInfo = new HashMap();
		String value;

		for (int i = 0; i < attris.size(); i++) {
			item = (DataobjectItem) attris.get(i);
			fieldName = item.getFieldName();

			if (fieldName != null) {
				fieldName = fieldName.trim();
				methodName = new StringBuilder("get").append(fieldName.substring(0, 1).toUpperCase()).append(fieldName.substring(1)).toString();

				try {
					method = stakeholder.getClass().getMethod(methodName, null);
					value = (String) method.invoke(stakeholder, null);
					stakeholderInfo.put(fieldName, value);
				} catch (NoSuchMethodException me) {
					me.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (!"1".equals(isReadonly)) {
			return dataobjectManager.getDynaObjectHTML(typeInfo, stakeholderInfo, 3);
		} else {
			return dataobjectManager.getDynaObjectInfoHTML(typeInfo, stakeholderInfo, 3);
		}
	}

	/**
	 * Collects field values the same way as getStakeholderHTML; only the editable branch differs,
	 * using getObjectHTMLWithId.
	 */
	public String getStakeholderHTMLWithId(Stakeholder stakeholder, String isReadonly) {
		if (stakeholder == null) {
			return null;
		}
		DataobjectManager dataobjectManager = (DataobjectManager) DefaultBeanFactory.getBean("dataobjectManager");
		DataobjectInfo typeInfo = dataobjectManager.getDataobjectInfo(stakeholder.getStakeholderType(), "1");
		if (typeInfo == null) {
			return null;
		}

		Dataobject object = typeInfo.getDataobject();
		if (object == null) {
			return null;
		}
		List attris = typeInfo.getItems();
		if (attris == null || attris.size() <= 0) {
			return null;
		}
		DataobjectItem item;
		String fieldName;
		String methodName;
		Method method;
		Map stakeholderInfo = new HashMap();
		String value;

		for (int i = 0; i < attris.size(); i++) {
			item = (DataobjectItem) attris.get(i);
			fieldName = item.getFieldName();

			if (fieldName != null) {
				fieldName = fieldName.trim();
				methodName = new StringBuilder("get").append(fieldName.substring(0, 1).toUpperCase()).append(fieldName.substring(1)).toString();

				try {
					method = stakeholder.getClass().getMethod(methodName, null);
					value = (String) method.invoke(stakeholder, null);
					stakeholderInfo.put(fieldName, value);
				} catch (NoSuchMethodException me) {
					me.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (!"1".equals(isReadonly)) {
			return dataobjectManager.getObjectHTMLWithId(typeInfo, stakeholderInfo, 3);
		} else {
			return dataobjectManager.getDynaObjectInfoHTML(typeInfo, stakeholderInfo, 3);
		}
	}

	/**
	 * Like getStakeholderHTMLWithId, but the editable branch uses getMiniObjectHTMLWithId; the
	 * read-only branch is the same info renderer.
	 */
	public String getMiniStakeholderHTMLWithId(Stakeholder stakeholder, String isReadonly) {
		if (stakeholder == null) {
			return null;
		}
		DataobjectManager dataobjectManager = (DataobjectManager) DefaultBeanFactory.getBean("dataobjectManager");
		DataobjectInfo typeInfo = dataobjectManager.getDataobjectInfo(stakeholder.getStakeholderType(), "1");
		if (typeInfo == null) {
			return null;
		}

		Dataobject object = typeInfo.getDataobject();
		if (object == null) {
			return null;
		}
		List attris = typeInfo.getItems();
		if (attris == null || attris.size() <= 0) {
			return null;
		}
		DataobjectItem item;
		String fieldName;
		String methodName;
		Method method;
		Map stakeholderInfo = new HashMap();
		String value;

		for (int i = 0; i < attris.size(); i++) {
			item = (DataobjectItem) attris.get(i);
			fieldName = item.getFieldName();

			if (fieldName != null) {
				fieldName = fieldName.trim();
				methodName = new StringBuilder("get").append(fieldName.substring(0, 1).toUpperCase()).append(fieldName.substring(1)).toString();

				try {
					method = stakeholder.getClass().getMethod(methodName, null);
					value = (String) method.invoke(stakeholder, null);
					stakeholderInfo.put(fieldName, value);
				} catch (NoSuchMethodException me) {
					me.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (!"1".equals(isReadonly)) {
			return dataobjectManager.getMiniObjectHTMLWithId(typeInfo, stakeholderInfo, 3);
		} else {
			return dataobjectManager.getDynaObjectInfoHTML(typeInfo, stakeholderInfo, 3);
		}
	}

	
	public void addStakeholderDomain(StakeholderDomain domain) {
		if (domain == null) {
			return;
		}

		// Existing rows are detected through the DAO, so adding the same domain twice creates it
		// only once.
		if (!isExist(domain)) {
			stakeholderDAO.create(domain);
		}
	}

	/**
	 * Builds one domain per stakeholder number, all sharing the same type and value; a null or
	 * empty array or a null type or value adds nothing.
	 */
	public void addStakeholderDomains(String[] stakeholderNo, String domainType, String domainValue) {
		if (stakeholderNo == null || stakeholderNo.length <= 0 || domainType == null	|| domainValue == null) {
			return;
		}
		for (int i = 0; i < stakeholderNo.length; i++) {
			StakeholderDomain domain = new StakeholderDomain();
			StakeholderDomainPK comp_id = new StakeholderDomainPK();
			comp_id.setStakeholderNo(stakeholderNo[i]);
			comp_id.setDomainType(domainType);
			comp_id.setDomainValue(domainValue);
			domain.setComp_id(comp_id);

			addStakeholderDomain(domain);
		}
	}

	/**
	 * Deletes by composite key alone (number, type, value), with no null guard and no existence
	 * check.
	 */
	public void delStakeholderDomain(String stakeholderNo, String domainType, String domainValue) {
		StakeholderDomain domain = new StakeholderDomain();
		StakeholderDomainPK comp_id = new StakeholderDomainPK();
		comp_id.setStakeholderNo(stakeholderNo);
		comp_id.setDomainType(domainType);
		comp_id.setDomainValue(domainValue);
		domain.setComp_id(comp_id);

		stakeholderDAO.delete(domain);
	}

	public boolean isExist(StakeholderDomain domain) {
		return stakeholderDAO.isExist(domain);
	}

	
	public VOResult queryStakeholderByDomain(String customerNo, String domainType, String domainValue,
			String stakeholderType, String isValid,int beginPage, int pageSize) {
		return stakeholderDAO.queryStakeholderByDomain(customerNo, domainType, domainValue, stakeholderType, isValid, beginPage, pageSize);
	}
	
	public List queryStakeholderByDomain(String customerNo, String domainType, String domainValue,
			String stakeholderType, String isValid) {
		return stakeholderDAO.queryStakeholderByDomain(customerNo, domainType, domainValue, stakeholderType, isValid);
	}

	/**
	 * Clears the customer link only when the stored customer number equals the given one. The
	 * record is saved in either case, so its update time changes and the uniqueness check runs
	 * again.
	 */
	public void delStakeholderFromCustomer(String stakeholderNo,
			String customerNo) {
		Stakeholder stakeholder = get(stakeholderNo);
		
		if(customerNo != null && customerNo.equals(stakeholder.getCustomerNo())){
			stakeholder.setCustomerNo(null);
		}
		updateStakeholder(stakeholder);
		
	}

	public List queryStakeholder(String[] stakeholderNos) {
		return stakeholderDAO.queryStakeholder(stakeholderNos);
	}
	

	/**
	 * Setter used for dependency injection; it must be called before any method that touches the
	 * DAO.
	 */
	public void setStakeholderDAO(StakeholderDAO stakeholderDAO) {
		this.stakeholderDAO = stakeholderDAO;
	}

	public StakeholderDAO getStakeholderDAO() {
		return stakeholderDAO;
	}
}
