/*
 * Handles numbers typed in by hand: after extraction each typed value is both key and value, and
 * decoding keeps it as the key while looking up the owning customer number.
 */
package com.caltavex.ecallcenter.hollycc.channel.batchsend.service.impl.extractor;

import com.caltavex.ecallcenter.customeradapter.util.CustomerUtil;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.service.Extractor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

/*
 * 
 * 
 * 提取手工输入的号码
 * */
public class CustomerManualExtractorImpl extends BaseExtractorImpl implements Extractor {
	@Override
	public void beforeExtract(HttpServletRequest request){
		// Unlike the base, only a null parameter falls back here, so an empty channel parameter
		// overwrites the attribute the base set with an empty string.
		super.beforeExtract(request);
		
		String channel = request.getParameter("channel");
		if (channel == null) {
			channel = (String) request.getAttribute("channel");
		}		
		request.setAttribute("channel",channel);
	}
	
	@Override
	public Map extractCustomerMap(ActionForm form, HttpServletRequest request){
		//手工输入的号码
		String[] manualNo = request.getParameterValues("manualNo");
	
		Map customerMap = new HashMap();
		// No manualNo parameter gives an empty map; blank entries are skipped and repeats collapse
		// into one key.
		if(manualNo==null) return customerMap; 
		for(int i=0;i<manualNo.length;i++){
			if(!manualNo[i].equals("")){
				
				customerMap.put(manualNo[i], manualNo[i]);
 			}
		}
		return customerMap;		
	}
	
	@Override
	public Map decodeMapToCustomer(String channel, Map manualMap){
		Map customerMap=new HashMap();
		
		Iterator it=manualMap.keySet().iterator();
		while(it.hasNext()){
			String code=(String) it.next();
			String customerNo=CustomerUtil.fullLocateCustomerByContact(code, channel).getCustomerNo();
			customerMap.put(code, customerNo);
		}
		return customerMap;		
	}

}
