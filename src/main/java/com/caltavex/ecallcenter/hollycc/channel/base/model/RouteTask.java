/*
 * Extends Task with dispatch tracking: the pending handler, the number of dispatches and their
 * maximum, the last dispatch time, the first assigner and the dispatch mode. The fields are public
 * and have no checks.
 */
package com.caltavex.ecallcenter.hollycc.channel.base.model;

public class RouteTask extends Task {
	public String dispatchee;               // 任务当前待派发处理人
	/**
	 * routeCount and maxRouteCount default to 0, and nothing in this class keeps routeCount at or
	 * below maxRouteCount.
	 */
	public int routeCount;                  // 已派发的次数
	public int maxRouteCount;               // 最大派发次数
	public String routeTime;                 // 最后一次派发时间
	public String transUser;                //任务转移人，第一个任务分配人
	public String dispatchMode;               //任务分配方式
	
	public String getDispatchee() {
		return dispatchee;
	}
	public void setDispatchee(String dispatchee) {
		this.dispatchee = dispatchee;
	}
	public int getMaxRouteCount() {
		return maxRouteCount;
	}
	public void setMaxRouteCount(int maxRouteCount) {
		this.maxRouteCount = maxRouteCount;
	}
	public int getRouteCount() {
		return routeCount;
	}
	public void setRouteCount(int routeCount) {
		this.routeCount = routeCount;
	}
	public String getRouteTime() {
		return routeTime;
	}
	public void setRouteTime(String routeTime) {
		this.routeTime = routeTime;
	}
	public String getDispatchMode() {
		return dispatchMode;
	}
	public void setDispatchMode(String dispatchMode) {
		this.dispatchMode = dispatchMode;
	}
	public String getTransUser() {
		return transUser;
	}
	public void setTransUser(String transUser) {
		this.transUser = transUser;
	} 
	
}
