package com.caltavex.ecallcenter.hollydm.sample.service;

import com.caltavex.ecallcenter.hollydm.policy.model.DMAssignPolicy;
import com.caltavex.ecallcenter.hollydm.policy.model.DMOrderPolicy;
import com.caltavex.ecallcenter.hollydm.policy.model.DMQuotaPolicy;
import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;
import com.caltavex.ecallcenter.hollydm.sample.service.impl.ImportResult;
import com.caltavex.ecallcenter.hollydm.sample.web.struts.form.SampleSearchForm;
import com.caltavex.ecallcenter.hollydm.task.model.DMTask;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;
import java.util.Map;

/**
 * query, deleteSample, withdrawSample and addForCallIn are overloaded. A bare null argument, such
 * as query(null), is ambiguous and needs a cast to pick an overload.
 */
public interface SampleManager {

	/** Spring业务层的Bean名称 */
	String BEAN_NAME = "dm.sampleManager";

	/**
	 * 增加数据管理
	 * @param sample 数据
	 */
	void add(DMSample sample);

	/**
	 * 创建呼入的任务
	 * @param sample 数据
	 */
	DMSample addForCallIn(DMSample sample);
	
	/**
	 * 根据电话号码创建呼入数据和任务
	 */
	DMSample addForCallIn(String contactCode, String sampleId);
		
	/**
	 * 创建回访任务数据
	 * @param sample
	 */
	void addForRemend(DMSample sample);

	/**
	 * 数据状态的流程转换
	 * @param sample 数据
	 */
	void update(DMSample sample);

	/**
	 * 根据数据的id获取数据的详细信息
	 */
	DMSample getDetail(String id);

	/**
	 * 根据条件定位,查询满足查询条件的数据的分页结果并返回指定数据所在的页数
	 * @param contactCode 查询电话号码
	 * @param userId 用户Id
	 * @param projectId 项目Id
	 * @param pageNo 查询页的页号
	 * @param pageSize 查询页的每页记录数
	 * @return VOResult 查询页的查询结果
	 */
	VOResult locateSample(String contactCode, String userId, String projectId, int pageNo, int pageSize);

	/**
	 * 查询全部数据的分页结果
	 * @param projectId 项目Id
	 * @param pageNo 查询页的页号
	 * @param pageSize 查询页的每页记录数
	 * @return VOResult 查询页的查询结果
	 */
	VOResult queryAll(String projectId, int pageNo, int pageSize);

	/**
	 * 根据条件,查询满足查询条件的数据的分页结果
	 */
	VOResult query(SampleSearchForm query, int pageNo, int pageSize);

	/**
	 * 根据条件,查询满足查询条件的数据,不分页
	 */
	List query(SampleSearchForm query);
	
	/**
	 * 查询满足条件的数据的指定属性
	 */
	List query(SampleSearchForm query, String[] selectedAttributes);
	/**
	 * Returns the data with the given ids, with no search conditions.
	 */
	List query(String[] sampleIds);
	

	/**
	 * 导入数据,并返回导入的结果信息
	 * @param projectId 项目Id
	 * @param script 导入脚本：从Excel导入时为上传的文件名，其他来源时为查询语句
	 * @param orderPolicy 数据排序策略
	 * @param titleMap 字段的头信息
	 * @param srcType 数据来源类型：0 Excel文件，1 项目，2 客户
	 * @return ImportResult 导入结果信息
	 */
	ImportResult importSample(String projectId, String script, DMOrderPolicy orderPolicy, Map titleMap, String srcType);

	/**
	 * 直接增加一个数据和一个任务
	 */
	DMTask assignSimpleSample(DMSample sample,String userId,String batchNo);
	
	/**
	 * 分配数据
	 * @param projectId	指定项目
	 * @param dmAssignPolicy 分配政策
	 * @param userIds 接收分配的用户Id
	 * @return int 成功分配的数据数量
	 */
	int assignSample(String projectId, DMAssignPolicy dmAssignPolicy,  String[] userIds);

	/**
	 * 根据查询条件删除数据
	 * @param form 查询条件
	 */
	int deleteSample(SampleSearchForm form);
	/**
	 * Unlike the form variant, this one removes only the listed ids within projectId and returns
	 * no count.
	 */
	void deleteSample(String[] sampleIds, String projectId);

	/**
	 * 根据查询条件撤回数据
	 * @param form 查询条件
	 */
	int withdrawSample(SampleSearchForm form);
	/**
	 * Unlike the form variant, this one withdraws only the listed ids within projectId and returns
	 * no count.
	 */
	void withdrawSample(String[] sampleIds, String projectId);
	
	/**
	 * 根据ID取得数据
	 * @param id 数据ID
	 * @return 数据
	 */
	DMSample get(String id);

	/**
	 * 作废数据拨出电话号码
	 * @param sampleId 数据Id
	 * @param telephoneNum 电话号码字段
	 */
	void invalidTelephoneNum(String sampleId, String telephoneNum);
	/**
	 * 根据黑名单作废数据拨出电话号码
	 * @param sampleId 数据Id
	 * @param phoneNum 电话号码
	 * @param blacklistId 黑名单Id
	 */
	void invalidTelephoneNumByBlacklist(String sampleId, String phoneNum, String blacklistId);

	/**
	 * 取得数据批次信息
	 * @param projectId 项目ID 
	 * @return 数据批次信息
	 */
	List getBatchInfo(String projectId);

	/**
	 * 根据数据Id查找对应的最后的一个任务记录
	 */
	DMTask getLastestTaskBySampleId(String sampleId);

	/**
	 * 根据数据Id查找对应的最后的一个任务记录
	 */
	DMTask getLastestTaskBySampleIdForCallIn(String sampleId, String callInType);

	/**
	 * 获取某个项目中未分配的数据数量
	 */
	int getUnassignedSampleNumByProjectId(String projectId);

	/**
	 * 获取某个项目中待分配的数据数量
	 */
	int getWaitassignSampleNumByProjectId(String projectId);

	/**
	 * 获取某个项目的所有数据数量
	 */
	int getAllSampleNumByProjectId(String projectId);

	/**
	 * 取得未被分配数据列表  
	 */
	VOResult getUnassignedSampleByProjectId(String projectId, int pageNo, int pageSize);

	/**
	 * 在配额被修改以后,让所有不在范围内的数据无效
	 */
	void invalidQuotaSample(DMQuotaPolicy quotaPolicy);

	/**
	 * 在配额被修改以后,让所有范围内的数据变成有效的
	 */
	void validQuotaSample(DMQuotaPolicy quotaPolicy);

	/**
	 * 黑名单被修改后,让所有在黑名单的数据无效
	 */
	void validBlacklistSample(String blacklistId);
	/**
	 * 根据项目id获得对应数据总数量
	 */
	int getSampleCountByProjectId(String projectId);

	/**
	 * 根据数据模板id获得对应数据总数量
	 */
	int getSampleCountByTemplateId(String templateId);

	/**
	 * 批量设置数据的拨打量
	 */
	int batchUpdateDialNum(SampleSearchForm form);

	/**
	 * 根据条件,查询定位记录所在的页码
	 */
	VOResult locateSampleQuery(SampleSearchForm query, String userId, int pageNo, int pageSize);

	/**
	 * 根据条件,查询导出的数据记录
	 */
	List getExportSamples(String projectId, String batchNo, String flag);

}
