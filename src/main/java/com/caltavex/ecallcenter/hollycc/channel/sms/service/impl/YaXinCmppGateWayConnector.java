/*
 * Sends and receives SMS through a CMPP client handle, with behaviour driven by string properties
 * set through setFeacture. initGateWay creates the handle and turns three configured file names
 * into absolute paths under the classpath root; createNewConnection then initializes the handle
 * from the configuration file. Single sends pass fixed-width, zero-padded byte fields and report
 * their result straight to the callback. Batch sends write the recipient numbers to a temporary
 * file, then read a tab-separated result file to report each recipient's outcome against its task
 * id. receiveSms polls for deliveries up to a given count and forwards each message, split into
 * 1000-character pieces, to the callback.
 */
package com.caltavex.ecallcenter.hollycc.channel.sms.service.impl;

import aiismg.jcmppapi.CMPPAPI;
import aiismg.jcmppapi.CMPPDeliverResp;

import com.caltavex.ecallcenter.hollycc.channel.sms.service.SmsCallBack;
import com.caltavex.ecallcenter.hollycc.channel.sms.service.SmsGateWayConnector;
import com.caltavex.service.system.exception.BusinessException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 亚信移动短信
 */
public class YaXinCmppGateWayConnector implements SmsGateWayConnector {
	public static final Log log = LogFactory.getLog(YaXinCmppGateWayConnector.class);

	/**
	 * Created in initGateWay; every send, receive and connect call goes through it, so initGateWay
	 * must run first.
	 */
	private CMPPAPI handle = null;

	/**
	 * Holds every setting by name, including the absolute file paths that initGateWay writes back.
	 */
	private Properties properties = new Properties();

	public String getGateWayDescripton() {
		return "亚信Cmpp短信收发实现";
	}

	/**
	 * Puts the value straight into the properties, so a later call with the same name replaces the
	 * earlier value.
	 */
	public void setFeacture(String feactureName, Object value) {
		properties.put(feactureName, value);
	}

