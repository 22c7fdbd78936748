-- the archiving procedure, history tables, the product's about entry
CREATE ALIAS IF NOT EXISTS commonHistoryPro FOR "com.caltavex.service.history.util.HistoryProcedure.commonHistoryPro";
CREATE TABLE IF NOT EXISTS CC_LOG_OPERATION_HIS AS SELECT * FROM CC_LOG_OPERATION WHERE 1=0;
CREATE TABLE IF NOT EXISTS CC_LOG_LOGON_HIS AS SELECT * FROM CC_LOG_LOGON WHERE 1=0;
INSERT INTO TBL_HELP_ABOUT (PRODUCT_ID, PRODUCT_NAME_CN, PRODUCT_NAME_EN) VALUES ('6.0', '客户联络中心', 'Contact Center');
