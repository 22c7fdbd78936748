/*
 * Supplies customer selection through a query-condition form instead of a file. beforeExtract puts
 * the customer data object, the view function and its items on the request for the page.
 * extractCustomerMap turns the posted parallel condition arrays into numbered QueryviewCond
 * objects and checks them with the query executant. The returned map holds conditions, not
 * customers, and decodeMapToCustomer returns null.
 */
package com.caltavex.ecallcenter.hollycc.channel.batchsend.service.impl.extractor;

import com.caltavex.ecallcenter.hollycc.channel.batchsend.service.Extractor;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.dataobject.service.DataobjectManager;
import com.caltavex.service.queryview.exception.QueryviewException;
import com.caltavex.service.queryview.model.QueryviewCond;
import com.caltavex.service.queryview.service.QueryExecutant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

public class CustomerViewExtractorImpl extends BaseExtractorImpl implements Extractor{
	
	public CustomerViewExtractorImpl(){
		
	}

	public void beforeExtract(HttpServletRequest request) {
		super.beforeExtract(request);
		// Failures are reported through request attributes rather than thrown. A query view error
		// is shown as a warning and anything else as an error; both set closeTask.
		try {
			String dataObject = ConstantConfig.getProperty("DATAOBJECT_CUSTOMER");
			String viewFunc = ConstantConfig.getProperty("VIEWFUNC_CUSTOMER");
			DataobjectManager dom = (DataobjectManager)DefaultBeanFactory.getBean("dataobjectManager");
			List itemList = dom.queryItemsByDataobject(dataObject, "1");
			request.setAttribute("dataObject", dataObject);
			request.setAttribute("viewFunc", viewFunc);
			request.setAttribute("itemList", itemList);
		} catch (QueryviewException qve) {
			String msg = qve.getMessage();
			request.setAttribute("msg", msg);
			request.setAttribute("msgLevel", "warning");
			request.setAttribute("closeTask", "true");
		} catch (Exception e) {
			String error = e.getMessage();
			request.setAttribute("msg", error);
			request.setAttribute("msgLevel", "error");
			request.setAttribute("closeTask", "true");
		}
	}
	
	@SuppressWarnings("unchecked")
	public Map extractCustomerMap(ActionForm form, HttpServletRequest request) {
		
		String dataObject = ConstantConfig.getProperty("DATAOBJECT_CUSTOMER");
		// Each parameter is a parallel array in which index i describes condition i.
		// dataObjectItem decides how many conditions there are; with none, the empty map is
		// returned without validation.
		String condId[] = request.getParameterValues("condId");
		String condPrefix[] = request.getParameterValues("condPrefix");
		String condLink[] = request.getParameterValues("condLink");
		String dataObjectItem[] = request.getParameterValues("dataObjectItem");
		String condOper[] = request.getParameterValues("condOper");
		String condValue[] = request.getParameterValues("condValue");
		String condSuffix[] = request.getParameterValues("condSuffix");
		Map condMap = new HashMap();
		List condList = new ArrayList();
		if (null != dataObjectItem && dataObjectItem.length > 0) {
			int length = dataObjectItem.length;
			// Missing arrays are replaced by arrays of nulls of the same length, so indexing by i
			// below still works.
			if (null == condPrefix) {
				condPrefix = new String[length];
			} 
				
			if (null == condLink) {
				condLink = new String[length];
			}
			if (null == condOper) {
				condOper = new String[length];
			}
			if (null == condValue) {
				condValue = new String[length];
			}
			if (null == condSuffix) {
				condSuffix = new String[length];
				
			}
			for (int i = 0; i < length; i++) {
				QueryviewCond cond = new QueryviewCond();
				if (null != condId && condId.length > i) {
					cond.setCondId(condId[i]);
				}
				cond.setCondPrefix(condPrefix[i]);
				
				// The first condition keeps its link as posted; later ones default to 'and' when
				// the link is blank.
				if(i > 0){
					if(condLink[i] == null || condLink[i].length() <= 0)
						condLink[i] = "and";
				}
				cond.setCondLink(condLink[i]);
				
				// Each item has the form 'dataObject,item'; for example, 'CUST,NAME' sets data
				// object CUST and item NAME.
				String item[] = dataObjectItem[i].split(",");
				cond.setDataObject(item[0]);
				cond.setDataObjectItem(item[1]);
				cond.setCondOper(condOper[i]);
				if (null == condValue[i] || condValue[i].length() <= 0) {
					condValue[i] = "";
				}
				cond.setCondValue(condValue[i]);
				cond.setCondSuffix(condSuffix[i]);
				// The index serves as both the condition order and the map key, so conditions come
				// back under keys '0', '1' and so on.
				cond.setCondOrder(new Integer(i));
				condMap.put(String.valueOf(i), cond);
				condList.add(cond);
			}
			
			QueryExecutant qe = (QueryExecutant) DefaultBeanFactory.getBean("queryExecutant");
			// An invalid set of conditions becomes an unchecked exception carrying the template
			// configuration message.
			boolean isValid = qe.isValidQuery(condList, null, null, dataObject);
			if(!isValid){
				try {
					throw new Exception("无效的信息模板,请检查信息模板配置");				
				}catch(Exception e){
					e.printStackTrace();
					throw new RuntimeException(e.getMessage(), e);
				}
			}	
			
		} 
		return condMap;
	}
	
	@SuppressWarnings("unchecked")
	public Map decodeMapToCustomer(String channel, Map customerMap) {
		// Returns null; conditions from this extractor are not decoded into customers here.
		return null;
	}
	
}
