/*
 * Holds one scoring result: a score with its template id and name, target_use_id, use_id, score
 * time, and content type and index. It implements Comparable on the score alone, so sorting a list
 * of these orders them by ascending score.
 */
package com.caltavex.service.qualitycheck.web.struts.form;

import java.math.BigDecimal;

public final class QcPlaceForm implements Comparable{
	private String	 score_code;
	private String   templet_id;
	private String   templet_name;
	private BigDecimal score;
	private String   target_use_id;
	private String   use_id;
	private String   score_time;
	private String   score_cont_type;
	private String   score_cont_index;
	
	public QcPlaceForm() { 
	}
	
	/**
	 * This is the raw Comparable entry point used by sorting utilities. The cast throws
	 * ClassCastException for any other type; otherwise the call goes to the typed overload.
	 */
	public int compareTo(Object o){
		return compareTo((QcPlaceForm)o);
	}
	
	public int compareTo(QcPlaceForm o){
		// BigDecimal.compareTo ignores scale, so 80.0 and 80 compare as equal. A null score on
		// either side throws NullPointerException.
		return this.getScore().compareTo(o.getScore());
	}


	/**
	 * 构造器
	 */
	public QcPlaceForm(BigDecimal score,String target_use_id,String use_id,String templet_id,String templet_name,String score_time,String score_cont_type,String score_cont_index){
		// score_code is not among the arguments and stays null until setScore_code is called.
		this.score = score;
		this.target_use_id = target_use_id;
		this.templet_id = templet_id;
		this.templet_name = templet_name;
		this.use_id = use_id;		
		this.score_time = score_time;
		this.score_cont_index= score_cont_index;
		this.score_cont_type= score_cont_type;
	}
	
	public BigDecimal getScore() {
		return score;
	}

	public void setScore(BigDecimal score) {
		this.score = score;
	}


	public String getScore_code() {
		return score_code;
	}

	public void setScore_code(String scoreCode) {
		score_code = scoreCode;
	}

	public String getScore_time() {
		return score_time;
	}

	public void setScore_time(String scoreTime) {
		score_time = scoreTime;
	}

	public String getTarget_use_id() {
		return target_use_id;
	}


	public void setTarget_use_id(String targetUseId) {
		target_use_id = targetUseId;
	}


	public String getTemplet_id() {
		return templet_id;
	}


	public void setTemplet_id(String templetId) {
		templet_id = templetId;
	}


	public String getTemplet_name() {
		return templet_name;
	}


	public void setTemplet_name(String templetName) {
		templet_name = templetName;
	}


	public String getUse_id() {
		return use_id;
	}


	public void setUse_id(String useId) {
		use_id = useId;
	}

	public String getScore_cont_type() {
		return score_cont_type;
	}

	public String getScore_cont_index() {
		return score_cont_index;
	}

	public void setScore_cont_type(String scoreContType) {
		score_cont_type = scoreContType;
	}

	public void setScore_cont_index(String scoreContIndex) {
		score_cont_index = scoreContIndex;
	}
	
	
}
