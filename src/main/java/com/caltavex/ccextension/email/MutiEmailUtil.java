/*
 * Sends queued outgoing emails over SMTP and pulls incoming mail over POP3 into eml files and
 * database records. For sending, waiting tasks are read from cc_core_mediaout, each task's stored
 * MIME file is parsed and sent through the shared mailSender, and the task status is then updated
 * through MediaOutManager. For receiving, every INBOX message is written to an eml file, a MediaIn
 * record is saved, and the message is deleted from the server only after both succeed. Both
 * directions read account settings from system parameters and do nothing but log when any is
 * empty.
 */
package com.caltavex.ccextension.email;

import com.caltavex.ecallcenter.hollycc.mediain.model.MediaIn;
import com.caltavex.ecallcenter.hollycc.mediain.service.MediaInManager;
import com.caltavex.ecallcenter.hollycc.mediaout.service.MediaOutManager;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.MediaContentUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.impl.JdbcDAOImpl;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.idgenerator.service.IDGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.FetchProfile;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.mail.javamail.JavaMailSenderImpl;

/**
 * 收发邮件的工具类
 */
public class MutiEmailUtil {
	
	// 输出日志记录
	private static Log logger = LogFactory.getLog(MutiEmailUtil.class);
	
	/**
	 * Shared sender whose username, password and SMTP properties are overwritten before each send,
	 * so a send uses whatever values were set just before it; it must be injected through
	 * setMailSender before any send method runs.
	 */
	private JavaMailSenderImpl mailSender;
	
	ResultSetExtractor extractor = null;

	/**
	 * 定时自动发送待发邮件
	 */
	public void sendEmails() {
		// 从系统参数中加载邮件账号信息
		String userName = SysParamUtil.getSysParam("EMAIL_USERNAME");
		// All four values are needed; a single empty one stops the whole batch before any task is
		// read or its status changed.
		String password = SysParamUtil.getSysParam("EMAIL_PASSWORD");
		String smtpServer = SysParamUtil.getSysParam("EMAIL_SMTP_SERVER");
		String smtpPort = SysParamUtil.getSysParam("EMAIL_SMTP_PORT");

		if (StringUtil.isNullStr(userName) || StringUtil.isNullStr(password) || StringUtil.isNullStr(smtpServer) || StringUtil.isNullStr(smtpPort)) {

			logger.info("\u53d1\u9001\u90ae\u4ef6\uff1a\u90ae\u4ef6\u5e10\u53f7\u4fe1\u606f\u4e0d\u5168\uff0c\u4e0d\u80fd\u53d1\u9001\u90ae\u4ef6\uff01smtpServer: " + smtpServer + " port: " + smtpPort + "user name: " + userName + " password:" + maskPassword(password));
			System.out.println("\u53d1\u9001\u90ae\u4ef6\uff1a\u90ae\u4ef6\u5e10\u53f7\u4fe1\u606f\u4e0d\u5168\uff0c\u4e0d\u80fd\u53d1\u9001\u90ae\u4ef6\uff01smtpServer: " + smtpServer + " port: " + smtpPort + "user name: " + userName + " password:" + maskPassword(password));
		} else{
			// Credentials go on the shared sender before sendSingleMail is called, because
			// sendSingleMail sets only the host and port properties.
			mailSender.setUsername(userName);
			mailSender.setPassword(password);

			List list = queryWaitSendEmailList();
			for (int i = 0; i < list.size(); i++) {
				Map tempMap = (Map) list.get(i);

				sendSingleMail(tempMap, smtpServer, smtpPort);
			}
		}
	}
	
	/**
	 * Sends one waiting email task on demand; an unknown task id, or one whose status is no longer
	 * waitSend, returns before the account settings are even read.
	 */
	public void sendSingleMailByTaskId(String taskId) {
		Map mailMap = querySingleMailByTaskId(taskId);
		if (mailMap == null) return;
		// 从系统参数中加载邮件账号信息
		String userName = SysParamUtil.getSysParam("EMAIL_USERNAME");
		String password = SysParamUtil.getSysParam("EMAIL_PASSWORD");
		String smtpServer = SysParamUtil.getSysParam("EMAIL_SMTP_SERVER");
		String smtpPort = SysParamUtil.getSysParam("EMAIL_SMTP_PORT");

		if (StringUtil.isNullStr(userName) || StringUtil.isNullStr(password) || StringUtil.isNullStr(smtpServer) || StringUtil.isNullStr(smtpPort)) {

			logger.info("\u53d1\u9001\u90ae\u4ef6\uff1a\u90ae\u4ef6\u5e10\u53f7\u4fe1\u606f\u4e0d\u5168\uff0c\u4e0d\u80fd\u53d1\u9001\u90ae\u4ef6\uff01smtpServer: " + smtpServer + " port: " + smtpPort + "user name: " + userName + " password:" + maskPassword(password));
			System.out.println("\u53d1\u9001\u90ae\u4ef6\uff1a\u90ae\u4ef6\u5e10\u53f7\u4fe1\u606f\u4e0d\u5168\uff0c\u4e0d\u80fd\u53d1\u9001\u90ae\u4ef6\uff01smtpServer: " + smtpServer + " port: " + smtpPort + "user name: " + userName + " password:" + maskPassword(password));
		} else{
			mailSender.setUsername(userName);
			mailSender.setPassword(password);

			sendSingleMail(mailMap, smtpServer, smtpPort);
		}
	}

