/*
 * Struts dispatch actions for recordings: marking one settled, showing its stored settle reason,
 * preparing playback and paging search results for download. Each action looks up the recordBO or
 * query beans by name, puts results or messages into request attributes and picks a forward; an
 * unexpected exception always leads to global_error with errorMsg and error set. The private
 * converters turn parallel request parameter arrays into condition, order and statistic lists,
 * which QueryExecutant uses to build a query when no server-side query object is available.
 */
package com.caltavex.service.record.web.struts.action;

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
import com.caltavex.service.record.exception.RecordException;
import com.caltavex.service.record.model.RecordVO;
import com.caltavex.service.record.service.RecordBO;
import com.caltavex.service.system.web.PageArgument;
import com.caltavex.service.util.ConstantConfig;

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
 * 录音记录管理Action
 */
public class RecordAction extends DispatchAction {

    private Log log = LogFactory.getLog(this.getClass());

    /**
     * Settles the recording named by the recordid parameter with the trimmed reason. A missing
     * record (RecordException) still forwards to closeTask, only with msgLevel warning and msg
     * set, so the page must check those attributes.
     */
    public ActionForward updateForSettle(ActionMapping actionMapping,
                                         ActionForm actionForm, HttpServletRequest request, HttpServletResponse reponse){

        String recordid,reason,forward = "closeTask";
        recordid = StringUtils.trimToEmpty(request.getParameter("recordid"));
        reason = StringUtils.trimToEmpty(request.getParameter("reason"));

        try{

            RecordBO recordBO = (RecordBO) DefaultBeanFactory.getBean("recordBO");
            recordBO.updateIsSettle(recordid,reason);

        }catch(RecordException re){
            String msg = re.getMessage();
            request.setAttribute("msgLevel", "warning");
            request.setAttribute("msg", msg);
            log.info(msg, re);
            request.setAttribute("errorMsg", msg);
        }catch (Exception e) {
            log.error("RecordAction::updateForSettle()---Exception");
            String errorMsg = e.getMessage();
            log.error(errorMsg, e);
            request.setAttribute("errorMsg", errorMsg);
            request.setAttribute("error", e);
            return actionMapping.findForward("global_error");
        }
        return actionMapping.findForward(forward);
    }

    /**
     * Forwards to whatever mapping the forwardTarget parameter names, after putting the settle
     * reason of the first record with that recordId into settleReason, or an empty string when
     * none is stored.
     */
    public ActionForward readyToSettle(ActionMapping actionMapping,
                                       ActionForm actionForm, HttpServletRequest request, HttpServletResponse reponse){

        ActionForward forward;
        String recordId = StringUtils.trimToEmpty(request.getParameter("recordId"));
        String forwardTarget = StringUtils.trimToEmpty(request.getParameter("forwardTarget"));

        forward = actionMapping.findForward(forwardTarget);

        try{

            //获取录音记录
            RecordBO recordBO = (RecordBO) DefaultBeanFactory.getBean("recordBO");

            List list = recordBO.queryRecordList(
                            "from RecordVO t where t.recordId = '"+StringUtils.replace(recordId, "'", "''")+"'");

            // Unlike updateForSettle, a missing record here ends at global_error instead of the
            // normal forward.
            if(null == list || list.isEmpty()){
                throw new RecordException("录音记录不存在");
            }
            RecordVO sr = (RecordVO)list.get(0);
            if(sr == null){
                throw new RecordException("录音记录不存在");
            }

            request.setAttribute("settleReason", StringUtils.trimToEmpty(sr.getSettleReason()));

            return forward;
        } catch(RecordException re){
            String msg = re.getMessage();
            log.info(msg, re);
            request.setAttribute("msg", msg);
            request.setAttribute("errorMsg", msg);
            return actionMapping.findForward("global_error");
        }catch (Exception e) {
            log.error("RecordAction::readyToSettle()---Exception");
            String errorMsg = e.getMessage();
            log.error(errorMsg, e);
            request.setAttribute("errorMsg", errorMsg);
            request.setAttribute("error", e);
            return actionMapping.findForward("global_error");
        }
    }


