/*
 * Wraps AuthenticationUtil to answer permission checks and to turn a user's permitted function
 * tree into menu HTML or into lists of function codes. getMenu fetches the tree for a menu type
 * with AuthenticationUtil.queryRange and hands it to setMenuStr. setMenuStr walks the nodes depth
 * first and writes one table row per Function. For the system menu, the security menu rows come
 * first. getPopedomModules and getPopedomCustomerRefs walk the same kind of tree but collect
 * function codes instead. The public static strings are the menu types and function ids passed to
 * these calls.
 */
package com.caltavex.ecallcenter.hollycc.util;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.util.Tree;
import com.caltavex.service.dataobject.service.SecurityVisitor;
import com.caltavex.service.system.security.model.Function;
import com.caltavex.service.system.security.util.AuthenticationUtil;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**功能：安全认证相关
 */
public abstract class SecurityUtil {
	   
	/**
	 * The FUNCTYPE values are menu types passed to AuthenticationUtil.queryRange; they are not
	 * final, so any code can reassign them.
	 */
	public static  String FUNCTYPE_BIZMENU = "bizmenu";//业务功能菜单
	public static  String FUNCTYPE_MANAGEMENU = "managemenu";//管理功能菜单
	public static  String FUNCTYPE_SYSTEMMENU = "systemmenu";//首页系统功能菜单
	public static  String FUNCTYPE_SECURITYMENU = "securitymenu";//安全管理菜单
	public static  String FUNCTYPE_TOOLMENU = "toolmenu";//工具菜单
	public static  String FUNCTYPE_MODULEMENU = "modulemenu";//模块菜单
	public static  String FUNCTYPE_CUSTOMERREF = "customerref";//客户数据动态关联检索关联控制
	
	/**
	 * The FUNC values are function ids meant for isPermit or queryPopedom.
	 */
	public static  String FUNC_QUERYVIEW_ADD = "service.queryview.view.add";//联动视图新增
	public static  String FUNC_QUERYVIEW_UPDATE = "service.queryview.view.update";//联动视图修改
	public static  String FUNC_QUERYVIEW_DELETE = "service.queryview.view.delete";//联动视图删除
	public static  String FUNC_QUERYVIEW_SEARCH = "service.queryview.view.search";//联动视图查询
	public static  String FUNC_QUERYVIEW_SUBADD = "service.queryview.view.subadd";//联动视图扩展属性视图新增
	public static  String FUNC_QUERYVIEW_SUBUPDATE = "service.queryview.view.subupdate";//联动视图扩展属性视图修改
	public static  String FUNC_QUERYVIEW_SUBDELETE = "service.queryview.view.subdelete";//联动视图扩展属性视图删除
	
	public static  String FUNC_CUSTOMER_ADD = "service.customer.customer.add";//客户新增
	public static  String FUNC_CUSTOMER_UPDATE = "service.customer.customer.update";//客户修改
	public static  String FUNC_CUSTOMER_DELETE = "service.customer.customer.delete";//客户删除
	public static  String FUNC_CUSTOMER_IMPORT = "service.customer.customer.import";//客户导入
	public static  String FUNC_CUSTOMER_EXPORT = "service.customer.customer.export";//客户导出
	
	public static  String FUNC_QUALITYCHECK_TEMPLET_ADD = "hollycc.manage.qualitycheck.qctemplet.add";//质检模板新增
	public static  String FUNC_QUALITYCHECK_TEMPLET_UPDATE = "hollycc.manage.qualitycheck.qctemplet.update";//质检模板修改
	public static  String FUNC_QUALITYCHECK_TEMPLET_ABATE = "hollycc.manage.qualitycheck.qctemplet.abate";//质检模板废止
	public static  String FUNC_QUALITYCHECK_TEMPLET_DELETE = "hollycc.manage.qualitycheck.qctemplet.delete";//质检模板删除
	
