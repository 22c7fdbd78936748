/*
 * Hibernate-backed AuthManager. User lookups run as HQL against User, with every spliced value
 * passed through escapeHql. A found user becomes a token from the authToken bean via
 * buildAuthToken, which collects the user's rights from the role tables. The password login first
 * reads the database's current date by raw SQL to filter out expired passwords. getUserCode and
 * getPassword let the GUID login resolve a user from the logon log and send that user's stored
 * password back through the same checks.
 */
package com.caltavex.service.system.security.hibernate;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.qcweb.security.po.TblLogonLog;
import com.caltavex.service.system.security.AuthManager;
import com.caltavex.service.system.usersupport.AuthToken;
import com.caltavex.service.system.usersupport.Department;
import com.caltavex.service.system.usersupport.TblSysFunctions;
import com.caltavex.service.system.usersupport.User;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

import org.springframework.orm.hibernate.HibernateCallback;

/**
 * 描述: 登录用户权限实现类，基于HIBERANTE的查询
 */
public class HibernateAuthManager extends HibernateUtilDAOImpl implements AuthManager {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.system.security.AuthManager#getAuthToken(java.lang.String)
	 */
	public AuthToken getAuthToken(String userCode) {
		AuthToken authToken = null;
		// A null userCode concatenates to the text null, so it only matches a user whose code is
		// that word.
		List userList = findAllList("select u from User as u where u.userCode='" + escapeHql(userCode) + "'");

		if (userList.size() > 0) {
			authToken = (AuthToken)DefaultBeanFactory.getBean("authToken");
			buildAuthToken(authToken, (User) userList.get(0));
		}
		return authToken;
	}
	
	public AuthToken getAuthToken(String userCode, String password) throws HibernateException {
		AuthToken authToken = null;
		String strMD5Password = "";
		
		System.out.println("用户输入的MD5密码值为：" + strMD5Password);
		
		//从数据库取出当前日期
		String strDBCurrentDate = "select to_char(sysdate, 'yyyy-mm-dd') from dual";
		// sysdate and dual are Oracle SQL; the single row returned holds today's date as
		// yyyy-mm-dd text.
		List listDbCurrDate = this.findAllBySql(strDBCurrentDate);
		String strCurrDate = null;
		// With no row, strCurrDate stays null, the user query is skipped and null is returned,
		// which the GUID login treats as no login.
		if(listDbCurrDate!=null && listDbCurrDate.size()>0){
			strCurrDate = (String) listDbCurrDate.get(0);
		}
		System.out.println("strCurrDate = "+strCurrDate);
		//只有从系统时间可以取到当前日期，再进行以下动作
		if(strCurrDate!=null){
			// The query requires an exact match on both code and password. Expiry is compared
			// against the quoted yyyy-mm-dd text, and a null passwordDuration never expires.
			String strQuerySql = "select u from User as u where u.userCode='" + escapeHql(userCode) + "' and u.password='" + escapeHql(password) +"'";
			//口令有效期检查
			strQuerySql = strQuerySql + " and (u.passwordDuration>='" + strCurrDate + "' or u.passwordDuration is null)";
			//State = 1生效状态为通过审核
			strQuerySql = strQuerySql + " and u.status='1'";
			//IsValid = 1表示为生效数据，而非逻辑删除数据
			strQuerySql = strQuerySql + " and u.isValid='1'";
			List userList = findAllList(strQuerySql);

			if (userList != null && userList.size() > 0) {
				authToken = (AuthToken)DefaultBeanFactory.getBean("authToken");
				User user = (User)userList.get(0);
				buildAuthToken(authToken, user);
			}
		}
		
		return authToken;
	}
	
