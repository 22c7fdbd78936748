-- p1: the functions of the desktop (portal) and its menu, granted to the administrator's role
INSERT INTO TBL_SYS_FUNCTIONS (FUNCTION_ID, FUNCTION_NAME, IS_MENU, URL, VIEW_LEVEL_NO, FUNCTION_TYPE) VALUES ('portal.setting', '桌面设置', '1', '/portalAction.do?method=queryUserPortal', '01', 'menu');
INSERT INTO TBL_SYS_FUNCTIONS (FUNCTION_ID, FUNCTION_NAME, IS_MENU, URL, VIEW_LEVEL_NO, FUNCTION_TYPE) VALUES ('portal.search', '快速搜索', '1', '/portalAction.do?method=queryPortalModules&ModuleType=search', '01', 'portal');
INSERT INTO TBL_SYS_FUNCTIONS (FUNCTION_ID, FUNCTION_NAME, IS_MENU, VIEW_LEVEL_NO, FUNCTION_TYPE) VALUES ('portal.callboard', '公告', '0', '02', 'portal');
INSERT INTO TBL_SYS_FUNCTIONS (FUNCTION_ID, FUNCTION_NAME, IS_MENU, VIEW_LEVEL_NO, FUNCTION_TYPE) VALUES ('portal.message', '消息', '0', '03', 'portal');
INSERT INTO TBL_SYS_FUNCTIONS (FUNCTION_ID, FUNCTION_NAME, IS_MENU, VIEW_LEVEL_NO, FUNCTION_TYPE) VALUES ('portal.calendar', '日程', '0', '04', 'portal');
INSERT INTO TBL_SYS_FUNCTIONS (FUNCTION_ID, FUNCTION_NAME, IS_MENU, VIEW_LEVEL_NO, FUNCTION_TYPE) VALUES ('portal.bbs', '论坛', '0', '05', 'portal');
INSERT INTO TBL_SYS_FUNCTIONS (FUNCTION_ID, FUNCTION_NAME, IS_MENU, VIEW_LEVEL_NO, FUNCTION_TYPE) VALUES ('portal.customer', '客户搜索', '0', '06', 'portal');
INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('admin', 'portal.setting');
INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('admin', 'portal.search');
INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('admin', 'portal.callboard');
INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('admin', 'portal.message');
INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('admin', 'portal.calendar');
INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('admin', 'portal.bbs');
INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('admin', 'portal.customer');
