/*
 * Carries a history record of a Yg ticket as string properties on top of AbstractHistoryTicket,
 * holding the same product, appeal, customer, order, compensation and department fields as
 * YgTicket. Its own identifier is ticketHistoryId, exposed through overrides of the
 * AbstractHistoryTicket accessors, and it has no ticketId field of its own. Every other member is
 * an independent getter and setter pair with no validation, conversion or required call order. No
 * code here copies from a YgTicket, so adding a field to one class does not add it to the other.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.ticketmodel;

import com.caltavex.service.lightworkflow.model.AbstractHistoryTicket;

import java.io.Serializable;

/** 业管工单历史类 */
public class YgTicketHistory extends AbstractHistoryTicket implements Serializable {
    /**
     * Serialization version fixed at 1, the same number YgTicket uses; the two classes still
     * serialize separately, and changing this value makes stored history records fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    //工单历史Id
    private String ticketHistoryId;
    //产品品牌
    private String brand;
    //产品型号
    private String productType;
    //购买时间
    private String buyDate;
    //故障出现时间
    private String appearTime;
    //购买地点
    private String buyAddress;
    //寄回发运单号
    private String dispatchNo;
    //ART单号
    private String artNo;
    //诉求类型
    private String appealType;
    //诉求内容
    private String appealContent;
    //付费或者遗失
    private String payOrLost;
    //诉求内容描述
    private String appealContentDesc;
    //处理结果描述
    private String dealResultDesc;
    //处理结果
    private String dealResult;
    //满意度
    private String satisfy;
    //要求回复时间
    private String requestReplyTime;
    //当前接单人手机
    private String phone;
    //会员卡号
    private String customerNo;
    //会员人姓名
    private String customerName;
    //登记卡号
    private String registerNo;
    //是否升级
    private String isUpgrade;
    //订单号
    private String orderId;
    //快递单号
    private String expressId;
    //紧急程度
    private String urgentDegree;
    //业务来源
    private String orderSource;
    //代办门店名称
    private String storeName;
    //处理意见
    private String dealAdvise;
    //网络售后接单类型(投诉、诉求)
    private String source;
    //赔偿类型
    private String compensationType;
    //赔偿金额
    private String damages;
    //组织(部门)编号(部门归属编码)
    private String deptId;

    /**
     * Overrides the AbstractHistoryTicket getter, so the history id is read from this class's
     * field and is null until setTicketHistoryId runs.
     */
    @Override
    public String getTicketHistoryId() {
        return ticketHistoryId;
    }

    /**
     * Getters hand back the stored string unchanged, null included; no defaulting or trimming
     * happens.
     */
    public String getBrand() {
        return brand;
    }

    public String getProductType() {
        return productType;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public String getAppearTime() {
        return appearTime;
    }

    public String getBuyAddress() {
        return buyAddress;
    }

    public String getDispatchNo() {
        return dispatchNo;
    }

    public String getArtNo() {
        return artNo;
    }

    public String getAppealType() {
        return appealType;
    }

    public String getAppealContent() {
        return appealContent;
    }

    public String getPayOrLost() {
        return payOrLost;
    }

    public String getAppealContentDesc() {
        return appealContentDesc;
    }

    public String getDealResultDesc() {
        return dealResultDesc;
    }

    public String getDealResult() {
        return dealResult;
    }

    /**
     * satisfy is kept as text; nothing here limits it to a scale or requires dealResult to be set
     * first.
     */
    public String getSatisfy() {
        return satisfy;
    }

    public String getRequestReplyTime() {
        return requestReplyTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getRegisterNo() {
        return registerNo;
    }

    /**
     * isUpgrade is a string, so a history record can hold any value the caller set, not only yes
     * or no.
     */
    public String getIsUpgrade() {
        return isUpgrade;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getExpressId() {
        return expressId;
    }

    public String getUrgentDegree() {
        return urgentDegree;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getDealAdvise() {
        return dealAdvise;
    }

    public String getSource() {
        return source;
    }

    /**
     * Setter half of the override; it replaces the history id with no null, blank or duplicate
     * check.
     */
    @Override
    public void setTicketHistoryId(String ticketHistoryId) {
        this.ticketHistoryId = ticketHistoryId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public void setAppearTime(String appearTime) {
        this.appearTime = appearTime;
    }

    public void setBuyAddress(String buyAddress) {
        this.buyAddress = buyAddress;
    }

    public void setDispatchNo(String dispatchNo) {
        this.dispatchNo = dispatchNo;
    }

    public void setArtNo(String artNo) {
        this.artNo = artNo;
    }

    public void setAppealType(String appealType) {
        this.appealType = appealType;
    }

    public void setAppealContent(String appealContent) {
        this.appealContent = appealContent;
    }

    public void setPayOrLost(String payOrLost) {
        this.payOrLost = payOrLost;
    }

    public void setAppealContentDesc(String appealContentDesc) {
        this.appealContentDesc = appealContentDesc;
    }

    public void setDealResultDesc(String dealResultDesc) {
        this.dealResultDesc = dealResultDesc;
    }

    public void setDealResult(String dealResult) {
        this.dealResult = dealResult;
    }

    public void setSatisfy(String satisfy) {
        this.satisfy = satisfy;
    }

    public void setRequestReplyTime(String requestReplyTime) {
        this.requestReplyTime = requestReplyTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setRegisterNo(String registerNo) {
        this.registerNo = registerNo;
    }

    public void setIsUpgrade(String isUpgrade) {
        this.isUpgrade = isUpgrade;
    }

    /**
     * orderId and expressId are separate strings; setting one does not touch or validate the
     * other.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public void setUrgentDegree(String urgentDegree) {
        this.urgentDegree = urgentDegree;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setDealAdvise(String dealAdvise) {
        this.dealAdvise = dealAdvise;
    }

    public void setSource(String source) {
        this.source = source;
    }

	/**
	 * compensationType, damages and deptId sit after the main block of accessors but behave like
	 * every other pair.
	 */
	public String getCompensationType() {
		return compensationType;
	}

	public void setCompensationType(String compensationType) {
		this.compensationType = compensationType;
	}

	public String getDamages() {
		return damages;
	}

	/**
	 * damages is text, so an amount such as "300" is stored and returned as the string "300"; no
	 * parsing, sum or rounding happens in this class.
	 */
	public void setDamages(String damages) {
		this.damages = damages;
	}

	public String getDeptId() {
		return deptId;
	}

	/**
	 * deptId is stored as given, with no check against a department list.
	 */
	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}
}
