/*
 * Reads an XML workflow configuration from the classpath root and builds a LightWorkflowConfig
 * graph of global settings, actions, workflows, stages, query conditions and provider bean ids.
 * configParse loads the main file, fills the global settings and global actions, then reads one
 * more XML file for each listed workflow and passes it to workFlowParse. workFlowParse calls
 * actionParse for each workflow-level action and stageParse for each stage, and stageParse calls
 * actionParse again for that stage's actions; hrefParse is shared by business frames, list-page
 * columns and actions. Each action and stage parsed through these paths is also put into the
 * static allActionsMap or allStagesMap under a dotted id, so those maps are shared across every
 * call.
 */
package com.caltavex.service.lightworkflow.xmlparse;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.Column;
import com.caltavex.service.lightworkflow.model.ExpressionStatus;
import com.caltavex.service.lightworkflow.model.Href;
import com.caltavex.service.lightworkflow.model.LightWorkflowConfig;
import com.caltavex.service.lightworkflow.model.Param;
import com.caltavex.service.lightworkflow.model.QueryCondition;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.Workflow;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * All members are static, so parsing keeps no per-instance state; the shared state is WEB_APP_PATH
 * and the two registry maps.
 */
public class LightWorkflowConfigParse {
    /**
     * Resolved against the classpath root directory found in configParse.
     */
    public static final String CONFIG_FILE_NAME = "lightWorkflowConfig.xml";
    /**
     * Set by configParse to the classpath root directory with a trailing slash, then "../.." is
     * appended; for example "/app/WEB-INF/classes" becomes "/app/WEB-INF/classes/../..", and every
     * workflow file path is built by prefixing this value.
     */
    public static String WEB_APP_PATH = "";
    /**
     * XML attribute names read from config, workflow, stage, action, column, href and param
     * elements; attributeValue returns null when the attribute is absent.
     */
    public static String PROPERTY_NAME = "name";
    public static String PROPERT_VALUE = "value";
    public static String PROPERTY_PAGE = "page";
    public static String PROPERT_RANGE = "range";
    public static String PROPERT_INDEX = "index";
    public static String EXP_ACTION_VALUE = "actionValue";
    public static String EXP_TRUE = "expressionTrue";
    public static String EXP_FALSE = "expressionFalse";
    public static String PROPERT_NEED_AWAKE = "needAwake";
    public static String PROPERTY_REFID = "refId";
    public static String PROPERTY_REFBEANID = "refBeanId";
    public static String PROPERTY_EXPRESSION = "expression";
    public static String PROPERTY_PATH = "path";
    public static String PROPERTY_FILE_NAME = "fileName";
    public static String PROPERTY_ID = "id";
    public static String PROPERTY_CONCURRENT = "concurrent";
    public static String PROPERTY_TIMELIMIT = "timeLimit";
    public static String PROPERTY_MESSAGE_AWAKE = "messageAwake";
    public static String PROPERTY_URL = "url";
    public static String PROPERTY_ACCESSOR = "accessor";
    public static String PROPERTY_ABSTRACT = "abstract";
    public static String PROPERTY_TARGETSTAGE = "targetStage";
    public static String PROPERTY_START = "start";
    public static String PROPERTY_END = "end";
    public static String PROPERTY_VIEW_PAGE = "viewPage";
    public static String PROPETTY_VALIDATE_EXPRESSION = "validateExpression";

    /**
     * Absolute XPath expressions evaluated against the main configuration document.
     */
    public static String PATH_CONFIG_DIR = "/config/dir";
    public static String PATH_CONFIG_LISTENERS_BEAN = "/config/listeners/bean";
    public static String PATH_CONFIG_INITS_BEAN = "/config/inits/bean";
    public static String PATH_CONFIG_ACTIONS_ACTION = "/config/actions/action";
    public static String PATH_CONFIG_PROPERTIES_PROPERTY = "/config/properties/property";
    public static String PATH_CONFIG_DEFAULTQUERYCONDITION_CONDITION = "/config/defaultQueryCondition/condition";
    public static String PATH_CONFIG_CONTEXTS_BEAN = "/config/contexts/bean";
    public static String PATH_CONFIG_WORKFLOWS_WORKFLOW = "/config/workFlows/workFlow";

