/*
 * Enforces quota policies at project and task events. At startup, a stop-project quota whose count
 * is already reached blocks the start with ProjectException, while a stop-dial quota is checked
 * with its action enabled. When a task finishes, every quota with either action code is rechecked
 * with actions enabled. Before a dial, the sample is refused if it matches any quota already
 * flagged satisfied.
 */
package com.caltavex.ecallcenter.hollydm.policy.service.impl;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollydm.policy.model.DMQuotaPolicy;
import com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager;
import com.caltavex.ecallcenter.hollydm.project.exception.ProjectException;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectListener;
import com.caltavex.ecallcenter.hollydm.workbench.service.TaskListener;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 配额动作执行器，在项目启动时调用配额动作进行一次检测.
 * 本类对ProjectListener进行了实现：
 * 判断是否存在满足条件的配额 @see onStartup
 * 并且在拨号时对满足配额的样本进行控制 @see onDialing
 */
public class QuotaChecker implements ProjectListener, TaskListener {
	private static final Logger log = Logger.getLogger(QuotaChecker.class);

    //序号为0的操作为终止项目
    private static final String QUOTA_ACTION_STOP_PROJECT = "0";
    //序号为1的操作为终止呼叫
    private static final String QUOTA_ACTION_END_DIAL = "1";
    //配额不成功的返回值.
    private static final int QUOTA_CHECK_FAILED = 8;
    //配额成功的返回值.
    private static final int QUOTA_CHECK_SUCCESS = 0;

    private PolicyManager policyManager;

	public void onStartup(String projectId) {

		List quotas = policyManager.getPolicyByType(projectId, "QUOTA");
		for(int i = 0; i < quotas.size(); i++) {
			DMQuotaPolicy quota = (DMQuotaPolicy)quotas.get(i);
			if(QUOTA_ACTION_STOP_PROJECT.equals(quota.getAction())) {
				// Checked with actions off, so the start is refused instead of running the
				// stop-project listener; checkQuota still records a newly reached quota as
				// satisfied.
				boolean isSatisfied = policyManager.checkQuota(quota.getId(),false);
				//如果配额已经满足，则抛出异常，禁止项目启动
		        if(isSatisfied) {
		            //配额已满.所以抛出异常，以提示项目不能启动
		            throw new ProjectException("项目存在满足条件的配额约束，无法启动");
		        }
			} else if (QUOTA_ACTION_END_DIAL.equals(quota.getAction())) {
				// With the action on, a quota reached here fires its listener during startup; the
				// return value is ignored.
				policyManager.checkQuota(quota.getId(),true);
			}

		}
	}

    public int onDialing(String sampleId, String calledNo, String projectId, String projectType) {
    	int isAllow = QUOTA_CHECK_SUCCESS;

		List quotas = policyManager.getPolicyByType(projectId, "QUOTA");
		for(int i = 0; i < quotas.size(); i++) {
			DMQuotaPolicy quota = (DMQuotaPolicy)quotas.get(i);
			// Only the stored flag counts here, so a quota that has reached its number but has not
			// yet been checked does not block the dial. The loop continues after a match, and the
			// result stays 8.
			if(policyManager.isQuotaSample(sampleId, quota.getId()) && quota.getIsSatisfied()) {
				isAllow = QUOTA_CHECK_FAILED;
			}
		}
        return isAllow;
    }

    public int beforeFinish(String taskId, String projectId) {
        return QUOTA_CHECK_SUCCESS;
    }

    public int afterFinish(String taskId, String projectId, String resultCode) {
		log.info("任务完成－执行配额校验");
		List quotas = policyManager.getPolicyByType(projectId, "QUOTA");
		for(int i = 0; i < quotas.size(); i++) {
			DMQuotaPolicy quota = (DMQuotaPolicy)quotas.get(i);
			log.info("任务完成－校验配额:[" + quota.getName() + "]" );
			if(QUOTA_ACTION_STOP_PROJECT.equals(quota.getAction())) {
				// Both action codes take the same call, and quotas with any other action value are
				// skipped. The method always returns success.
				policyManager.checkQuota(quota.getId(),true);
			} else if (QUOTA_ACTION_END_DIAL.equals(quota.getAction())) {
				policyManager.checkQuota(quota.getId(),true);
			}

		}
		return QUOTA_CHECK_SUCCESS;
    }

    public int afterHangup(ServiceRecord serviceRecord, String taskId, String resultCode) {
        return QUOTA_CHECK_SUCCESS;
    }

    public void onEnd(String projectId) {
        //do nothing;
    }

    public void onStop(String projectId) {
        //do nothing;
    }

	/**
	 * @return the policyManager
	 */
	public PolicyManager getPolicyManager() {
		return this.policyManager;
	}

	/**
	 * @param policyManager the policyManager to set
	 */
	public void setPolicyManager(PolicyManager policyManager) {
		this.policyManager = policyManager;
	}


}
