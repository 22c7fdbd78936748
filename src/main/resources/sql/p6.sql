-- p6: message channels that other parts send on, and the common customer information tab
INSERT INTO CHANNEL (CHANNELID, CHANNELNAME, CHANNELSOURCE, VIEW_MODE, CHANNEL_TYPE) VALUES ('schedule', '日程', 'system', 'window', '1');
INSERT INTO CHANNEL (CHANNELID, CHANNELNAME, CHANNELSOURCE, VIEW_MODE, CHANNEL_TYPE) VALUES ('cc.booking', '预约', 'system', 'window', '1');
INSERT INTO CHANNEL (CHANNELID, CHANNELNAME, CHANNELSOURCE, VIEW_MODE, CHANNEL_TYPE) VALUES ('callboard', '公告', 'system', 'window', '1');
INSERT INTO CHANNEL (CHANNELID, CHANNELNAME, CHANNELSOURCE, VIEW_MODE, CHANNEL_TYPE) VALUES ('ticket', '工单', 'system', 'window', '1');
INSERT INTO TBL_CUSTOMER_INFO_MENU (MENU_ID, MENU_NAME, MENU_TARGET, IS_VALID, VIEW_ORDER, MENU_RANGE, IS_DEFAULT) VALUES ('base', '基本资料', 'customerAction.do?method=getDetail', '1', 1, 'common', '1');
-- the data object types of customers and stakeholders (no data right restricts them)
INSERT INTO CC_DATAOBJECT_TYPE (TYPE_ID, TYPE_NAME, VO_CLASS) VALUES ('CUSTOMER', '客户', 'Customer');
INSERT INTO CC_DATAOBJECT_TYPE (TYPE_ID, TYPE_NAME, VO_CLASS) VALUES ('STAKEHOLDER', '干系人', 'Stakeholder');
