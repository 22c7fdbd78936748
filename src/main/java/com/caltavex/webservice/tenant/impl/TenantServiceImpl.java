/*
 * Exposes tenant set-up operations that each take an XML string, switch to the tenant's data
 * source through MultiTenantTools, and then create or change skill groups, users, employees,
 * skill-group memberships, enabled functions and role assignments through managers fetched by bean
 * name. Two parsing helpers turn skillinfo, userinfo and funcinfo nodes into entity lists stored
 * in a Map under fixed keys, and the public methods read those keys back and null-check them.
 * Every public method catches any exception, logs it and returns the small result XML built by
 * resultXml, where an empty errormessage means success. accountForTenant and updateTenant end with
 * reloadCache so that dictionaries, the data-object cache and the function tree are rebuilt after
 * bulk changes.
 */
package com.caltavex.webservice.tenant.impl;

import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.cache.CacheDepthUtil;
import com.caltavex.framework.util.Tree;
import com.caltavex.service.config.skillgroup.model.CCSysSkillGroup;
import com.caltavex.service.config.skillgroup.model.CCSysUserSkillGroup;
import com.caltavex.service.config.skillgroup.service.SkillGroupManager;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.organization.model.Employee;
import com.caltavex.service.system.organization.service.EmployeeManager;
import com.caltavex.service.system.organization.util.CacheLockUtil;
import com.caltavex.service.system.security.model.User;
import com.caltavex.service.system.security.service.RoleAssignManager;
import com.caltavex.service.system.security.service.UserManager;
import com.caltavex.service.system.security.service.impl.FunctionManagerImpl;
import com.caltavex.service.system.util.Principal;
import com.caltavex.service.util.DateUtil;
import com.caltavex.webservice.MultiTenantTools;
import com.caltavex.webservice.tenant.IWsTools;
import com.caltavex.webservice.tenant.TenantService;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 多租户平台对外接口
 */
public class TenantServiceImpl implements TenantService{
	private final Log log = LogFactory.getLog(TenantServiceImpl.class);

	/**
	 * 解析XML，禁止加载外部实体与外部DTD
	 * @param xml
	 * @return
	 */
	private Document parseXml(String xml) throws Exception{
		// The features are set before read so that a DOCTYPE or entity declared in the request
		// cannot make the parser fetch an external DTD or resolve external general or parameter
		// entities; internal content is parsed as normal.
		SAXReader reader=new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader.read(new StringReader(xml));
	}

