/*
 * Manages outbound multimedia task records (MediaOut) and their email templates through the query,
 * get, update and save methods inherited from CommonManagerImpl. The batch dispatch, cancel and
 * resend methods share one path. Each one escapes and quotes the ids into the in-list of an entity
 * query, loads the matching tasks, keeps only those that MOStatusOperationJudge.permit allows for
 * that operation, changes their fields, and saves them together with saveOrUpdateAll. Ids with no
 * row, or whose status forbids the operation, are skipped without an error. queryMediaOut turns a
 * condition map into a where clause and pages the results by descending taskId.
 */
package com.caltavex.ecallcenter.hollycc.mediaout.service.impl;

import com.caltavex.ecallcenter.hollycc.common.commonmanager.impl.CommonManagerImpl;
import com.caltavex.ecallcenter.hollycc.exception.BusinessException;
import com.caltavex.ecallcenter.hollycc.mediaout.model.MediaOut;
import com.caltavex.ecallcenter.hollycc.mediaout.model.MediaOutEmailModule;
import com.caltavex.ecallcenter.hollycc.mediaout.persist.MediaOutDAO;
import com.caltavex.ecallcenter.hollycc.mediaout.service.MediaOutManager;
import com.caltavex.ecallcenter.hollycc.mediaout.util.MOStatusOperationJudge;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.ecallcenter.hollycc.util.UtilTools;
import com.caltavex.framework.dao.support.VOResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.BeanUtils;

/**
 * <p>Description: 多媒体外呼任务的管理类实现类</p>
 * <p>Description: 提供有关多媒体外呼的</p>
 */
public class MediaOutManagerImpl extends CommonManagerImpl implements MediaOutManager {


    /**
     * 多媒体外呼业务任务DAO
     */
	private MediaOutDAO mediaOutDAO = null;




	public MediaOutDAO getMediaOutDAO() {
		return mediaOutDAO;
	}

	public void setMediaOutDAO(MediaOutDAO mediaOutDAO) {
		this.mediaOutDAO = mediaOutDAO;
	}

	/**
     * 分页查询多媒体外呼任务
     * @param condition Map<String,Map>类型<br>格式如：<br><li>key为字段名field,value为Map,Map内容如下</li><br><li>{"type":"Date","opt":"ge","value":"2009-01-01",}</li>
     * <li>{"type":"Date","opt":"le","value":"2009-01-01",}</li><li>{"type":"number","opt":"eq","value":"2334",}</li>
     * <li>{"type":"String","opt":"like","value":"%张三%",}</li><br>def=定义为空<br>type=类型如，Date、number、String<br>opt如以下多种，<br> ge eq le ne like notlike<br>value在操作符为like情况下使用通配符%.
     * @param beginpage int型 <br>起始页号
     * @param pagesize int型 <br>每页笔数
     * @return VOResult
     * @throws BusinessException
     */
	public VOResult queryMediaOut(Map condition,int beginpage,int pagesize)throws BusinessException{
		// The query names the mapped entity and its properties rather than a table, and it runs
		// through the inherited paging query.
		StringBuffer sb = new StringBuffer("select t from MediaOut as t");
		if(condition != null){
			// A null map, or a blank clause from UtilTools.getQuerySQL, leaves the where clause
			// out, so every task is paged.
			String conSql = UtilTools.getQuerySQL(condition);
			if(conSql != null && conSql.trim().length() >0){
				sb.append(" where ").append(conSql);
			}
		}
		// The order is fixed before paging, so page 1 holds the highest taskId values.
		sb.append(" order by t.taskId desc");
		return super.query(sb.toString(),beginpage,pagesize);
	}
	
