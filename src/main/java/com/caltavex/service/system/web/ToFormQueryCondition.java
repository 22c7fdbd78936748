package com.caltavex.service.system.web;

/**
 * 查询条件的保存与回带（翻页、回到上次查询）：即 com.caltavex.ecallcenter.hollydm.filter.web.structs.util.ToFormQueryCondition。
 */
public abstract class ToFormQueryCondition extends
		com.caltavex.ecallcenter.hollydm.filter.web.structs.util.ToFormQueryCondition {
}