	/**
	 * 解析开户参数
	 * @param xml
	 * @return
	 */
	private Map paraAccountXml(String xml){
		// Returns null when the document has no skillinfo node, and otherwise a map holding the
		// five keys below. If parsing or anything in the loops throws, the exception is only
		// logged and the map comes back empty, so the caller sees every list as null.
		Map<String,Object> results=new HashMap<String,Object>();
		Document doc=null;
		List<CCSysSkillGroup> skillGroupList =null;		
		List<User> userList=null;
		List<Employee> employeeList = null;
		List<CCSysUserSkillGroup> skillGroupUserList=null;
		String[] moduels=null;
		try{
			doc=this.parseXml(xml);
			List recordInfoList = doc.selectNodes("//skillinfo");
			if(recordInfoList==null||recordInfoList.size()==0) return null;
			skillGroupList = new ArrayList<CCSysSkillGroup>();
			skillGroupUserList = new ArrayList<CCSysUserSkillGroup>();
			// One timestamp is taken per request, so every employee and user built from this XML
			// shares the same creation time.
			String createTime=DateUtil.getCurrentTime();
			userList=new ArrayList<User>();
			employeeList = new ArrayList<Employee>();
			for(int i=0;i<recordInfoList.size();i++){
				CCSysSkillGroup skillGroup=new CCSysSkillGroup();
				Element el = (Element) recordInfoList.get(i);
				// Skill-group fields come from attributes of skillinfo, while the user fields
				// below come from child elements of userinfo.
				String skillId=StringUtils.trimToEmpty(el.attributeValue("skillid"));
				String skillLevel=StringUtils.trimToEmpty(el.attributeValue("skilllevel"));
				skillGroup.setSkillGroupName(StringUtils.trimToEmpty(el.attributeValue("skillname")));
				skillGroup.setSkillGroupId(skillId);
				skillGroup.setSkillGroupCapaTypeId(StringUtils.trimToEmpty(el.attributeValue("skillchannel")));
				skillGroup.setSkillGroupCapaEntity(StringUtils.trimToEmpty(el.attributeValue("skillcapa")));				
				skillGroupList.add(skillGroup);
				// The relative XPath selects only the direct userinfo children, so each user is
				// tied to the skill group that encloses it; a skillinfo without userinfo still
				// yields a skill group with no members.
				List userInfoList = el.selectNodes("userinfo");				
				if(userInfoList!=null&&userInfoList.size()>0){
					for(int j=0;j<userInfoList.size();j++){
						Employee employee = new Employee();
				  	    User user = new User();
				  	    CCSysUserSkillGroup skillGroupUser=new CCSysUserSkillGroup();
				  	    Element eluser = (Element) userInfoList.get(j);
						// Each userinfo gets a freshly generated employee id, which is also stored
						// as the user's subjectId so that the user and the employee are linked.
						String employeeId=IDGenerator.getNext("SYS_EMPLOYEE_ID","admin");
						employee.setEmployeeId(employeeId);
				  	    employee.setEmployeeName(StringUtils.trimToEmpty(eluser.elementText("username")));
				  	    employee.setDeptId(ConstantConfig.getProperty("TENANT_DEPT_ID"));// 默认节点ID
				  	    employee.setSex(StringUtils.trimToEmpty(eluser.elementText("gender")));
				  	    employee.setCreator("admin");
				  	    employee.setCreateTime(createTime);
				  	    employee.setStatus("1");
				  	    
				  	    // userid is taken untrimmed, unlike the other fields, and the same value
				  	    // is reused as the membership's user id.
				  	    String userId=eluser.elementText("userid");
					    user.setUserId(userId);
					    user.setUserName(StringUtils.trimToEmpty(eluser.elementText("username")));
					    user.setNickname(StringUtils.trimToEmpty(eluser.elementText("loginname")));
					    user.setAgentDN(StringUtils.trimToEmpty(eluser.elementText("aicworkno")));					                        
					    user.setPassword(StringUtils.trimToEmpty(eluser.elementText("pwd")));
					    user.setSubjectId(employeeId);
					    user.setUserType("employee");                        
					    user.setStatus("1");
					    user.setCreator("admin");
					    user.setCreateTime(createTime);  
					    
					    skillGroupUser.setSkillGroupId(skillId);
					    skillGroupUser.setUserId(userId);
					    // skilllevel comes from the enclosing skillinfo and is parsed once per
					    // user. An empty or non-numeric value throws NumberFormatException, which
					    // lands in the catch below and leaves the map empty; for example,
					    // skilllevel="" with one userinfo turns the whole request into a
					    // parse-error result.
					    skillGroupUser.setSkillGroupLevelId(Long.parseLong(skillLevel));
					    
					    // The three lists are appended together, so index i in employeeList,
					    // userList and skillGroupUserList describes the same userinfo.
					    employeeList.add(employee);
					    userList.add(user);
					    skillGroupUserList.add(skillGroupUser);
					}
				}
			}
			// Function ids are read from the whole document. With no funcinfo node, moduels stays
			// null, and the caller rejects that as invalid input.
			List funcList = doc.selectNodes("//businessinfo/funcinfo");
			if(funcList!=null&&funcList.size()>0){
				moduels=new String[funcList.size()];
				for(int i=0;i<funcList.size();i++){
					Element el = (Element) funcList.get(i);
					moduels[i]=StringUtils.trimToEmpty(el.elementText("funcid"));					
				}
			}
			results.put("skillGroupList", skillGroupList);
			results.put("userList", userList);
			results.put("employeeList", employeeList);
			results.put("skillGroupUserList", skillGroupUserList);	
			results.put("moduels", moduels);
			
		}catch(Exception e){
			log.error("\u89e3\u6790\u5f00\u6237\u53c2\u6570\u9519\u8bef\uff1a"+e);
		}
		
		return results;
	}	
	
