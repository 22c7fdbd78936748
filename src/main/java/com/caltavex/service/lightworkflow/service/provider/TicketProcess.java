package com.caltavex.service.lightworkflow.service.provider;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;

import java.util.Map;

/**
 * <p>
 * Description:定义工单处理逻辑接口
 * </p>
 */
public interface TicketProcess {

	/**
	 * @param ticket
	 * @param parameter
	 * @throws LightworkflowException
	 */
    public void process(AbstractTicket ticket,Map parameter) throws LightworkflowException;
    
    /**是否忽略异常
     * @return true 继续执行，false停止执行
     */
    public boolean ignoreException();
    
    /**是否是前置处理，true工单流转前处理<br>
     * false工单流转后处理
     * * @return
     */
    public boolean isPreProess();
}
