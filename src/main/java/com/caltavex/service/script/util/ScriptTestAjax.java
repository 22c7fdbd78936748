/*
 * Overrides the parent's manager lookup to return the test manager bean.
 */
package com.caltavex.service.script.util;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.script.service.ScriptTransManager;

/**
 * @Comments: 脚本调试服务类
 */
public class ScriptTestAjax extends ScriptTransAjax{
    public ScriptTransManager getScriptTransManager(){
        // A bean of another type makes this cast throw.
        return (ScriptTransManager) DefaultBeanFactory.getBean("script.ScriptTransTestManager");
    }
}
