/*
 * Creates the database table for one mapped entity class. It builds a Hibernate configuration from
 * that class's mapping, adds Oracle dialect and connection settings, and runs `SchemaExport`. It
 * returns true when the export finishes and false when mapping or Hibernate setup fails.
 */
package com.caltavex.service.customer.persist.impl;

import com.caltavex.framework.dao.impl.JdbcDAOImpl;
import com.caltavex.service.customer.persist.CustomerUtilDAO;

import java.util.Properties;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.MappingException;
import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.cfg.Configuration;
import net.sf.hibernate.tool.hbm2ddl.SchemaExport;

public class CustomerUtilDAOImpl
extends JdbcDAOImpl
implements CustomerUtilDAO
{
    public boolean createTable(Class entityClass)
        throws MappingException
    {
        try
        {
            // Loads only the given class's mapping, so the export creates only that entity's
            // tables.
            Configuration cfg = (new Configuration()).addClass(entityClass);
            Properties pro = cfg.getProperties();
            if(pro == null)
                pro = new Properties();
            // The dialect, driver and connection settings are placed in the properties that are
            // passed to `SchemaExport` below.
            pro.put("hibernate.dialect", "net.sf.hibernate.dialect.Oracle9Dialect");
            pro.put("hibernate.connection.driver_class", "oracle.jdbc.driver.OracleDriver");
            pro.put("hibernate.connection.url", "jdbc:oracle:thin:@localhost:1521:orcl9i");
            pro.put("hibernate.connection.username", "DB_USERNAME");
            pro.put("hibernate.connection.password", "DB_PASSWORD");
            SessionFactory sessions = cfg.buildSessionFactory();
            try
            {
                Session session = sessions.openSession();
                try
                {
                    SchemaExport schemaExport = new SchemaExport(cfg, pro);
                    // `create(true, true)` prints the generated DDL and also executes it against
                    // the database.
                    schemaExport.create(true, true);
                    session.flush();
                }
                finally
                {
                    // The session is closed before the factory, whichever way the export ends.
                    session.close();
                }
            }
            finally
            {
                sessions.close();
            }
            return true;
        }
        catch(MappingException me)
        {
            me.printStackTrace();
            return false;
        }
        catch(HibernateException he)
        {
            he.printStackTrace();
            return false;
        }
    }
}
