/*
 * Holds shared string and number constants for the workflow module. They cover ticket field
 * prefixes, context keys, SQL fragments, object type tags, state and control codes with display
 * names, and permission suffixes. Several code values double as array indexes: a state or control
 * code n picks its name from the matching names array.
 */
package com.caltavex.service.lightworkflow.util;

/**
 * 定义公用常量，对于常用的又不易修改的一些常量，都放在此类中。初类，模块内部使用的静态常量，必须放到相关的Manager类中去定义
 */
public abstract class Constants {

	//工单关联字段在页面接收参数中的前缀,比如:t.ticketId,前缀t.
	public static final String TICKET_POINT = "t.";

	/*流程id*/
	public final static String WorkflowId="workflowId";
	
    /*当前阶段id*/
    public final static String StageValue="currentStage";
	
    /*初始阶段id*/
    public final static String FirstStage="firstStage";
    
    
	/*配置*/
	public final static String EDIT ="edit";
	
	/*流程*/    
	public final static String VIEW="view";
	
	/**
	 * Context key for the current user's id.
	 */
	public final static String USERID="userId";
	
	/**
	 * Padded with spaces so condition fragments can be joined by plain concatenation, for example
	 * a=1 + AND + b=2 gives "a=1 and b=2".
	 */
	public static final String AND = " and ";

	public static final String OR = " or ";

	public static final String NON_EQUAL = "<>";

	/**
	 * A condition that can never be true, usable where a query must match no rows.
	 */
	public static final String FALSE_QL = "1<>1";

	public static final String EQUAL = "=";

	public static final String GREAT = ">";

	public static final String LESS = "<";

	/**
	 * Operator token for a range test; it is not valid SQL by itself and must be translated before
	 * use.
	 */
	public static final String BETWEEN = "><";
	
	public static final String LESSEQUAL = "<=";

	public static final String GREATEQUAL = ">=";

	/**
	 * Key naming an operator supplied at run time rather than a fixed one.
	 */
	public static final String FLUIDOPERATOR = "fluidOperator";

	public static final String LeftBracket = "(";

	public static final String RightBracket = ")";

	/**
	 * Single quote for wrapping string literals in a built condition.
	 */
	public static final String QM = "'";

	public static final String NULL = "null";
	public static final String Comma = ",";
	
	/**
	 * 工作流自定义操作
	 */
	public final static String WORKFLOW_TYPE = "WORKFLOW";

	/**
	 * STAGE_TYPE and ACTION_TYPE pair with WORKFLOW_TYPE to tag which level of a workflow an item
	 * belongs to.
	 */
	public final static String STAGE_TYPE = "STAGE";

	public final static String ACTION_TYPE = "ACTION";

	/**
	 * 显示工单单页工单数
	 */
	public final static int SHEET_PAGE_SIZE = 10;

	/**
	 * 工单状态标识
	 */
	public final static String SHEET_STATE_NOTCOMPLETE = "0";
	
	/**
	 * State codes are decimal strings "0" to "4".
	 */
	public final static String SHEET_STATE_COMPLETE = "1";

	public final static String SHEET_STATE_NOTACCEPTED = "2";
	

	public final static String SHEET_STATE_DEALING = "3";

	/**
	 * Stage-complete ("4") has no entry in SHEET_STATES_NAME, so a name lookup by index falls back
	 * to the raw code.
	 */
	public final static String SHEET_STATE_STAGE_COMPLETE = "4";
	
	/**
	 * Indexed by state code: "2" maps to index 2, the not-accepted name. The order must stay in
	 * line with the SHEET_STATE_* codes.
	 */
	public final static String[] SHEET_STATES_NAME = {"未完成","完成","未受理","处理中"};

	/**
	 * 工单操作类型
	 */
	public final static String SHEET_CONTROL_RUN = "0";

	/**
	 * Control codes run "0" to "3" and index SHEET_CONTROLS_NAME.
	 */
	public final static String SHEET_CONTROL_PAUSE = "1";

	public final static String SHEET_CONTROL_CANCEL = "2";
	
	public final static String SHEET_CONTROL_FORCEEND = "3";
	
	/**
	 * Indexed by control code, for example "1" gives the paused name; keep its order in line with
	 * the SHEET_CONTROL_* codes.
	 */
	public final static String[] SHEET_CONTROLS_NAME = {"运行","暂停","已取消","强制完成"};

	/**
	 * Permission type suffixes each come with a display name; AUTH_SEPARATOR is the token placed
	 * between parts of a permission key.
	 */
	public final static String AUTH_WORKFLOW_TYPE = "_workflow";
	public final static String AUTH_WORKFLOW_TYPE_NAME = "流程";

	public final static String AUTH_STAGE_TYPE = "_stage";
	public final static String AUTH_STAGE_TYPE_NAME = "流程阶段";

	public final static String AUTH_ACTION_TYPE = "_action";
	public final static String AUTH_ACTION_TYPE_NAME = "流程操作";
	public final static String AUTH_SEPARATOR = "---";

	/**
	 * 流程节点属于哪里类型：个人 or 班组 or 组织架构
	 */
	public static final String TYPE_BELONG_TO_PERSON = "0";

	/**
	 * Units a time limit can be expressed in, from day down to second.
	 */
	public static final String TIME_LIMIT_DAY = "day";

	public static final String TIME_LIMIT_HOUR = "hour";

	public static final String TIME_LIMIT_MINUTE = "minute";

	public static final String TIME_LIMIT_SECOND = "second";
	
	
	public static final String PERSONAL = "personal";
	public static final String ROLE = "role";
	
    /**
     * Levels of a reminder time: urgent and a stronger urgentter.
     */
    public static final String AWAKE_TIME_URGENT = "urgent";
    public static final String AWAKE_TIME_URGENTTER = "urgentter";
	
	
	/**
	 * 系统自定义操作
	 */
	public final static String WORKFLOW_HASTEN = "__workflowHasten";

	/**
	 * The double underscore prefix marks these as system-defined actions, apart from user-defined
	 * ones.
	 */
	public final static String STAGE_HASTEN = "__stageHasten";

	/*存放表单*/
	public final static String DYNA_FORM="dynaForm";	

	/*存放request*/
	public final static String REQUEST="request";
	
	/*存放response*/
	public final static String RESPONSE="response";
	
	/**
	 * Value meaning message sending is switched off.
	 */
	public final static String MESSAGE_OFF="off";
	
	/**
	 * 工单信息框标识
	 */
	public final static String SHEET_ACTION_SHARE = "toShare";
	
	public final static String SHEET_STAGE_CLOSE = "ticket_close";


}
