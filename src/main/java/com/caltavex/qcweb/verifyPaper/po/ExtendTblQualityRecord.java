/*
 * Extends the quality record with an index string and a second call-flag string, kept apart from
 * the inherited fields. copySuperProperties copies inherited values from a source record through
 * its getters and setters. An instance built from scratch therefore holds no inherited data until
 * that method has been called.
 */
package com.caltavex.qcweb.verifyPaper.po;

import com.caltavex.qcweb.plan.po.TblQualityRecord;

/**
 * 扩展的记录实体类
 * 需要手动初始化父类的成员变量
 */
public class ExtendTblQualityRecord extends TblQualityRecord
{
	// 记录索引编号
	private String strRecordIndex = null;

	private String strTranstedRecordCallFlag = null;

	public String getStrRecordIndex()
	{
		return strRecordIndex;
	}

	public void setStrRecordIndex( String strRecordIndex )
	{
		this.strRecordIndex = strRecordIndex;
	}

	public String getStrTranstedRecordCallFlag()
	{
		return strTranstedRecordCallFlag;
	}

	public void setStrTranstedRecordCallFlag( String strRecordCallFlag )
	{
		this.strTranstedRecordCallFlag = strRecordCallFlag;
	}

	/**
	 * 调用父类的setter/getter和数据拷贝方法
	 */
	public void copySuperProperties( TblQualityRecord tqr )
	{
		// A null tqr throws at the first getter; fields not listed here are not copied and keep
		// their current values.
		setAcceptAgentCode( tqr.getAcceptAgentCode() );
		setAcceptCallFlag( tqr.getAcceptCallFlag() );
		setAcceptCallId( tqr.getAcceptCallId() );
		setCalledNo( tqr.getCalledNo() );
		setCallinTeleNo( tqr.getCallinTeleNo() );
		setEndTime( tqr.getEndTime() );
		setExtentionNo( tqr.getExtentionNo() );
		setGradeFlag( tqr.getGradeFlag() );
		setHangupFlag( tqr.getHangupFlag() );
		setIsTypicalcase( tqr.getIsTypicalcase() );
		setIsVerify( tqr.getIsVerify() );
		setLength( tqr.getLength() );
		setMobileTeleNo( tqr.getMobileTeleNo() );
		setRecordDuring( tqr.getRecordDuring() );
		setRecordFile( tqr.getRecordFile() );
		setRecordFilePath( tqr.getRecordFilePath() );
		setRecordLength( tqr.getRecordLength() );
		setRecordRef( tqr.getRecordRef() );
		setSatisfactionResult( tqr.getSatisfactionResult() );
		setStartTime( tqr.getStartTime() );
		setVestAreaId( tqr.getVestAreaId() );
	}
}
