/*
 * Checks whether the logged-in user may use a given business by joining a fixed prefix to the
 * business ID and asking SecurityUtil about that function name for the current user ID.
 */
package com.caltavex.ecallcenter.bizness.base.util;

import com.caltavex.ecallcenter.hollycc.util.SecurityUtil;
import com.caltavex.service.system.security.util.LoginUtil;

public class BiznessSecurityUtil {
    
    public static final String BIZNESS_FUNC_PREFIX = "hollycc.bizness.authorization.";
    /**
     * 判断当前登录用户是否拥有指定业务的权限
     */
    public static boolean isUserPermitted(String biznessId){        
        // For business ID "abc" the checked function is "hollycc.bizness.authorization.abc"; a
        // null ID becomes the text "null" through string concatenation.
        boolean result = SecurityUtil.isPermit(
                                LoginUtil.getUserId(), 
                                BIZNESS_FUNC_PREFIX + biznessId);
        return result;
    }
}
