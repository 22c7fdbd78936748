/*
 * Holds one script type's code, name and three configured forward targets, and turns each target
 * into a Struts ActionForward. Each forward getter first asks the given ActionMapping for a
 * forward registered under the configured name. If there is no such forward, or the one found has
 * an empty path, the configured name itself is used as a literal path. The edit fallback is built
 * as a redirect, while the trans and call-record fallbacks are not.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.service.ScriptType;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ScriptTypeImpl implements ScriptType {
    /**
     * 话术类型code
     */
    private String typeCode;

    /**
     * 话术类型名称
     */
    private String typeName;

    /**
     * <font color="#FF6347">编辑话术的跳转路径</font>
     */
    private String editForward;

    /**
     * <font color="#FF6347">转出话术的跳转路径</font>
     */
    private String transForward;

    /**
     * <font color="#FF6347">查看话术通话记录的跳转路径</font>
     */
    private String callRecordForward;
    
    /**
     * 设置话术类型
     * @param typeCode the typeCode to set
     */
    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * 获得话术类型
     * @return the typeCode
     */
    public String getTypeCode() {
        return typeCode;
    }

    /**
     * 设置话术类型名称
     * @param typeName the typeName to set
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * 获得话术类型名称
     * @return the typeName
     */
    public String getTypeName() {
        return typeName;
    }

    /**
     * 设置编辑话术的跳转路径
     * @param editForward the editForward to set
     */
    public void setEditForward(String editForward) {
        this.editForward = editForward;
    }

    /**
     * 设置查看话术通话记录的跳转路径
     * @param callRecordForward the callRecordForward to set
     */
    public void setCallRecordForward(String callRecordForward) {
        this.callRecordForward = callRecordForward;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ActionForward getEidtForward(ActionMapping mapping) {
        ActionForward forward=null;

        // A null, empty or literal "null" value skips the mapping lookup and leaves forward null,
        // which forces the fallback below.
        if(editForward!=null && editForward.length()>0 && !"null".equals(editForward)){
            forward=mapping.findForward(editForward);
        }

        // Falls back when the mapping has no forward by that name or the one found has an empty
        // path; for example, a name "scriptEdit" unknown to the mapping becomes a new forward
        // whose path is "scriptEdit".
        if( null==forward || null != forward && ( forward.getPath()==null || forward.getPath().length()<=0 ) ){
            // The second argument true marks this forward as a redirect rather than a server-side
            // forward.
            forward=new ActionForward(editForward, true);
        }

        return forward;
    }

    /**
     * 设置转出话术的跳转路径
     * @param transForward the transForward to set
     */
    public void setTransForward(String transForward) {
        this.transForward = transForward;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ActionForward getTransForward(ActionMapping mapping) {
        ActionForward forward=null;

        // Same three-way check as the edit forward, applied to transForward.
        if(transForward!=null && transForward.length()>0 && !"null".equals(transForward)){
            forward=mapping.findForward(transForward);
        }

        if( null==forward || null != forward && ( forward.getPath()==null || forward.getPath().length()<=0 ) ){
            // Unlike the edit fallback, this one is built without the redirect flag.
            forward=new ActionForward(transForward);
        }

        return forward;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ActionForward getCallRecordForward(ActionMapping mapping) {
        ActionForward forward=null;

        if(callRecordForward!=null && callRecordForward.length()>0 && !"null".equals(callRecordForward)){
            forward=mapping.findForward(callRecordForward);
        }

        if( null==forward || null != forward && ( forward.getPath()==null || forward.getPath().length()<=0 ) ){
            // Also built without the redirect flag, like the trans forward.
            forward=new ActionForward(callRecordForward);
        }

        return forward;
    }

}
