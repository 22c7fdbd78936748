/*
 * Holds a script, a record count and a list of per-option statistics rows, and renders them as
 * HTML table rows. getStatHTML walks the script's top-level questions and their child questions,
 * numbers them and hands each to getQuestionStatHTML. That method looks up the statistics for each
 * option in the map built by getStatResultMap, which is keyed by option id. getAvgValue divides
 * each total by recordCount. getStatHTML sets a null recordCount to 0 before any row is built, and
 * getQuestionStatHTML relies on that because it calls recordCount.intValue() directly.
 */
package com.caltavex.service.script.model;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * <p>
 * FileName: CallRecordStatVO.java
 * <p>
 * Description: 电呼记录统计。
 * 
 * <p>
 * 
 */
public class CallRecordStatVO
{

	/**
	 * 脚本
	 */
	private Script script;

	/**
	 * 评估总人数
	 */
	private Integer recordCount;

	/**
	 * Every element is cast to CallRecordMonitorVO by getStatResultMap, so any other element type
	 * causes a ClassCastException while rendering.
	 */
	private List statResult;

	/**
	 * This field and the four after it are only stored and returned; nothing in the HTML rendering
	 * reads them.
	 */
	private String domainType;

	private List domainValue;

	private List userId;

	private String startTime;

	private String endTime;

	/**
	 * 默认构造函数。
	 */
	public CallRecordStatVO()
	{
		// Leaves every field null; getStatHTML then returns an empty string because script is
		// null.
		super();
	}

	/**
	 * 构造方法。
	 */
	public CallRecordStatVO(Script script, Integer recordCount, List statResult, String domainType)
	{
		super();
		this.script = script;
		this.recordCount = recordCount;
		this.statResult = statResult;
		this.domainType = domainType;
	}

	/**
	 * @param domainType
	 *            the domainType to set
	 */
	public void setDomainType(String domainType)
	{
		this.domainType = domainType;
	}

	/**
	 * @return the domainType
	 */
	public String getDomainType()
	{
		return this.domainType;
	}

	/**
	 * @param domainValue
	 *            the domainValue to set
	 */
	public void setDomainValue(List domainValue)
	{
		this.domainValue = domainValue;
	}

	/**
	 * @return the domainValue
	 */
	public List getDomainValue()
	{
		return this.domainValue;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(List userId)
	{
		this.userId = userId;
	}

	/**
	 * @return the userId
	 */
	public List getUserId()
	{
		return this.userId;
	}

	/**
	 * @param startTime
	 *            the startTime to set
	 */
	public void setStartTime(String startTime)
	{
		this.startTime = startTime;
	}

	/**
	 * @return the startTime
	 */
	public String getStartTime()
	{
		return this.startTime;
	}

	/**
	 * @param endTime
	 *            the endTime to set
	 */
	public void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}

	/**
	 * @return the endTime
	 */
	public String getEndTime()
	{
		return this.endTime;
	}

	/**
	 * @param script
	 *            the script to set
	 */
	public void setScript(Script script)
	{
		this.script = script;
	}

	/**
	 * @return the script
	 */
	public Script getScript()
	{
		return this.script;
	}

	/**
	 * @param recordCount
	 *            the recordCount to set
	 */
	public void setRecordCount(Integer recordCount)
	{
		this.recordCount = recordCount;
	}

	/**
	 * @return the recordCount
	 */
	public Integer getRecordCount()
	{
		return this.recordCount;
	}

	/**
	 * @param statResult
	 *            the statResult to set
	 */
	public void setStatResult(List statResult)
	{
		this.statResult = statResult;
	}

	/**
	 * @return the statResult
	 */
	public List getStatResult()
	{
		return this.statResult;
	}

	/**
	 * @return the statResultMap
	 */
	public Map getStatResultMap()
	{
		// Each row is keyed by its option id, so a later row with the same id replaces an earlier
		// one; a null or empty list gives an empty map.
		Map resultMap = new HashMap();
		if (this.statResult != null && this.statResult.size() > 0)
		{
			for (int i = 0; i < this.statResult.size(); i++)
			{
				CallRecordMonitorVO vo = (CallRecordMonitorVO) this.statResult.get(i);
				resultMap.put(vo.getOption_id(), vo);
			}

		}
		return resultMap;
	}

