/*
 * Turns a dictionary kind and code into a display name. Workflow, stage and action names come from
 * the workflow configuration, while state and control names come from the arrays in Constants.
 * Every path that cannot find a name, including any exception, returns the code unchanged, so
 * callers always get a displayable string.
 */
package com.caltavex.service.lightworkflow.util;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.service.TicketManager;
import com.caltavex.service.lightworkflow.service.WorkflowConfigManager;

import java.util.Iterator;
import java.util.Collection;

/**
 * <p>
 * Description:工作流字典项工具类<br>
 * </p>
 */
public class LightworkflowDictionaryUtil {
    /** 工作流字典 */
    public final static String WORKFLOW_DIC = "lightworkflow.workflow";
    /** 阶段字典 */
    public final static String STAGE_DIC = "lightworkflow.stage";
    /** 操作字典 */
    public final static String ACTION_DIC = "lightworkflow.action";
    /** 操作类型字典 */
    public final static String CONTROL_DIC = "lightworkflow.control";
    /** 工单状态字典 */
    public final static String STATE_DIC = "lightworkflow.state";
    /** 阶段值字典 */
    public final static String STAGE_VALUE_DIC = "lightworkflow.stageValue";

    /**
     * 获取指定类型的code对应的名称
     * 
     * @param kind
     *                字典类型
     * @param code
     *                码值
     */
    public static String getNameOrCode(String kind, String code) {
	// The configuration is reached through the ticketManager bean on each call, so this needs the
	// bean factory to be set up first.
	TicketManager ticketManager = (TicketManager) DefaultBeanFactory
		.getBean("lightWorkflow.ticketManager");
	WorkflowConfigManager config = ticketManager.getConfig();
	try {
	    if (WORKFLOW_DIC.equals(kind)) {// 流程字典
		Workflow workflow = config.getWorkflow(code);
		if (workflow != null) {
		    return workflow.getName();
		}
		return code;
	    } else if (STAGE_DIC.equals(kind)) { // 阶段ID字典
		Stage stage = config.getStage(code);
		if (stage != null) {
		    return stage.getName();
		}
		return code;
	    } else if (STAGE_VALUE_DIC.equals(kind)) { // 阶段值字典
		// Stage values are matched by a linear scan of all stages, and the first stage whose value
		// equals the code wins.
		Collection stages = config.getAllStages();
		for (Iterator iterator = stages.iterator(); iterator.hasNext();) {
		    Stage stage = (Stage) iterator.next();
		    // A stage with a null value throws here, and the catch below returns the code.
		    if (stage.getValue().equals(code))
			return stage.getName();
		}
		return code;
	    } else if (ACTION_DIC.equals(kind)) {// 操作字典
		Action action = config.getAction(code);
		if (action != null) {
		    return action.getName();
		}
		return code;
	    } else if (CONTROL_DIC.equals(kind)) {
		// A non-numeric code throws NumberFormatException, which the catch turns into returning
		// the code; "2" gives the cancelled name, while "7" is out of range and returns "7".
		int codeInt = Integer.valueOf(code);
		if (codeInt >= 0 && codeInt < Constants.SHEET_CONTROLS_NAME.length) {
		    return Constants.SHEET_CONTROLS_NAME[codeInt];
		}
		return code;
	    } else if (STATE_DIC.equals(kind)) {
		// With four names, state "4" is out of range and is returned as "4".
		int codeInt = Integer.valueOf(code);
		if (codeInt >= 0 && codeInt < Constants.SHEET_STATES_NAME.length) {
		    return Constants.SHEET_STATES_NAME[codeInt];
		}
		return code;
	    }
	    return code;
	} catch (Exception e) {
	    // Any failure, such as a missing bean or a bad number, returns the code unchanged.
	    return code;
	}
    }

}
