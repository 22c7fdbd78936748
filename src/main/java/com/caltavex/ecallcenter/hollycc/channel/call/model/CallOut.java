/*
 * Outbound-call record that adds a call-out type, the actual start time and an area code to the
 * inherited task data.
 */
package com.caltavex.ecallcenter.hollycc.channel.call.model;

import com.caltavex.ecallcenter.hollycc.channel.base.model.Task;

/**
 * 功能：外呼数据实体
 */
public class CallOut extends Task {
    public String callOutType;
    public String realBeginTime;
    public String areaCode;

    public String getCallOutType() {
        return callOutType;
    }

    public void setCallOutType(String callOutType) {
        this.callOutType = callOutType;
    }

    public String getRealBeginTime() {
        return realBeginTime;
    }

    public void setRealBeginTime(String realBeginTime) {
        this.realBeginTime = realBeginTime;
    }

    /**
     * Overrides the inherited area-code accessors so the value is kept in this class's own
     * areaCode field.
     */
    @Override
    public String getAreaCode() {
        return areaCode;
    }

    @Override
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

}
