/*
 * Single-method callback that performs an action for a quota policy.
 */
package com.caltavex.ecallcenter.hollydm.policy.service;

import com.caltavex.ecallcenter.hollydm.policy.model.DMQuotaPolicy;

/**
 * 配额满足条件后所需要执行动作的接口
 * 
 */

public interface QuotaActionExecutor {
    public void execute(DMQuotaPolicy policy);
}
