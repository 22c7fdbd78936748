/*
 * Struts dispatch handlers for quality-check criteria (keyed by criterionId plus version) and for
 * their scored items. Most handlers fetch service beans from DefaultBeanFactory on each call,
 * build or load model objects from request parameters, call the service, and report the outcome
 * through the request attributes "msg" and "msgLevel" before returning a named forward. Saving an
 * item runs in two steps: the item is stored first, then saveQcItemType stores its scoring types
 * and deletes the types dropped on the page. readyItems and toOrderItems serve Ajax calls: they
 * write GBK text straight to the response and return null, so no view is rendered.
 */
package com.caltavex.service.qc.web.struts.action;

import com.caltavex.ecallcenter.hollycc.util.UtilTools;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.qc.model.QcCriterion;
import com.caltavex.service.qc.model.QcCriterionItem;
import com.caltavex.service.qc.model.QcCriterionPK;
import com.caltavex.service.qc.model.QcItemType;
import com.caltavex.service.qc.service.QcCriterionBO;
import com.caltavex.service.qc.service.impl.QcCriterionItemManager;
import com.caltavex.service.qc.service.impl.QcItemTypeManager;
import com.caltavex.service.system.exception.BusinessException;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.DateUtil;

import java.io.IOException;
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

/**
 * Title:质检标准Action类<br>
 * Description:处理质检标准前端请求<br>
 */

public class QcCriterionAction extends DispatchActionSupport{

	/**
	 * One logger per instance, named after the runtime class. All handlers log caught exceptions
	 * at error level, including business warnings.
	 */
	private Log logger = LogFactory.getLog(this.getClass());
	
	/**
	 * 新增质检标准
	 */
	public ActionForward addCriterion(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse reponse) {

		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
        try {
        	// The forward is resolved before any work, so a caught exception still returns the
        	// edit view, now carrying the message attributes.
        	forward = actionMapping.findForward("criterionEdit");

        	// Builds the new criterion from request parameters whose names match its properties.
        	QcCriterion criterion = (QcCriterion)UtilTools.getObjectHaveParamterValue(request, new QcCriterion());
        	
        	QcCriterionBO criterionBO = (QcCriterionBO) DefaultBeanFactory.getBean("qc.criterionBO");
        	
        	// The empty exclusion id means every stored criterion counts for the name check.
        	// saveCriterion passes the criterion's own id here instead.
        	if(criterionBO.hasExist(criterion.getCriterionTitle(), "")){
        		msg = "质检标准名称【" + criterion.getCriterionTitle() + "】已经存在！";
        		request.setAttribute("msg",msg);       
        		// This early return skips the shared attribute block below, so only "msg" is set
        		// and "msgLevel" stays unset for the closeSelf page.
        		return actionMapping.findForward("closeSelf");
        	}
        	
        	// A no-arg key is used here, unlike the other handlers, which build the key from the
        	// id and version parameters.
        	criterion.setPk(new QcCriterionPK());
        	criterion.setStatus("3");//编辑状态
        	criterion.setUpdateUser(LoginUtil.getUserId());
        	criterion.setUpdateTime(DateUtil.getCurrentTime());
        	
        	criterionBO.addCriterion(criterion);
        	// The stored criterion is handed back so the edit view can show it right after
        	// creation.
        	request.setAttribute("criterion", criterion);
        	
        } catch (BusinessException e) {
        	msgLevel = "warning";
            msg = e.getMessage();
            logger.error(msg, e); 
        } catch (Exception e) {
        	msgLevel = "error";
            msg = e.getMessage();
            logger.error(msg, e); 
        }  	
		// On success both attributes are null, which the view receives as no message.
		request.setAttribute("msg",msg);   
		request.setAttribute("msgLevel",msgLevel);
        return forward;
	}
	