	/**
	 * 获取统计HTML。
	 * 
	 * @return 统计HTML
	 */
	public String getStatHTML()
	{
		StringBuffer statHTML = new StringBuffer();
		// The 0 is written back into the field, so getRecordCount returns 0 rather than null after
		// rendering.
		if (this.recordCount == null)
		{
			this.recordCount = new Integer(0);
		}
		if (this.script != null)
		{
			List questions = this.script.getQuestions();
			if (questions != null && questions.size() > 0)
			{
				int no = 0;
				int row = 0;
				for (int i = 0; i < questions.size(); i++)
				{
					Question question = (Question) questions.get(i);
					if (question != null)
					{
						String questionPid = question.getParentQuestionId();
						// Only questions whose parent id is null or "0" are numbered here; child
						// questions are rendered only through their parent's child list.
						if (questionPid == null || "0".equals(questionPid))
						{
							no++;
							// row counts every rendered row, children included, and picks the odd
							// or even class, while no counts only top-level questions.
							row++;
							statHTML.append(this.getQuestionStatHTML(question, Integer.toString(no), row));
							List childQuestions = question.getChildQuestions();
							if (childQuestions != null && childQuestions.size() > 0)
							{
								for (int k = 0; k < childQuestions.size(); k++)
								{
									row++;
									// For example, the third child of the second top-level
									// question gets the number "2.3".
									String cno = new StringBuilder(String.valueOf(no)).append(".").append(
										Integer.toString(k + 1)).toString();
									Question childQuestion = (Question) childQuestions.get(k);
									statHTML.append(this.getQuestionStatHTML(childQuestion, cno, row));
								}
							}
						}
					}
				}
			}
		}
		return statHTML.toString();
	}

