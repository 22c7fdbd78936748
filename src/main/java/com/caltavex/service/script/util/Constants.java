/*
 * Defines the shared string and integer constants of the script module: data-dictionary category
 * keys and their allowed values, operation and forward keys, query operators, and cache region
 * names. Every member is a public static final primitive or String set from a literal, so each is
 * a compile-time constant copied into the classes that read it, and a changed value takes effect
 * there only after those classes are recompiled. Several values repeat under two names, so such
 * pairs must be changed together.
 */
package com.caltavex.service.script.util;

public class Constants {
	// 每页显示话术数量默认值
	public static final int SCRIPT_PER_PAGE_COUNT = 10;
	public static final String SCRIPT_SEQUENCE_ID = "script";

	// SCRIPT 数据字典分类 列表：
	public final static String CODE_TYPE_SCRIPT_STATUS = "SCRIPT.SCRIPT_STATUS";
	/**
	 * These three values are the same strings as SCRIPT_STATUS_DESIGN, SCRIPT_STATUS_PUBLISH and
	 * SCRIPT_STATUS_ABORT further down, where the release value sits under the PUBLISH name, so a
	 * search for RELEASE alone misses that copy.
	 */
	public final static String CODE_TYPE_SCRIPT_STATUS_DESIGN = "Design";
	public final static String CODE_TYPE_SCRIPT_STATUS_RELEASE = "Release";
	public final static String CODE_TYPE_SCRIPT_STATUS_ABORT = "Abort";
	
	/**
	 * The IS_VALID values further down are the strings "1" and "0", not booleans, so they must be
	 * handled as text.
	 */
	public final static String CODE_TYPE_IS_VALID = "SCRIPT.IS_VALID";
	public final static String CODE_TYPE_QUESTION_TYPE = "SCRIPT.QUESTION_TYPE";
	public final static String CODE_TYPE_VALIDATE_RULE_TYPE = "SCRIPT.VALIDATE_RULE_TYPE";
	
	/**
	 * Rule type values are case-sensitive as written: all lowercase except "String", so
	 * String.equals with a lowercase "string" would not match it.
	 */
	public final static String CODE_TYPE_VALIDATE_RULE_TYPE_ISREQUIRED = "isrequired";
	public final static String CODE_TYPE_VALIDATE_RULE_TYPE_VALUELEN = "length";
	public final static String CODE_TYPE_VALIDATE_RULE_TYPE_MAXVALUE = "max";
	public final static String CODE_TYPE_VALIDATE_RULE_TYPE_MINVALUE = "min";
	public final static String CODE_TYPE_VALIDATE_RULE_TYPE_VALUEDIG = "dig";
	public final static String CODE_TYPE_VALIDATE_RULE_TYPE_STRING = "String";
	
	public final static String CODE_TYPE_IS_REMARKED = "SCRIPT.IS_REMARKED";
	/**
	 * Same "1"/"0" text pair as CODE_TYPE_IS_VALID_TRUE and CODE_TYPE_IS_VALID_FALSE.
	 */
	public final static String CODE_TYPE_IS_REMARKED_TRUE = "1";
	public final static String CODE_TYPE_IS_REMARKED_FALSE = "0";