	/**
	 * 保存质检标准
	 */
	public ActionForward saveCriterion(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse reponse) {

		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
        try {
        	forward = actionMapping.findForward("criterionEdit");

        	String criterionId = request.getParameter("criterionId");
        	String version = request.getParameter("version");
        	QcCriterion criterion = (QcCriterion)UtilTools.getObjectHaveParamterValue(request, new QcCriterion());
        	// A missing or non-numeric version makes Integer.valueOf throw NumberFormatException.
        	// The generic catch turns this into an "error" on the edit view.
        	criterion.setPk(new QcCriterionPK(criterionId,Integer.valueOf(version)));
        	
        	QcCriterionBO criterionBO = (QcCriterionBO) DefaultBeanFactory.getBean("qc.criterionBO");
        	
        	// The criterion's own id is excluded, so keeping its current title is not a clash.
        	if(criterionBO.hasExist(criterion.getCriterionTitle(), criterion.getPk().getCriterionId())){
        		msg = "质检标准名称【" + criterion.getCriterionTitle() + "】已经存在！";
        		// On a clash nothing is saved, and the title shown goes back to the stored one.
        		// "msgLevel" stays null while "msg" carries the notice.
        		criterion.setCriterionTitle(criterionBO.getCriterionByPk(criterion.getPk()).getCriterionTitle());
        	}else{
            	criterion.setUpdateUser(LoginUtil.getUserId());
            	criterion.setUpdateTime(DateUtil.getCurrentTime());
            	criterionBO.saveCriterion(criterion);
        	}
        	request.setAttribute("criterion", criterion);
        } catch (BusinessException e) {
        	msgLevel = "warning";
            msg = e.getMessage();
            logger.error(msg, e); 
        } catch (Exception e) {
        	msgLevel = "error";
            msg = e.getMessage();
            logger.error(msg, e); 
        }  	
		request.setAttribute("msg",msg);   
		request.setAttribute("msgLevel",msgLevel);
        return forward;

	}

	/**
	 * 发布质检标准
	 */
	public ActionForward releaseCriterion(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse reponse) {

		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
        try {
        	forward = actionMapping.findForward("criterionEdit");

        	String criterionId = request.getParameter("criterionId");
        	String version = request.getParameter("version");
        	QcCriterion criterion = (QcCriterion)UtilTools.getObjectHaveParamterValue(request, new QcCriterion());
        	criterion.setPk(new QcCriterionPK(criterionId,Integer.valueOf(version)));
        	
        	QcCriterionBO criterionBO = (QcCriterionBO) DefaultBeanFactory.getBean("qc.criterionBO");
        	
            //查询该质检标准的指标个数和总分(根据该标准对应的指标查询，而不是设置的总分)
        	QcCriterion criterion1 = criterionBO.getCriterionByPk(criterion.getPk());
        	
        	// The checks run in order and the first one that fails wins. Example: submitted total
        	// 100 and item score 95 fail the second check, and the stored total is shown again.
        	if(criterion1.getItemCount()<=0){
        		msg = "质检标准没有定义考核指标项，请核查后再发布！";
        	}else if((criterion.getTotal()==null?0:criterion.getTotal().intValue()) != criterion1.getItemScore()){
        		msg = "质检标准【总分】与指标项总分不符，请核查后再发布！";
        		criterion.setTotal(criterion1.getTotal());
        	}else if(criterion.getTotal()==null && criterion.getMeasure().intValue() > criterion1.getItemCount()){
        		msg = "质检标准【通过个数】大于指标总个数，请核查后再发布！";
        		criterion.setMeasure(criterion1.getMeasure());
        	}else{
            	criterion.setUpdateUser(LoginUtil.getUserId());
            	criterion.setUpdateTime(DateUtil.getCurrentTime());
            	criterionBO.releaseCriterion(criterion);
        		// Only a successful release moves to the view page. Each failed check stays on the
        		// edit page with "msg" set and "msgLevel" null.
        		forward = actionMapping.findForward("criterionView");
        	}
        	request.setAttribute("criterion", criterion);
        } catch (BusinessException e) {
        	msgLevel = "warning";
            msg = e.getMessage();
            logger.error(msg, e); 
        } catch (Exception e) {
        	msgLevel = "error";
            msg = e.getMessage();
            logger.error(msg, e); 
        }  	
		request.setAttribute("msg",msg);   
		request.setAttribute("msgLevel",msgLevel);
        return forward;

	}	
	
	
	/**
	 * 查看质检标准
	 */
	public ActionForward viewCriterion(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse reponse) {

		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
		QcCriterion criterion = null;
        try {
        	forward = actionMapping.findForward("criterionView");
        	String criterionId = request.getParameter("criterionId");
        	String version = request.getParameter("version");
            // Only null is rejected here. A non-numeric version still fails later in
            // Integer.valueOf and reports as "error".
            if(criterionId==null || version==null){
            	throw new BusinessException("id参数不正确");
            }
            
        	QcCriterionBO criterionBO = (QcCriterionBO) DefaultBeanFactory.getBean("qc.criterionBO");
            criterion = criterionBO.getCriterionByPk(new QcCriterionPK(criterionId,Integer.valueOf(version)));
        	request.setAttribute("criterion", criterion);
        } catch (BusinessException e) {
        	msgLevel = "warning";
            msg = e.getMessage();
            logger.error(msg, e); 
        } catch (Exception e) {
        	msgLevel = "error";
            msg = e.getMessage();
            logger.error(msg, e); 
        }  	
		request.setAttribute("msg",msg);   
		request.setAttribute("msgLevel",msgLevel);
        return forward;

	}
	
