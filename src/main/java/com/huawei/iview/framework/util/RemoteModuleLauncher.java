package com.huawei.iview.framework.util;

import com.huawei.iview.util.DebugTracer;

import java.util.Enumeration;
import java.util.Vector;

import org.omg.CORBA.ORB;

/**
 * <p>Title: iview Framework</p>
 * <p>Description: An base class to launch the module in remote mode. </p>
 * @version 1.0
 */

public class RemoteModuleLauncher implements Runnable{
  //remote launch param
  //orb used to find the poa and create servant objects..
  protected ORB orb = null;
  //terminal id used to identify which terminal created this remotelauncher
  protected String terminalId = null;
  //instance id used to identify which instance of the terminal created this remotelauncher
  protected String instanceId = null;
  //module list to be launched
  protected Vector moduleList = null;
  //Param names
  public static final String TERMINAL_ID_PARAM_NAME = "-terminalid";
  /**
   * Keys are matched ignoring case. Each one takes the non-dash arguments that follow it.
   */
  public static final String INSTANCE_ID_PARAM_NAME = "-instanceid";
  public static final String MODULE_LIST_PARAM_NAME = "-modulelist";

  /**
   * constructor
   * @param params the remote launch parameters
   */
  public RemoteModuleLauncher(String[] params){

    // The same argument array goes to both DebugTracer and ORB.init, so ORB options may be mixed
    // with the launcher options.
    try
    {
      DebugTracer.identifyDebugParam(params);
      //Start remote launch processes..
      //identify the remote launch parameters
      identifyRemoteLanuchParam(params);

      //check the validation of the params
      if (terminalId == null || instanceId == null || moduleList == null)
      {
        DebugTracer.trace(DebugTracer.WARNING_TRACE, "RemoteModuleLauncher", "main",
                          "RemoteModuleLauncher started with insufficient parameters");
        // The ORB and modules are started only when all three options were given.
        return;
      }

      //initialize the ORB
      orb = ORB.init(params, null);

      //run the orb in another thread
      new Thread(this).start();

      //start the module transiently
      Enumeration em = moduleList.elements();

      // Null and empty entries are skipped. A module that fails to load is only traced, and the
      // remaining modules still load.
      while (em.hasMoreElements())
      {
        Object obj = em.nextElement();
        if (obj == null)
        {
          continue;
        }

        String objString = obj.toString();
        if ("".equals(objString))
        {
          continue;
        }

        //construct the module
        FrameworkUtilities.loadModule(objString, orb, terminalId, instanceId);
      }
    }
    catch(Exception ex)
    {
      DebugTracer.trace(ex);
    }
  }

  /**
   * identifies parameters, and put them into the instance variables.
   * @param params String[] passed when instantiates the instance of the class
   */
  public void identifyRemoteLanuchParam(String[] params)
  {
    if (params == null)
    {
      return;
    }

    String key = null;
    Vector values = new Vector();
    String value = null;
    int size = params.length;
    // An argument starting with '-' flushes the previous key and begins a new one. For
    // {"-terminalid","T1","-modulelist","a.B","c.D"} the result is terminalId "T1" and moduleList
    // [a.B, c.D].
    for (int i = 0; i < size; i++)
    {
      value = params[i];
      if (value == null)
      {
        // A null element ends parsing, and the key still pending is never processed.
        break;
      }
      if ( (value.length() > 0) && (value.charAt(0) == '-'))
      {
        processSetting(key, values);
        key = value;
        values.clear();
      }
      else
      {
        //set the value
        values.add(value);
      }

      if (i == (size - 1))
      {
        // The last key is flushed here because no later dash argument would trigger it.
        processSetting(key, values);
      }
    }
  }

  //private method to process the user's input
  private void processSetting(String key, Vector values)
  {
    if (key == null)
    {
      return;
    }
    if (values == null)
    {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RemoteModuleLauncher", "processSetting",
                        "Unidentified input : " + key);
      return;
    }

    // This only warns. An empty -modulelist still results in an empty moduleList.
    if (values.size() <= 0)
    {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RemoteModuleLauncher", "processSetting",
                        "The Value must be set: " + key);
    }

    //assign terminal id to the instance variable
    if (key.equalsIgnoreCase(TERMINAL_ID_PARAM_NAME))
    {
      String newTerminalId = values.isEmpty() ? null : values.firstElement().toString();
      if (newTerminalId != null)
      {
        this.terminalId = newTerminalId;
      }
      else
      {
        DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RemoteModuleLauncher", "processSetting",
                          "The Value must be set: " + key);
      }
    }
    //assign instance id to the instance variable
    else if (key.equalsIgnoreCase(INSTANCE_ID_PARAM_NAME))
    {
      String newInstanceId = values.isEmpty() ? null : values.firstElement().toString();
      if (newInstanceId != null)
      {
        this.instanceId = newInstanceId;
      }
      else
      {
        DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RemoteModuleLauncher", "processSetting",
                          "The Value of " + key + " must be set");
      }
    }
    //assign module list to the instance variable
    else if (key.equalsIgnoreCase(MODULE_LIST_PARAM_NAME))
    {
      if (values != null)
      {
        //copy, since the caller clears and reuses the values vector
        this.moduleList = new Vector(values);
      }
      else
      {
        DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RemoteModuleLauncher", "processSetting",
                          "The Value of must be set: " + key);
      }
    }
  }

  /**
   * run the ORB in the other thread,since it blocks the other threads in the thread
   */
  public void run()
  {
    // orb.run blocks until the ORB shuts down, which is why it runs on its own thread.
    orb.run();
  }

  /**
   * main method
   * @param args String[]
   */
  public static void main(String[] args)
  {
    new RemoteModuleLauncher(args);
  }
}
