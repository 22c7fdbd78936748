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
            Configuration cfg = (new Configuration()).addClass(entityClass);
            Properties pro = cfg.getProperties();
            if(pro == null)
                pro = new Properties();
            pro.put("hibernate.dialect", "net.sf.hibernate.dialect.Oracle9Dialect");
            pro.put("jdbc.driverClassName", "oracle.jdbc.driver.OracleDriver");
            pro.put("jdbc.url", "jdbc:oracle:thin:@localhost:1521:orcl9i");
            pro.put("jdbc.username", "DB_USERNAME");
            pro.put("jdbc.password", "DB_PASSWORD");
            SessionFactory sessions = cfg.buildSessionFactory();
            Session session = sessions.openSession();
            SchemaExport schemaExport = new SchemaExport(cfg, pro);
            schemaExport.create(true, true);
            session.flush();
            session.close();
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
