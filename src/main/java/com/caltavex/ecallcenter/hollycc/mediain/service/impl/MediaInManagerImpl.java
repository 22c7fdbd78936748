/*
 * Implements the multimedia work-order manager on top of the inherited CommonManagerImpl query,
 * get and save methods, building query strings over the MediaIn entity. Dispatch and cancel share
 * one path. They build an in-list from the given keys and load the matching records. They ask
 * MIStatusOperationJudge whether each record's current status allows the operation, change only
 * the allowed records and write them back in a single saveOrUpdateAll call. Records whose status
 * does not allow the operation, and keys with no record, are left untouched without any error.
 */
package com.caltavex.ecallcenter.hollycc.mediain.service.impl;

import com.caltavex.ecallcenter.hollycc.common.commonmanager.impl.CommonManagerImpl;
import com.caltavex.ecallcenter.hollycc.exception.BusinessException;
import com.caltavex.ecallcenter.hollycc.mediain.model.MediaIn;
import com.caltavex.ecallcenter.hollycc.mediain.persist.MediaInDAO;
import com.caltavex.ecallcenter.hollycc.mediain.service.MediaInManager;
import com.caltavex.ecallcenter.hollycc.mediain.util.MIStatusOperationJudge;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.ecallcenter.hollycc.util.UtilTools;
import com.caltavex.framework.dao.support.VOResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Function: 工作箱- 多媒体工单管理实现类
 * 
 */
public class MediaInManagerImpl  extends CommonManagerImpl implements MediaInManager {
	private MediaInDAO mediaInDAO = null;

	public MediaInDAO getMediaInDAO() {
		return mediaInDAO;
	}

	public void setMediaInDAO(MediaInDAO mediaInDAO) {
		this.mediaInDAO = mediaInDAO;
	}
    

    /**
     * @see com.caltavex.ecallcenter.hollycc.mediain.service.MediaInManager#queryMediaIn(java.util.Map, int, int)
     */
	@SuppressWarnings("rawtypes")
	public VOResult queryMediaIn(Map condition, int beginpage, int pagesize)  throws BusinessException {
		StringBuffer sb = new StringBuffer("select t from MediaIn  t");
    	if (condition != null) {
    		String conSql = UtilTools.getQuerySQL(condition);
    		// A null map, or a condition string that is blank after trimming, yields no where
    		// clause, so every MediaIn record is queried.
    		if (conSql != null && conSql.trim().length() > 0) {
    			sb.append(" where ").append(conSql);
    		}
    	}
    	// A fixed order by taskId descending keeps page boundaries consistent between successive
    	// calls to the paged query.
    	sb.append(" order by t.taskId desc");
        return super.query(sb.toString(), beginpage, pagesize);
	}


    /**
     * Function: 批量派发/重派多媒体工单
     * 
     * @param objpks        -主键数组
     * @param sendedModel   -派发方式(0:用户，1:技能组)
     * @param sendTarget    -派发对象(无需分隔，一次派发一个坐席或一个技能组)
     * @param taskState     -任务状态
     * @param isRedispatch  -是否重派
     */
    @SuppressWarnings("unchecked")
    public void batchDispatchMediaIn(String[] objpks, String sendedModel,
                                     String sendTarget, String taskState, boolean isRedispatch) throws BusinessException  {
        StringBuffer sb = new StringBuffer(" from MediaIn t where t.taskId in (");

        // 主键中的单引号转义，防止拼接查询语句被注入
        for (int i = 0; i < objpks.length; i++) {
            // Every key but the last gets a trailing comma. For example, keys a and b'c produce
            // ('a','b''c'). String.valueOf turns a null key into the text null.
            if (i < objpks.length - 1) {
                sb.append("'").append(String.valueOf(objpks[i]).replace("'", "''")).append("',");
            } else {
                sb.append("'").append(String.valueOf(objpks[i]).replace("'", "''")).append("'");
            }
        }

        sb.append(")");
        List<MediaIn> theList = super.query(sb.toString());
        Collection<MediaIn> coll = new ArrayList<MediaIn>();
        if (theList != null && theList.size() > 0) {
            Iterator<MediaIn> it = theList.iterator();
            MediaIn mediaIn = null;
            while (it.hasNext()) {
            	mediaIn = it.next();

                // isRedispatch picks which rule applies. A fresh dispatch needs the dispatch
                // permission and a redispatch needs the redispatch permission; records failing the
                // chosen rule are skipped.
                if (((!isRedispatch) && MIStatusOperationJudge.permit(mediaIn, MIStatusOperationJudge.OPERATION_DISPATCH)) ||
                    (isRedispatch && MIStatusOperationJudge.permit(mediaIn, MIStatusOperationJudge.OPERATION_REDISPATCH))
                ) {
                	// The retry budget is reset from the MEDIA_MAX_RETRY system parameter and
                	// routes is reset to 0 below. MIStatusOperationJudge lets a waiting-to-route
                	// record be redispatched only once routes reaches retrys, so with a budget of
                	// 3 the record becomes redispatchable again only after routes climbs back to
                	// 3.
                	mediaIn.setRetrys(SysParamUtil.getSysParam("MEDIA_MAX_RETRY"));

                	mediaIn.setRoutes("0");
                	mediaIn.setDispatchMode(sendedModel);
                	mediaIn.setDispatchee(sendTarget);
                	mediaIn.setTaskStatus(taskState);
                	// Clearing the agent time also affects MIStatusOperationJudge, whose
                	// waiting-to-deal timeout is measured from this time and is skipped while it
                	// is blank.
                	mediaIn.setToAgentTime(null);
                	mediaIn.setTransUser(null);
                	coll.add(mediaIn);
                }
            }
        }

        // Called even when no record qualified, in which case an empty collection is passed.
        super.saveOrUpdateAll(coll);
    }