	private List findAllBySql(final String str) throws HibernateException {
        // Runs the statement on the session's JDBC connection and returns the first column of
        // every row as strings. Closing the statement in finally also closes its result set.
        return getHibernateTemplate().executeFind(new HibernateCallback() {
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                List list = new ArrayList();
                Statement st = session.connection().createStatement();
                try {
                    ResultSet rs = st.executeQuery(str);
                    while (rs.next()) list.add(rs.getString(1));
                } finally {
                    st.close();
                }
                return list;
            }
        });
    }
	
	/**
	 * 转义HQL字符串常量中的单引号
	 */
	private static String escapeHql(String value) {
		// Doubling each quote keeps the value inside its HQL literal, e.g. a'b becomes a''b. Null
		// is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 取得用户对象，密码不符时返回null
	 */
	public User getUser(String userCode, String password) {
		User matchedUser = null;
		List userList = findAllList("select u from User as u where u.userCode='" + escapeHql(userCode) + "'");

		if (userList.size() > 0) {
			User user = (User) userList.get(0);
			// The password check is plain Java equality, so a null password never matches.
			if (password != null && password.equals(user.getPassword())) {
				matchedUser = user;
			}
		}
		return matchedUser;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.system.security.AuthManager#buildAuthToken(com.caltavex.service.system.usersupport.AuthToken,
	 *      com.caltavex.service.system.usersupport.User)
	 */
	public void buildAuthToken(AuthToken authToken, User user) {
		// Rights are recomputed from the role tables on every build, and the user's vestAreaID is
		// kept as a token attribute.
		authToken.setUserCode(new String(user.getUserCode()));
		authToken.setUserName(user.getUserName());
		// 所有权限
		authToken.setAllRights(getAllRights(user));
		authToken.setAttribute("vestAreaID", user.getVestAreaID());
	}

	private List getDeptAncestors(Department department) {
		// 返回包含所有祖先机构ID的列表
		List ancestors = new ArrayList();
		getDeptAncestors(department, ancestors);
		return ancestors;
	}

	/**
	 * Recursing before adding gives root-first order: for chain R, S, T, starting at T yields [R,
	 * S, T]. The walk stops at a null parent or at the department with ID "0", which is itself
	 * left out.
	 */
	private void getDeptAncestors(Department department, List ancestors) {
		if (department == null || "0".equals(department.getDeptID()))
			return;
		getDeptAncestors(department.getParent(), ancestors);
		ancestors.add(department.getDeptID());
	}

	/**
	 * 取用户全部权限
	 */
	private Collection getAllRights(User user) {
		Set allRights = new HashSet();
		if (user != null) {
			String strQuerySql = "select tsf from TblSysRoleAssign tsra, TblSysRoles tsr, TblSysRoleFunction tsrf, TblSysFunctions tsf ";
			strQuerySql += "where tsra.userCode='" + escapeHql(user.getUserCode()) + "' ";
			strQuerySql += "and tsra.roleId=tsr.roleId ";
			strQuerySql += "and tsr.roleId=tsrf.roleId ";
			strQuerySql += "and tsrf.functionId=tsf.functionId";
			
			List listTblSysFunctions = findAllList(strQuerySql);
			if (listTblSysFunctions != null) {
				for (int i = 0; i < listTblSysFunctions.size(); i++) {
					TblSysFunctions tsf = (TblSysFunctions) listTblSysFunctions.get(i);
					String strFunctionId = tsf.getFunctionId();
					// Only the text after the last dot is kept, so sys.user.add yields add. IDs
					// without a dot are skipped, and the set merges equal suffixes from different
					// functions.
					if(strFunctionId.indexOf(".")>=0){//权限名中含有"."才算有效权限
						String strRightValue = strFunctionId.substring(strFunctionId.lastIndexOf(".")+1);
						allRights.add(strRightValue);
					}					
				}
		        return allRights;
			}
		}
		return allRights;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.system.security.AuthManager#modifyPassword(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	public void modifyPassword(String userCode, String password, String newPassword) {
		User user = getUser(userCode, password);

		// A wrong old password or an unknown user code makes this a silent no-op.
		if (user != null) {
			user.setPassword(newPassword);
			update(user);
		}
	}

	public AuthToken getExternalAuthToken(String userCode, String password) {
		return null;
	}

	public void buildExternalAuthToken(AuthToken authToken, User user, String userType) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.system.security.AuthManager#hasSoftPhoneRight(java.lang.String)
	 */
	public boolean hasSoftPhoneRight(String userCode) {
		// Returns false for every user code.
		boolean blnHasSoftPhoneRight = false;
		return blnHasSoftPhoneRight;
	}

	/**
	 * 根据v8GuId,取得userCode
	 * @param strLoginFromV8GuId
	 * @return userCode，不存在时为null
	 */
	public String getUserCode(String strLoginFromV8GuId) {
		String strUserCode = null;
		
		if(strLoginFromV8GuId!=null){
			//查询数据
			String strSql = "select tll from TblLogonLog tll where tll.loginId='"+ escapeHql(strLoginFromV8GuId) + "'";

            List list = findAllList(strSql);
            // Only the first matching logon-log row is used; its acceptAgentCode becomes the user
            // code, or null when no row matches.
            if (list != null && list.size()>0) {
                Object obj = list.get(0);
                if(obj != null){
                	TblLogonLog tblLogonLog = (TblLogonLog) obj;
                	strUserCode = tblLogonLog.getAcceptAgentCode();
                }
            }
		}
		
		return strUserCode;
	}

	/**
	 * 根据userCode,取得passWord
	 * @param strUserCode
	 * @return passWord，不存在时为null
	 */
	public String getPassword(String strUserCode) {
		String strPassword = null;
		
		if(strUserCode!=null){
			//查询数据
			String strSql = "select tu from User tu where tu.userCode='"+ escapeHql(strUserCode)+"'";

            List list = findAllList(strSql);
            // Returns the first matching user's stored password. CheckLoginFromV8 feeds this back
            // into getAuthToken, so that login succeeds whenever the expiry, status and isValid
            // filters pass.
            if (list != null && list.size()>0) {
                Object obj = list.get(0);
                if(obj != null){
                	User user= (User) obj;
                	strPassword = user.getPassword();
                }
            }
		}
		
		return strPassword;
	}
}
