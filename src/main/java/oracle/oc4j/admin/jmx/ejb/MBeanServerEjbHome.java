package oracle.oc4j.admin.jmx.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

import oracle.oc4j.admin.jmx.shared.Domain;

/**
 * This is the home interface for the MBeanServerEjb bean
 *
 */
public interface MBeanServerEjbHome extends EJBHome {

    /**
     * factory method
     */
    public MBeanServerEjbRemote create(Domain domain)
	throws CreateException, RemoteException;
}
