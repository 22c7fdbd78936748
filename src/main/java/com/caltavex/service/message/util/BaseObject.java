/*
 * Base class for message models. Its toString lists every field through reflection using
 * ToStringBuilder.
 */
package com.caltavex.service.message.util;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 消息模型的基类
 */
public class BaseObject implements Serializable {

	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
