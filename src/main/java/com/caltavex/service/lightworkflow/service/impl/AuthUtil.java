/*
 * Works out which workflow actions a user may perform, based on the security layer's permissions
 * for the hasWorkflowAction function. getAllPermittedActions builds a MultiMap from each
 * permission's key type name (a workflow id, or "_NON_WORKFLOW" for actions outside any workflow)
 * to the Action objects resolved through the workflow config manager. It caches that map in the
 * HTTP session when the session's logged-in user is the user being asked about. Each public lookup
 * fetches the map and filters one workflow's actions by whether an action is bound to a stage, and
 * if so whether it is the given stage. permitAction skips the map and asks the security layer
 * directly about one action.
 */
package com.caltavex.service.lightworkflow.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.service.WorkflowConfigManager;
import com.caltavex.service.system.security.util.AuthenticationUtil;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.util.Key;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.apache.commons.collections.MultiHashMap;
import org.apache.commons.collections.MultiMap;

/**
 * 用户的工作流权限查询的助手类
 *
 */
public class AuthUtil {
    
    
    public static String popedomId = "workflow";
    
    /**
     * Function id passed to both AuthenticationUtil.queryPopedom and AuthenticationUtil.permit, so
     * the map lookups and the single-action check draw on the same permission set.
     */
    public static String functionId = "hasWorkflowAction";
    
    /**
     * Bean name looked up on every uncached query to turn each permitted action id into an Action.
     */
    public static String CONFIG_MANAGER_NAME = "lightWorkflow.workflowConfigManager";
    
    /**
     * Session attribute that holds the logged-in user's action map; once it is set, later lookups
     * in that session reuse it instead of querying again.
     */
    public static String CACHE_NAME = "_lightworkflowActions";
    
    /**
     * 用于判断某个用户拥有的<b>非工作流节点</b>的权限，如流转权限，新建权限等
     * 
     * @param userId String
     * @return Set<Action>
     */
    public static Set getPermittedActions(String userId) {
        // Only the "_NON_WORKFLOW" entry is read: for a map {wf1:[A1,A2], _NON_WORKFLOW:[A3]} the
        // result is {A3}, and a user with no such actions gets an empty set.
        Set permittedActions = new HashSet();
//      传送的FlowId为空时调用此方法
        MultiMap flowActionMap = getAllPermittedActions(userId);
        Collection globalActions = (Collection) flowActionMap.get("_NON_WORKFLOW");
        if (globalActions != null) {
            permittedActions.addAll(globalActions);
        }
        return permittedActions;
    }

    /**
     * 所有当前关联的流程图的普通流转权限<br>
     * 工作流图节点上的每个流转按钮均属于流程节点使用
     * 
     * @param workflowId String
     * @param userId String
     * @return Set<Action>
     */
    public static Set getPermittedActions(String workflowId, String userId) {
        Set permittedActions = new HashSet();
        MultiMap flowActionMap = getAllPermittedActions(userId);
        // Keeps only actions with no stage, so if wf1 holds A1 (no stage) and A2 (on a stage) the
        // result is {A1}; an unknown workflow id yields an empty set.
        Collection actions = (Collection) flowActionMap.get(workflowId);
        if (actions != null) {
            for (Iterator iter = actions.iterator(); iter.hasNext();) {
                Action action = (Action) iter.next();
                if (action.getStage() == null) {
                    permittedActions.add(action);
                }
            }
            return permittedActions;
        } else {
            return permittedActions;
        }
    }
    
    /**
     * 所有当前关联的流程图的节点上的节点流转权限<br>
     * 工作流图节点上的每个流转按钮均属于流程节点使用
     * 
     * @param workflowId String
     * @param userId String
     * @return Set<Action>
     */
    public static Set getPermittedStageActions(String workflowId, String userId) {
        Set permittedActions = new HashSet();
        MultiMap flowActionMap = getAllPermittedActions(userId);
        // Mirror of the stageless filter above: only the workflow's stage-bound actions are kept.
        Collection actions = (Collection) flowActionMap.get(workflowId);
        if (actions != null) {
            for (Iterator iter = actions.iterator(); iter.hasNext();) {
                Action action = (Action) iter.next();
                if (action.getStage() != null) {
                    permittedActions.add(action);
                }
            }
            return permittedActions;
        } else {
            return permittedActions;
        }
    }