	/**
     * 批量分发或重新分发多媒体外呼任务
     * @param objpks <code>String[]</code>实体ID
     * @param sendedModel <code>String</code><BR>分发方式
     * @param sendTarget <code>String</code><BR>分发参数，代理或技能组ID
     * @param taskState <code>String</code><BR>设置为何种状态
     * @param isRedispatch <code>boolean</code><BR>是否重新分发
     * @throws BusinessException 
     */
	public void batchDispatchMediaOut(String[] objpks,String sendedModel,String sendTarget,String taskState,boolean isRedispatch) throws BusinessException{
		// The in-list is built by hand: the ids {"a", "b'c"} become in ('a','b''c'), with each
		// single quote doubled so that it stays inside its literal.
		StringBuffer sb = new StringBuffer(" from MediaOut t where t.taskId in (");
		for(int i=0;i<objpks.length;i++){
			// 转义单引号，避免拼接查询语句时被注入
			String objpk = String.valueOf(objpks[i]).replace("'", "''");
			// A comma follows every id except the last. A null array element becomes the literal
			// text 'null' through String.valueOf.
			if(i < objpks.length-1)
				sb.append("'").append(objpk).append("',");
			else
				sb.append("'").append(objpk).append("'");
		}
		sb.append(")");
		List theList = super.query(sb.toString());
		Collection coll = new ArrayList();
		if(theList != null && theList.size() >0){
			Iterator it = theList.iterator();
			MediaOut mediaOut = null;
			while(it.hasNext()){
				mediaOut = (MediaOut)it.next();
				// isRedispatch picks which permission is checked: a CC_TASKSTATUS_WAITDISPATCH
				// task passes only on first dispatch, and a CC_TASKSTATUS_WAITROUT task whose
				// routes have reached retrys passes only on redispatch.
				if((!isRedispatch && MOStatusOperationJudge.permit(mediaOut,MOStatusOperationJudge.OPERATION_DISPATCH))
					|| (isRedispatch && MOStatusOperationJudge.permit(mediaOut,MOStatusOperationJudge.OPERATION_REDISPATCH))){
					// 重新分发——需清空原始路由及坐席信息
					mediaOut.setDispatchMode(sendedModel);
					mediaOut.setDispatchee(sendTarget);
					mediaOut.setTaskStatus(taskState);
					// 需用最新设置的最大外呼次数赋值
					mediaOut.setRetrys(SysParamUtil.getSysParam("MEDIA_MAX_RETRY"));
					// Retrys is reloaded from MEDIA_MAX_RETRY and routes restarts at "0", so the
					// judge's routes >= retrys test fails again until routing has been retried
					// that many times. With retrys "3", routes must reach 3 before the next
					// redispatch is allowed.
					mediaOut.setRoutes("0");
					coll.add(mediaOut);
				}
			}
		}
		// This runs even when no task qualified, in which case the collection is empty.
		super.saveOrUpdateAll(coll);
	}
	
	public void batchDeleteMediaOut(String[] objpks) throws BusinessException{
		
	}
	public void delete(String id)throws BusinessException{
		// The task is loaded first, so an unknown id is a no-op rather than an error.
		Object obj = get(id);
		if(obj != null){
			super.delete(obj);
		}
	}
	
	/**
     * 批量设置多媒体外呼任务为“应用取消”
     * @param objpks <code>String[]</code>实体ID
     * @throws BusinessException 
     */
	public void batchCancelMediaOut(String[] objpks) throws BusinessException{
		StringBuffer sb = new StringBuffer(" from MediaOut t where t.taskId in (");
		for(int i=0;i<objpks.length;i++){
			// 转义单引号，避免拼接查询语句时被注入
			String objpk = String.valueOf(objpks[i]).replace("'", "''");
			if(i < objpks.length-1)
				sb.append("'").append(objpk).append("',");
			else
				sb.append("'").append(objpk).append("'");
		}
		sb.append(")");
		List theList = super.query(sb.toString());
		Collection coll = new ArrayList();
		if(theList != null && theList.size() >0){
			Iterator it = theList.iterator();
			MediaOut mediaOut = null;
			while(it.hasNext()){
				mediaOut = (MediaOut)it.next();
				// The judge grants cancel to a waiting-dispatch task past its plan end, to a
				// waiting-route task whose routes are used up, and to a
				// CC_TASKSTATUS_OVERTIMECANEL task. Tasks that are not granted cancel are left
				// untouched.
				if(MOStatusOperationJudge.permit(mediaOut,MOStatusOperationJudge.OPERATION_CANCEL)){
				// 取消成功，设置为“应用取消”	
					mediaOut.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_APPCANCEL"));
					coll.add(mediaOut);
				}
			}
		}
		super.saveOrUpdateAll(coll);
	}
	
