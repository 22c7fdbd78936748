/*
 * Reads and stores the links between projects and scripts, whose composite key compId holds a
 * projectId and a scriptId. The lookups by script join the link rows to ArcDMProject and keep only
 * projects whose isValid is '1'. The lookup by project filters on the link row's own isValid
 * instead. Each query binds its single id to the one ? placeholder, so the id never becomes part
 * of the HQL text.
 */
package com.caltavex.ecallcenter.hollydm.history.persist.impl;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProjectScript;
import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProjectScriptPK;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcProjectScriptDao;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

import java.util.List;

public class ArcProjectScriptDaoImpl extends HibernateBaseDAOImpl implements ArcProjectScriptDao {

    public void create(ArcDMProjectScript o) {
        getHibernateTemplate().save(o);
    }

    public ArcDMProjectScript get(ArcDMProjectScriptPK id) {
        return (ArcDMProjectScript) get(ArcDMProjectScript.class, id);
    }
    
    /**
     * Returns project ids rather than project objects. For links (P1,S1) and (P2,S1) where P2 has
     * isValid '0', passing S1 yields [P1].
     */
    public List getProjectIdByScriptId(String scriptId) {
        StringBuffer sb = new StringBuffer();
    	sb.append("select s.compId.");
    	sb.append("projectId");
    	sb.append(" from ").append(ArcDMProjectScript.class.getSimpleName()).append(" s, ");
    	sb.append("ArcDMProject").append(" p");
    	sb.append(" where s.compId.");
    	sb.append("scriptId");
    	sb.append(" = ?");
    	sb.append(" and p.").append("id").append(" = s.compId.").append("projectId");
    	sb.append(" and p.").append("isValid").append(" = '1'");
    	List<String> result = getHibernateTemplate().find(sb.toString(), scriptId);
    	return result;
    }
    
    /**
     * Uses the same join and filters as the id lookup above, but selects the whole ArcDMProject
     * entity, so callers receive project objects.
     */
    public List getProjectByScriptId(String scriptId) {
        StringBuffer sb = new StringBuffer();
    	sb.append("select p");
    	sb.append(" from ");
    	sb.append("ArcDMProject").append(" p, ");
    	sb.append(ArcDMProjectScript.class.getSimpleName()).append(" s");
    	sb.append(" where s.compId.");
    	sb.append("scriptId");
    	sb.append(" = ?");
    	sb.append(" and p.").append("id").append(" = s.compId.").append("projectId");
    	sb.append(" and p.").append("isValid").append(" = '1'");
    	List result = getHibernateTemplate().find(sb.toString(), scriptId);
    	return result;
    }

	/**
	 * The validity check here is on the link row and no project is joined, so a link marked valid
	 * is returned whatever the state of its project.
	 */
	public List getValidScriptIdByProjectId(String projectId) {
		StringBuffer sb = new StringBuffer();
		sb.append("select s.compId.");
		sb.append("scriptId");
		sb.append(" from ").append(ArcDMProjectScript.class.getSimpleName()).append(" s");
		sb.append(" where s.compId.");
		sb.append("projectId");
		sb.append(" = ?");
		sb.append(" and s.").append("isValid").append(" = '1'");
		List<String> result = getHibernateTemplate().find(sb.toString(), projectId);
		return result;
	}

}
