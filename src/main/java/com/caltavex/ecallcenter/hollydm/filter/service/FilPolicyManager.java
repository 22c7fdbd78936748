package com.caltavex.ecallcenter.hollydm.filter.service;

import com.caltavex.ecallcenter.hollydm.filter.exception.FilterException;
import com.caltavex.ecallcenter.hollydm.filter.model.DMFilPolicy;
import com.caltavex.ecallcenter.hollydm.filter.model.DMFilTask;
import com.caltavex.ecallcenter.hollydm.filter.web.structs.form.PolicyForm;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * 规则管理服务接口,定义维护执行的各种服务
 * </p>
 */
public interface FilPolicyManager {
	
	/**
	 * Spring-style bean id shared by callers that look this service up by name. The registered
	 * bean must use this exact string.
	 */
	public final static String BEAN_NAME="dm.filPolicyManager";
	
	/**
	 * 新增执行规则
	 *
	 * @param policy 规则模型
	 * @param request request
	 */
	void addPolicy(DMFilPolicy policy, HttpServletRequest request);

	/**
	 * 修改执行规则
	 *
	 * @param policy 规则模型
	 * @param request request
	 */
	void updatePolicy(DMFilPolicy policy, HttpServletRequest request);

	/**
	 * 删除执行规则
	 *
	 * @param policy 规则模型
	 */
	void deletePolicy(DMFilPolicy policy);

	/**
	 * 由规则id删除执行规则
	 *
	 * @param policyId 规则id
	 */
	void deletePolicy(String policyId) throws Exception;

	/**
	 * 将规则置为无效
	 *
	 * @param policy
	 */
	void invalidPolicy(DMFilPolicy policy);

	/**
	 * 由规则id置为无效
	 *
	 * @param policyId
	 */
	void invalidPolicy(String policyId);

	/**
	 * 由规则id得到规则模型
	 * @param policyId
	 * @return
	 */
	DMFilPolicy getPolicy(String policyId);

	/**
	 * 创建规则之前的校验及规则任务的保存操作
	 *
	 * @param policyId 规则id
	 * @param projectId 项目id
	 * @param batchNos 数据源批次号
	 * @return
	 */
	DMFilTask beginToExecuteFilter(String policyId, String projectId, String[] batchNos);
	/**
	 * 执行规则,返回规则任务模型
	 * @param task 规则任务模型
	 * @return
	 * @throws FilterException
	 */
	DMFilTask executeFilter(DMFilTask task) throws FilterException;

	/**
	 * 规则查询
	 *
	 * @param values value值
	 * @param pageIndex 第几页
	 * @param pageSize 分页的大小
	 *
	 * @return VOResult
	 */
	VOResult query(PolicyForm values, int pageIndex, int pageSize);

	/**
	 * 查询某规则对应得任务结果
	 *
	 * @param policyId 规则id
	 * @param pageIndex 第几页
	 * @param pageSize 分页的大小
	 * @return VOResult
	 */
	VOResult queryPolicyTasks(String policyId, int pageIndex, int pageSize);

	/**
	 * 查询某任务对应的全部样例
	 *
	 * @param taskId 任务id
	 * @param pageIndex 第几页
	 * @param pageSize 分页的大小
	 *
	 * @return VOResult
	 */
	VOResult queryTaskAllSamples(String taskId, int pageIndex, int pageSize);

	/**
	 * 查询一个任务下关联的批次
	 *
	 * @param taskId 任务id
	 *
	 * @return VOResult
	 */
	VOResult queryTaskBatchs(String taskId);

	/**
	 * 查询某任务对应的样例
	 *
	 * @param taskId 任务id
	 * @param pageIndex 第几页
	 * @param pageSize 分页的大小
	 *
	 * @return VOResult
	 */
	VOResult querySampleByTask(String taskId, int pageIndex, int pageSize);

	/**
	 * 得到规则对应的模型
	 *
	 * @return List
	 */
	List getPolicyModules();
	/**
	 * Returns the policies linked to a template. The List is raw, so the compiler does not check
	 * the element type.
	 */
	List getPolicyByTemplateId(String templateId) ;
	/**
	 * Declares FilterException, so every caller must handle or pass on a failed backup of a
	 * policy task.
	 */
	public void backupPolicyTask(String taskId)  throws FilterException;
	
	/**
	 * Number of policies linked to the template, returned as an int.
	 */
	public int getPolicyCountByTemplateId(String templateId);
	
}
