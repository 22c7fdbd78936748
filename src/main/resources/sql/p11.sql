-- p11: outbound services and their operations, read through views over the agents' service records (CC_SERVICE),
-- the outbound tasks, samples and projects, and the business links of the services.
-- Hibernate's schema update makes tables of these names first; they are dropped and made views.
DROP TABLE IF EXISTS V_DM_OPERATION;
DROP TABLE IF EXISTS V_DM_SERVICE;
CREATE OR REPLACE VIEW V_DM_SERVICE AS SELECT s.SERVICE_ID, s.SERVICE_PREV, s.SERVICE_TYPE, s.SERVICE_AGENT, s.TASK_TYPE, s.TASK_ID, s.CALL_NO, s.CALLED_NO, s.CALL_ON_FLAG, s.CALL_OFF_FLAG, s.CALL_ON_TIME, s.CALL_OFF_TIME, s.FINISH_TIME, s.SERVICE_STATUS, s.KEYWORD, s.REMARK, s.DIALOUT_TASK_ID, s.IS_IVR_CHECK, s.LOCATE_ID, s.CUSTOMER_NO, t.STATE DIALOUT_TASK_STATE, t.TYPE DIALOUT_TASK_TYPE, t.SAMPLE_ID, sa.NAME SAMPLE_NAME, sa.PROJECT_ID, p.NAME PROJECT_NAME FROM CC_SERVICE s JOIN DM_TASK t ON t.ID = s.DIALOUT_TASK_ID JOIN DM_SAMPLE sa ON sa.ID = t.SAMPLE_ID LEFT JOIN DM_PROJECT p ON p.ID = sa.PROJECT_ID;
CREATE OR REPLACE VIEW V_DM_OPERATION AS SELECT l.LINK_ID OPERATION_ID, l.SERVICEID SERVICE_ID, l.SERVICETYPE SERVICE_TYPE, l.TASKID TASK_ID, l.TASKTYPE TASK_TYPE, v.PROJECT_ID, l.USERID USER_ID, l.TRANSTIME TRANS_TIME, l.FINISHTIME FINISH_TIME FROM CC_BIZNESS_LINK l JOIN V_DM_SERVICE v ON v.SERVICE_ID = l.SERVICEID;
-- the projects as a blacklist domain (the other project dictionaries are p10's)
INSERT INTO CC_SYS_CODE_TYPE (CODE_TYPE_ID, CODE_TYPE_NAME, IS_USER, IS_VALID, QL) VALUES ('blacklist.dmProjectName', '外拨项目', '0', '1', 'SELECT ID, NAME FROM DM_PROJECT');
-- the archive procedure of the project history (see ProjectBackupProcedure)
CREATE ALIAS IF NOT EXISTS DM_PROJECT_BACKUP_BY_PROJECTID FOR "com.caltavex.ecallcenter.hollydm.history.persist.impl.ProjectBackupProcedure.backup";
