package com.huawei.iview.framework.datasharemanagement;

import com.huawei.iview.corbahelpers.DataChangeListenerInterface;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.Servant;

/**
 * This class is a collection of static methods that are used as support functions for accessing the
 * Data Share Services
 * 
 * 
 * <br>
 */
public class DataShareSupportUtilities {

    /**
     * This method is used to create a DataChangeListener of the specified java implementation type
     * using a POA Tied class containing the appropriate implementation.
     * 
     * @param poaTieType
     *            POATie class to use for the creation of the dataChangeListener object
     * @param listenerInterfaceType
     *            the DataChangeListenerInterface class that should be created.
     * @param corbaHelperType
     *            the corba helper class of the DataChangeListenerInterface.
     * @param listener
     *            the listener object implementation
     * @param orb
     *            the ORB to use in the creation of this object
     * @return a new reference of this type which is accessible from other processes
     */
    public static DataChangeListenerInterface createDataChangeListener(ORB orb, String poaTieType,
            String listenerInterfaceType, String corbaHelperType, final Object listener) {
        // Stays null on any failure, since exceptions are only traced.
        DataChangeListenerInterface dcli = null;
        try {
            /*
             * create actual POAbased object
             */
            POA pOA = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
            // The listener is passed together with the tie and interface class names.
            Object obj = FrameworkUtilities.createObject(poaTieType, listenerInterfaceType,
                    listener);
            Servant tmpObj = ((Servant) obj);

            /*
             * convert the object to a corba accessible reference.
             */
            org.omg.CORBA.Object objRef = pOA.servant_to_reference(tmpObj);

            // servant_to_reference on the root POA activates the servant implicitly. Calls arrive
            // only once the root POA's manager is active, which this method does not do.
            dcli = (DataChangeListenerInterface) FrameworkUtilities.invokeNarrow(corbaHelperType,
                    objRef);
        } catch (Exception e) {
            DebugTracer.trace(e);
        }
        return dcli;
    }
}
