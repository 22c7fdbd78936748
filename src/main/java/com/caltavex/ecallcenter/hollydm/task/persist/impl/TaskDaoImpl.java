/*
 * Hibernate task storage built on the base DAO's HibernateTemplate. Writes go through save or
 * saveOrUpdate, while single-task reads and deletes go through the base class keyed by
 * DMTask.class. Each lookup returns the first row of its result, or null when nothing matches.
 * getDetail and getUnDialedTaskBySampleId fetch the sample in the same query, so callers can use
 * it without a further load.
 */
package com.caltavex.ecallcenter.hollydm.task.persist.impl;

import com.caltavex.ecallcenter.hollydm.task.model.DMTask;
import com.caltavex.ecallcenter.hollydm.task.persist.TaskDao;
import com.caltavex.framework.dao.DAOException;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate.HibernateCallback;

/**
 * TaskDao实现类
 */
public class TaskDaoImpl extends HibernateBaseDAOImpl implements TaskDao {

    public void create(DMTask task) {
        getHibernateTemplate().save(task);
    }

    public DMTask get(String id) {
        return (DMTask) get(DMTask.class, id);
    }

    public void delete(String id) {
        delete(DMTask.class, id);
    }

    public void update(DMTask task) {
        // saveOrUpdate inserts or updates depending on whether Hibernate treats the task as new,
        // whereas create always calls save.
        getHibernateTemplate().saveOrUpdate(task);

    }

    @Override
    public DMTask getDetail(String id) {
        DMTask t = null;
        // The positional parameter is bound to id; the left join fetch loads the sample in the
        // same query and still returns a task that has no sample.
        String hql = "from DMTask t left join fetch t.sample where t.id = ?";
        List result = getHibernateTemplate().find(hql, id);
        if (result != null && !result.isEmpty()) {
            t = (DMTask) result.get(0);
        }
        return t;
    }

    public DMTask getUnDialedTaskBySampleId(String sampleId) {
        DMTask t = null;
        StringBuffer hql = new StringBuffer("from DMTask t left join fetch t.sample s");
        // The query has no ordering, so when a sample has several undialed tasks the one returned
        // is whichever row the database yields first.
        hql.append(" where t.state = 'undialed' and s.id = ?");
        List result = getHibernateTemplate().find(hql.toString(), sampleId);
        if (result != null && result.size() > 0) {
            t = (DMTask) result.get(0);
        }
        return t;
    }

    /**
     * Runs the caller's HQL unchanged and keeps at most one row. The query must select DMTask
     * entities, because the row is cast to DMTask. query is final so that the anonymous callback
     * can read it.
     */
    public DMTask queryFirstTask(final String query) {
		try {
			return (DMTask) getHibernateTemplate().execute(new HibernateCallback() {
				public Object doInHibernate(Session session)
						throws HibernateException {
					DMTask t = null;
					Query q = session
							.createQuery(query)
							.setFirstResult(0)
							.setMaxResults(1);
					List result = q.list();
					  if (result != null && result.size() > 0) {
				            t = (DMTask) result.get(0);
				        }
					return t;
				}
			});
		} catch (DataAccessException e) {
			// Spring's DataAccessException from the template is rethrown as the framework's
			// DAOException.
			throw new DAOException(e);
		}
	}
}
