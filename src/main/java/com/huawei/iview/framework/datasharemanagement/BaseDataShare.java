package com.huawei.iview.framework.datasharemanagement;

import com.huawei.iview.corbahelpers.DataChangeListenerInterface;
import com.huawei.iview.corbahelpers.DataChangeListenerInterfaceOperations;
import com.huawei.iview.corbahelpers.DataChangeNotification;
import com.huawei.iview.corbahelpers.DataShareInterface;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.util.Enumeration;
import java.util.Hashtable;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.Servant;

/**
 * Keeps local change listeners under integer keys handed out on registration. Subclasses name the
 * tie, interface and helper classes used to publish a CORBA reference.
 */
public abstract class BaseDataShare implements IUniversalDataShareInterfaceOperations
{
    protected Hashtable listenerStore = new Hashtable();

    /**
     * Last key issued. The first listener gets 1, and keys are not reused after removal. Past
     * Integer.MAX_VALUE registrations the keys wrap to negative.
     */
    protected int key = 0;

    /**
     * This field is used to store any reference to a remote data share class
     * which implements the DataShareInterface IDL interface.
     */
    protected DataShareInterface remoteDataShareInterface = null;

    @SuppressWarnings("synthetic-access")
    @Override
    public int addDataChangeListener(final DataChangeListenerInterfaceOperations dcli)
    {
        int newkey = ++key;

        listenerStore.put(new Integer(newkey), dcli);

        return newkey;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public int addDataChangeListener(final DataChangeListenerInterface dcli)
    {
        // Shares the counter with the other overload, so keys are unique across both kinds of
        // listener. These values are later cast to DataChangeListenerInterfaceOperations, which
        // the IDL Java mapping makes DataChangeListenerInterface extend.
        int newkey = ++key;

        listenerStore.put(new Integer(newkey), dcli);

        return newkey;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public boolean removeDataChangeListener(final int key_value)
    {
        boolean removed = false;

        // Returns false for an unknown key or a key already removed.
        if (listenerStore.remove(new Integer(key_value)) != null)
        {
            removed = true;
        }

        return removed;
    }

    @SuppressWarnings("synthetic-access")
    public int fireDataChangeNotification(final DataChangeNotification[] notifications)
    {
        int numberOfListenersFired = 0;
        DataChangeListenerInterfaceOperations tmp_listener = null;
        // Hashtable enumeration does not follow registration order. An exception from a listener
        // propagates and skips the remaining listeners.
        Enumeration listeners = listenerStore.elements();
        while (listeners.hasMoreElements())
        {
            tmp_listener = (DataChangeListenerInterfaceOperations) listeners.nextElement();

            tmp_listener.dataChanged(notifications);
            numberOfListenersFired++;
        }

        return numberOfListenersFired;
    }

    /**
     * This method is used to get a reference to a remote data share class which implements the
     * DataShareInterface IDL interface. This reference can be used by other processes to access the
     * data share functions. Will return null if no remote interface exists.
     * 
     * @return the remote data share interface
     */
    public DataShareInterface getRemoteDataShareInterface()
    {
        return remoteDataShareInterface;
    }

    /**
     * This utility method is used to create a remote interface for this data share. The resulting
     * reference can be used in other processes to access the data share functionality remotely
     * using CORBA.
     * 
     * @param orb
     *            the orb to use when creating the remote interface
     */
    protected void createRemoteDataShare(final ORB orb)
    {
        // Any failure is traced and swallowed. remoteDataShareInterface then keeps its previous
        // value, null if never set, and the store reports the share as local only.
        try
        {
            /*
             * Create actual POA based object
             */
            String dataSharePOATieClassName = getDataSharePOATieClassName();

            String dataShareInterfaceClassName = getDataShareInterfaceClassName();
            // The class names come from the subclass, and this instance is passed as the argument.
            Servant dataShareServant =
                    FrameworkUtilities.createObject(dataSharePOATieClassName,
                            dataShareInterfaceClassName, this);

            /*
             * Get a CORBA accessible version of a reference to this object to be returned
             */
            String dataShareHelperClassName = getDataShareHelperClassName();

            // _this_object(orb) gives a reference for the servant with this ORB, which the helper
            // then narrows.
            org.omg.CORBA.Object dataShareNetObject = dataShareServant._this_object(orb);
            remoteDataShareInterface =
                    ((DataShareInterface) FrameworkUtilities.invokeNarrow(dataShareHelperClassName,
                            dataShareNetObject));
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * This method is used to get the class name of the CORBA POATie for the remote data share
     * interface specified in IDL
     * 
     * @return the name of the class which needs to be instantiated to create a POA accessible
     *         version of the data share room interface
     */
    protected abstract String getDataSharePOATieClassName();

    /**
     * This method is used to get the name of the java class representing the data share interface
     * specified in IDL
     * 
     * @return the name of the interface which this class implements for remote clients
     */
    protected abstract String getDataShareInterfaceClassName();

    /**
     * This method is used to get the name of the CORBA helper class of the data share interface
     * specified in IDL
     * 
     * @return the name of the helper class used to narrow the remote reference
     */
    protected abstract String getDataShareHelperClassName();
}
