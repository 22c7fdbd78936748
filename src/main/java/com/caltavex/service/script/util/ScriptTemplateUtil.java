/*
 * Loads Velocity templates for scripts through one engine that every instance shares. init
 * configures that engine from a properties file on the classpath. The static getTemplate then
 * resolves names against a common path prefix and wraps lookup failures in ScriptException.
 */
package com.caltavex.service.script.util;

import com.caltavex.service.script.exception.ScriptException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.velocity.Template;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * @Comments:   脚本模板工具
 */
public class ScriptTemplateUtil {
    public static String BEAN_ID = "script.scriptTemplateUtil";

    //日志
    private static final Log logger = LogFactory.getLog(ScriptTemplateUtil.class);
    //模板文件路径
    private static String templatePath = "com/caltavex/service/script/resource/";
    //velocity
    private static VelocityEngine engine;

    public String getTemplatePath() {
        return templatePath;
    }

    public void setTemplatePath(String tmpPath) {
        // The field is static, so this changes the prefix for every instance and for getTemplate.
        templatePath = tmpPath;
    }

    static {
        engine = new VelocityEngine();
    }
    
    public void init(){
    	try {
    		java.net.URL url = ScriptTemplateUtil.class.getResource("/script.velocity.properties");
        	String path = url.getFile();
            if(path == null || path.length() <= 0){
                logger.error("VelocityEngine资源配置文件不存在！");
            }
            // Any exception here, including a missing properties file, is only logged and not
            // rethrown.
            engine.init(path);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
    }
    
    public static Template getTemplate(String templateName) {
        try {
            // The name is appended to the path, e.g. "a.vm" gives
            // "com/caltavex/service/script/resource/a.vm".
            return engine.getTemplate(templatePath + templateName);
        } catch (ResourceNotFoundException resourceexception) {
            // Only a not-found error leads to this single retry, which adds a leading slash.
            try {
                return engine.getTemplate("/" + templatePath + templateName);
            } catch (Exception exception) {
                logger.error(exception.getMessage(), exception);
                throw new ScriptException("取得模板出现异常！", exception);
            }
        } catch (Exception exception) {
            logger.error(exception.getMessage(), exception);
            // Other failures skip the retry and are wrapped at once.
            throw new ScriptException("取得模板出现异常！", exception);
        }
    }
}