	/**
     * 批量设置多媒体外呼任务为“重新发送”
     * @param objpks <code>String[]</code>实体ID
     * @throws BusinessException 
     */
	public void batchResendMediaOut(String[] objpks) throws BusinessException{
		StringBuffer sb = new StringBuffer(" from MediaOut t where t.taskId in (");
		for(int i=0;i<objpks.length;i++){
			// 转义单引号，避免拼接查询语句时被注入
			String objpk = String.valueOf(objpks[i]).replace("'", "''");
			if(i < objpks.length-1)
				sb.append("'").append(objpk).append("',");
			else
				sb.append("'").append(objpk).append("'");
		}
		sb.append(")");
		List theList = super.query(sb.toString());
		Collection coll = new ArrayList();
		if(theList != null && theList.size() >0){
			Iterator it = theList.iterator();
			MediaOut mediaOut = null;
			while(it.hasNext()){
				mediaOut = (MediaOut)it.next();
				// Of the statuses the judge checks, only CC_TASKSTATUS_OVERSENDTIMES grants
				// resend.
				if(MOStatusOperationJudge.permit(mediaOut,MOStatusOperationJudge.OPERATION_RESEND)){
					// 重新发送——需清空之前的最大外呼次数、已经发送次数、外呼开始及结束时间
					mediaOut.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND"));
					mediaOut.setCurrentSends("0");// 已经发送次数
					// The send limit is read again from MEDIA_MAX_SEND, so a changed system
					// parameter applies to the resent task.
					mediaOut.setMaxSends(SysParamUtil.getSysParam("MEDIA_MAX_SEND"));// 最大外呼次数
					mediaOut.setRealBeginTime(null);//实际外呼开始时间
					mediaOut.setRealEndTime(null);// 实际外呼结束时间
					coll.add(mediaOut);
				}
			}
		}
		super.saveOrUpdateAll(coll);
	}
	/**
     * 更改任务状态
     * @param taskId <code>String</code><BR>
     * @param taskStatus <code>String</code><BR>
     * @throws BusinessException 
     */
	public void updateTaskStatus(String taskId,String taskStatus) throws BusinessException{
		// The status is set directly, with no permission check; an unknown id does nothing.
		MediaOut theMediaOut = get(taskId);
		if(theMediaOut != null){
			theMediaOut.setTaskStatus(taskStatus);
			super.update(theMediaOut);
		}
	}
	
	/**
     * 批量添加多媒体任务
     * @param list <code>Collection</code><BR>
     * @throws BusinessException 
     */
	public void batchAddMediaOut(Collection list) throws BusinessException{
		// The collection is passed to saveOrUpdateAll as it is, with no status or field checks
		// here.
		super.saveOrUpdateAll(list);
	}
	
	/**
     * 批量添加多媒体任务id和主叫
     * @param Obj <code>MediaOut</code><BR>
     * @throws BusinessException 
     */
	public void batchAddMediaOutToCustomers(MediaOut Obj ,Map customerIdandToNo) throws BusinessException{
		// Each map key is a customer number and its value is the called number. A map with two
		// entries yields two new tasks, each a copy of Obj that differs only in customer number,
		// called number and task id.
		Set theset = customerIdandToNo.keySet();
		Iterator ite = theset.iterator();
		while(ite.hasNext()){
			MediaOut theout = new MediaOut();
			// Spring's BeanUtils.copyProperties copies the matching properties from Obj into the
			// new task, so Obj itself is left unchanged.
			BeanUtils.copyProperties(Obj, theout);
			String customerNo = (String)ite.next();
			theout.setCustomerNo(customerNo);
			theout.setCalledNo((String)customerIdandToNo.get(customerNo));
			theout.setTaskId();
			// 新任务带着刚取的主键，saveOrUpdate会当作已有记录去更新，故逐条新增
			super.add(theout);
		}
	}
	/**
     * 根据ID取得多媒体外呼任务
     * @param id <code>String</code><BR>字段ID值
     * @throws BusinessException 
     */
	public MediaOut get(String id) throws BusinessException{
		// The inherited get looks the record up by entity class and id; the result is cast to
		// MediaOut.
		return (MediaOut)super.get(MediaOut.class, id);
	}
	
	/**
     * 根据ID取得多媒体模板
     * @param id <code>String</code><BR>字段ID值
     * @throws BusinessException 
     */
	public MediaOutEmailModule getEmailModule(String id) throws BusinessException{
		return (MediaOutEmailModule)super.get(MediaOutEmailModule.class, id);
	}
	
	/**
     * 查询所有多媒体模板，按创建时间倒序
     * @throws BusinessException 
     */
	public List queryAllMediaOutModule() throws BusinessException{
		// Every template is returned, with no paging, newest createTime first.
		String searchMediaOutSql = "from MediaOutEmailModule t order by t.createTime desc";
		return super.query(searchMediaOutSql);
	}
}