	/**
	 * 全角转成半角
	 */
	private String fullAngleToHalfAngle(String content) {
		String retStr = "";
		String tempStr = "";
		byte[] b = null;
		for (int i = 0; i < content.length(); i++) {
			try {
				tempStr = content.substring(i, i + 1);

				// The "unicode" charset yields a 2-byte byte-order mark followed by the big-endian
				// UTF-16 code unit, so b[2] and b[3] are the high and low bytes of the character.
				b = tempStr.getBytes("unicode");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Full-width U+FF01 to U+FF5E maps to ASCII U+0021 to U+007E: e.g. full-width 'Ａ'
			// U+FF21 has low byte 0x21, plus 32 gives 0x41, and clearing the high byte gives 'A'.
			if (b[2] == -1 && b[3] >= 1 && b[3] <= 0x5E) {
				b[3] = (byte) (b[3] + 32);
				b[2] = 0;
				try {
					retStr = retStr + new String(b, "unicode");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				retStr = retStr + tempStr;
			}
		}
		return retStr;
	}

	/*
	 * 发送单个接收者的短信
	 */
	public void sendSingleTerminalNoSms(String taskId, String sourceTermNo, String terminalTermNo, String smsContent, Map extendParam,
			SmsCallBack sendCallBack) throws BusinessException {
		// Every value is read on each call; needReply, msgLevel, msgFormat, feeType and feeCode
		// are dereferenced without null checks, so each must be configured.
		String needReply = properties.getProperty("needReply");
		String msgLevel = properties.getProperty("msgLevel");
		String msgFormat = properties.getProperty("msgFormat");
		String feeType = properties.getProperty("feeType");
		String feeCode = properties.getProperty("feeCode");
		String validTime = properties.getProperty("validTime");
		String atTime = properties.getProperty("atTime");
		String feeUserType = properties.getProperty("feeUserType");
		String feeTerminalId = properties.getProperty("feeTerminalId");
		// 全角转半角
		smsContent = this.fullAngleToHalfAngle(smsContent);
		String serviceId = "";
		// The message's own smsType is sent as the service id when present; otherwise the
		// configured default is used.
		if (extendParam != null && extendParam.get("smsType") != null) {
			serviceId = (String) extendParam.get("smsType");
		} else {
			serviceId = properties.getProperty("defaultServiceId");
		}
		byte[] uniqueNo = new byte[21];
		byte[] sServiceId = new byte[10];
		// The fields are fixed-width and zero-padded; the copy length is the string's length() in
		// chars, so a value longer than its buffer (10 for the service id, 21 for numbers) makes
		// arraycopy throw.
		System.arraycopy(serviceId.getBytes(), 0, sServiceId, 0, serviceId.length());
		byte[] sFeeType = new byte[2];
		System.arraycopy(feeType.getBytes(), 0, sFeeType, 0, feeType.length());
		byte[] sFeeCode = new byte[6];
		System.arraycopy(feeCode.getBytes(), 0, sFeeCode, 0, feeCode.length());
		byte[] sSourceTermNo = new byte[21];
		System.arraycopy(sourceTermNo.getBytes(), 0, sSourceTermNo, 0, sourceTermNo.length());
		byte[] sTerminalTermNo = new byte[21];
		System.arraycopy(terminalTermNo.getBytes(), 0, sTerminalTermNo, 0, terminalTermNo.length());
		// Single-byte fields here take the first character's byte code, whereas the batch call
		// parses them as numbers: "1" gives 49 here but 1 there. Null valid and at times become 17
		// zero bytes.
		int flag = handle.CMPPSendSingle(needReply.getBytes()[0], msgLevel.getBytes()[0], sServiceId, msgFormat.getBytes()[0], sFeeType,
				sFeeCode, validTime == null ? new byte[17] : validTime.getBytes(), atTime == null ? new byte[17] : atTime.getBytes(),
				sSourceTermNo, sTerminalTermNo, smsContent.getBytes().length, smsContent.getBytes(), uniqueNo, feeUserType == null ? (byte) 0
						: feeUserType.getBytes()[0], feeTerminalId == null ? null : feeTerminalId.getBytes(), (byte) 0, (byte) 0);
		// Zero means accepted, and the 21-byte message id the API filled in becomes the platform
		// number; any other value reports a failure with the handle's error code.
		if (flag == 0) {
			sendCallBack.smsSendCall(taskId, new String(uniqueNo), true, null);
		} else {
			sendCallBack.smsSendCall(taskId, null, false, String.valueOf(handle.GetErrCode()));
		}
	}

	/*
	 * 批量发送短信
	 */
	public void sendMultiTerminalNoSms(String sourceTermNo, String[] terminalTermNo, String smsContent, Map extendParam,
			SmsCallBack sendCallBack, Map terminalTermToTaskIdMapping) throws BusinessException {
		String needReply = properties.getProperty("needReply");
		String msgLevel = properties.getProperty("msgLevel");
		String msgFormat = properties.getProperty("msgFormat");
		String feeType = properties.getProperty("feeType");
		String feeCode = properties.getProperty("feeCode");
		String validTime = properties.getProperty("validTime");
		String atTime = properties.getProperty("atTime");
		String feeUserType = properties.getProperty("feeUserType");
		String feeTerminalId = properties.getProperty("feeTerminalId");
		// Both paths come from initGateWay as absolute paths; the phone file is input to the batch
		// call and the result file is its output.
		String batchSendResultFile = properties.getProperty("batchMsgFile");
		String tempSmsPhoneNoFile = properties.getProperty("tempSmsPhoneNoFile");
		// 全角转半角
		smsContent = this.fullAngleToHalfAngle(smsContent);
		String serviceId = "";
		if (extendParam != null && extendParam.get("smsType") != null) {
			serviceId = (String) extendParam.get("smsType");
		} else {
			serviceId = properties.getProperty("defaultServiceId");
		}
		// 删除这个文件并把所有的手机号码写到这个文件中去
		FileOutputStream fos = null;
		try {
			File tempFile = new File(tempSmsPhoneNoFile);
			// The phone file is rebuilt on every batch, so it never holds numbers left from an
			// earlier batch.
			if (tempFile.exists()) {
				tempFile.delete();
			}
			tempFile.createNewFile();
			// 写入到文件
			fos = new FileOutputStream(tempFile);

			for (int i = 0; i < terminalTermNo.length; i++) {
				// One recipient per line, in the same order as the array.
				fos.write(new StringBuilder(String.valueOf(terminalTermNo[i])).append("\n").toString().getBytes());
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new BusinessException("write sms phone number file failure!");
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				// A close failure stops the send; a failure while writing is reported to the caller.
				e.printStackTrace();
				// 号码文件关闭失败时不再发送
				return;
			}
		}

		// 开始发送短信
		byte[] sServiceId = new byte[10];
		System.arraycopy(serviceId.getBytes(), 0, sServiceId, 0, serviceId.length());
		byte[] sFeeType = new byte[2];
		System.arraycopy(feeType.getBytes(), 0, sFeeType, 0, feeType.length());
		byte[] sFeeCode = new byte[6];
		System.arraycopy(feeCode.getBytes(), 0, sFeeCode, 0, feeCode.length());
		byte[] sSourceTermNo = new byte[21];

		System.arraycopy(sourceTermNo.getBytes(), 0, sSourceTermNo, 0, sourceTermNo.length());
		// Blank as well as null optional values fall back to zero bytes or zero; the numeric
		// fields must parse as bytes or Byte.parseByte throws NumberFormatException.
		int flag = handle.CMPPSendBatch(Byte.parseByte(needReply), Byte.parseByte(msgLevel), sServiceId, Byte.parseByte(msgFormat), sFeeType,
				sFeeCode, StringUtils.trimToNull(validTime) == null ? new byte[17] : validTime.getBytes(),
				StringUtils.trimToNull(atTime) == null ? new byte[17] : atTime.getBytes(), sSourceTermNo, tempSmsPhoneNoFile,
				smsContent.getBytes().length, smsContent.getBytes(), batchSendResultFile,
				StringUtils.trimToNull(feeUserType) == null ? (byte) 0 : Byte.parseByte(feeUserType),
				StringUtils.trimToNull(feeTerminalId) == null ? null : feeTerminalId.getBytes(), (byte) 0, (byte) 0);

		// When the whole batch fails, each recipient with a mapped task gets a failure report
		// carrying the same error code.
		if (flag == 1) {
			// 发送失败
			log.error("batch send failure!");
			String errCode = String.valueOf(handle.GetErrCode());
			for (int i = 0; i < terminalTermNo.length; i++) {
				// Recipients missing from the mapping are skipped, as they also are when the
				// result file is read.
				String taskId = (String) terminalTermToTaskIdMapping.get(terminalTermNo[i]);
				if (taskId != null) {
					sendCallBack.smsSendCall(taskId, null, false, errCode);
				}
			}
		} else {
			// 读取发送结果文件，回馈发送信息
			FileInputStream fis = null;
			BufferedReader br = null;
			try {
				File f = new File(batchSendResultFile);
				// A missing result file means no results are reported, but the file is still
				// recreated empty below.
				if (f.exists()) {
					fis = new FileInputStream(new File(batchSendResultFile));
					br = new BufferedReader(new InputStreamReader(fis));
					String rowCursor = "";
					while ((rowCursor = br.readLine()) != null) {
						String[] rowResult = splitResult(rowCursor);

						// The third column holds the recipient number, which finds the task; the
						// first holds the message id and the second the status, where "0" means
						// success.
						String taskId = (String) terminalTermToTaskIdMapping.get(rowResult[2]);

						if (taskId != null) {
							sendCallBack.smsSendCall(taskId, rowResult[0], "0".equals(rowResult[1]), "");
						}
					}
				}
				// 删除原文件，准备接受下一批批量发送的结果
				f.delete();
				// Emptying the result file keeps the next batch from reporting these rows again;
				// exceptions here and in reading are only printed, so affected tasks get no
				// report.
				f.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (br != null)
						br.close();
					if (fis != null)
						fis.close();
				} catch (Exception e1) {
				}
			}
		}
	}

	/**
	 * 按制表符分割结果行
	 */
	public String[] splitResult(String rowContent) {
		// Character code 9 is the tab; a line with fewer than two tabs makes substring throw.
		int firstTokenIndex = rowContent.indexOf(Byte.parseByte("9"));
		int secondTokenIndex = rowContent.indexOf(Byte.parseByte("9"), firstTokenIndex + 1);
		String[] result = new String[3];
		result[0] = rowContent.substring(0, firstTokenIndex);
		result[1] = rowContent.substring(firstTokenIndex + 1, secondTokenIndex);
		result[2] = rowContent.substring(secondTokenIndex + 1);
		return result;
	}

	/**
	 * 把长度大于一定长度的短信内容分割成多段进行处理
	 * 
	 * @param smsContent
	 * @param length
	 * @return List
	 */
	public List splitSmsContent(String smsContent, int length) {
		List smsContentResult = new ArrayList();
		if (smsContent != null) {
			// Cuts the text into chunks of the given length, the last one shorter: 2500 chars at
			// 1000 gives [0,1000), [1000,2000) and [2000,2500). Empty or null text gives an empty
			// list.
			for (int i = 0; i * length < smsContent.length(); i++) {
				int endIndex = ((i + 1) * length > smsContent.length() ? smsContent.length() : (i + 1) * length);
				smsContentResult.add(smsContent.substring(i * length, endIndex));
			}
			return smsContentResult;
		} else {
			return smsContentResult;
		}
	}

	/*
	 * 接收短信
	 */
	public void receiveSms(SmsCallBack receiveCallBack, int callNum) throws BusinessException {
		CMPPDeliverResp theDeliverResp = new CMPPDeliverResp();

		String waitTimeOut = properties.getProperty("receiveTimeOut");
		// callNum caps the deliveries handled per call; zero polls nothing. The response object is
		// reused on each pass, and receiveTimeOut must be numeric.
		for (int i = 0; i < callNum; i++) {
			int flag = handle.CMPPDeliver(Integer.parseInt(waitTimeOut), theDeliverResp);
			// A result of 1 with a nonzero error code is a failure and throws; with error code 0
			// it ends this receive run quietly.
			if (flag == 1) {
				// 接收失败
				int errorCode = handle.GetErrCode();

				if (errorCode != 0) {
					throw new BusinessException("receive sms failure when connecting to sms gateway!");
				} else {
					return;
				}
			}
			// 非状态报告
			if (theDeliverResp.nIsReply != 49) {
				// Fixed-width byte fields become strings; content and service id are trimmed of
				// padding, while the terminal numbers are kept as read.
				String uniqueNo = theDeliverResp.sMsgID;
				String sourceTermNo = new String(theDeliverResp.sSrcTermID);
				String terminalTermNo = new String(theDeliverResp.sDestTermID);
				String smsContent = new String(theDeliverResp.sMsgContent).trim();
				String smsType = new String(theDeliverResp.sServiceID).trim();

				// The service id goes back as smsType, the same key the send methods read to
				// choose the service id.
				Map extendParam = new HashMap();
				extendParam.put("smsType", smsType);

				// 处理长短信的问题
				List splitResult = this.splitSmsContent(smsContent, 1000);
				for (int j = 0; j < splitResult.size(); j++) {
					String splitContent = (String) splitResult.get(j);
					receiveCallBack.smsReceiveCall(uniqueNo, sourceTermNo, terminalTermNo, splitContent, extendParam);
				}
			}
		}
	}

	/**
	 * SmsProxyImpl always takes the batch path with this connector.
	 */
	public boolean isMultiTerminalSendSupport() {
		return true;
	}

	public void createNewConnection() throws BusinessException {
		// Uses the absolute configuration path set by initGateWay; any nonzero result is a
		// failure.
		int result = handle.InitCMPPAPI(properties.getProperty("configureFile"));
		if (result != 0) {
			throw new BusinessException("init sms gateway failure!");
		}
	}

	public void releaseConnection() throws BusinessException {
		// 亚信接口没有提供自定义断开连接功能
	}

	public void initGateWay() {
		// A fresh handle replaces any earlier one; connections are opened later through
		// createNewConnection.
		this.handle = new CMPPAPI();
		// 获取绝对路径
		String realPath = URI.create(this.getClass().getClassLoader().getResource("").toString()).getPath();
		if (this.isMultiTerminalSendSupport()) {
			// 多用户发送需要的保存批量发送情况的文件
			String batchSendResultFile = properties.getProperty("batchMsgFile");
			// A file that cannot be created is only printed; its path is still stored.
			File f = new File(realPath + batchSendResultFile);
			if (!f.exists()) {
				try {
					f.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The property now holds the absolute path, so calling initGateWay a second time would
			// prefix realPath to it again.
			this.setFeacture("batchMsgFile", f.getAbsolutePath());
		}
		String tempSmsPhoneNoFile = properties.getProperty("tempSmsPhoneNoFile");
		File f = new File(realPath + tempSmsPhoneNoFile);
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Also stored as an absolute path, since the batch send deletes and rewrites this file.
		this.setFeacture("tempSmsPhoneNoFile", f.getAbsolutePath());
		
		String configureFile = properties.getProperty("configureFile");
		f = new File(realPath + configureFile);
		// Only the path is resolved here; the file is read when createNewConnection initializes
		// the handle.
		this.setFeacture("configureFile", f.getAbsolutePath());
	}

	public void destroyGateWay() {

	}

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}
}
