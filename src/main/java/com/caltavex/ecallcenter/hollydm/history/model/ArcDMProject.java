package com.caltavex.ecallcenter.hollydm.history.model;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollydm.project.exception.ProjectException;
import com.caltavex.service.dataobject.service.DataobjectDomain;
import com.caltavex.service.script.service.ScriptDomain;
import com.caltavex.service.util.ConstantConfig;

import java.io.Serializable;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ArcDMProject implements Serializable, ScriptDomain, DataobjectDomain {

    /**
     * 设计状态
     */
    public static final String DESIGN = "design";

    /**
     * 运行状态
     */
    public static final String RUNNING = "running";

    /**
     * 暂停状态
     */
    public static final String STOP = "stop";

    /**
     * 结束状态
     */
    public static final String END = "end";

    /**
     * 渠道类型：电话
     */
    public static final String CHANNEL_TEL = "1";

    /**
     * 渠道类型：传真
     */
    public static final String CHANNEL_FAX = "2";

    /**
     * 渠道类型：邮件
     */
    public static final String CHANNEL_EMAIL = "3";

    /**
     * 渠道类型：信函
     */
    public static final String CHANNEL_NOTES = "4";

    /**
     * 拨打类型：主动
     */
    public static final String DIAL_TYPE_INITIATIVE = "initiative";

    /**
     * 拨打类型：预测
     */
    public static final String DIAL_TYPE_FORECAST = "forecast";

    /**
     * 拨打类型：预览
     */
    public static final String DIAL_TYPE_PREVIEW = "preview";

    /**
     * 拨打类型：回拨
     */
    public static final String DIAL_TYPE_RECALL = "recall";

    private String id;

    private String name;

    private String state;

    private String description;

    private String creator;

    private String createTime;

    // 运行时间
    private String startTime;

    // 结束时间
    private String finishTime;

    private String type;

    private String projectCode;

    private String defaultScriptId;

    private String sampleTemplateId;

    private int maxDial;

    private String canModifySample;

    private String isAutoDial;

    private String channelType;

    private String templateFileName;

    private String templateSubject;

    private String deadlineTime;

    private String dialType;

    private String contactType1;

    private String contactType2;

    private String contactType3;

    private String isValid;

    private String dialerStyle;

    private int dialerDuringTime;

    /**
     * 是否支持弹屏回拨
     * 1支持 0不支持
     */
    private String isSupportRecall;

    /**
     * 回拨项目id
     */
    private String recallProjectId;

    /**
     * 弹屏回拨电话对象
     * 二进制转换对应联系方式
     */
    private String recallSampleContact;

    /**
     * 是否指定坐席
     */
    private String isSetOper;

    /**
     * 是否配额
     */
    private String isSetQuota;

    /**
     * 是否成员
     */
    private String isSetMember;

    private String callingNum;

    /**
     * @return the callingNum
     */
    public String getCallingNum() {
        return callingNum;
    }

    /**
     * @param callingNum the callingNum to set
     */
    public void setCallingNum(String callingNum) {
        this.callingNum = callingNum;
    }

    public ArcDMProject() {
    }

    @Override
    public String getJSImplPath() {
        return null;
    }

    public ArcDMProject(String creator) {
        this.isValid = "1";
        this.state = DESIGN;
        this.createTime = DateUtil.getCurrentTime();
        this.creator = creator;
    }

    public ArcDMProject(ArcDMProject srcProject, String projectId) {
        if (!"1".equals(srcProject.isSupportRecall)) {
            throw new ProjectException("不支持电话回拨");
        }
        try {
            BeanUtils.copyProperties(this, srcProject);
        } catch (Exception e) {
            throw new ProjectException("生成回拨项目错误", e);
        }
        String name = new StringBuilder(String.valueOf(ConstantConfig.getProperty("DM_RECALL_PROJECT_PREFIX")))
            .append(srcProject.getName()).toString();
        this.setName(name);
        this.setDialType(DIAL_TYPE_RECALL);
        this.setChannelType(CHANNEL_TEL); // channel_type 1 电话
        this.setIsSupportRecall("0");
        this.setTemplateFileName(null);
        this.setRecallSampleContact("0");
        this.setIsSetMember("1");
        this.setIsSetQuota("0");
        this.setIsSetOper("1");
        this.setId(projectId);

        // 源项目记录生成的回拨项目id
        srcProject.setRecallProjectId(projectId);
    }

    /**
     * 项目启动
     */
    public void startup() {
        if (!this.isMultimediaChannel()
            && (StringUtils.trimToNull(this.getSampleTemplateId()) == null
                || StringUtils.trimToNull(this.getDefaultScriptId()) == null)) {
            throw new ProjectException("项目启动前必须指定项目样本模板和默认项目脚本");
        }
        if (this.isMultimediaChannel()
            && (StringUtils.trimToNull(this.getSampleTemplateId()) == null
                || StringUtils.trimToNull(this.getTemplateFileName()) == null)) {
            throw new ProjectException("项目启动前必须指定项目样本模板和媒体文件模板");
        }
        if (DESIGN.equals(this.state)) {
            this.state = RUNNING;
            this.startTime = DateUtil.getCurrentTime();
        } else if (STOP.equals(this.state)) {
            this.state = RUNNING;
        } else {
            throw new ProjectException("该状态下不能执行该操作");
        }
    }

    /**
     * 
     * 项目停止
     */
    public void stop() {
        if (RUNNING.equals(this.state)) {
            this.state = STOP;
        } else {
            throw new ProjectException("该状态下不能执行该操作");
        }
    }

    /**
     * 项目结束
     */
    public void end() {
        if (STOP.equals(this.state)) {
            this.state = END;
        } else {
            throw new ProjectException("该状态下不能执行该操作");
        }
    }

    /**
     * 项目是否运行过
     * 
     * @return
     */
    public boolean hasRan() {
        return !this.state.equals(DESIGN);
    }

    /**
     * 是否是多媒体渠道
     * 
     * @return
     */
    public boolean isMultimediaChannel() {
        return !CHANNEL_TEL.equals(this.channelType);
    }

    /**
     * @return the canModifySample
     */
    public String getCanModifySample() {
        return canModifySample;
    }

    /**
     * 是否是预测项目
     * 
     * @return
     */
    public boolean isForecastProject() {
        return DIAL_TYPE_FORECAST.equals(this.dialType);
    }

    /**
     * 弹屏回拨电话字段
     * 
     * @return
     */
    public boolean[] getRecallContacts() {
        boolean[] options = new boolean[3];
        byte contacts = (byte) 0;

        contacts = recallSampleContact == null ? (byte) 0 : Byte.parseByte(recallSampleContact);

        byte base = 1;

        for (byte i = 0; i < 3; i++) {
            byte result = (byte) (contacts & base);
            options[i] = result > 0 ? true : false;
            base = (byte) (base << 1);
        }

        return options;
    }

    /**
     * 弹屏回拨电话字段描述
     * 
     * @return
     */
    public String getRecallContactsDesc() {

        StringBuffer desc = new StringBuffer();
        boolean[] recallContacts = this.getRecallContacts();

        for (int i = 0; i < recallContacts.length; i++) {
            if (recallContacts[i]) {
                desc.append("回拨联系").append(i + 1).append(" ");
            }
        }

        return desc.toString();
    }

    @Override
    public String getDataobjectDomainType() {
        return "projectSample";
    }

    @Override
    public String getDataobjectDomainId() {
        return id;
    }

    @Override
    public String getDataobjectDomainName() {
        return name;
    }

    @Override
    public String getDomainId() {
        return id;
    }

    @Override
    public String getDomainName() {
        return name;
    }

    @Override
    public String getDomainType() {
        return "project";
    }

    /**
     * @param canModifySample
     *          the canModifySample to set
     */
    public void setCanModifySample(String canModifySample) {
        this.canModifySample = canModifySample;
    }

    /**
     * @return the channelType
     */
    public String getChannelType() {
        return channelType;
    }

    /**
     * @param channelType
     *          the channelType to set
     */
    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    /**
     * @return the createTime
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * @param createTime
     *          the createTime to set
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * @return the creator
     */
    public String getCreator() {
        return creator;
    }

    /**
     * @param creator
     *          the creator to set
     */
    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description
     *          the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the finishTime
     */
    public String getFinishTime() {
        return finishTime;
    }

    /**
     * @param finishTime
     *          the finishTime to set
     */
    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id
     *          the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the isAutoDial
     */
    public String getIsAutoDial() {
        return isAutoDial;
    }

    /**
     * @param isAutoDial
     *          the isAutoDial to set
     */
    public void setIsAutoDial(String isAutoDial) {
        this.isAutoDial = isAutoDial;
    }

    /**
     * @return the maxDial
     */
    public int getMaxDial() {
        return maxDial;
    }

    /**
     * @param maxDial
     *          the maxDial to set
     */
    public void setMaxDial(int maxDial) {
        this.maxDial = maxDial;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *          the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the sampleTemplateId
     */
    public String getSampleTemplateId() {
        return sampleTemplateId;
    }

    /**
     * @param sampleTemplateId
     *          the sampleTemplateId to set
     */
    public void setSampleTemplateId(String sampleTemplateId) {
        this.sampleTemplateId = sampleTemplateId;
    }

    /**
     * @return the startTime
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * @param startTime
     *          the startTime to set
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * @return the state
     */
    public String getState() {
        return state;
    }

    /**
     * @param state
     *          the state to set
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * @return the templateFileName
     */
    public String getTemplateFileName() {
        return templateFileName;
    }

    /**
     * @param templateFileName
     *          the templateFileName to set
     */
    public void setTemplateFileName(String templateFileName) {
        this.templateFileName = templateFileName;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type
     *          the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the defaultScriptId
     */
    public String getDefaultScriptId() {
        return defaultScriptId;
    }

    /**
     * @param defaultScriptId
     *          the defaultScriptId to set
     */
    public void setDefaultScriptId(String defaultScriptId) {
        this.defaultScriptId = defaultScriptId;
    }

    /**
     * @return the deadlineTime
     */
    public String getDeadlineTime() {
        return deadlineTime;
    }

    /**
     * @param deadlineTime
     *          the deadlineTime to set
     */
    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    /**
     * @return the dialType
     */
    public String getDialType() {
        return dialType;
    }

    /**
     * @param dialType
     *          the dialType to set
     */
    public void setDialType(String dialType) {
        this.dialType = dialType;
    }

    /**
     * @return the projectCode
     */
    public String getProjectCode() {
        return projectCode;
    }

    /**
     * @param projectCode
     *          the projectCode to set
     */
    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    /**
     * @return the contactType1
     */
    public String getContactType1() {
        return contactType1;
    }

    /**
     * @param contactType1
     *          the contactType1 to set
     */
    public void setContactType1(String contactType1) {
        this.contactType1 = contactType1;
    }

    /**
     * @return the contactType2
     */
    public String getContactType2() {
        return contactType2;
    }

    /**
     * @param contactType2
     *          the contactType2 to set
     */
    public void setContactType2(String contactType2) {
        this.contactType2 = contactType2;
    }

    /**
     * @return the contactType3
     */
    public String getContactType3() {
        return contactType3;
    }

    /**
     * @param contactType3
     *          the contactType3 to set
     */
    public void setContactType3(String contactType3) {
        this.contactType3 = contactType3;
    }

    /**
     * @return the isValid
     */
    public String getIsValid() {
        return isValid;
    }

    /**
     * @param isValid
     *          the isValid to set
     */
    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    /**
     * @return the templateSubject
     */
    public String getTemplateSubject() {
        return templateSubject;
    }

    /**
     * @param templateSubject
     *          the templateSubject to set
     */
    public void setTemplateSubject(String templateSubject) {
        this.templateSubject = templateSubject;
    }

    /**
     * @return the dialerDuringTime
     */
    public int getDialerDuringTime() {
        return dialerDuringTime;
    }

    /**
     * @param dialerDuringTime
     *          the dialerDuringTime to set
     */
    public void setDialerDuringTime(int dialerDuringTime) {
        this.dialerDuringTime = dialerDuringTime;
    }

    /**
     * @return the dialerStyle
     */
    public String getDialerStyle() {
        return dialerStyle;
    }

    /**
     * @param dialerStyle
     *          the dialerStyle to set
     */
    public void setDialerStyle(String dialerStyle) {
        this.dialerStyle = dialerStyle;
    }

    /**
     * @return the isSupportRecall
     */
    public String getIsSupportRecall() {
        return isSupportRecall;
    }

    /**
     * @param isSupportRecall
     *          the isSupportRecall to set
     */
    public void setIsSupportRecall(String isSupportRecall) {
        this.isSupportRecall = isSupportRecall;
    }

    /**
     * @return the recallProjectId
     */
    public String getRecallProjectId() {
        return recallProjectId;
    }

    /**
     * @param recallProjectId
     *          the recallProjectId to set
     */
    public void setRecallProjectId(String recallProjectId) {
        this.recallProjectId = recallProjectId;
    }

    /**
     * @return the recallSampleContact
     */
    public String getRecallSampleContact() {
        return recallSampleContact;
    }

    /**
     * @param recallSampleContact
     *          the recallSampleContact to set
     */
    public void setRecallSampleContact(String recallSampleContact) {
        this.recallSampleContact = recallSampleContact;
    }

    /**
     * @return the isSetOper
     */
    public String getIsSetOper() {
        return isSetOper;
    }

    /**
     * @param isSetOper
     *          the isSetOper to set
     */
    public void setIsSetOper(String isSetOper) {
        this.isSetOper = isSetOper;
    }

    /**
     * @return the isSetQuota
     */
    public String getIsSetQuota() {
        return isSetQuota;
    }

    /**
     * @param isSetQuota
     *          the isSetQuota to set
     */
    public void setIsSetQuota(String isSetQuota) {
        this.isSetQuota = isSetQuota;
    }

    /**
     * @return the isSetMember
     */
    public String getIsSetMember() {
        return isSetMember;
    }

    /**
     * @param isSetMember
     *          the isSetMember to set
     */
    public void setIsSetMember(String isSetMember) {
        this.isSetMember = isSetMember;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
