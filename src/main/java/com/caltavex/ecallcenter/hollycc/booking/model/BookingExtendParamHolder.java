package com.caltavex.ecallcenter.hollycc.booking.model;

import com.caltavex.ecallcenter.hollycc.channel.base.model.TaskExtendParamHolder;

/**
 * 预约扩展参数的配置（booking-config.xml 的 extend-param 元素），与任务扩展参数的配置相同。
 */
public class BookingExtendParamHolder extends TaskExtendParamHolder {
}
