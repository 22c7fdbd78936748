/*
 * Serializable bean for a script visit result code whose identity is the composite key object
 * comp_id. equals and hashCode compare only that key, so two codes with the same key but different
 * names or flags count as equal.
 */
package com.caltavex.service.script.model;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 脚本访问结果代码，主键为 codeType + codeId。
 */
public class ScriptResultCode implements Serializable
{
    private static final long serialVersionUID = 1L;

    private ScriptResultCodePK comp_id;
    private String codeName;// 结果名称
    private String isValid;// 是否有效;1有效 0无效
    private String isSuccess;// 是否成功;1成功 0失败
    private String isReadOnly;// 是否只读
    private BigDecimal codeOrder;// 显示顺序

    public ScriptResultCodePK getComp_id() { return comp_id; }
    public void setComp_id(ScriptResultCodePK comp_id) { this.comp_id = comp_id; }
    public String getCodeName() { return codeName; }
    public void setCodeName(String codeName) { this.codeName = codeName; }
    public String getIsValid() { return isValid; }
    public void setIsValid(String isValid) { this.isValid = isValid; }
    public String getIsSuccess() { return isSuccess; }
    public void setIsSuccess(String isSuccess) { this.isSuccess = isSuccess; }
    public String getIsReadOnly() { return isReadOnly; }
    public void setIsReadOnly(String isReadOnly) { this.isReadOnly = isReadOnly; }
    public BigDecimal getCodeOrder() { return codeOrder; }
    public void setCodeOrder(BigDecimal codeOrder) { this.codeOrder = codeOrder; }

    public boolean equals(Object other)
    {
        // The instanceof test also returns false for null, and it lets a subclass instance equal a
        // base instance when their keys match.
        if (!(other instanceof ScriptResultCode))
            return false;
        // Two codes whose keys are both null compare equal, because EqualsBuilder treats two nulls
        // as equal.
        return new EqualsBuilder().append(getComp_id(), ((ScriptResultCode) other).getComp_id()).isEquals();
    }

    public int hashCode()
    {
        // Hashes the key alone so that it stays consistent with equals; a null key still yields a
        // hash from the builder.
        return new HashCodeBuilder().append(getComp_id()).toHashCode();
    }
}
