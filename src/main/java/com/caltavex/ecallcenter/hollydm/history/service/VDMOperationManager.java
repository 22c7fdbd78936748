/*
 * Declares reading channel operation data: one VDMOperation by service ID, or a page filtered by
 * agent ID and channel.
 */
package com.caltavex.ecallcenter.hollydm.history.service;

import com.caltavex.ecallcenter.hollydm.service.model.VDMOperation;
import com.caltavex.framework.dao.support.VOResult;

/**      
 * <p>Title: 渠道操作信息业务接口</p>         
 * <p>Description: </p> 
 */

public interface VDMOperationManager {
    
    public final static String BEAN_ID = "dm.vdmOperationManager";
    
    public VDMOperation get(String serviceId);
    
    public VOResult queryCurrentByPage(String agentId, String channel,int beginPage, int pageSize);
}
