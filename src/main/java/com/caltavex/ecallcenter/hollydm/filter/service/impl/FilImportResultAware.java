/*
 * Records each finished data import as a batch record by reading counts, user, template and time
 * from the import context and saving them through the injected ImportBatchDao. The DAO must be set
 * through setImportBatchDao before notifyImportResult is called.
 */
package com.caltavex.ecallcenter.hollydm.filter.service.impl;

import com.caltavex.ecallcenter.hollydm.filter.model.DMImportBatch;
import com.caltavex.ecallcenter.hollydm.filter.persist.ImportBatchDao;
import com.caltavex.service.dataimport.model.DataImportContext;
import com.caltavex.service.dataimport.service.process.ImportResultAware;

/**
 * @描述：过滤数据导入结果通知实现类
 */
public class FilImportResultAware implements ImportResultAware {
    private ImportBatchDao importBatchDao;

    /*
     *  (non-Javadoc)
     *
     * @see com.caltavex.service.dataimport.service.process.ImportResultAware#getTemplateType()
     */
    public String getTemplateType() {
        // Fixed value, so this notifier reports the same template type for every import.
        return "DM_SAMPLE_TEMPLATE";
    }

    /*
     *  (non-Javadoc)
     *
     * @see com.caltavex.service.dataimport.service.process.ImportResultAware#notifyImportResult(com.caltavex.service
     * .dataimport.model.DataImportContext)
     */
    public void notifyImportResult(DataImportContext context) {
        String batchNo = context.getBatchNo();
        String userId = context.getUserId();
        // 模板id存储在context对象的targetInfo属性里
        String templateId = context.getTargetInfo();
        String importTime = context.getImportEndTime();
        int allSamples = context.getTotalNum();
        int succSamples = context.getSuccessNum();
        // Failures are derived rather than read from the context: 100 total with 93 successes
        // gives 7 failures.
        int failSamples = allSamples - succSamples;
        // Every batch recorded here gets this same batch type, whatever template it came from.
        String batchType = "dm_orisample";
        DMImportBatch importBatch = new DMImportBatch();
        importBatch.setBatchNo(batchNo);
        importBatch.setTemplateId(templateId);
        importBatch.setImportUserId(userId);
        importBatch.setImportTime(importTime);
        importBatch.setAllSamples(allSamples);
        importBatch.setSuccSamples(succSamples);
        importBatch.setFailSamples(failSamples);
        importBatch.setBatchType(batchType);
        // Each notification calls create once, so two notifications for the same batch number
        // produce two create calls.
        importBatchDao.create(importBatch);
    }

    public ImportBatchDao getImportBatchDao() {
        return importBatchDao;
    }

    public void setImportBatchDao(ImportBatchDao importBatchDao) {
        this.importBatchDao = importBatchDao;
    }
}
