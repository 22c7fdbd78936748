/*
 * Holds one script control row: the question being asked, the action to take, the target question
 * or group element and its value, a sequence number, and audit fields, plus links to the owning
 * script. The scalar fields, including scriptId and the linked Script, define equals and hashCode
 * together, while the controlConditions list is carried but takes no part in identity or in
 * toString.
 */
package com.caltavex.service.script.model;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <code> ScriptControl </code> 对话脚本控制器
 * 
 */
public class ScriptControl implements Serializable
{
    /**
     * Fixed so that serialized instances stay readable as long as the field layout is compatible.
     */
    private static final long serialVersionUID = -7151715487430999065L;
    //提问题目ID
    private String validateQuestionId;
    //操作类型
    private String controlAction;
    //控制操作的元素ID, 为问题数据主键、问题分组数据主键
    private String desQuestionId;
    //控制操作数据值
    private String desValue;
    //序号
    private Integer sequenceNo;
    //创建时间
    private String createTime;
    //最后修改时间
    private String lastModifyTime;
    //创建员工
    private String creator;
    //控制器数据主键
    private String controlId;
    //所属脚本数据主键
    private String scriptId;
    
    /**
     * Kept alongside scriptId with independent setters, so nothing here keeps the object and the
     * key in step; callers set both.
     */
    private Script script;
    /**
     * Raw list with no element type; it is left out of equals, hashCode and toString, so two
     * controls with different condition lists still compare equal.
     */
    private List controlConditions;
    
    public String getControlAction()
    {
        return controlAction;
    }
    
    public void setControlAction(String controlAction)
    {
        this.controlAction = controlAction;
    }
    
    public String getControlId()
    {
        return controlId;
    }
    
    public void setControlId(String controlId)
    {
        this.controlId = controlId;
    }
    
    public String getCreateTime()
    {
        return createTime;
    }
    
    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
    
    public String getCreator()
    {
        return creator;
    }
    
    public void setCreator(String creator)
    {
        this.creator = creator;
    }
    
    public String getDesQuestionId()
    {
        return desQuestionId;
    }
    
    public void setDesQuestionId(String desQuestionId)
    {
        this.desQuestionId = desQuestionId;
    }
    
    public String getDesValue()
    {
        return desValue;
    }
    
    public void setDesValue(String desValue)
    {
        this.desValue = desValue;
    }
    
    public String getLastModifyTime()
    {
        return lastModifyTime;
    }
    
    public void setLastModifyTime(String lastModifyTime)
    {
        this.lastModifyTime = lastModifyTime;
    }
    
    public Script getScript()
    {
        return script;
    }
    
    public void setScript(Script script)
    {
        this.script = script;
    }
    
    public String getScriptId()
    {
        return scriptId;
    }
    
    public void setScriptId(String scriptId)
    {
        this.scriptId = scriptId;
    }
    
    public Integer getSequenceNo()
    {
        return sequenceNo;
    }
    
    public void setSequenceNo(Integer sequenceNo)
    {
        this.sequenceNo = sequenceNo;
    }
    
    public String getValidateQuestionId()
    {
        return validateQuestionId;
    }
    
    public void setValidateQuestionId(String validateQuestionId)
    {
        this.validateQuestionId = validateQuestionId;
    }
    
    public List getControlConditions()
    {
        return controlConditions;
    }
    
    public void setControlConditions(List controlConditions)
    {
        this.controlConditions = controlConditions;
    }
    
    /**
     * A null argument fails the instanceof test and returns false; a subclass instance passes the
     * test and is compared on the same fields.
     */
    public boolean equals(Object object)
    {
        if ((object instanceof ScriptControl) == false)
            return false;
        ScriptControl rhs = (ScriptControl)object;
        // Compares eleven fields, counting the linked Script through its own equals, and leaves
        // out controlConditions; EqualsBuilder treats two nulls as equal.
        return new EqualsBuilder().append(creator, rhs.creator).append(controlAction, rhs.controlAction)
                .append(script, rhs.script).append(sequenceNo, rhs.sequenceNo).append(createTime, rhs.createTime).append(
                    validateQuestionId, rhs.validateQuestionId).append(controlId, rhs.controlId).append(lastModifyTime,
                    rhs.lastModifyTime).append(desQuestionId, rhs.desQuestionId).append(desValue, rhs.desValue).append(
                    scriptId, rhs.scriptId).isEquals();
    }
    
    /**
     * Appends exactly the fields that equals compares, so equal controls always produce the same
     * hash, as hash-based collections need.
     */
    public int hashCode()
    {
        return new HashCodeBuilder(875587845, 1224978105).append(creator).append(controlAction)
                .append(script).append(sequenceNo).append(createTime).append(validateQuestionId).append(controlId).append(
                    lastModifyTime).append(desQuestionId).append(desValue).append(scriptId).toHashCode();
    }
    
    /**
     * Prints the scalar fields only and omits script and controlConditions, so the output never
     * renders the linked script or the condition list.
     */
    public String toString()
    {
        return (new ToStringBuilder(this)).append("desValue", desValue).append("validateQuestionId", getValidateQuestionId()).append(
            "desQuestionId", desQuestionId).append("creator", creator).append("scriptId", scriptId).append("sequenceNo",
            sequenceNo).append("lastModifyTime", lastModifyTime).append("createTime", createTime).append("controlId",
            controlId).append("controlAction", controlAction).toString();
    }
}