	/**
	 * 租户开户
	 * xml字符串,
	 * 配置信息结构：
	 * <xmlinfo>
     *  <skillinfo skillid="" skilllevel="" skillname="" skillcapa="" skillchannel="">
     *      <userinfo><userid/><username/><gender/><aicworkno/><loginname/><pwd/></userinfo>
     *  </skillinfo>
     *  <businessinfo>
     *   	<funcinfo><funcid/></funcinfo>
     *  </businessinfo>
	 * </xmlinfo>
	 * 
	 */
	public String accountForTenant(String xml) {
		// Parses the request twice, once for the data source and once for the entities. It then
		// writes in a fixed order: employees before the users whose subjectId points at them,
		// skill groups before the memberships that name them, then functions, the agent role for
		// the parsed users, and finally a cache reload.
		try{		
			//解析并切换数据源
			MultiTenantTools.paraAndChangeDataSource(xml);
			// A null map means no skillinfo was found. An empty map from a caught parse error
			// passes this check and is rejected by the null-list check below instead.
			Map results=paraAccountXml(xml);
			if(results==null){
				return this.resultXml("","\u975e\u6cd5\u7684XML\u4e32,\u89e3\u6790\u53c2\u6570\u9519\u8bef!");
			}
			List<CCSysSkillGroup> skillGroupList=(List<CCSysSkillGroup>)results.get("skillGroupList");
			List<User> userList=(List<User>)results.get("userList");
			List<Employee> employeeList=(List<Employee>)results.get("employeeList");
			List<CCSysUserSkillGroup> skillGroupUserList=(List<CCSysUserSkillGroup>)results.get("skillGroupUserList");
			String[] modules=(String[])results.get("moduels");
			// modules is null whenever the XML has no funcinfo, so a request that has users but no
			// functions is rejected here.
			if(skillGroupList==null||userList==null||employeeList==null||skillGroupUserList==null||modules==null){
				return this.resultXml("","\u975e\u6cd5\u7684XML\u4e32,\u89e3\u6790\u53c2\u6570\u9519\u8bef!");
			}
			Iterator itr=employeeList.iterator();
			while(itr.hasNext()){
				this.getIWsTools().addEmployee((Employee)itr.next());
			}
			itr=userList.iterator();
			while(itr.hasNext()){
				this.getIWsTools().addUser((User)itr.next());
			}
			itr=skillGroupList.iterator();
			while(itr.hasNext()){
				this.getSkillGroupManager().saveOrUpdate((CCSysSkillGroup)itr.next());
			}
			// Memberships are written in one batch after all skill groups are saved, and functions
			// are then opened from the funcid array.
			this.getIWsTools().batchAddSkillGroupUsers(skillGroupUserList);
			this.getIWsTools().openFunctions(modules);
			/* 分配座席角色 */
			List pincipalIds = new ArrayList();
			String principalTypeId = "user";// 用户类型
			// Every parsed user becomes a Principal of type user, and the whole list is handed to
			// reset together with the role id read from the TENANT_ROLE_AGENT property.
			itr = userList.iterator();
			while (itr.hasNext()) {
				User user = (User) itr.next();
				pincipalIds.add(new Principal(principalTypeId, user.getUserId()));
			}
			String roleId = ConstantConfig.getProperty("TENANT_ROLE_AGENT");
			this.getRoleAssignManager().reset(pincipalIds, roleId, principalTypeId);
			
			this.reloadCache();
		}catch(Exception e){
			log.error("\u5f00\u6237\u5f02\u5e38\u5f00\u59cb\uff1a"+e);
			// On failure, a fixed text goes into the id element and the exception message goes
			// into errormessage.
			return this.resultXml("\u5f00\u6237\u5f02\u5e38", e.getMessage());
		}
		return this.resultXml("","");
	}
	
	 /**
  	 * 回滚开户参数
  	 */
  	private void rollbackAccountForTenant(){
  		List skillGroups=this.getSkillGroupManager().FindAllSkillGroup();
  		Iterator itr=skillGroups.iterator();
  		while(itr.hasNext()){
  			this.getSkillGroupManager().deleteSkillGroup(((CCSysSkillGroup)itr.next()).getSkillGroupId());
  		}
  		this.getIWsTools().deleAgentRoleUsers();
  		this.getIWsTools().deleUsers();
		this.getIWsTools().deleEmployees();
		this.getIWsTools().closeAllFunctions();
  		
  		this.reloadCache();
  	}
	
	/**
	 * Builds the reply by string concatenation. Only the id and the message pass through
	 * escapeXmlText; the timestamp from DateUtil is inserted as is.
	 */
	private String resultXml(String id,String errorMessage){
		//返回值结构如下格式:
		/*<?xml version="1.0" encoding="utf-8"?>
		<xmlinfo>
			<globalinfo>
				<executetime></executetime>
				<errormessage></errormessage>
				<id/>
			</globalinfo>
		</xmlinfo>*/
		StringBuffer sf=new  StringBuffer(200);
		sf.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
		.append("<xmlinfo><globalinfo><executetime>")
		.append(DateUtil.getCurrentTime())
		.append("</executetime><errormessage>")
		.append(escapeXmlText(StringUtils.trimToEmpty(errorMessage)))
		.append("</errormessage><id>")
		.append(escapeXmlText(id))
		.append("</id></globalinfo></xmlinfo>");
		return sf.toString();
	}

	private static String escapeXmlText(String s){
		// & is replaced first so that the entities added for < and > are not escaped again; for
		// example, a<b&c becomes a&lt;b&amp;c. Quotes are left alone, which is enough for element
		// text.
		return StringUtils.replace(StringUtils.replace(StringUtils.replace(s,"&","&amp;"),"<","&lt;"),">","&gt;");
	}

