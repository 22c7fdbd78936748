/*
 * Calls the GetLastInteractionIDByStation operation of the CallDiscovery SOAP service once, with
 * the arguments 1 and 6005, then prints how many values came back and the second one.
 */
package com.caltavex.qcweb.nice.test;

import java.net.MalformedURLException;
import java.net.URL;

import org.codehaus.xfire.client.Client;

public class ClientTest {
	
	public static void main(String[] args){
		try{
			String url = "http://" + System.getProperty("nice.host", "127.0.0.1:8003") + "/CallDiscovery?wsdl";
			Client client = new Client(new URL(url));	
			//客户端业务参数
			Object [] results = client.invoke("GetLastInteractionIDByStation", new Object[]{1,6005});    
			System.out.println("length="+results.length);
			Integer retValue = null;
			retValue = (Integer)results[1];
			System.out.println(results[1]);
			
		}catch(MalformedURLException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
