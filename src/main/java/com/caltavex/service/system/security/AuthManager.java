package com.caltavex.service.system.security;

import com.caltavex.service.system.usersupport.AuthToken;
import com.caltavex.service.system.usersupport.User;

import net.sf.hibernate.HibernateException;

/**
 * 登录用户权限接口
 * 通过实现接口，决定AuthToken的创建方式，并对AuthToken进行初始化
 */
public interface AuthManager {
	
	public static final String BEAN_ID = "authManager";
	
	/**
	 * 根据用户名+密码生成权限信息对象，用于验证用户登录。
	 * @param userCode 用户登录号
	 * @param password 密码
	 * @return 用户权限
	 */
	public AuthToken getAuthToken(String userCode, String password) throws HibernateException;
	
	/**
	 * 根据用户登录号生成权限信息对象，用户外部应用集成。
	 * @param userCode 用户登录号
	 * @return 用户权限信息
	 */
	public AuthToken getAuthToken(String userCode);
	
	/**
	 * 创建权限对象，
	 * 可以通过扩展该方法对权限对象进行各种扩展，例如设置objectRights.
	 * @param token 用户权限
	 * @param user 系统用户实体对象
	 */
	public void buildAuthToken(AuthToken token, User user);
	
	/**
	 * 修改密码
	 * @param userCode 用户登录号
	 * @param password 密码
	 * @param newPassword 新密码
	 */
	public void modifyPassword(String userCode, String password,
			String newPassword);
	
	/**
	 * 是否具有软电话使用权限
	 * @param userCode 用户登录号
	 * @return 是否具有软电话使用权限
	 */
	public boolean hasSoftPhoneRight(String userCode);

	/**
	 * 根据v8GuId,取得userCode
	 * @param strLoginFromV8GuId
	 */
	public String getUserCode(String strLoginFromV8GuId);
	
	/**
	 * 根据userCode,取得passWord
	 * @param strUserCode
	 */
	public String getPassword(String strUserCode);
}