    /**
     * 返回当前用户拥有的每个节点下的节点权限，一个节点会可能会有多个权限
     * @param workflowId String
     * @param userId String
     * @return MultiMap<Stage,Action>
     */
    public static MultiMap getPermittedStageActionMultiMap(String workflowId, String userId) {
        // Groups the workflow's stage-bound actions under their Stage object, so one stage key can
        // hold several actions; stageless actions are dropped.
        MultiMap permittedActions = new MultiHashMap();
        MultiMap flowActionMap = getAllPermittedActions(userId);
        Collection actions = (Collection) flowActionMap.get(workflowId);
        if (actions != null) {
            for (Iterator iter = actions.iterator(); iter.hasNext();) {
                Action action = (Action) iter.next();
                if (action.getStage() != null) {
                    permittedActions.put(action.getStage(), action);
                }
            }
            return permittedActions;
        } else {
            return permittedActions;
        }
    }

    /**
     * 给定的节点关联的所有权限，包括流程的普通权限和非工作流权限
     * @param stage Stage
     * @param userId String
     * @return Set<Action>
     */
    public static Set getPermittedAllActions(Stage stage, String userId) {
        Set permittedActions = new HashSet();
        MultiMap flowActionMap = getAllPermittedActions(userId);
        // The stage must carry its workflow, because the workflow id used to pick the map entry is
        // read from it.
        Collection actions = (Collection) flowActionMap.get(stage.getWorkflow().getWorkflowId());
        if (actions != null) {
            for (Iterator iter = actions.iterator(); iter.hasNext();) {
                Action action = (Action) iter.next();
                if (action.getStage() != null) {
                    // Stages are matched by id rather than by object identity, so a Stage loaded
                    // separately from the action's own stage still matches.
                    if (stage.getId().equals(action.getStage().getId())) {
                        permittedActions.add(action);
                    }
                } else {
                    // Actions not bound to any stage apply to every stage of the workflow, so they
                    // are included here.
                    permittedActions.add(action);
                }
            }
        }
        // Global actions are added even when the stage's workflow has no entry, unlike
        // getPermittedWorkflowActions, which stops at the workflow's own actions.
        Collection globalActions = (Collection) flowActionMap.get("_NON_WORKFLOW");
        if (globalActions != null) {
            permittedActions.addAll(globalActions);
        }
        return permittedActions;
    }

    /**
     * 给出的是给定节点下的节点流转权限，以及所在流程中不属于任何节点的普通权限
     * @param stage Stage
     * @param userId String
     * @return Set<Action>
     */
    public static Set getPermittedWorkflowActions(Stage stage, String userId) {
        Set permittedActions = new HashSet();
        MultiMap flowActionMap = getAllPermittedActions(userId);
        // Same merge of this stage's actions and the stageless workflow actions as
        // getPermittedAllActions, but without the "_NON_WORKFLOW" actions.
        Collection actions = (Collection) flowActionMap.get(stage.getWorkflow().getWorkflowId());
        if (actions != null) {
            for (Iterator iter = actions.iterator(); iter.hasNext();) {
                Action action = (Action) iter.next();
                if (action.getStage() != null) {
                    if (stage.getId().equals(action.getStage().getId())) {
                        permittedActions.add(action);
                    }
                } else {
                    permittedActions.add(action);
                }
            }
            return permittedActions;
        } else {
            return permittedActions;
        }
    }

