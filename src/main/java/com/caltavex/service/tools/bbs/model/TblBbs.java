/*
 * Holds one forum post, either a main post or a reply, as a serializable record. A reply points at
 * its main post through parentBbsId, while a main post carries its own bbsId there. levelNo orders
 * a thread: 1 for the main post and counting up from 2 for replies. reCount and accessCount are
 * counters that the service layer increments. Identity rests on bbsId alone, since equals,
 * hashCode and toString read just that field.
 */
package com.caltavex.service.tools.bbs.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/** 
 * Name: TblBBS </br>
 * Description: 论坛帖子  </br>
 */
public class TblBbs implements Serializable {
	/** 编号 **/
	private String bbsId;
	/** 父级帖子编号 **/
	private String parentBbsId;
	/** 帖子发贴层级（具体到某个主贴对应子贴生成顺序） **/
	private long levelNo;
	/** 帖子所属用户编号 **/
	private String userId;
	/** 帖子板块类型 **/
	private String bbsType;
	/** 发帖时间 **/
	private String openDatetime;
	/** 帖子标题 **/
	private String title;
	/** 帖子内容 **/
	private String content;
	/** 帖子浏览量(记录页面访问次数)**/
	private long accessCount ;
	/** 回帖数量 **/
	private long reCount;
	/** 是否被删除**/
	private String isDelete;
	

	/** default constructor */
	public TblBbs() {
	}

	/** minimal constructor */
	public TblBbs(String parentBbsId, String userId) {
		// Only the parent and author are set; bbsId stays null and levelNo, accessCount and
		// reCount stay 0 until set.
		this.parentBbsId = parentBbsId;
		this.userId = userId;
	}

	public String getBbsId() {
		return bbsId;
	}

	public void setBbsId(String bbsId) {
		this.bbsId = bbsId;
	}

	public String getParentBbsId() {
		return parentBbsId;
	}

	public void setParentBbsId(String parentBbsId) {
		this.parentBbsId = parentBbsId;
	}

	public long getLevelNo() {
		return levelNo;
	}

	public void setLevelNo(long levelNo) {
		this.levelNo = levelNo;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getOpenDatetime() {
		return openDatetime;
	}

	public void setOpenDatetime(String openDatetime) {
		this.openDatetime = openDatetime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getAccessCount() {
		return accessCount;
	}

	public void setAccessCount(long accessCount) {
		this.accessCount = accessCount;
	}


	public long getReCount() {
		return reCount;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public void setReCount(long reCount) {
		this.reCount = reCount;
	}
	
	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}
	
    public String toString() {
        // Prints only bbsId, so title and content never appear in output from this method.
        return new ToStringBuilder(this).append("bbsId", this.getBbsId())
				.toString();
    }

    public boolean equals(Object other) {
        // A null or non-TblBbs argument gives false; instances of subclasses pass this check.
        if ( !(other instanceof TblBbs) ) return false;
        // Posts compare equal when their bbsId values match; EqualsBuilder also treats two null
        // IDs as equal, so two posts not yet given an ID equal each other.
        TblBbs castOther = (TblBbs) other;
        return new EqualsBuilder().append(getBbsId(), castOther.getBbsId())
            .isEquals();
    }

    public int hashCode() {
        // Built from bbsId alone so it agrees with equals: posts equal by ID hash alike.
        return new HashCodeBuilder().append(getBbsId()).toHashCode();
    }


	public String getBbsType() {
		return bbsType;
	}

	public void setBbsType(String bbsType) {
		this.bbsType = bbsType;
	}
}
