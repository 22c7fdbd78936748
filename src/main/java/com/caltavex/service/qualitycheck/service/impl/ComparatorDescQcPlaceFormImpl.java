/*
 * Orders QcPlaceForm rows by score, highest first, by negating the ascending comparison.
 */
package com.caltavex.service.qualitycheck.service.impl;

import com.caltavex.service.qualitycheck.web.struts.form.QcPlaceForm;

import java.util.Comparator;

public class ComparatorDescQcPlaceFormImpl implements Comparator {

	public int compare(Object arg0, Object arg1) {
		//强制转型
		QcPlaceForm one=(QcPlaceForm)  arg0;
		QcPlaceForm two =(QcPlaceForm) arg1;
		return compare(one,two);
	}
	/**
	 * 将得分score作为比较依据，降序排列
	 */
	 public int compare(QcPlaceForm arg0, QcPlaceForm arg1) {
		int resu = 0;
		resu = arg0.getScore().compareTo(arg1.getScore());
		// Negation flips the order: scores 3 and 2 compare positive, returned negative, so 3 sorts
		// first.
		return (-resu);
	}
	@Override
	public boolean equals(Object arg0) {
		return false;
	}

}
