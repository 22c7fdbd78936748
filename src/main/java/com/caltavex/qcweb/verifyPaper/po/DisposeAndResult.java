package com.caltavex.qcweb.verifyPaper.po;

import com.caltavex.qcweb.result.po.TblQcDisposeResult;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;

public class DisposeAndResult{
	
	TblQcPaperDispose dispose;
	TblQcDisposeResult disposeResult;

	/**
	 * @return the disposeResult
	 */
	public TblQcDisposeResult getDisposeResult() {
		return disposeResult;
	}
	/**
	 * @param disposeResult the disposeResult to set
	 */
	public void setDisposeResult(TblQcDisposeResult disposeResult) {
		this.disposeResult = disposeResult;
	}

	/**
	 * @return the dispose
	 */
	public TblQcPaperDispose getDispose() {
		return dispose;
	}
	/**
	 * @param dispose the dispose to set
	 */
	public void setDispose(TblQcPaperDispose dispose) {
		this.dispose = dispose;
	}
}