	/**
	 * 解析租户变更参数
	 * @param xml
	 * @return
	 */
	private Map paraAccountUpdateXml(String xml){
		// Uses the same XML layout and failure handling as paraAccountXml, but each userid is
		// looked up first. An unknown user gets a new User and Employee, built as in account
		// opening. A known user is loaded and has its name, login name, work number and password
		// overwritten from the XML; its employee is loaded through subjectId, or rebuilt under
		// that id when missing.
		Map<String,Object> results=new HashMap<String,Object>();
		Document doc=null;
		List<CCSysSkillGroup> skillGroupList =null;		
		List<User> userList=null;
		List<Employee> employeeList = null;
		List<CCSysUserSkillGroup> skillGroupUserList=null;
		String[] moduels=null;
		try{
			doc=this.parseXml(xml);
			List recordInfoList = doc.selectNodes("//skillinfo");
			if(recordInfoList==null||recordInfoList.size()==0) return null;
			skillGroupList = new ArrayList<CCSysSkillGroup>();
			skillGroupUserList = new ArrayList<CCSysUserSkillGroup>();
			String createTime=DateUtil.getCurrentTime();
			userList=new ArrayList<User>();
			employeeList = new ArrayList<Employee>();			
			for(int i=0;i<recordInfoList.size();i++){
				CCSysSkillGroup skillGroup=new CCSysSkillGroup();
				Element el = (Element) recordInfoList.get(i);
				String skillId=StringUtils.trimToEmpty(el.attributeValue("skillid"));
				String skillLevel=StringUtils.trimToEmpty(el.attributeValue("skilllevel"));
				skillGroup.setSkillGroupName(StringUtils.trimToEmpty(el.attributeValue("skillname")));
				skillGroup.setSkillGroupId(skillId);
				skillGroup.setSkillGroupCapaTypeId(StringUtils.trimToEmpty(el.attributeValue("skillchannel")));
				skillGroup.setSkillGroupCapaEntity(StringUtils.trimToEmpty(el.attributeValue("skillcapa")));				
				skillGroupList.add(skillGroup);
				List userInfoList = el.selectNodes("userinfo");				
				if(userInfoList!=null&&userInfoList.size()>0){
					for(int j=0;j<userInfoList.size();j++){
						CCSysUserSkillGroup skillGroupUser=new CCSysUserSkillGroup();
				  	    Element eluser = (Element) userInfoList.get(j);
					    String userId=eluser.elementText("userid");
					    //查询用户是否存在
					    User user=this.getUserManager().get(userId);
					    Employee employee=null;
					    if(user==null){//不存在
					    	employee = new Employee();
				  	    	user = new User();
				  	    	
							String employeeId=IDGenerator.getNext("SYS_EMPLOYEE_ID","admin");
							employee.setEmployeeId(employeeId);
					  	    employee.setEmployeeName(StringUtils.trimToEmpty(eluser.elementText("username")));
					  	    employee.setDeptId(ConstantConfig.getProperty("TENANT_DEPT_ID"));// 默认节点ID
					  	    employee.setSex(StringUtils.trimToEmpty(eluser.elementText("gender")));
					  	    employee.setCreator("admin");
					  	    employee.setCreateTime(createTime);
					  	    employee.setStatus("1");
					    	
						    user.setUserId(userId);
						    user.setUserName(StringUtils.trimToEmpty(eluser.elementText("username")));
						    user.setNickname(StringUtils.trimToEmpty(eluser.elementText("loginname")));
						    user.setAgentDN(StringUtils.trimToEmpty(eluser.elementText("aicworkno")));					                        
						    user.setPassword(StringUtils.trimToEmpty(eluser.elementText("pwd")));
						    user.setSubjectId(employeeId);
						    user.setUserType("employee");                        
						    user.setStatus("1");
						    user.setCreator("admin");
						    user.setCreateTime(createTime);
					    }else{//存在
					    	employee=this.getEmployeeManager().get(user.getSubjectId());
					    	if(employee!=null){
					    		employee.setEmployeeName(StringUtils.trimToEmpty(eluser.elementText("username")));
					    		employee.setSex(StringUtils.trimToEmpty(eluser.elementText("gender")));
					    	}else{
					    		// When the linked employee record is absent, a new one is built
					    		// under the existing subjectId, so the user keeps pointing at it.
					    		employee=new Employee();
								employee.setEmployeeId(user.getSubjectId());
						  	    employee.setEmployeeName(StringUtils.trimToEmpty(eluser.elementText("username")));
						  	    employee.setDeptId(ConstantConfig.getProperty("TENANT_DEPT_ID"));// 默认节点ID
						  	    employee.setSex(StringUtils.trimToEmpty(eluser.elementText("gender")));
						  	    employee.setCreator("admin");
						  	    employee.setCreateTime(createTime);
						  	    employee.setStatus("1");
					    	}					    	
						    user.setUserName(StringUtils.trimToEmpty(eluser.elementText("username")));
						    user.setNickname(StringUtils.trimToEmpty(eluser.elementText("loginname")));
						    user.setAgentDN(StringUtils.trimToEmpty(eluser.elementText("aicworkno")));					                        
						    user.setPassword(StringUtils.trimToEmpty(eluser.elementText("pwd")));
					    }					    
					    
					    skillGroupUser.setSkillGroupId(skillId);
					    skillGroupUser.setUserId(userId);
					    skillGroupUser.setSkillGroupLevelId(Long.parseLong(skillLevel));
					    
					    // Appending all three lists together keeps employeeList aligned by index
					    // with userList, which inputMoreOrig relies on when it pairs employees[i]
					    // with users[i].
					    employeeList.add(employee);
					    userList.add(user);
					    skillGroupUserList.add(skillGroupUser);
					}
				}
			}
			List funcList = doc.selectNodes("//businessinfo/funcinfo");
			if(funcList!=null&&funcList.size()>0){
				moduels=new String[funcList.size()];
				for(int i=0;i<funcList.size();i++){
					Element el = (Element) funcList.get(i);
					moduels[i]=StringUtils.trimToEmpty(el.elementText("funcid"));					
				}
			}
			results.put("skillGroupList", skillGroupList);
			results.put("userList", userList);
			results.put("employeeList", employeeList);
			results.put("skillGroupUserList", skillGroupUserList);	
			results.put("moduels", moduels);
			
		}catch(Exception e){
			log.error("\u89e3\u6790\u5f00\u6237\u53c2\u6570\u9519\u8bef\uff1a"+e);
		}
		
		return results;
	}
	