	/**
	 * These two category keys start with SCRIPTCONTROL rather than "SCRIPT.", so filtering keys by
	 * the "SCRIPT." prefix skips them.
	 */
	public final static String CODE_TYPE_SCRIPTCONTROL_LINK = "SCRIPTCONTROL.LINK";
	public final static String CODE_TYPE_SCRIPTCONTROL_OPER = "SCRIPTCONTROL.OPER";
	// SCRIPT 通用数据字典数值 列表：
	public final static String SCRIPT_STATUS_DESIGN = "Design";
	/**
	 * Same text as CODE_TYPE_SCRIPT_STATUS_RELEASE: the published state is the string "Release",
	 * not "Publish".
	 */
	public final static String SCRIPT_STATUS_PUBLISH = "Release";
	public final static String SCRIPT_STATUS_ABORT = "Abort";
	public final static String CODE_TYPE_IS_VALID_TRUE = "1";
	public final static String CODE_TYPE_IS_VALID_FALSE = "0";
	// 问题绑定的控制动作 范围
	public static final String CODE_TYPE_SCRIPT_CONTROL_ACTION = "SCRIPT.SCRIPT_CONTROL_ACTION";
	// 问题类型 范围
	public static final String CODE_TYPE_QUESTION_TYPE_SINGLECHOICE = "Single_choice";
	/**
	 * Question type values mix casing, for example "Single_choice", "blank" and "Multi_Item", so
	 * each must be reproduced exactly when compared.
	 */
	public static final String CODE_TYPE_QUESTION_TYPE_MULTICHOICE = "Multi_choice";
	public static final String CODE_TYPE_QUESTION_TYPE_BLANK = "blank";
	public static final String CODE_TYPE_QUESTION_TYPE_PROMPT = "prompt";
	public static final String CODE_TYPE_QUESTION_TYPE_MULTI_ITEM = "Multi_Item";
	/**
	 * The table variants use their own strings, "Table_s_choice" and "Table_m_choice", and do not
	 * reuse the single and multi choice values.
	 */
	public static final String CODE_TYPE_QUESTION_TYPE_TABLE_SINGLECHOICE= "Table_s_choice";
	public static final String CODE_TYPE_QUESTION_TYPE_TABLE_MULTICHOICE= "Table_m_choice";
	
	public static final String CODE_TYPE_QUESTION_TYPE_QUESTION_GROUP = "Question_Group";
	public static final String CODE_TYPE_QUESTION_TYPE_SCRIPT_SETRESULT = "Script_SetResult";
	
	/**
	 * All four forward keys share the "script." prefix and differ only in the last word.
	 */
	public static final String FORWARD_MSG = "script.msg";
	public static final String FORWARD_ERROR = "script.error";
	public static final String FORWARD_INFO = "script.info";
	public static final String FORWARD_OK = "script.ok";
	
	
	//查询视图字段查询条件操作数分类
	public static final String CODE_TYPE_QUERYVIEW_OPER_EQUAL = "=";
	public static final String CODE_TYPE_QUERYVIEW_OPER_U = ">";
	public static final String CODE_TYPE_QUERYVIEW_OPER_L = "<";
	public static final String CODE_TYPE_QUERYVIEW_OPER_U_EQUAL = ">=";
	public static final String CODE_TYPE_QUERYVIEW_OPER_L_EQUAL = "<=";
	public static final String CODE_TYPE_QUERYVIEW_OPER_INCLUDE = "like";
	public static final String CODE_TYPE_QUERYVIEW_OPER_NOT_INCLUDE = "not like";
	/**
	 * Inequality is spelled "<>" here, not "!=".
	 */
	public static final String CODE_TYPE_QUERYVIEW_OPER_NOT_EQUAL = "<>";
	public static final String CODE_TYPE_QUERYVIEW_OPER_NULL = "is null";
	public static final String CODE_TYPE_QUERYVIEW_OPER_NOT_NULL = "is not null";
	
	public static final String CALLRECORD_DOMAIN_TYPE = "project";
	public static final String CALLRECORD_CALLEDOBJECT_TYPE = "sample";
	//呼叫记录状态
	public final static String CODE_TYPE_CALLRECORD_STATUS = "SCRIPT.CALLRECORD_STATUS";
	/**
	 * Status values mix casing ("unComplete", "complete", "Handoff", "switch"), so only exact
	 * string matches work.
	 */
	public static final String CODE_TYPE_CALLRECORD_STATUS_UNCOMPLETE = "unComplete";
	public static final String CODE_TYPE_CALLRECORD_STATUS_COMPLETE = "complete";
	public static final String CODE_TYPE_CALLRECORD_STATUS_UNDEAL = "unDeal";	
	public static final String CODE_TYPE_CALLRECORD_STATUS_HANDOFF = "Handoff";	
	public static final String CODE_TYPE_CALLRECORD_STATUS_SWITCH = "switch";	
	
