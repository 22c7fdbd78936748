/*
 * Keeps booking records for the call center, each with one reminder message in the message
 * service, and hands execution or cancellation to the BookingExecutor registered under the
 * booking's type in bookingExecute. afterPropertiesSet must run before use: it parses
 * booking-config.xml into bookingHolder and registers this manager with every executor in the map.
 * Status changes use wait, finish and cancel values from ConstantConfig, and finishing or
 * cancelling removes the reminder through deleteMessage. getUndoNum and getCompleteNum supply the
 * Statisticsable counts for the logged-in user.
 */
package com.caltavex.ecallcenter.hollycc.booking.service.impl;

import com.caltavex.ecallcenter.hollycc.booking.model.Booking;
import com.caltavex.ecallcenter.hollycc.booking.model.BookingExtendParamHolder;
import com.caltavex.ecallcenter.hollycc.booking.model.BookingHolder;
import com.caltavex.ecallcenter.hollycc.booking.service.BookingExecutor;
import com.caltavex.ecallcenter.hollycc.booking.service.BookingManager;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.impl.CommonManagerImpl;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.ecallcenter.hollycc.workstat.service.Statisticsable;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.message.model.Message;
import com.caltavex.service.message.service.MessageManager;
import com.caltavex.service.message.util.MessageConstants;
import com.caltavex.service.system.exception.BusinessException;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.ConstantConfig;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.springframework.beans.factory.InitializingBean;

/**
 * 用户预约管理接口实现
 **/
public class BookingManagerImpl extends CommonManagerImpl implements BookingManager, InitializingBean, Statisticsable{

	//预约执行者
	public Map bookingExecute = new HashMap();
	
	//预约配置文件
	public final static String configFileName = "booking-config.xml";
	
	//预约持有器
	public BookingHolder bookingHolder = new BookingHolder();
	
	/**
	 * 根据预约编号获取预约信息
	 */
	public Booking getBooking(String id) {
		Object obj = get(Booking.class, id);
		return (Booking)obj;
	}
	
	/**
	 * 根据执行对象编号获得预约
	 * 这个接口需要吐出给预约具体执行角色实现者，比如电子工单
	 * 所以这里的预约编号是具体执行对象的编号，而不是预约编号
	 */
	public Booking getBookingByTaskId(String taskId) {
		// A null or empty task id returns null without running a query.
		if (taskId == null || "".equals(taskId)) return null;
		// Single quotes are doubled so the id stays inside the HQL string literal, e.g. O'Brien
		// becomes O''Brien; if several bookings share the entity number, only the first row
		// returned is used.
		String sql = new StringBuilder("from Booking b where b.executeEntityNo='").append(StringUtils.replace(taskId, "'", "''")).append("'").toString();
		List list = query(sql);
		if (list != null && list.size() > 0) {
			return (Booking)list.get(0);
		}
		return null;
	}
	
	/**
	 * 增加预约
	 */
	public void addBooking(Booking booking) {
		// The reminder is published after the save and takes its business id and link from
		// getBookingId.
		add(booking);
		publishMessage(booking);
	}

	/**
	 * 预约查询
	 */
	public VOResult queryBooking(String hql, int beginPage, int pageSize) {
		return query(hql, beginPage, pageSize);
	}
	
	/**
	 * 取消预约<br>
	 * <pre>
	 * 将预约状态改为[取消]
	 * </pre>
	 */
	public void cancelBooking(String id) {
		//取得预约对象
		Booking booking = getBooking(id);
		
		//设置预约状态为[取消]
		booking.setStatus(ConstantConfig.getProperty("CC.BOOKING.STATUS.CANCEL"));
		
		//设置预约操作时间
		booking.setEndTime(DateUtil.getCurrentTime());
		
		//判断具体执行实体编号是否为空
		//如果有则调用该实体的执行者去取消
		update(booking);
		// The status is saved before the executor callback; only a booking that was already
		// executed has an entity for its type's executor to cancel.
		if (booking.getExecuteEntityNo() != null) {
			BookingExecutor executor = (BookingExecutor)bookingExecute.get(booking.getBookingType());
			executor.cancelExecuteBooking(booking.getExecuteEntityNo());
		}
		//将提醒消息删除
		deleteMessage(id);
	}
	/**
	 * 取消预约（不回调相应业务）<br>
	 * <pre>
	 * 将预约状态改为[取消]
	 * </pre>
	 */
	public void cancelBookingNoCallBack(String id) {
		//取得预约对象
		Booking booking = getBooking(id);
		
		//设置预约状态为[取消]
		booking.setStatus(ConstantConfig.getProperty("CC.BOOKING.STATUS.CANCEL"));
		
		//设置预约操作时间
		booking.setEndTime(DateUtil.getCurrentTime());
		
		// Same steps as cancelBooking, except that no executor is called even when an execute
		// entity exists.
		update(booking);
		
		//将提醒消息删除
		deleteMessage(id);
	}
	
