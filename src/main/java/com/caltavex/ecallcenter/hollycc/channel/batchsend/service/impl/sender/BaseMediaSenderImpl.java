/*
 * Implements readyToSend, sendMedia and extractException with empty bodies, so a channel sender
 * overrides only what it needs. The email, fax and SMS senders override sendMedia and call this
 * empty version first.
 */
package com.caltavex.ecallcenter.hollycc.channel.batchsend.service.impl.sender;

import com.caltavex.ecallcenter.hollycc.channel.batchsend.service.MediaSender;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

public class BaseMediaSenderImpl implements MediaSender{
	
	public BaseMediaSenderImpl(){
		
	}
	
	public void readyToSend(HttpServletRequest request) {
	}
	
	public void sendMedia(Map customerMap, ActionForm form, HttpServletRequest request) {
	}
	
	public void extractException() {
	}
	
}