	/**
	 * 删除质检标准
	 */
	public ActionForward delCriterion(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse reponse) {

		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
        try {
        	forward = actionMapping.findForward("refreshList");
        	String forwards = request.getParameter("closeSelf");
        	// Any non-empty closeSelf parameter, whatever its value, closes the popup instead of
        	// refreshing the list.
        	if(!"".equals(forwards) && forwards!=null){
        		forward = actionMapping.findForward("closeSelf");
        	}
        	String criterionId = request.getParameter("criterionId");
        	if(criterionId==null){
        		throw new BusinessException("删除质检标准操作失败：criterionId参数不正确");
        	}
        	
        	QcCriterionBO criterionBO = (QcCriterionBO) DefaultBeanFactory.getBean("qc.criterionBO");
        	// Only the id is passed. The version parameter is not read for deletion.
        	criterionBO.deleteCriterion(criterionId);
        	msgLevel = "info";
        	msg = "删除质检标准操作成功";
        } catch (BusinessException e) {
        	msgLevel = "warning";
            msg = e.getMessage();
            logger.error(msg, e); 
        } catch (Exception e) {
        	msgLevel = "error";
            msg = e.getMessage();
            logger.error(msg, e); 
        }  	
        request.setAttribute("msg",msg);   
        request.setAttribute("msgLevel",msgLevel);
        return forward;

	}
	
	/**
	 * 编辑质检标准,这里编辑的质检标准为未发布的状态的提供给用户编辑。
	 */
	public ActionForward editCriterion(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse reponse) {

		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
        try {
        	forward = actionMapping.findForward("criterionEdit");
        	String criterionId = request.getParameter("criterionId");
        	String version = request.getParameter("version");
            if(criterionId==null || version ==null){
            	throw new BusinessException("id参数不正确，找不到指定标准");
            }
            
        	QcCriterionBO criterionBO = (QcCriterionBO) DefaultBeanFactory.getBean("qc.criterionBO");
            // The service returns the criterion to edit, using the key of the requested version.
            QcCriterion criterion = criterionBO.addCriterionForUpdate(new QcCriterionPK(criterionId,Integer.valueOf(version)));
        	request.setAttribute("criterion", criterion);
        } catch (BusinessException e) {
        	msgLevel = "warning";
            msg = e.getMessage();
            // A failure closes the popup instead of showing the edit form with no criterion
            // attribute set.
            forward = actionMapping.findForward("closeSelf");
            
            logger.error(msg, e); 
        } catch (Exception e) {
        	msgLevel = "error";
            msg = e.getMessage();
            forward = actionMapping.findForward("closeSelf");
            logger.error(msg, e); 
        }  	
		request.setAttribute("msg",msg);   
		request.setAttribute("msgLevel",msgLevel);
        return forward;

	}	
	
	/**
	 * 查询指标项列表
	 */
	public ActionForward queryItemList(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse reponse) {
		// These stay unassigned on success, and the attributes are set only inside the catch
		// blocks. So a successful query leaves "msg" and "msgLevel" untouched, unlike the other
		// handlers.
		String msg;
		String msgLevel;
		ActionForward forward = null;
		
		// A blank or missing "forward" parameter trims to null, and the default "itemList" mapping
		// is then used.
		String forwardStr = StringUtils.trimToNull(request.getParameter("forward"));
		
        try {
        	forward = actionMapping.findForward(forwardStr==null?"itemList":forwardStr);
            String criterionId = request.getParameter("criterionId");
            // A missing version fails here before any lookup and is reported as "error".
            Integer version = Integer.valueOf(request.getParameter("version"));
            
            QcCriterionPK criterionPK = new QcCriterionPK(criterionId,version);//QcCriterionPK类包括2个类成员。criterionId,version
            QcCriterionBO criterionBO = (QcCriterionBO) DefaultBeanFactory.getBean("qc.criterionBO");
            List itemList = criterionBO.queryCriterionItemList(criterionPK);//查询指标项的列表
            QcCriterion criterion = criterionBO.getCriterion(criterionPK);//根据pk查找质检标准
            
            request.setAttribute("itemList", itemList);
            request.setAttribute("criterionId", criterionId);
            // The parsed Integer version and the raw id are echoed back for links on the list
            // page.
            request.setAttribute("version", version);
            request.setAttribute("criterion", criterion);
        } catch (BusinessException e) {
        	msgLevel = "warning";
            msg = e.getMessage();
            logger.error(msg, e);
			request.setAttribute("msg",msg);   
			request.setAttribute("msgLevel",msgLevel);
        } catch (Exception e) {
        	msgLevel = "error";
            msg = e.getMessage();
            logger.error(msg, e); 
			request.setAttribute("msg",msg);   
			request.setAttribute("msgLevel",msgLevel);
        }
        return forward;
	}
	
