/*
 * Adds no members; every data-access operation comes from HibernateBaseDAOImpl.
 */
package com.caltavex.service.qc.persist;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

public class QcCriterionDao extends HibernateBaseDAOImpl {

}
