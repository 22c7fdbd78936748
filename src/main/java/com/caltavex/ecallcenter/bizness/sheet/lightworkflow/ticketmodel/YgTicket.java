/*
 * Carries the fields of one Yg ticket as string properties on top of AbstractTicket: product and
 * purchase details, the appeal and how it was handled, customer and order references, compensation
 * and the owning department. The ticket id is stored in this class and reaches callers through
 * overrides of AbstractTicket's getTicketId and setTicketId, so code working with the abstract
 * type reads and writes this field. All other members are independent getter and setter pairs with
 * no validation, conversion or required call order. YgTicketHistory repeats the same field set,
 * with a history id in place of the ticket id.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.ticketmodel;

import com.caltavex.service.lightworkflow.model.AbstractTicket;

import java.io.Serializable;

/**
 * 业管工单类
 */
public class YgTicket extends AbstractTicket implements Serializable {
    /**
     * Serialization version fixed at 1; changing it makes existing serialized YgTicket data
     * unreadable, while adding a field and keeping it lets old data load with that new field left
     * null by default serialization.
     */
    private static final long serialVersionUID = 1L;
    
    //工单Id
    private String ticketId;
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
     * Overrides the AbstractTicket accessor, so the id lives in this subclass's own field; it
     * stays null until setTicketId is called.
     */
    @Override
    public String getTicketId() {
        return ticketId;
    }

    /**
     * Getters return exactly what the matching setter stored, null included; dates such as buyDate
     * and appearTime stay strings and are never parsed here.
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

    public String getSatisfy() {
        return satisfy;
    }

    /**
     * requestReplyTime is held as text; nothing in this class compares it with the current time or
     * checks its format.
     */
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
     * isUpgrade is a string, not a boolean, so any value can be stored and the caller decides what
     * counts as yes.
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
     * Pairs with getTicketId as the override of the AbstractTicket setter; it overwrites the id
     * without checking for null, blank or a repeated value.
     */
    @Override
    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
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

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    /**
     * urgentDegree accepts any string; no ordering or allowed set of levels is enforced here.
     */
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

	public String getCompensationType() {
		return compensationType;
	}

	/**
	 * compensationType and damages are independent: setting one neither fills nor checks the
	 * other.
	 */
	public void setCompensationType(String compensationType) {
		this.compensationType = compensationType;
	}

	public String getDamages() {
		return damages;
	}

	/**
	 * damages holds the amount as text, so it is never added or rounded here; for example "12.50"
	 * is returned exactly as "12.50", and a non-numeric string is accepted just as well.
	 */
	public void setDamages(String damages) {
		this.damages = damages;
	}

	public String getDeptId() {
		return deptId;
	}

	/**
	 * deptId is free text with no lookup against any department list in this class.
	 */
	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}
	
	
}