	/**
	 * 消息记录删除
	 * 根据businessid查找消息，然后将消息删除
	 */
	public void deleteMessage(String id){
		// A booking's reminders are found by channel "cc.booking" and a business id equal to the
		// booking id, matching what publishMessage sets.
		StringBuffer hql = new StringBuffer();
		hql.append("from Message t where t.channelid='cc.booking' ").
			append("and t.businessid='").append(StringUtils.replace(id, "'", "''")).append("'");
		MessageManager messageManager = (MessageManager)DefaultBeanFactory.getBean("message.messageManager");
		Map messageMap = messageManager.queryMessage(hql.toString());
		if (messageMap != null) {
			// Every matched message is deleted in one call; a null map deletes nothing.
			messageManager.deleteMessageForFacade(new ArrayList(messageMap.values()));
		}
	}
	
	/**
	 * 生成预约提醒的消息记录
	 * @param booking
	 */
	public void publishMessage(Booking booking) {
		List msgs = new ArrayList();
		Message msg = new Message();
		// The topic is "预约", then the dictionary name of the booking type, then "提醒:" and the
		// target address.
		msg.setMessagetopic(new StringBuilder("预约").append(DictionaryUtil.getNameOrCode("CC_BOOKING_TYPE", booking.getBookingType())).append("提醒:").append(booking.getTargetAddr()).toString());
		msg.setChannelid("cc.booking");
		if (booking.getRemark() != null) {
			// A remark over 90 characters keeps its first 90 plus "...", so a 120-character remark
			// becomes 93 characters; a null remark leaves the body unset.
			if (booking.getRemark().length() > 90) {
				msg.setMessagebody(new StringBuilder(booking.getRemark().substring(0, 90)).append("...").toString());
			} else {
				msg.setMessagebody(booking.getRemark());
			}
		}
		msg.setMessagetype(new Integer(MessageConstants.HOLLYCC_MESSAGE));
		msg.setBegindate(booking.getPlanBeginTime());
		
		//设置结束时间
		if(StringUtils.trimToNull(booking.getPlanEndTime())==null){
			// With no planned end, the end is the begin time plus OUTTASK_MESSAGE_DURE_TIME
			// seconds, e.g. begin 10:00:00 with 1800 gives 10:30:00; if the begin time is null or
			// fails to parse, the calendar stays at the current time and the end is now plus the
			// duration.
			int seconds = Integer.parseInt(SysParamUtil.getSysParam("OUTTASK_MESSAGE_DURE_TIME"));	//从系统参数中得到需要设置的持续时间（秒）
			Calendar calendar = Calendar.getInstance();
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			if (msg.getBegindate() != null) {
				try {
					calendar.setTime(df.parse(msg.getBegindate()));
				} catch (Exception e) {e.printStackTrace();}
			}
			calendar.add(Calendar.SECOND, seconds);
			msg.setEnddate(df.format(calendar.getTime()));
		}else{
			msg.setEnddate(booking.getPlanEndTime());
		}
		
		// The creator is the logged-in user, while the single recipient is the execute user mapped
		// through the dic.userId.NickName dictionary.
		msg.setCreater(LoginUtil.getUserId());
		msg.setBusinessid(booking.getBookingId());
		msg.setMessageurl("/hollycc/booking/bookingAction.do?method=executeBooking&bookingId="+booking.getBookingId());
		msgs.add(msg);
		MessageManager messageManager = (MessageManager)DefaultBeanFactory.getBean("message.messageManager");
		String[] userArray = new String[1];
		userArray[0] = DictionaryUtil.getNameOrCode("dic.userId.NickName", booking.getExecuteUserId());
		messageManager.addMessage(msgs, userArray);
	}
	
	/**
	 * 将预约的状态设置成完成状态<br/>
	 * 用于anaBooking接口，完成预约的使用
	 */
	public void finishBooking(String bookingId) {
		Booking booking = getBooking(bookingId);
		// A booking that is already finished is left alone, so repeated calls do not reset its end
		// time or touch messages again.
		if (!booking.getStatus().equals(ConstantConfig.getProperty("CC.BOOKING.STATUS.FINISH"))) {
			booking.setStatus(ConstantConfig.getProperty("CC.BOOKING.STATUS.FINISH"));
			booking.setEndTime(DateUtil.getCurrentTime());
			update(booking);
			deleteMessage(bookingId);
		}
	}
	