    /**
     * Sets filename and recordPathType from the first record with the given serviceId. A missing
     * or blank serviceId becomes null and is written into the HQL as the text null. A
     * RecordException only leaves these attributes unset with a warning message, and the playback
     * forward is still chosen.
     */
    public ActionForward listenRecord(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response){
        String ForwardStr1 = "listenRecord";
        String ForwardStr2 = "listenHollyRecord";// 通用OCX接口播放录音
        String serviceId = StringUtils.trimToNull(request.getParameter("serviceId"));
        try{
            //获取录音文件
            RecordBO recordBO = (RecordBO) DefaultBeanFactory.getBean("recordBO");

            List record = recordBO.queryRecordList(
                    "from RecordVO cc where cc.serviceId ='"+StringUtils.replace(serviceId, "'", "''")+"'");

            if(null == record || record.isEmpty()){
                throw new RecordException("录音记录不存在");
            }
            RecordVO sr = (RecordVO)record.get(0);
            if(sr == null){
                throw new RecordException("录音记录不存在");
            }

            request.setAttribute("filename", StringUtils.trimToNull(sr.getFileName()));
            request.setAttribute("recordPathType",  StringUtils.trimToNull(sr.getRecodePathType()));
        } catch(RecordException re){
            String msg = re.getMessage();
            request.setAttribute("msgLevel", "warning");
            request.setAttribute("msg", msg);
            log.info(msg, re);
            request.setAttribute("errorMsg", msg);
        }catch (Exception e) {
            log.error("RecordAction::updateForSettle()---Exception");
            String errorMsg = e.getMessage();
            log.error(errorMsg, e);
            request.setAttribute("errorMsg", errorMsg);
            request.setAttribute("error", e);
            return mapping.findForward("global_error");
        }
        // The recordInterfaceType system parameter picks the player: hollyOcxParam selects
        // listenHollyRecord, and anything else, including an unset value, selects listenRecord.
        if ("hollyOcxParam".equals(
				StringUtils.trimToEmpty(SysParamUtil.getSysParam("recordInterfaceType")))) {
			return mapping.findForward(ForwardStr2);
		} else {
			return mapping.findForward(ForwardStr1);
		}
    }