    /**
     * Function: 批量删除多媒体工单
     * 
     * @param objpks          -主键数组
     */
    public void batchDeleteMediaIn(String[] objpks) throws BusinessException  {
    }

    /**
     * 
     * 
     * @param id -主键
     */
    public void delete(String id) throws BusinessException {
        // An id with no matching record is ignored rather than reported.
        Object obj = get(id);
        if (obj != null) {
            super.delete(obj);
        }
    }

    /**
     * @see com.caltavex.ecallcenter.hollycc.mediain.service.MediaInManager#batchCancelMediaIn(String[])
     */
    @SuppressWarnings("unchecked")
    public void batchCancelMediaIn(String[] objpks) throws BusinessException  {
        StringBuffer sb = new StringBuffer(" from MediaIn t where t.taskId in (");

        // 主键中的单引号转义，防止拼接查询语句被注入
        for (int i = 0; i < objpks.length; i++) {
            if (i < objpks.length - 1) {
                sb.append("'").append(String.valueOf(objpks[i]).replace("'", "''")).append("',");
            } else {
                sb.append("'").append(String.valueOf(objpks[i]).replace("'", "''")).append("'");
            }
        }

        sb.append(")");
        List<MediaIn> theList = super.query(sb.toString());
        Collection<MediaIn> coll = new ArrayList<MediaIn>();
        if (theList != null && theList.size() > 0) {
            Iterator<MediaIn> it = theList.iterator();
            MediaIn media = null;
            while (it.hasNext()) {
            		media = it.next();
                if (MIStatusOperationJudge.permit(media, MIStatusOperationJudge.OPERATION_CANCEL)) {
                	// Cancelled records take the status configured under CC_TASKSTATUS_APPCANCEL.
                	// MIStatusOperationJudge grants cancel only to waiting-to-route records whose
                	// routes reached retrys, or to waiting-to-deal records past their time limit.
                	media.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_APPCANCEL"));
                	coll.add(media);
                }
            }
        }

        super.saveOrUpdateAll(coll);
    }

    /**
     * Function: 更新多媒体工单的任务状态
     * 
     * @param taskId        -工单主键
     * @param taskStatus    -工单状态
     */
    public void updateTaskStatus(String taskId, String taskStatus) throws BusinessException  {
        // The new status is written as given, without consulting MIStatusOperationJudge, and a
        // missing record is skipped.
        MediaIn theMediaIn = get(taskId);
        if (theMediaIn != null) {
        	theMediaIn.setTaskStatus(taskStatus);
        	super.update(theMediaIn);
        }
    }

    /**
     * Function: 批量保存数据到多媒体工单表中
     * 
     * @param emails -保存的数据
     */
    public void batchAddMediaIn(Collection emails ) throws BusinessException  {
        // The collection is handed on unchanged to the inherited batch save, so its elements are
        // persisted as they are.
        super.saveOrUpdateAll(emails);
    }

    public MediaIn get(String id) throws BusinessException {
        // Loads by primary key through the inherited get, using the MediaIn class, and casts the
        // result.
        return (MediaIn) super.get(MediaIn.class, id);
    }
}
