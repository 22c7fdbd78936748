-- p10: the project dictionaries (project id to its state, dial type, channel, name, type)
ALTER TABLE CC_SYS_CODE_TYPE ADD COLUMN IF NOT EXISTS QL VARCHAR(2000);
INSERT INTO CC_SYS_CODE_TYPE (CODE_TYPE_ID, CODE_TYPE_NAME, IS_USER, IS_VALID, QL) VALUES ('dmProjectState', '项目状态', '0', '1', 'SELECT ID, STATE FROM DM_PROJECT');
INSERT INTO CC_SYS_CODE_TYPE (CODE_TYPE_ID, CODE_TYPE_NAME, IS_USER, IS_VALID, QL) VALUES ('dmProjectDialType', '项目外呼方式', '0', '1', 'SELECT ID, DIAL_TYPE FROM DM_PROJECT');
INSERT INTO CC_SYS_CODE_TYPE (CODE_TYPE_ID, CODE_TYPE_NAME, IS_USER, IS_VALID, QL) VALUES ('dmProjectChannel', '项目渠道', '0', '1', 'SELECT ID, CHANNEL_TYPE FROM DM_PROJECT');
INSERT INTO CC_SYS_CODE_TYPE (CODE_TYPE_ID, CODE_TYPE_NAME, IS_USER, IS_VALID, QL) VALUES ('dmProjectName', '项目名称', '0', '1', 'SELECT ID, NAME FROM DM_PROJECT');
INSERT INTO CC_SYS_CODE_TYPE (CODE_TYPE_ID, CODE_TYPE_NAME, IS_USER, IS_VALID, QL) VALUES ('dmProjectType', '项目类型', '0', '1', 'SELECT ID, TYPE FROM DM_PROJECT');
-- the sampling procedure of filter tasks (see FilterExecuteProcedure)
CREATE ALIAS IF NOT EXISTS DM_FILTER_EXECUTE FOR "com.caltavex.ecallcenter.hollydm.filter.persist.impl.FilterExecuteProcedure.execute";
