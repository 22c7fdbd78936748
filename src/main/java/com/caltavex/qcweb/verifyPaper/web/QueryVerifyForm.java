package com.caltavex.qcweb.verifyPaper.web;

/**
 * Form of the verify-plan query: the plan condition and paging of VerifyRecordForm.
 */
public class QueryVerifyForm extends VerifyRecordForm {
}