	/**
	 * 租户变更
	 * @param xml xml字符串,
	 * 配置信息结构：
	 * <xmlinfo>
     *  <skillinfo skillid="" skilllevel="" skillname="" skillcapa="" skillchannel="">
     *      <userinfo><userid/><username/><gender/><aicworkno/><loginname/><pwd/></userinfo>
     *  </skillinfo>
     *  <businessinfo>
     *   	<funcinfo><funcid/></funcinfo>
     *  </businessinfo>
	 * </xmlinfo>
	 * @return   结果XML，errormessage为空表示成功
	 */
	public String updateTenant(String xml) {
		// Reconciles the tenant with the XML. Users in the XML but not among the active users are
		// added or re-enabled, and active users missing from the XML are removed, except admin.
		// All skill groups are deleted and all functions closed, then both are rebuilt from the
		// XML, and roles are reassigned before the cache reload.
		try{
			//解析并切换数据源
			MultiTenantTools.paraAndChangeDataSource(xml);
			Map results=this.paraAccountUpdateXml(xml);
			if(results==null){
				return this.resultXml("","\u975e\u6cd5\u7684XML\u4e32,\u89e3\u6790\u53c2\u6570\u9519\u8bef!");
			}
			List<CCSysSkillGroup> skillGroupList=(List<CCSysSkillGroup>)results.get("skillGroupList");
			List<User> userList=(List<User>)results.get("userList");
			List<Employee> employeeList=(List<Employee>)results.get("employeeList");
			List<CCSysUserSkillGroup> skillGroupUserList=(List<CCSysUserSkillGroup>)results.get("skillGroupUserList");
			String[] modules=(String[])results.get("moduels");
			if(skillGroupList==null||userList==null||employeeList==null||skillGroupUserList==null||modules==null){
				return this.resultXml("","\u975e\u6cd5\u7684XML\u4e32,\u89e3\u6790\u53c2\u6570\u9519\u8bef!");
			}
			//返回有效用户列表
			List oUserList=this.getUserManager().queryByUserStatus("1");
				

			//对比差异，形成待删除和待新增列表
			Object[] uL=userList.toArray();//输入用户
			Object[] oLU=oUserList.toArray();//原始数据用户
			Object[] oLE=employeeList.toArray();//输入员工
			// Example: input users A, B and C checked against active users B and D give newUsers
			// [A, C], together with the employees at input indexes 0 and 2. The reverse call below
			// gives the delete list [D].
			Object[] newUsers=this.inputMoreOrig(uL, oLU,oLE);//新增
			
			List newUsersList=(List)newUsers[0];
			List newEmployeesList=(List)newUsers[1];
			
			// Passing null for employees leaves delUsers[1] null; only the user list is used from
			// this result.
			Object[] delUsers=this.inputMoreOrig(oLU, uL,null);//待删除
			List delUsersList=(List)delUsers[0];
			
			//分配登陆租户角色
			List pincipalIds=null;
			// pincipalIds is built from every user in the XML, including existing ones, before any
			// write. It stays null when no userinfo was given, which skips the role step at the
			// end.
			if(userList!=null&&userList.size()>0){
				pincipalIds=new ArrayList();
				String principalTypeId="user";
				Iterator itr=userList.iterator();
				while(itr.hasNext()){
					pincipalIds.add(new Principal(principalTypeId,((User)itr.next()).getUserId()));
				}
			}
			
			//新增用户
			if(newUsersList!=null&&newUsersList.size()>0){
				Object[] newUserObj=newUsersList.toArray();
				Object[] newEmployeeObj=newEmployeesList.toArray();
				for(int i=0;i<newUserObj.length;i++){
					//判断是否存在此用户，如存在则更新状态为启用并更新姓名
					User newUser=this.getUserManager().get(((User)newUserObj[i]).getUserId());
					if(newUser!=null){
						String userName=StringUtils.trimToEmpty(((User)newUserObj[i]).getUserName());
						newUser.setStatus("1");
						newUser.setUserName(userName);
						newUser.setAgentDN(StringUtils.trimToEmpty(((User)newUserObj[i]).getAgentDN()));
						if(org.apache.commons.lang.StringUtils.isNotBlank(((User)newUserObj[i]).getPassword())){

							newUser.setPassword(StringUtils.trimToEmpty(((User)newUserObj[i]).getPassword()));
						}
						Employee empl=this.getEmployeeManager().get(newUser.getSubjectId());
						this.getUserManager().update(newUser);
						if(empl!=null){
							empl.setEmployeeName(userName);
							this.getEmployeeManager().update(empl);
						}
					}else{//新增
						// The employee is added before the user, as in account opening.
						// newEmployeeObj[i] belongs to newUserObj[i] because inputMoreOrig keeps
						// both lists in input order.
						this.getIWsTools().addEmployee((Employee)newEmployeeObj[i]);
						this.getIWsTools().addUser((User)newUserObj[i]);
					}
				}
				
			}

			if(delUsersList!=null&&delUsersList.size()>0){
				List tempL=new ArrayList();
				String userid=null;
				Iterator itr=delUsersList.iterator();
				while(itr.hasNext()){
					userid=((User)itr.next()).getUserId();
					// The admin account is never passed to batchRemoveUsers, even when the XML
					// does not list it.
					if(!"admin".equals(userid)){
						tempL.add(userid);//排除账号
					}
				}
				String[] userIds=(String[])tempL.toArray(new String[tempL.size()]);
				//删除用户及组员关系
				if(userIds.length>0){
					this.getIWsTools().batchRemoveUsers(userIds);
				}
			}

			//正对技能组删除组关系，技能组将更改
			List skillGroups=this.getSkillGroupManager().FindAllSkillGroup();
			Iterator itr=skillGroups.iterator();
			while(itr.hasNext()){
				this.getSkillGroupManager().deleteSkillGroup(((CCSysSkillGroup)itr.next()).getSkillGroupId());
			}
			this.getIWsTools().closeAllFunctions();
			
			//添加
			itr=skillGroupList.iterator();
			while(itr.hasNext()){
				this.getSkillGroupManager().saveOrUpdate((CCSysSkillGroup)itr.next());
			}
			this.getIWsTools().batchAddSkillGroupUsers(skillGroupUserList);
			this.getIWsTools().openFunctions(modules);
			
			/* 重新分配座席角色 */
			if(pincipalIds!=null&&pincipalIds.size()>0){
				// The agent role is reset for all users in the XML, and then the role id from
				// TENANT_ROLE_ADMINISTRATOR is added to admin. Both steps run only when the XML
				// listed at least one user.
				this.getRoleAssignManager().reset(pincipalIds,ConstantConfig.getProperty("TENANT_ROLE_AGENT"),"user");
				this.getRoleAssignManager().add(new Principal("user","admin"), ConstantConfig.getProperty("TENANT_ROLE_ADMINISTRATOR"));
			}
			this.reloadCache();
		}catch(Exception e){
			log.error("\u79df\u6237\u53d8\u66f4\u5f02\u5e38\uff1a"+e);
			return this.resultXml("",e.getMessage());
		}

		return this.resultXml("","");
	}

	
	/** 更新单个技能组 
	 * @param xml 含技能组ID、技能容量、技能名称；容量或名称为空时不更新该项
	 * @return
	 */
	public String updateSkillGroup(String xml){
		// Reads id, skillcapa and skillname as child elements of skillinfo, unlike the attributes
		// used by account opening. When several skillinfo nodes are present, the loop leaves the
		// values of the last one, so only that group is looked up. A blank capacity or name keeps
		// the stored value, and an unknown id returns an error result that carries that id.
		Document doc=null;
		String skillid=null;
		try{
			//解析并切换数据源
			MultiTenantTools.paraAndChangeDataSource(xml);
			doc=this.parseXml(xml);
			List skillGroupList = doc.selectNodes("//skillinfo");
			if(skillGroupList==null||skillGroupList.size()==0) return this.resultXml(skillid,"\u975e\u6cd5\u7684XML\u4e32,\u89e3\u6790\u53c2\u6570\u9519\u8bef!");
			String skillcapa=null;
			String skillname=null;
			for(int i=0;i<skillGroupList.size();i++){
				Element eSkillGroup=(Element)skillGroupList.get(i);
				skillid=StringUtils.trimToEmpty(eSkillGroup.elementText("id"));
				skillcapa=StringUtils.trimToEmpty(eSkillGroup.elementText("skillcapa"));
				skillname=StringUtils.trimToEmpty(eSkillGroup.elementText("skillname"));
			}
			CCSysSkillGroup skillGroup=this.getSkillGroupManager().getSkillGroup(skillid);
			if(skillGroup!=null){
				if(org.apache.commons.lang.StringUtils.isNotBlank(skillcapa)){
					skillGroup.setSkillGroupCapaEntity(skillcapa);
				}
				if(org.apache.commons.lang.StringUtils.isNotBlank(skillname)){
					skillGroup.setSkillGroupName(skillname);
				}
				this.getSkillGroupManager().saveOrUpdate(skillGroup);
			}else{
				return this.resultXml(skillid,"\u65e0\u6cd5\u83b7\u53d6\u6280\u80fd\u7ec4!");
			}
		}catch(Exception e){
			log.error("\u4fee\u6539\u6280\u80fd\u7ec4\u5f02\u5e38\uff1a"+e);
			return this.resultXml("",e.getMessage());
		}
		return this.resultXml(skillid,"");
	}
	
	
	/** 修改技能组用户及用户优先级
	 * @param xml
	 * @return
	 */
	public String updateSkillGroupUsers(String xml){
		// For each skillinfo that has at least one userinfo, the current members are removed and
		// replaced by the listed users, all at that skillinfo's level. A skillinfo with no
		// userinfo leaves its members untouched. The id in the reply is the last skillid
		// processed.
		Document doc=null;
		String skillid=null;
		try{
			//解析并切换数据源
			MultiTenantTools.paraAndChangeDataSource(xml);
			doc=this.parseXml(xml);
			List skillGroupList = doc.selectNodes("//skillinfo");
			if(skillGroupList==null||skillGroupList.size()==0) return this.resultXml(skillid,"\u975e\u6cd5\u7684XML\u4e32,\u89e3\u6790\u53c2\u6570\u9519\u8bef!");
			for(int i=0;i<skillGroupList.size();i++){
				Element eSkillGroup=(Element)skillGroupList.get(i);
				String skillId=StringUtils.trimToEmpty(eSkillGroup.attributeValue("skillid"));
				String skillLevel=StringUtils.trimToEmpty(eSkillGroup.attributeValue("skilllevel"));
				skillid=skillId;

				List userInfoList = eSkillGroup.selectNodes("userinfo");				
				if(userInfoList!=null&&userInfoList.size()>0){
					this.getIWsTools().deleUsersBySkillGroup(skillId);
					List groupUserList=new ArrayList();
					//更新成员列表
					for(int j=0;j<userInfoList.size();j++){
						Element eUserInfo=(Element)userInfoList.get(j);
						CCSysUserSkillGroup groupUser=new CCSysUserSkillGroup();
						groupUser.setUserId(StringUtils.trimToEmpty(eUserInfo.elementText("userid")));	
						groupUser.setSkillGroupId(skillId);
						// A non-numeric skilllevel throws here, and the catch below reports it as
						// an error result.
						groupUser.setSkillGroupLevelId(Long.parseLong(skillLevel));
						groupUserList.add(groupUser);
					}
					this.getIWsTools().batchAddSkillGroupUsers(groupUserList);
				}
			}

		}catch(Exception e){
			log.error("\u4fee\u6539\u6280\u80fd\u7ec4\u6240\u5c5e\u7528\u6237\u5f02\u5e38\uff1a"+e);
			return this.resultXml("",e.getMessage());
		}
		return this.resultXml(skillid,"");
	}
	
