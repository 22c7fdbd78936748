package com.caltavex.service.script.exception;

import com.caltavex.framework.exception.BaseRuntimeException;

/**
 * <p>
 * FileName: ScriptException.java
 * <p>
 * Description: 脚本检查运行时错误类
 * <p>
 * 
 */
public class ScriptException extends BaseRuntimeException
{
	/**
	 * Fixed serial version keeps serialized instances readable across builds; change it only when
	 * the class changes incompatibly.
	 */
	private static final long	serialVersionUID	= -4970700500680674742L;

	/**
	 * 构造方法。
	 * 
	 * @param msg
	 *            异常信息。
	 */
	public ScriptException(String msg)
	{
		super(msg);
	}

	/**
	 * 构造方法。
	 * 
	 * @param msg
	 *            异常信息。
	 * @param ex
	 *            异常堆栈。
	 */
	public ScriptException(String msg, Throwable ex)
	{
		super(msg, ex);
	}

	/**
	 * 构造方法。
	 * 
	 * @param ex
	 *            异常堆栈。
	 */
	public ScriptException(Throwable ex)
	{
		super(ex);
	}
}