    /**
     * Absolute XPath expressions evaluated against each separate workflow document.
     */
    public static String PATH_WORKFLOW = "/workflow";
    public static String PATH_WORKFLOW_STAGESWITCH = "/workflow/stageSwitch";
    public static String PATH_WORKFLOW_TIMELIMIT = "/workflow/timeLimit";
    public static String PATH_WORKFLOW_MESSAGE_AWAKE = "/workflow/messageAwake";
    public static String PATH_WORKFLOW_TICKETCLASS = "/workflow/ticketclass";
    public static String PATH_WORKFLOW_HISTORYTICKETCLASS = "/workflow/historyticketclass";
    public static String PATH_WORKFLOW_BIZNESS_FRAME = "/workflow/biznessFrame";
    /**
     * Relative XPaths: "param" and "href" are evaluated against a given element, so they match
     * only its direct children of that name.
     */
    public static String PATH_WORKFLOW_PARAM = "param";
    public static String PATH_WORKFLOW_LISTPAGE_COLUMN = "/workflow/listPage/column";
    public static String PATH_WORKFLOW_HREF = "href";
    public static String PATH_WORKFLOW_DEFAULTQUERYCONDITION_CONDITION = "/workflow/defaultQueryCondition/condition";
    public static String PATH_WORKFLOW_LISTENERS_BEAN = "/workflow/listeners/bean";
    public static String PATH_WORKFLOW_INITS_BEAN = "/workflow/inits/bean";
    public static String PATH_WORKFLOW_PK_BEAN = "/workflow/pk/bean";
    public static String PATH_WORKFLOW_CONTEXTS_BEAN = "/workflow/contexts/bean";
    public static String PATH_WORKFLOW_PROPERTIES_PROPERTY = "/workflow/properties/property";
    public static String PATH_WORKFLOW_ACTION = "/workflow/action";
    public static String PATH_WORKFLOW_STAGE = "/workflow/stage";

    /**
     * Relative XPaths evaluated against a stage or action element rather than the document root.
     */
    public static String PATH_EXPRESSION_STATUS = "expressionStatus";
    public static String PATH_DEFAULTQUERYCONDITION_CONDITION = "defaultQueryCondition/condition";
    public static String PATH_LISTENERS_BEAN = "listeners/bean";
    public static String PATH_INITS_BEAN = "inits/bean";
    public static String PATH_ACTION = "action";

    public static String DOT = ".";
    public static String WORKFLOW = "workflow";
    public static String STAGE = "stage";
    public static String TRUE = "true";
    public static String BLANK_STR = "";

    /**
     * Registry of every parsed action keyed by its id: "_NON_WORKFLOW.value" for global actions,
     * "_NON_STAGE.workflowId.value" for workflow actions and "workflowId.stageValue.actionValue"
     * for stage actions. A later action with the same id replaces the earlier one, and nothing
     * here clears the map, so repeated parses add to it.
     */
    public static Map allActionsMap = new HashMap();
    /**
     * Registry of every parsed stage keyed by "workflowId.stageValue"; it is filled by
     * workFlowParse and never cleared here.
     */
    public static Map allStagesMap = new HashMap();

    public static Log logger = LogFactory.getLog(LightWorkflowConfigParse.class);

    /**
     * Returns the same static map instance, so entries added by later parses show up through it.
     */
    public static Map getAllActionsMap() {
        return allActionsMap;
    }

    public static Map getAllStagesMap() {
        return allStagesMap;
    }

