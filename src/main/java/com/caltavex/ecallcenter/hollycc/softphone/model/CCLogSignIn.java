/*
 * Serializable data bean for one agent sign-in session: identity and context values as strings, a
 * block of long counters, and an optional array of CCLogSoftPhone entries attached only through
 * its setter. The counters come in triples for ten activity kinds (a count named Num, a total
 * named Length and a maximum named LengthMax), plus a lone transferNum count. Values are filled
 * all at once by the 42-argument constructor, partly by the three-argument one, or one by one
 * through setters; nothing is computed or checked. Identity rests on signInId alone, since equals,
 * hashCode and toString all read only that field.
 */
package com.caltavex.ecallcenter.hollycc.softphone.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <p><b>名称：</b> CCLogSignIn </p>
 * <p><b>描述：</b>坐席签入信息 DataBean </p>
 */
public class CCLogSignIn implements Serializable{
    /**
     * The only field read by equals, hashCode and toString; changing it while the bean sits in a
     * HashSet or as a HashMap key leaves it in the wrong bucket.
     */
    private String signInId;
    private String logonId;
    private String userId;
    /**
     * Name, extension, address, agent and skill group are plain strings stored as given, with no
     * format checks.
     */
    private String userName;
    private String subPhone;
    private String computerIp;
    private String agentId;
    private String skillGroup;
    /**
     * Sign-in and sign-out times are kept as plain strings; no date format is parsed or enforced
     * here.
     */
    private String signInTime;
    private String signOutTime;
    /**
     * Counters are primitive longs, so an unset counter reads as 0, never null.
     */
    private long callinNum;
    private long callinLength;
    private long callinLengthMax;
    /**
     * Transfers have only a count, with no Length or LengthMax partner like the other kinds.
     */
    private long transferNum;
    /**
     * From here each kind repeats the order Num, Length, LengthMax, and the full constructor takes
     * its long arguments in this same order.
     */
    private long keepNum;
    private long keepLength;
    private long keepLengthMax;
    private long consultNum;
    private long consultLength;
    private long consultLengthMax;
    private long conferenceNum;
    private long conferenceLength;
    private long conferenceLengthMax;
    private long idleNum;
    private long idleLength;
    private long idleLengthMax;
    private long busyNum;
    private long busyLength;
    private long busyLengthMax;
    private long restNum;
    private long restLength;
    private long restLengthMax;
    private long disposeNum;
    private long disposeLength;
    private long disposeLengthMax;
    private long calloutNum;
    private long calloutLength;
    private long calloutLengthMax;
    private long unknownNum;
    private long unknownLength;
    private long unknownLengthMax;
    /**
     * channelType comes after all counters, both here and as the last argument of the full
     * constructor.
     */
    private String channelType;
    /**
     * No constructor sets this, so it stays null until setLogSoftPhone is called; it is also left
     * out of equals, hashCode and toString.
     */
    private CCLogSoftPhone[] logSoftPhone;

    /**
     * Takes all 42 values by position: ten strings, 31 longs in field order, then channelType.
     * Because long neighbours share a type, swapping two arguments such as callinLength and
     * callinLengthMax still compiles and silently stores the values in the wrong fields.
     */
    public CCLogSignIn(String signInId
            ,String logonId
            ,String userId
            ,String userName
            ,String subPhone
            ,String computerIp
            ,String agentId
            ,String skillGroup
            ,String signInTime
            ,String signOutTime
            ,long callinNum
            ,long callinLength
            ,long callinLengthMax
            ,long transferNum
            ,long keepNum
            ,long keepLength
            ,long keepLengthMax
            ,long consultNum
            ,long consultLength
            ,long consultLengthMax
            ,long conferenceNum
            ,long conferenceLength
            ,long conferenceLengthMax
            ,long idleNum
            ,long idleLength
            ,long idleLengthMax
            ,long busyNum
            ,long busyLength
            ,long busyLengthMax
            ,long restNum
            ,long restLength
            ,long restLengthMax
            ,long disposeNum
            ,long disposeLength
            ,long disposeLengthMax
            ,long calloutNum
            ,long calloutLength
            ,long calloutLengthMax
            ,long unknownNum
            ,long unknownLength
            ,long unknownLengthMax
            ,String channelType)
        {
            // Each argument is assigned as is, so null strings and negative counts are stored
            // without complaint.
            this.signInId = signInId;
            this.logonId = logonId;
            this.userId = userId;
            this.userName = userName;
            this.subPhone = subPhone;
            this.computerIp = computerIp;
            this.agentId = agentId;
            this.skillGroup = skillGroup;
            this.signInTime = signInTime;
            this.signOutTime = signOutTime;
            this.callinNum = callinNum;
            this.callinLength = callinLength;
            this.callinLengthMax = callinLengthMax;
            this.transferNum = transferNum;
            this.keepNum = keepNum;
            this.keepLength = keepLength;
            this.keepLengthMax = keepLengthMax;
            this.consultNum = consultNum;
            this.consultLength = consultLength;
            this.consultLengthMax = consultLengthMax;
            this.conferenceNum = conferenceNum;
            this.conferenceLength = conferenceLength;
            this.conferenceLengthMax = conferenceLengthMax;
            this.idleNum = idleNum;
            this.idleLength = idleLength;
            this.idleLengthMax = idleLengthMax;
            this.busyNum = busyNum;
            this.busyLength = busyLength;
            this.busyLengthMax = busyLengthMax;
            this.restNum = restNum;
            this.restLength = restLength;
            this.restLengthMax = restLengthMax;
            this.disposeNum = disposeNum;
            this.disposeLength = disposeLength;
            this.disposeLengthMax = disposeLengthMax;
            this.calloutNum = calloutNum;
            this.calloutLength = calloutLength;
            this.calloutLengthMax = calloutLengthMax;
            this.unknownNum = unknownNum;
            this.unknownLength = unknownLength;
            this.unknownLengthMax = unknownLengthMax;
            // logSoftPhone is not among the arguments and stays null after this constructor.
            this.channelType = channelType;
        }

