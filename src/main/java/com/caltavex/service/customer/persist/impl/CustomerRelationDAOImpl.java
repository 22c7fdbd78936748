/*
 * Stores and reads customer-to-customer relations keyed by a composite id of customer number,
 * associated customer and relation type. Lookups bind parameters. The bulk delete and the paged
 * queries instead concatenate values, which pass through `escape` first. Paging goes through the
 * base class `findPageResult`.
 */
package com.caltavex.service.customer.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.exception.CustomerException;
import com.caltavex.service.customer.model.CustomerRelation;
import com.caltavex.service.customer.persist.CustomerRelationDAO;

import java.util.List;

public class CustomerRelationDAOImpl extends HibernateBaseDAOImpl implements CustomerRelationDAO {

	public CustomerRelationDAOImpl() {
	}

	/**
	 * A relation exists only when all three composite key parts match; `comp_id` must be non-null.
	 */
	public boolean isExist(CustomerRelation customerRelation) {
		StringBuffer sb = new StringBuffer(" from CustomerRelation t ");
		sb.append(" where t.comp_id.customerNo=?");
		sb.append(" and t.comp_id.associatedCustomer=?");
		sb.append(" and t.comp_id.relationType=?");
		List rs = getHibernateTemplate().find(sb.toString(), new Object[] {
				customerRelation.getComp_id().getCustomerNo(),
				customerRelation.getComp_id().getAssociatedCustomer(),
				customerRelation.getComp_id().getRelationType() });
		return (rs != null && !rs.isEmpty());
	}

	public int removeByCustomerNo(String customerNo) throws CustomerException {
		StringBuffer sql = new StringBuffer(
				" from CustomerRelation t where t.comp_id.customerNo='")
				.append(escape(customerNo)).append("'");
		// Deletes every relation owned by the customer through a single HQL delete and returns how
		// many were removed.
		return getHibernateTemplate().delete(sql.toString());
	}

	@SuppressWarnings("unchecked")
	public List queryByCustomerNo(String customerNo){
		// Returns only relations where the customer is the owning side, not those where it is the
		// associated customer.
		return getHibernateTemplate().find(
				" from CustomerRelation t where t.comp_id.customerNo=?",
				customerNo);
	}
	
	public VOResult queryByCustomerNo(String customerNo, int beginpage,
			int pagesize) {
		StringBuffer sql = new StringBuffer(" from CustomerRelation t");
		// The customer number is escaped before it is placed in the literal, since this paged
		// variant cannot bind parameters.
		sql.append(" where t.comp_id.customerNo='").append(escape(customerNo)).append(
				"'");
		return super.findPageResult(sql.toString(), beginpage, pagesize);
	}

	public List queryByBoth(String customerNo, String associatedCustomer) {
		StringBuffer sql = new StringBuffer(" from CustomerRelation t");
		sql.append(" where t.comp_id.customerNo=?");
		sql.append(" and t.comp_id.associatedCustomer=?");
		// Matches every relation type between the two customers.
		return getHibernateTemplate().find(sql.toString(),
				new Object[] { customerNo, associatedCustomer });
	}

	public VOResult queryByBoth(String customerNo, String associatedCustomer,
			int beginpage, int pagesize) {
		StringBuffer sql = new StringBuffer(" from CustomerRelation t");
		sql.append(" where t.comp_id.customerNo='").append(escape(customerNo)).append(
				"'");
		sql.append(" and t.comp_id.associatedCustomer='").append(
				escape(associatedCustomer)).append("'");
		// Paged form of `queryByBoth`, with both numbers escaped into literals.
		return super.findPageResult(sql.toString(), beginpage, pagesize);
	}

	private static String escape(String value) {
		// Doubles single quotes so a value cannot end its quoted HQL literal.
		return value == null ? null : value.replace("'", "''");
	}

	public void evict(CustomerRelation customerRelation) {
		getHibernateTemplate().evict(customerRelation);
	}

}
