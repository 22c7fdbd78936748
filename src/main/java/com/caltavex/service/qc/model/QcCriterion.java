/*
 * Holds one version of a quality-check criterion: header fields, a raw list of QcCriterionItem
 * rows, and counts and score totals derived from that list. Identity rests on the composite pk
 * alone, so equals and hashCode ignore every other field. setItemList recomputes the derived
 * counts and scores at once. If the list is changed in place afterwards, countItem and
 * countItemScore must be called again, or the getters return stale values. An item counts as key
 * when its level is "1", and as non-key otherwise, including when its level is null.
 */
package com.caltavex.service.qc.model;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class QcCriterion implements Serializable {
    /**
     * Must be set before toString is called, since toString dereferences it; two instances whose
     * pk is null compare equal.
     */
    private QcCriterionPK pk = null;
    private String criterionTitle = null;//考核项标题
    private String status = null;//状态
    private String updateUser = null;//修改人id
    private String updateTime = null;//修改时间
    private String criterionType = null;//考核类型
    /**
     * Stored as given and never derived from the items; itemScore below is the computed sum.
     */
    private Integer total;//考核总值
    private Integer measure;//衡量标准
    private String purpose = null;//用途
    private String description = null;//考核项描述
    private String blank1 = null;//备用字段1
    private String blank2 = null;//备用字段2
    private String blank3 = null;//备用字段3
    /**
     * Elements are cast to QcCriterionItem by countItem and countItemScore, so any other element
     * type raises ClassCastException there.
     */
    private List itemList = null;
    /**
     * The six counters below have no setters and change only in countItem and countItemScore;
     * itemCount equals keyCount plus notKeyCount, and itemScore equals keyScore plus notKeyScore.
     */
    private int itemCount = 0;//考核项总个数
    private int keyCount = 0;//重点项的个数
    private int notKeyCount = 0;//非重点的个数
    private int itemScore = 0;//考核项总分值     
    private int keyScore = 0;//重点项的分值
    private int notKeyScore = 0;//非重点的分值

    public String toString() {
        return new ToStringBuilder(this).append("QcCriterionPK", getPk().toString()).append("criterionTitle", getCriterionTitle()).toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof QcCriterion)) {
            return false;
        } 
        QcCriterion castOther = (QcCriterion) other;
        return new EqualsBuilder().append(getPk(), castOther.getPk()).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }

    public String getCriterionTitle() {
        return this.criterionTitle;
    }

    public void setCriterionTitle(String criterionTitle) {
        this.criterionTitle = criterionTitle;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public QcCriterionPK getPk() {
		return this.pk;
	}

	public void setPk(QcCriterionPK pk) {
		this.pk = pk;
	}

	public String getPurpose() {
		return this.purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getUpdateTime() {
		return this.updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateUser() {
		return this.updateUser;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	public List getItemList() {
        return itemList;
    }
	
    public void setItemList(List itemList) {
        this.itemList = itemList;
        // Both recounts must follow the assignment, because they read the itemList field rather
        // than the argument.
        countItem();//计数
        countItemScore();//计算考核总分值
    }

    public String getBlank1() {
        return this.blank1;
    }

    public void setBlank1(String blank1) {
        this.blank1 = blank1;
    }

    public String getBlank2() {
        return this.blank2;
    }

    public void setBlank2(String blank2) {
        this.blank2 = blank2;
    }

    public String getBlank3() {
        return this.blank3;
    }

    public void setBlank3(String blank3) {
        this.blank3 = blank3;
    }

    public String getCriterionType() {
        return criterionType;
    }

    public void setCriterionType(String criterionType) {
        this.criterionType = criterionType;
    }

    public Integer getMeasure() {
        return measure;
    }

    public void setMeasure(Integer measure) {
        this.measure = measure;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
    
    public int getItemCount() {
        return itemCount;
    }

    public int getKeyCount() {
        return keyCount;
    }

    public int getNotKeyCount() {
        return notKeyCount;
    }

    /**
     * Resets all three counts before counting, so a null or empty list leaves them at zero.
     * Example: levels "1", "2" and null give itemCount 3, keyCount 1 and notKeyCount 2.
     */
    public void countItem(){
        itemCount = 0;
        keyCount = 0;
        notKeyCount = 0;
	    if(itemList != null && itemList.size() > 0){
	        itemCount = itemList.size();
    	    for(int i = 0;i < itemCount;i++){
    	        QcCriterionItem item = (QcCriterionItem)itemList.get(i);
    	        // Calling equals on the literal keeps a null level from throwing and sends it to
    	        // the non-key branch.
    	        if("1".equals(item.getLevel())){
    	            keyCount++;
    	        }else{
    	            notKeyCount++;
    	        }
    	    }	        
	    }
    }
    
    public int getItemScore() {
        return itemScore;
    }
    
    /**
     * Uses the same key test as countItem but sums points, counting a null point as 0. Example: a
     * key item worth 10 and non-key items worth 5 and null give keyScore 10, notKeyScore 5 and
     * itemScore 15.
     */
    public void countItemScore(){	    
        itemScore = 0;
        keyScore = 0;
        notKeyScore = 0;
	    if(itemList != null && itemList.size() > 0){
    	    for(int i = 0;i < itemList.size();i++){
    	        QcCriterionItem item = (QcCriterionItem)itemList.get(i);
    	        if("1".equals(item.getLevel())){
    	            keyScore += item.getPoint() == null?0:item.getPoint().intValue();
    	        }else{
    	            notKeyScore += item.getPoint() == null?0:item.getPoint().intValue();
    	        }
    	    }	 
    	    // Assigned only inside the branch; the reset above already yields 0 for a null or
    	    // empty list.
    	    itemScore = keyScore + notKeyScore;
	    }
    }

    public int getKeyScore() {
        return keyScore;
    }

    public int getNotKeyScore() {
        return notKeyScore;
    }

}
