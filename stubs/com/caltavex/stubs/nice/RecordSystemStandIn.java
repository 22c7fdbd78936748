package com.caltavex.stubs.nice;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.codehaus.xfire.XFire;
import org.codehaus.xfire.aegis.AegisBindingProvider;
import org.codehaus.xfire.aegis.Holder;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;
import org.springframework.jdbc.core.JdbcTemplate;

import com.caltavex.framework.DefaultBeanFactory;

/**
 * Stand-in for the recording system's interaction web service (not available here), published in
 * the application at /services/RecordSystem (setting NICE_WS_URL). The recording system knows the
 * calls recorded at each station (switch and agent station); here those are the recordings reported
 * to the program (CCBarService.addRecord, QualityRecordWS), kept in TBL_QUALITY_RECORD with their
 * interaction number as ACCEPT_CALL_ID and the station as EXTENTION_NO. GetLastInteractionIDByStation
 * answers the number of the station's last one: result 0 and the number, or -1 and 0 when the
 * station has recorded nothing.
 */
public class RecordSystemStandIn {

	public int GetLastInteractionIDByStation(int iSwitchID, int iAgentID, Holder interactionID) {
		List rows = new JdbcTemplate((DataSource) DefaultBeanFactory.getBean("dataSource")).queryForList(
				"select ACCEPT_CALL_ID from TBL_QUALITY_RECORD where EXTENTION_NO = ? and (SWITCH_ID is null or SWITCH_ID = ?)"
						+ " order by START_TIME desc", new Object[] { String.valueOf(iAgentID), String.valueOf(iSwitchID) });
		for (int i = 0; i < rows.size(); i++) {
			try {
				interactionID.setValue(Integer.valueOf((String) ((Map) rows.get(i)).get("ACCEPT_CALL_ID")));
				return 0;
			} catch (NumberFormatException notAnInteractionNumber) {
			}
		}
		interactionID.setValue(new Integer(0));
		return -1;
	}

	/** Publishes Holder parameters as outputs, so the reply carries the result and the number. */
	public static class ServiceFactory extends ObjectServiceFactory {
		public ServiceFactory(XFire xfire) {
			super(xfire.getTransportManager(), new AegisBindingProvider());
		}

		protected boolean isOutParam(Method method, int j) {
			return j < 0 || method.getParameterTypes()[j] == Holder.class;
		}

		protected boolean isInParam(Method method, int j) {
			return j >= 0 && method.getParameterTypes()[j] != Holder.class;
		}
	}
}
