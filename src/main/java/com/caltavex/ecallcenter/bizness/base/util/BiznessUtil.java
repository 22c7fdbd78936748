/*
 * Static helpers that read business configuration from the bizness.config manager bean.
 * getBiznessGroup returns a business group, and narrows it to the current user's permitted
 * businesses when the ModuleCheckPopedom system parameter is "1". Two lookups turn a business type
 * into its display name or its IVR description. The helpers keep no state and fetch the bean again
 * on each call.
 */
package com.caltavex.ecallcenter.bizness.base.util;

import com.caltavex.ecallcenter.bizness.base.model.BiznessConfigHolder;
import com.caltavex.ecallcenter.bizness.base.model.BiznessGroupHolder;
import com.caltavex.ecallcenter.bizness.base.service.BiznessConfigManager;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.DefaultBeanFactory;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BiznessUtil {

    /**
     * The bean is fetched from DefaultBeanFactory on every call, not cached in a field.
     */
    private static BiznessConfigManager getBiznessConfigManager(){
        BiznessConfigManager biznessConfigManager = (BiznessConfigManager)DefaultBeanFactory.getBean("bizness.config");
        return biznessConfigManager;
    }
    public static BiznessGroupHolder getBiznessGroup(String groupId){
        BiznessGroupHolder biznessGroup = getBiznessConfigManager().getBusinessGroup(groupId);
        //先检验业务权限开关是否打开
        String moduleCheckPoepdom = SysParamUtil.getSysParam("ModuleCheckPopedom");
        // Any other value, including a missing parameter, returns the manager's group as is, since
        // "1".equals(null) is false.
        if("1".equals(moduleCheckPoepdom)){
            //权限检验打开时,只返回当前用户有权限的业务
            return transformBiznessGroup(biznessGroup);
        }
        else{
            return biznessGroup;
        }
    }
    private static BiznessGroupHolder transformBiznessGroup(BiznessGroupHolder biznessGroup){
        if(biznessGroup == null){
            return null;
        }
        // A new holder is built, so the group held by the manager is never changed. Only the group
        // ID and the permitted business references are set on it. The references are the same
        // objects as in the original list, and any other property keeps the value a new holder
        // starts with.
        BiznessGroupHolder cloneBiznessGroup = new BiznessGroupHolder();
        cloneBiznessGroup.setBiznessGroupId(biznessGroup.getBiznessGroupId());

        //取得业务组中所有业务
        //遍历所有的业务,并判断是否为当前登录用户所有
        //如果是,则添加到返回值中去
        List allBiznessRef = biznessGroup.getBiznessRefLs();
        for (int i = 0; i < allBiznessRef.size(); i++) {
            BiznessConfigHolder biznessConfigHolder = (BiznessConfigHolder)allBiznessRef.get(i);
            // Each business costs one permission check. If a group has 5 businesses and the user
            // holds 2, the returned holder lists just those 2.
            if(BiznessSecurityUtil.isUserPermitted(biznessConfigHolder.getBiznessId())){
                cloneBiznessGroup.addBiznessRef(biznessConfigHolder);
            }
        }
        return cloneBiznessGroup;
    }
    /*
     * 取得业务对应的IVR描述,无对应业务时返回业务类型本身
     */
    public static String getBiznessIvrDesc(String biznessType){
        // Null, empty or whitespace-only input gives "" without asking the manager. An unknown
        // type gives back the type string itself.
        if(StringUtils.trimToNull(biznessType)==null){
            return "";
        }
        BiznessConfigHolder biznessConfig = getBiznessConfigManager().getBusinessConfig(biznessType);
        return biznessConfig == null ? biznessType :biznessConfig.getBizIvrDesc();
    }
    /**
     * 
     * getBiznessDesc(根据业务类型获得业务名称)
     * @param biznessType
     * @return String 
     */
    public static String getBiznessDesc(String biznessType){
        // Same fallbacks as getBiznessIvrDesc: "" for blank input and the raw type when no
        // configuration matches.
        if(StringUtils.trimToNull(biznessType)==null){
            return "";
        }
        BiznessConfigHolder biznessConfig = getBiznessConfigManager().getBusinessConfig(biznessType);
        return biznessConfig == null ? biznessType :biznessConfig.getBiznessName();
    }
}
