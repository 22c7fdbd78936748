/*
 * Callback for code that wants the outcome of imports of one template type, matched through
 * getTemplateType.
 */
package com.caltavex.service.dataimport.service.process;

import com.caltavex.service.dataimport.model.DataImportContext;

/**
 * 关心某类模板导入结果的处理者。
 */
public interface ImportResultAware {

	public String getTemplateType();

	/**
	 * Gets the filled context, from which counts and end time are read.
	 */
	public void notifyImportResult(DataImportContext context);
}
