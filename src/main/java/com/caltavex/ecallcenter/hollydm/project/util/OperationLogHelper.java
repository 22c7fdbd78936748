package com.caltavex.ecallcenter.hollydm.project.util;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.log.model.CCLogOperation;
import com.caltavex.service.log.service.OperationLogManager;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * <code>OperationLogHelper.java</code>
 * 项目管理操作日志记录工具类
 * 
 */
public class OperationLogHelper {
	
	private static final String OPER_LOG_BEAN_NAME = "log.operationLogManager";
	
	/**
	 * 操作类型定义(索引应与OP_TYPE常量属性定义一一对应)
	 */
	public static final int OP_TYPE_PROJECT_ADD = 0; //项目添加
	public static final int OP_TYPE_PROJECT_UPDATE = 1; //项目更新
	public static final int OP_TYPE_PROJECT_DELETE = 2; //项目删除
	public static final int OP_TYPE_PROJECT_RUN = 3; //项目运行
	public static final int OP_TYPE_PROJECT_STOP = 4; //项目暂停
	public static final int OP_TYPE_PROJECT_END = 5; //项目结束
	public static final int OP_TYPE_PROJECT_SCRIPT_ADD = 6; //项目脚本添加
	public static final int OP_TYPE_PROJECT_SCRIPT_DELETE = 7; //项目脚本删除
	/**
	 * Each constant is a row index into OP_TYPE, e.g. 8 selects {"invalid", ...}. A new type needs
	 * its row at the matching position.
	 */
	public static final int OP_TYPE_PROJECT_SCRIPT_INVALID = 8; //项目脚本失效
	
	/**
	 * 各种操作类型对应的操作类型和日志描述(索引应与操作类型常量属性定义一一对应),日志描述参数替换参考parseLogMemo
	 */
	public static final String[][] OP_TYPE = {
		{"add", "添加项目${0}"},
		{"update", "更新项目${0}"},
		{"delete", "删除项目${0}"},
		{"startup", "启动项目${0}"},
		{"stop","停止项目${0}"},
		{"end", "结束项目${0}"},
		{"add", "添加项目脚本${0}"},
		{"delete", "删除项目脚本${0}"},		
		{"invalid", "失效项目脚本${0}"}
	};

	/**
	 * 记录项目相关操作日志
	 * @param opIndex 操作类型索引(与OP_TYPE对应)
	 * @param memoParams 日志描述参数,如"项目名称"
	 * @param o 操作对象
	 * @param isSuccess 操作是否成功
	 */
	public static void writeLog(int opIndex, String[] memoParams, Object o, boolean isSuccess) {
		//操作日志对象
		CCLogOperation log = new CCLogOperation();
		//对象类型
		log.setObjectType(DMProject.class.getName());
		//操作时间
		log.setOperationTime(DateUtil.getCurrentTime());
		//操作类型
		log.setOperationType(OP_TYPE[opIndex][0]);
		//操作对象
		log.setOperationObject(o.toString());
		//操作人
		log.setOperator(LoginUtil.getUserName());
		//操作电脑IP
		log.setComputerIp(LoginUtil.getIp());
		//备注
		String memo = OP_TYPE[opIndex][1];
		// opIndex must be 0..8. Every memo uses ${0}, so memoParams needs at least one element.
		// Otherwise ArrayIndexOutOfBoundsException is thrown.
		memo = parseLogMemo(memo, memoParams);
		// The outcome is appended with no separator, e.g. memo 添加项目A becomes 添加项目A操作成功.
		memo += (isSuccess) ? "操作成功" : "操作失败";  
		log.setMemo(memo);
		// 调用操作日志记录方法，入库
		OperationLogManager logManager = (OperationLogManager)DefaultBeanFactory.getBean(OPER_LOG_BEAN_NAME);
		logManager.writeLog(log);
	}
	
	/**
	 * 解析日志描述参数
	 * 比如pattern为: log ${0} to ${1} on ${2},arguments为: 项目testA,操作成功,2009-03-23
	 * 返回的结果为: log 项目testA to 操作成功 on 2009-03-23
	 * @param pattern 日志描述
	 * @param arguments 替换参数
	 * @return 参数处理完毕的操作日志描述
	 */
	private static String parseLogMemo(String pattern, String[] arguments) {
		//${}正则表达式
		String regExp = "\\$\\{(\\w+)\\}";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(pattern);
		StringBuffer sb = new StringBuffer();
		// A placeholder can repeat. Each ${0} is replaced with arguments[0].
		while(m.find()) {
			String argument = m.group(1);
			// Only numeric names work. \w also matches letters, so ${name} throws
			// NumberFormatException.
			int index = Integer.parseInt(argument);
			// quoteReplacement keeps "$" and "\" in arguments literal instead of reading them as
			// group references.
			m.appendReplacement(sb,Matcher.quoteReplacement(arguments[index]));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
