/*
 * Manages filtered resource samples: it adds one with a generated id, marks samples valid ("1") or
 * invalid ("0"), deletes them and lists them. Every search builds HQL of the form "from
 * DMFilResSample s where 1 = 1 ... order by s.id desc". getWhereClause supplies the fixed form
 * filters, and getWhereClauseByRequest may append one equality per template field found in the
 * request. The batch operations reuse query with the same form and request, so they act on exactly
 * the rows a matching search would list. The DAO and config bean arrive through setters and must
 * be set before the methods that use them are called.
 */
package com.caltavex.ecallcenter.hollydm.filter.service.impl;

import com.caltavex.ecallcenter.hollydm.filter.model.DMFilResSample;
import com.caltavex.ecallcenter.hollydm.filter.persist.FilResSampleDao;
import com.caltavex.ecallcenter.hollydm.filter.persist.FilterConfigBean;
import com.caltavex.ecallcenter.hollydm.filter.service.FilResManager;
import com.caltavex.ecallcenter.hollydm.filter.web.structs.form.FilResForm;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleTemplateManager;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.util.ConstantConfig;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/*
 * <p>Description: 过滤资源样本的manager</p>
 * 
 */
public class FilResManagerImpl implements FilResManager {
	/**
	 * Data access for DMFilResSample rows; every create, update, delete, get and query in this
	 * class goes through it.
	 */
	private FilResSampleDao filResSampleDao;
	/**
	 * Source of the filter type list returned by getResTypes.
	 */
	private FilterConfigBean filterConfigBean;
	private static Logger log = Logger.getLogger(FilResManagerImpl.class);

	public FilterConfigBean getFilterConfigBean() {
		return filterConfigBean;
	}

	public void setFilterConfigBean(FilterConfigBean filterConfigBean) {
		this.filterConfigBean = filterConfigBean;
	}

	/**
	 * 过滤资源添加，单个样本添加
	 * */
	@Override
	public void addRes(DMFilResSample dmFilResSample) {
		log.info("增加过滤资源样本开始");
		// 确认是否同时满足样本唯一的时候
		String phoneCheckFlag = ConstantConfig
				.getProperty("DM_SAMPLE_CONTACT_UNIQUE");
		if ("true".equals(phoneCheckFlag)) {
		}
		// Ids come from the DM_SAMPLE_PK sequence, so any id already on the passed sample is
		// overwritten here.
		String sampleId = IDGenerator.getNext("DM_SAMPLE_PK");
		dmFilResSample.setId(sampleId);
		// New samples start in state "1", the value validRes sets, and stay so until invalidRes or
		// batchInvalidRes sets "0".
		dmFilResSample.setState("1");
		log.debug("普通样本的详细信息[" + dmFilResSample + "]");
		this.filResSampleDao.create(dmFilResSample);
		log.info("增加过滤资源样本结束");
	}

	/**
	 * 批量删除过滤样本
	 * */
	@Override
	public void batchDeleteRes(FilResForm filResForm, HttpServletRequest request)
			throws Exception {
		// Targets are chosen with the same form and template-field filters as a search; an empty
		// result deletes nothing.
		List list = this.query(filResForm, request);
		Iterator it = list.iterator();
		DMFilResSample newSample = null;
		try {
			while (it.hasNext()) {
				newSample = (DMFilResSample) it.next();
				this.deleteRes(newSample.getId());
			}
		} catch (Exception e) {
			// Any failure in the loop is replaced by a plain Exception with a fixed message, so
			// callers see only that message.
			throw new Exception("删除样本异常");
		}
	}

	/**
	 * 批量失效过滤样本
	 * */
	@Override
	public void batchInvalidRes(FilResForm filResForm, HttpServletRequest request)
			throws Exception {
		List list = this.query(filResForm, request);
		Iterator it = list.iterator();
		DMFilResSample newSample = null;
		try {
			while (it.hasNext()) {
				newSample = (DMFilResSample) it.next();
				// Each matched row is a full entity; it is set to "0" and written back one at a
				// time.
				newSample.setState("0");
				this.filResSampleDao.update(newSample);
			}
		} catch (Exception e) {
			throw new Exception("失效样本异常");
		}
	}

