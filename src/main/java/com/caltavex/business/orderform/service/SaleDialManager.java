/*
 * Declares the outbound sales dial service, which records a dial from five ids and lists dials by
 * ticket and project.
 */
package com.caltavex.business.orderform.service;

import java.util.List;

/**
 * @use 销售外拨 
 */
public interface SaleDialManager {
     String BEAN_ID = "business.saleOutDial";

		void addSaleDial(String sampleId, String taskId,
				String customerId, String ticketId, String projectId);

		List querySaleDial(String ticketId, String projectId);

}
