/*
 * Struts dispatch action behind the IVR incoming-call pages. It shows a task's details, answers a
 * task by rebuilding its call parameters and handing them to the IVR service, and lists the
 * current user's open or finished IVR tasks one page at a time. It also builds a record-download
 * list from search criteria posted by a query form, and marks a task as succeeded or failed. Each
 * handler looks up its services from DefaultBeanFactory on every call and passes results to the
 * view through request attributes. The three converTo helpers turn parallel request arrays into
 * condition, order and statistic lists for the query service.
 */
package com.caltavex.ecallcenter.hollycc.channel.ivr.web.struts.actions;

import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.base.service.TaskManager;
import com.caltavex.ecallcenter.hollycc.channel.ivr.model.IvrIn;
import com.caltavex.ecallcenter.hollycc.channel.ivr.service.IvrManager;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.queryview.exception.QueryviewException;
import com.caltavex.service.queryview.model.QueryviewCond;
import com.caltavex.service.queryview.model.QueryviewOrder;
import com.caltavex.service.queryview.model.QueryviewStat;
import com.caltavex.service.queryview.model.SQLObject;
import com.caltavex.service.queryview.service.QueryExecutant;
import com.caltavex.service.queryview.service.QueryviewManager;
import com.caltavex.service.system.exception.BusinessException;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.web.PageArgument;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * IVR进线Action
 */
public class IvrInAction extends DispatchAction {
	/**
	 * Shared logger; success and failure write their errors to it.
	 */
	public static final Log log = LogFactory.getLog(IvrInAction.class);
	/**
	 * 描述：进线任务详情
	 * 
	 * @param request
	 *            taskId 
	 *            任务ID
	 */
	public ActionForward detail(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String taskId = request.getParameter("taskId");
		// The loaded task is exposed as "ivrIn" for the detail view.
		request.setAttribute("ivrIn", getTask(taskId));
		return mapping.findForward("ivr_in_detail");
	}
	
	

