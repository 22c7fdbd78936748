package com.caltavex.ecallcenter.hollycc.channel.base.persist;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.engine.SessionFactoryImplementor;
import net.sf.hibernate.mapping.PersistentClass;
import net.sf.hibernate.persister.EntityPersister;

/**
 * Persister of the received tasks that share CC_CORE_MEDIAIN (FaxIn, SmsIn, EmailIn, IvrIn): the
 * class's where (its CHANNEL_TYPE) also holds when a task is loaded by id, so a load finds a task of
 * its own channel only.
 */
public class ChannelTaskPersister extends EntityPersister {

	public ChannelTaskPersister(PersistentClass model, SessionFactoryImplementor factory) throws HibernateException {
		super(model, factory);
	}

	public String whereJoinFragment(String alias, boolean innerJoin, boolean includeSubclasses) {
		String fragment = super.whereJoinFragment(alias, innerJoin, includeSubclasses);
		return hasWhere() ? fragment + " and " + getSQLWhereString(alias) : fragment;
	}
}
