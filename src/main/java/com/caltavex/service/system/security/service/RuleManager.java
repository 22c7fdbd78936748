/*
 * Reads the visitor side of the rules that apply to one object within one popedom scope and
 * returns them as Rule objects.
 */
package com.caltavex.service.system.security.service;

import com.caltavex.service.system.security.model.Rule;
import com.caltavex.service.system.util.Key;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * 授权规则（表 TBL_SYS_RULES）：在某权限范围（POPEDOM）内，访问者（用户或角色）可对某对象（Key）操作。
 */
public class RuleManager extends JdbcDaoSupport {

	/** 对象与权限范围上的规则 */
	public List queryByCharactorAndPopedom(Key charactor, String popedom) {
		// The Key's type name and id select the object, and popedom selects the scope. Rows come
		// back unordered, and with no visitor filter, so both user and role visitors appear.
		List rows = getJdbcTemplate().queryForList(
				"SELECT VISITOR_STAMP_TYPE, VISITOR_STAMP_VALUE FROM TBL_SYS_RULES"
						+ " WHERE CHARACTOR_TYPE=? AND CHARACTOR_ID=? AND POPEDOM=?",
				new Object[] { charactor.getTypeName(), charactor.getId(), popedom });
		List rules = new ArrayList();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Map row = (Map) it.next();
			Rule rule = new Rule();
			rule.setVisitor_stamp_type((String) row.get("VISITOR_STAMP_TYPE"));
			rule.setVisitor_stamp_value((String) row.get("VISITOR_STAMP_VALUE"));
			rules.add(rule);
		}
		return rules;
	}
}
