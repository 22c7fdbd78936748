/*
 * Receives HTTP calls from an IVR system and picks an operation from the "method" request
 * parameter. The trimmed parameters go to one private helper per operation, and each helper reads
 * or writes through a bean fetched by name from DefaultBeanFactory. Each helper answers with "Y"
 * or "N", logging its own exceptions instead of letting them out. service stores that answer as
 * the "result" request attribute and forwards to /ivrservices/ivr.jsp, which renders the reply;
 * the score lookup also sets three more attributes. The only field is the logger, so requests
 * share no other state.
 */
package com.caltavex.ivrservices;

import com.caltavex.ecallcenter.hollycc.channel.fax.model.FaxIn;
import com.caltavex.ecallcenter.hollycc.channel.fax.service.FaxManager;
import com.caltavex.ecallcenter.hollycc.mediain.model.MediaIn;
import com.caltavex.ecallcenter.hollycc.mediain.persist.MediaInDAO;
import com.caltavex.ecallcenter.hollycc.statSurvey.model.CcStatSurvey;
import com.caltavex.ecallcenter.hollycc.statSurvey.persist.StatSurveyDao;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.service.blacklist.util.BlackListUtil;
import com.caltavex.service.calendar.service.CalendarDealManager;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.record.model.RecordVO;
import com.caltavex.service.record.persist.RecordDAO;
import com.caltavex.taiaer.results.service.ResultsManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 描述：IVR接口
 * 
 */
public class HollyIVRServlet extends HttpServlet {

	private Log logger = LogFactory.getLog(HollyIVRServlet.class);

	/**
	 * Destruction of the servlet. <br>
	 */
	public void destroy() {
	}

	/**
	 * The doGet method of the servlet. <br>
	 * 
	 * This method is called when a form has its tag value method equals to get.
	 * 
	 * @param request
	 *            the request send by the client to the server
	 * @param response
	 *            the response send by the server to the client
	 * @throws ServletException
	 *             if an error occurred
	 * @throws IOException
	 *             if an error occurred
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// Delegates to service, so GET and POST read the same parameters and take the same
		// branches.
		service(request, response);
	}

	/**
	 * The doPost method of the servlet. <br>
	 * 
	 * This method is called when a form has its tag value method equals to
	 * post.
	 * 
	 * @param request
	 *            the request send by the client to the server
	 * @param response
	 *            the response send by the server to the client
	 * @throws ServletException
	 *             if an error occurred
	 * @throws IOException
	 *             if an error occurred
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		service(request, response);
	}

	/**
	 * Initialization of the servlet. <br>
	 * 
	 * @throws ServletException
	 *             if an error occurs
	 */
	public void init() throws ServletException {
	}