	/**
	 * 修改用户及密码
	 */
	public String updateUser(String xml){
		// Handles every userinfo with one reused User object, whose id, name, work number,
		// password and status are all overwritten for each node. The first node that
		// updateUserInfo rejects ends the method with an error result naming that userid.
		Document doc=null;
		String userid=null;
		try{
			//解析并切换数据源
			MultiTenantTools.paraAndChangeDataSource(xml);
			doc=this.parseXml(xml);
			List userList = doc.selectNodes("//userinfo");
			if(userList==null||userList.size()==0) return this.resultXml(userid,"\u975e\u6cd5\u7684XML\u4e32,\u89e3\u6790\u53c2\u6570\u9519\u8bef!");
			
			String userName=null;
			
			User user=new User();
			for(int i=0;i<userList.size();i++){
				Element eUserInfo=(Element)userList.get(i);
				userName=StringUtils.trimToEmpty(eUserInfo.elementText("username"));
				userid=StringUtils.trimToEmpty(eUserInfo.elementText("userid"));//只能更新用户名、账号等属性
				user.setUserId(userid);
				user.setUserName(userName);
				user.setAgentDN(StringUtils.trimToEmpty(eUserInfo.elementText("aicworkno")));
				user.setPassword(StringUtils.trimToEmpty(eUserInfo.elementText("pwd")));
				user.setStatus(StringUtils.trimToEmpty(eUserInfo.elementText("status")));
				if(!this.getIWsTools().updateUserInfo(user)){
					return this.resultXml(userid,"\u6ca1\u6709\u66f4\u65b0\u5ba2\u6237");
				}
				// The employee is found through the stored user's subjectId and renamed to match;
				// updateUserInfo has already succeeded for this id when this line runs.
				Employee empl=this.getEmployeeManager().get(this.getUserManager().get(userid).getSubjectId());
				if(empl!=null){
					empl.setEmployeeName(userName);
					this.getEmployeeManager().update(empl);
				}
			}
		}catch(Exception e){
			log.error("\u4fee\u6539\u7528\u6237\u5f02\u5e38\uff1a"+e);
			return this.resultXml("",e.getMessage());
		}
		return this.resultXml(userid,"");
	}
	
	
	/* 取得以inputUsers 为参考去掉原始数据重复的数据,返回user、emp
	 * @param inputUsers
	 * @param origUsers
	 * @param employees
	 * @return
	 */
	private Object[] inputMoreOrig(Object[] inputUsers,Object[] origUsers,Object[] employees){
		// Returns a two-element array. Element [0] holds the input users whose userId matches no
		// userId in origUsers, in input order. Element [1] holds the employees at the same
		// indexes, or is null when employees is null. Matching is a nested scan, so its cost grows
		// with the product of both lengths, and getUserId() must be non-null on each input user.
		List tempUser=new ArrayList();
		List tempEmployee=null;
		if(employees!=null){
			tempEmployee=new ArrayList();
		}
		for(int i=0;i<inputUsers.length;i++){
			boolean flag=true;
			for(int j=0;j<origUsers.length;j++){
				if(((User)inputUsers[i]).getUserId().equals(((User)origUsers[j]).getUserId())){
					flag=false;
					break;
				}
			}
			if(flag){
				tempUser.add(inputUsers[i]);
				if(employees!=null)
					tempEmployee.add(employees[i]);
			}
		}
		Object[] temp=new Object[2];
		temp[0]=tempUser;
		temp[1]=tempEmployee;
		
		return temp;
	}
	
	
	/**
	 * 表示层工具
	 * @return IWsTools
	 */
	private IWsTools getIWsTools(){
		// Each getter looks its bean up by name on every call; nothing is cached in this class.
		return (IWsTools)DefaultBeanFactory
			.getBean("wsToolsManager");
	}
	