    /**
     * 给出的是给定节点下绑定的所有权限<br>
     * @param stage Stage
     * @param userId String
     * @return Set<Action>
     */
    public static Set getPermittedStageActions(Stage stage, String userId) {
        Set permittedActions = new HashSet();
        MultiMap flowActionMap = getAllPermittedActions(userId);
        Collection actions = (Collection) flowActionMap.get(stage.getWorkflow().getWorkflowId());
        if (actions != null) {
            for (Iterator iter = actions.iterator(); iter.hasNext();) {
                Action action = (Action) iter.next();
                // Only actions bound to this exact stage id are returned; stageless workflow
                // actions are left out.
                if (action.getStage() != null) {
                    if (stage.getId().equals(action.getStage().getId())) {
                        permittedActions.add(action);
                    }
                }
            }
            return permittedActions;
        } else {
            return permittedActions;
        }
    }

    /**
     * 基于给定的useId判断・用戶是否有给定工作流的给定actionid的权限
     * @param action Action
     * @param userId String
     * @return boolean
     */
    public static boolean permitAction(Action action, String userId) {
        // An action with no workflow is checked under the "_NON_WORKFLOW" type, the key the
        // lookups above read global actions from, and the check is paired with the action id.
        return AuthenticationUtil.permit(userId, functionId, action.getWorkflow() == null ? "_NON_WORKFLOW" : action.getWorkflow().getWorkflowId(), action.getId());
    }

    /**
     * 查询指定用户的全部权限信息,此方法只为调用查询权限接口使用<br>
     * 提供从session取缓存或者从重新进行查询的权限缓存<br>
     * @param userId String
     * @return MultiMap<String, Action>
     */
    private static MultiMap getAllPermittedActions(String userId) {
        // The session cache is used only when a session exists and its logged-in user equals
        // userId; queries about another user, or made outside a session, run a fresh query and
        // leave the session untouched.
        HttpSession s = LoginUtil.getSession();
        if (s != null) {
            String currentUserId =LoginUtil.getUserId();
            if (currentUserId != null && currentUserId.equals(userId)) {
                MultiMap flowActionMap = (MultiMap) s.getAttribute(CACHE_NAME);
                if (flowActionMap != null) {
                    return flowActionMap;
                }
                // The first call in a session builds the map and stores it; later calls return the
                // stored map as it is.
                flowActionMap = getAllPermittedActionsWithoutCache(userId);
                s.setAttribute(CACHE_NAME, flowActionMap);
                return flowActionMap;
            } else {
                return getAllPermittedActionsWithoutCache(userId);
            }
        } else {
            return getAllPermittedActionsWithoutCache(userId);
        }
    }

    /**
     * 实际重新进行查询后并进过地图整理的数据
     * 注意此处的权限缓存以&lt;String,Collection&gt;的地图形式返回，而并非基本的Set
     * @param userId String
     * @return MultiMap key:flowId value:Collection&lt;Action&gt;
     */
    private static MultiMap getAllPermittedActionsWithoutCache(String userId) {
        WorkflowConfigManager cm = (WorkflowConfigManager) DefaultBeanFactory.getBean(CONFIG_MANAGER_NAME);
        MultiMap flowActionMap = new MultiHashMap();
        // Each result is a Key whose type name becomes the map key (a workflow id or
        // "_NON_WORKFLOW") and whose id is the action id to resolve.
        Collection results = (Collection) AuthenticationUtil.queryPopedom(userId, functionId);
        if (results != null) {
            for (Iterator iter = results.iterator(); iter.hasNext();) {
                Key key = (Key) iter.next();
                Action a = null;
                // Ids the config manager cannot resolve, whether it returns null or throws, are
                // skipped, so one unresolvable permission does not fail the whole lookup.
                try {
                    a = cm.getAction(key.getId());
                } catch (Exception e) {
                    a = null;
                }
                if (a != null) {
                    flowActionMap.put(key.getTypeName(), a);
                }
            }
            // A null query result gives an empty map, which every caller above treats as no
            // permitted actions.
            return flowActionMap;
        } else {
            return flowActionMap;
        }
    }
}