	// 日志中不输出密码明文，只表明是否已配置
	private static String maskPassword(String password) {
		// A null or empty password is returned unchanged so the log shows which value is missing,
		// and any configured password prints as a fixed mask.
		return StringUtil.isNullStr(password) ? password : "******";
	}

	/**
	 * Sends one task row and moves it to a final status; a missing file marks the task as
	 * cancelled, while a failed send leaves it unchanged so it is retried.
	 */
	private void sendSingleMail(Map tempMap, String smtpServer, String smtpPort) {
		MediaOutManager moBean = null;
		moBean = (MediaOutManager) DefaultBeanFactory
				.getBean("cc.mediaout.mediaOutManagercc");
		logger.debug(tempMap);
		// 测试该任务是否到了发送时间，若未到，则跳过等待下次循环检查
		String planBeginTime = (String) tempMap.get("PLAN_BEGIN_TIME");
		// Plain string comparison with the current time; a plan time that sorts after now skips
		// the task, leaving it waitSend for the next run.
		if(!StringUtil.isNullStr(planBeginTime) && planBeginTime.compareTo(DateUtil.getCurrentTime()) > 0) {
			System.out.println("skip mail :" + tempMap.get("subject") + " at time " + DateUtil.getCurrentTime());
			return;
		}
		
		// Path and name are joined with no separator added, so FILE_PATH must end with one:
		// "mail/" plus "a.eml" gives mail/a.eml, but "mail" gives maila.eml.
		File file = new File(tempMap.get("FILE_PATH").toString()
				+ tempMap.get("FILE_NAME").toString());

		InputStream inputStream = null;

		try {
			inputStream = new FileInputStream(file);
		} catch (FileNotFoundException fnfe) {
			logger.error("\u672a\u627e\u5230\u90ae\u4ef6\u6587\u4ef6\uff0c\u53d1\u9001\u5931\u8d25\u3002CC_CORE_MEDIAOUT.TASK_ID="
				+ tempMap.get("TASK_ID"));
			// 修改任务状态为“回收”
			moBean.updateTaskStatus((String) tempMap.get("TASK_ID"),
				ConstantConfig.getProperty("CC_TASKSTATUS_APPCANCEL"));

			return;
		}

		MimeMessage mimeMsg;
		try {
			// The file is read fully into the message here, so the stream can be closed right
			// after; an exception from parsing is not caught and leaves this method, ending the
			// loop in sendEmails.
			mimeMsg = mailSender.createMimeMessage(inputStream);
		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
				logger.error("EmailService:sendSingleMail; cannot close mail file input stream");
			}
		}

		// mail.smtp.auth makes the sender log in with the username and password set by the caller.
		Properties props = new Properties(); 
		props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.host", smtpServer);
        props.put("mail.smtp.port", smtpPort);
        mailSender.setJavaMailProperties(props);
        
		// The task status is written only after a successful send, so if the send throws, the task
		// stays 'waitSend' and is picked up again on the next run.
		try {
			mailSender.send(mimeMsg);
		} catch (Exception e) {
			logger.error("Send mail failed, task stays waitSend. CC_CORE_MEDIAOUT.TASK_ID="
				+ tempMap.get("TASK_ID"), e);
			return;
		}

		// 修改任务状态为“自然结束”
		moBean.updateTaskStatus((String) tempMap.get("TASK_ID"),
			ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND"));
	}

