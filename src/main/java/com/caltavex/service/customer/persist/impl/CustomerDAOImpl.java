/*
 * Reads, checks and searches Customer records through Hibernate, and builds the HQL for
 * multi-criteria customer searches. Exact lookups bind their values as `?` parameters. The search
 * paths concatenate escaped values into a query string. Paged searches pair a select built by
 * `setQueryStr` with a count built by `setCountQry` from the same criteria, and hand both to
 * `utilDAO`. Both query builders join the fragments from `setCustomerCond`, `setContactCond`,
 * `setRelationCond` and the permission filter from `getPopedomCond` with `and`. `utilDAO` must be
 * injected through `setUtilDAO` before any paged `queryCustomer` call.
 */
package com.caltavex.service.customer.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.exception.CustomerException;
import com.caltavex.service.customer.model.Customer;
import com.caltavex.service.customer.model.CustomerContact;
import com.caltavex.service.customer.model.CustomerRelation;
import com.caltavex.service.customer.model.CustomerRelationPK;
import com.caltavex.service.customer.persist.CustomerDAO;
import com.caltavex.service.dataobject.model.DataobjectType;
import com.caltavex.service.dataobject.util.Constants;
import com.caltavex.service.queryview.model.SQLObject;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.SecurityUtil;
import com.caltavex.service.util.UtilTools;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CustomerDAOImpl extends HibernateBaseDAOImpl implements CustomerDAO {
	/**
	 * Caps `customerQuery` to the first page of 20 matches, so callers never receive more than 20
	 * entries.
	 */
	private static final int BLURSEARCH_PAGESIZE = 20;
	// utility methods
	private HibernateUtilDAOImpl utilDAO;

	public CustomerDAOImpl() {
	}

	public void deleteByNo(String customerNo) {
		delete(Customer.class, customerNo);
	}

	/**
	 * Loads by primary key through the base class and casts the result to Customer.
	 */
	public Customer get(String customerNo) {
		return (Customer) get(Customer.class, customerNo);
	}

	@SuppressWarnings("unchecked")
	public Customer getByExternal(String externalCustomerNo) throws CustomerException {
		Customer customer = null;
		// Only the first match is returned when several customers share the number, and null is
		// returned on no match.
		List customers = getHibernateTemplate().find(" from Customer t where t.externalCustomerno=?", externalCustomerNo);
		if (customers != null && customers.size() > 0) {
			customer = (Customer) customers.get(0);
		}
		return customer;
	}

	@SuppressWarnings("unchecked")
	public Customer getCustomerByName(String name) {
		Customer customer = null;
		List customers = getHibernateTemplate().find(" from Customer t where t.customerName=?", name);
		if (customers != null && customers.size() > 0) {
			customer = (Customer) customers.get(0);
		}
		return customer;
	}

	@SuppressWarnings("unchecked")
	public Customer getByLocatingId(String locatingId) throws CustomerException {
		Customer customer = null;
		// Unlike `getByExternal`, a missing match throws `CustomerException` instead of returning
		// null.
		List customers = getHibernateTemplate().find(" from Customer t where t.locatingId=?", locatingId);
		if (customers != null && customers.size() > 0) {
			customer = (Customer) customers.get(0);
		} else {
			throw new CustomerException("指定标识客户不存在,请确认输入的标识是否正确.");
		}
		return customer;
	}

	@SuppressWarnings("unchecked")
	public Customer getByValidate(String locatingId, String password) throws CustomerException {
		Customer customer = null;
		StringBuffer sql = new StringBuffer("from Customer t");
		sql.append(" where t.locatingId=?");
		Object[] params;
		// A non-null password other than the literal text "null" is compared as a bound parameter.
		// A null or "null" password matches only customers whose `servicePassword` is null, so
		// ("A1", null) finds A1 only if it has no password set.
		if (password != null && (password == null || !"null".equals(password))) {
			sql.append(" and t.servicePassword=?");
			params = new Object[] { String.valueOf(locatingId), password };
		} else {
			sql.append(" and t.servicePassword is null");
			params = new Object[] { String.valueOf(locatingId) };
		}
		List customers = getHibernateTemplate().find(sql.toString(), params);
		if (customers != null && customers.size() > 0) {
			customer = (Customer) customers.get(0);
		} else {
			// The same exception is raised whether the identifier or the password failed to match.
			throw new CustomerException("客户标识或密码错误!");
		}
		return customer;
	}

	@SuppressWarnings("unchecked")
	public boolean isNameExist(String name) {
		List customers = getHibernateTemplate().find(" from Customer t where t.customerName=?", name);
		return (customers != null && customers.size() > 0);
	}

	@SuppressWarnings("unchecked")
	public boolean isNameExist(String name, String customerNO) {
		StringBuffer sql = new StringBuffer(" from Customer t");
		sql.append(" where t.customerName=?");
		// Excludes the customer being edited, so saving a customer under its own name is not
		// counted as a duplicate.
		sql.append(" and t.customerNo<>?");
		List custoemrs = getHibernateTemplate().find(sql.toString(), new Object[] { name, customerNO });
		return (custoemrs != null && custoemrs.size() > 0);
	}

	/**
	 * Returns false for every customer number.
	 */
	public boolean hasRefers(String customerNo) {
		return false;
	}

	@SuppressWarnings("unchecked")
	public Map customerQuery(String likeKey, boolean matchWhole) {
		Map resultMap = null;
		StringBuffer sql = new StringBuffer("from Customer t");
		// An empty, null or literal "null" key adds no where clause, so the first 20 customers are
		// returned unfiltered.
		if (likeKey != null && likeKey.length() > 0 && !"null".equals(likeKey)) {
			// Doubles single quotes so the key cannot end the quoted literal, for example O'Neil
			// becomes O''Neil.
			String key = escape(likeKey);
			sql.append(" where ");
			// Whole match requires equality on number or name; otherwise key "12" yields `like
			// '%12%'` on either column.
			if (matchWhole) {
				sql.append(" t.customerNo ='").append(key).append("'");
				sql.append(" or t.customerName='").append(key).append("'");
			} else {
				sql.append(" t.customerNo like '%").append(key).append("%'");
				sql.append(" or t.customerName like '%").append(key).append("%'");
			}
		}

		// Always page 1 with page size 20, using the base class pager rather than `utilDAO`.
		VOResult result = findPageResult(sql.toString(), 1, BLURSEARCH_PAGESIZE);
		if (result != null) {
			// Keys are customer numbers and values are names; the HashMap does not keep the
			// query's descending order.
			resultMap = new HashMap();
			Iterator it = result.getResult().iterator();
			while (it.hasNext()) {
				Customer customer = (Customer) it.next();
				resultMap.put(customer.getCustomerNo(), customer.getCustomerName());
			}
			return resultMap;
		} else {
			return resultMap;
		}
	}

	public VOResult queryCustomer(Customer customer, CustomerContact contact, CustomerRelation relation, int beginPage, int pageSize) {
		// The select and the count come from the same criteria, so the total reported with the
		// page matches the rows it pages over.
		String querySql = setQueryStr(customer, contact, relation);
		String countSql = setCountQry(customer, contact, relation);
		VOResult result = utilDAO.findPageResult(querySql, beginPage, pageSize, countSql);
		return result;
	}

	/**
	 * 查询客户
	 */
	public VOResult queryCustomer(SQLObject sqlObject, CustomerContact contact, int beginPage, int pageSize) {
		String querySql = setQueryStr(sqlObject, contact);
		String countSql = setCountQry(sqlObject, contact);
		// The SQLObject supplies the customer conditions; only the contact filter is added here.
		VOResult result = utilDAO.findPageResult(querySql, beginPage, pageSize, countSql);
		return result;
	}

	public List queryCustomer(Customer customer, CustomerContact contact, CustomerRelation relation) {
		// Unpaged variant that returns every matching customer, with the same permission filter
		// applied.
		return super.query(setQueryStr(customer, contact, relation));
	}

	@SuppressWarnings("unchecked")
	public boolean isFieldExist(String fieldName) {
		// The field name is placed directly into the property path, so it must name a mapped
		// Customer property or the query fails to parse.
		List customers = getHibernateTemplate().find(new StringBuilder(" from Customer t where t.").append(fieldName).append(
				"=?").toString(), fieldName);
		return (customers != null && customers.size() > 0);
	}

	@SuppressWarnings("unchecked")
	public boolean isFieldExist(String fieldName, String customerNO) {
		StringBuffer sql = new StringBuffer(" from Customer t");
		sql.append(" where t.").append(fieldName).append("=?");
		sql.append(" and t.customerNo<>?");
		List custoemrs = getHibernateTemplate().find(sql.toString(), new Object[] { fieldName, customerNO });
		return (custoemrs != null && custoemrs.size() > 0);
	}

	@SuppressWarnings("unchecked")
	public List getInfoMenuByCustomerType(String customerType) {
		// Only menus whose `isValid` is '1' are considered.
		StringBuffer sql = new StringBuffer(" from CustomerInfoMenu t where t.isValid='1'");
		boolean hasType = customerType != null && customerType.length() > 0 && !"null".equals(customerType);
		// With a customer type, the result is the common menus plus special menus that
		// `CustomerInfoMenuRange` lists for that type.
		if (hasType) {
			sql.append(" and ( t.menuRange='common'");
			sql.append(" or t.menuId in (");
			sql
					.append(" select r.comp_id.menuId from CustomerInfoMenuRange r, CustomerInfoMenu c where  r.comp_id.customerType=?");
			sql.append(" and c.menuRange='special' and r.comp_id.menuId = c.menuId ");
			sql.append(")");
			sql.append(" )");
		}
		// Menus come back by display order, with menu id breaking ties.
		sql.append("  order by t.viewOrder,t.menuId");
		// The type is bound only when the subquery with its `?` was appended, so the parameter
		// count always matches the placeholders.
		if (hasType) {
			return this.getHibernateTemplate().find(sql.toString(), customerType);
		}
		return this.getHibernateTemplate().find(sql.toString());
	}

	private String setQueryStr(Customer customer, CustomerContact contact, CustomerRelation relation) {
		// `distinct` keeps one row per customer when the contact or relation join matches several
		// rows.
		StringBuffer sql = new StringBuffer("select distinct t from Customer t");
		String customerCond = setCustomerCond(customer, "t");
		String contactCond = setContactCond(contact, "a");
		String relationCond = setRelationCond(relation, "b");
		StringBuffer condSql = new StringBuffer();
		if (customerCond != null && customerCond.length() > 0) {
			condSql.append(customerCond);
		}
		// Restricts the result to customers whose permission column holds a user the current login
		// may see; null means no restriction.
		String popedomCond = getPopedomCond(Constants.DATAOBJECT_TYPE_CUSTOMER, "t");
		if (popedomCond != null && popedomCond.length() > 0 && !"null".equals(popedomCond)) {
			if (condSql != null && condSql.length() > 0) {
				condSql.append(" and ");
			}
			condSql.append(" (").append(popedomCond).append(")");
		}

		if (contactCond != null && contactCond.length() > 0) {
			// Contacts are joined with a comma in the from clause plus an equality on customer
			// number in the where clause.
			sql.append(",CustomerContact a");
			if (condSql != null && condSql.length() > 0) {
				condSql.append(" and ");
			}
			condSql.append(" a.customerNo = t.customerNo");
			condSql.append(" and (").append(contactCond).append(")");
		}
		if (relationCond != null && relationCond.length() > 0) {
			sql.append(",CustomerRelation b");
			if (condSql != null && condSql.length() > 0) {
				condSql.append(" and ");
			}
			// Relations link through the customer number inside their composite key.
			condSql.append(" b.comp_id.customerNo = t.customerNo");
			condSql.append(" and (").append(relationCond).append(")");
		}
		if (condSql != null && condSql.length() > 0) {
			// `where` is prepended only once, after all fragments are joined with `and`.
			sql.append(" where ").append(condSql.toString());
		}
		// Results are ordered by customer number descending.
		sql.append(" order by t.customerNo desc ");
		return sql.toString();
	}

	private String setQueryStr(SQLObject sqlObject, CustomerContact contact) {
		String tempFrom = null;
		String alias = null;
		if (sqlObject != null) {
			tempFrom = sqlObject.getFromSql();
			// The alias is the text after the last space of the from clause, so "from Customer c"
			// gives "c"; with no space it falls back to "t".
			int pos = tempFrom.lastIndexOf(" ");
			if (pos != -1) {
				alias = tempFrom.substring(pos + 1);
			} else {
				alias = "t";
			}
		}
		StringBuffer sql = new StringBuffer();
		// Only the alias is kept from the SQLObject's from clause; the entity is always Customer.
		sql = new StringBuffer("select distinct ").append(alias).append(" from Customer ").append(alias);
		String customerCond = sqlObject.getCondSql();
		String contactCond = setContactCond(contact, "a");
		StringBuffer condSql = new StringBuffer();
		// The SQLObject condition is appended as is, with no `where` added, so it must carry its
		// own `where` keyword.
		if (customerCond != null && customerCond.length() > 0) {
			condSql.append(customerCond);
		}
		if (contactCond != null && contactCond.length() > 0) {
			sql.append(",CustomerContact a");
			if (condSql != null && condSql.length() > 0) {
				condSql.append(" and ");
			} else {
				condSql.append(" where ");
			}
			condSql.append(" a.customerNo = ").append(alias).append(".customerNo");
			condSql.append(" and (").append(contactCond).append(")");
		}

		if (condSql != null && condSql.length() > 0) {
			sql.append(condSql.toString());
		}
		sql.append(" order by ").append(alias).append(".customerNo desc ");
		UtilTools.printlnDebugInfo(sql.toString());
		return sql.toString();
	}

	private String setCountQry(SQLObject sqlObject, CustomerContact contact) {
		String tempFrom = null;
		String alias = "t";
		if (sqlObject != null) {
			tempFrom = sqlObject.getFromSql();
			// Keeps the from clause from its last "from " onward, so a from clause of "from
			// Customer c" becomes the count's from clause with alias "c".
			int pos = tempFrom.lastIndexOf("from ");
			if (pos != -1) {
				tempFrom = tempFrom.substring(pos);
			}
			int spacePos = tempFrom.lastIndexOf(" ");
			if (spacePos != -1) {
				alias = tempFrom.substring(spacePos + 1);
			}
		}
		StringBuffer sql = new StringBuffer();
		// Counts distinct customer numbers to match the distinct rows of the paged select.
		sql = new StringBuffer("select count(distinct ").append(alias).append(".customerNo) ").append(tempFrom);
		String customerCond = sqlObject.getCondSql();
		String contactCond = setContactCond(contact, "a");
		StringBuffer condSql = new StringBuffer();
		if (customerCond != null && customerCond.length() > 0) {
			condSql.append(customerCond);
		}
		if (contactCond != null && contactCond.length() > 0) {
			sql.append(",CustomerContact a");
			if (condSql != null && condSql.length() > 0) {
				condSql.append(" and ");
			} else {
				condSql.append(" where ");
			}
			condSql.append(" a.customerNo =").append(alias).append(".customerNo");
			condSql.append(" and (").append(contactCond).append(")");
		}

		if (condSql != null && condSql.length() > 0) {
			sql.append(condSql.toString());
		}
		return sql.toString();
	}

	private String setCountQry(Customer customer, CustomerContact contact, CustomerRelation relation) {
		// Mirrors the criteria select without an order by, which a count does not need.
		StringBuffer sql = new StringBuffer("select count(distinct t.customerNo) from Customer t");
		String customerCond = setCustomerCond(customer, "t");
		String contactCond = setContactCond(contact, "a");
		String relationCond = setRelationCond(relation, "b");
		StringBuffer condSql = new StringBuffer();
		if (customerCond != null && customerCond.length() > 0) {
			condSql.append(customerCond);
		}
		String popedomCond = getPopedomCond(Constants.DATAOBJECT_TYPE_CUSTOMER, "t");
		if (popedomCond != null && popedomCond.length() > 0 && !"null".equals(popedomCond)) {
			if (condSql != null && condSql.length() > 0) {
				condSql.append(" and ");
			}
			condSql.append(" (").append(popedomCond).append(")");
		}
		if (contactCond != null && contactCond.length() > 0) {
			sql.append(",CustomerContact a");
			if (condSql != null && condSql.length() > 0) {
				condSql.append(" and ");
			}
			condSql.append(" a.customerNo = t.customerNo");
			condSql.append(" and (").append(contactCond).append(")");
		}
		if (relationCond != null && relationCond.length() > 0) {
			sql.append(",CustomerRelation b");
			if (condSql != null && condSql.length() > 0) {
				condSql.append(" and ");
			}
			condSql.append(" b.comp_id.customerNo = t.customerNo");
			condSql.append(" and (").append(relationCond).append(")");
		}
		if (condSql != null && condSql.length() > 0) {
			sql.append(" where ").append(condSql.toString());
		}
		return sql.toString();
	}

	private String setCustomerCond(Customer customer, String alias) {
		// A null customer gives null, which callers treat as no customer criteria.
		if (customer == null)
			return null;
		StringBuffer condSql = new StringBuffer();
		// Every public no-argument getter returning a non-empty String becomes a filter; the
		// fragment order follows `getMethods`, which has no fixed order.
		Method[] methods = customer.getClass().getMethods();
		for (int i = 0; i < methods.length; i++) {
			String methodName = methods[i].getName();
			int pos = methodName.indexOf("getDataobjectDomain");
			// `getClass` and any getter whose name contains `getDataobjectDomain` are skipped.
			if (!"getClass".equals(methodName) && pos == -1 && ("get".equals(methodName.substring(0, 3)))) {
				// Turns the getter name into the property name by lowercasing the fourth
				// character, so `getCustomerName` becomes `customerName`.
				String fieldName = new StringBuilder(String.valueOf(methodName.substring(3, 4).toLowerCase())).append(
						methodName.substring(4)).toString();
				String value = null;
				try {
					// A getter that returns a non-String or needs arguments throws here; the catch
					// prints the trace and that getter adds no condition.
					value = escape((String) methods[i].invoke(customer, null));
					if (value != null && value.length() > 0 && !"null".equals(value)) {
						if (condSql.length() > 0) {
							condSql.append(" and ");
						}
						// Name matches as a contains search, for example "Li" gives `like '%Li%'`.
						if ("customerName".equals(fieldName)) {
							condSql.append(alias).append(".").append(fieldName).append("  like '%").append(value).append("%'");
						} else if ("createTime".equals(fieldName)) {
							// Creation time matches as a prefix, so a value of "2019" matches any
							// `createTime` text starting with it.
							condSql.append(alias).append(".").append(fieldName).append("  like '").append(value).append("%'");
						} else if ("isSingle".equals(fieldName)) {
							// An `isSingle` of "1" also matches rows where the column is null;
							// other values require equality.
							if ("1".equals(value)) {
								condSql.append("(").append(alias).append(".").append(fieldName).append("  = '").append(value)
										.append("'");
								condSql.append(" or ").append(alias).append(".").append(fieldName).append("  is null )");
							} else {
								condSql.append(alias).append(".").append(fieldName).append("  = '").append(value).append("'");
							}
						} else {
							// Every other property requires exact equality.
							condSql.append(alias).append(".").append(fieldName).append(" ='").append(value).append("'");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Returns an empty string when no getter produced a value, which callers treat like null.
		return condSql.toString();
	}

	private String setContactCond(CustomerContact contact, String alias) {
		if (contact == null)
			return null;
		StringBuffer condSql = new StringBuffer();
		// Each of channel type, contact type and contact code adds an equality on the contact
		// alias when it is non-empty and not "null".
		String channelType = escape(contact.getChannelType());
		String contactType = escape(contact.getContactType());
		String contactCode = escape(contact.getContactCode());
		if (channelType != null && channelType.length() > 0 && !"null".equals(channelType)) {
			if (condSql.length() > 0) {
				condSql.append(" and ");
			}
			condSql.append(alias).append(".channelType='").append(channelType).append("'");
		}
		if (contactType != null && contactType.length() > 0 && !"null".equals(contactType)) {
			if (condSql.length() > 0) {
				condSql.append(" and ");
			}
			condSql.append(alias).append(".contactType='").append(contactType).append("'");
		}
		if (contactCode != null && contactCode.length() > 0 && !"null".equals(contactCode)) {
			if (condSql.length() > 0) {
				condSql.append(" and ");
			}
			condSql.append(alias).append(".contactCode='").append(contactCode).append("'");
		}

		return condSql.toString();
	}

	private String setRelationCond(CustomerRelation relation, String alias) {
		if (relation == null)
			return null;
		StringBuffer condSql = new StringBuffer();
		CustomerRelationPK pk = relation.getComp_id();
		// A relation without a composite key gives no condition, the same as a null relation.
		if (pk == null)
			return null;
		// Only the relation type and the associated customer are filtered on; the key's own
		// customer number is joined separately by the callers.
		String relationType = escape(pk.getRelationType());
		String associatedCustomer = escape(pk.getAssociatedCustomer());
		if (relationType != null && relationType.length() > 0 && !"null".equals(relationType)) {
			if (condSql.length() > 0) {
				condSql.append(" and ");
			}
			condSql.append(alias).append(".comp_id.relationType='").append(relationType).append("'");
		}
		if (associatedCustomer != null && associatedCustomer.length() > 0 && !"null".equals(associatedCustomer)) {
			if (condSql.length() > 0) {
				condSql.append(" and ");
			}
			condSql.append(alias).append(".comp_id.associatedCustomer='").append(associatedCustomer).append("'");
		}
		return condSql.toString();
	}

	// 根据设置的权限生成数据查询条件
	private String getPopedomCond(String typeId, String alias) {

		// An empty or null type id disables permission filtering.
		if (typeId == null || typeId.length() <= 0 || "null".equals(typeId)) {
			return null;
		}
		// The data object type record says which permission id applies and which Customer property
		// holds the user to check.
		DataobjectType dataobjectType = (DataobjectType) get(DataobjectType.class, typeId);
		String popedomId = dataobjectType.getPopedomId();
		String popedomItem = dataobjectType.getPopedomItem();
		// Both the permission id and the property name must be set, otherwise no restriction is
		// returned.
		if (popedomId != null && popedomId.length() > 0 && popedomItem != null && popedomItem.length() > 0) {
			StringBuffer condSql = null;
			// Users whose records the current login user may see under this permission.
			List popedomUsers = SecurityUtil.queryPopedom(LoginUtil.getUserId(), popedomId);
			if (popedomUsers != null && popedomUsers.size() > 0) {
				condSql = new StringBuffer();
				for (int i = 0; i < popedomUsers.size(); i++) {
					condSql.append("'").append(escape((String) popedomUsers.get(i))).append("'");
					if (i < popedomUsers.size() - 1) {
						condSql.append(",");
					}
				}
			}
			// With users u1 and u2 and property `owner`, this yields `t.owner in ('u1','u2')`; an
			// empty user list gives null, so no permission condition is added.
			return (condSql != null && condSql.length() > 0) ? new StringBuilder(String.valueOf(alias)).append(".")
					.append(popedomItem).append(" in (").append(condSql).append(")").toString() : null;
		} else {
			return null;
		}
	}

	private static String escape(String value) {
		// Doubles every single quote so the value can be placed inside an HQL string literal; null
		// stays null.
		return value == null ? null : value.replace("'", "''");
	}

	// 清空缓存
	public void evict(Customer customer) {
		// Detaches the instance from the Hibernate session, so later changes to it are not flushed
		// and a later `get` reads it again.
		getHibernateTemplate().evict(customer);
	}

	public void setUtilDAO(HibernateUtilDAOImpl utilDao) {
		utilDAO = utilDao;
	}

	/**
	 * @return Returns the utilDAO.
	 */
	public HibernateUtilDAOImpl getUtilDAO() {
		return utilDAO;
	}
}