	private String getQuestionStatHTML(Question question, String no, int row)
	{
		// The map is rebuilt on every call, once per rendered question.
		Map resultMap = this.getStatResultMap();
		StringBuffer optionStatHTML = new StringBuffer();
		String questionContent = StringEscapeUtils.escapeHtml(question.getQuestionContent());
		List questionOptions = question.getQuestionOptions();
		String tdClass = "liebiao_odd";
		// Rows alternate classes: row 1 gets liebiao_odd, row 2 gets liebiao_even.
		if (row % 2 == 0)
		{
			tdClass = "liebiao_even";
		}
		if (questionOptions != null && questionOptions.size() > 0)
		{
			StringBuffer tmpHTML = new StringBuffer();
			int resultValue = 0;
			for (int j = 0; j < questionOptions.size(); j++)
			{
				QuestionOption questionOption = (QuestionOption) questionOptions.get(j);
				String optionStr = StringEscapeUtils.escapeHtml(new StringBuilder(String.valueOf(questionOption.getOptionValue()))
					.append(":").append(questionOption.getOptionDesc()).toString());
				String optionId = questionOption.getOptionId();
				Integer markValue = questionOption.getMarkValue();
				CallRecordMonitorVO vo = (CallRecordMonitorVO) resultMap.get(optionId);
				Integer selCount = null;
				if (vo != null && vo.getSel_count() != null)
				{
					selCount = vo.getSel_count();
				}
				Integer marginCount = null;
				// Remainder = recordCount - selCount, shown only when selCount does not exceed
				// recordCount; with 10 records and 3 selections it is 7, and with 12 selections
				// the cell is blank.
				if (selCount != null && this.recordCount.intValue() >= selCount.intValue())
				{
					marginCount = new Integer(this.recordCount.intValue() - selCount.intValue());
				}
				// Only options with a positive selection count and a positive mark add to the
				// total. For example, mark 5 selected 3 times plus mark 2 selected 4 times gives
				// 15 + 8 = 23.
				if (selCount != null && selCount.intValue() > 0)
				{
					if (markValue != null && markValue.intValue() > 0)
					{
						resultValue += markValue.intValue() * selCount.intValue();
					}
				}
				// Each option row holds two blank cells, the option text, its selection count, the
				// remainder, and two more blank cells.
				tmpHTML.append("<tr align=\"center\" >\n");
				tmpHTML.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">&nbsp;</td>\n")
					.toString());
				tmpHTML.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">&nbsp;</td>\n")
					.toString());
				tmpHTML.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">").toString())
					.append(optionStr != null ? optionStr : "&nbsp;").append("</td>\n");
				tmpHTML.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">").toString())
					.append(selCount != null ? selCount.toString() : "&nbsp").append("</td>\n");
				tmpHTML.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">").toString())
					.append(marginCount != null ? marginCount.toString() : "&nbsp").append("</td>\n");
				tmpHTML.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">&nbsp;</td>\n")
					.toString());
				tmpHTML.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">&nbsp;</td>\n")
					.toString());
				tmpHTML.append("</tr>\n");
			}
			// The summary row is built after the loop because it needs the finished total, yet it
			// is appended before the option rows so it appears above them.
			BigDecimal avgValue = this.getAvgValue(new Integer(resultValue));
			optionStatHTML.append("<tr align=\"center\" >\n");
			optionStatHTML.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">").toString())
				.append(no).append("</td>\n");
			optionStatHTML.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">").toString())
				.append(questionContent != null ? questionContent : "&nbsp;").append("</td>\n");
			optionStatHTML.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">&nbsp;</td>\n")
				.toString());
			optionStatHTML.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">&nbsp;</td>\n")
				.toString());
			optionStatHTML.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">&nbsp;</td>\n")
				.toString());
			optionStatHTML.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">").toString())
				.append(Integer.toString(resultValue)).append("</td>\n");
			optionStatHTML.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">").toString())
				.append(avgValue != null ? avgValue.toString() : "&nbsp").append("</td>\n");
			optionStatHTML.append("</tr>\n");
			optionStatHTML.append(tmpHTML.toString());
		}
		else
		{
			// A question without options is looked up by its own question id in the option-keyed
			// map, and its row's result_value is used directly as the total.
			String optionId = question.getQuestionId();
			CallRecordMonitorVO vo = (CallRecordMonitorVO) resultMap.get(optionId);
			Integer resultValue = null;
			if (vo != null && vo.getResult_value() != null)
			{
				resultValue = vo.getResult_value();
			}
			BigDecimal avgValue = this.getAvgValue(resultValue);
			optionStatHTML.append("<tr align=\"center\" >\n");
			optionStatHTML.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">").toString())
				.append(no).append("</td>\n");
			optionStatHTML.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">").toString())
				.append(questionContent != null ? questionContent : "&nbsp;").append("</td>\n");
			optionStatHTML.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">&nbsp;</td>\n")
				.toString());
			optionStatHTML.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">&nbsp;</td>\n")
				.toString());
			optionStatHTML.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">&nbsp;</td>\n")
				.toString());
			optionStatHTML.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">").toString())
				.append(resultValue != null ? resultValue.toString() : "&nbsp").append("</td>\n");
			optionStatHTML.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">").toString())
				.append(avgValue != null ? avgValue.toString() : "&nbsp").append("</td>\n");
			optionStatHTML.append("</tr>\n");
		}
		return optionStatHTML.toString();
	}

	private BigDecimal getAvgValue(Integer resultValue)
	{
		// Returns null for a null total or a zero record count, which leaves the cell blank and
		// avoids dividing by zero.
		if (resultValue != null && this.recordCount != null && this.recordCount.intValue() != 0)
		{
			// Building from the decimal string keeps the values exact before dividing.
			BigDecimal bdResultValue = new BigDecimal(resultValue.toString());
			BigDecimal bdRecordCount = new BigDecimal(this.recordCount.toString());
			// Rounds to two places, half up: a total of 23 over 10 records gives 2.30, and 2 over
			// 3 gives 0.67.
			return bdResultValue.divide(bdRecordCount, 2, BigDecimal.ROUND_HALF_UP);
		}
		else
		{
			return null;
		}
	}
}
