/*
 * Declares storage for archived policies: saving one, fetching one by id together with its policy
 * kind, and listing a project's quota, order or assign policies.
 */
package com.caltavex.ecallcenter.hollydm.history.persist;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMPolicy;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;

public interface ArcPolicyDao extends IBaseDAO {
	public void create(ArcDMPolicy policy);

	/**
	 * In ArcPolicyDaoImpl, type must be exactly "QUOTA", "ORDER" or "ASSIGN"; any other value
	 * yields null.
	 */
	public ArcDMPolicy get(String policyId, String type);

	public List getAllQuotaPolicyByProjectId(String projectId);

	public List getAllOrderPolicyByProjectId(String projectId);

	public List getAllAssignPolicyByProjectId(String projectId);

}
