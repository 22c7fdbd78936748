-- dictionaries of quality check (purposes, content types, criteria, criterion states, item kinds), default purpose and content type, call board setting
INSERT INTO CC_SYS_CODE_TYPE (CODE_TYPE_ID, CODE_TYPE_NAME, IS_VALID, QL) VALUES ('qc.purpose', '质检来源', '1', 'from QcDefaultCriterion');
INSERT INTO CC_SYS_CODE_TYPE (CODE_TYPE_ID, CODE_TYPE_NAME, IS_VALID, QL) VALUES ('QC_CONT_TYPE', '质检内容类型', '1', 'from CCQcDefaultTemplet');
INSERT INTO CC_SYS_CODE_TYPE (CODE_TYPE_ID, CODE_TYPE_NAME, IS_VALID, QL) VALUES ('qc.criterion', '质检标准', '1', 'SELECT DISTINCT CRITERION_ID, CRITERION_TITLE FROM TBL_QC_CRITERION');
INSERT INTO CC_SYS_CODE_TYPE (CODE_TYPE_ID, CODE_TYPE_NAME, IS_VALID, QL) VALUES ('QC.CRITERION.STATUS', '质检标准状态', '1', NULL);
INSERT INTO CC_SYS_CODE_TYPE (CODE_TYPE_ID, CODE_TYPE_NAME, IS_VALID, QL) VALUES ('CC.QC_ITEM_KINDS', '质检指标类别', '1', NULL);
INSERT INTO TBL_USER_CODE (CODE_TYPE_ID, CODE_VALUE, CODE_NAME, IS_VALID) VALUES ('QC.CRITERION.STATUS', '0', '已删除', '1');
INSERT INTO TBL_USER_CODE (CODE_TYPE_ID, CODE_VALUE, CODE_NAME, IS_VALID) VALUES ('QC.CRITERION.STATUS', '1', '已发布', '1');
INSERT INTO TBL_USER_CODE (CODE_TYPE_ID, CODE_VALUE, CODE_NAME, IS_VALID) VALUES ('QC.CRITERION.STATUS', '2', '新版本', '1');
INSERT INTO TBL_USER_CODE (CODE_TYPE_ID, CODE_VALUE, CODE_NAME, IS_VALID) VALUES ('QC.CRITERION.STATUS', '3', '编辑中', '1');
INSERT INTO TBL_USER_CODE (CODE_TYPE_ID, CODE_VALUE, CODE_NAME, IS_VALID) VALUES ('QC.CRITERION.STATUS', '4', '已过期', '1');
INSERT INTO TBL_USER_CODE (CODE_TYPE_ID, CODE_VALUE, CODE_NAME, IS_VALID) VALUES ('CC.QC_ITEM_KINDS', '1', '服务态度', '1');
INSERT INTO TBL_USER_CODE (CODE_TYPE_ID, CODE_VALUE, CODE_NAME, IS_VALID) VALUES ('CC.QC_ITEM_KINDS', '2', '业务技能', '1');
INSERT INTO TBL_QC_DEFAULT_CRITERION (PURPOSE_ID, PURPOSE_NAME, CRITERION_ID) VALUES ('record', '录音质检', '');
INSERT INTO CC_QC_DEFAULT_TEMPLET (SCORE_CONT_TYPE, SCORE_CONT_NAME, TEMPLET_ID) VALUES ('record', '录音', '');
INSERT INTO CC_SYS_PARAM (PARA_ID, PARA_VALUE) VALUES ('CALLBOARD_MSG_DURTIME', '1440');
INSERT INTO CC_SYS_CODE_TYPE (CODE_TYPE_ID, CODE_TYPE_NAME, IS_VALID, QL) VALUES ('QC_TEMPLET_ALL', '质检模板细化项', '1', 'SELECT TEMPLET_ID||PARA_NAME AS CODE, PARA_NAME AS NAME, PARA_PROP AS "paraProp" FROM CC_QC_TEMPLET_PARA');
-- the administrator's rights on quality check templets, tasks and results
INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('admin', 'hollycc.manage.qualitycheck.qctemplet.add');
-- the administrator's rights on quality check templets, tasks and results
INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('admin', 'hollycc.manage.qualitycheck.qctemplet.update');
INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('admin', 'hollycc.manage.qualitycheck.qctemplet.abate');
INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('admin', 'hollycc.manage.qualitycheck.qctemplet.delete');
INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('admin', 'hollycc.manage.qualitycheck.qctask.add');
INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('admin', 'hollycc.manage.qualitycheck.qctask.update');
INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('admin', 'hollycc.manage.qualitycheck.qctask.delete');
INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('admin', 'hollycc.qualitycheck.qcresult.release');
INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('admin', 'hollycc.qualitycheck.qcresult.modify');
INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('admin', 'tools.bbs.delete');
-- menu entries of quality check criteria, results, templets and tasks
INSERT INTO TBL_SYS_FUNCTIONS (FUNCTION_ID, FUNCTION_NAME, IS_MENU, URL, VIEW_LEVEL_NO, FUNCTION_TYPE) VALUES ('menu.qc.criterion', '质检标准', '1', '/qc/criterionEdit.jsp', '13-02', 'menu');
INSERT INTO TBL_SYS_FUNCTIONS (FUNCTION_ID, FUNCTION_NAME, IS_MENU, URL, VIEW_LEVEL_NO, FUNCTION_TYPE) VALUES ('menu.qc.result', '质检结果', '1', '/qc/QcResultAction.do?method=queryResults', '13-03', 'menu');
INSERT INTO TBL_SYS_FUNCTIONS (FUNCTION_ID, FUNCTION_NAME, IS_MENU, URL, VIEW_LEVEL_NO, FUNCTION_TYPE) VALUES ('menu.qc.templet', '质检模板', '1', '/qualitycheck/templet.jsp', '13-04', 'menu');
INSERT INTO TBL_SYS_FUNCTIONS (FUNCTION_ID, FUNCTION_NAME, IS_MENU, URL, VIEW_LEVEL_NO, FUNCTION_TYPE) VALUES ('menu.qc.task', '质检任务', '1', '/qualitycheck/QcTaskAction.do?method=readyToAddTask', '13-05', 'menu');
INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('admin', 'menu.qc.criterion');
INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('admin', 'menu.qc.result');
INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('admin', 'menu.qc.templet');
INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('admin', 'menu.qc.task');
-- one user group, with the administrator in it, to release call board notices to
INSERT INTO TBL_SYS_USER_GROUPS (GROUP_ID, GROUP_NAME) VALUES ('default', '默认用户组');
UPDATE TBL_SYS_USERS SET GROUP_ID='default' WHERE USER_ID='admin' AND GROUP_ID IS NULL;
-- the information template of the recordings, whose search the record download runs
INSERT INTO CC_DATAOBJECT_TYPE (TYPE_ID, TYPE_NAME, VO_CLASS) VALUES ('record', '录音', 'RecordVO');
INSERT INTO CC_DATAOBJECT (OBJECT_ID, OBJECT_NAME, OBJECT_TYPE, IS_VALID) VALUES ('record', '录音', 'record', '1');