	/**
	 * 批量恢复过滤样本
	 * */
	@Override
	public void batchValidRes(FilResForm filResForm, HttpServletRequest request)
			throws Exception {
		List list = this.query(filResForm, request);
		Iterator it = list.iterator();
		DMFilResSample newSample = null;
		try {
			while (it.hasNext()) {
				newSample = (DMFilResSample) it.next();
				// Mirrors batchInvalidRes: each matched row is set back to "1" and updated
				// individually.
				newSample.setState("1");
				this.filResSampleDao.update(newSample);
			}
		} catch (Exception e) {
			throw new Exception("恢复样本异常");
		}
	}

	/**
	 * 按样本对象删除过滤资源，暂未实现
	 * 
	 * @param dmFilResSample
	 */
	@Override
	public void deleteRes(DMFilResSample dmFilResSample) {
	}

	/**
	 * 删除单个过滤资源
	 * */
	@Override
	public void deleteRes(String id) {
		this.filResSampleDao.delete(id);
	}

	/**
	 * 单个样本失效
	 * */
	@Override
	public void invalidRes(String sampleId) {
		// Loads the whole row first so that update writes back every field unchanged except the
		// state.
		DMFilResSample newSample = this.filResSampleDao.get(sampleId);
		newSample.setState("0");
		this.filResSampleDao.update(newSample);
	}

	/**
	 * 单个样本恢复
	 * */
	@Override
	public void validRes(String sampleId) {
		DMFilResSample newSample = this.filResSampleDao.get(sampleId);
		newSample.setState("1");
		this.filResSampleDao.update(newSample);
	}

	/**
	 * 过滤资源的导出，暂未实现
	 * */
	@SuppressWarnings("unchecked")
	@Override
	public List exportRes(DMFilResSample dmFilResSample) {

		return null;
	}

	/**
	 * 获取过滤类型列表
	 * */
	@SuppressWarnings("unchecked")
	public List getResTypes() {

		List res = null;
		// The type list comes entirely from the injected config bean; nothing is read through the
		// DAO.
		res = this.filterConfigBean.getResConfigs();
		return res;
	}

	/**
	 * 过滤资源的导入，暂未实现
	 * */
	@Override
	public void importRes(String filename, String templateId) {

	}

	/**
	 * 记录的模糊查询_公共查询方法
	 * 
	 * @param filresForm
	 * @param pageNumber
	 * @param pageSize
	 */
	@Override
	public VOResult queryRes(FilResForm filresForm, int pageNumber,
			int pageSize) {
		// Uses only the form filters; unlike query and queryResBatch, no template fields are read
		// from a request.
		StringBuffer whereClause = getWhereClause(filresForm);

		// Newest ids first, as in every search in this class.
		StringBuffer queryHql = new StringBuffer("from DMFilResSample s ")
				.append(whereClause).append(" order by s.id desc");

		VOResult inforModels = this.filResSampleDao.findPageResult(queryHql
				.toString(), pageNumber, pageSize);

		return inforModels;
	}

	/**
	 * 记录的模糊查询
	 * */
	@SuppressWarnings("unchecked")
	@Override
	public List query(FilResForm form, HttpServletRequest request) {
		// Form filters must come first, because getWhereClauseByRequest only appends " and ..."
		// clauses that rely on the leading "where 1 = 1".
		StringBuffer whereClause = getWhereClause(form);

		getWhereClauseByRequest(request, whereClause);

		StringBuffer queryHql = new StringBuffer("from DMFilResSample s ")
				.append(whereClause).append(" order by s.id desc");

		// Returns every matching row without paging, which the batch methods rely on to act on the
		// whole result.
		List list = this.filResSampleDao.query(queryHql.toString());

		return list;
	}

	/**
	 * 根据页面传过来的输入条件进行查询分页
	 * */
	@Override
	public VOResult queryResBatch(FilResForm filresForm,
			HttpServletRequest req, int pageNumber, int pageSize) {
		StringBuffer whereClause = getWhereClause(filresForm);

		getWhereClauseByRequest(req, whereClause);

		StringBuffer queryHql = new StringBuffer("from DMFilResSample s ")
				.append(whereClause).append(" order by s.id desc");

		VOResult inforModels = this.filResSampleDao.findPageResult(queryHql
				.toString(), pageNumber, pageSize);

		return inforModels;
	}

