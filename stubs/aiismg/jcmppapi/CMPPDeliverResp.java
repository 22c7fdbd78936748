/* Stand-in for the CMPP SMS API class aiismg.jcmppapi.CMPPDeliverResp: one received message. */
package aiismg.jcmppapi;

public class CMPPDeliverResp {
	/** 49 ('1') marks a status report, anything else a message */
	public int nIsReply;
	public String sMsgID;
	public byte[] sSrcTermID;
	public byte[] sDestTermID;
	public byte[] sServiceID;
	public byte[] sMsgContent;
}