	public static  String FUNC_QUALITYCHECK_TASK_ADD = "hollycc.manage.qualitycheck.qctask.add";//质检任务新增
	public static  String FUNC_QUALITYCHECK_TASK_UPDATE = "hollycc.manage.qualitycheck.qctask.update";//质检任务修改
	public static  String FUNC_QUALITYCHECK_TASK_DELETE = "hollycc.manage.qualitycheck.qctask.delete";//质检任务删除
	
	public static  String FUNC_TOOLS_BBS_DELETE = "tools.bbs.delete";//交流论坛信息删除
	
	public static  String FUNC_TOOLS_CALLBOARD_ADD = "tools.callboard.add";//通知公告新增
	

	/**判断访问某功能权限是否许可。
	* @param userId 用户ID
	* @param functionId 功能ID
	* @return 返回指定用户是否有某功能权限。true:有，false:无。
	*/
	public static boolean isPermit(java.lang.String userId,java.lang.String functionId){
		try{
			// Any exception from permit is turned into false, so callers cannot tell a denial from
			// a failed check.
			return AuthenticationUtil.permit(userId, functionId);
		}catch(Exception e){
			return false;
		}
	}
	
	/**获取菜单，并替换url中的#ctxpath#为上下文路径
	* @param userId 用户ID 
	* @param menuType 菜单类型
	* @param contextPath 上下文路径
	* @return 菜单
	 */
	public static String getMenu(String userId,String menuType,String contextPath){
		String menu = null;
		// Only the system menu gets the security menu rows prepended; other types render just
		// their own tree.
		if(FUNCTYPE_SYSTEMMENU.equals(menuType)){
			Tree securityMenu = AuthenticationUtil.queryRange(userId, FUNCTYPE_SECURITYMENU);
			menu = setMenuStr(securityMenu,contextPath);
		}
	
		//根据用户ID查询用户权限
		Tree menuTree = AuthenticationUtil.queryRange(userId, menuType);
	   	// setMenuStr never returns null, so menu is at least an empty string from here on.
	   	if(menu != null && menu.length() > 0)
	   		menu += setMenuStr(menuTree,contextPath);
	   	else
	   		menu = setMenuStr(menuTree,contextPath);
	   	
	   	if(menu != null){
	   		// The placeholders are filled after the HTML is built, so URLs from Function records
	   		// can carry #ctxpath#, #loginname# and #loginpwd#.
	   		menu = menu.replace("#ctxpath#", contextPath);
	   		menu = menu.replace("#loginname#", LoginUtil.getLoginName());
	   		menu = menu.replace("#loginpwd#", LoginUtil.getPassword());
	   	}
	   	
	   	return menu;
	}

	/**获取可被访问的全部模块
	* @param userId 用户ID 
	* @return 模块
	 */
	public static List getPopedomModules(String userId){
		Tree menuTree = AuthenticationUtil.queryRange(userId, FUNCTYPE_MODULEMENU);
		
		// A null tree gives null, while a tree with no usable nodes gives an empty list.
		if(menuTree == null)return null;
		
		List modules = new ArrayList();
		List menus = menuTree.getChildNodesDepthFirst();
		Iterator iter=menus.iterator();
		while(iter.hasNext()){
			Tree node=(Tree)iter.next();
			String id = (String)node.getId();
			// Nodes without an id are skipped; the Function is stored in the node under its own
			// id.
			if(id == null) continue;
			Function f = (Function)node.get(id);
			modules.add(f.getFuncCode());
		}
		
		return modules;
	}

	/**获取可被访问的全部客户关联
	* @param userId 用户ID 
	* @return 客户关联
	 */
	public static List getPopedomCustomerRefs(String userId){
		// Same walk as getPopedomModules, but over the customer reference function type.
		Tree menuTree = AuthenticationUtil.queryRange(userId, FUNCTYPE_CUSTOMERREF);
		
		if(menuTree == null)return null;
		
		List customerRefs = new ArrayList();
		List menus = menuTree.getChildNodesDepthFirst();
		Iterator iter=menus.iterator();
		while(iter.hasNext()){
			Tree node=(Tree)iter.next();
			String id = (String)node.getId();
			if(id == null) continue;
			Function f = (Function)node.get(id);
			customerRefs.add(f.getFuncCode());
		}
		
		return customerRefs;
	}	
	
