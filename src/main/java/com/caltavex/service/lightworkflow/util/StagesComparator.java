package com.caltavex.service.lightworkflow.util;

import com.caltavex.service.lightworkflow.model.Stage;

import java.util.Comparator;
import java.util.Map;

/**
 * <p>
 * Description: Comparator class for sorting map entries of stages by their
 * index from small to large numbers. <br>
 * </p>
 */
public class StagesComparator implements Comparator{
	/**
	 * Return 1 means to list element must be exchanged position,otherwise
	 * reverse. If the number is even,do notthing.
	 */
	public int compare(Object o1, Object o2) {
		int value = 0;
		Object value1 = ((Map.Entry) o1).getValue();
		Object value2 = ((Map.Entry) o2).getValue();
		String index1 = ((Stage)value1).getIndex();
		String index2 = ((Stage)value2).getIndex();
		int i1 = 0;
		try{
		  // A null or non-numeric index sorts after all numeric ones.
		  i1 = Integer.valueOf(index1);
		}catch(Exception e){
			i1 = Integer.MAX_VALUE;
		}
		int i2 = 0;
		try{
		  i2 = Integer.valueOf(index2);
		}catch(Exception e){
 			i2 = Integer.MAX_VALUE;
		}
		// 1, 0 or -1 is returned; i1 < i2 gives -1.
		if(i1>i2){
			value = 1;
		}else if(i1<i2){
			value = -1;
		}
		return value;
	}
}