	/**
	 * 保存指标项
	 */
	public ActionForward saveItem(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse reponse) {
		
		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
		QcCriterionItem item = null;
        try {
        	// The popup is closed whether the save succeeds or fails, and the message attributes
        	// report which.
        	forward = actionMapping.findForward("closeSelf");
        	QcCriterionItemManager itemManager = (QcCriterionItemManager)DefaultBeanFactory.getBean("qc.criterionItemManager");
        	item = (QcCriterionItem)UtilTools.getObjectHaveParamterValue(request, new QcCriterionItem());//页面传过来的对象属性名要与此对象属性名保持一致
            // Each non-null option has every CR LF pair replaced by "<br>" for HTML display.
            // Example: "a\r\nb" becomes "a<br>b". A lone "\n" is left as it is.
            if(item.getOption1()!= null){
            	 item.setOption1(item.getOption1().replaceAll("\\r\\n","<br>"));
            }
            if(item.getOption2()!=null){
           	 item.setOption2(item.getOption2().replaceAll("\\r\\n","<br>"));
            }
            if(item.getOption3()!= null){
           	 item.setOption3(item.getOption3().replaceAll("\\r\\n","<br>"));
            }
            QcCriterionBO criterionBO = (QcCriterionBO) DefaultBeanFactory.getBean("qc.criterionBO");
            // The key comes from the bound item's own criterionId and version fields, not from
            // separate parameters.
            QcCriterionPK pk = new QcCriterionPK(item.getCriterionId(),Integer.valueOf(item.getVersion().intValue()));
            //查询大指标最大值
            item.setKindOrder(criterionBO.maxCriterionType(pk,item.getKind1()));
            //查询指标最大值
            item.setOrder(criterionBO.maxItemOrder(pk));
            // The item is saved before its types, and each type takes item.getItemId(). The
            // success message is set only after both steps complete.
            itemManager.saveOrUpdate(item);
            item = saveQcItemType(request,item);
        	msg = "指标信息保存操作成功";
        	msgLevel = "info";
        	request.setAttribute("item",item);
        } catch (BusinessException e) {
        	msgLevel = "warning";
            msg = e.getMessage();
            logger.error(msg, e); 
        } catch (Exception e) {
        	msgLevel = "error";
            msg = e.getMessage();
            logger.error(msg, e); 
        }  	
        request.setAttribute("msg",msg);   
        request.setAttribute("msgLevel",msgLevel);
        return forward;
	}
	

	
	/**
	 * 编辑指标项
	 */
	public ActionForward editItem(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse reponse) {
		
		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
		QcCriterionItem item = null;
		List types = null;
		String itemId = request.getParameter("itemId");
		
        try {
        	forward = actionMapping.findForward("itemEdit");
        	QcCriterionItemManager itemManager = (QcCriterionItemManager)DefaultBeanFactory.getBean("qc.criterionItemManager");
        	
        	// The itemId is read outside the try block. Lookup failures still report through the
        	// shared catch blocks.
        	item = itemManager.getItem(itemId);//根据item的id找到对应的item
        	
        	request.setAttribute("item",item);
        } catch (BusinessException e) {
        	msgLevel = "warning";
            msg = e.getMessage();
            logger.error(msg, e); 
        } catch (Exception e) {
        	msgLevel = "error";
            msg = e.getMessage();
            logger.error(msg, e); 
        }  	
        request.setAttribute("msg",msg);   
        request.setAttribute("msgLevel",msgLevel);
        return forward;

	}
	
