/*
 * Groups one customer with its contact, relation and stakeholder lists and renders the first two
 * as HTML-ready text. The lists are raw and stored by reference; getContactStr casts elements to
 * CustomerContact, getRelationStr to CustomerRelation and getStakeholdersByType to Stakeholder.
 */
package com.caltavex.service.customer.model;

import com.caltavex.service.util.DictionaryUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户资料
 * 
 */
public class CustomerInfo {

	private Customer customer;

	private List contacts;

	private List relations;

	/**
	 * 客户所有干系人列表
	 */
	private List stakeholders;

	public CustomerInfo() {
	}

	/**
	 * Leaves stakeholders null, so getStakeholdersByType returns null until setStakeholders is
	 * called.
	 */
	public CustomerInfo(Customer customer, List contacts, List relations) {
		this.customer = customer;
		this.contacts = contacts;
		this.relations = relations;
	}

	public CustomerInfo(Customer customer, List contacts, List relations,
			List stakeholders) {
		this.customer = customer;
		this.contacts = contacts;
		this.relations = relations;
		this.stakeholders = stakeholders;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setContacts(List contacts) {
		this.contacts = contacts;
	}

	public List getContacts() {
		return contacts;
	}

	public void setRelations(List relations) {
		this.relations = relations;
	}

	public List getRelations() {
		return relations;
	}

	/**
	 * 获取客户联系方式字符串
	 * 
	 * @return
	 */
	public String getContactStr() {
		// A null list gives null, while an empty list gives an empty string.
		if (contacts == null) {
			return null;
		}
		StringBuffer contactStr = new StringBuffer();
		for (int i = 0; i < contacts.size(); i++) {
			CustomerContact contact = (CustomerContact) contacts.get(i);
			// The label comes from DictionaryUtil.getNameOrCode with the CHANNEL_TYPE key; for two
			// contacts the result looks like "label1:code1;<br>label2:code2", with the separator
			// written only between entries.
			String channelType = DictionaryUtil.getNameOrCode(
					"CHANNEL_TYPE", contact
							.getChannelType());
			contactStr.append(channelType).append(":").append(
					contact.getContactCode());
			if (i < contacts.size() - 1) {
				contactStr.append(";<br>");
			}
		}
		return contactStr.toString();
	}

	/**
	 * 获取客户关联字符串
	 * 
	 * @return
	 */
	public String getRelationStr() {
		if (relations == null) {
			return null;
		}
		StringBuffer relationStr = new StringBuffer();
		for (int i = 0; i < relations.size(); i++) {
			CustomerRelation relation = (CustomerRelation) relations.get(i);
			// Unlike contacts, the relation type is printed as its raw code, followed by the
			// associated customer, both read from the composite id returned by getComp_id().
			relationStr.append(relation.getComp_id().getRelationType()).append(
					":").append(relation.getComp_id().getAssociatedCustomer());
			if (i < relations.size() - 1) {
				relationStr.append(";<br>");
			}
		}
		return relationStr.toString();
	}

	public void setStakeholders(List stakeholders) {
		this.stakeholders = stakeholders;
	}

	public List getStakeholders() {
		return stakeholders;
	}

	/**
	 * 按类型获取干系人，无匹配时返回null
	 * 
	 * @param stakeholderType
	 * @return
	 */
	public List getStakeholdersByType(String stakeholderType) {
		// Besides a missing match, a null or empty stakeholders list also yields null; matches
		// keep their original order, and stakeholderType has equals called on it, so it must be
		// non-null.
		if (stakeholders != null && stakeholders.size() > 0) {
			List stakeholderList = null;
			Stakeholder stakeholder;
			for (int i = 0; i < stakeholders.size(); i++) {
				stakeholder = (Stakeholder) stakeholders.get(i);
				if (stakeholderType.equals(stakeholder.getStakeholderType())) {
					if (stakeholderList == null) {
						stakeholderList = new ArrayList();
					}
					stakeholderList.add(stakeholder);
				}
			}
			return stakeholderList;
		}
		return null;
	}

}
