package com.caltavex.ecallcenter.hollydm.history.service;

import com.caltavex.ecallcenter.hollydm.service.model.VDMMediaOut;

/**      
 * <p>Title: 渠道虚拟出去媒体服务</p>         
 * <p>Description: </p> 
 */

public interface VDMOutMediaManager {
    public final static String BEAN_ID = "dm.vdmOutMediaManager";

    /**
     * 获取指定媒体方向西影媒体信息
     * 
     * @param mediaOutId
     * @return
     */
    public VDMMediaOut get(String mediaOutId);

    /**
     * 删除指定媒体方向的虚拟媒体表
     * 
     * @param mediaOutId
     */
    public void deleteMediaOut(String mediaOutId);
}
