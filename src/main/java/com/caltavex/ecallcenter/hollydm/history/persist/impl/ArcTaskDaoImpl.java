/*
 * Reads archived tasks through the inherited Hibernate template. The lookups by id and by sample
 * fetch the task's sample in the same query. They return the first matching row, or null when
 * nothing matches. queryFirstTask runs caller-supplied HQL inside a session callback, asks the
 * database for a single row, and reports Spring data-access failures as the framework's
 * DAOException.
 */
package com.caltavex.ecallcenter.hollydm.history.persist.impl;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMTask;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcTaskDao;
import com.caltavex.framework.dao.DAOException;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate.HibernateCallback;

/**
 * 任务Dao实现。
 * 
 */
public class ArcTaskDaoImpl extends HibernateBaseDAOImpl implements ArcTaskDao {

    public ArcDMTask get(String id) {
        return (ArcDMTask) get(ArcDMTask.class, id);
    }

    public ArcDMTask getDetail(String id) {
        ArcDMTask task = null;
        // Fetching the sample eagerly puts it on the returned task without a later lazy load.
        String query = "from ArcDMTask t left join fetch t.sample where t.id = ?";
        List result = getHibernateTemplate().find(query, id);
        if (result != null && !result.isEmpty()) {
            task = (ArcDMTask) result.get(0);
        }
        return task;
    }

    public ArcDMTask getUnDialedTaskBySampleId(String sampleId) {
        StringBuffer query = new StringBuffer(128);
        ArcDMTask task = null;
        query.append("from ArcDMTask t left join fetch t.sample s");
        // No order by is given, so if a sample has several undialed tasks, the database decides
        // which one comes first.
        query.append(" where t.state = 'undialed' and s.id = ?");
        List result = getHibernateTemplate().find(query.toString(), sampleId);
        if (result != null && result.size() > 0) {
            task = (ArcDMTask) result.get(0);
        }
        return task;
    }

    public ArcDMTask queryFirstTask(final String query) {
        try {
            return (ArcDMTask) getHibernateTemplate().execute(new HibernateCallback() {
                public Object doInHibernate(Session session) throws HibernateException {
                    ArcDMTask task = null;
                    // setMaxResults(1) limits the row count in the query itself, so only one row
                    // is read even when many match.
                    Query q = session.createQuery(query).setFirstResult(0).setMaxResults(1);
                    List result = q.list();
                    if (result != null && result.size() > 0) {
                        task = (ArcDMTask) result.get(0);
                    }
                    return task;
                }
            });
        } catch (DataAccessException e) {
            // HibernateTemplate turns Hibernate errors raised in the callback into
            // DataAccessException, and the catch rewraps that as DAOException.
            throw new DAOException(e);
        }
    }

}
