/*
 * Reads table and primary-key names for a mapped class from Hibernate's mapping configuration. A
 * single static Configuration is shared, and mappings are added to it lazily the first time a
 * class is asked for. All access goes through a lock on that object.
 */
package com.caltavex.service.lightworkflow.util;

import net.sf.hibernate.MappingException;
import net.sf.hibernate.cfg.Configuration;
import net.sf.hibernate.mapping.PersistentClass;

/**
 * <p>
 * Description:通过Hibernate方式获取表...等信息<br>
 * </p>
 */
public class HConfigurationUtil {
	
    private  static Configuration conf = new Configuration();
	
	private static PersistentClass  getPersistentClass(Class clazz){
		// Locks on the Configuration object so the lookup, the addClass and the re-read happen as
		// one step for concurrent callers.
		synchronized(conf){
			PersistentClass pc = conf.getClassMapping(clazz);
			if(pc==null){
				try {
					// addClass loads the class's mapping resource; the returned Configuration is
					// stored so later lookups find the class without loading it again.
					conf = conf.addClass(clazz);
					pc = conf.getClassMapping(clazz);
				} catch (MappingException e) {
					// On a mapping failure the cause is passed on to the caller.
					throw new RuntimeException("Cannot load mapping for " + clazz.getName(), e);
				}
			}
			return pc;
		}
	}
	public static String getTableName(Class clazz){
		// Returns the mapped table name for the class.
		return getPersistentClass(clazz).getTable().getName();
	}
	
	public static String getPkColumnName(Class clazz){
		// Returns the identifier property's name from the mapping, which is the property name
		// rather than necessarily the column name.
		return getPersistentClass(clazz).getIdentifierProperty().getName();
	}

}
