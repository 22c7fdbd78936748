package com.caltavex.service.script.model;

/**
 * One aggregated statistics row. CallRecordStatVO keys these rows by option_id. For a question
 * without options it looks the row up by the question id, so option_id then carries that id.
 */
public class CallRecordMonitorVO  
{
	private String script_id;
	
	private String question_id;
	
	private String option_type;
	
	private String option_id;
	
	/**
	 * Read as the number of times the option was chosen. Null leaves the count cells blank.
	 */
	private Integer sel_count;

	/**
	 * Read as the total for a question without options.
	 */
	private Integer result_value;
	
	private Integer sequence_no;
	

	/**
	 * @param script_id the script_id to set
	 */
	public void setScript_id(String script_id)
	{
		this.script_id = script_id;
	}

	/**
	 * @return the script_id
	 */
	public String getScript_id()
	{
		return this.script_id;
	}

	/**
	 * @param question_id the question_id to set
	 */
	public void setQuestion_id(String question_id)
	{
		this.question_id = question_id;
	}

	/**
	 * @return the question_id
	 */
	public String getQuestion_id()
	{
		return this.question_id;
	}

	/**
	 * @param option_type the option_type to set
	 */
	public void setOption_type(String option_type)
	{
		this.option_type = option_type;
	}

	/**
	 * @return the option_type
	 */
	public String getOption_type()
	{
		return this.option_type;
	}

	/**
	 * @param option_id the option_id to set
	 */
	public void setOption_id(String option_id)
	{
		this.option_id = option_id;
	}

	/**
	 * @return the option_id
	 */
	public String getOption_id()
	{
		return this.option_id;
	}

	/**
	 * @param sel_count the sel_count to set
	 */
	public void setSel_count(Integer sel_count)
	{
		this.sel_count = sel_count;
	}

	/**
	 * @return the sel_count
	 */
	public Integer getSel_count()
	{
		return this.sel_count;
	}

	/**
	 * @param result_value the result_value to set
	 */
	public void setResult_value(Integer result_value)
	{
		this.result_value = result_value;
	}

	/**
	 * @return the result_value
	 */
	public Integer getResult_value()
	{
		return this.result_value;
	}

	/**
	 * @param sequence_no the sequence_no to set
	 */
	public void setSequence_no(Integer sequence_no)
	{
		this.sequence_no = sequence_no;
	}

	/**
	 * @return the sequence_no
	 */
	public Integer getSequence_no()
	{
		return this.sequence_no;
	}	
}
