/*
 * Keeps a list of extension-parameter entries for a booking. addExtendParam appends through the
 * getter, so each entry goes into whatever list was last set.
 */
package com.caltavex.ecallcenter.hollycc.booking.model;

import java.util.ArrayList;
import java.util.List;

public class BookingHolder {

	/**
	 * The field starts as an empty list. If the setter is given null, a later addExtendParam
	 * throws NullPointerException.
	 */
	public List bookingExtendParam = new ArrayList();
	
	/**
	 * @return Returns the bookingExtendParam.
	 */
	public List getBookingExtendParam() {
		return bookingExtendParam;
	}

	/**
	 * @param bookingExtendParam The bookingExtendParam to set.
	 */
	public void setBookingExtendParam(List bookingExtendParam) {
		this.bookingExtendParam = bookingExtendParam;
	}

	/**
	 * 增加附加信息
	 */
	public void addExtendParam(BookingExtendParamHolder bookingExtendParam) {
		this.getBookingExtendParam().add(bookingExtendParam);
	}
}
