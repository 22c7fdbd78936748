/*
 * Builds a display-ready project summary: the full constructor turns raw codes and counts into
 * text, while the getters and setters just store and return fields. During construction, dialType
 * and channelType become dictionary names, finishRate becomes a percentage string of finished over
 * total tasks, and deadline becomes a whole-day count measured from createTime. The setters do
 * none of this conversion, so values set later are stored exactly as given.
 */
package com.caltavex.ecallcenter.hollydm.project.web.struts.form;

import com.caltavex.service.dictionary.DictionaryUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProjectVO {
	private String id;
	private String type;
	private String name;
	private int taskNum;
	private int finishedTaskNum;//完成任务
	private int stayTaskNum;//停留任务
	private int precontractTaskNum;
	private String createTime;
	private String deadline;
    private String channelType; //项目通道类型
    private String dialType; //呼叫方式
    private String finishRate; //完成率
    
    public String getFinishRate() {
        return finishRate;
    }
    public void setFinishRate(String finishRate) {
        this.finishRate = finishRate;
    }
    public String getChannelType() {
        return channelType;
    }
    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
    public String getDialType() {
        return dialType;
    }
    public void setDialType(String dialType) {
        this.dialType = dialType;
    }
	/**
	 * Leaves every String, finishRate included, null and every count at 0.
	 */
	public ProjectVO() {
		
	}
	public ProjectVO(String id, String type,String name, String createTime, String deadline, int taskNum, 
	                int finishedTaskNum, int stayTaskNum, int precontractTaskNum,
	                String dialType, String channelType,String finishRate) {
		super();
		this.id = id;
		this.type = type;
		this.name = name;
		this.createTime = createTime;
		this.deadline = deadline;
		this.taskNum = taskNum;
		this.finishedTaskNum = finishedTaskNum;
		this.stayTaskNum = stayTaskNum;
		this.precontractTaskNum = precontractTaskNum;
		this.dialType = dialType;
		this.channelType = channelType;
		
		// The stored values are the dictionary names looked up by these codes, replacing the raw
		// codes assigned just above.
		this.dialType = DictionaryUtil.getName("DM.DIALTYPE", dialType);
		this.channelType = DictionaryUtil.getName("DM.CHANNEL_TYPE", channelType);
		
		// Stays 0 when taskNum is 0, which avoids dividing by zero and yields "0.00%".
		double rate = 0;
		if (taskNum != 0) {
			rate = (double) finishedTaskNum / (double) taskNum;
		}
		// The percent pattern multiplies by 100 and keeps two decimals, so 3 finished out of 8
		// gives 0.375, shown as "37.50%".
		DecimalFormat df1 = new DecimalFormat("0.00%");
		String finishRateText =df1.format(rate);
		this.finishRate = finishRateText;
		
		// deadline is turned into the number of whole days after createTime
		if(!"".equals(deadline)){
	        // Both deadline and createTime must match this pattern; createTime is parsed only when
	        // deadline is non-empty.
	        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        try {
	            Date deadDate = formatter.parse(deadline);
	            Date createDate = formatter.parse(createTime);
	            long secondsDead = deadDate.getTime();
	            long secondsCreate = createDate.getTime();
	            // Integer division truncates toward zero: a deadline 36 hours after createTime
	            // gives 129600000 / 86400000 = 1, and one 36 hours before it gives -1.
	            int date = (int)((secondsDead - secondsCreate) / (1000 * 60 * 60 *24));
	            this.deadline = date+"";
	        } catch (ParseException e) {
	            e.printStackTrace();
	        }
		}else{
		    this.deadline = "";
		}
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getDeadline() {
		return deadline;
	}
	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
	public int getFinishedTaskNum() {
		return finishedTaskNum;
	}
	public void setFinishedTaskNum(int finishedTaskNum) {
		this.finishedTaskNum = finishedTaskNum;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getStayTaskNum() {
		return stayTaskNum;
	}
	public void setStayTaskNum(int stayTaskNum) {
		this.stayTaskNum = stayTaskNum;
	}
	public int getTaskNum() {
		return taskNum;
	}
	public void setTaskNum(int taskNum) {
		this.taskNum = taskNum;
	}
	public int getPrecontractTaskNum() {
		return precontractTaskNum;
	}
	public void setPrecontractTaskNum(int precontractTaskNum) {
		this.precontractTaskNum = precontractTaskNum;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
}