	/**
	 * <pre>
	 * 执行预约
	 * <b>NOTE:</b>
	 * 根据预约编号获取预约
	 * 判断预约的状态，如果是已完成和已取消，则返回[不能执行预约，状态不对]
	 * 如果已有执行实体编号，直接返回该编号
	 * 否则根据预约类型创建对应的执行实体
	 * 在返回前，修改预约对象的执行实体编号属性
	 * 返回执行实体编号
	 * </pre>
	 * @param id 预约编号
	 * @return 执行实体编号
	 * @throws BusinessException 业务异常
	 */
	public String executeBooking(String id) throws BusinessException {
		//根据预约编号获取预约
		Booking booking = getBooking(id);
		if (booking == null) {
			throw new BusinessException("未找到预约任务");
		}
		//判断预约状态，如果状态为已完成和已取消，则抛错[不能执行预约]
		if (booking.getStatus().equals(ConstantConfig.getProperty("CC.BOOKING.STATUS.FINISH"))
				|| booking.getStatus().equals(ConstantConfig.getProperty("CC.BOOKING.STATUS.CANCEL"))) {
			// Finished and cancelled bookings cannot be executed; any other status may proceed.
			throw new BusinessException("不能执行预约，状态不对");
		}
		
		//如果执行实体编号不为空，返回执行实体编号
		if (booking.getExecuteEntityNo() != null) {
			// An existing entity number is returned as is, so executing twice reuses one entity
			// instead of creating another.
			return booking.getExecuteEntityNo();
		}
		
		// The executor is chosen by booking type; the entity number it returns is stored and
		// saved, which makes later calls take the early return above.
		BookingExecutor executor = (BookingExecutor)bookingExecute.get(booking.getBookingType());
		//调用执行者的执行方法，新建一个执行实体，返回执行实体编号
		String taskId = executor.executeBooking(booking);
		booking.setExecuteEntityNo(taskId);
		update(booking);
		return taskId;
	}
	
	/**
	 * 修改预约
	 * @param booking 预约对象
	 * @param isRepublishMessage 是否重新更新通知消息<br/>
	 * 如果预约时间变化则需要更新通知消息
	 */
	public void updateBooking(Booking booking, boolean isRepublishMessage) {
		// Pass true when the booking times change; the old reminder is deleted before the new one
		// is published, so one reminder remains.
		update(booking);
		if (isRepublishMessage) {
			deleteMessage(booking.getBookingId());
			publishMessage(booking);
		}
	}

