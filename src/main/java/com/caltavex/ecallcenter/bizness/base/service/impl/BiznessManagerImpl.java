/*
 * Builds the address a call-center agent opens to accept, view or query a business item, and keeps
 * the link records that tie a business item to the task and service it was handled in.
 * acceptBizness checks the agent's permission and loads the call context. injectParamWithValue
 * then splits the configured URL into a base "url" and a "urlParam" map on the context, and a new
 * link record is stored. The registered BiznessInvokeTarget may then adjust the context, and
 * buildUrlFromCallContext joins base and parameters last. These two extend properties are the
 * state shared between the steps, so that order matters. The remaining methods read link and
 * service records through HQL strings whose quoted arguments pass through escapeQuote.
 */
package com.caltavex.ecallcenter.bizness.base.service.impl;

import com.caltavex.ecallcenter.bizness.base.model.BiznessAcceptInfoHolder;
import com.caltavex.ecallcenter.bizness.base.model.BiznessConfigHolder;
import com.caltavex.ecallcenter.bizness.base.model.BiznessDetailInfoHolder;
import com.caltavex.ecallcenter.bizness.base.model.BiznessLink;
import com.caltavex.ecallcenter.bizness.base.model.BiznessParamHolder;
import com.caltavex.ecallcenter.bizness.base.model.BiznessQueryInfoHolder;
import com.caltavex.ecallcenter.bizness.base.service.BiznessConfigManager;
import com.caltavex.ecallcenter.bizness.base.service.BiznessInvokeTarget;
import com.caltavex.ecallcenter.bizness.base.service.BiznessManager;
import com.caltavex.ecallcenter.bizness.base.util.BiznessSecurityUtil;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.service.TaskManager;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.impl.CommonManagerImpl;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.ecallcenter.hollycc.util.UserParamUtil;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.record.service.RecordBO;
import com.caltavex.service.system.exception.BusinessException;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.ConstantConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BiznessManagerImpl extends CommonManagerImpl implements
		BiznessManager {
	public static final Log log = LogFactory.getLog(BiznessManagerImpl.class);
    public BiznessConfigManager biznessConfigManager;
    /**
     * Maps a business id to its BiznessInvokeTarget; a business with no entry simply skips the
     * invoke step in accept, view and query.
     */
    public Map biznessInvokeMapping ;
    public TaskManager taskManager;
    public RecordBO recordManager;
	/**
     * 获取联络ID对应的业务联络信息
     * @throws BusinessException
     */
    public BiznessLink getBiznessLink(String biznessLinkId)  throws BusinessException{
    	return (BiznessLink)(this.get(BiznessLink.class, biznessLinkId));
    }
	
    /**
     * 查询客户业务联络
     */
    public VOResult queryCustomerBiznessLink(String customerNo,int beginPage,int pageSize) throws BusinessException{
     	StringBuffer sb  = new StringBuffer();
		// The customer number is quote-escaped, newest links come first by descending linkId, and
		// paging is left to the superclass query.
		sb.append("from BiznessLink link where link.customerNo = '")
         .append(escapeQuote(customerNo))
         .append("' order by link.linkId desc");
	    return super.query(sb.toString(), beginPage, pageSize);
    }
    
    /**
     * 根据业务联络ID获取对应的服务记录
     */
    public List getLinkedRecord(String biznessLinkId)  throws BusinessException{
    	// Returns null rather than an empty list when the id is null or no link exists for it.
    	if(biznessLinkId != null){
    	     BiznessLink biznessLink =(BiznessLink) get(BiznessLink.class,biznessLinkId);
    		 if(biznessLink != null)
    		 {
    			 List recordLs = recordManager.queryRecordList("from RecordVO as t where t.serviceId = '"+biznessLink.getServiceId()+"'");
    			 return recordLs;
    		 }
    		
    	}
    	return null;
    }
	
    
    /**
     * Collects the service id of every link with this type and business number, then loads all
     * service records of those services in one IN query; returns null when no link matches.
     */
    public List getLinkedRecord(String bizType , String biznessNo)  throws BusinessException{
     	StringBuffer sb = new StringBuffer("from BiznessLink as t where ");  
    	sb.append(" t.biznessType = '").append(escapeQuote(bizType)).append("' ");
		sb.append(" and t.biznessId = '").append(escapeQuote(biznessNo)).append("' ");	
		List biznessLinkLs = this.query(sb.toString());
		if(biznessLinkLs != null && biznessLinkLs.size() > 0){
			List serviceLs = new ArrayList();
			for (int i=0;i<biznessLinkLs.size();i++){
				 BiznessLink biznessLink = (BiznessLink)biznessLinkLs.get(i);
				 serviceLs.add(biznessLink.getServiceId());
			}
			// Example: service ids A and B give "t.serviceId in ('A','B')". The last element
			// closes the parenthesis, so the list must be non-empty, which the size check above
			// guarantees.
			StringBuffer sb1 = new StringBuffer("from RecordVO as t where t.serviceId in (");
			for (int i=0;i<serviceLs.size();i++){
				if (i != serviceLs.size()-1){
					sb1.append("'").append((String)serviceLs.get(i)).append("',");
				}else{
					sb1.append("'").append((String)serviceLs.get(i)).append("')");
				}				
			}
			return recordManager.queryRecordList(sb1.toString());
		
		}		
		return null;
   }
	
	/**
     * 更新业务联络信息
     * @throws BusinessException
     */
    public void updateBiznessLink(String linkId,String bizType,String biznessNo)  throws BusinessException{
		// An unknown linkId is ignored; otherwise the business number is stored with the current
		// time as finish time.
		BiznessLink biznessLink = getBiznessLink(linkId);
		if(biznessLink != null){
			biznessLink.setBiznessId(biznessNo);
			biznessLink.setFinishTime(DateUtil.getCurrentTime());
			this.update(biznessLink);
	    }
    }
	
	/**
	 * 建立业务和服务之间的联络关系
	 * @throws BusinessException
	 */
	private String linkBiznessWithCallContext(String bizType,String biznessNo,CallContext callContext)  throws BusinessException{
		BiznessLink biznessLink = new BiznessLink();
		biznessLink.setBiznessId(biznessNo);
		biznessLink.setBiznessInvokeSystem("cc");
		biznessLink.setBiznessExternalInvokeHandle("");
		biznessLink.setBiznessType(bizType);
		biznessLink.setCustomerNo(callContext.getCustomer().getCustomerNo());
		biznessLink.setTransTime(DateUtil.getCurrentTime());
		// The link id comes from the "CC_OPERATION_PK" sequence of IDGenerator.
		biznessLink.setLinkId(IDGenerator.getNext("CC_OPERATION_PK"));
		biznessLink.setServiceId(callContext.getService().getServiceId());
		biznessLink.setServiceType(callContext.getService().getServiceType());
		biznessLink.setTaskId(callContext.getTask().getTaskId());
		biznessLink.setTaskType(callContext.getTask().getTaskType());
		biznessLink.setUserId(LoginUtil.getUserId());
		this.add(biznessLink);
		return biznessLink.getLinkId();
	}
	
	/**
	 * 业务联络查询
	 * @throws BusinessException
	 */
	public List queryBiznessLink(String taskId,String taskType,String serviceId,String biznessType,String biznessNo)  throws BusinessException{
		StringBuffer sb = new StringBuffer();
		// "1=1" lets every optional filter begin with " and"; a null argument leaves that filter
		// out, so all nulls return every link.
		sb.append("from BiznessLink as link where 1=1 ");
		if(taskId!=null){
			sb.append(" and link.taskId = '").append(escapeQuote(taskId)).append("' ");
		}
		if(taskType!=null){
			sb.append(" and link.taskType='").append(escapeQuote(taskType)).append("' ");
		}
		if(serviceId != null){
			sb.append(" and link.serviceId = '").append(escapeQuote(serviceId)).append("'");
		}
		if(biznessType != null){
			sb.append(" and link.biznessType = '").append(escapeQuote(biznessType)).append("'");
		}
		if(biznessNo != null){
			sb.append(" and link.biznessId = '").append(escapeQuote(biznessNo)).append("'");
		}			
		return this.query(sb.toString());
	}
	
	/**
	 * 系统受理业务请求
	 * @throws BusinessException
	 */
	public String acceptBizness(String taskId,String taskType,String serviceId
			,String biznessId,Map requestParamMap)  throws BusinessException{
    	// Permission is checked only when the system parameter ModuleCheckPopedom is "1".
    	if( "1".equals( SysParamUtil.getSysParam("ModuleCheckPopedom") ))  {
            if(! BiznessSecurityUtil.isUserPermitted(biznessId))  {
            	throw new BusinessException("当前座席未授权受理该业务!");
            }
        }
		//获得callContext对象，设置业务类型
		CallContext callContext = taskManager.getCallContext(taskId, taskType, serviceId);
		// Stored before parameters are filled and the target runs, so both can read the business
		// type from the context.
		callContext.setExtendProperty("biznessType",biznessId);
		//获得受理配置信息
		BiznessConfigHolder biznessConfig = biznessConfigManager.getBusinessConfig(biznessId);
		
		if(biznessConfig != null){
			BiznessAcceptInfoHolder acceptInfo = biznessConfig.getAcceptInfoHolder();
			if(acceptInfo != null){
				String url = acceptInfo.getBiznessAcceptUrl();
				// Values in requestParamMap take precedence over values written in the URL and
				// over configured parameter sources.
				injectParamWithValue(url,acceptInfo.getBiznessParamHolderLs(), callContext,requestParamMap);
			}
		}
		
		//查询任务下是否已经存在相同类型的业务
		List biznessLinkLs = this.queryBiznessLink(taskId, taskType, null, biznessId,null);
		if(biznessLinkLs != null){
			callContext.setExtendProperty("sameBusiness", biznessLinkLs);
		}
		//建立服务上下文与业务的联络
		String linkId = linkBiznessWithCallContext(biznessId,null,callContext);
		//将业务联络ID加入URL中
		Map paramValueHolder = (Map)callContext.getExtendProperty("urlParam");
		
		// No "urlParam" exists when there is no config, the URL is blank, or the URL and config
		// define no parameters.
		if(paramValueHolder==null){
			paramValueHolder = new HashMap();
		}
		// Passing the link id lets the opened page refer back to this link; it overwrites any
		// "biznessLinkId" already in the map.
		paramValueHolder.put("biznessLinkId",linkId);		
		
		callContext.setExtendProperty("urlParam",paramValueHolder);
		//执行业务调用接口
		BiznessInvokeTarget invokeTarget = getBiznessInvokeTarget(biznessId);
		if(invokeTarget != null){
			// The target may change "url" or "urlParam", or set "businessEntityNo" for the update
			// below.
			invokeTarget.acceptInvoke(callContext);
		}
		//更新业务联络
		if(callContext.getExtendProperty("businessEntityNo")!=null){
			//提取业务主键
			updateBiznessLink(linkId,biznessId,(String)callContext.getExtendProperty("businessEntityNo"));
		}
		//构建URL
		buildUrlFromCallContext(callContext);
		// If neither the config nor the target set a URL, the request fails with an exception.
		if(callContext.getExtendProperty("url")!=null)
		return (String)callContext.getExtendProperty("url");
		else
		throw new BusinessException("未找到调用地址!");	
	}
	
	/**
	 * 通过业务调用接口中的设置的URL与URL参数构建最终地址
	 */
	private void buildUrlFromCallContext(CallContext callContext){
		// Appends each parameter as key=value& to the base, which injectParamWithValue leaves
		// ending in "?". Example: base "page.jsp?" with {a: "x y"} gives "page.jsp?a=x+y&", and
		// the last "&" is then cut to "page.jsp?a=x+y". Parameter order follows the map's
		// iteration order, and null values become empty.
		if(callContext != null){
			String baseUrl = (String)callContext.getExtendProperty("url");
			if(baseUrl == null){
				//未设置调用地址，由调用方处理
				return;
			}
			Map paramHolder = (Map)callContext.getExtendProperty("urlParam");
			StringBuffer sb = new StringBuffer(baseUrl);
			String finalUrl = sb.toString();
			if(paramHolder != null){
				Iterator iter = paramHolder.keySet().iterator();
				while (iter.hasNext()) {
					String key = (String) iter.next();
					Object value = paramHolder.get(key);
					sb.append(key).append("=").append(value == null ? "" : encodeParam(value.toString())).append("&");
				}
				finalUrl = sb.toString();
				// Drops the trailing separator added after the last parameter.
				if (sb.indexOf("&")!=-1){
					finalUrl = finalUrl.substring(0,finalUrl.length()-1);
				}
			}
			callContext.setExtendProperty("url",finalUrl);
			// Removing the map keeps a later build on the same context from appending the
			// parameters a second time.
			callContext.removeExtendProperty("urlParam");
		}
	}
	
	/**
	 * 返回业务对应的调用接口
	 */
	private BiznessInvokeTarget getBiznessInvokeTarget(String biznessId){
		// Returns null when no target is registered for the id; the mapping must be injected
		// before any accept, view or query call.
		return (BiznessInvokeTarget)biznessInvokeMapping.get(biznessId);
	}
	
	/**
	 * 解析URL并填充URL参数值
	 * @throws BusinessException
	 */
	private void injectParamWithValue(String url,List paramList,CallContext callContext,Map existsParamMap)  throws BusinessException{
		Map paramValueHolder = null;
		// A blank address sets nothing, so the caller throws unless the invoke target supplies a
		// URL.
		if(StringUtils.trimToNull(url)==null){
			//bizness没有定义该地址，直接返回
			return ;
		}
		// Ensures a "?" so the stored base always ends with it and parameters can be appended
		// directly.
		if(url.indexOf("?")==-1){
			//没有业务参数，则构建到URL的末尾
			url = url+"?";
		}

		// With no configured or existing parameters, the URL is stored unchanged, any inline query
		// string included, and no parameter map is made.
		if( (paramList != null && paramList.size()!=0) || (existsParamMap != null && existsParamMap.size() != 0) ){
			paramValueHolder = new HashMap();
			// Copied first so caller-supplied values win over everything filled later.
			if(existsParamMap != null){
				//将上次调用设置的参数Map放入最终的参数map
				Iterator iter = existsParamMap.keySet().iterator();
				while (iter.hasNext()) {
					String key = (String) iter.next();
					Object value = existsParamMap.get(key);
					paramValueHolder.put(key,value);
				}
			}
			//获取页面定义的URL参数将其值与key放入Map中
			if(url.indexOf("?")!=url.length()-1){
				String baseUrl = url.substring(0,url.indexOf("?")+1);
				callContext.setExtendProperty("url", baseUrl);
				String paramStr = url.substring(url.indexOf("?")+1,url.length());
				StringTokenizer st = new StringTokenizer(paramStr,"&");
				while(st.hasMoreTokens()){
					String oneParam = st.nextToken();
					String[] paramValue = StringUtils.splitPreserveAllTokens(oneParam,"=");
					//如果前期已经放入上次调用的同名参数，则不重载
					if(paramValueHolder.get(paramValue[0])==null){
						paramValueHolder.put(paramValue[0], paramValue.length > 1 ? paramValue[1] : "");
					}
				}
			}else{				
				callContext.setExtendProperty("url", url);
			}
			// Only configured parameters still without a value are filled; param.getObject selects
			// where the value comes from.
			for(int i=0;paramList != null && i<paramList.size();i++){
				//遍历参数，如果原来未填入参数，则从CallContext中拖取。
				BiznessParamHolder param = (BiznessParamHolder)paramList.get(i);
				if(paramValueHolder.get(param.getName())==null){

					try {
						Object value = null;
						if("task".equals(param.getObject())){
							// Task and service values are read as bean properties named after the
							// parameter, while "extendProperties" uses param.getProperty as the
							// key.
							value = PropertyUtils.getProperty(callContext.getTask(), param.getName());
						}else if("service".equals(param.getObject())){
							value = PropertyUtils.getProperty(callContext.getService(), param.getName());
						}else if("customer".equals(param.getObject())){
							value = callContext.getCustomer().getCustomerProperty(param.getName());
						}else if("userId".equals(param.getObject())){
							value = LoginUtil.getUserId();
						}else if("extendProperties".equals(param.getObject())){
							value = callContext.getExtendProperty(param.getProperty());
						}else if("customerPhone".equals(param.getObject())){
							// For an inbound service (type equal to the CC_DIRECTION_IN constant)
							// the customer is the calling number; otherwise the customer is the
							// called number.
							value = callContext.getService().getServiceType().equals(ConstantConfig.getProperty("CC_DIRECTION_IN"))?callContext.getTask().getCallNo():callContext.getTask().getCalledNo();
						}else{
							//对象值为系统默认配置或者是系统参数或者是用户参数
							String defaultValue = param.getDefaultValue();
							if(defaultValue!=null){
								// Example: "pre+${sysParam.X}+post" splits on "+" into three
								// parts, the middle one being replaced by system parameter X, and
								// the parts are joined without separators. A source other than
								// sysParam or userParam adds nothing.
								if(defaultValue.indexOf('$')!=-1){
									String[] defaultValueArray =StringUtils.splitPreserveAllTokens(defaultValue,"+");
									StringBuffer sb = new StringBuffer();
									for(int j=0;j<defaultValueArray.length;j++){
										if(defaultValueArray[j].indexOf('$')!=-1){
											int bracketStart = defaultValueArray[j].indexOf("{");
											int bracketEnd = defaultValueArray[j].indexOf("}");
											String expression = defaultValueArray[j].substring(bracketStart+1,bracketEnd);
											if(StringUtils.trimToNull(expression)!=null){
												// The expression needs a "." after the source name;
												// without one the substring call throws and this
												// parameter is skipped by the catch below.
												String propertySource = expression.substring(0, expression.indexOf("."));
												String property = expression.substring(expression.indexOf(".")+1);
												if("sysParam".equals(propertySource)){
													sb.append(SysParamUtil.getSysParam(property));
												}else if("userParam".equals(propertySource)){
													sb.append(UserParamUtil.getSingleUserParam(property));
												}
											}
										}else{
											sb.append(defaultValueArray[j]);
										}
									}
									value = sb.toString();
								}else{
									//默认值为普通字符串
									value = defaultValue;
								}
							}																	
						}
						
						// The value may be null (unknown source and no default); it is stored
						// anyway and rendered as empty in the final URL.
						paramValueHolder.put(param.getName(), value);
					} catch (Exception e) {
						e.printStackTrace();					
						log.error(e);
					} 
				}
			}
			// Replaces any earlier "urlParam" on the context with the merged map.
			callContext.setExtendProperty("urlParam", paramValueHolder);
		}else{
			callContext.setExtendProperty("url", url);
		}
	}
	
	/**
	 * 查看业务详细信息
	 * @throws BusinessException
	 */
	public String viewBiznessDetail(String biznessId,String biznessEntityNo) throws BusinessException{
		// Uses a fresh context with no task or service. The entity number goes both into the
		// existing parameters, so it beats URL defaults, and into the extend properties, so
		// configured parameters can read it.
		CallContext callContext = new CallContext();
		BiznessConfigHolder biznessConfig = biznessConfigManager.getBusinessConfig(biznessId);
		if(biznessConfig != null){
			BiznessDetailInfoHolder deatilInfo = biznessConfig.getDetailInfoHolder();
			if(deatilInfo != null){
				String url = deatilInfo.getBiznessDetailUrl();
				Map paramValueHolder = new HashMap();
				paramValueHolder.put("businessEntityNo", biznessEntityNo);
				callContext.setExtendProperty("urlParam",paramValueHolder);
				callContext.setExtendProperty("businessEntityNo", biznessEntityNo);
				injectParamWithValue(url,deatilInfo.getBiznessParamHolderLs(), callContext,paramValueHolder);				
			}
		}
		BiznessInvokeTarget invokeTarget = getBiznessInvokeTarget(biznessId);
		if(invokeTarget != null){
			invokeTarget.detailInvoke(callContext);
		}
		buildUrlFromCallContext(callContext);
		if(callContext.getExtendProperty("url")!=null)
		return (String)callContext.getExtendProperty("url");
		else
		throw new BusinessException("未找到调用地址!");		
	}

	
	/**
	 * 查询业务
	 * @throws BusinessException
	 */
	public String queryBizness(String biznessId) throws BusinessException{
		// Same flow as the detail view but with an empty context and no caller parameters, so the
		// URL and config alone decide the values.
		CallContext callContext = new CallContext();
		BiznessConfigHolder biznessConfig = biznessConfigManager.getBusinessConfig(biznessId);
		if(biznessConfig != null){
			BiznessQueryInfoHolder queryInfo = biznessConfig.getQueryInfoHolder();
			if(queryInfo!=null){
				String url = queryInfo.getBiznessQueryUrl();
				injectParamWithValue(url,queryInfo.getBiznessParamHolderLs(), callContext,null);
			}
		}
		BiznessInvokeTarget invokeTarget = getBiznessInvokeTarget(biznessId);
		if(invokeTarget != null){
			invokeTarget.queryInvoke(callContext);
		}
		buildUrlFromCallContext(callContext);
		if(callContext.getExtendProperty("url")!=null)
		return (String)callContext.getExtendProperty("url");
		else
		throw new BusinessException("未找到调用地址!");		
	}
	
	
	
	public BiznessConfigManager getBiznessConfigManager() {
		return biznessConfigManager;
	}

	public void setBiznessConfigManager(BiznessConfigManager biznessConfigManager) {
		this.biznessConfigManager = biznessConfigManager;
	}

	public TaskManager getTaskManager() {
		return taskManager;
	}

	public void setTaskManager(TaskManager taskManager) {
		this.taskManager = taskManager;
	}

	public RecordBO getRecordManager() {
		return recordManager;
	}

	public void setRecordManager(RecordBO recordManager) {
		this.recordManager = recordManager;
	}

	public Map getBiznessInvokeMapping() {
		return biznessInvokeMapping;
	}

	public void setBiznessInvokeMapping(Map biznessInvokeMapping) {
		this.biznessInvokeMapping = biznessInvokeMapping;
	}	
	
	/**
     * 查询咨询历史
     * @throws BusinessException
     */
    public VOResult queryConsultationHistory(String customerNo,int beginPage,int pageSize) throws BusinessException{
    	
	    // Restricts to the customer's services of type 'I' on channel '1', newest service id
	    // first, paged by the superclass.
	    StringBuffer sb  = new StringBuffer();
		sb.append("from ServiceRecord s where s.customerNo = '")
	        .append(escapeQuote(customerNo))
	        .append("' ")
	        .append(" and s.serviceType = 'I' and s.channelType = '1' ")
	        .append(" order by s.serviceId desc");
	    return super.query(sb.toString(), beginPage, pageSize);
    }

	/**
	 * UTF-8 is always supported by the JVM, so the raw-value fallback is not expected; example: "a
	 * b&c" becomes "a+b%26c".
	 */
	private static String encodeParam(String value){
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	//转义查询语句字符串中的单引号
	private static String escapeQuote(String value){
		// Doubles each single quote so the value stays inside its quoted HQL literal, e.g. O'Neil
		// becomes O''Neil; null is returned as null.
		return StringUtils.replace(value, "'", "''");
	}

}
