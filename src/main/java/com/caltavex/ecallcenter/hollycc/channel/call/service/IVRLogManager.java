/*
 * Service contract for paged IVR log queries filtered by a map of conditions. It is registered
 * under BEAN_ID and reports failures with BusinessException.
 */
package com.caltavex.ecallcenter.hollycc.channel.call.service;

import com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager;
import com.caltavex.ecallcenter.hollycc.exception.BusinessException;
import com.caltavex.framework.dao.support.VOResult;

import java.util.Map;

/**
 * 功能：IVRLog管理接口
 */
public interface IVRLogManager extends CommonManager{
    
    public static final String BEAN_ID = "IVRLogManager";

    
    public VOResult queryIVRLog(Map where,int beginPage,int pageSize) throws BusinessException;
}