        /**
         * default constructor
         */
        public CCLogSignIn() {
        }

        /**
         * Partial constructor: only signInId, logonId and signInTime are set; the other strings
         * stay null and every counter stays 0.
         */
        public CCLogSignIn(String signInId,String logonId,String signInTime) {
            this.signInId = signInId;
            this.logonId = logonId;
            this.signInTime = signInTime;
        }

        /**
         * The getters and setters below read and write their fields directly, with no validation
         * or derived values.
         */
        public String getSignInId(){
            return signInId;
        }

        /**
         * Changing signInId changes the bean's equality and hash code, since both are built from
         * this field alone.
         */
        public void setSignInId(String signInId){
            this.signInId=signInId;
        }

        public String getLogonId(){
            return logonId;
        }

        public void setLogonId(String logonId){
            this.logonId=logonId;
        }

        public String getUserId(){
            return userId;
        }

        public void setUserId(String userId){
            this.userId=userId;
        }

        public String getUserName(){
            return userName;
        }

        public void setUserName(String userName){
            this.userName=userName;
        }

        public String getSubPhone(){
            return subPhone;
        }

        public void setSubPhone(String subPhone){
            this.subPhone=subPhone;
        }

        public String getComputerIp(){
            return computerIp;
        }

        public void setComputerIp(String computerIp){
            this.computerIp=computerIp;
        }

        public String getAgentId(){
            return agentId;
        }

        public void setAgentId(String agentId){
            this.agentId=agentId;
        }

        public String getSkillGroup(){
            return skillGroup;
        }

        public void setSkillGroup(String skillGroup){
            this.skillGroup=skillGroup;
        }

        /**
         * Returns the stored string unchanged; its format is whatever the caller stored.
         */
        public String getSignInTime(){
            return signInTime;
        }

        public void setSignInTime(String signInTime){
            this.signInTime=signInTime;
        }

        public String getSignOutTime(){
            return signOutTime;
        }

        public void setSignOutTime(String signOutTime){
            this.signOutTime=signOutTime;
        }

        /**
         * Counter accessors handle raw longs; nothing here keeps Length at least LengthMax or
         * keeps Num in step with Length.
         */
        public long getCallinNum(){
            return callinNum;
        }

        public void setCallinNum(long callinNum){
            this.callinNum=callinNum;
        }

        public long getCallinLength(){
            return callinLength;
        }

        public void setCallinLength(long callinLength){
            this.callinLength=callinLength;
        }

        public long getCallinLengthMax(){
            return callinLengthMax;
        }

        public void setCallinLengthMax(long callinLengthMax){
            this.callinLengthMax=callinLengthMax;
        }

        /**
         * Transfer count only; there are no transfer length accessors.
         */
        public long getTransferNum(){
            return transferNum;
        }

        public void setTransferNum(long transferNum){
            this.transferNum=transferNum;
        }

        public long getKeepNum(){
            return keepNum;
        }

        public void setKeepNum(long keepNum){
            this.keepNum=keepNum;
        }

        public long getKeepLength(){
            return keepLength;
        }

        public void setKeepLength(long keepLength){
            this.keepLength=keepLength;
        }

        public long getKeepLengthMax(){
            return keepLengthMax;
        }

        public void setKeepLengthMax(long keepLengthMax){
            this.keepLengthMax=keepLengthMax;
        }

        public long getConsultNum(){
            return consultNum;
        }

        public void setConsultNum(long consultNum){
            this.consultNum=consultNum;
        }

        public long getConsultLength(){
            return consultLength;
        }

        public void setConsultLength(long consultLength){
            this.consultLength=consultLength;
        }

        public long getConsultLengthMax(){
            return consultLengthMax;
        }

        public void setConsultLengthMax(long consultLengthMax){
            this.consultLengthMax=consultLengthMax;
        }

        public long getConferenceNum(){
            return conferenceNum;
        }

        public void setConferenceNum(long conferenceNum){
            this.conferenceNum=conferenceNum;
        }

