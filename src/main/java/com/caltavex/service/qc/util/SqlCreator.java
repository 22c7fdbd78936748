/*
 * Builds query text from an example bean by reflection: every public getter of clazz that returns
 * String is called on object, and each non-empty value adds one condition on the matching
 * property. Plain getters give a substring match with like '%value%', while getters whose names
 * contain QBegin or QEnd give a lower or upper bound on the property named before that suffix.
 * Values are inlined as literals after quoteLiteral doubles their single quotes. The first
 * overload adds a select or count prefix and an optional order by; the second starts at from and
 * adds the Customer restrictions.
 */
package com.caltavex.service.qc.util;

import com.caltavex.ecallcenter.hollycc.util.SecurityUtil;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.system.security.util.LoginUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SqlCreator {

	public static String createQuerySqlFromObject(
			Class clazz,
			Object object,
			String tableName,
			String flag,
			String orderString) {
		
		StringBuffer sb = new StringBuffer();
		// "query" selects the alias ct and "count" its row count; both end with where 1=1 so each
		// condition can simply start with and.
		if("query".equals(flag))
			sb.append(" SELECT ct FROM "+tableName+" ct where 1=1 ");
		else if ("count".equals(flag))
			sb.append(" SELECT count(*) FROM "+tableName+" ct where 1=1 ");
		
		// getMethods includes inherited public methods; getClass is passed over because its return
		// type is not String.
		Method[] method = clazz.getMethods();

		for(int i=0 ; i < method.length ;i++){
			String methodname = method[i].getName();
			try{
				if( methodname.substring(0,3).equals("get") &&
					method[i].getReturnType().equals(String.class) &&
					!StringUtil.inStr(methodname, "QBegin") &&
					!StringUtil.inStr(methodname, "QEnd") ){
					// Passing null as the argument array invokes the getter with no arguments.
					String method_res = (String)method[i].invoke(object, null);
					// The property name drops get and lowercases the next letter, e.g.
					// getAgentName becomes agentName.
					String propname = methodname.substring(3,4).toLowerCase()+methodname.substring(4);
					if(!(method_res==null || "".equals(method_res))){
						sb.append(" and ct.");
						sb.append(propname);
						sb.append(" like '%");
						sb.append(quoteLiteral(method_res));
						sb.append("%'");
					}
				}
				if( methodname.substring(0,3).equals("get") &&
					method[i].getReturnType().equals(String.class) &&
					StringUtil.inStr(methodname,"QBegin")){
					String method_res = (String)method[i].invoke(object, null);
					// Six characters are cut from the end for QBegin, e.g. getQcTimeQBegin gives
					// qcTime and the condition ct.qcTime > 'value'; the bound is strict here,
					// unlike the second overload.
					String propname = methodname.substring(3,4).toLowerCase()+methodname.substring(4,methodname.length()-6);
					if(!(method_res==null || "".equals(method_res))){
						sb.append(" and ct.");
						sb.append(propname);
						sb.append(" > '");
						sb.append(quoteLiteral(method_res));
						sb.append("'");
					}
				}
				if( methodname.substring(0,3).equals("get") &&
					method[i].getReturnType().equals(String.class) &&
					StringUtil.inStr(methodname,"QEnd")){
					String method_res = (String)method[i].invoke(object, null);
					// Four characters are cut for QEnd, e.g. getQcTimeQEnd gives qcTime and
					// ct.qcTime < 'value'.
					String propname = methodname.substring(3,4).toLowerCase()+methodname.substring(4,methodname.length()-4);
					if(!(method_res==null || "".equals(method_res))){
						sb.append(" and ct.");
						sb.append(propname);
						sb.append(" < '");
						sb.append(quoteLiteral(method_res));
						sb.append("'");
					}
				}
						
				
			}catch (IllegalArgumentException e) {
				// A failing getter is only logged; the catch sits inside the loop, so the
				// remaining getters still add their conditions.
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		// The sort property is appended only when isPropertyPath accepts it, e.g. "qcTime" or
		// "agent.name" pass but "qcTime asc" fails on the space; the order is always descending.
		if(!("".equals(orderString) || null == orderString) && isPropertyPath(orderString)){
			sb.append(" order by ct.");
			sb.append(orderString);
			sb.append(" desc");
		}
		return sb.toString();
	}
	
	public static String createQuerySqlFromObject(
			Class clazz,
			Object object,
			String tableName) {
		
		StringBuffer sb = new StringBuffer();
			sb.append(" from ").append(tableName).append(" ce ")
					.append(" where 1=1 ");
		
		Method[] method = clazz.getMethods();
		
		// One try wraps the whole loop here, so a reflection failure stops any further conditions
		// and the Customer block, and the partly built text is returned.
		try {
			for(int i=0 ; i < method.length ;i++){
				String methodname = method[i].getName();
				if( methodname.substring(0,3).equals("get") &&
						method[i].getReturnType().equals(String.class) &&
						!StringUtil.inStr(methodname, "QBegin") &&
						!StringUtil.inStr(methodname, "QEnd") ){
						String method_res = (String)method[i].invoke(object, null);
						String propname = methodname.substring(3,4).toLowerCase()+methodname.substring(4);
						if(!(method_res==null || "".equals(method_res))){
							sb.append(" and ce.");
							sb.append(propname);
							sb.append(" like '%");
							sb.append(quoteLiteral(method_res));
							sb.append("%'");
						}
					}
					if( methodname.substring(0,3).equals("get") &&
						method[i].getReturnType().equals(String.class) &&
						StringUtil.inStr(methodname,"QBegin")){
						String method_res = (String)method[i].invoke(object, null);
						String propname = methodname.substring(3,4).toLowerCase()+methodname.substring(4,methodname.length()-6);
						if(!(method_res==null || "".equals(method_res))){
							sb.append(" and ce.");
							sb.append(propname);
							// Range bounds in this overload are inclusive, >= and <=.
							sb.append(" >= '");
							sb.append(quoteLiteral(method_res));
							sb.append("'");
						}
					}
					if( methodname.substring(0,3).equals("get") &&
						method[i].getReturnType().equals(String.class) &&
						StringUtil.inStr(methodname,"QEnd")){
						String method_res = (String)method[i].invoke(object, null);
						String propname = methodname.substring(3,4).toLowerCase()+methodname.substring(4,methodname.length()-4);
						if(!(method_res==null || "".equals(method_res))){
							sb.append(" and ce.");
							sb.append(propname);
							sb.append(" <= '");
							sb.append(quoteLiteral(method_res));
							sb.append("'");
						}
					}
			}
			// For tableName Customer one fixed customerNo is excluded and customerType is limited
			// to the codes the current user holds permissions for, checked through SecurityUtil
			// with LoginUtil.getUserId().
			if("Customer".equals(tableName)){
				sb.append(" and ce.customerNo !='000000000000'");
				boolean data = SecurityUtil.isPermit(LoginUtil.getUserId(), "service.customer.search.limit.data");
				boolean community = SecurityUtil.isPermit(LoginUtil.getUserId(), "service.customer.search.limit.community");
				boolean idc = SecurityUtil.isPermit(LoginUtil.getUserId(), "service.customer.search.limit.idc");
				// Each permission held adds its code; the trailing empty literal keeps the list
				// from being empty or ending in a comma, e.g. with only the data permission the
				// clause reads in ('000207','').
				sb.append(" and ce.customerType in (");
				if(data){
					sb.append("'000207',");
				}
				if(community){
					sb.append("'000208',");
				}
				if(idc){
					sb.append("'000209',");
				}
				sb.append("'')");
			}
			
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	private static String quoteLiteral(String value) {
		// Doubling each single quote keeps a value inside its literal, e.g. O'Brien becomes
		// O''Brien.
		StringBuffer out = new StringBuffer(value.length() + 8);
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			if (ch == '\'') {
				out.append("''");
			} else {
				out.append(ch);
			}
		}
		return out.toString();
	}
	
	private static boolean isPropertyPath(String name) {
		String trimmed = name.trim();
		if (trimmed.length() == 0) {
			return false;
		}
		// Only Java identifier characters and dots are accepted, so spaces, quotes or other
		// punctuation reject the sort clause.
		for (int i = 0; i < trimmed.length(); i++) {
			char ch = trimmed.charAt(i);
			if (!(Character.isJavaIdentifierPart(ch) || ch == '.')) {
				return false;
			}
		}
		return true;
	}
	
}
