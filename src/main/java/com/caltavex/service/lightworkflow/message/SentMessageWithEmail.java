/*
 * Collects the distinct, non-empty email addresses of the users to notify about a ticket and
 * builds the Chinese timeout notice text for that ticket. The text depends on the message type.
 * Each user is mapped to an employee record through the employee manager, which is looked up by
 * bean name on every call. ignoreException returns true.
 */
package com.caltavex.service.lightworkflow.message;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.provider.SentMessageProvider;
import com.caltavex.service.system.organization.model.Employee;
import com.caltavex.service.system.organization.service.EmployeeManager;
import com.caltavex.service.system.security.model.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * 依赖消息组件，邮件发送通知
 *
 */
public class SentMessageWithEmail implements SentMessageProvider{

	public SentMessageWithEmail(){
	}
	
	/**
	 * 单据超时通知：收集用户邮箱并生成通知内容
	 */
	public void process(AbstractTicket ticket, String messageType, Set users)  throws LightworkflowException{
		// A null or empty user set returns before the bean lookup, so no employee lookups happen.
		if(users==null||users.size()<=0){
			return;
		}
		
		// The manager is fetched from the bean factory by name on each call rather than injected
		// through a setter.
		EmployeeManager em = (EmployeeManager)DefaultBeanFactory.getBean("security.employeeManager");
		 
		User  user = null;
		Employee  employee = null;
		String  email = null;
		ArrayList  emails = new ArrayList();
		Iterator iter = users.iterator();
		while(iter.hasNext()){
			user = (User)iter.next();
			employee = em.get(user.getSubjectId());
			email = employee.getEmail();
			
			// Null and empty addresses are skipped. indexOf is a linear scan that keeps the first
			// copy only, so two users sharing one address yield a single entry.
			if(email!=null&&!email.equals("")&&emails.indexOf(email)==-1){
				emails.add(email);
			}
		}
		
		if(emails==null||emails.size()<=0){
			return;
		}
		
		StringBuffer content = new StringBuffer();
		// The constant is compared first, so a null messageType fails every test. Only the three
		// listed type strings produce text; any other type leaves content empty.
		if("13-30".equals(messageType)){
			content.append("编号为"+ticket.getTicketId()+
					"的工单30分钟内将会超时，请您抓紧时间处理！");
		}else if("43-60".equals(messageType)){
			content.append("编号为"+ticket.getTicketId()+
					"的工单60分钟内将会超时，请您抓紧时间处理！");
		}else if("73-90".equals(messageType)){
			content.append("编号为"+ticket.getTicketId()+
					"的工单90分钟内将会超时，请您抓紧时间处理！");
		}
	}

	public void processList(String timeBeginStr, String timeEndStr,
			String messageType, Set users, String workflowId) throws LightworkflowException {
		
	}

	/**
	 * 发送消息失败时，true多个消息组件使用只提交运行有效的content，
	 * 错误消息不进行提交；false，出现错误时，错误传递，回滚事务
	 */
	public boolean ignoreException() {
		return true;
	}

}
