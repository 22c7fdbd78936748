/*
 * Composite key of a criterion id and a version number, so one criterion can exist in several
 * numbered versions. The no-argument constructor creates a key for a brand-new criterion: a fresh
 * hex UUID from Hibernate's UUIDHexGenerator, with version 0. equals and hashCode compare both
 * fields, so two versions of one criterion are distinct keys.
 */
package com.caltavex.service.qc.model;

import java.io.Serializable;

import net.sf.hibernate.id.UUIDHexGenerator;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class QcCriterionPK implements Serializable {
	private static final long serialVersionUID = 5840103810906677515L;
	private String criterionId;
    private Integer version;
    
    public QcCriterionPK(){
        // The generator returns a Serializable; concatenating it with a string literal turns it
        // into the String id.
        criterionId = (new UUIDHexGenerator()).generate(null,null) + "";
        version = 0;
    }
    public QcCriterionPK(String criterionId,Integer version) {
        this.criterionId = criterionId;
        this.version = version;
    }

    /**
     * Overload for a primitive version, autoboxed on assignment; a null version can only go
     * through the Integer constructor.
     */
    public QcCriterionPK(String criterionId,int version) {
        this.criterionId = criterionId;
        this.version=version;
    }

    public String toString() {
        return new ToStringBuilder(this).append("criterionId", getCriterionId()).append("version", getVersion()).toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof QcCriterionPK)) {
            return false;
        } 
        QcCriterionPK castOther = (QcCriterionPK) other;
        return new EqualsBuilder().append(getCriterionId(), castOther.getCriterionId())
            .append(getVersion(), castOther.getVersion()).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(getCriterionId()).append(getVersion()).toHashCode();
    }

    public String getCriterionId() {
        return this.criterionId;
    }

    public void setCriterionId(String criterionId) {
        this.criterionId = criterionId;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