	private List queryWaitSendEmailList() {
		StringBuffer sql = new StringBuffer();
		// Oracle's rownum < 20 caps each run at 19 rows; rownum is applied before order by, so
		// only those rows are sorted and the rest wait for later runs.
		sql = sql.append("select task_id,task_status,file_path,file_name,plan_begin_time,mmc_lock ")
				.append("from cc_core_mediaout ")
				.append("where channel_type='3' and task_status='waitSend' and rownum < 20 ").append("order by task_id");

		JdbcDAOImpl jdbcDaoUtil = (JdbcDAOImpl) DefaultBeanFactory.getBean("JdbcDAOUtil");
		List waitSendEmailList = jdbcDaoUtil.query(sql.toString(), extractor);
		return waitSendEmailList;
	}

	private Map querySingleMailByTaskId(String taskId) {
		Map mail = null;
		
		// 转义单引号，防止 SQL 注入
		String safeTaskId = taskId == null ? null : taskId.replace("'", "''");
		StringBuffer sql = new StringBuffer();
		sql = sql.append("select task_id,task_status,file_path,file_name,plan_begin_time,mmc_lock ")
				.append("from cc_core_mediaout ")
				.append("where channel_type='3' and task_status='waitSend' and task_id = '" + safeTaskId + "' ");

		JdbcDAOImpl jdbcDaoUtil = (JdbcDAOImpl) DefaultBeanFactory.getBean("JdbcDAOUtil");
		List waitSendEmailList = jdbcDaoUtil.query(sql.toString(), extractor);
		// Only the first matching row is used; with no match null is returned and the caller
		// stops.
		if (waitSendEmailList != null && waitSendEmailList.size() > 0) {
			mail = (Map) waitSendEmailList.get(0);
		}
		return mail;
	}

	/**
	 * 循环自动接收邮件
	 */
	public void receiveEmails() {
		// 邮箱数量固定为 1，EMAIL_NUM 配置读取后不生效
		ConstantConfig.getProperty("EMAIL_NUM");
		// With the count fixed at 1, the loop below calls receEmail exactly once.
		int emailBoxNum = 1;

		// 从系统参数中加载邮件账号信息
		String pop3Server = SysParamUtil.getSysParam("EMAIL_POP3_SERVER");
		String pop3Port = SysParamUtil.getSysParam("EMAIL_POP3_PORT");
		String userName = SysParamUtil.getSysParam("EMAIL_USERNAME");
		String password = SysParamUtil.getSysParam("EMAIL_PASSWORD");
		if (StringUtil.isNullStr(pop3Server) || StringUtil.isNullStr(pop3Port) || StringUtil.isNullStr(userName) || StringUtil.isNullStr(password)) {

			logger.info("\u63a5\u6536\u90ae\u4ef6\uff1a\u90ae\u4ef6\u5e10\u53f7\u4fe1\u606f\u4e0d\u5168\uff0c\u4e0d\u80fd\u63a5\u6536\u90ae\u4ef6\uff01pop3: " + pop3Server + " port: " + pop3Port + " user name: " + userName + " password:" + maskPassword(password));
			System.out.println("\u63a5\u6536\u90ae\u4ef6\uff1a\u90ae\u4ef6\u5e10\u53f7\u4fe1\u606f\u4e0d\u5168\uff0c\u4e0d\u80fd\u63a5\u6536\u90ae\u4ef6\uff01pop3: " + pop3Server + " port: " + pop3Port + " user name: " + userName + " password:" + maskPassword(password));
		} else{
			try {
				// 初始化邮件处理器系统属性
				Properties prop = new Properties();
				prop.put("mail.pop3.host", pop3Server);
				prop.put("mail.pop3.port", pop3Port);
				prop.put("mail.pop3.connectiontimeout", "15000");// 连接超时 单位:毫秒
				prop.put("mail.pop3.timeout", "15000");// 邮件处理超时 单位:毫秒
				// getDefaultInstance returns one session shared across the JVM; the properties
				// passed on its first call are the ones it keeps.
				Session session = Session.getDefaultInstance(prop);

				Store store = session.getStore("pop3");

				for(int k=1; k<(emailBoxNum+1); k++) {
					receEmail(store, pop3Server, userName, password);
				}
			} catch (Exception e) {
				logger.error("\u5faa\u73af\u63a5\u53d7\u90ae\u4ef6\u5f02\u5e38:", e);
			}
		}
	}
	