	// 控制动作
	public static final String CODE_TYPE_SCRIPT_CONTROL_ACTION_DEFAULT = "Default";
	/**
	 * Action values are capitalized words, except "setResultCode", whose text differs from its
	 * SETRESULT constant name.
	 */
	public static final String CODE_TYPE_SCRIPT_CONTROL_ACTION_GOTO = "Goto";
	public static final String CODE_TYPE_SCRIPT_CONTROL_ACTION_BREAK = "Break";
	public static final String CODE_TYPE_SCRIPT_CONTROL_ACTION_SET = "Set";
	public static final String CODE_TYPE_SCRIPT_CONTROL_ACTION_CLEAR = "Clear";
	public static final String CODE_TYPE_SCRIPT_CONTROL_ACTION_SETRESULT = "setResultCode";
	public static final String CODE_TYPE_SCRIPT_CONTROL_ACTION_CHANGEOPTIONS = "ChangeOptions";
	public static final String CODE_TYPE_SCRIPT_CONTROL_ACTION_SETACCESS = "SetAccess";
	public static final String CODE_TYPE_SCRIPT_CONTROL_ACTION_SETPROMPT = "SetPrompt";
	
	//呼叫结果
	public static final String CODE_TYPE_CALLED_RESULT = "SCRIPT.CALLRECORD_RESULT";
	public static final String CODE_TYPE_SCRIPT_RESULT_CODE_DEFAULT = "SCRIPT.RESULT_CODE";
	/**
	 * A code value within the called-result category, held as the string "6" rather than a number.
	 */
	public final static String CODE_TYPE_CALLED_RESULT_CHANGESCRIPT = "6";
	public final static String CODE_TYPE_CALLRECORD_COUNT_TYPE = "SCRIPT.COUNT_TYPE";
	/**
	 * Count type codes are the strings "1" and "2"; "1" also appears in the flag pairs above, so
	 * the category decides which meaning applies.
	 */
	public final static String CODE_TYPE_CALLRECORD_COUNT_TYPE_MARKVALUE = "1";
	public final static String CODE_TYPE_CALLRECORD_COUNT_TYPE_SELECTTIME = "2";
	
	//操作类型
	public static final String OPERATION_TYPE_ADD = "add";
	public static final String OPERATION_TYPE_UPDATE = "update";
	public static final String OPERATION_TYPE_DELETE = "delete";
	public static final String OPERATION_TYPE_TESTSCRIPT = "script.testscript";
	public static final String OPERATION_TYPE_PUBLISH = "script.publih";
	public static final String OPERATION_TYPE_STOP_SCRIPT = "script.stopscript";
	public static final String OPERATION_TYPE_RENEW_SCRIPT = "script.renewscript";
	public static final String OPERATION_TYPE_CHANGE_ANSWER = "script.toChangeAnswer";
	public static final String OPERATION_TYPE_REPLY_QUESTION = "script.replyQuestion";
	public static final String OPERATION_TYPE_STOP_CALL = "script.stopcall";
	public static final String OPERATION_TYPE_COPY = "script.copy";
	public static final String OPERATION_TYPE_CHANGE_ORDER = "script.changeOrder";
	public static final String OPERATION_TYPE_CHANGE_SCRIPT = "script.changeScript";

