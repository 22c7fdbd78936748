package com.caltavex.service.log.service;

/**
 * 操作日志的查询条件。
 */
public class QueryCondition {
}
