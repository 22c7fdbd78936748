/*
 * Serializable node of a comment-type tree: each entry has its own commentId, a parentId pointing
 * at another entry, a leaf flag held as a string and a Long level. Identity uses commentId only,
 * with a lazily cached hash that is reset whenever setCommentId runs.
 */
package com.caltavex.qcweb.result.po;

import java.io.Serializable;

public class TblQcCommentType implements Serializable {

    private int hashValue = 0;
    private String commentId;

    private String parentId;

    private String commentContent;

    private String commentType;

    private String isLeaf;

    /**
     * Boxed Long, so the level can be null, unlike a primitive field that defaults to 0.
     */
    private Long noteLevel;

    /** default constructor */
    public TblQcCommentType() {
    }

    public String getCommentId() {
        return this.commentId;
    }

    public void setCommentId(String commentId) {
        // Clearing the cache here keeps hashCode in step with the key that equals compares.
        this.hashValue = 0;
        this.commentId = commentId;
    }

    public String getParentId() {
        return this.parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCommentContent() {
        return this.commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentType() {
        return this.commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getIsLeaf() {
        return this.isLeaf;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    public Long getNoteLevel() {
        return this.noteLevel;
    }

    public void setNoteLevel(Long noteLevel) {
        this.noteLevel = noteLevel;
    }

    public boolean equals(Object rhs) {
        if (rhs == null)
            return false;
        if (!(rhs instanceof TblQcCommentType))
            return false;
        TblQcCommentType that = (TblQcCommentType) rhs;
        // Two instances with a null commentId are unequal, even when every other field matches.
        if (this.getCommentId() != null && that.getCommentId() != null)
            return this.getCommentId().equals(that.getCommentId());
        return false;

    }

    public int hashCode() {
        if (this.hashValue == 0) {
            int result = 17;
            // A null id gives 17 * 37 = 629; otherwise the id's string hash is added to 629.
            int commentIdValue = this.getCommentId() == null ? 0 : this
                    .getCommentId().hashCode();
            result = result * 37 + commentIdValue;
            this.hashValue = result;
        }
        return this.hashValue;
    }

}
