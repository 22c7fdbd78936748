package com.caltavex.service.lightworkflow.service.provider;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;

/**
 * <p>
 * Description:定义工单流转选择逻辑接口
 * </p>
 */
public interface TicketSwitch {
	/**流转到下一个阶段时计算出下一个阶段编号:仅仅针对默认阶段流程.
	 *自定义阶段肯定定义在action中.<br>
	 * 根据ticket的相关字段来确定下一个阶段
	 * @param ticket
	 * @return String 阶段编号
	 * @throws LightworkflowException
	 */
	public String process(AbstractTicket ticket) throws LightworkflowException ;
	
	
	
}