    /**
     * Parses the main file, then each workflow file it lists. The global actions are parsed before
     * any workflow, so their entries go into allActionsMap first. Any DocumentException from the
     * main file or from any workflow file stops the whole parse; entries already put into the
     * static maps stay there.
     */
    public static LightWorkflowConfig configParse() {
        LightWorkflowConfig wfConfig = new LightWorkflowConfig();
        // getResource("/") gives the URL of the classpath root; its file part becomes the base
        // directory for the main configuration file.
        URL url = LightWorkflowConfigParse.class.getResource("/");
        Document document = null;

        try {
            SAXReader reader = new SAXReader();
            WEB_APP_PATH = url.getFile();
            // Makes sure there is exactly one separator before the file name; for example
            // "/app/classes" becomes "/app/classes/", and the file read is
            // "/app/classes/lightWorkflowConfig.xml".
            if(url.getFile().endsWith("/")) {
                document = reader.read(WEB_APP_PATH + CONFIG_FILE_NAME);
            } else {
                WEB_APP_PATH = WEB_APP_PATH + "/";
                document = reader.read(WEB_APP_PATH + CONFIG_FILE_NAME);
            }

            // workflow files are resolved two levels above the classpath root
            WEB_APP_PATH = WEB_APP_PATH + "../..";
            // The dir element's path attribute is joined directly between WEB_APP_PATH and each
            // workflow file name with no separator added, so it must supply its own slashes; for
            // example "/app/classes/../.." + "/flows/" + "order.xml" gives
            // "/app/classes/../../flows/order.xml".
            Element epath = (Element) document.selectSingleNode(PATH_CONFIG_DIR);
            wfConfig.setPath(epath.attributeValue(PROPERTY_PATH));
            // Global query conditions also carry validateExpression, which the workflow, stage and
            // action levels do not read.
            List dqBeanId = document.selectNodes(PATH_CONFIG_DEFAULTQUERYCONDITION_CONDITION);
            List queryConditionProviders = new ArrayList();

            Iterator itqbean = dqBeanId.iterator();

            while(itqbean.hasNext()) {
                Element eqbean = (Element) itqbean.next();
                QueryCondition qc = new QueryCondition();
                qc.setBeanId(eqbean.attributeValue(PROPERTY_REFBEANID));
                qc.setExpression(eqbean.attributeValue(PROPERTY_EXPRESSION));
                qc.setValidateExpression(eqbean.attributeValue(PROPETTY_VALIDATE_EXPRESSION));
                queryConditionProviders.add(qc);
            }

            wfConfig.setQueryConditionProviders(queryConditionProviders);
            // Listener, init and context entries keep only the refId strings, in document order;
            // an element without refId adds a null entry.
            List lBeanId = document.selectNodes(PATH_CONFIG_LISTENERS_BEAN);
            List listenerBeanId = new ArrayList();
            Iterator itlbean = lBeanId.iterator();

            while(itlbean.hasNext()) {
                Element eqbean = (Element) itlbean.next();
                String beanId = eqbean.attributeValue(PROPERTY_REFID);
                listenerBeanId.add(beanId);
            }

            wfConfig.setListenerProviders(listenerBeanId);
            List iBeanId = document.selectNodes(PATH_CONFIG_INITS_BEAN);
            List initBeanId = new ArrayList();
            Iterator itibean = iBeanId.iterator();

            while(itibean.hasNext()) {
                Element eqbean = (Element) itibean.next();
                String beanId = eqbean.attributeValue(PROPERTY_REFID);
                initBeanId.add(beanId);
            }

            wfConfig.setInitProviders(initBeanId);
            List propertyNode = document.selectNodes(PATH_CONFIG_PROPERTIES_PROPERTY);
            Iterator itProperty = propertyNode.iterator();
            // Property name maps to the element text; if two properties share a name, the later
            // one wins, and a property without a name is stored under a null key.
            Map properties = new HashMap();

            while(itProperty.hasNext()) {
                Element eproperty = (Element) itProperty.next();
                properties.put(eproperty.attributeValue(PROPERTY_NAME), eproperty.getText());
            }

            wfConfig.setProperties(properties);
            List contextNode = document.selectNodes(PATH_CONFIG_CONTEXTS_BEAN);
            Iterator itContext = contextNode.iterator();
            List contexts = new ArrayList();

            while(itContext.hasNext()) {
                Element eContext = (Element) itContext.next();
                contexts.add(eContext.attributeValue(PROPERTY_REFID));
            }

            wfConfig.setContextInitializeProviders(contexts);
            List actionNode = document.selectNodes(PATH_CONFIG_ACTIONS_ACTION);
            Iterator it = actionNode.iterator();
            List actions = new ArrayList();

            while(it.hasNext()) {
                Element eaction = (Element) it.next();
                // Both marker arguments are null, so actionParse takes its last branch: it casts
                // wfConfig to LightWorkflowConfig and builds an id such as "_NON_WORKFLOW.save".
                Action action = actionParse(eaction, null, null, wfConfig);
                actions.add(action);
                allActionsMap.put(action.getId(), action);
            }

            wfConfig.setActions(actions);
            List workFlowNode = document.selectNodes(PATH_CONFIG_WORKFLOWS_WORKFLOW);
            Iterator iterator = workFlowNode.iterator();
            // Workflows are keyed by the id attribute of each file's root element, so two files
            // with the same id keep only the one read last.
            Map workFlows = new HashMap();

            while(iterator.hasNext()) {
                Element eWorkFlow = (Element) iterator.next();
                Workflow workFlow = new Workflow();
                workFlow.setFileName(eWorkFlow.attributeValue(PROPERTY_FILE_NAME));
                // The reader and the document variable are reused. Each workflow file is read from
                // WEB_APP_PATH + dir path + fileName.
                document = reader.read(WEB_APP_PATH + wfConfig.getPath() + workFlow.getFileName());
                // workFlowParse returns a new Workflow, so the fileName set before the read is
                // lost and has to be set again on the returned object; the first object only
                // serves to build the file path.
                workFlow = workFlowParse(document);
                workFlow.setFileName(eWorkFlow.attributeValue(PROPERTY_FILE_NAME));
                workFlows.put(workFlow.getWorkflowId(), workFlow);
            }

            wfConfig.setWorkflows(workFlows);
            return wfConfig;
        } catch (DocumentException e) {
            if(logger.isErrorEnabled()) {
                logger.error(e);
            }

            throw new LightworkflowException("\ufffd\ufffd\u0221\ufffd\ufffd\ufffd\ufffd\ufffd\u013c\ufffd\ufffd\ufffd?\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u013c\ufffd\ufffd\ufffd\u00b7\ufffd\ufffd\ufffd\ufffd");
        }
    }

