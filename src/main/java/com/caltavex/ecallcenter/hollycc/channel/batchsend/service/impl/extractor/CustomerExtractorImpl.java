/*
 * Loads customers named by number and decodes them to channel contact codes. Extraction yields
 * customer number to CustomerHolder; decoding turns each key into its default contact code for the
 * channel, mapped back to the customer number.
 */
package com.caltavex.ecallcenter.hollycc.channel.batchsend.service.impl.extractor;

import com.caltavex.ecallcenter.customeradapter.model.ContactHolder;
import com.caltavex.ecallcenter.customeradapter.model.CustomerHolder;
import com.caltavex.ecallcenter.customeradapter.util.CustomerUtil;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.service.Extractor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

/**
 * 提取客户
 * */
public class CustomerExtractorImpl extends BaseExtractorImpl implements Extractor {
	@Override
	public Map extractCustomerMap(ActionForm form, HttpServletRequest request){
		//自动查询提取
		String customerNos = request.getParameter("customerNos");
		// customerNos must be present. Empty pieces are skipped, so "C1,,C2" yields two entries,
		// and a repeated number keeps one key.
		String[] customerNo=customerNos.split(",");
		Map customerMap = new HashMap();
		
		for(int i=0;i<customerNo.length;i++){
			if(!customerNo[i].equals("")){
				CustomerHolder customerHolder = CustomerUtil.getCustomerProperties(customerNo[i]);
				customerMap.put(customerNo[i], customerHolder);
 			}
		}
		return customerMap;		
	}
	
	@Override
	public Map decodeMapToCustomer(String channel, Map customerMap){
		Map codeCustomerMap=new HashMap();
		
		Iterator it=customerMap.keySet().iterator();
		while(it.hasNext()){
			String customerNo=(String) it.next();
			ContactHolder contact=CustomerUtil.getDefaultContact(customerNo, channel);
			// Customers without a default contact for the channel are dropped; when two customers
			// share a contact code, only the one visited last remains.
			if(contact==null||contact.getContactCode()==null) continue;
			codeCustomerMap.put(contact.getContactCode(), customerNo);
		}
		return codeCustomerMap;		
	}
	
}