	/**
	 * 删除指标项
	 */
	public ActionForward delItem(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse reponse) {
		
		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
		String itemId = request.getParameter("itemId");
        try {
        	// After deletion the request goes to the "queryItemList" mapping so the list can be
        	// shown again.
        	forward = actionMapping.findForward("queryItemList");
        	QcCriterionItemManager itemManager = (QcCriterionItemManager)DefaultBeanFactory.getBean("qc.criterionItemManager");
        	itemManager.delItem(itemId);
        	msg = "指标删除操作成功";
        	msgLevel = "info";
        } catch (BusinessException e) {
        	msgLevel = "warning";
            msg = e.getMessage();
            logger.error(msg, e); 
        } catch (Exception e) {
        	msgLevel = "error";
            msg = e.getMessage();
            logger.error(msg, e); 
        }  	
        request.setAttribute("msg",msg);   
        request.setAttribute("msgLevel",msgLevel);
        return forward;

	}
	
	/**
	 * 保存指标项的评分类型，并删除页面上已去掉的旧类型
	 */
	public QcCriterionItem saveQcItemType(HttpServletRequest request,QcCriterionItem item){
		// The scoring types to keep arrive as parallel semicolon-joined parameters (nowId,
		// nowDesc, nowPoint) with one entry per submitted "XH" row. The previously stored ids
		// arrive in "ids". All of these parameters must be present. The caller's catch turns a
		// failure here into an error message.
		QcItemTypeManager typeManager = (QcItemTypeManager)DefaultBeanFactory.getBean("qc.criterionItemTypeManager");
    	List list = new ArrayList();

    	String[] hx = request.getParameterValues("XH");
		String ids = request.getParameter("ids");

    	String ids2 = request.getParameter("nowId");
    	String[] nowId = ids2.split(";");
    	String[] nowDesc = request.getParameter("nowDesc").split(";");
    	String[] nowPoint = request.getParameter("nowPoint").split(";");
    	
		// Without any "XH" rows the list stays empty and no types are added.
		if(hx!=null){
			for(int i=0;i<hx.length;i++){
				String id = "";
				QcItemType type = new QcItemType();
				
				type.setDesc(nowDesc[i]);
	    		type.setPoint(nowPoint[i]);
				type.setItemId(item.getItemId());
				// An empty or literal "null" id becomes a null id, which marks the type as new.
				// Example: nowId "12;;null" yields ids 12, null and null.
				id = (!"".equals(nowId[i])&&!"null".equals(nowId[i]))?nowId[i]:null;
				type.setId(id);
		    	list.add(type);		
			}	
		}
		
		// Any old id that no longer appears among nowId is deleted. Example: ids "5;6;7" and nowId
		// "5;7" delete only 6. An empty "ids" parameter skips deletion entirely.
		if(!ids.equals("")){
			List dels = new ArrayList();
			String[] oldIds = ids.split(";");
			for(int i=0;i<oldIds.length;i++){
				int isDel=0;
				for(int j=0;j<nowId.length;j++){
					if(oldIds[i].equals(nowId[j])){
						isDel++;
					}
				}
				// A zero match count means the row was removed on the page.
				if(isDel==0){
					dels.add(oldIds[i]);
				}
			}
			typeManager.deleteAllTypes(dels);
		}
    
		
		// The whole kept list, new and existing types together, is saved in one call and then
		// attached to the returned item.
		typeManager.saveOrUpdateTypeList(list);
		item.setTypeList(list);
		return item;
		
	}
		/**
		 * 判断指标编码和序号的值是否出现重复
		 */
		public String checkOnly(HttpServletRequest request){
			QcCriterionItemManager itemManager = (QcCriterionItemManager)DefaultBeanFactory.getBean("qc.criterionItemManager");
			String criterionId = request.getParameter("criterionId");
			String version = request.getParameter("version");
			
			String code = request.getParameter("code");
			String order = request.getParameter("order");
			// A missing or non-numeric version throws NumberFormatException, and this method has
			// no catch block to handle it.
			QcCriterionPK pk = new QcCriterionPK(criterionId,Integer.valueOf(version));
		
			String msg = itemManager.queryItemOnly(pk,code,order);
			
			return msg;
		}
		
