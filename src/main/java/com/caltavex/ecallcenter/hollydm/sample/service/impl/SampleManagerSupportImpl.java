/*
 * Runs a caller-supplied SampleProcessor over every row of an HQL query, reading the rows page by
 * page through the HibernateUtilDAOImpl given to setUtilDao. It returns how many rows were counted
 * as handled. Both overloads share one loop: IteraterContiueException skips a row,
 * IteraterBreakException stops early, and any other exception aborts with SampleException.
 */
package com.caltavex.ecallcenter.hollydm.sample.service.impl;

import com.caltavex.ecallcenter.hollydm.sample.exception.IteraterBreakException;
import com.caltavex.ecallcenter.hollydm.sample.exception.IteraterContiueException;
import com.caltavex.ecallcenter.hollydm.sample.exception.SampleException;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManagerSupport;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleProcessor;
import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.util.ConstantConfig;

import java.util.List;

import org.apache.log4j.Logger;

public class SampleManagerSupportImpl implements SampleManagerSupport {

	private HibernateUtilDAOImpl utilDao;
	private static Logger log = Logger.getLogger(SampleManagerSupportImpl.class);

	/**
	 * 根据hql分页执行sampleProcessor
	 * @param hql 样本查询条件，formx
	 * @param sampleProcessor 
	 */
	public int executeSampleByPage(String hql, SampleProcessor sampleProcessor) {
		int currentPos = 0; //当前游标
		int effectNum = 0; //处理数量
		int beginPage = 1;
		// The SAMPLE_EXTRACT_SIZE setting must parse as an int; it sets the page size and is also
		// the divisor for pageCount.
		int pagesize = Integer.parseInt(ConstantConfig
				.getProperty("SAMPLE_EXTRACT_SIZE"));
		VOResult results = utilDao.findPageResult(hql, beginPage, pagesize);
		// The page count is fixed from the first query's total: 25 rows at page size 10 gives
		// ceil(2.5) = 3, so pages 1 to 3 are processed before beginPage reaches 4.
		int pageCount = (int) Math
				.ceil(results.getTotalRow()
						* 1.0 / pagesize);
		// This is a do-while, so the first page is always handled, even when the total is zero and
		// pageCount is 0.
		do {
			List rs = results.getResult();			
			for (int i = 0; rs != null && i < rs.size(); i++) {
				// The position keeps counting across pages, so the first row of page 2 at size 10
				// gets position 11.
				currentPos++;
				try {
					sampleProcessor.perform(rs.get(i), currentPos);
					effectNum++;
				} catch (IteraterContiueException e) {
					log.debug("忽略迭代元素:" + e.getMessage());
				} catch (IteraterBreakException e) {
					// The row that raised the break is still included in the returned count.
					effectNum++;
					return effectNum;
				} catch (Exception e) {
					System.out.println(e.getMessage());
					throw new SampleException(e.getMessage());
				}
			}
			// Pending changes are written and the session is then emptied, so entities loaded by
			// processors do not pile up across pages.
			utilDao.getHibernateTemplate().flush();
			utilDao.getHibernateTemplate().clear();
			beginPage++;
			results = utilDao.findPageResult(hql, beginPage, pagesize);
		} while (beginPage <= pageCount);
		return effectNum;
	}

	/**
	 * 根据hql分页执行sampleProcessor
	 * @param hql 样本查询条件，formx
	 * @param sampleProcessor 
	 * @param countHql 记录总数的hql
	 */
	public int executeSampleByPage(String hql, SampleProcessor sampleProcessor,
			String countHql) {
		int currentPos = 0; // 当前游标
		int effectNum = 0; // 处理数量
		int beginPage = 1;
		int pagesize = Integer.parseInt(ConstantConfig
				.getProperty("SAMPLE_EXTRACT_SIZE"));
		// The paging is the same as above, but the total row count comes from countHql instead of
		// from hql.
		VOResult results = utilDao.findPageResult(hql, beginPage, pagesize,
				countHql);
		int pageCount = (int) Math
				.ceil(results.getTotalRow() * 1.0 / pagesize);
		do {
			List rs = results.getResult();
			for (int i = 0; rs != null && i < rs.size(); i++) {
				currentPos++;
				try {
					sampleProcessor.perform(rs.get(i), currentPos);
					effectNum++;
				} catch (IteraterContiueException e) {
					log.debug("忽略迭代元素:" + e.getMessage());
				} catch (IteraterBreakException e) {
					effectNum++;
					return effectNum;
				} catch (Exception e) {
					// The original exception is kept as the cause.
					throw new SampleException("批量操作执行失败", e);
				}
			}
			utilDao.getHibernateTemplate().flush();
			utilDao.getHibernateTemplate().clear();
			beginPage++;
			results = utilDao.findPageResult(hql, beginPage, pagesize,
					countHql);
		} while (beginPage <= pageCount);
		return effectNum;
	}

	public HibernateUtilDAOImpl getUtilDao() {
		return utilDao;
	}

	public void setUtilDao(HibernateUtilDAOImpl utilDao) {
		this.utilDao = utilDao;
	}

}
