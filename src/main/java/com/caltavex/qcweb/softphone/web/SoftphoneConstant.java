/*
 * Holds the process-wide map from session id to HttpSession that SoftphoneAction and
 * GetMonitorAgentCodeServlet share, plus a daemon thread that evicts expired sessions from it. The
 * thread starts once, when the class is initialised, for example at the first
 * getMonitorAgentCodeMap call. It scans every 200 ms while holding the map's lock, so other map
 * calls wait during a scan.
 */
package com.caltavex.qcweb.softphone.web;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * web层可以使用的常量
 */
public class SoftphoneConstant {

	public static final String MONITOR_AGENT_CODE_KEY = "MonitorAgentCode"; 
	
	/**
	 * Session中存放MonitorAgentCode的容器
	 */
	private static final Map monitorAgentCodeMap = Collections
			.synchronizedMap(new HashMap());

	/**
	 * 启动静态后台线程检查Session容器中的Session是否可用
	 */
	static {
		Thread threadSessionRecycle = new Thread(new SessionRecycleManager());
		threadSessionRecycle.setDaemon(true);
		// As a daemon, this endless loop does not keep the JVM running at shutdown.
		threadSessionRecycle.start();
	}
	
	public static Map getMonitorAgentCodeMap() {
		return monitorAgentCodeMap;
	}
	
	private static class SessionRecycleManager implements Runnable {

		public void run() {
			while (true) {
				if (!monitorAgentCodeMap.isEmpty()) {
					// 遍历同步容器时需持有其锁
					synchronized (monitorAgentCodeMap) {
					Iterator itrKeys = monitorAgentCodeMap.keySet().iterator();
					while (itrKeys.hasNext()) {
						Object objKey = itrKeys.next();
						if (objKey != null) {
							Object objValue = monitorAgentCodeMap.get(objKey);
							if (objValue != null && 
									objValue instanceof HttpSession) {
								// An already invalidated session throws IllegalStateException from
								// its accessors, and such entries are removed through the
								// iterator; any other exception leaves the entry in place.
								try {
									long lngLastAccessedTime = 
										((HttpSession)objValue).getLastAccessedTime();
									long lngCurrentTime = System.currentTimeMillis();
									// Sessions with a non-positive interval are never expired
									// here. Example: with an interval of 1800 s and a last access
									// 1,800,400 ms ago, 1800 >= 1800 holds, so the session is
									// invalidated and dropped.
									if (((HttpSession)objValue).getMaxInactiveInterval() > 0 &&
											(lngCurrentTime - lngLastAccessedTime) / 1000 >= 
											((HttpSession)objValue).getMaxInactiveInterval()) {
										((HttpSession)objValue).invalidate();
										// 从Iterator循环中删除
										itrKeys.remove();
										// 从容器中移除
										monitorAgentCodeMap.remove(objKey);
									}
								} catch (Exception ex) {
									// 如果该Session已失效，则将其从容器中移除
									if (ex instanceof IllegalStateException) {
										// 从Iterator循环中删除
										itrKeys.remove();
										// 从容器中移除
										monitorAgentCodeMap.remove(objKey);
									}
								}
							}
						}
					}
					}
				}
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// An interrupt ends the scanning thread for good, and nothing here restarts
					// it.
					return;
				}
			}
		}
	}
}