	//运行类型
	public static final String OPERATION_TYPE_RUN_FINISH = "script.run.finish";
	public static final String OPERATION_TYPE_RUN_NEXT = "script.run.next";
	public static final String OPERATION_TYPE_RUN_STOP = "script.run.stop.setCallResult";
	/**
	 * The question, control, group and property keys are all lowercase with the verb and noun run
	 * together, as in "script.addquestion".
	 */
	public static final String OPERATION_TYPE_ADD_QUESTION = "script.addquestion";
	public static final String OPERATION_TYPE_UPDATE_QUESTION = "script.updatequestion";
	public static final String OPERATION_TYPE_DELETE_QUESTION = "script.deletequestion";
	public static final String OPERATION_TYPE_COPY_QUESTIONS = "script.copyquestions";
	public static final String OPERATION_TYPE_ADD_CONTROL = "script.addcontrol";
	public static final String OPERATION_TYPE_UPDATE_CONTROL = "script.updatecontrol";
	public static final String OPERATION_TYPE_DELETE_CONTROL = "script.deletecontrol";
	public static final String OPERATION_TYPE_ADD_QUESTIONGRP = "script.addquestiongrp";
	public static final String OPERATION_TYPE_UPDATE_QUESTIONGRP = "script.updatequestiongrp";
	public static final String OPERATION_TYPE_DEL_QUESTIONGRP = "script.delquestiongrp";
	public static final String OPERATION_TYPE_ADD_PROPERTY = "script.addproperty";
	public static final String OPERATION_TYPE_UPDATE_PROPERTY = "script.updateproperty";
	public static final String OPERATION_TYPE_DELETE_PROPERTY = "script.deleteproperty";

	/**
	 * Three distinct region names, each ending in "Region", one each for scripts, questions and
	 * script controls.
	 */
	public final static String CACHE_REGION_SCRIPT = "scriptRegion";
	public final static String CACHE_REGION_QUESTION = "questionRegion";
	public final static String CACHE_REGION_SCRIPTCONTROL = "scriptControlRegion";
	
	/**
	 * These dictionary keys mix cases: "script.QuestionOption" and "script.Script" begin
	 * lowercase, while "SCRIPT.DOMAIN_TYPE" and "QUESTION.VIEW_TYPE" are uppercase.
	 */
	public final static String DIC_QUESTION_OPTION = "script.QuestionOption";
	public final static String DIC_SCRIPT_DOMAIN_TYPE = "SCRIPT.DOMAIN_TYPE";
	public final static String DIC_SCRIPT = "script.Script";
	public final static String DIC_QUESTION_VIEW_TYPE = "QUESTION.VIEW_TYPE";
	/**
	 * View type values are uppercase, unlike the lowercase property type values further down.
	 */
	public static final String DIC_QUESTION_VIEW_TYPE_TEXT = "TEXT";
	public static final String DIC_QUESTION_VIEW_TYPE_TEXTAREA = "TEXTAREA";
	public static final String DIC_QUESTION_VIEW_TYPE_RADIO = "RADIO";
	public static final String DIC_QUESTION_VIEW_TYPE_SELECT = "SELECT";
	public static final String DIC_QUESTION_VIEW_TYPE_CHECKBOX = "CHECKBOX";
	public static final String DIC_QUESTION_VIEW_TYPE_MSELECT = "MSELECT";

	public final static String SCRIPT_TYPE_DEFAULT = "questionnaire";
	/**
	 * Property type values are lowercase, and the multi-select value uses an underscore:
	 * "multi_select".
	 */
	public final static String CODE_TYPE_PROPERTY_TYPE_SELECT = "select";
	public final static String CODE_TYPE_PROPERTY_TYPE_MULTISELECT = "multi_select";
	public final static String CODE_TYPE_PROPERTY_TYPE_TEXT = "text";

	//问题权限
	public final static String CODE_TYPE_QUESTION_ACCESS_DIC = "SCRIPT.QUSTION_ACCESS";
	/**
	 * DEFAULT and READWRITE hold the same "readwrite" text, so a question left at the default
	 * access cannot be told apart from one set to read-write.
	 */
	public final static String CODE_TYPE_QUESTION_ACCESS_DEFAULT = "readwrite";
	public final static String CODE_TYPE_QUESTION_ACCESS_READWRITE = "readwrite";
	public final static String CODE_TYPE_QUESTION_ACCESS_READONLY = "readonly";
	public final static String CODE_TYPE_QUESTION_ACCESS_INVIISBLE = "invisible";

	/**
	 * Like "trans" below, these mode values are plain lowercase words without the "script." prefix
	 * used by the operation keys.
	 */
	public final static String CODE_TYPE_SCRIPT_PREVIEW = "preview";
	public final static String CODE_TYPE_SCRIPT_RECORD = "record";

	public final static String CODE_TYPE_SCRIPT_TRANS = "trans";
	
}