    /**
     * Builds one Workflow from a workflow document. The id is set first because actionParse and
     * stageParse build action and stage ids from it. Besides the attributes and provider lists,
     * the stage map it builds also holds the stage marked start under the "firstStage" key.
     */
    public static Workflow workFlowParse(Document doc) {
        Workflow workflow = new Workflow();
        Element eworkflow = (Element) doc.selectSingleNode(PATH_WORKFLOW);
        workflow.setWorkflowId(eworkflow.attributeValue(PROPERTY_ID));
        workflow.setName(eworkflow.attributeValue(PROPERTY_NAME));
        // stageSwitch, timeLimit, messageAwake, ticketclass and historyticketclass are all
        // required: if one is missing, selectSingleNode returns null and the getStringValue call
        // on it throws.
        Element estageSwitch = (Element) doc.selectSingleNode(PATH_WORKFLOW_STAGESWITCH);
        workflow.setStageSwitch(estageSwitch.getStringValue());
        Element etimeLimit = (Element) doc.selectSingleNode(PATH_WORKFLOW_TIMELIMIT);
        workflow.setTimeLimit(etimeLimit.getStringValue());
        Element emessageAwake = (Element) doc.selectSingleNode(PATH_WORKFLOW_MESSAGE_AWAKE);
        workflow.setMessageAwake(emessageAwake.getStringValue());
        Element eticket = (Element) doc.selectSingleNode(PATH_WORKFLOW_TICKETCLASS);
        workflow.setTicket(eticket.getStringValue());
        Element ehistoryTicket = (Element) doc.selectSingleNode(PATH_WORKFLOW_HISTORYTICKETCLASS);
        workflow.setHistoryticket(ehistoryTicket.getStringValue());
        // Each biznessFrame element becomes an Href, kept in document order.
        List frames = doc.selectNodes(PATH_WORKFLOW_BIZNESS_FRAME);
        List biznessFrame = new ArrayList();
        Iterator itFrames = frames.iterator();

        while(itFrames.hasNext()) {
            Element eframe = (Element) itFrames.next();
            biznessFrame.add(hrefParse(eframe));
        }

        workflow.setBiznessFrame(biznessFrame);
        List columns = doc.selectNodes(PATH_WORKFLOW_LISTPAGE_COLUMN);
        List listColumn = new ArrayList();
        Iterator itColumn = columns.iterator();

        while(itColumn.hasNext()) {
            Element eColumn = (Element) itColumn.next();
            Column column = new Column();
            column.setName(eColumn.attributeValue(PROPERTY_NAME));
            column.setValue(eColumn.attributeValue(PROPERT_VALUE));
            column.setDicName(eColumn.attributeValue("dicName"));
            column.setWidth(eColumn.attributeValue("width"));
            column.setStyle(eColumn.attributeValue("style"));
            column.setAlign(eColumn.attributeValue("align"));
            // Only the first href child of a column is used; any other href children are ignored.
            if(!eColumn.selectNodes(PATH_WORKFLOW_HREF).isEmpty()) {
                Element ehref = (Element) eColumn.selectNodes(PATH_WORKFLOW_HREF).get(0);
                column.setHref(hrefParse(ehref));
            }

            Map extendProperties = new HashMap();

            Iterator itColumnExtend;
            Attribute attribute;
            // The put sits in the loop's update clause, so it runs after the body has read each
            // attribute. extendProperties therefore ends up with every attribute on the column,
            // including name and value; for example <column name="a" width="80"/> gives {name=a,
            // width=80}.
            for(itColumnExtend = eColumn.attributeIterator(); itColumnExtend.hasNext(); extendProperties.put(attribute.getName(), attribute.getValue())) {
                attribute = (Attribute) itColumnExtend.next();
            }

            column.setExtendProperties(extendProperties);
            listColumn.add(column);
        }

        workflow.setListPage(listColumn);
        // Workflow-level query conditions read only refBeanId and expression.
        List dqBeanId = doc.selectNodes(PATH_WORKFLOW_DEFAULTQUERYCONDITION_CONDITION);
        List queryConditionProviders = new ArrayList();
        Iterator itqbean = dqBeanId.iterator();

        while(itqbean.hasNext()) {
            Element eqbean = (Element) itqbean.next();
            QueryCondition qc = new QueryCondition();
            qc.setBeanId(eqbean.attributeValue(PROPERTY_REFBEANID));
            qc.setExpression(eqbean.attributeValue(PROPERTY_EXPRESSION));
            queryConditionProviders.add(qc);
        }

        workflow.setQueryConditionProviders(queryConditionProviders);
        List lBeanId = doc.selectNodes(PATH_WORKFLOW_LISTENERS_BEAN);
        List listenerBeanId = new ArrayList();
        Iterator itlbean = lBeanId.iterator();

        while(itlbean.hasNext()) {
            Element eqbean = (Element) itlbean.next();
            String beanId = eqbean.attributeValue(PROPERTY_REFID);
            listenerBeanId.add(beanId);
        }

        workflow.setListenerProviders(listenerBeanId);
        List iBeanId = doc.selectNodes(PATH_WORKFLOW_INITS_BEAN);
        List initBeanId = new ArrayList();
        Iterator itibean = iBeanId.iterator();

        while(itibean.hasNext()) {
            Element eqbean = (Element) itibean.next();
            String beanId = eqbean.attributeValue(PROPERTY_REFID);
            initBeanId.add(beanId);
        }

        workflow.setInitProviders(initBeanId);
        // Only the first pk bean is used. With no pk bean the provider is the empty string, not
        // null; a pk element without refId gives null.
        List iPkId = doc.selectNodes(PATH_WORKFLOW_PK_BEAN);
        String pkBeanId = "";
        Iterator pkbean = iPkId.iterator();
        if(pkbean.hasNext()) {
            Element eqbean = (Element) pkbean.next();
            pkBeanId = eqbean.attributeValue(PROPERTY_REFID);
        }
        workflow.setPkProvider(pkBeanId);
        List propertyNode = doc.selectNodes(PATH_WORKFLOW_PROPERTIES_PROPERTY);
        Iterator itProperty = propertyNode.iterator();
        Map properties = new HashMap();

        while(itProperty.hasNext()) {
            Element eproperty = (Element) itProperty.next();
            properties.put(eproperty.attributeValue(PROPERTY_NAME), eproperty.getText());
        }

        workflow.setProperties(properties);
        List contextNode = doc.selectNodes(PATH_WORKFLOW_CONTEXTS_BEAN);
        Iterator itContext = contextNode.iterator();
        List contexts = new ArrayList();

        while(itContext.hasNext()) {
            Element eContext = (Element) itContext.next();
            contexts.add(eContext.attributeValue(PROPERTY_REFID));
        }

        workflow.setContextInitializeProviders(contexts);
        // Workflow actions are keyed by value in the workflow's own map but by full id in
        // allActionsMap; for example value "approve" in workflow "order" gets the id
        // "_NON_STAGE.order.approve".
        List nodeAction = doc.selectNodes(PATH_WORKFLOW_ACTION);
        Iterator itAction = nodeAction.iterator();
        Map actionMap = new HashMap();

        while(itAction.hasNext()) {
            Element eaction = (Element) itAction.next();
            Action action = actionParse(eaction, WORKFLOW, null, workflow);
            actionMap.put(action.getValue(), action);
            allActionsMap.put(action.getId(), action);
        }

        workflow.setActions(actionMap);
        List nodeStage = doc.selectNodes(PATH_WORKFLOW_STAGE);
        Iterator it = nodeStage.iterator();
        // LinkedHashMap keeps the document order of stages. A start stage is stored twice, under
        // "firstStage" and under its own value. Re-putting an existing key keeps its first
        // position, so for stages A (start) and B the order is firstStage, A, B; if several stages
        // are marked start, "firstStage" holds the last one.
        Map stages = new LinkedHashMap();

        while(it.hasNext()) {
            Element estage = (Element) it.next();
            Stage stage = stageParse(estage, workflow);
            if(TRUE.equals(stage.getStart())) {
                stages.put("firstStage", stage);
            }

            stages.put(stage.getValue(), stage);
            allStagesMap.put(stage.getId(), stage);
        }

        workflow.setStages(stages);
        return workflow;
    }