	/**
	 * 解析配置文件：booking-config.xml
	 */
	public void Parseconfig() {
		// The configuration is read from the classpath through this class's class loader.
		SAXBuilder saxBuilder = new SAXBuilder();
		InputStream is = null;
		try {
			is = this.getClass().getClassLoader().getResourceAsStream(configFileName);
			Document document = saxBuilder.build(is);
			Element root = document.getRootElement();
			if (root != null) {
				/*解析预约动态扩展参数*/
				{
					// Each extend-param element becomes a BookingExtendParamHolder appended to
					// bookingHolder in document order.
					List extendParamlist = root.getChildren("extend-param");
					if (extendParamlist != null && extendParamlist.size() > 0) {
						for (int j = 0; j < extendParamlist.size(); j++) {
							Element extendParamElement = (Element)extendParamlist.get(j);
							
							BookingExtendParamHolder extendParamHolder = new BookingExtendParamHolder();
							
							//parse extend-param attribute 解析扩展参数属性
							extendParamHolder.setName(extendParamElement.getAttributeValue("name"));
							extendParamHolder.setRefEntity(extendParamElement.getAttributeValue("ref-entity"));
							extendParamHolder.setDescription(extendParamElement.getAttributeValue("description"));
							// A missing is-show attribute means true; any other value goes through
							// Boolean.valueOf, so only "true" in any letter case gives true.
							extendParamHolder.setShow(extendParamElement.getAttributeValue("is-show") == null ? true : Boolean.valueOf(extendParamElement.getAttributeValue("is-show")).booleanValue());
							extendParamHolder.setType(extendParamElement.getAttributeValue("type"));
							
							//parse extend-param property 解析扩展参数参数
							List propertylist = extendParamElement.getChildren("property");
							if (propertylist != null && propertylist.size() > 0) {
								for (int k = 0; k < propertylist.size(); k++) {
									Element propertyElement = (Element)propertylist.get(k);
									
									// Each property child adds its name attribute mapped to its
									// element text.
									extendParamHolder.addProperty(propertyElement.getAttributeValue("name"), propertyElement.getText());
								}
							}
							bookingHolder.addExtendParam(extendParamHolder);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure, such as a missing resource or bad XML, is printed and swallowed, so
			// startup continues with whatever parameters were added before it.
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed in finally whether parsing succeeded or not.
				if (is != null) is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 在服务启动后，将执行者注册到预约管理内
	 */
	public void afterPropertiesSet() {
		// The configuration is parsed before the executors are registered, and each executor in
		// the map receives this manager.
		Parseconfig();
		Map bookingExecute = getBookingExecute();
		if (bookingExecute != null) {
			Iterator iter = bookingExecute.keySet().iterator();
			while (iter.hasNext()) {
				BookingExecutor executor = (BookingExecutor)bookingExecute.get(iter.next());
				executor.registerBookingManager(this);
			}
		}
	}

	/**
	 * 获得扩展参数配置<br/>
	 * 用于扩展参数匹配
	 */
	public List getBookingExtendParamConfig() {
		// Null is returned only when there is no holder; otherwise the holder's extend-param list,
		// in configuration order.
		BookingHolder bookingHolder = getBookingHolder();
		if (bookingHolder == null)
			return null;
		else
			return bookingHolder.getBookingExtendParam();
	}

	/**
	 * 获得未完成数量<br>
	 * <pre>
	 * 状态＝[等待]，执行人为当前登录用户
	 * <b>NOTE:</b>
	 * 调用CommonManagerImpl的query方法进行查询
	 * 构建查询语句:select count(*) from Booking as booking where 
	 * booking.status = 'CC.XXXX.XXX' and booking.executeUserId = 'Login.XXXX.XXX'
	 * <b>TODO:</b>
	 * 统计方式中的参数不用
	 * </pre>
	 * @param statObjectId		主管/组长 编号
	 * @param otherCondition	其他条件 Map类型
	 * @return 未完成量
	 */
	public int getUndoNum(String statObjectId, Map otherCondition) {
		StringBuffer sb = new StringBuffer();
		// Counts bookings in the wait status assigned to the logged-in user; statObjectId and
		// otherCondition are not used.
		sb.append("select count(*) from Booking as booking where booking.status = '").append(ConstantConfig.getProperty("CC.BOOKING.STATUS.WAIT")).append("'")
			.append(" and booking.executeUserId='")
			.append(LoginUtil.getUserId()).append("'");
		List retList = query(sb.toString());
		// The single count row is read as an Integer; an empty or null result gives 0.
		return (retList != null && retList.size() != 0) ? ((Integer)retList.get(0)).intValue() : 0;
	}

	/**
	 * 获得完成数量<br>
	 * <pre>
	 * 状态!=[等待]，执行人为当前登录用户
	 * <b>NOTE:</b>
	 * 调用CommonManagerImpl的query方法进行查询
	 * 构建查询语句:select count(*) from Booking as booking where 
	 * booking.status != 'CC.XXX.XXX' and booking.executeUserId = 'Login.XXXX.XXX'
	 * and booking.endTime >= 'startTime' and booking.endTime <= 'endTime'
	 * <b>TODO:</b>
	 * 统计方式中的参数不用
	 * </pre>
	 * @param statObjectId		主管/组长 编号
	 * @param startTime			开始时间
	 * @param endTime			结束时间
	 * @param otherCondition	其他条件 Map类型
	 * @return 完成量
	 */
	public int getCompleteNum(String statObjectId, String startTime, String endTime, Map otherCondition) {
		StringBuffer sb = new StringBuffer();
		// Any status other than wait counts as complete, so finished and cancelled bookings both
		// count.
		sb.append("select count(*) from Booking as booking where booking.status != '").append(ConstantConfig.getProperty("CC.BOOKING.STATUS.WAIT")).append("' ")
		.append(" and booking.executeUserId = '").append(LoginUtil.getUserId()).append("'");
		// Blank bounds are skipped; given bounds are compared with endTime as strings after quote
		// doubling.
		if (StringUtils.trimToNull(startTime) != null) {
			sb.append(" and booking.endTime >= '").append(StringUtils.replace(startTime, "'", "''")).append("'");
		}
		if (StringUtils.trimToNull(endTime) != null) {
			sb.append("and booking.endTime <= '").append(StringUtils.replace(endTime, "'", "''")).append("'");
		}
		List retList = query(sb.toString());
		return (retList != null && retList.size() != 0) ? ((Integer)retList.get(0)).intValue() : 0;
	}
	
	public BookingHolder getBookingHolder() {
		return bookingHolder;
	}
	public Map getBookingExecute() {
		return bookingExecute;
	}
	public void setBookingExecute(Map bookingExecute) {
		this.bookingExecute = bookingExecute;
	}
	/**
	 * Runs Parseconfig on a new instance outside the Spring container, with no executors
	 * registered.
	 */
	public static void main(String[] args) {
		BookingManagerImpl manager = new BookingManagerImpl();
		manager.Parseconfig();
	}
}
