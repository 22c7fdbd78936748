package com.caltavex.stubs.taiaer;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.model.TaiaerBean;
import com.caltavex.service.customer.service.TaiaerWSService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Stand-in for the Taiaer customer interface (a remote customer system, not available here).
 * It answers on this machine from the program's own customer tables: record_key is a contact
 * number (call number), nodeName a customer number or locating id; the node path is not used.
 */
public class TaiaerWSServiceStandIn extends JdbcDaoSupport implements TaiaerWSService {

	public List getNodeTextValue(String record_key, String nodeName, String xml) {
		List params = new ArrayList();
		StringBuffer sql = new StringBuffer("select distinct c.customer_no, c.customer_name from TBL_CUSTOMER c where 1=1");
		if (record_key != null && record_key.length() > 0) {
			sql.append(" and exists (select 1 from TBL_CUSTOMER_CONTACT t where t.customer_no = c.customer_no and t.contact_code = ?)");
			params.add(record_key);
		}
		if (nodeName != null && nodeName.length() > 0) {
			sql.append(" and (c.customer_no = ? or c.locating_id = ?)");
			params.add(nodeName);
			params.add(nodeName);
		}
		List rows = getJdbcTemplate().queryForList(sql.append(" order by c.customer_no").toString(), params.toArray());
		List beans = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			Map row = (Map) rows.get(i);
			TaiaerBean tb = new TaiaerBean();
			tb.setCustomerNo((String) row.get("CUSTOMER_NO"));
			tb.setCustomerName((String) row.get("CUSTOMER_NAME"));
			beans.add(tb);
		}
		return beans;
	}

	public VOResult getNodeTextValueSearch(String record_key, String nodeName, String key, String startpage, String pagesize) {
		List all = getNodeTextValue(record_key, nodeName, key);
		int size = Integer.parseInt(pagesize);
		int from = Math.min((Integer.parseInt(startpage) - 1) * size, all.size());
		VOResult vo = new VOResult(new ArrayList(all.subList(from, Math.min(from + size, all.size()))), all.size());
		vo.setPageSize(size);
		return vo;
	}

	public TaiaerBean getTaiaerBean(String record_key, String nodeName, String xml) {
		if ((record_key == null || record_key.length() == 0) && (nodeName == null || nodeName.length() == 0)) {
			return null;
		}
		List beans = getNodeTextValue(record_key, nodeName, xml);
		return beans.isEmpty() ? null : (TaiaerBean) beans.get(0);
	}
}