	/**
	 * 接收收件箱中的全部邮件，保存后从服务器删除
	 */
	private void receEmail(Store store, String pop3Server, String username, String password)  throws Exception {
		// Each call connects again, since the finally block below closes the store.
		store.connect(pop3Server, username, password);
		Folder inbox = null;
		try {
			inbox = store.getDefaultFolder().getFolder("INBOX");
			inbox.open(javax.mail.Folder.READ_WRITE);
			Message[] msg = inbox.getMessages();

			// 构造缓冲
			FetchProfile profile = new FetchProfile();
			profile.add(FetchProfile.Item.ENVELOPE);
			// Prefetches the envelope headers of all messages in one request instead of one
			// request per message.
			inbox.fetch(msg, profile);

			for (int i = 0; i < msg.length; i++) {

				try {
					saveToEmlFile(msg[i]);
					// saveToEmlFile rethrows its errors, so this flag is set only when the eml
					// file was written.
					msg[i].setFlag(Flags.Flag.DELETED, true);
				} catch (Exception e) {
					logger.error("EmailService:receiveEmails;\u63a5\u6536\u90ae\u4ef6\u65f6\u5199\u90ae\u4ef6\u6570\u636e\u5931\u8d25\u2026\u2026", e);
				}
			}

			if (inbox != null) {
				// Passing true expunges the messages flagged DELETED. If an exception is thrown before
				// this point, nothing is removed and the folder and store are closed below.
				inbox.close(true);
			}
		} finally {
			// Still open only when an exception skipped close(true); closing with false keeps
			// every message on the server.
			if (inbox != null && inbox.isOpen()) {
				try {
					inbox.close(false);
				} catch (Exception e) {
					logger.error("EmailService:receiveEmails; cannot close inbox", e);
				}
			}

			if (store != null) {
				store.close();
			}
		}
	}

	/**
	 * 将邮件保存生成 eml 文件
	 * @param msg
	 */
	private void saveToEmlFile(Message msg) {
		String[] emailKey = null;

		FileOutputStream fos = null;
		try {
			// Index 0 is used as the directory and index 1 as the file name, as saveToDb stores
			// them; they are joined with no separator added.
			emailKey = MediaContentUtil.generateEmailKey(ConstantConfig.getProperty("CC_DIRECTION_IN"));

			// 保存邮件文件
			File f = new File(String.valueOf(emailKey[0]) + emailKey[1]);

			if (!f.exists()) {
				f.createNewFile();
			}

			// FileOutputStream truncates any existing file, so a reused name is overwritten.
			fos = new FileOutputStream(f);

			msg.writeTo(fos);

			// 入库
			saveToDb(msg, emailKey);
		} catch (Exception e) {
			logger.error("EmailService:saveToEmlFile;\u63a5\u6536\u90ae\u4ef6\u5199\u6570\u636e\u53ca\u751f\u6210eml\u6587\u4ef6\u65f6\u9519\u8bef", e);
			throw new RuntimeException(e);
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				logger.error("EmailService:saveToEmlFile;\u65e0\u6cd5\u5173\u95ed\u6587\u4ef6\u8f93\u51fa\u6d41");
			}
		}
	}

	/**
	 * Builds a MediaIn record in the waiting-to-deal status that points at the saved eml file.
	 * Header errors, such as a message without a sender, are logged and swallowed, so the record
	 * is still saved with caller, called number and subject left unset.
	 */
	private void saveToDb(Message msg, String[] emailKey) {
		MediaIn mi = new MediaIn();

		MediaInManager miBean = (MediaInManager) DefaultBeanFactory.getBean("cc.mediain.mediaInManager");
		try {
			InternetAddress address = (InternetAddress)msg.getFrom()[0];  
			mi.setCallNo(address.getAddress());
			mi.setCalledNo(msg.getAllRecipients()[0].toString());
			mi.setSubject(msg.getSubject());
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("EmailService:saveToDb;\u5b58\u50a8MediaIn\u65f6\u53d1\u751f\u9519\u8bef");
		}
		
		mi.setTaskId(IDGenerator.getNext("CC_MEDIAIN_PK"));
		// The platform number reuses the generated task id.
		mi.setPlatformNo(mi.getTaskId());
		mi.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL"));
		mi.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_EMAIL"));
		mi.setMediainTime(DateUtil.getCurrentTime());
		mi.setCreateSystem(ConstantConfig.getProperty("CC_CREATESYSTEM_AUTO"));
		mi.setCreater("job");
		mi.setFilePath(emailKey[0]);
		mi.setFileName(emailKey[1]);
		mi.setRetrys(SysParamUtil.getSysParam("MEDIA_MAX_RETRY"));
		mi.setRoutes("0");
		mi.setDispatchMode(null);
		mi.setDispatchee(null);
		miBean.saveOrUpdate(mi);
	}
	
	/**
	 * Getter and setter for the shared sender, which sendEmails and sendSingleMailByTaskId use
	 * without a null check.
	 */
	public JavaMailSenderImpl getMailSender() {
		return mailSender;
	}

	public void setMailSender(JavaMailSenderImpl mailSender) {
		this.mailSender = mailSender;
	}

}
