/*
 * Sends playback and save requests for a recorded call to the recording tool, using host, port,
 * credentials and target directory read from ConstantConfig on every call. playCall and saveCall
 * each hand the work to a new NiceRecordUtil and return any error text instead of throwing.
 * getInteractionID asks a web service for the latest interaction id of a switch and agent, and
 * gives null on any failure.
 */
package com.caltavex.qcweb.nice.util;

import com.caltavex.service.util.ConstantConfig;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.codehaus.xfire.client.Client;

public class ListenRecordService {
	
	/**
	 * 播放录音
	 * @param callId 接触识别码
	 * @param siteId 网点编码
	 * @param userId 用户编码
	 */
	public  String playCall(String callId,String siteId,String userId){
		// Stays empty on success, so the caller gets an empty string when the tool started and the
		// exception message otherwise.
		StringBuffer msg=new StringBuffer();
		
		String hostName=ConstantConfig.getProperty("HOST_NAME");
		String hostPort=ConstantConfig.getProperty("HOST_PORT");
		String userName=ConstantConfig.getProperty("NICE_USERNAME");
		String password=ConstantConfig.getProperty("NICE_PASSWORD");
		
		try{	
			NiceRecordUtil nr=new NiceRecordUtil();
			nr.playCall(hostName, hostPort, userName, password, callId, userId, siteId);
		}catch(IOException ex){
			ex.printStackTrace();
			msg.append(ex.getMessage());
		}catch(Exception ex){
			ex.printStackTrace();
			msg.append(ex.getMessage());
		}
		return msg.toString();
	}
	

	
	/**
	 * 保存录音
	 * @param callId 接触识别码
	 * @param siteId 网点编码
	 * @param userId 用户编码
	 * @return String
	 */
	public  String saveCall(String callId,String siteId,String userId){
		StringBuffer msg=new StringBuffer();
		String hostName=ConstantConfig.getProperty("HOST_NAME");
		String hostPort=ConstantConfig.getProperty("HOST_PORT");
		String userName=ConstantConfig.getProperty("NICE_USERNAME");
		String password=ConstantConfig.getProperty("NICE_PASSWORD");
		String recordDir=ConstantConfig.getProperty("RECORD_DIR");
		try{
			
			NiceRecordUtil nr=new NiceRecordUtil();
			// The returned buffer replaces msg, so on success the result is "1^" followed by the
			// directory: recordDir D:\rec gives "1^D:\rec". On failure the append below is skipped
			// and only the exception message is returned.
			msg=nr.saveCall(hostName, hostPort, userName, password, recordDir, "", callId, userId, siteId);
			msg.append("1^"+recordDir);
		}catch(IOException ex){
			ex.printStackTrace();
			msg.append(ex.getMessage());
		}catch(Exception ex){
			ex.printStackTrace();
			msg.append(ex.getMessage());
		}
		return (msg.toString());
	}

	public Integer getInteractionID(String iSwitchID,String iAgentID){
		Integer retValue = null;
		Client client = null;
		try {
			// A non-numeric switch or agent id throws NumberFormatException here, which the
			// generic catch logs, and the result stays null.
			int iSwitchIDInt = Integer.parseInt(iSwitchID);
			int iagentIDInt = Integer.parseInt(iAgentID);
			String url = ConstantConfig.getProperty("NICE_WS_URL");
			// 等待录音系统生成接触记录
			Thread.sleep(3000);
			client = new Client(new URL(url));
			Object[] results = client.invoke("GetLastInteractionIDByStation", new Object[]{iSwitchIDInt,iagentIDInt});
			// Only the second element of the reply is read and cast. A shorter reply, or a
			// non-Integer in that slot, ends in the generic catch with a null result.
			retValue = (Integer) results[1];
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			// Restores the interrupt flag so code further up can still see that the thread was
			// interrupted.
			Thread.currentThread().interrupt();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (client != null) {
				client.close();
			}
		}
		return retValue;
	}
	
	
	
	
	
}