	/**
	 * 技能组
	 * @return
	 */
	private SkillGroupManager getSkillGroupManager(){
		return (SkillGroupManager)DefaultBeanFactory
			.getBean("cc.config.skillGroupManager");
	}
	
	/**
	 * 用户
	 * @return
	 */
	private UserManager getUserManager(){
		return (UserManager)DefaultBeanFactory
			.getBean("security.userManager");
	}
	
	/**
	 * 员工
	 * @return
	 */
	private EmployeeManager getEmployeeManager(){
		return (EmployeeManager)DefaultBeanFactory
			.getBean("security.employeeManager");
	}
		
	/**
	 * 角色分配
	 * @return
	 */
	private RoleAssignManager getRoleAssignManager(){
		return (RoleAssignManager)DefaultBeanFactory.getBean("security.roleAssignManager");
	}
	
	  /**
	  * 重置缓存
	  */
	private void reloadCache() {
		//清理数据对像锁
		CacheLockUtil.clear(); 
		// 装载字典
		DictionaryUtil.reloadAll();		
		// Runs after the object locks are cleared and the dictionaries reloaded, so the
		// data-object cache region is emptied last of the three.
		CacheDepthUtil.clear("dataobjectCache");					 
		// 加载功能树			
		FunctionManagerImpl fm = (FunctionManagerImpl) DefaultBeanFactory.getBean("security.functionManagerImpl");
		// The function tree is queried through the function DAO and cached under region _function
		// with key _tree. When the query returns null, the cache entry is left as it was.
		Tree tree = fm.getFunctionDao().queryFunctionTree();		
		if (tree != null)
			CacheDepthUtil.put("_function", "_tree", tree);
	}
}
