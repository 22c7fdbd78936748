/*
 * Supplies ticket ids as a TicketPK provider: each getTicketPk call draws the next id from
 * IDGenerator under the SHEET_TICKET_PK key, passing "-campaign" as the second argument.
 */
package com.caltavex.service.lightworkflow.init;

import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.lightworkflow.pk.TicketPK;

/**
 * 外呼活动工单id生成策略。生成规则：序列号 + "-campaign"
 * 
 */
public class CampaignPK implements TicketPK{

    public CampaignPK() {
    }

    public String getTicketPk() {
    	String ticketId = IDGenerator.getNext("SHEET_TICKET_PK" ,"-campaign");
		return ticketId;
	}
    


}
