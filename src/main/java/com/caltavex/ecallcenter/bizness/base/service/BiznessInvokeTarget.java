package com.caltavex.ecallcenter.bizness.base.service;

import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.service.system.exception.BusinessException;

/**
 * 业务调用入口接口类。
 *
 */
public interface BiznessInvokeTarget
{
    /**
     * 通过业务受理组件调用业务系统进行业务的受理。
     *
     * @param context 业务参数
     * @throws BusinessException
     */
    public void acceptInvoke(CallContext context) throws BusinessException;

    /**
     * 通过业务查询组件调用业务系统进行信息的查询。
     *
     * @param context 业务参数
     * @throws BusinessException
     */
    public void queryInvoke(CallContext context) throws BusinessException;

    /**
     * 通过业务详细组件调用业务系统进行详细信息的查询。
     *
     * @param context 业务参数
     * @throws BusinessException
     */
    public void detailInvoke(CallContext context) throws BusinessException;
}
