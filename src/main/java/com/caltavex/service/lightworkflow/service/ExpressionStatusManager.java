/*
 * Decides whether a ticket satisfies a status defined by an expression, returning true or false.
 */
package com.caltavex.service.lightworkflow.service;

import com.caltavex.service.lightworkflow.model.AbstractTicket;

public interface ExpressionStatusManager {
    /**
     * 
     * 判断工单是否满足表达式状态
     * 
     * @param ticket
     * @return
     */
    public boolean expressionValue(AbstractTicket ticket);
}
