/*
 * Runs as a ticket process step. When the request's dealType is DEAL, it deletes the channel
 * messages stored for the ticket under the ticket type, and for YgTicket instances it also clears
 * the deal advice. Any other deal type leaves the ticket unchanged.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.listener;

import com.caltavex.ecallcenter.bizness.sheet.lightworkflow.ticketmodel.YgTicket;
import com.caltavex.ecallcenter.hollycc.util.MessageUtil;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.provider.TicketProcess;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 删除座席工单沟通信息Class
 * 
 */
public class DeleteMessageListener implements TicketProcess {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.caltavex.service.lightworkflow.service.provider.TicketProcess#ignoreException
	 * ()
	 */
	public boolean ignoreException() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.lightworkflow.service.provider.TicketProcess#
	 * isPreProess()
	 */
	public boolean isPreProess() {
		return false;
	}

	/**
	 * 删除座席工单沟通信息
	 */
	public void process(AbstractTicket ticket, Map context)
			throws LightworkflowException {
		HttpServletRequest request = (HttpServletRequest) context
				.get("request");
		// The context must carry the HttpServletRequest under the key request; this read is
		// outside the try, so a missing request throws instead of being printed.
		String dealType = request.getParameter("dealType");
		try {
			if ("DEAL".equals(dealType)) {
				MessageUtil.deleteChannelMessage("ticket", ticket.getTicketId());
				if (ticket instanceof YgTicket) {
					YgTicket t = (YgTicket) ticket;
					t.setDealAdvise("");
				}
			}
		} catch (Exception e) {
			// Any failure in the deletion is printed and swallowed, so process returns normally
			// without raising a LightworkflowException.
			e.printStackTrace();
		}
	}

}