	/**
	 * 描述：接受IVR分机传送的参数，接通进线
	 * 
	 * @param request
	 *            taskId：任务ID
	 *            from：MMC
	 */
    public ActionForward deal(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
    	// The task ID comes from the query string, or, when that is missing or blank, from the
    	// request attribute of the same name.
    	String taskId = request.getParameter("taskId");
    	String from = request.getParameter("from");
        
    	if(StringUtils.trimToNull(taskId)==null)
    		taskId = (String)request.getAttribute("taskId");
    	
    	TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("cc.taskmanager");
		// Rebuilds the call parameters stored for the task, using the IVR-in task type.
		CallParameter callParameter = taskManager.getCallParameter(taskId, ConstantConfig.getProperty("CC_TASKTYPE_IVRIN"));
		
		// Only when from is "MMC" after trimming is the call-on flag set to the IVR incoming call
		// type; otherwise the flag stored with the parameters is kept.
		if ("MMC".equals(StringUtils.trimToNull(from))) {
			callParameter.setCallOnFlag(ConstantConfig.getProperty("CC_CALLTYPE_IVRIN"));   //进线
        }
		
        // 调用业务操作类，接通进线
        IvrManager ivrManager = (IvrManager)DefaultBeanFactory.getBean("cc.ivrmanager");
        // ivrInAnswer also sets the channel and direction on this same object before answering.
        CallContext callContext = ivrManager.ivrInAnswer(callParameter);
        // The answer view reads the resulting context from the "callContext" attribute.
        request.setAttribute("callContext", callContext);
        return mapping.findForward("ivr_in_answer");
      
    }
	/**
	 * 描述：加载个人未处理的IVR进线任务列表
	 *
	 *<p>-请求参数 <br/>
	 * &nbsp;&nbsp;状态：taskStatus
	 * &nbsp;&nbsp;查询结果的页码：beginpage
	 * </p><br/>
	 *<p>-响应参数<br/>
	 * &nbsp;&nbsp;分页结果对象：result
	 * </p>
	 */
	public ActionForward queryUndo(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// The page number defaults to 1 when missing or blank; a non-numeric value makes parseInt
		// throw. The page size comes from the CC_PAGESIZE system parameter.
		String beginPageStr=request.getParameter("beginpage");
		if(beginPageStr == null || beginPageStr.trim().equals(""))
			beginPageStr="1";
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
		
		//页面查询输入内容
		String taskStatus = request.getParameter("taskStatus");
		
		
		// HQL over IvrIn. A posted status filters to that one value with its single quotes
		// doubled, so taskStatus=a'b becomes t.taskStatus = 'a''b'; with no status, draft, waiting
		// and in-progress tasks are all listed.
		StringBuffer sb=new StringBuffer("from IvrIn t ");
		if (StringUtils.trimToNull(taskStatus) != null) 
			sb.append(" where t.taskStatus = '").append(StringUtils.replace(taskStatus, "'", "''")).append("' ");
		else
			sb.append(" where t.taskStatus in ('")
			.append(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"))
			.append("','")
			.append(ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL"))
			.append("','")
			.append(ConstantConfig.getProperty("CC_TASKSTATUS_DEALING"))
			.append("')");
		
		// Results are always limited to the current user and ordered with the newest task ID
		// first.
		sb.append(" and t.transUser = '")
		  .append(LoginUtil.getUserId())
		  .append("'")
		  .append(" order by t.taskId desc");
		
		IvrManager ivrManager=(IvrManager) DefaultBeanFactory.getBean("cc.ivrmanager");
		// The inherited paged query returns a VOResult for page beginPage with pageSize rows.
		VOResult result=ivrManager.query(sb.toString(), beginPage, pageSize);
		request.setAttribute("result", result);
		return mapping.findForward("ivr_in_undo_list");
	}
	
	/**
	 * 描述：加载个人已处理的IVR进线任务列表
	 *
	 *<p>-请求参数 <br/>
	 * &nbsp;&nbsp;开始时间：startTime
	 * &nbsp;&nbsp;结束时间：endTime
	 * &nbsp;&nbsp;查询结果的页码：beginpage
	 * </p><br/>
	 *<p>-响应参数<br/>
	 * &nbsp;&nbsp;分页结果对象：result
	 * </p>
	 */
	public ActionForward queryDone(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Same paging defaults as in queryUndo.
		String beginPageStr=request.getParameter("beginpage");
		if(beginPageStr == null || beginPageStr.trim().equals(""))
			beginPageStr="1";
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
		
		//页面查询输入内容
		String startTime = request.getParameter("startTime");
		String endTime = request.getParameter("endTime");
		
		
		// Finished means the naturally ended status; distinct returns each task once.
		StringBuffer sb=new StringBuffer("Select distinct t from IvrIn t");
		sb.append(" where t.taskStatus = '")
		  .append(ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND"))
		  .append("' ");
		// Optional inclusive start-time bounds, quote-escaped as in queryUndo; a blank value adds
		// no condition.
		if(StringUtils.trimToNull(startTime) != null)
			sb.append(" and t.startTime >= '")
			  .append(StringUtils.replace(startTime, "'", "''"))
			  .append("'");
		if(StringUtils.trimToNull(endTime) != null)
			sb.append(" and t.startTime <= '")
			  .append(StringUtils.replace(endTime, "'", "''"))
			  .append("'");
		
		sb.append(" and t.transUser = '")
		  .append(LoginUtil.getUserId())
		  .append("'")
		  .append(" order by t.taskId desc");
		
		IvrManager ivrManager=(IvrManager) DefaultBeanFactory.getBean("cc.ivrmanager");
		VOResult result=ivrManager.query(sb.toString(), beginPage, pageSize);
		request.setAttribute("result", result);
		return mapping.findForward("ivr_in_done_list");
	}
	
	/**
	 * Shared by detail, success and failure to load an IvrIn through the IVR service.
	 */
	private IvrIn getTask(String taskId) throws BusinessException{
		IvrManager ivrManager = (IvrManager) DefaultBeanFactory.getBean("cc.ivrmanager");
		return(ivrManager.getIvrIn(taskId));
	}

	/**
	 * 根据查询条件，查询待下载的录音列表
	 * @param mapping
	 * @param form
	 * @param req
	 * @param resp
	 * @return
	 */
	public ActionForward downloadRecordBySearch(ActionMapping mapping, ActionForm form,
					HttpServletRequest req, HttpServletResponse resp) {
			
		// dataObject names the object being searched; it is used to build the query from the
		// posted criteria when no prepared SQLObject exists.
		String dataObject = req.getParameter("dataObject");			//查询对象
		String viewFuncId = req.getParameter("viewFunc");			//信息模板
		String viewId = "";
		String fromStr = "";
		String condStr = "";
		String orderStr = "";
		String objectType = "";
		String voClass = "";
		String pageNoStr = req.getParameter("beginpage");			//显示开始的页
		// PageArgument reads the begin page from the request; the page size comes from the
		// RECORD_DOWNLOAD_SIZE constant and is parsed when the query runs.
		int beginPage = PageArgument.getBeginPage(req);
		String pageSize = ConstantConfig.getProperty("RECORD_DOWNLOAD_SIZE");
		
		try {
			viewId = req.getParameter("viewId");							//查询视图
			//查询语句只由服务器按信息模板或视图组织，不取自请求
			
			QueryExecutant qe = (QueryExecutant)DefaultBeanFactory.getBean("queryExecutant");
			// The first SQLObject is requested with the still-empty from, condition, order, type
			// and class strings; if it is null, one is built below from the request's conditions,
			// orders and statistics for dataObject.
			SQLObject sqlObject = qe.getSQLObject(fromStr,condStr,orderStr,objectType,voClass);
			// With neither a data object nor a prepared SQLObject there is nothing to query; the
			// exception is caught below, so no result attribute is set.
			if(dataObject == null && sqlObject == null){
				throw new QueryviewException("信息模板不确定,请先选定信息模板");
			}else{
				List condList = converToViewSCond(req);
				List orderList = null;
				orderList = converToViewOrder(req);
				List statList = converToViewStats(req);
				
				if (sqlObject == null) {
					sqlObject = qe.getSQLObject(condList, orderList, statList,dataObject);
				}
			}
			
			// A missing viewId, the literal "null", "search" or "ssearch" means an ad hoc search
			// run from sqlObject; any other value runs the saved view with that ID.
			if(viewId == null || viewId.length() <= 0 || "null".equals(viewId) || 
					"search".equals(viewId) || "ssearch".equals(viewId)){	//当viewId 不存在时，
	    	//组织查询条件进行数据查询
				VOResult result = qe.executeQuery(sqlObject,beginPage,Integer.parseInt(pageSize));
		 		req.setAttribute("result", result);
			}else{
				QueryviewManager qvm = (QueryviewManager)DefaultBeanFactory.getBean("queryViewManager");
				qvm.get(viewId);
		    	//进行数据查询
		    	VOResult result = qe.executeQuery(viewId,beginPage,Integer.parseInt(pageSize));
		    	req.setAttribute("result", result);
			}
		} catch (Exception e) {
			// Any failure is only printed, and the downloadMul forward is still returned, with no
			// result attribute if the query did not finish.
			e.printStackTrace();
		}
		
		return mapping.findForward("downloadMul");
	}

	/**
	 * 描述：转换为排序列表
	 *
	 * @param req
	 * @return
	 *            List
	 */
	private List converToViewOrder(HttpServletRequest req){
		// Builds one QueryviewOrder per dataObjItem value, where each value must have the form
		// "object,item". orderId and sortMode are read at the same index, so all three are
		// parallel arrays. Returns null when no items are posted.
		String[] orderId = req.getParameterValues("orderId");			//排序ID
		String[] orderItem = req.getParameterValues("dataObjItem");		//排序项
		String[] sortMode = req.getParameterValues("sortMode");			//排序方式
		
		List orderList = null;
		if(orderItem != null && orderItem.length>0){
			orderList = new ArrayList();
			for(int i=0;i<orderItem.length;i++){
				QueryviewOrder order = new QueryviewOrder();
				if(orderId != null){
					order.setOrderId(orderId[i]);
				}
				String[] item = orderItem[i].split(",");
				
				order.setDataObject(item[0]);
				order.setDataobjItem(item[1]);
				
				
				
				// itemOrder records the position in the request, so earlier items take precedence
				// in sorting.
				order.setItemOrder(new Integer(i));
				order.setSortMode(sortMode[i]);
				// An earlier entry for the same item is removed before this one is added, so the
				// last occurrence wins: items a,x then b,x leave only b,x, with itemOrder 1.
				for(int j=0;j<orderList.size();j++){
					QueryviewOrder tempOrder = (QueryviewOrder) orderList.get(j);
					if(tempOrder.getDataobjItem().equals(order.getDataobjItem())){
						orderList.remove(j);
						break;
					}
				}
				
				orderList.add(order);
			}
			return orderList;
		}else{
			return orderList;
		}
	}
	
	/**
	 * 描述：转换为检索条件列表
	 *
	 * @param req
	 * @return
	 *            List
	 */
	private List converToViewSCond(HttpServletRequest req){
		// Reads parallel condition arrays keyed by dataObjectItem. A missing companion array is
		// replaced by a null-filled array of the same length so that indexing works. Returns null
		// when no items are posted.
		String[] condId = req.getParameterValues("condId");
		String[] condPrefix = req.getParameterValues("condPrefix");
		String[] condLink = req.getParameterValues("condLink");
		String[] dataObjectItem = req.getParameterValues("dataObjectItem");
		String[] condOper = req.getParameterValues("condOper");
		String[] condValue = req.getParameterValues("condValue");
		String[] condSuffix = req.getParameterValues("condSuffix");
		
		List condList = null;
		if(dataObjectItem != null && dataObjectItem.length>0){
			int length = dataObjectItem.length;
			if(condPrefix == null) condPrefix = new String[length];
			if(condLink == null) condLink = new String[length];
			if(condOper == null) condOper = new String[length];
			if(condValue == null) condValue = new String[length];
			if(condSuffix == null) condSuffix = new String[length];
			
			condList = new ArrayList();
			for(int i=0;i<length;i++){
				// Rows whose value is null, empty or "null" are skipped, unless the operator is
				// "is null", which needs no value.
				if((condValue[i] == null || condValue[i].length() <= 0 || "null".equals(condValue[i])) && (! "is null".equals(condOper[i]))){
					continue;
				}
				
				QueryviewCond cond = new QueryviewCond();
				if(condId != null){
					cond.setCondId(condId[i]);
				}
				cond.setCondPrefix(condPrefix[i]);
				
				// Every row after index 0 defaults to an "and" link; row 0 keeps whatever link was
				// posted, which may be null.
				if(i > 0 && (condLink[i] == null || condLink[i].length() <= 0) ){
					condLink[i] = "and";
				}
				cond.setCondLink(condLink[i]);
	
				// Each dataObjectItem has the form "object,item".
				String[] item = dataObjectItem[i].split(",");	
				cond.setDataObject(item[0]);
				cond.setDataObjectItem(item[1]);
				
				// A missing, empty or "null" operator defaults to equality.
				if(condOper[i] == null || condOper[i].length() <= 0 || "null".equals(condOper[i])){
					condOper[i] = "=";
				}
				cond.setCondOper(condOper[i]);
				cond.setCondValue(condValue[i]);
				cond.setCondSuffix(condSuffix[i]);
				// condOrder is the request index, so skipped rows leave gaps: orders 0 and 2 when
				// row 1 had no value.
				cond.setCondOrder(new Integer(i));
				condList.add(cond);
			}
			return condList;
		}else{
			return condList;
		}
	}
	
	/**
	 * 描述：转换为统计列表
	 *
	 * @param req
	 * @return
	 *            List
	 */
	private List converToViewStats(HttpServletRequest req){
		// Builds one statistic per distinct item from the parallel stat arrays; returns null when
		// no statItem is posted.
		String[] statId = req.getParameterValues("statId");
		String[] statItem = req.getParameterValues("statItem");
		String[] statFunc = req.getParameterValues("statFunc");
		String[] sortMode = req.getParameterValues("statSortMode");
		
		List statList = null;
		if(statItem != null && statItem.length>0){
			statList = new ArrayList();
			for(int i=0;i<statItem.length;i++){
				String[] item = statItem[i].split(",");
				
				boolean isExist = false;
				// Duplicates are matched by item name and the first occurrence is kept, unlike the
				// order list, which keeps the last.
				for(int j=0;j<statList.size();j++){
					QueryviewStat tempStat = (QueryviewStat)statList.get(j);
					if(tempStat.getDataObjectItem().equals(item[1])){
						isExist = true;
						break;
					}
				}
				
				if(!isExist){
					QueryviewStat stat = new QueryviewStat();
					if(statId != null){
						stat.setStatId(statId[i]);
					}
					stat.setDataObject(item[0]);
					stat.setDataObjectItem(item[1]);
					stat.setStatFunc(statFunc != null ? statFunc[i] : null);
					
					// A missing, empty or "null" sort mode becomes "none".
					String tmpSortMode = sortMode != null ? sortMode[i] : null;
					if(tmpSortMode == null || tmpSortMode.length() <= 0 || "null".equals(tmpSortMode)){
						tmpSortMode = "none";
					}
					stat.setSortMode(tmpSortMode);
					
					statList.add(stat);
				}
			}
			return statList;
		}else{
			return statList;
		}
	}
	
	// 标记IVR进线任务处理成功
	public ActionForward success(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		// Loads the task, sets its status to "1" and saves it through TaskManager; returning null
		// means Struts performs no forward.
		try {
			TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("cc.taskmanager");
			String taskId = request.getParameter("taskId");
			// Only a missing parameter is rejected here. The SecurityException leads to
			// security.info with its message in "msg"; any other failure leads to security.error
			// with the exception in "error".
			if (null == taskId) {
				throw new com.caltavex.service.system.security.exception.SecurityException("指定id为空");
			}
			IvrIn ivrIn = getTask(taskId);
			ivrIn.setStatus("1");	// 1-成功
			taskManager.updateTask(ivrIn);
			return null;
		} catch (com.caltavex.service.system.security.exception.SecurityException e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("security.info");
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("security.error");
		}
	}

	// 标记IVR进线任务处理失败
	public ActionForward failure(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		// Same flow and error handling as success, but stores status "0".
		try {
			TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("cc.taskmanager");
			String taskId = request.getParameter("taskId");
			if (null == taskId) {
				throw new com.caltavex.service.system.security.exception.SecurityException("指定id为空");
			}
			IvrIn ivrIn = getTask(taskId);
			ivrIn.setStatus("0");	// 0-失败
			taskManager.updateTask(ivrIn);
			return null;
		} catch (com.caltavex.service.system.security.exception.SecurityException e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("security.info");
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("security.error");
		}
	}
	
}
