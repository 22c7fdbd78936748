/*
 * Pairs one TblMainLog with one TblSatisficationLog in a single serializable holder; the two
 * references are set independently and either may be null.
 */
package com.caltavex.qcweb.plan.po;

import java.io.Serializable;

/**
 * 录音信息类
 * 用于关联主录音表与满意度表
 */
public class RecordInfo implements Serializable{
	
	/**录音主信息*/
	TblMainLog ml;
	/**录音关联的满意度信息*/
	TblSatisficationLog sl;
	public TblMainLog getMl() {
		return ml;
	}
	public void setMl(TblMainLog ml) {
		this.ml = ml;
	}
	public TblSatisficationLog getSl() {
		return sl;
	}
	public void setSl(TblSatisficationLog sl) {
		this.sl = sl;
	}

}
