/*
 * Manages original resource samples and the import batches they belong to. Samples get an id from
 * the DM_SAMPLE_PK sequence. They are searched page by page with HQL built from the form's batch
 * number, phone and name, and they are counted per template. Batches of type dm_orisample are
 * searched from request parameters. Deleting a batch removes its samples through OriResSampleDao
 * and then the batch record through ImportBatchDao.
 */
package com.caltavex.ecallcenter.hollydm.filter.service.impl;

import com.caltavex.ecallcenter.hollydm.filter.model.DMOriResSample;
import com.caltavex.ecallcenter.hollydm.filter.persist.ImportBatchDao;
import com.caltavex.ecallcenter.hollydm.filter.persist.OriResSampleDao;
import com.caltavex.ecallcenter.hollydm.filter.service.OriResManager;
import com.caltavex.ecallcenter.hollydm.filter.web.structs.form.OriResForm;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.util.ConstantConfig;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * <p>
 * Description: 原始样本的manager
 * </p>
 * 
 */
public class OriResManagerImpl implements OriResManager {
	// 原始资源样本对象
	public OriResSampleDao oriResSampleDao = null;

	/**
	 * Persists DMImportBatch records for batch search and delete; it is set through its setter, as
	 * oriResSampleDao is.
	 */
	public ImportBatchDao importBatchDao = null;

	private static Logger log = Logger.getLogger(OriResManager.class);

	/**
	 * 添加原始资源样本
	 * */
	@Override
	public void addRes(DMOriResSample dmOriResSample) {
		log.info("增加原始资源样本开始");
		// 确认是否同时满足样本唯一的时候
		String phoneCheckFlag = ConstantConfig
				.getProperty("DM_SAMPLE_CONTACT_UNIQUE");
		if ("true".equals(phoneCheckFlag)) {
		}
		// Unlike filtered samples, no state is set; only the generated id is added before create.
		String sampleId = IDGenerator.getNext("DM_SAMPLE_PK");
		dmOriResSample.setId(sampleId);
		log.debug("普通样本的详细信息[" + dmOriResSample + "]");
		this.oriResSampleDao.create(dmOriResSample);
		log.info("增加原始资源样本结束");
	}

