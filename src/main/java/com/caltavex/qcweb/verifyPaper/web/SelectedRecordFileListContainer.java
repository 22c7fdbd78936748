/*
 * Holds, in one process-wide synchronized map keyed by session ID, the text each session last
 * saved together with the session itself. Loading the class starts a daemon thread that scans the
 * map every 100 ms while holding its lock. The thread invalidates each session that has been idle
 * past its positive max inactive interval and removes that session's entry. It also removes
 * entries whose session is already invalid. Callers reach the map through
 * getSelectedRecordFileListMap and put or get values on it directly.
 */
package com.caltavex.qcweb.verifyPaper.web;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * 功能：用于保存录音回放时，录音文件列表信息
 */
public class SelectedRecordFileListContainer {

	//保存被选中的录音文件的列表
	//Key为sessionID
	//Value是SelectedRecordFileListValue对象 
	private static final Map  selectedRecordFileListMap = 
		Collections.synchronizedMap( new HashMap() );
	
	//类初始化时启动Session回收线程
	static
	{
		//开始包含SessionRecycleManager的线程
		Thread threadSessionRecycle = new Thread( new SessionRecycleManager() );
		// Daemon status lets the JVM exit without stopping this endless loop.
		threadSessionRecycle.setDaemon( true );
		threadSessionRecycle.start();
	}
	
	/**
	 * 功能：
	 * <li>1、定期回收过期的会话及其对应的记录</li>
	 */
	private static class SessionRecycleManager implements Runnable
	{
		public void run()
		{
			SelectedRecordFileListValue srfv = null;
			HttpSession httpSession = null;
			Iterator itrKeys = null;
			long lngCurrTimeMillis = 0;
			String strSessionId = null;
			//不断地扫描SelectedRecordFileListContainer，并进行会话回收
			while( true )
			{
				//遍历同步Map时需持有其锁，防止并发修改
				synchronized( selectedRecordFileListMap )
				{
				//开始循环，所有key（session）Key进行回收
				if( ! selectedRecordFileListMap.isEmpty() )
				{
					itrKeys = selectedRecordFileListMap.keySet().iterator();
					while( itrKeys.hasNext() )
					{
						strSessionId = ( String )itrKeys.next();
						srfv = ( SelectedRecordFileListValue )selectedRecordFileListMap.
							get( strSessionId );
						if( srfv != null )
						{
							httpSession = srfv.getHttpSession();
							lngCurrTimeMillis = System.currentTimeMillis();
							try
							{
								//若增加的时间间隔大于HttpSession的maxInactiveInterval, 
								//表明此session已经没有意义，将其回收掉
								if( httpSession.getMaxInactiveInterval() > 0 &&
										( lngCurrTimeMillis - httpSession.getLastAccessedTime() ) 
										/ 1000 >= httpSession.getMaxInactiveInterval() )
								{
									//使会话失效
									httpSession.invalidate();
									//移除Iterator中Key对应的Entry
									itrKeys.remove();
									selectedRecordFileListMap.remove( strSessionId );
								}
							}
							catch( Exception ex )
							{
								//若httpSession已经失效，再次调用其方法将会抛出IllegalStateException
								//此时直接移除对应的记录
								if( ex instanceof IllegalStateException )
                                {
									//移除Iterator中Key对应的Entry
									itrKeys.remove();
									selectedRecordFileListMap.remove( strSessionId );
                                }
							}
						}
					}
				}
				}
				
				try {
					Thread.sleep( 100 );
				} catch (InterruptedException e) {
					// Restoring the interrupt flag and returning ends the recycler for good, since
					// the static block is the only place that starts it.
					Thread.currentThread().interrupt();
					return;
				}					
			}
		}
	}
	
	/**
	 * @return the selectedRecordFileListMap
	 */
	public static Map getSelectedRecordFileListMap() {
		// Returns the live shared map, not a copy, so callers' puts are seen by the recycler at
		// once; a caller that iterates the map must hold the same lock.
		return selectedRecordFileListMap;
	}
	
	/**
	 * 功能：保存选中的录音文件列表信息
	 */
	public static class SelectedRecordFileListValue
	{
		//所属的会话，会话过期后对应的记录被回收
		private HttpSession httpSession = null;
		//选中的录音文件列表信息
		private String strSelectedRecordFileList = "";

		/**
		 * @return the httpSession
		 */
		public HttpSession getHttpSession() {
			return httpSession;
		}

		/**
		 * @param httpSession the httpSession to set
		 */
		public void setHttpSession(HttpSession httpSession) {
			this.httpSession = httpSession;
		}

		public String getStrSelectedRecordFileList() {
			return strSelectedRecordFileList;
		}

		public void setStrSelectedRecordFileList(String strSelectedRecordFileList) {
			this.strSelectedRecordFileList = strSelectedRecordFileList;
		}
		
	}
	
	
}