		/**
		 * 质检标准预览
		 */
		public ActionForward toPreview(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse reponse) {
			
			String msg = null;
			String msgLevel = null;
			ActionForward forward = null;
			QcCriterion criterion = null;
			try{
				forward = actionMapping.findForward("criterionPreview");
				String id = request.getParameter("criterionId");
				String version = request.getParameter("version");
				QcCriterionPK pk = new QcCriterionPK(id,Integer.valueOf(version));
				QcCriterionBO criterionBO = (QcCriterionBO) DefaultBeanFactory.getBean("qc.criterionBO");
				// Loads the criterion the same way as viewCriterion, but it skips the null checks
				// and renders the preview mapping instead.
				criterion = criterionBO.getCriterionByPk(pk);
				request.setAttribute("criterion", criterion);
				
			}catch (BusinessException e) {
	        	msgLevel = "warning";
	            msg = e.getMessage();
	            logger.error(msg, e); 
	        } catch (Exception e) {
	        	msgLevel = "error";
	            msg = e.getMessage();
	            logger.error(msg, e); 
	        }  	
			request.setAttribute("msg",msg);   
			request.setAttribute("msgLevel",msgLevel);
			return forward;
		}
		
		/**
		 * 准备指标案务点的树展示数据（包括排序views）
		 */
		public ActionForward readyOrderItems(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse reponse){
			String msg = null;
			String msgLevel = null;
			ActionForward forward = null;
			try {
				forward = actionMapping.findForward("itemOrderView");
				String id = request.getParameter("criterionId");
				String version = request.getParameter("version");
				QcCriterionPK pk = new QcCriterionPK(id,Integer.valueOf(version));
				QcCriterionItemManager qcim = (QcCriterionItemManager)DefaultBeanFactory.getBean("qc.criterionItemManager");
				
				//得到指标类型的排序值
				List criterionType = qcim.getTypeOrder(pk);
				request.setAttribute("criterionType", criterionType);
				
			}catch(BusinessException e){
				msgLevel = "warning";
				msg = e.getMessage();
				logger.error(msg, e); 
			}catch(Exception e){
				msgLevel = "error";
				msg = e.getMessage();
				logger.error(msg, e); 
			}
			request.setAttribute("msg",msg);   
			request.setAttribute("msgLevel",msgLevel);
			return forward;
		}
		

		/**
		 * Ajax调用准备树节点指标项
		 */
		public ActionForward readyItems(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse reponse){
			String ids  = request.getParameter("ids");
			QcCriterionItemManager qcim = (QcCriterionItemManager)DefaultBeanFactory.getBean("qc.criterionItemManager");
			String str = "";
			
			// The service call is outside the try block, so its exceptions go straight to the
			// Struts framework.
			str = qcim.getAllItemBuType(ids);
			
			
			logger.info("树型ajax调用返回的options串"+str);
			
			try {
				// The encoding is set before getWriter is called. The servlet API applies a
				// character encoding only if it is set before the writer is obtained.
				reponse.setCharacterEncoding("GBK");
				reponse.getWriter().write(str);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Returning null tells Struts that the response is already written, so no forward is
			// used.
			return null;
		}
		
		/**
		 * Ajax调用指标排序修改
		 */
		public ActionForward toOrderItems(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse reponse){
			
			String itemId1 = request.getParameter("itemId1");
			String itemIndex1 = request.getParameter("itemIndex1");
			String itemId2 = request.getParameter("itemId2");
			String itemIndex2 = request.getParameter("itemIndex2");
			
			// itemId1 holds semicolon-separated groups of "~"-joined ids, and itemIndex1 holds one
			// order value per group. itemId2 and itemIndex2 are parallel per-item lists.
			String[] arrItemId1 = itemId1.split(";");
			String[] arrItemIndex1 = itemIndex1.split(";");
			String[] arrItemId2 = itemId2.split(";");
			String[] arrItemIndex2 = itemIndex2.split(";");
			
			
			List list1 = new ArrayList();
			List list2 = new ArrayList();
			// Each id in a group gets that group's index. Example: itemId1 "a~b;c" with itemIndex1
			// "1;2" gives ids [a,b,c] and orders [1,1,2].
			for(int i=0;i<arrItemIndex1.length;i++){
				String[] id = arrItemId1[i].split("~");
				for (int k = 0;k<id.length;k++) {
					list1.add(id[k]);
					list2.add(arrItemIndex1[i]);
				}
			}
			
			QcCriterionItemManager qcim = (QcCriterionItemManager)DefaultBeanFactory.getBean("qc.criterionItemManager");
			
			//更新指标类型排序值
			qcim.updateTypeOrder(list1.toArray(), list2.toArray());
			
			//指标项排序修改
			qcim.updateItemOrder(arrItemId2, arrItemIndex2);

			logger.info("ajax调用指标排序");
			
			try {
				reponse.setCharacterEncoding("GBK");
				// An empty body serves only as the Ajax acknowledgement.
				reponse.getWriter().write("");
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			return null;
		}

}
