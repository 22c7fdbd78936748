package com.caltavex.service.qualitycheck.model;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Describes one scoring parameter of a template, keyed by a templet_id and para_name pair. It
 * holds the parameter's type, a list of selectable scores, a background colour, an initial score
 * and the parameter's share of the total. getParaScoreHtml turns the score list into HTML option
 * tags and asks isInitScore which option to mark selected. getFormat_Para_prop renders the share
 * as a percentage. Equality and hash code go to the key object alone, so two parameters with equal
 * keys are equal whatever their scores.
 */
public class CCQcTempletPara implements Serializable{
    // 占总分比例的百分数形式
    public String getFormat_Para_prop(){
    	// para_prop is a fraction scaled by 100 with trailing zeros dropped. For example, 0.25 gives "25%"
    	// and 0.07 gives "7%". A null para_prop throws.
    	return String.valueOf( this.para_prop.movePointRight( 2 ).stripTrailingZeros().toPlainString() + "%" );
    }
    
	
	
	/**
	 * Only this constructor sets init_score. With the shorter form, init_score stays null, and
	 * only an option whose value is the literal text null can then be selected.
	 */
	public CCQcTempletPara(CCQcTempletParaPK pk, String paraType,
			String paraScore, String paraColor, BigDecimal initScore,
			BigDecimal paraProp) {
		this.pk = pk;
		this.para_type = paraType;
		this.para_score = paraScore;
		this.para_color = paraColor;
		this.init_score = initScore;
		this.para_prop = paraProp;
	}
    public CCQcTempletPara(){
    	
    }
    
    
	 /**
	  * Leaves para_color at its field default of "0" and leaves init_score null.
	  */
	 public CCQcTempletPara(CCQcTempletParaPK pk,String paraType,
				String paraScore,BigDecimal paraProp) {
			super();
			this.pk = pk;
			this.para_type = paraType;
			this.para_score = paraScore;
			this.para_prop = paraProp;
		}
/**
 * 主键 
 */    
    private CCQcTempletParaPK pk;
/**
 * 参数类型 
 */
    
    private String para_type;
/**
 * 配置参数可选分值
 */
    
    private String para_score;
/**
 * 参数背景色
 */
    
    
    private String para_color="0";
/**
 * 初始分
 */    
    
    
    private BigDecimal init_score;
/**
 * 占总分比例 
 */    
    
    private BigDecimal para_prop;
		
	public CCQcTempletParaPK getPk() {
		return pk;
	}

	public void setPk(CCQcTempletParaPK pk) {
		this.pk = pk;
	}

	public String getPara_type() {
		return para_type;
	}

	public void setPara_type(String para_type) {
		this.para_type = para_type;
	}

	public String getPara_score() {
		return para_score;
	}

	public void setPara_score(String para_score) {
		this.para_score = para_score;
	}

	public String getPara_color() {
		return para_color;
	}

	public void setPara_color(String para_color) {
		this.para_color = para_color;
	}

	public BigDecimal getInit_score() {
		return init_score;
	}

	public void setInit_score(BigDecimal init_score) {
		this.init_score = init_score;
	}

	public BigDecimal getPara_prop() {
		return para_prop;
	}

	public void setPara_prop(BigDecimal para_prop) {
		this.para_prop = para_prop;
	}

	
	public String toString() {
		return new ToStringBuilder(this).append("pk", getPk())
				.toString();
	}

	
	public boolean equals(Object other) {
		if (!(other instanceof CCQcTempletPara))
			return false;
		CCQcTempletPara castOther = (CCQcTempletPara) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	
	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

		/**
		 * 取得配置参数的下拉列表<option />
		 * 
		 * @return 下拉列表<option />
		 */
		public String getParaScoreHtml(){
			StringBuffer SB = new StringBuffer();
			
			// para_score is "label=value" pairs separated by ";". The check only finds one "=",
			// so entries without a value are skipped.
			if( this.para_score != null && this.para_score.indexOf("=") >= 0 ){ // 合法
				// split drops trailing empty strings, so a trailing ";" adds no entry. For an
				// entry such as "A=1=2", item[1] is "1", so only the text between the first two
				// "=" becomes the value.
				String[] sa = this.para_score.split(";");
				String[] item = null;
				for (int i = 0; i < sa.length; i++) {
					item = sa[i].split("=");
					if( item.length < 2 ){
						continue;
					}
					// Matches against the BigDecimal's string form or its numeric value, so value "5"
					// selects an init_score of 5.0. A null init_score compares as "null". For example,
					// "Good=10;Bad=0" with init_score 10 marks Good selected.
					if( isInitScore( item[1] ) ){
						SB.append("<option value='").append( item[1] ).append("' selected>")
						.append( item[0] ).append("</option>");	
					}
					else{
						SB.append("<option value='").append( item[1] ).append("'>")
						.append( item[0] ).append("</option>");	
					}
				}
				return SB.toString();
			}
			// Returns an empty string, never null, when para_score is null or contains no "=".
			return "";
		}

		private boolean isInitScore( String value ){
			// The plain string test runs before the null check because String.valueOf of a null
			// init_score yields "null" instead of throwing.
			if( value.equals( String.valueOf( this.init_score ) ) ){
				return true;
			}
			if( this.init_score == null ){
				return false;
			}
			try{
				// trim lets " 10 " match, and compareTo ignores scale, so "10" equals 10.00. Text
				// that is not a number, such as "N/A", returns false instead of throwing.
				return new BigDecimal( value.trim() ).compareTo( this.init_score ) == 0;
			}
			catch( NumberFormatException e ){
				return false;
			}
		}
}
