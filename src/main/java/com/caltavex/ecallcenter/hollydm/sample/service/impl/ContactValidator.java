/*
 * Checks a sample's contact numbers against a regular expression chosen by the project's channel
 * code. It throws SampleException, with a message naming contact 1, 2 or 3, at the first enabled
 * number that does not match.
 */
package com.caltavex.ecallcenter.hollydm.sample.service.impl;

import com.caltavex.ecallcenter.hollydm.sample.exception.SampleException;
import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleValidator;
import com.caltavex.service.dictionary.DictionaryUtil;

public class ContactValidator implements SampleValidator{

	public void validate(DMSample sample) {

		String projectId = sample.getProjectId();
		// The channel code is looked up in the dmProjectChannel dictionary using the sample's
		// project id.
		String channel = DictionaryUtil.getNameOrCode("dmProjectChannel", projectId);
		String regExp = "";
		// Channel code "3" gets its own pattern and every other channel shares the second one.
		if("3".equals(channel)){
			regExp = "";
		}else{
			regExp = "";
		}
        isLegalContract(sample, regExp, channel);
	}
	
	/**
	 * The numbers are checked in the order 1, 2, 3 and checking stops at the first failure. A
	 * number is checked only when its isValid flag is "1". Under channel "3" only the first number
	 * is checked at all.
	 */
	private void isLegalContract(DMSample sample, String regExp, String channel){
        
        if("1".equals(sample.getIsValid1()) && !sample.getPhoneNum1().matches(regExp)){
            throw new SampleException("联系方式1格式非法");
        }else if("1".equals(sample.getIsValid2()) && !"3".equals(channel) && !sample.getPhoneNum2().matches(regExp)){
            throw new SampleException("联系方式2格式非法");
        }else if("1".equals(sample.getIsValid3()) && !"3".equals(channel) && !sample.getPhoneNum3().matches(regExp)){
            throw new SampleException("联系方式3格式非法");
        }
	}
}