	/**
	 * Overrides HttpServlet's HTTP-specific service method, so requests of any verb reach this
	 * dispatch directly.
	 */
	public void service(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// trimToEmpty turns a missing parameter into "", so the blank check catches both absent
		// and whitespace-only values.
		String method = StringUtils.trimToEmpty(request.getParameter("method"));
		if (StringUtils.isBlank(method)) {
			// Without a method name the servlet returns without forwarding, so it writes nothing
			// to the response.
			return;
		}

		RequestDispatcher dispatcher = null;
		String result = null;
		List list = new ArrayList(4);
		// A method name matching no branch leaves result null, and the JSP is still forwarded to
		// with a null "result".
		if ("checkBlack".equals(method)) {
			result = checkBlack(StringUtils.trimToEmpty(request
					.getParameter("ani")));
		} else if ("receiveFax".equals(method)) {
			// The fax arrival time comes from the server clock via DateUtil.getCurrentTime, not
			// from the request.
			result = addFaxIn(StringUtils.trimToEmpty(request.getParameter("callNo")),
							  StringUtils.trimToEmpty(request.getParameter("calledNo")),
							  StringUtils.trimToEmpty(DateUtil.getCurrentTime()),
							  StringUtils.trimToEmpty(request.getParameter("filePath")),
							  StringUtils.trimToEmpty(request.getParameter("fileName")));
		} else if ("checkWorkTime".equals(method)) {
			result = checkWorkTime(StringUtils.trimToEmpty(request
					.getParameter("mode")));
		} else if ("ivrIn".equals(method)) {
			result = addIvrIn(
					StringUtils.trimToEmpty(request.getParameter("call_no")),
					StringUtils.trimToEmpty(request.getParameter("called_no")),
					StringUtils.trimToEmpty(request.getParameter("mediain_time")),
					StringUtils.trimToEmpty(request.getParameter("file_path")),
					StringUtils.trimToEmpty(request.getParameter("file_name")));
		} else if ("ivrSatisfy".equals(method)) {
			// agentDN is passed as agentcode and agentWorkNo as agentdevice; addSatisfyIn maps
			// each back to the setter of the same name.
			result = addSatisfyIn(StringUtils.trimToEmpty(request
					.getParameter("serviceID")),
					StringUtils.trimToEmpty(request.getParameter("handle")),
					StringUtils.trimToEmpty(request.getParameter("agentDN")),
					StringUtils.trimToEmpty(request
							.getParameter("agentWorkNo")),
					StringUtils.trimToEmpty(request
							.getParameter("surveyResult")),
					StringUtils.trimToEmpty(request.getParameter("callno")),
					StringUtils.trimToEmpty(request.getParameter("time")));
			
			//IVR 评估结果 跟新到录音表中
			String tmp_re = request.getParameter("YG_RECORD_ID");
			// The recording is updated only when YG_RECORD_ID is non-blank; its "Y"/"N" is
			// discarded, so the reply reflects only the survey insert.
			if (tmp_re != null && tmp_re.trim().length() > 0) {
				updateRecordIVR(
						StringUtils.trimToEmpty(request.getParameter("YG_RECORD_ID")),
						StringUtils.trimToEmpty(request.getParameter("surveyResult")));
			}
				
		} else if ("ivrLog".equals(method)) {
			result = addIvrLog(
					StringUtils.trimToEmpty(request.getParameter("handle")),
					StringUtils.trimToEmpty(request.getParameter("starttime")),
					StringUtils.trimToEmpty(request.getParameter("endtime")),
					StringUtils.trimToEmpty(request.getParameter("ani")),
					StringUtils.trimToEmpty(request.getParameter("calledno")),
					StringUtils.trimToEmpty(request.getParameter("ivrkey")));
		} else if ("queryResults".equals(method)) {
			list = queryResults(
					StringUtils.trimToEmpty(request.getParameter("studentsId")));
			// Element 0 becomes result and elements 1 to 3 become Maths, Chinese and English, cast
			// to String; a shorter list, including the empty list returned on failure, answers
			// "N".
			if (list.size() >= 4) {
				result = (String)list.get(0);
				request.setAttribute("Maths", (String)list.get(1));
				request.setAttribute("Chinese", (String)list.get(2));
				request.setAttribute("English", (String)list.get(3));
			} else {
				result = "N";
			}
		}
		dispatcher = request.getRequestDispatcher("/ivrservices/ivr.jsp");
		request.setAttribute("result", result);
		dispatcher.forward(request, response);
	}

	/**
	 * 判断黑名单
	 * 
	 * @param phone
	 * @return
	 */
	private String checkBlack(String phone) {
		logger.info(new StringBuilder("调用判断是否黑名单接口").append(phone).toString());
		// A blank number is reported as not blacklisted without calling BlackListUtil.
		if (StringUtils.trimToNull(phone) == null) {
			return "N";
		}
		try {
			boolean flag = BlackListUtil.isRestrict(StringUtils
					.trimToEmpty(phone));
			return flag ? "Y" : "N";
		} catch (Exception e) {
			logger.error(new StringBuilder("判断是否黑名单").append(phone).append(
					"出现错误").toString(), e);
			// If the blacklist lookup fails, the answer is "N", so the caller treats the number as
			// unrestricted.
			return "N";
		}
	}

