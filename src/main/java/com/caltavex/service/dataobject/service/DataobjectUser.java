package com.caltavex.service.dataobject.service;

/**
 * 以数据对象（信息模板）定义其数据的业务对象。
 */
public interface DataobjectUser {
}