    /**
     * Builds one Stage from a stage element. The stage id is set before its actions are parsed,
     * because actionParse builds each stage action's id from it.
     */
    public static Stage stageParse(Element estage, Workflow workflow) {
        Stage stage = new Stage();
        stage.setWorkflow(workflow);
        stage.setValue(estage.attributeValue(PROPERT_VALUE));
        // Id is workflowId + "." + value, for example "order.draft"; String.valueOf turns a null
        // workflow id into "null".
        stage.setId(String.valueOf(workflow.getWorkflowId()) + DOT + stage.getValue());
        stage.setName(estage.attributeValue(PROPERTY_NAME));
        stage.setConcurrent(estage.attributeValue(PROPERTY_CONCURRENT));
        stage.setTimeLimit(estage.attributeValue(PROPERTY_TIMELIMIT));
        List exceptionBizFrame = new ArrayList();
        // Only the name attribute of each exceptionBizFrame child is kept, in document order.
        List exBizFrameNode = estage.selectNodes("exceptionBizFrame");
        Iterator itExFrame = exBizFrameNode.iterator();

        while(itExFrame.hasNext()) {
            Element exFrame = (Element) itExFrame.next();
            exceptionBizFrame.add(exFrame.attributeValue(PROPERTY_NAME));
        }

        stage.setExceptionBizFrame(exceptionBizFrame);
        Map expStatusMap = new HashMap();
        List expStatusNode = estage.selectNodes(PATH_EXPRESSION_STATUS);
        Iterator itExpStatus = expStatusNode.iterator();

        while(itExpStatus.hasNext()) {
            Element eExpStatus = (Element) itExpStatus.next();
            ExpressionStatus es = new ExpressionStatus();
            es.setActionValue(eExpStatus.attributeValue(EXP_ACTION_VALUE));
            es.setExpressionFalse(eExpStatus.attributeValue(EXP_FALSE));
            es.setExpressionRefBean(eExpStatus.attributeValue(PROPERTY_REFBEANID));
            es.setExpressionTrue(eExpStatus.attributeValue(EXP_TRUE));
            // Expression statuses are keyed by actionValue; a later entry with the same
            // actionValue replaces the earlier one.
            expStatusMap.put(es.getActionValue(), es);
        }

        stage.setExpStatusMap(expStatusMap);
        // start and end are set only when the attribute is exactly "true"; any other value, such
        // as "TRUE", leaves the Stage's own default.
        if(estage.attributeValue(PROPERTY_START) != null && TRUE.equals(estage.attributeValue(PROPERTY_START))) {
            stage.setStart(estage.attributeValue(PROPERTY_START));
        }

        if(estage.attributeValue(PROPERTY_END) != null && TRUE.equals(estage.attributeValue(PROPERTY_END))) {
            stage.setEnd(estage.attributeValue(PROPERTY_END));
        }

        List conditionNode = estage.selectNodes(PATH_DEFAULTQUERYCONDITION_CONDITION);
        List queryConditionProviders = new ArrayList();
        Iterator itqbean = conditionNode.iterator();

        while(itqbean.hasNext()) {
            Element eqbean = (Element) itqbean.next();
            QueryCondition qc = new QueryCondition();
            qc.setBeanId(eqbean.attributeValue(PROPERTY_REFBEANID));
            qc.setExpression(eqbean.attributeValue(PROPERTY_EXPRESSION));
            queryConditionProviders.add(qc);
        }

        stage.setQueryConditionProviders(queryConditionProviders);
        List node = estage.selectNodes(PATH_ACTION);
        Iterator itAction = node.iterator();
        Map actions = new HashMap();

        while(itAction.hasNext()) {
            Element eaction = (Element) itAction.next();
            // Passing STAGE as the stage marker sends actionParse into its stage branch, which
            // casts the last argument to Stage and reads the target stage, listeners and inits.
            Action action = actionParse(eaction, null, STAGE, stage);
            actions.put(action.getValue(), action);
            allActionsMap.put(action.getId(), action);
        }

        stage.setActions(actions);
        Map propertyMap = new HashMap();

        Iterator it;
        Attribute attribute;
        // As with columns, the put in the update clause adds every stage attribute, including
        // value, name, start and end, to propertyMap.
        for(it = estage.attributeIterator(); it.hasNext(); propertyMap.put(attribute.getName(), attribute.getValue())) {
            attribute = (Attribute) it.next();
        }

        stage.setPropertyMap(propertyMap);
        return stage;
    }

