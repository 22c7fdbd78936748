/*
 * Loads customer groups by number and expands them into contact codes at decode time. Extraction
 * stores groupNo to CustomerGroup, looked up through the group manager bean. Decoding queries each
 * group's members and keys them by their default contact code for the channel, with customer
 * numbers as values.
 */
package com.caltavex.ecallcenter.hollycc.channel.batchsend.service.impl.extractor;

import com.caltavex.ecallcenter.customeradapter.model.ContactHolder;
import com.caltavex.ecallcenter.customeradapter.util.CustomerUtil;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.service.Extractor;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.customer.model.Customer;
import com.caltavex.service.customergroup.model.CustomerGroup;
import com.caltavex.service.customergroup.service.GroupManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

/*
 * 
 * 
 * 提取客户组
 * */
public class CustomerGroupExtractorImpl extends BaseExtractorImpl implements Extractor {
	
	@Override
	public Map extractCustomerMap(ActionForm form, HttpServletRequest request){
		//自动查询提取
		String groupNos = request.getParameter("groupNos");
		// groupNos must be present. Empty pieces and numbers with no group are skipped, so an
		// unknown number simply adds nothing.
		String[] groupNo=groupNos.split(",");
		GroupManager groupManager = (GroupManager) DefaultBeanFactory
	    .getBean("customergroup.groupManager");
		Map customerMap = new HashMap();
		
		for(int i=0;i<groupNo.length;i++){
			if(!groupNo[i].equals("")){
				CustomerGroup group=groupManager.getGroup(groupNo[i]);				
				if(group!=null)//保存组对象本身，转换编码时需要组编号
					customerMap.put(groupNo[i], group);
 			}
		}
		return customerMap;		
	}
	
	@Override
	public Map decodeMapToCustomer(String channel, Map groupMap){
		GroupManager  groupManager = (GroupManager) DefaultBeanFactory.getBean("customergroup.groupManager"); 
		Map customerMap=new HashMap();
		
		Iterator it=groupMap.keySet().iterator();
		//真正需要的是组合群中所有的客户（属于同一渠道），所以每次需要取组合群中客户来编码转换
		while(it.hasNext()){
			String key=(String) it.next();
			CustomerGroup group=(CustomerGroup)groupMap.get(key);
			// Customers belonging to several groups collapse into one entry because the result is
			// keyed by contact code; for example, C1 in groups G1 and G2 appears once.
			List customerlist = groupManager.queryCustomerFromGroup(group.getGroupNo());
			
			for(int i=0;i<customerlist.size();i++){
				Customer customer=(Customer)customerlist.get(i);
				ContactHolder contact=CustomerUtil.getDefaultContact(customer.getCustomerNo(), channel);
				// Members without a default contact code for the channel are left out.
				if(contact==null||contact.getContactCode()==null) continue;
				customerMap.put(contact.getContactCode(), customer.getCustomerNo());
			}
		}
		return customerMap;		
	}

}