	/**
	 * 分页查看样本批次
	 * */
	@Override
	public VOResult queryImportBatchs(String importType,
			HttpServletRequest request, int pageNumber, int pageSize) {
		// The batch type is fixed to dm_orisample, and every further filter comes from a request
		// parameter.
		StringBuffer whereClause = new StringBuffer(
				"where b.batchType = 'dm_orisample'");
		if (StringUtils.trimToNull(request.getParameter("batchNo")) != null) {
			// Batch number is a contains match, e.g. A7 gives like '%A7%'.
			whereClause.append(" and b.batchNo like ").append("'%").append(
					escapeQuotes(request.getParameter("batchNo"))).append("%'");
		}
		if (StringUtils.trimToNull(request.getParameter("templateId")) != null) {
			whereClause.append(" and b.templateId = ").append("'").append(
					escapeQuotes(request.getParameter("templateId"))).append("'");
		}
		if (StringUtils.trimToNull(request.getParameter("importUserId")) != null) {
			whereClause.append(" and b.importUserId = ").append("'").append(
					escapeQuotes(request.getParameter("importUserId"))).append("'");
		}
		if (StringUtils.trimToNull(request.getParameter("importTimeFrom")) != null) {
			// These time bounds are strict (> and <), so a batch imported exactly at a bound is
			// excluded, unlike the inclusive bounds of the filtered sample search.
			whereClause.append(" and b.importTime > ")
					.append("'")
					.append(escapeQuotes(request.getParameter("importTimeFrom").trim()))
					.append("'");
		}
		if (StringUtils.trimToNull(request.getParameter("importTimeTo")) != null) {
			whereClause.append(" and b.importTime < ")
					.append("'")
					.append(escapeQuotes(request.getParameter("importTimeTo").trim()))
					.append("'");
		}
		StringBuffer queryHql = new StringBuffer("from DMImportBatch b ")
				.append(whereClause).append(" order by b.batchNo desc");
		VOResult inforModels = this.importBatchDao.findPageResult(queryHql
				.toString(), pageNumber, pageSize);
		return inforModels;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List queryRes(DMOriResSample dmOriResSample) {

		List res = null;

		return res;
	}

	/**
	 * 批量删除选中的批次
	 * */
	@Override
	public void deleteBatchRes(String[] ids) {
		String sampleBatchNo = "";
		// Each id is passed on as a batch number to the single-id overload.
		for (int i = 0; i < ids.length; i++) {
			sampleBatchNo = ids[i];
			deleteBatchRes(sampleBatchNo);
		}
	}

	/**
	 * 删除单个选中的批次
	 * */
	@Override
	public void deleteBatchRes(String id) {
		// Samples go first and then the batch record, with the same id used for both.
		this.oriResSampleDao.deleteByBatchNo(id);
		this.importBatchDao.delete(id);
	}

	/**
	 * 模糊查询记录的公共查询方法
	 */
	@Override
	public VOResult queryRes(OriResForm oriResForm, int pageNumber, int pageSize) {
		// Paged search over original samples using only the form filters, newest ids first.
		StringBuffer whereClause = getWhereClause(oriResForm);

		StringBuffer queryHql = new StringBuffer("from DMOriResSample s ")
				.append(whereClause).append(" order by s.id desc");

		VOResult inforModels = this.oriResSampleDao.findPageResult(queryHql
				.toString(), pageNumber, pageSize);

		return inforModels;
	}

	/**
	 * 转义HQL字符串常量中的单引号
	 * */
	private static String escapeQuotes(String value) {
		return StringUtils.replace(value, "'", "''");
	}

	/**
	 * 获取模型搜索范围
	 */
	private StringBuffer getWhereClause(OriResForm oriResForm) {
		// Starts with an always-true condition so each filter present can simply append " and
		// ...".
		StringBuffer whereClause = new StringBuffer("where 1 = 1");
		if (StringUtils.trimToNull(oriResForm.getBatchNo()) != null) {
			// Batch number must match exactly, unlike the contains match in queryImportBatchs.
			whereClause.append(" and s.batchNo = ").append("'").append(
					escapeQuotes(oriResForm.getBatchNo())).append("'");
		}
		if (StringUtils.trimToNull(oriResForm.getPhone()) != null) {
			// Phone is a prefix match across all three number columns, and the value is not
			// trimmed.
			whereClause.append(" and (s.phoneNum1 like ").append("'").append(
					escapeQuotes(oriResForm.getPhone())).append("%'").append(
					"      or s.phoneNum2 like ").append("'").append(
					escapeQuotes(oriResForm.getPhone())).append("%'").append(
					"   \t  or s.phoneNum3 like ").append("'").append(
					escapeQuotes(oriResForm.getPhone())).append("%')");
		}
		if (StringUtils.trimToNull(oriResForm.getName()) != null) {
			// Name is trimmed and then prefix-matched.
			whereClause.append(" and s.name like ").append("'").append(
					escapeQuotes(oriResForm.getName().trim())).append("%'");
		}
		return whereClause;
	}

	/**
	 * 根据模版ID获取样本的数量
	 * */
	@SuppressWarnings("unchecked")
	@Override
	public int getSampleCountByTemplateId(String templateId) {
		// Counts the samples of one template, with the template id quote-escaped like the search
		// filters.
		StringBuffer hql = new StringBuffer(
				"select count(*) from DMOriResSample s where s.templateId = ")
				.append("'").append(escapeQuotes(templateId)).append("'");
		List list = this.oriResSampleDao.query(hql.toString());
		// The count query yields a single row, and its value is cast to Integer.
		return (Integer) list.get(0);
	}

	public OriResSampleDao getOriResSampleDao() {
		return oriResSampleDao;
	}

	public void setOriResSampleDao(OriResSampleDao oriResSampleDao) {
		this.oriResSampleDao = oriResSampleDao;
	}

	/**
	 * 根据样本ID获取样本的详细信息
	 * */
	@Override
	public DMOriResSample getDetail(String sampleId) {
		return this.oriResSampleDao.getDetail(sampleId);
	}

	public ImportBatchDao getImportBatchDao() {
		return importBatchDao;
	}

	public void setImportBatchDao(ImportBatchDao importBatchDao) {
		this.importBatchDao = importBatchDao;
	}

}
