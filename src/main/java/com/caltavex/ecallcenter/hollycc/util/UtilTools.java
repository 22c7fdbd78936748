/*
 * Builds query fragments and URL parameter strings from condition maps, and fills bean instances
 * from HTTP request parameters by reflection. The SQL builders pass every value through escapeSql,
 * which doubles single quotes, and every column name through checkColumn, which accepts only
 * dot-separated Java identifiers. getSql builds the shared where clause that getOperationSQL and
 * getHisOperationSQL append to fixed from clauses. Both bean fillers convert request text with
 * convertObject and wrap any failure in BusinessException.
 */
package com.caltavex.ecallcenter.hollycc.util;

import com.caltavex.service.system.exception.BusinessException;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class UtilTools {
	/**
	 * Each entry becomes t.key='value', joined with " and ", so {name=O'Neil} gives "
	 * t.name='O''Neil'". A null or empty map returns null, not an empty string.
	 */
	public static String getQuerySQL(Map conditions){
		if(conditions != null && conditions.size() > 0){
			StringBuffer sb = new StringBuffer();
			boolean isFirst = true;
			String key = null;
			for(Iterator it = conditions.keySet().iterator();it.hasNext();){
				key = (String)it.next();
				if(isFirst){
					isFirst = false;
					sb.append(" t.").append(checkColumn(key)).append("='").append(escapeSql(conditions.get(key))).append("'");
				}else{
					sb.append(" and t.").append(checkColumn(key)).append("='").append(escapeSql(conditions.get(key))).append("'");
				}
			}
			return sb.toString();
		}
		return null;
	}
	/**
	 * Entries are joined unencoded in the map's iteration order, so {a=1,b=2} gives a=1&b=2. A
	 * null or empty map gives "".
	 */
	public static String getActionParameter(Map conditions){
		if(conditions != null && conditions.size() > 0){
			StringBuffer sb = new StringBuffer();
			boolean isFirst = true;
			String key = null;
			Iterator it = conditions.keySet().iterator();
			while(it.hasNext()){
				key = (String)it.next();
				if(isFirst){
					isFirst = false;
					sb.append(key).append("=").append(conditions.get(key));
				}else{
					sb.append("&").append(key).append("=").append(conditions.get(key));
				}
			}
			return sb.toString();
		}
		return "";
	}

	/**
	 * 将HTTP请求中的同名属性赋值给obj实体
	 * @param request
	 * @param obj
	 * @return 赋值后的obj
	 */
    public static Object getObjectHaveParamterValue(HttpServletRequest request, Object obj){
        try{
	    	// 获取类的属性Field
	    	BeanInfo bi = Introspector.getBeanInfo(obj.getClass());
	    	// Only properties that have both a setter and a request parameter of the same name are
	    	// set. Properties with no matching parameter keep their current value.
	    	PropertyDescriptor[] pd = bi.getPropertyDescriptors();
	    	// 循环遍历属性
	    	for (int i = 0; i < pd.length; i++){
	    		// 获取属性的设置方法
	    		Method method = pd[i].getWriteMethod();
	    		String value = request.getParameter(pd[i].getName());
				if (method != null && value != null){
					// An empty parameter sets the property to null. For a primitive property, that
					// setter call fails and surfaces as BusinessException.
					if (value.equals("")){value = null;}
					Object object = convertObject(value, pd[i].getPropertyType());
					method.invoke(obj,object);
				}

	    	}
	    	return obj;
        }catch(Exception e){
           throw new BusinessException("\u4eceHTTP\u8bf7\u6c42\u4e2d\u83b7\u53d6\u53c2\u6570\u65f6\u53d1\u751f\u5f02\u5e38\uff0c\u53ef\u80fd\u6570\u636e\u683c\u5f0f\u4e0d\u6b63\u786e\u6216\u5176\u4ed6\u539f\u56e0\u3002",e);
        }
    }

    /**
     * 将HTTP请求中的同名多值属性依次赋值给obj类型的多个实体
     * @param request
     * @param obj
     * @return 赋值后的实体列表
     */
    public static List getObjectHaveParamterValues(HttpServletRequest request, Object obj){
    	List list = new ArrayList();
        try{
	    	// 获取类的属性Field
	    	BeanInfo bi = Introspector.getBeanInfo(obj.getClass());
	    	PropertyDescriptor[] pd = bi.getPropertyDescriptors();
	    	// 循环遍历属性
	    	for (int n = 0; n < pd.length; n++){
	    		// The first property, in descriptor order, that has request values fixes the list
	    		// size at one new instance per value, so the class needs an accessible no-argument
	    		// constructor.
	    		String[] values = request.getParameterValues(pd[n].getName());
	    		if(values != null){
		    		//给列表创建实体
		    		for(int l = 0; l < values.length; l++) list.add(obj.getClass().newInstance());
		    		//填充值
		    		for (int i = 0; i < pd.length; i++){
		    			Method method = pd[i].getWriteMethod();
		    			String[] value = request.getParameterValues(pd[i].getName());
		    			if(method != null && value != null){
			    			// The k-th value of each property goes to the k-th instance. A
			    			// property with more values than the first matched one makes
			    			// list.get(k) fail, and that failure is rethrown as BusinessException.
			    			for (int k = 0; k < value.length; k++){
			    				Object object = null;
								if (value[k].equals("")){
									object = convertObject(null, pd[i].getPropertyType());
								}else{
									object = convertObject(value[k], pd[i].getPropertyType());
								}
			    				method.invoke(list.get(k),object);
			    			}
		    			}
		    		}
			    	// Returns after the first property with values, because that pass has already
			    	// filled every property. With no matching parameters, the list stays empty.
			    	return list;
		    	}
	    	}
	    	return list;
        }catch(Exception e){
           throw new BusinessException("\u4eceHTTP\u8bf7\u6c42\u4e2d\u83b7\u53d6\u53c2\u6570\u65f6\u53d1\u751f\u5f02\u5e38\uff0c\u53ef\u80fd\u6570\u636e\u683c\u5f0f\u4e0d\u6b63\u786e\u6216\u5176\u4ed6\u539f\u56e0\u3002",e);
        }
    }
    /**
     * 系统参数SYS_ISCONSOLE为true时将信息输出到控制台
     */
    public static void printlnDebugInfo(Object obj){
        String pro = ConstantConfig.getProperty("SYS_ISCONSOLE");
        if(pro.equals("true")){
        	System.out.println(obj);
        }

    }
    /**
     * Only String, Long, Integer and Double, plus the primitives long, int and double, are
     * converted. Any other type, a null value or the text "null" yields null, and non-numeric text
     * for a number type throws NumberFormatException.
     */
    private static Object convertObject (Object value, Class type) {
        String name = type.getName();
        if( (value!=null) && !(value.equals("null"))){
			if("java.lang.String".equals(name)){
				return value.toString();
			} else if("java.lang.Long".equals(name)||type == long.class){
				return Long.valueOf(value.toString());
			} else if("java.lang.Integer".equals(name)||type == int.class){
				return Integer.valueOf(value.toString());
			} else if("java.lang.Double".equals(name)||type == double.class){
				return Double.valueOf(value.toString());
			}
        }
        return null;
	}

	/**
	 * 转义SQL字符串常量中的单引号
	 */
	private static String escapeSql(Object value) {
		// A null value becomes the text "null" through String.valueOf.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * 校验字段名（属性路径）只由标识符和"."组成
	 */
	private static String checkColumn(String name) {
		// Each dot-separated part must start with a Java identifier start character, so "a.b"
		// passes, while "a..b", "a.", ".a", "a b" and "" all throw IllegalArgumentException. The
		// trimmed name is returned.
		String s = name.trim();
		boolean start = true;
		for (char c : s.toCharArray()) {
			if (c == '.' && !start) {
				start = true;
				continue;
			}
			if (start ? !Character.isJavaIdentifierStart(c) : !Character.isJavaIdentifierPart(c))
				throw new IllegalArgumentException("Invalid column name: " + name);
			start = false;
		}
		if (start)
			throw new IllegalArgumentException("Invalid column name: " + name);
		return s;
	}

	/**
	 * 根据查询条件获得相应的查询SQL语句
	 *
	 * @return String 最终生成的where条件语句
	 */
	public static String getSql(Map fields) {
		String sql = "";
		StringBuffer querySql = new StringBuffer(sql);
		String[] content_type = (String[]) fields.get("content_type");
		String[] content = (String[]) fields.get("content");
		// The two arrays pair each column spec with its value by position. If either array is
		// missing or their lengths differ, the method returns "" with no where clause.
		if (content_type == null || content == null
				|| content_type.length != content.length)
			return "";

		// 加上条件
		if (content_type != null) {
			// "1=1" lets every condition begin with " and ". When every value is empty, the result
			// is just " where 1=1 ".
			querySql.append(" where 1=1 ");
			for (int i = 0; i < content_type.length; i++) {

				// A spec such as col@start or col@end bounds col with a time of day appended to
				// the value, and the marker must not be at index 0. These checks come before the
				// semicolon branch, so "a;b@start" reaches checkColumn and is rejected.
				if (content_type[i].lastIndexOf("@start") > 0) { // 起始日期
					if (content[i] != null && !content[i].equals(""))
						querySql
								.append(" and ")
								.append(" t.")
								.append(
										checkColumn(content_type[i].substring(0,
												content_type[i]
														.lastIndexOf("@"))))
								.append(">='")
								.append(escapeSql(content[i].trim() + " 00:00:00"))
								.append("'");

				} else if (content_type[i].lastIndexOf("@end") > 0) { // 结束日期

					if (content[i] != null && !content[i].equals(""))
						querySql
								.append(" and ")
								.append(" t.")
								.append(
										checkColumn(content_type[i].substring(0,
												content_type[i]
														.lastIndexOf("@"))))
								.append("<='")
								.append(escapeSql(content[i].trim() + " 24:00:00"))
								.append("'");
				}// 传入的值包含 ";" 时按多个字段 OR 查询
				else if (content_type[i].indexOf(";") > 0
						&& content[i].indexOf(";") > 0 && !content[i].equals("")
							&& content[i] != null) {

					// A spec of a;b with the value x;y gives " and ( t.a = 'x' OR  t.b = 'y') ".
					// Columns pair with value parts by position, so the value needs at least as
					// many parts as the spec.
					String[] strcon = content_type[i].toString().split(";");
					String[] convalue = content[i].toString().split(";");
					String strsel = "";
					for (int k = 0; k < strcon.length; k++) {
						if (k < strcon.length - 1) {
							strsel = strsel + " t." + checkColumn(strcon[k]) + " = '" + escapeSql(convalue[k].trim()) + "' OR ";

						} else {
							strsel = strsel + " t." + checkColumn(strcon[k]) + " = '" + escapeSql(convalue[k].trim()) + "'";
						}

					}
					querySql.append(" and (").append(strsel).append(") ");
				}

				else if (content_type[i].lastIndexOf("@like") > 0) { // 左右模糊查询
					// col@like with the value abc gives " and  t.col like '%abc%'".
					if (content[i] != null && !content[i].equals(""))
						querySql
								.append(" and ")
								.append(" t.")
								.append(
										checkColumn(content_type[i].substring(0,
												content_type[i]
														.lastIndexOf("@like"))))
								.append(" like '%")
								.append(escapeSql(content[i].trim()))
								.append("%'");
				} else { // 字符串匹配查询

					// Any other spec is an exact match on the trimmed value, and a null or empty
					// value adds nothing.
					if (content[i] != null && !content[i].equals(""))
						querySql
								.append(" and ")
								.append(" t.")
								.append(checkColumn(content_type[i]))
								.append(" = '")
								.append(escapeSql(content[i].trim()))
								.append("'");
				}
			}
		}
		sql = querySql.toString();

		return sql;
	}

	/**
	 * 根据查询条件生成相应的参数串
	 *
	 * @return String
	 */
	public static String getParamStr(Map tem) {

		// The arrays ["a@like"] and ["x"] give "&content_type=a@like&content=x", with trimmed,
		// unencoded text and a leading "&". Mismatched arrays give "".
		String[] content_type = (String[]) tem.get("content_type");
		String[] content = (String[]) tem.get("content");
		if (content_type == null || content == null
				|| content_type.length != content.length)
			return "";

		StringBuffer parameters = new StringBuffer();

		for (int i = 0; i < content_type.length; i++) {

			parameters
					.append("&content_type=")
					.append(content_type[i] == null ? "" : content_type[i]
							.trim())
					.append("&content=")
					.append(
							content[i] == null ? "" : content[i].trim());

		}
		return parameters.toString();
	}

	/**
	 * 日志查询相应的SQL语句
	 *
	 * @return String
	 */
	public static String getOperationSQL(Map temp) {
		// The alias t matches the prefix getSql writes before each column. With no usable
		// conditions, the result is " from CCServiceOperation t  ORDER BY t.operationId DESC".
		StringBuilder sb = new StringBuilder(" from CCServiceOperation t ");
		sb.append(getSql(temp)).append(" ORDER BY t.operationId DESC");
		return sb.toString();
	}

	/**
	 * 历史日志查询相应的SQL语句
	 *
	 * @return String
	 */
	public static String getHisOperationSQL(Map temp) {
		StringBuilder sb = new StringBuilder(" from HisCCServiceOperation t ");
		sb.append(getSql(temp)).append(" ORDER BY t.operationId DESC");
		return sb.toString();
	}

	/**
	 * 删除指定位置的文件
	 *
	 * @param filePath
	 *            文件路径
	 */
	public static void deleteFile(String filePath) {
		// A null or empty path, or a file that does not exist, does nothing.
		if (filePath != null && !filePath.equals("")) {
			File theFile = new File(filePath);
			if (theFile.exists())
				theFile.delete();
		}
	}
}
