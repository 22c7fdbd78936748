/*
 * Wraps another comparator and negates each of its results, so sorting with it gives the wrapped
 * order reversed.
 */
package com.caltavex.service.message.util;

import java.util.Comparator;

/**
 * 
 * 反序comparator。
 */
public class ReverseComparator implements Comparator {
	//属性	
	protected Comparator comparator;
	
	//构造
	public ReverseComparator(Comparator comparator) {
	    this.comparator = comparator;  
	}
	
	/* 比较两个对象
	 *  
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object o1, Object o2) {
		//反序比较
	    int returnValue = comparator.compare(o1, o2);
	    
	    // A wrapped result of 5 becomes -5, and 0 stays 0, so ties remain ties.
	    return -returnValue;
	}	
}