    /**
     * The branch depends on the marker strings: stage equal to "stage" is checked first, then
     * workflow equal to "workflow", and anything else is treated as a global action. pertainToObj
     * must be a Stage, Workflow or LightWorkflowConfig to match the branch taken, or the cast
     * throws ClassCastException. The returned action's id sets its key in allActionsMap.
     */
    public static Action actionParse(Element eaction, String workflow, String stage, Object pertainToObj) {
        Action action = new Action();
        action.setName(eaction.attributeValue(PROPERTY_NAME));
        action.setPage(eaction.attributeValue(PROPERTY_PAGE));
        action.setValue(eaction.attributeValue(PROPERT_VALUE));
        action.setRange(eaction.attributeValue(PROPERT_RANGE));
        action.setIndex(eaction.attributeValue(PROPERT_INDEX));
        action.setNeedAwake(eaction.attributeValue(PROPERT_NEED_AWAKE));
        Map href = new HashMap();
        // Direct href children are keyed by name; two hrefs with the same name keep only the last
        // one.
        List hrefList = eaction.selectNodes(PATH_WORKFLOW_HREF);
        Iterator itHref = hrefList.iterator();

        Href h;
        while(itHref.hasNext()) {
            Element eHref = (Element) itHref.next();
            h = hrefParse(eHref);
            href.put(h.getName(), h);
        }

        action.setHref(href);
        // viewPage and accessor are set only when the attribute is present and not empty;
        // otherwise the Action's defaults stay.
        if(eaction.attributeValue(PROPERTY_VIEW_PAGE) != null && !BLANK_STR.equals(eaction.attributeValue(PROPERTY_VIEW_PAGE))) {
            action.setViewPage(eaction.attributeValue(PROPERTY_VIEW_PAGE));
        }

        if(eaction.attributeValue(PROPERTY_ACCESSOR) != null && !BLANK_STR.equals(eaction.attributeValue(PROPERTY_ACCESSOR))) {
            action.setAccessor(eaction.attributeValue(PROPERTY_ACCESSOR));
        }

        // Only the exact string "true" makes an action abstract; "TRUE", "yes" or a missing
        // attribute all give false.
        if(eaction.attributeValue(PROPERTY_ABSTRACT) != null && TRUE.equals(eaction.attributeValue(PROPERTY_ABSTRACT))) {
            action.setIsabstract(true);
        } else {
            action.setIsabstract(false);
        }

        List conditionNode = eaction.selectNodes(PATH_DEFAULTQUERYCONDITION_CONDITION);
        List queryConditionProviders = new ArrayList();
        Iterator itqbean = conditionNode.iterator();

        while(itqbean.hasNext()) {
            Element eqbean = (Element) itqbean.next();
            QueryCondition qc = new QueryCondition();
            qc.setBeanId(eqbean.attributeValue(PROPERTY_REFBEANID));
            qc.setExpression(eqbean.attributeValue(PROPERTY_EXPRESSION));
            queryConditionProviders.add(qc);
        }

        action.setQueryConditionProviders(queryConditionProviders);
        List listenerBeanId = new ArrayList();
        List initBeanId = new ArrayList();
        // targetStage is read only for stage actions; workflow-level and global actions never set
        // it.
        if(stage != null && STAGE.equals(stage)) {
            action.setTargetStage(eaction.attributeValue(PROPERTY_TARGETSTAGE));
            List node = eaction.selectNodes(PATH_LISTENERS_BEAN);
            Iterator it = node.iterator();

            Element eBean;
            String beanId;
            while(it.hasNext()) {
                eBean = (Element) it.next();
                beanId = eBean.attributeValue(PROPERTY_REFID);
                listenerBeanId.add(beanId);
            }

            List initNode = eaction.selectNodes(PATH_INITS_BEAN);
            Iterator initIt = initNode.iterator();

            while(initIt.hasNext()) {
                eBean = (Element) initIt.next();
                beanId = eBean.attributeValue(PROPERTY_REFID);
                initBeanId.add(beanId);
            }

            // pertainToObj must be a Stage whose id is already set; the id becomes stageId + "." +
            // value, for example "order.draft.submit".
            Stage s = (Stage)pertainToObj;
            action.setStage(s);
            action.setWorkflow(s.getWorkflow());
            // Only global actions get a reference to the config; stage and workflow actions get
            // null here.
            action.setWorkflowConfig(null);
            action.setId(String.valueOf(s.getId()) + DOT + action.getValue());
        } else if(workflow != null && WORKFLOW.equals(workflow)) {
            List node = eaction.selectNodes(PATH_LISTENERS_BEAN);
            Iterator it = node.iterator();

            Element eBean;
            String beanId;
            while(it.hasNext()) {
                eBean = (Element) it.next();
                beanId = eBean.attributeValue(PROPERTY_REFID);
                listenerBeanId.add(beanId);
            }

            List initNode = eaction.selectNodes(PATH_INITS_BEAN);
            Iterator initIt = initNode.iterator();

            while(initIt.hasNext()) {
                eBean = (Element) initIt.next();
                beanId = eBean.attributeValue(PROPERTY_REFID);
                initBeanId.add(beanId);
            }

            Workflow w = (Workflow)pertainToObj;
            action.setStage(null);
            action.setWorkflow(w);
            action.setWorkflowConfig(null);
            // For example workflow "order" and value "approve" give "_NON_STAGE.order.approve", so
            // workflow actions cannot collide with stage actions of the same value.
            action.setId("_NON_STAGE" + DOT + w.getWorkflowId() + DOT + action.getValue());
        } else {
            List node = eaction.selectNodes(PATH_LISTENERS_BEAN);
            Iterator it = node.iterator();

            Element eBean;
            String beanId;
            while(it.hasNext()) {
                eBean = (Element) it.next();
                beanId = eBean.attributeValue(PROPERTY_REFID);
                listenerBeanId.add(beanId);
            }

            List initNode = eaction.selectNodes(PATH_INITS_BEAN);
            Iterator initIt = initNode.iterator();

            while(initIt.hasNext()) {
                eBean = (Element) initIt.next();
                beanId = eBean.attributeValue(PROPERTY_REFID);
                initBeanId.add(beanId);
            }

            LightWorkflowConfig config = (LightWorkflowConfig)pertainToObj;
            action.setStage(null);
            action.setWorkflow(null);
            action.setWorkflowConfig(config);
            // The id has no workflow part, so two global actions with the same value get the same
            // id and the later one replaces the earlier in allActionsMap.
            action.setId("_NON_WORKFLOW" + DOT + action.getValue());
        }

        action.setListenerProviders(listenerBeanId);
        action.setInitProviders(initBeanId);
        // Every action attribute, including name, value, page and targetStage, is copied into
        // propertyMap.
        Map propertyMap = new HashMap();

        Iterator it;
        Attribute attribute;
        for(it = eaction.attributeIterator(); it.hasNext(); propertyMap.put(attribute.getName(), attribute.getValue())) {
            attribute = (Attribute) it.next();
        }

        action.setPropertyMap(propertyMap);
        return action;
    }

