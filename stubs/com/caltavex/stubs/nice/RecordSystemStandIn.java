package com.caltavex.stubs.nice;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.xfire.XFire;
import org.codehaus.xfire.aegis.AegisBindingProvider;
import org.codehaus.xfire.aegis.Holder;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;

/**
 * Stand-in for the recording system's interaction web service (not available here), published in
 * the application at /services/RecordSystem (setting NICE_WS_URL). The recording system numbers
 * each call it records at a station (switch and agent station); here {@link #record} is that
 * recording, and GetLastInteractionIDByStation answers the number of the station's last one:
 * result 0 and the number, or -1 and 0 when the station has recorded nothing.
 */
public class RecordSystemStandIn {

	private static final Map LAST = new HashMap();
	private static int lastId;

	/** Records a call at the station and returns its interaction number. */
	public static synchronized int record(int switchId, int station) {
		LAST.put(switchId + ":" + station, new Integer(++lastId));
		return lastId;
	}

	public int GetLastInteractionIDByStation(int iSwitchID, int iAgentID, Holder interactionID) {
		synchronized (RecordSystemStandIn.class) {
			Integer id = (Integer) LAST.get(iSwitchID + ":" + iAgentID);
			interactionID.setValue(id == null ? new Integer(0) : id);
			return id == null ? -1 : 0;
		}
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