	/**
	 * Appends one equality for each field of the template named by the request's templateId
	 * parameter whose request parameter is non-blank. For example, with template fields city and
	 * level and a request carrying only city=X, it appends " and s.city = 'X'". The buffer is
	 * changed in place.
	 */
	public void getWhereClauseByRequest(HttpServletRequest request,
			StringBuffer whereClause) {
		// The template manager is looked up from the bean factory on each call instead of being
		// injected.
		SampleTemplateManager smperMgr = (SampleTemplateManager) DefaultBeanFactory
				.getBean("dm.sampleTemplateManager");
		String templateId = request.getParameter("templateId");
		DataobjectInfo dataInfo = smperMgr.getSampleTemplateInfo(templateId,
				true);
		String fieldName = "";
		String fieldValue = "";
		// 拼接where条件
		if (dataInfo != null && dataInfo.getItems() != null) {
			List attri = dataInfo.getItems();
			for (int i = 0; i < attri.size(); i++) {
				DataobjectItem dataItem = (DataobjectItem) attri.get(i);
				fieldName = dataItem.getFieldName();
				// The trimmed name serves both as the request parameter name and as the HQL
				// property name.
				fieldName = fieldName.trim();
				try {
					fieldValue = request.getParameter(fieldName);
					// Blank values are skipped, so an empty input adds no condition; a non-blank
					// value is used untrimmed.
					if (StringUtils.trimToNull(fieldValue) != null) {
						whereClause.append(" and ").append("s.").append(
								fieldName).append(" = ").append("'").append(
								escapeQuotes(fieldValue)).append("'");
					}
				} catch (Exception e) {
					// A failure on one field is logged and the loop goes on with the next field.
					log.error("获取样本扩展属性错误", e);
				}
			}
		}
		return;
	}

	public FilResSampleDao getFilResSampleDao() {
		return filResSampleDao;
	}

	public void setFilResSampleDao(FilResSampleDao filResSampleDao) {
		this.filResSampleDao = filResSampleDao;
	}

	/**
	 * 转义HQL字符串常量中的单引号
	 * */
	private static String escapeQuotes(String value) {
		// Doubling single quotes keeps a value inside its HQL string literal, e.g. a'b becomes
		// a''b.
		return StringUtils.replace(value, "'", "''");
	}

	/**
	 * 模糊查询参数条件设置，格式化查询参数
	 * */
	private StringBuffer getWhereClause(FilResForm form) {
		// The always-true start lets each filter below begin with " and " whatever combination is
		// present.
		StringBuffer whereClause = new StringBuffer("where 1 = 1");

		if (StringUtils.trimToNull(form.getTypeValue()) != null) {
			whereClause.append(" and s.typeValue = ").append("'").append(
					escapeQuotes(form.getTypeValue())).append("'");
		}
		if (StringUtils.trimToNull(form.getPhone()) != null) {
			// Phone is a prefix match on any of the three number columns; phone 138 gives
			// (s.phoneNum1 like '138%' or s.phoneNum2 like '138%' or s.phoneNum3 like '138%'). The
			// phone value is not trimmed.
			whereClause.append(" and (s.phoneNum1 like ").append("'").append(
					escapeQuotes(form.getPhone())).append("%'").append(
					"      or s.phoneNum2 like ").append("'").append(
					escapeQuotes(form.getPhone())).append("%'").append(
					"   \t  or s.phoneNum3 like ").append("'").append(
					escapeQuotes(form.getPhone())).append("%')");
		}
		if (StringUtils.trimToNull(form.getState()) != null) {
			whereClause.append(" and s.state = ").append("'").append(
					escapeQuotes(form.getState())).append("'");
		}
		if (StringUtils.trimToNull(form.getName()) != null) {
			// Name is trimmed and then prefix-matched, e.g. " Li " becomes like 'Li%'.
			whereClause.append(" and s.name like ").append("'").append(
					escapeQuotes(form.getName().trim())).append("%'");
		}
		if (StringUtils.trimToNull(form.getImportTimeFrom()) != null) {
			// Both import time bounds are inclusive and are compared as quoted text literals.
			whereClause.append(" and s.importTime >= ").append("'").append(
					escapeQuotes(form.getImportTimeFrom().trim())).append("'");
		}
		if (StringUtils.trimToNull(form.getImportTimeTo()) != null) {
			whereClause.append(" and s.importTime <= ").append("'").append(
					escapeQuotes(form.getImportTimeTo().trim())).append("'");
		}

		return whereClause;
	}

	/**
	 * 根据样本ID获取样本的详细信息
	 * */
	@Override
	public DMFilResSample getDetail(String sampleId) {
		return this.filResSampleDao.getDetail(sampleId);
	}

}