    /**
     * Builds an Href from any element with name and url attributes plus optional param children.
     * It is used for business frames, column links and action links.
     */
    public static Href hrefParse(Element e) {
        Href href = new Href();
        href.setName(e.attributeValue(PROPERTY_NAME));
        href.setUrl(e.attributeValue(PROPERTY_URL));
        // Only direct param children are read. Params are keyed by name, so a repeated name keeps
        // the last one.
        List paramNode = e.selectNodes(PATH_WORKFLOW_PARAM);
        Param param;
        if(paramNode != null) {
            Map paramMap = new HashMap();
            Iterator itParam = paramNode.iterator();

            Map properties;
            while(itParam.hasNext()) {
                Element eParam = (Element) itParam.next();
                param = new Param();
                param.setName(eParam.attributeValue(PROPERTY_NAME));
                param.setDefaultValue(eParam.attributeValue("defaultValue"));
                param.setDescription(eParam.attributeValue("description"));
                param.setReference(eParam.attributeValue("reference"));
                properties = new HashMap();
                // Each param's extendProperties holds all of its attributes, including name,
                // defaultValue, description and reference.
                Iterator itExtend = eParam.attributeIterator();

                while(itExtend.hasNext()) {
                    Attribute extend = (Attribute) itExtend.next();
                    properties.put(extend.getName(), extend.getValue());
                }

                param.setExtendProperties(properties);
                paramMap.put(param.getName(), param);
            }

            href.setParam(paramMap);
        }

        Map extendProperties = new HashMap();

        Iterator it;
        Attribute attribute;
        // The href's extendProperties copies all of its attributes, including name and url, the
        // same way as for columns.
        for(it = e.attributeIterator(); it.hasNext(); extendProperties.put(attribute.getName(), attribute.getValue())) {
            attribute = (Attribute) it.next();
        }

        href.setExtendProperties(extendProperties);
        return href;
    }

    /**
     * Runs one full parse and discards the result; a load failure surfaces as a
     * LightworkflowException.
     */
    public static void main(String[] arg) {
        configParse();
    }
}
