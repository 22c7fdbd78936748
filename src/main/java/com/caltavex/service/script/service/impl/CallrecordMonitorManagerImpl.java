/*
 * Computes per-option answer statistics for one script's questionnaire by building SQL strings and
 * running them through IJdbcDAO. getRecordStat loads the script through ScriptManager and reads
 * the record count and the earliest and latest begin_time from tbl_script_callrecord. It then gets
 * one row per option from monitorChoice and packs the results into a CallRecordStatVO. getQuery
 * nests three generated queries: the script's options, the choice counts and the blank-question
 * sums. All of them take the same optional filters: domain type, domain value, creator and a
 * begin_time range. jdbcDao and scriptManager must be injected through the setters before any
 * query method is called.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.CallRecordMonitorVO;
import com.caltavex.service.script.model.CallRecordStatVO;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionOption;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.service.CallrecordMonitorManager;
import com.caltavex.service.script.service.ScriptManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallrecordMonitorManagerImpl implements CallrecordMonitorManager {

	/**
	 * Runs the generated SQL; also supplies the JdbcTemplate used for the single-value and
	 * single-row queries.
	 */
	private IJdbcDAO jdbcDao;

	/**
	 * Supplies the Script with its questions and options, which getRecordStat and
	 * getSelectOptionQuery need.
	 */
	private ScriptManager scriptManager;

	/**
	 * 获取问卷的统计结果
	 */
	public CallRecordStatVO getRecordStat(String scriptId,String domainType, String domainValue, String userId, String startTime, String endTime) {
		// A null script stops the statistics with a ScriptException before any SQL is run.
		Script script = this.scriptManager.getScriptLazy(scriptId);
		if (script == null)
			throw new ScriptException("无效脚本，不能完成统计。");

		// Both calls apply the same filters; the sum_count from getRecordMap replaces the first
		// count when present, so getRecordCount's value is used only when the map or its count is
		// missing.
		Integer reCount = getRecordCount(scriptId, domainType, domainValue, userId, startTime, endTime);
		Map recordMap = getRecordMap(scriptId, domainType, domainValue, userId, startTime, endTime);
		String minTime = null;
		String maxTime = null;
		if (recordMap != null) {
			// The driver returns the count as some Number (BigDecimal on Oracle, Long on H2).
			Number sumCount = (Number) recordMap.get("sum_count");
			if (sumCount != null) {
			    reCount = new Integer(sumCount.intValue());
			}
			minTime = (String) recordMap.get("start_time");
			maxTime = (String) recordMap.get("end_time");
		}
		// Keeps the count non-null for the value object, so an empty result still reports 0.
		if (reCount == null) {
			reCount = new Integer(0);
		}
		List statResult = monitorChoice(scriptId, domainType, domainValue, userId, startTime, endTime);
		CallRecordStatVO resultVO = new CallRecordStatVO(script, reCount, statResult, domainType);
		// The value object holds lists, so a single domain value or user is wrapped in a
		// one-element list; a null leaves the field unset.
		if (domainValue != null) {
			List domainValues = new ArrayList();
			domainValues.add(domainValue);
			resultVO.setDomainValue(domainValues);
		}
		if (userId != null) {
			List users = new ArrayList();
			users.add(userId);
			resultVO.setUserId(users);
		}
		if (minTime != null)
			resultVO.setStartTime(minTime);
		if (maxTime != null)
			resultVO.setEndTime(maxTime);
		return resultVO;
	}

	/**
	 * <B>获取所有问卷的统计结果</B>
	 * 
	 * @return <B>return 统计的结果 List</B>
	 */
	public List monitorChoice(String scriptId, String domainType, String domainValue, String userId, String startTime, String endTime) {

		// Rejects a null, empty or literal "null" script id, because the id is written into every
		// generated query.
		if (scriptId == null || scriptId.length() <= 0 || "null".equals(scriptId)) {
			throw new ScriptException("无效的脚本编号,无法完成访问统计。");
		}
		String sql = getQuery(scriptId, domainType, domainValue, userId, startTime, endTime);
		// Returns one CallRecordMonitorVO per option row that getQuery produces, in sequence_no
		// order; no bind parameters are passed because the values are already in the SQL text.
		List rs = jdbcDao.query(sql, CallRecordMonitorVO.class, null);
		return rs;
	}

	/**
	 * 分页查询某个问卷统计结果
	 */
	public VOResult monitorChoice(String domainType, String domainValue, String scriptId, String userId, String startTime, String endTime, int beginPage,
			int pageSize) {

		// Takes domainType and domainValue before scriptId, unlike the unpaged overload, so
		// callers must keep the argument order in mind.
		if (scriptId == null || scriptId.length() <= 0 || "null".equals(scriptId)) {
			throw new ScriptException("无效的脚本编号,无法完成访问统计。");
		}
		String sql = getQuery(scriptId, domainType, domainValue, userId, startTime, endTime);
		// Pages the same rows as the unpaged overload, starting at beginPage and returning
		// pageSize rows.
		VOResult rs = jdbcDao.query(sql, CallRecordMonitorVO.class, null, beginPage, pageSize);
		return rs;
	}

	/**
	 * 转义字符串字面量中的单引号
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 获取查询
	 */
	private String getQuery(String scriptId, String domainType, String domainValue, String userId, String startTime, String endTime) {
		// Starts from every option of the script (derived table v), so options nobody chose still
		// appear; their counts come from correlated scalar subqueries that nvl turns to 0 when no
		// row matches.
		StringBuffer sql = new StringBuffer();
		sql.append("select script_id script_id,question_id question_id,question_type option_type,sequence_no sequence_no,option_id option_id, ");
		// sel_count is looked up in the grouped choice statistics by script_id and option_id; the
		// grouping leaves at most one row per option.
		sql.append("nvl((select sel_count from ( ").append(getStatQuery(scriptId, domainType, domainValue, userId, startTime, endTime));
		sql.append(") vCount where vCount.script_id= v.script_id and vCount.option_id=v.option_id ),0) sel_count,");
		// result_value adds the blank-question sums to the choice sums; a blank question uses its
		// question id as option_id, so it matches the row getAllOptionQuery made for it.
		sql.append("nvl((select result_value from ( ").append(getStatQuery(scriptId, domainType, domainValue, userId, startTime, endTime))
		   .append(" union ").append(getBlankStatQuery(scriptId, domainType, domainValue, userId, startTime, endTime));
		sql.append(") vCount where vCount.script_id= v.script_id and vCount.option_id=v.option_id ),0) result_value");

		sql.append(" from (").append(getAllOptionQuery(scriptId)).append(") v");
		sql.append(" order by sequence_no");

		return sql.toString();
	}

	/**
	 * 查找所有选项
	 */
	private String getAllOptionQuery(String scriptId) {
		StringBuffer sql = new StringBuffer();
		// Lists one row per option of each question, plus one row per blank-type question with
		// question_id standing in as option_id, so blank questions get a row in the statistics.
		sql.append("select script_id,question_id,question_type,sequence_no,option_id from (");
		sql.append("select q.script_id script_id");
		sql.append(", op.question_id question_id");
		sql.append(", q.question_type question_type");
		sql.append(", q.sequence_no sequence_no");
		sql.append(", op.option_id option_id");
		sql.append(" from tbl_script_question_option op,tbl_script_question q ");
		sql.append(" where op.question_id = q.question_id");

		sql.append(" union ");

		sql.append("select q.script_id script_id");
		sql.append(", q.question_id question_id");
		sql.append(", q.question_type question_type");
		sql.append(", q.sequence_no sequence_no");
		sql.append(", q.question_id option_id");
		sql.append(" from tbl_script_question q");
		sql.append(" where q.question_type='blank'");

		// The script filter is applied to the combined list, so both halves are limited to this
		// script.
		sql.append(") vOption where vOption.script_id='").append(escapeSql(scriptId)).append("'");

		return sql.toString();
	}

	/**
	 * 问卷统计结果。
	 */
	private String getStatQuery(String scriptId, String domainType, String domainValue, String userId, String startTime, String endTime) {
		StringBuffer sql = new StringBuffer();
		// For each option, count(option_id) gives how many valid answers chose it and
		// sum(answer_value) totals their values, over the answers that pass the filters.
		sql.append("select script_id,option_id,count(option_id) sel_count,sum(answer_value) result_value from (");
		String optionQuery = getSelectOptionQuery(scriptId);
		if (optionQuery == null || optionQuery.length() == 0) {
			// No options, so the derived table is an empty select with the same columns.
			optionQuery = "select cr.script_id script_id,cr.domain_type domain_type,cr.domain_value domain_value,cr.begin_time begin_time"
					+ ",cr.creator user_id,cr.script_id option_id,t.answer_value answer_value"
					+ " from tbl_script_answer t, tbl_script_callrecord cr where 1=0";
		}
		sql.append(optionQuery).append(") vAnswer");

		sql.append(" where vAnswer.script_id='").append(escapeSql(scriptId)).append("'");

		// Each filter is skipped when its value is null, empty or the literal text "null"; for
		// example domainType "null" adds no domain condition.
		if (domainType != null && domainType.length() > 0 && !"null".equals(domainType)) {
			sql.append(" and vAnswer.domain_type='").append(escapeSql(domainType)).append("'");
		}
		if (domainValue != null && domainValue.length() > 0 && !"null".equals(domainValue)) {
			sql.append(" and vAnswer.domain_value='").append(escapeSql(domainValue)).append("'");
		}
		if (userId != null && userId.length() > 0 && !"null".equals(userId)) {
			sql.append(" and vAnswer.user_id='").append(escapeSql(userId)).append("'");
		}
		if (startTime != null && startTime.length() > 0 && !"null".equals(startTime)) {
			sql.append(" and vAnswer.begin_time>='").append(escapeSql(startTime)).append("'");
		}
		if (endTime != null && endTime.length() > 0 && !"null".equals(endTime)) {
			sql.append(" and vAnswer.begin_time<='").append(escapeSql(endTime)).append("'");
		}

		// Grouping by script and option gives the one row per option that the correlated lookups
		// in getQuery need.
		sql.append(" group by vAnswer.script_id,option_id");
		return sql.toString();
	}

	/**
	 * 问卷填空题的统计结果。
	 */
	private String getBlankStatQuery(String scriptId, String domainType, String domainValue, String userId, String startTime, String endTime) {
		StringBuffer sql = new StringBuffer();
		// sel_count is fixed at 0, because blank questions are totalled by answer_value and not
		// counted as choices.
		sql.append("select cr.script_id script_id,a.question_id option_id,0 sel_count,sum(a.answer_value) result_value ");
		sql.append(" from tbl_script_answer a, tbl_script_callrecord cr,tbl_script_question q");
		sql.append(" where a.question_id = q.question_id and a.callrecord_id = cr.callrecord_id");
		sql.append(" and q.question_type='").append("blank").append("'");
		// Only answers with is_valid '1' are summed, as in the choice statistics.
		sql.append(" and a.is_valid = '1'");

		if (domainType != null && domainType.length() > 0 && !"null".equals(domainType)) {
			sql.append(" and cr.domain_type='").append(escapeSql(domainType)).append("'");
		}
		if (domainValue != null && domainValue.length() > 0 && !"null".equals(domainValue)) {
			sql.append(" and cr.domain_value='").append(escapeSql(domainValue)).append("'");
		}
		if (userId != null && userId.length() > 0 && !"null".equals(userId)) {
			sql.append(" and cr.creator='").append(escapeSql(userId)).append("'");
		}
		if (startTime != null && startTime.length() > 0 && !"null".equals(startTime)) {
			sql.append(" and cr.begin_time>='").append(escapeSql(startTime)).append("'");
		}
		if (endTime != null && endTime.length() > 0 && !"null".equals(endTime)) {
			sql.append(" and cr.begin_time<='").append(escapeSql(endTime)).append("'");
		}

		sql.append(" group by cr.script_id,a.question_id");
		return sql.toString();
	}

	/**
	 * 问卷选项选择情况。
	 */
	private String getSelectOptionQuery(String scriptId) {
		// Reads the script again to learn its current questions and options; the SQL has one
		// branch per option.
		Script script = this.scriptManager.getScriptLazy(scriptId);
		if (script == null)
			return null;

		List questions = script.getQuestions();

		if (questions != null && questions.size() > 0) {
			StringBuffer sql = new StringBuffer();

			for (int i = 0; i < questions.size(); i++) {
				Question question = (Question) questions.get(i);
				// Questions without options, such as blank ones, add no branch; they are handled
				// by getBlankStatQuery.
				if (question != null && question.getQuestionOptions() != null && question.getQuestionOptions().size() > 0) {
					List options = question.getQuestionOptions();

					// Builds one select per option, joined by union. An answer to the question counts
					// for an option when one of its answer_option columns holds the option id, or
					// when the id is one of the ";"-separated ids of its answer_content.
					for (int j = 0; j < options.size(); j++) {
						QuestionOption option = (QuestionOption) options.get(j);

						if (sql != null && sql.length() > 0) {
							// union all, so rows equal in all seven selected columns are each
							// kept.
							sql.append(" union all ");
						}
						sql.append("select cr.script_id script_id");
						sql.append(",cr.domain_type domain_type");
						sql.append(",cr.domain_value domain_value");
						sql.append(",cr.begin_time begin_time");
						sql.append(",cr.creator user_id");
						sql.append(",'").append(option.getOptionId()).append("' option_id");
						sql.append(",t.answer_value answer_value");
						sql.append(" from tbl_script_answer t, tbl_script_callrecord cr");
						sql.append(" where t.question_id = '").append(question.getQuestionId()).append("'");
						// Matches when any of the ten answer_option columns holds the option id.
						sql.append(" and ('").append(option.getOptionId()).append("' in (t.answer_option0,t.answer_option1,t.answer_option2,t.answer_option3,t.answer_option4");
						sql.append(",t.answer_option5,t.answer_option6,t.answer_option7,t.answer_option8,t.answer_option9)");
						// Wrapping answer_content in ';' lets an id match at the start or end too:
						// content A1;B2 becomes ;A1;B2; and matches like '%;B2;%'.
						sql.append(" or ';' || t.answer_content || ';' like '%;").append(option.getOptionId()).append(";%')");
						sql.append(" and t.callrecord_id = cr.callrecord_id");
						sql.append(" and t.is_valid = '1'");
					}
				}
			}
			// Returns an empty string when the questions exist but none has options.
			return sql.toString();
		}
		return null;
	}
	
	/**
	 * 问卷实际结果选择情况。
	 */
	private String getSelOptionQuery() {
		StringBuffer sql = new StringBuffer();
		sql.append("select cr.script_id script_id");
		sql.append(",cr.domain_type domain_type");
		sql.append(",cr.domain_value domain_value");
		sql.append(",cr.begin_time begin_time");
		sql.append(",cr.creator user_id");
		sql.append(",t.answer_option0 option_id");
		sql.append(",t.answer_value answer_value");
		sql.append(" from tbl_script_answer t, tbl_script_callrecord cr");
		sql.append(" where t.answer_option0 is not null");
		sql.append(" and t.callrecord_id = cr.callrecord_id");
		sql.append(" and t.is_valid = '1'");
		
		sql.append(" union ");
		sql.append("select cr.script_id script_id");
		sql.append(",cr.domain_type domain_type");
		sql.append(",cr.domain_value domain_value");
		sql.append(",cr.begin_time begin_time");
		sql.append(",cr.creator user_id");
		sql.append(",t.answer_option1 option_id");
		sql.append(",t.answer_value answer_value");
		sql.append(" from tbl_script_answer t, tbl_script_callrecord cr");
		sql.append(" where t.answer_option1 is not null");
		sql.append(" and t.callrecord_id = cr.callrecord_id");
		sql.append(" and t.is_valid = '1'");
		
		sql.append(" union ");
		sql.append("select cr.script_id script_id");
		sql.append(",cr.domain_type domain_type");
		sql.append(",cr.domain_value domain_value");
		sql.append(",cr.begin_time begin_time");
		sql.append(",cr.creator user_id");
		sql.append(",t.answer_option2 option_id");
		sql.append(",t.answer_value answer_value");
		sql.append(" from tbl_script_answer t, tbl_script_callrecord cr");
		sql.append(" where t.answer_option2 is not null");
		sql.append(" and t.callrecord_id = cr.callrecord_id");
		sql.append(" and t.is_valid = '1'");
		
		sql.append(" union ");
		sql.append("select cr.script_id script_id");
		sql.append(",cr.domain_type domain_type");
		sql.append(",cr.domain_value domain_value");
		sql.append(",cr.begin_time begin_time");
		sql.append(",cr.creator user_id");
		sql.append(",t.answer_option3 option_id");
		sql.append(",t.answer_value answer_value");
		sql.append(" from tbl_script_answer t, tbl_script_callrecord cr");
		sql.append(" where t.answer_option3 is not null");
		sql.append(" and t.callrecord_id = cr.callrecord_id");
		sql.append(" and t.is_valid = '1'");
		
		sql.append(" union ");
		sql.append("select cr.script_id script_id");
		sql.append(",cr.domain_type domain_type");
		sql.append(",cr.domain_value domain_value");
		sql.append(",cr.begin_time begin_time");
		sql.append(",cr.creator user_id");
		sql.append(",t.answer_option4 option_id");
		sql.append(",t.answer_value answer_value");
		sql.append(" from tbl_script_answer t, tbl_script_callrecord cr");
		sql.append(" where t.answer_option4 is not null");
		sql.append(" and t.callrecord_id = cr.callrecord_id");
		sql.append(" and t.is_valid = '1'");
		
		sql.append(" union ");
		sql.append("select cr.script_id script_id");
		sql.append(",cr.domain_type domain_type");
		sql.append(",cr.domain_value domain_value");
		sql.append(",cr.begin_time begin_time");
		sql.append(",cr.creator user_id");
		sql.append(",t.answer_option5 option_id");
		sql.append(",t.answer_value answer_value");
		sql.append(" from tbl_script_answer t, tbl_script_callrecord cr");
		sql.append(" where t.answer_option5 is not null");
		sql.append(" and t.callrecord_id = cr.callrecord_id");
		sql.append(" and t.is_valid = '1'");
		
		sql.append(" union ");
		sql.append("select cr.script_id script_id");
		sql.append(",cr.domain_type domain_type");
		sql.append(",cr.domain_value domain_value");
		sql.append(",cr.begin_time begin_time");
		sql.append(",cr.creator user_id");
		sql.append(",t.answer_option6 option_id");
		sql.append(",t.answer_value answer_value");
		sql.append(" from tbl_script_answer t, tbl_script_callrecord cr");
		sql.append(" where t.answer_option6 is not null");
		sql.append(" and t.callrecord_id = cr.callrecord_id");
		sql.append(" and t.is_valid = '1'");
		
		sql.append(" union ");
		sql.append("select cr.script_id script_id");
		sql.append(",cr.domain_type domain_type");
		sql.append(",cr.domain_value domain_value");
		sql.append(",cr.begin_time begin_time");
		sql.append(",cr.creator user_id");
		sql.append(",t.answer_option7 option_id");
		sql.append(",t.answer_value answer_value");
		sql.append(" from tbl_script_answer t, tbl_script_callrecord cr");
		sql.append(" where t.answer_option7 is not null");
		sql.append(" and t.callrecord_id = cr.callrecord_id");
		sql.append(" and t.is_valid = '1'");
		
		sql.append(" union ");
		sql.append("select cr.script_id script_id");
		sql.append(",cr.domain_type domain_type");
		sql.append(",cr.domain_value domain_value");
		sql.append(",cr.begin_time begin_time");
		sql.append(",cr.creator user_id");
		sql.append(",t.answer_option8 option_id");
		sql.append(",t.answer_value answer_value");
		sql.append(" from tbl_script_answer t, tbl_script_callrecord cr");
		sql.append(" where t.answer_option8 is not null");
		sql.append(" and t.callrecord_id = cr.callrecord_id");
		sql.append(" and t.is_valid = '1'");
		
		sql.append(" union ");
		sql.append("select cr.script_id script_id");
		sql.append(",cr.domain_type domain_type");
		sql.append(",cr.domain_value domain_value");
		sql.append(",cr.begin_time begin_time");
		sql.append(",cr.creator user_id");
		sql.append(",t.answer_option9 option_id");
		sql.append(",t.answer_value answer_value");
		sql.append(" from tbl_script_answer t, tbl_script_callrecord cr");
		sql.append(" where t.answer_option9 is not null");
		sql.append(" and t.callrecord_id = cr.callrecord_id");
		sql.append(" and t.is_valid = '1'");
		
		return sql.toString();
	}

	/**
	 * Keys each row by its option id so callers can look up an option's statistics; a null or
	 * empty list gives an empty map.
	 */
	public Map convertMap(List choiceResult) {
		Map choiceResultMap = new HashMap();
		if (choiceResult != null && choiceResult.size() > 0) {
			for (int i = 0; i < choiceResult.size(); i++) {
				CallRecordMonitorVO vo = (CallRecordMonitorVO) choiceResult.get(i);
				// A second row with the same option id replaces the first.
				choiceResultMap.put(vo.getOption_id(), vo);
			}
			return choiceResultMap;
		}
		return choiceResultMap;
	}

	/**
	 * 获取采集记录数
	 */
	public Integer getRecordCount(String scriptId, String domainType, String domainValue, String userId, String startTime, String endTime) {
		StringBuffer sql = new StringBuffer();
		// Counts the call records of the script, with the same optional filters as the statistics
		// queries, applied to creator and begin_time.
		sql.append("select count(callrecord_id) sum_count from tbl_script_callrecord t");
		sql.append(" where t.script_id='").append(escapeSql(scriptId)).append("'");

		if (domainType != null && domainType.length() > 0 && !"null".equals(domainType)) {
			sql.append(" and t.domain_type='").append(escapeSql(domainType)).append("'");
		}
		if (domainValue != null && domainValue.length() > 0 && !"null".equals(domainValue)) {
			sql.append(" and t.domain_value='").append(escapeSql(domainValue)).append("'");
		}
		if (userId != null && userId.length() > 0 && !"null".equals(userId)) {
			sql.append(" and t.creator='").append(escapeSql(userId)).append("'");
		}
		if (startTime != null && startTime.length() > 0 && !"null".equals(startTime)) {
			sql.append(" and t.begin_time>='").append(escapeSql(startTime)).append("'");
		}
		if (endTime != null && endTime.length() > 0 && !"null".equals(endTime)) {
			sql.append(" and t.begin_time<='").append(escapeSql(endTime)).append("'");
		}

		// An aggregate count always returns exactly one row, so the single-int query has a value
		// even when nothing matches (0).
		int count = this.jdbcDao.getJdbcTemplate().queryForInt(sql.toString());

		return new Integer(count);
	}

	/**
	 * 获取采集记录的起止时间和记录数
	 */
	public Map getRecordMap(String scriptId, String domainType, String domainValue, String userId, String startTime, String endTime) {
		StringBuffer sql = new StringBuffer();
		// Returns start_time, end_time and sum_count as one row; with no matching records the
		// count is 0 and the min and max times are null.
		sql.append("select min(t.begin_time) start_time,max(t.begin_time) end_time,count(callrecord_id) sum_count from tbl_script_callrecord t");
		sql.append(" where t.script_id='").append(escapeSql(scriptId)).append("'");

		if (domainType != null && domainType.length() > 0 && !"null".equals(domainType)) {
			sql.append(" and t.domain_type='").append(escapeSql(domainType)).append("'");
		}
		if (domainValue != null && domainValue.length() > 0 && !"null".equals(domainValue)) {
			sql.append(" and t.domain_value='").append(escapeSql(domainValue)).append("'");
		}
		if (userId != null && userId.length() > 0 && !"null".equals(userId)) {
			sql.append(" and t.creator='").append(escapeSql(userId)).append("'");
		}
		if (startTime != null && startTime.length() > 0 && !"null".equals(startTime)) {
			sql.append(" and t.begin_time>='").append(escapeSql(startTime)).append("'");
		}
		if (endTime != null && endTime.length() > 0 && !"null".equals(endTime)) {
			sql.append(" and t.begin_time<='").append(escapeSql(endTime)).append("'");
		}

		String tmpSql = sql.toString();

		// queryForMap needs exactly one row, which this aggregate query always returns; the map
		// keys are the column aliases read back by getRecordStat.
		Map result = this.jdbcDao.getJdbcTemplate().queryForMap(tmpSql);

		return result;
	}

	public IJdbcDAO getJdbcDao() {
		return jdbcDao;
	}

	public void setJdbcDao(IJdbcDAO jdbcDao) {
		this.jdbcDao = jdbcDao;
	}

	public ScriptManager getScriptManager() {
		return scriptManager;
	}

	public void setScriptManager(ScriptManager scriptManager) {
		this.scriptManager = scriptManager;
	}

}
