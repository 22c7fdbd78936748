/*
 * Quota listener that hands quotas to the sample manager. A satisfied quota goes to
 * invalidQuotaSample, an updated or deleted one goes to validQuotaSample, and adding a quota does
 * nothing. The manager is looked up by the bean name dm.sampleManager on each call rather than
 * injected.
 */
package com.caltavex.ecallcenter.hollydm.policy.service.impl;

import com.caltavex.ecallcenter.hollydm.policy.model.DMQuotaPolicy;
import com.caltavex.ecallcenter.hollydm.policy.service.QuotaListener;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
import com.caltavex.framework.DefaultBeanFactory;

import org.apache.log4j.Logger;

public class StopDialSampleQuotaListener implements QuotaListener {
    private static Logger log = Logger.getLogger(StopDialSampleQuotaListener.class);

    public void onQuotaAdd(DMQuotaPolicy quota) {
        // do nothing

    }

    public void onQuotaUpdate(DMQuotaPolicy quota) {

        SampleManager sampleManager = (SampleManager) DefaultBeanFactory.getBean("dm.sampleManager");
        // Update and delete share this call; PolicyManagerImpl raises the delete event before the
        // quota row is removed.
        sampleManager.validQuotaSample(quota);
    }

    public void onQuotaDelete(DMQuotaPolicy quota) {

        SampleManager sampleManager = (SampleManager) DefaultBeanFactory.getBean("dm.sampleManager");
        sampleManager.validQuotaSample(quota);
    }

    public void onQuotaSatisfied(DMQuotaPolicy quota) {
        log.info("配额条件满足执行动作开始： 失效满足配额样本");

        SampleManager sampleManager = (SampleManager) DefaultBeanFactory.getBean("dm.sampleManager");
        sampleManager.invalidQuotaSample(quota);

        log.info("配额条件满足执行动作结束");
    }

}