        public long getConferenceLength(){
            return conferenceLength;
        }

        public void setConferenceLength(long conferenceLength){
            this.conferenceLength=conferenceLength;
        }

        public long getConferenceLengthMax(){
            return conferenceLengthMax;
        }

        public void setConferenceLengthMax(long conferenceLengthMax){
            this.conferenceLengthMax=conferenceLengthMax;
        }

        public long getIdleNum(){
            return idleNum;
        }

        public void setIdleNum(long idleNum){
            this.idleNum=idleNum;
        }

        public long getIdleLength(){
            return idleLength;
        }

        public void setIdleLength(long idleLength){
            this.idleLength=idleLength;
        }

        public long getIdleLengthMax(){
            return idleLengthMax;
        }

        public void setIdleLengthMax(long idleLengthMax){
            this.idleLengthMax=idleLengthMax;
        }

        public long getBusyNum(){
            return busyNum;
        }

        public void setBusyNum(long busyNum){
            this.busyNum=busyNum;
        }

        public long getBusyLength(){
            return busyLength;
        }

        public void setBusyLength(long busyLength){
            this.busyLength=busyLength;
        }

        public long getBusyLengthMax(){
            return busyLengthMax;
        }

        public void setBusyLengthMax(long busyLengthMax){
            this.busyLengthMax=busyLengthMax;
        }

        public long getRestNum(){
            return restNum;
        }

        public void setRestNum(long restNum){
            this.restNum=restNum;
        }

        public long getRestLength(){
            return restLength;
        }

        public void setRestLength(long restLength){
            this.restLength=restLength;
        }

        public long getRestLengthMax(){
            return restLengthMax;
        }

        public void setRestLengthMax(long restLengthMax){
            this.restLengthMax=restLengthMax;
        }

        public long getDisposeNum(){
            return disposeNum;
        }

        public void setDisposeNum(long disposeNum){
            this.disposeNum=disposeNum;
        }

        public long getDisposeLength(){
            return disposeLength;
        }

        public void setDisposeLength(long disposeLength){
            this.disposeLength=disposeLength;
        }

        public long getDisposeLengthMax(){
            return disposeLengthMax;
        }

        public void setDisposeLengthMax(long disposeLengthMax){
            this.disposeLengthMax=disposeLengthMax;
        }

        public long getCalloutNum(){
            return calloutNum;
        }

        public void setCalloutNum(long calloutNum){
            this.calloutNum=calloutNum;
        }

        public long getCalloutLength(){
            return calloutLength;
        }

        public void setCalloutLength(long calloutLength){
            this.calloutLength=calloutLength;
        }

        public long getCalloutLengthMax(){
            return calloutLengthMax;
        }

        public void setCalloutLengthMax(long calloutLengthMax){
            this.calloutLengthMax=calloutLengthMax;
        }

        public long getUnknownNum(){
            return unknownNum;
        }

        public void setUnknownNum(long unknownNum){
            this.unknownNum=unknownNum;
        }

        public long getUnknownLength(){
            return unknownLength;
        }

        public void setUnknownLength(long unknownLength){
            this.unknownLength=unknownLength;
        }

        public long getUnknownLengthMax(){
            return unknownLengthMax;
        }

        public void setUnknownLengthMax(long unknownLengthMax){
            this.unknownLengthMax=unknownLengthMax;
        }

        /**
         * Prints only signInId through ToStringBuilder, so two beans with different counters can
         * print the same text.
         */
        public String toString() {
            return new ToStringBuilder(this)
                .append("signInId", getSignInId())
                .toString();
        }

        /**
         * Two beans are equal exactly when their signInId values are equal; two beans whose
         * signInId is null also count as equal, since EqualsBuilder treats two nulls as equal.
         */
        public boolean equals(Object other) {
            // instanceof is false for null, so equals(null) returns false without a separate null
            // check; an instance of a subclass can still be equal.
            if ( !(other instanceof CCLogSignIn) ) {
                return false;
            }
            CCLogSignIn castOther = (CCLogSignIn) other;
            // The two strings are compared with their own equals, so letter case matters.
            return new EqualsBuilder()
                .append(this.getSignInId(), castOther.getSignInId())
                .isEquals();
        }

        /**
         * Built from signInId only, matching equals, so equal beans always get equal hash codes;
         * every bean with a null signInId gets the same hash code.
         */
        public int hashCode() {
            return new HashCodeBuilder()
                .append(getSignInId())
                .toHashCode();
        }

    /**
     * channelType and logSoftPhone accessors sit after the identity methods but behave like the
     * other plain accessors.
     */
    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    /**
     * Returns the stored array itself rather than a copy, so a caller changing its elements
     * changes what this bean holds.
     */
    public CCLogSoftPhone[] getLogSoftPhone() {
        return logSoftPhone;
    }

    /**
     * Keeps the caller's array reference as it is; later changes to that array show through
     * getLogSoftPhone.
     */
    public void setLogSoftPhone(CCLogSoftPhone[] logSoftPhone) {
        this.logSoftPhone = logSoftPhone;
    }
}