	/**
	 * 判断当班
	 * 
	 * @param model
	 * @return
	 */
	private String checkWorkTime(String model) {
		boolean isWorkTime = true;
		// A blank mode falls back to "default_model", so the calendar check always gets a mode
		// name.
		if (StringUtils.trimToNull(model) == null) {
			model = "default_model";
		}

		try {
			CalendarDealManager cdm = (CalendarDealManager) DefaultBeanFactory
					.getBean("calendar.calendarDealManager");
			// The check runs against the server's current time in the default time zone and
			// locale.
			isWorkTime = cdm.isWorkTime(Calendar.getInstance(), model);
		} catch (Exception e) {
			this.logger.error("IVR查询工作时间失败：", e);
			isWorkTime = true; // 查询失败时认为是在当班
		}

		return isWorkTime ? "Y" : "N";
	}

	/**
	 * 写留言表
	 * 
	 * @param call_no
	 * @param called_no
	 * @param mediain_time
	 * @param file_path
	 * @param file_name
	 * @return
	 */
	private String addIvrIn(String call_no, String called_no,
			String mediain_time, String file_path, String file_name) {
		// The DAO lookup sits outside the try block, so a bean-factory exception reaches service
		// instead of becoming "N".
		MediaInDAO mediaDao = (MediaInDAO) DefaultBeanFactory
				.getBean("mediaInDAO");
		String result = "Y";
		try {
			MediaIn mediaIn = new MediaIn();
			// The task id comes from the "CC_MEDIAIN_PK" sequence, which addFaxIn also uses.
			mediaIn.setTaskId(IDGenerator.getNext("CC_MEDIAIN_PK"));
			mediaIn.setChannelType(ConstantConfig
					.getProperty("CC_CALLINCHANNEL_IVRMESSAGE"));
			mediaIn.setCallNo(call_no);
			mediaIn.setCalledNo(called_no);
			mediaIn.setMediainTime(mediain_time);
			mediaIn.setTaskStatus(ConstantConfig
					.getProperty("CC_TASKSTATUS_WAITDEAL"));
			mediaIn.setCreateSystem("IVR");
			mediaIn.setCreater("admin");
			mediaIn.setTransUser("admin");
			// The retry limit 3 and route count 0 are stored as strings here, while the fax record
			// takes them as ints.
			mediaIn.setRetrys("3");
			mediaIn.setRoutes("0");
			mediaIn
					.setCustomerNo(ConstantConfig.getProperty("CC_VIRTUAL_CUSTOMER"));
			mediaIn.setFilePath(file_path);
			mediaIn.setFileName(file_name);
			// An exception from any step, whether the id, config lookups or insert, is logged and
			// turns the answer into "N".
			mediaDao.add(mediaIn);
		} catch (Exception e) {
			this.logger.error("IVR写留言表失败：", e);
			result = "N";
		}

		return result;
	}

	/**
	 * 写满意度调查表
	 * 
	 * @param serviceId
	 * @param handle
	 * @param agentcode
	 * @param agentdevice
	 * @param code
	 * @param ani
	 * @param time
	 * @return
	 */
	private String addSatisfyIn(String serviceId, String handle,
			String agentcode, String agentdevice, String code, String ani,
			String time) {
		// As in addIvrIn, the DAO lookup is outside the try block; values are stored exactly as
		// received, with the survey time left unparsed.
		StatSurveyDao satisfyDao = (StatSurveyDao) DefaultBeanFactory
				.getBean("statSurveyDao");
		String result = "Y";
		try  {
			CcStatSurvey satisfyIn = new CcStatSurvey();
			satisfyIn.setServiceId(serviceId);
			satisfyIn.setHandle(handle);
			satisfyIn.setAgentWorkNo(agentdevice);
			satisfyIn.setAgentDN(agentcode);
			satisfyIn.setSurveyResult(code);
			satisfyIn.setCallNo(ani);
			satisfyIn.setSurveyTime(time);
			satisfyDao.add(satisfyIn);
		} catch (Exception e) {
			this.logger.error("IVR满意度调查：", e);
			result = "N";
		}

		return result;
	}