	/**获取指定用户拥有某功能操作权限的列表。
	* @param userId
	* @param functionNo
	* @return 可以访问指定菜单的用户列表。
	*/
	public static List queryPopedom(java.lang.String userId,java.lang.String functionNo) {
		// Delegates to the securityVisitor bean, which is looked up on every call.
		SecurityVisitor securityVisitor =(SecurityVisitor)DefaultBeanFactory.getBean("securityVisitor");
		return securityVisitor.queryPopedom(userId, functionNo);
	} 		
	
	
	private static String setMenuStr(Tree tree, String contextPath){
		// Separator row placed between top-level entries and once more after the last entry.
		String line = "<TR><TD align=middle background=\"../framework/images/holly-11-10g.gif\"><IMG height=1 src=\"../framework/images/tj-14.gif\"></TD></TR>\n";
		StringBuffer menuStr = new StringBuffer();
		
		List menus = null;
		if(tree != null){
			menus = tree.getChildNodesDepthFirst();
		}		
		
		// A null tree or a null child list yields an empty string and no trailing separator.
		if(menus != null){
			int count = 0;
			Iterator iter=menus.iterator();
			while(iter.hasNext()){
				Tree node=(Tree)iter.next();
				String id = (String)node.getId();
				if(id == null) continue;
				Function f = (Function)node.get(id);
				String view_level_no = f.getViewLevelNo();
				// The level comes from the length of the view level number: 2 characters give
				// (2+1)/3 = 1 and 5 characters give 2.
				int level = (view_level_no.length() + 1)/3;
				String menuid = "outline"+view_level_no;
				String menuname = f.getFuncName();
				String url = f.getUrl() == null ? null : f.getUrl().trim();
				
				// Entries with no URL or a blank URL get a "javascript:" link; other URLs are
				// prefixed with the context path.
				if(url != null && url.length() > 0)
					url = contextPath + url;
				else
					url = "javascript:";
					
				String temp = null;
				switch (level) { 
					case 0: 
				  	case 1:			  		
				  		// This if guards only the separator; temp is set for every level 0 or 1
				  		// node, and the separator is skipped before the first row written.
				  		if(count > 0)
			  				menuStr.append(line);
					  		temp = "<TR class=Outline id="+menuid+"><TD height=20>&nbsp; &nbsp;<IMG align=absMiddle id="+ menuid+" "
							+"src=\"../framework/images/tj-48.gif\">&nbsp;<A href=\""+url+"\" class=\"a2\" style=\"TEXT-DECORATION:"
							+" none\" target=mainFrame ><FONT class=a6  id="+menuid+" >"+ menuname+"</FONT></a></TD></TR>\n";
				  		break; 
					// Level 2 and deeper render as indented rows hidden with DISPLAY: none.
					default: 
				  		temp = "<TR class=Outline id="+menuid+" style=\"DISPLAY: none; POSITION: relative\" ><TD height=20 >&nbsp;&nbsp;&nbsp;&nbsp;<A "+
				  			"href=\""+url+"\" class=\"a2\" style=\"TEXT-DECORATION:"
							+" none\" target=mainFrame ><img src=\"../framework/images/tj-48a.gif\" width=\"7\" height=\"7\" border=\"0\">&nbsp;<FONT class=a6_z  id="+menuid+" >"+ menuname+"</FONT></A></TD></TR>\n";
				}
				
				menuStr.append(temp);
				count++;
			}
			// A closing separator is added whenever the list exists, even if every node was
			// skipped.
			menuStr.append(line);
		} 
        return menuStr.toString();
	}
}
