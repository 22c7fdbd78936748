/*
 * Quota listener that reacts only to satisfaction, by stopping the quota's project; add, update
 * and delete events are ignored.
 */
package com.caltavex.ecallcenter.hollydm.policy.service.impl;

import com.caltavex.ecallcenter.hollydm.policy.model.DMQuotaPolicy;
import com.caltavex.ecallcenter.hollydm.policy.service.QuotaListener;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.framework.DefaultBeanFactory;

public class StopProjectQuotaListener implements QuotaListener {

    public void onQuotaAdd(DMQuotaPolicy quota) {
        // do nothing

    }

    public void onQuotaUpdate(DMQuotaPolicy quota) {
        // do nothing

    }

    public void onQuotaDelete(DMQuotaPolicy quota) {
        // do nothing

    }

    public void onQuotaSatisfied(DMQuotaPolicy quota) {

        // The project manager is fetched by bean name on each call instead of being injected, as
        // in StopDialSampleQuotaListener.
        ProjectManager  projectManager = (ProjectManager) DefaultBeanFactory.getBean("dm.projectManager");
        String projectId = quota.getProjectId();
        projectManager.stopProject(projectId);
    }

}
