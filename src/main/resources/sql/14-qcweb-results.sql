-- the appeal results the appeal list offers (the transitions of the appeal process)
INSERT INTO TBL_GENERAL_CODES (CODE_TYPE, CODE_ID, CODE_NAME, IS_VALID) VALUES ('QC_APPEAL_RESULT', 'init', '待确认', '1');
INSERT INTO TBL_GENERAL_CODES (CODE_TYPE, CODE_ID, CODE_NAME, IS_VALID) VALUES ('QC_APPEAL_RESULT', 'confirm', '已确认', '1');
INSERT INTO TBL_GENERAL_CODES (CODE_TYPE, CODE_ID, CODE_NAME, IS_VALID) VALUES ('QC_APPEAL_RESULT', 'appeal', '申诉中', '1');
INSERT INTO TBL_GENERAL_CODES (CODE_TYPE, CODE_ID, CODE_NAME, IS_VALID) VALUES ('QC_APPEAL_RESULT', 'agree', '申诉通过', '1');
INSERT INTO TBL_GENERAL_CODES (CODE_TYPE, CODE_ID, CODE_NAME, IS_VALID) VALUES ('QC_APPEAL_RESULT', 'disagree', '申诉驳回', '1');
-- the common quality template the quality marks (QualityMarkAction) score on, with its items;
-- an item's id holds two digits per level ("01", "0101"), the level the mark pages read from it
INSERT INTO TBL_PLAN_TEMPLATES (PLAN_ID, TEMPLATEID, NAME, MARK_TYPE, AMOUNT) VALUES ('QUALITY_PLAN_ID', 'QUALITY_TEMPLATE', '质量分考核模板', '0', 10);
INSERT INTO TBL_PLAN_TEMPLATE_QUALITY (ID, PLAN_ID, TEMPLATE_ID, NAME, AMOUNT, IS_LEAF, IS_FATAL) VALUES ('01', 'QUALITY_PLAN_ID', 'QUALITY_TEMPLATE', '服务态度', 6, '1', '0');
INSERT INTO TBL_PLAN_TEMPLATE_QUALITY (ID, PLAN_ID, TEMPLATE_ID, NAME, AMOUNT, IS_LEAF, IS_FATAL) VALUES ('02', 'QUALITY_PLAN_ID', 'QUALITY_TEMPLATE', '业务准确', 4, '1', '0');
-- the agent states (TBL_AGENTSTATE_MONITOR.ACTION_TYPE) in which a monitoring plan takes an agent's paper
INSERT INTO TBL_GENERAL_CODES (CODE_TYPE, CODE_ID, CODE_NAME, IS_VALID) VALUES ('AGENT_STATE', 'talk', '通话', '1');
-- the fatal types a recording mark offers (type 0: recording quality)
INSERT INTO TBL_QC_FATAL_TYPE (ID, CONTENT, TYPE) VALUES ('01', '服务禁语', '0');
INSERT INTO TBL_QC_FATAL_TYPE (ID, CONTENT, TYPE) VALUES ('02', '泄露客户信息', '0');
-- the customer's satisfaction with a recorded call (TBL_QUALITY_RECORD.SATISFACTION_RESULT)
INSERT INTO TBL_GENERAL_CODES (CODE_TYPE, CODE_ID, CODE_NAME, IS_VALID) VALUES ('SATISFACTION_RESULT', '1', '满意', '1');
INSERT INTO TBL_GENERAL_CODES (CODE_TYPE, CODE_ID, CODE_NAME, IS_VALID) VALUES ('SATISFACTION_RESULT', '2', '不满意', '1');
-- an appeal keeps no foreign key to its jBPM process, so deleting a marked result can remove the process
ALTER TABLE TBL_QC_APPEAL DROP CONSTRAINT IF EXISTS FK_QC_APPEAL_PROCESS;