	/**
	 * Runs a paged query for the download page and stores the VOResult as result before forwarding
	 * to downloadMul. The page size comes from RECORD_DOWNLOAD_SIZE; if that is missing or not a
	 * number, Integer.parseInt throws and the request goes to global_error.
	 */
	public ActionForward downloadRecordBySearch(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {

    	String dataObject = request.getParameter("dataObject");
        request.getParameter("viewFunc");
        request.getParameter("beginpage");
    	
        int beginPage = PageArgument.getBeginPage(request);
        String pageSize = ConstantConfig.getProperty("RECORD_DOWNLOAD_SIZE");
        try{
            String viewId = request.getParameter("viewId");

            // 查询语句只由服务器按信息模板或视图组织，不取自请求
            String fromStr = "";
            String condStr = "";
            String orderStr = "";
            String objectType = "";
            String voClass = "";

            QueryExecutant qe = (QueryExecutant)DefaultBeanFactory.getBean("queryExecutant");

            // A query object put together only on the server is tried first; the request's
            // dataObject is used only when that gives null, and with neither the request fails
            // with a QueryviewException.
            SQLObject sqlObject = qe.getSQLObject(fromStr, condStr, orderStr, objectType, voClass);
            if(null == dataObject && null==sqlObject){
                throw new QueryviewException("信息模板不确定,请先选定信息模板");
            }

            List condList = null,orderList = null,statList = null;

            // These lists are built in every case but only feed the second getSQLObject call.
            condList = converToViewSCond(request);
            orderList = converToViewOrder(request);
            statList = converToViewStats(request);

            if(sqlObject == null) {
                sqlObject = qe.getSQLObject(condList, orderList, statList,dataObject);
            }
            // A real view id runs the view's own stored query; a blank id, null, search or ssearch
            // falls back to the assembled sqlObject.
            if(viewId != null && viewId.length()>0 && !"null".equals(viewId)
                    && !"search".equals(viewId) && !"ssearch".equals(viewId)) {// 视图采用分页取得已经设置好SQLobject的结果集

                QueryviewManager qvm = (QueryviewManager)DefaultBeanFactory.getBean("queryViewManager");
                qvm.get(viewId);

                VOResult result = qe.executeQuery(viewId, beginPage, Integer.parseInt(pageSize));
                request.setAttribute("result", result);
            }else   {
                //根据sqlobject分页取得结果集

                VOResult result = qe.executeQuery(sqlObject, beginPage, Integer.parseInt(pageSize));
                request.setAttribute("result", result);

            }

        }catch (Exception e) {
            log.error("RecordAction::downloadRecordBySearch()---Exception");
            String errorMsg = e.getMessage();
            log.error(errorMsg, e);
            request.setAttribute("errorMsg", errorMsg);
            request.setAttribute("error", e);
            return mapping.findForward("global_error");
        }

		return mapping.findForward("downloadMul");
	}

    /**
     * Builds ordering entries from dataObjItem values of the form object,item, paired by index
     * with sortMode, which must be sent whenever dataObjItem is, and an optional orderId; returns
     * null when no dataObjItem is given. Each value must contain a comma or item[1] throws.
     */
    private List converToViewOrder(HttpServletRequest request){

		String[] orderId = request.getParameterValues("orderId");
		String[] orderItem = request.getParameterValues("dataObjItem");
		String[] sortMode = request.getParameterValues("sortMode");
		List orderList = null;
		if(null != orderItem && orderItem.length > 0){
			orderList = new ArrayList();
			for(int i = 0; i < orderItem.length; i++){
				QueryviewOrder order = new QueryviewOrder();
				if (orderId != null) {
					order.setOrderId(orderId[i]);
				}

				String[] item = orderItem[i].split(",");
				order.setDataObject(item[0]);
				order.setDataobjItem(item[1]);
				order.setItemOrder(new Integer(i));
				order.setSortMode(sortMode[i]);

				// 只与第一个排序项比较
				int j = 0;
				// A new entry is compared only with the entry at index 0, and an equal item
				// removes that entry before the new one is appended: A,x then B,y then C,x gives
				// [x], [x,y], then [y,x], and x keeps itemOrder 2.
				if(j < orderList.size()){
					QueryviewOrder tempOrder = (QueryviewOrder)orderList.get(j);
					if(tempOrder.getDataobjItem().equals(order.getDataobjItem())){
						orderList.remove(j);
					}
				}
				orderList.add(order);
			}
		}

        return orderList;
	}

	/**
	 * Turns parallel condition arrays, indexed by dataObjectItem, into QueryviewCond entries, or
	 * returns null when dataObjectItem is absent. Missing prefix, link, operator, value or suffix
	 * arrays are replaced by all-null arrays of the same length; a present array shorter than
	 * dataObjectItem throws.
	 */
	private List converToViewSCond(HttpServletRequest request) {

		String[] condId = request.getParameterValues("condId");
		String[] condPrefix = request.getParameterValues("condPrefix");
		String[] condLink = request.getParameterValues("condLink");
		String[] dataObjectItem = request.getParameterValues("dataObjectItem");
		String[] condOper = request.getParameterValues("condOper");
		String[] condValue = request.getParameterValues("condValue");
		String[] condSuffix = request.getParameterValues("condSuffix");

		List condList = null;
		if (dataObjectItem != null && dataObjectItem.length > 0) {
			int length = dataObjectItem.length;
			if (condPrefix == null) {
				condPrefix = new String[length];
			}
			if (condLink == null) {
				condLink = new String[length];
			}
			if (condOper == null) {
				condOper = new String[length];
			}
			if (condValue == null) {
				condValue = new String[length];
			}
			if (condSuffix == null) {
				condSuffix = new String[length];
			}
			condList = new ArrayList();
			for (int i = 0; i < length; i++) {
				// A row is kept only with a non-empty value other than the text null, or with
				// operator is null. Kept rows after the first default to link and, every kept row
				// defaults to operator =, and condOrder keeps the original index, so values ["",
				// "5"] give one condition with link and, operator = and order 1.
				if ((condValue[i]!=null && condValue[i].length()>0 && !"null".equals(condValue[i]) ) || "is null".equals(condOper[i]) ) {
                    QueryviewCond cond = new QueryviewCond();
					if (condId != null) {
						cond.setCondId(condId[i]);
					}
					cond.setCondPrefix(condPrefix[i]);
					if (i > 0 && (condLink[i] == null || condLink[i].length()<=0)) {
						condLink[i] = "and";
					}
					cond.setCondLink(condLink[i]);
					String[] item = dataObjectItem[i].split(",");
					cond.setDataObject(item[0]);
					cond.setDataObjectItem(item[1]);
					if (condOper[i] == null || condOper[i].length()<=0 || "null".equals(condOper[i])) {
						condOper[i] = "=";
					}
					cond.setCondOper(condOper[i]);
					cond.setCondValue(condValue[i]);
					cond.setCondSuffix(condSuffix[i]);
					cond.setCondOrder(new Integer(i));
					condList.add(cond);
				}
			}
		}
		return condList;
	}

    /**
	 * 转换统计设置
	 *
	 * @param request
	 * @return
	 */
	private List converToViewStats(HttpServletRequest request) {

		// Builds statistic entries from statItem values of the form object,item, with optional
		// statId, statFunc and statSortMode arrays read by the same index; returns null when no
		// statItem is sent.
		String[] statId = request.getParameterValues("statId");
		String[] statItem = request.getParameterValues("statItem");
		String[] statFunc = request.getParameterValues("statFunc");
		String[] sortMode = request.getParameterValues("statSortMode");

		List statList = null;
		if (statItem != null && statItem.length > 0) {
			statList = new ArrayList();
			for (int i = 0; i < statItem.length; i++) {
				String[] item = statItem[i].split(",");
				boolean isExist = false;
				// 只与第一个统计项比较
				int j = 0;
				// Only the first stored entry is compared, and a match skips the new item instead
				// of replacing it: A,x then B,y then C,x gives [x,y], while A,x then B,y then C,y
				// gives [x,y,y].
				if (j < statList.size()) {
					QueryviewStat tempStat = (QueryviewStat) statList.get(j);
					if (tempStat.getDataObjectItem().equals(item[1])) {
						isExist = true;
					}
				}
				if (!isExist) {
					QueryviewStat stat = new QueryviewStat();
					if (null != statId) {
						stat.setStatId(statId[i]);
					}
					stat.setDataObject(item[0]);
					stat.setDataObjectItem(item[1]);
					stat.setStatFunc(statFunc != null ? statFunc[i] : null);
					String tmpSortMode = sortMode != null ? sortMode[i] : null;
					if (tmpSortMode == null || tmpSortMode.length()<=0 || "null".equals(tmpSortMode)) {
						tmpSortMode = "none";// 无排序
					}
					stat.setSortMode(tmpSortMode);
					statList.add(stat);
				}
			}
		}
		return statList;
	}
}
