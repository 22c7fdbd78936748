package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.service.ScriptDomainType;

import java.util.Map;

/**
 * One script domain type (the kind of owner a run belongs to, such as an outbound project), set up in
 * the Spring file and registered with ScriptDomainTypeHelper.
 */
public class ScriptDomainTypeImpl implements ScriptDomainType {
    /**
     * 领域类型代码
     */
    private String typeCode;

    /**
     * 领域类型名称
     */
    private String typeName;

    /**
     * 脚本停止执行后装载的JS路径
     */
    private String jsImplPath;

    /**
     * 领域信息
     */
    private Map referInfos;

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getJsImplPath() {
        return jsImplPath;
    }

    public void setJsImplPath(String jsImplPath) {
        this.jsImplPath = jsImplPath;
    }

    public Map getReferInfos() {
        return referInfos;
    }

    public void setReferInfos(Map referInfos) {
        this.referInfos = referInfos;
    }
}
