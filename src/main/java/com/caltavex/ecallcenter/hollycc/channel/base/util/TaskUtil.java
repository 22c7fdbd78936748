/*
 * Instance helper around a TaskManager set through setTaskManager, exposing task and service
 * updates as calls that return a boolean or text instead of throwing. Each method catches every
 * exception and reports failure as false or null, some printing the stack trace first. The two
 * customer methods turn a customer's properties into script text that assigns callContext.customer
 * and empties the callContext name and value arrays with splice. They then append what
 * CallContextConverter produces for the name and value lists and strip line breaks, so the text
 * stays on one line.
 */
package com.caltavex.ecallcenter.hollycc.channel.base.util;

import com.caltavex.ecallcenter.customeradapter.model.CustomerHolder;
import com.caltavex.ecallcenter.customeradapter.util.CustomerUtil;
import com.caltavex.ecallcenter.hollycc.channel.base.model.Task;
import com.caltavex.ecallcenter.hollycc.channel.base.service.TaskManager;
import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollycc.service.service.ServiceRecordManager;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.idgenerator.service.IDGenerator;

public class TaskUtil {
	
	/**
	 * Injected through setTaskManager; if it was never set, the methods that use it hit a caught
	 * exception and return null or false.
	 */
	public TaskManager taskManager;
	
	/**
	 * 更新任务客户与服务客户，并返回新的客户属性。
	 * 
	 * @param customerNo
	 * @param taskId
	 * @param taskType
	 * @return
	 */
	public String updateServiceAndTaskCustomer(String customerNo, String taskId, String taskType) {
		try {
			// updateCustomer runs before any text is built, so a failure while building the text
			// returns null after the update call has already returned.
			taskManager.updateCustomer(customerNo, taskId, taskType);
			
			CustomerHolder holder = CustomerUtil.getCustomerProperties(customerNo);
			
			String des = CallContextConverter.descriptSimpleMap(holder.getCustomerProperties(), "callContext.customer");
			// splice(0, length) empties each array in place before the new entries are appended,
			// so no entries from the previous customer remain.
			des += "callContext.customerNameMap.splice(0,callContext.customerNameMap.length);";
			des += "callContext.customerValueMap.splice(0,callContext.customerValueMap.length);";
			des += CallContextConverter.descriptSimpleMapToArray(holder.getDataObjectItemsName(), "callContext.customerNameMap");
			des += CallContextConverter.descriptSimpleMapToArray(holder.getDataObjectItemsValue(), "callContext.customerValueMap");
			// Removes every newline first, then every carriage return.
			des = remove(remove(des, '\n'), '\r');
			return des;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}		
	}
	
	/**
	 * 完成服务与任务。
	 * 
	 * @param taskId
	 * @param taskType
	 * @param serviceId
	 * @return
	 */
	public boolean completeServiceAndTask(String taskId, String taskType, String serviceId) {
		try {
			// Returns the manager's own result; only an exception turns it into false.
			boolean isTaskComplete = taskManager.completeTask(taskId, taskType, serviceId);
			return isTaskComplete;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 通过业务类型、业务实体编号和任务类型完成关联任务。
	 * 
	 * @param biznessType
	 * @param biznessEntityNo
	 * @param taskType
	 * @return
	 */
	public boolean completeBiznessRefTasks(String biznessType, String biznessEntityNo, String taskType) {
		try {
			// True here means only that no exception was thrown.
			taskManager.completeBiznessRefTasks(biznessType, biznessEntityNo, taskType);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 更新服务。
	 * 
	 * @param serviceId
	 * @param service
	 * @return
	 */
	public boolean updateService(String serviceId, ServiceRecord service) {
		try {
			ServiceRecordManager serviceManager = (ServiceRecordManager)DefaultBeanFactory.getBean("serviceRecordManager");
			// The stored record's call-off flag and time replace those on the passed record, so
			// this update cannot change them; serviceId only selects the stored record, and the
			// passed object is what gets saved.
			ServiceRecord sr = serviceManager.get(serviceId);
			service.setCallOffFlag(sr.getCallOffFlag());
			service.setCallOffTime(sr.getCallOffTime());
			
			serviceManager.update(service);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * 插入服务。
	 * 
	 * @param service
	 * @return
	 */
	public boolean insertService(ServiceRecord service) {
		try {
			ServiceRecordManager serviceManager = (ServiceRecordManager)DefaultBeanFactory.getBean("serviceRecordManager");
			// Any id already on the record is replaced by a new one from "CC_SERVICE_IN_PK", and
			// the finish time is stamped with the current time before adding.
			service.setServiceId(IDGenerator.getNext("CC_SERVICE_IN_PK"));
			service.setFinishTime(DateUtil.getCurrentTime());
			serviceManager.add(service);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * 更新任务。
	 * 
	 * @param taskId
	 * @param task
	 * @return
	 */
	public boolean updateTask(String taskId, Task task) {
		try {
			// Looks up the "cc.taskmanager" bean on each call instead of reading the injected
			// field.
			TaskManager taskManager = (TaskManager)DefaultBeanFactory.getBean("cc.taskmanager");
			taskManager.updateTask(task);
			return true;
		} catch (Exception e) {
			return false;
		}

	}
	
	/**
	 * 重新装载新的客户属性对象。
	 * 
	 * @param customerNo
	 * @return
	 */
	public String reloadCustomerProperties(String customerNo) {
		// Produces the same script text as updateServiceAndTaskCustomer, without changing any
		// customer.
		try {
			CustomerHolder holder = CustomerUtil.getCustomerProperties(customerNo);
			
			String des = CallContextConverter.descriptSimpleMap(holder.getCustomerProperties(), "callContext.customer");
			des += "callContext.customerNameMap.splice(0,callContext.customerNameMap.length);";
			des += "callContext.customerValueMap.splice(0,callContext.customerValueMap.length);";			
			des += CallContextConverter.descriptSimpleMapToArray(holder.getDataObjectItemsName(), "callContext.customerNameMap");
			des += CallContextConverter.descriptSimpleMapToArray(holder.getDataObjectItemsValue(), "callContext.customerValueMap");
			des = remove(remove(des, '\n'), '\r');
			return des;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public TaskManager getTaskManager() {
		return taskManager;
	}
	public void setTaskManager(TaskManager taskManager) {
		this.taskManager = taskManager;
	}	

	/**
	 * Recursively removes each occurrence of ch by keeping the text before the first one and
	 * treating the rest the same way. For example, "a\nb\n" gives "a" plus remove("b\n"), which is
	 * "b" because nothing follows its newline, so the result is "ab". Recursion depth grows with
	 * the number of occurrences.
	 */
	private String remove(String str, char ch) {
		int idx = str.indexOf(ch);
		int length = str.length();
		if (idx > -1){
			StringBuffer dist = new StringBuffer();
			dist.append(str.substring(0, str.indexOf(ch))); 	// ch 前
			if (idx+1 < length){
				String tail = remove(str.substring(str.indexOf(ch)+1, str.length()), ch);// ch 后
				if (tail.length() > 0){
					dist.append(tail);
				}
			}
			return dist.toString();
		}
		return str;
	}
}