	/**
	 * 插入IVR LOG表
	 * 
	 * @param handle
	 * @param starttime
	 * @param endtime
	 * @param ani
	 * @param calledno
	 * @param ivrkey
	 * @return
	 */
	private String addIvrLog(String handle, String starttime, String endtime,
			String ani, String calledno, String ivrkey) {
		IJdbcDAO ivrJdbc = (IJdbcDAO) DefaultBeanFactory
				.getBean("security.jdbcDao");
		String result = "Y";
		try {
			// The array order must match the column list, so ivrkey lands in BUSINESS_CODE; the
			// placeholders keep the values out of the SQL text.
			String[] params = {handle, starttime, endtime, ani, calledno, ivrkey};
			ivrJdbc.executeUpdate(
					"insert into TBL_IVR_LOG (HANDLE,START_TIME,END_TIME,ANI,CALLED_NO,BUSINESS_CODE) values(?,?,?,?,?,?)",
					params);
		} catch (Exception e) {
			this.logger.error("插入IVRLOG：", e);
			result = "N";
		}

		return result;
	}
	
	/**
	 * 修改录音表中满意度值
	 * @param yg_record_id
	 * @param satistaction
	 * @return
	 */
	private String updateRecordIVR(String yg_record_id,String satistaction){
		RecordDAO recordDao = (RecordDAO)DefaultBeanFactory.getBean("recordDao");
		String result = "Y";
		try {
			// If no recording has this reference, nothing is saved and the method still answers
			// "Y".
			RecordVO record = recordDao.getRecordByRef(yg_record_id);
			if(record!=null){
				record.setSatisfaction(satistaction);
				recordDao.saveOrUpdateRecord(record);
			}
		}catch(Exception e){
			this.logger.error("录音表中修改满意度值失败：",e);
			result = "N";
		}
		return result;
	}
		
	 /**
	  * IVR接口 通过学生ID 查询三门成绩
	  * @param studentsId
	  * @return
	  */
	 private List queryResults(String studentsId) {
		 logger.info(new StringBuilder("调用查询成绩接口").append(studentsId).toString());
		 // The empty list is the result when the manager throws, which service then answers with
		 // "N".
		 List list = new ArrayList();
		 ResultsManager rm = (ResultsManager)DefaultBeanFactory.getBean("resultsManager");
		 try{
			 list = rm.queryResults(studentsId);
		 }catch(Exception e){
			logger.error(new StringBuilder("调用查询成绩接口").append(studentsId).append("出现错误").toString(), e);
		 }
		 return list;
	 }
	 /**
	  * Builds a fax task like addIvrIn does, but with the fax channel type, a start time, int
	  * route limits and empty dispatch fields, and saves it through FaxManager.
	  */
	 private String addFaxIn(String call_no,String called_no,String mediain_time,String file_path,String file_name){
			FaxManager faxManager = (FaxManager)DefaultBeanFactory.getBean("cc.faxmanager");
			String result = "Y";
			try {
				FaxIn faxIn = new FaxIn();
				faxIn.setTaskId(IDGenerator.getNext("CC_MEDIAIN_PK"));
				faxIn.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_FAX"));
				faxIn.setCallNo(call_no);
				faxIn.setCalledNo(called_no);
				faxIn.setStartTime(mediain_time);
				faxIn.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL"));
				faxIn.setCreateSystem("IVR");
				faxIn.setCreater("admin");
				faxIn.setTransUser("admin");
				faxIn.setMaxRouteCount(3);
				faxIn.setRouteCount(0);
				// Dispatch mode and dispatchee are set to empty strings rather than left unset.
				faxIn.setDispatchMode("");
				faxIn.setDispatchee("");
				faxIn.setCustomerNo(ConstantConfig.getProperty("CC_VIRTUAL_CUSTOMER"));
				faxIn.setFilePath(file_path);
				faxIn.setFileName(file_name);
				faxManager.add(faxIn);
			} catch (Exception e) {
				this.logger.error("IVR写传真表失败：", e);
				result = "N";
			}
			return result;
	}

}
