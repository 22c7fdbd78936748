package com.caltavex.business.orderform.util;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.customer.model.CustomerContact;
import com.caltavex.service.customer.service.CustomerContactBO;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers a customer's phone-style contact codes, using the customer.customerContactBO bean that
 * it looks up on every call.
 */
public class CustomerContactUtil {
	
	public String[]  getCustomerCalls(String customerNo){
		CustomerContactBO ccb = 
			(CustomerContactBO) DefaultBeanFactory.getBean("customer.customerContactBO");
		List list = ccb.queryByCustomerNo(customerNo);
		List newList = new ArrayList();
		// If the customer has no contacts, or none with channel type 1 or 4, the method returns an
		// empty array, never null; matching codes keep the order of the contact list.
		if(!list.isEmpty()){			     
			for(int i = 0;i<list.size();i++){
				CustomerContact cc = (CustomerContact) list.get(i);
				// 只取渠道类型为 1 或 4 的联系方式
				if("1".equals(cc.getChannelType())||"4".equals(cc.getChannelType())){
					newList.add(cc.getContactCode());
				}
				
				
			}
		}
		String[] calls = (String[]) newList.toArray(new String[0]);
		return calls;
	}
	
}
