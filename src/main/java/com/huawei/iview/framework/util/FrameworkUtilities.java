/*
 * Holds the process-wide state of a Swing and CORBA client framework and the helpers that act on
 * it. The helpers create servants and modules by reflection, call a CORBA helper's static narrow
 * method, deactivate POA objects, start native processes, and register or look up objects in a
 * naming-service subcontext. The manager objects and the main frame live in static fields that
 * startup code fills through setters and other code reads through getters. addOperateMessage and
 * addEventMessage share one static buffer under the class lock and write to outputManager, so
 * setOutputManager must be called before either of them.
 */
package com.huawei.iview.framework.util;

import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.outputmanagement.OutputManager;
import com.huawei.iview.framework.statusbarmanagement.StatusBarManager;
import com.huawei.iview.framework.systemsettingsmanagement.SystemSettingsManager;
import com.huawei.iview.framework.terminalmanagement.TerminalManager;
import com.huawei.iview.framework.toolbarmanagement.ToolbarManager;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.util.DebugTracer;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Timer;

import javax.swing.JFrame;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNaming.NamingContextOperations;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * <p>
 * Title:        运行时管理
 * </p>
 * <p>
 * Description: 运行时基本方法。
 * </p>
 * @version 1.0
 */

public class FrameworkUtilities
{
  /**
   * Public and not final, so assigning it changes the subcontext name used both for registering
   * and for looking up objects; both sides must see the same value.
   */
  public static String IVIEW_NAME_CONTEXT = "iview";
  public static final String PLATFORM_15 = "1.5";
  public static final String PLATFORM_12 = "1.2";
  private static JFrame mainFrame = null;
  private static MenuManager menuManager = null;
  private static OutputManager outputManager = null;
  private static StatusBarManager statusbarManager = null;
  private static SystemSettingsManager systemSettingsManager = null;
  private static TerminalManager terminalManager = null;

  private static ToolbarManager toolbarManager = null;
  private static WindowManager windowManager = null;


  /**
   * The no-argument Timer constructor starts a non-daemon background thread when this class is
   * loaded, and every caller of getSystemTimer shares it.
   */
  private static Timer sysTimer = new Timer(); // 系统时钟
  //设置一个静态的内存缓冲区变量
  private static StringBuffer buf = new StringBuffer();
  /**
   * Caches the String class once class$ has resolved it, so later calls to the four-argument
   * loadModule skip the lookup.
   */
  static Class class$java$lang$String;

  public FrameworkUtilities()
  {
  }

  /**
   * 装载类。
   * @param className 类名
   * @param paramClassName 参数类名
   * @param param 参数
   * @return Servant
   */
  public static Servant createObject( String className, String paramClassName, Object param )
  {
    // Returns null on any failure: an unknown class, no public constructor taking exactly
    // paramClass, an exception thrown by the constructor, or a result that is not a Servant.
    Servant theServant = null;
    try
    {
      Class servantClass = Class.forName( className );
      Class paramClass = Class.forName( paramClassName );
      // getConstructor matches declared parameter types exactly, so paramClassName must name the
      // type the constructor declares, not a subclass of it.
      Constructor constructor = servantClass.getConstructor( new Class[]
                                                             { paramClass}
                                                             );
      theServant = ( Servant ) constructor.newInstance( new Object[]
                                                        { param}
      );
    }
    catch ( Exception ex )
    {
      DebugTracer.trace( ex );
    }
    return theServant;
  }

  /**
   * className must name a class with a public static narrow(org.omg.CORBA.Object) method; the
   * narrowed reference is returned, or null if the lookup or the call fails.
   */
  public static org.omg.CORBA.Object invokeNarrow( String className,
                                                  org.omg.CORBA.Object obj )
  {
    org.omg.CORBA.Object theObject = null;
    try
    {
      Class objectHelper = Class.forName( className );
      Class corbaObjectClass = Class.forName( "org.omg.CORBA.Object" );
      Method method = objectHelper.getMethod( "narrow",
                                             new Class[]
                                             { corbaObjectClass}
         );
      // The receiver is null because narrow is static; the one-element array carries obj as its
      // only argument.
      theObject = ( org.omg.CORBA.Object ) method.invoke( null, new org.omg.CORBA.Object[]
          { obj});
    }
    catch ( Exception ex )
    {
      DebugTracer.trace( ex );
    }
    return theObject;
  }

  /**
   * 反激活一个注册在POA上的Servant对象。
   * @param name Servant对象的ID
   * @param poa POA
   * @return boolean
   */
  public static boolean deactivateObject( byte[] name, POA poa )
  {
    // Returns false instead of throwing when deactivate_object fails, for example for an id that
    // is not active on that POA.
    try
    {
      poa.deactivate_object( name );
      return true;
    }
    catch ( Exception ex )
    {
      DebugTracer.trace( ex );
      return false;
    }
  }

  /**
   * 通过反射方式加载模块，并实例化。
   * @param moduleClassName 模块名称（类名）
   * @param manager 模块管理控制器
   * @param orb ORB
   * @param terminalId 终端ID
   * @param instanceId 终端实例ID
   * @return BaseModule
   */
  public static BaseModule loadModule( String moduleClassName,
                                      ModuleManager manager,
                                      ORB orb,
                                      String terminalId,
                                      String instanceId )
  {
    BaseModule theModule = null;
    try
    {
      Class[] params = null;
      params = new Class[4];
      // A non-null manager contributes its runtime class, so the module must declare a constructor
      // whose first parameter is exactly that concrete class; a constructor declared with
      // ModuleManager only matches when manager is null or is exactly a ModuleManager.
      if (manager != null)
      {
        params[0] = manager.getClass();
      }
      else
      {
        params[0] = Class.forName("com.huawei.iview.framework.modulemanagement.ModuleManager");
      }
      params[1] = Class.forName( "org.omg.CORBA.ORB" );
      // Both id slots use the cached String class, so the module constructor must be (manager
      // type, ORB, String, String).
      params[2] = (class$java$lang$String == null ? (class$java$lang$String =
                                                     class$(
                                                            "java.lang.String")):
                   class$java$lang$String);
      params[3] = (class$java$lang$String == null ? (class$java$lang$String =
                                                     class$(
          "java.lang.String")) :
                   class$java$lang$String);
      Object[] initargs = null;
      initargs = new Object[4];
      initargs[0] = manager;
      initargs[1] = orb;
      initargs[2] = terminalId;
      initargs[3] = instanceId;

      Class moduleClass = Class.forName( moduleClassName );
      Constructor constructor = moduleClass.getConstructor( params );
      DebugTracer.trace( DebugTracer.DEBUG_TRACE, "com.huawei.iview.framework.util.FrameWorkUtilities",
                        "loadModule", " Begin invoke className " + moduleClassName );
      // A class that is not a BaseModule fails the cast; the ClassCastException is caught below
      // and null is returned.
      theModule = (BaseModule) (constructor.newInstance(initargs));

    }
    catch ( Exception ex )
    {
      DebugTracer.trace( ex );
    }
    return theModule;
  }

  /**
   * Same lookup as the four-argument overload, but the module constructor takes only the manager,
   * with the same exact-type rule for its parameter.
   */
  public static BaseModule loadModule( String moduleClassName,
                                      ModuleManager manager )
  {
    BaseModule theModule = null;
    try
    {
      Class[] params = null;

      params = new Class[1];
      if (manager != null)
      {
        params[0] = manager.getClass();
      }
      else
      {
         params[0] = Class.forName(
             "com.huawei.iview.framework.modulemanagement.ModuleManager" );
      }

      Object[] initargs = null;
      initargs = new Object[1];
      initargs[0] = manager;

      Class moduleClass = Class.forName( moduleClassName );
      Constructor constructor = moduleClass.getConstructor( params );
      DebugTracer.trace( DebugTracer.DEBUG_TRACE, "com.huawei.iview.framework.util.FrameWorkUtilities",
                        "loadModule", " Begin invoke className " + moduleClassName );
      theModule = (BaseModule) (constructor.newInstance(initargs));

    }
    catch ( Exception ex )
    {
      DebugTracer.trace( ex );
    }
    return theModule;
  }

  public static BaseModule loadModule( String moduleClassName,
                                       ORB orb,
                                      String terminalId,
                                      String instanceId )
  {
    BaseModule theModule = null;
    try
    {
      Class[] params = null;
      params = new Class[3];
      params[0] = Class.forName( "org.omg.CORBA.ORB" );
      // String is final, so getClass yields String.class; a null terminalId or instanceId throws
      // NullPointerException here, which the catch turns into a null result.
      params[1] = terminalId.getClass();
      params[2] = instanceId.getClass();

      Object[] initargs = null;
      initargs = new Object[3];
      initargs[0] = orb;
      initargs[1] = terminalId;
      initargs[2] = instanceId;

      Class moduleClass = Class.forName( moduleClassName );
      Constructor constructor = moduleClass.getConstructor( params );
      DebugTracer.trace( DebugTracer.DEBUG_TRACE, "com.huawei.iview.framework.util.FrameWorkUtilities",
                        "loadModule", " Begin invoke className " + moduleClassName );
      theModule = (BaseModule) (constructor.newInstance(initargs));

    }
    catch ( Exception ex )
    {
      DebugTracer.trace( ex );
    }
    return theModule;
  }

  /**
   * 产生完全合格名称。
   * @param terminalId 终端ID
   * @param instanceId 终端实例ID
   * @param objectName 类名
   * @return 完全合格名称
   */
  public static String getFullyQualifiedName( String terminalId, String instanceId,
                                           String objectName )
  {
    // Joins the three parts with colons, for example ("T1", "2", "Obj") gives "T1:2:Obj"; a null
    // terminalId throws NullPointerException from the StringBuffer constructor, while a null
    // instanceId or objectName is appended as "null".
    StringBuffer sb = new StringBuffer( terminalId );
    sb.append( ':' );
    sb.append( instanceId );
    sb.append( ':' );
    sb.append( objectName );
    return sb.toString();
  }

  /**
   * 启动本机指定的进程。
   * @param parameters 启动命令参数
   */
  public static void startProcess( String[] parameters )
  {
    // Only IOException is caught, so callers must pass a non-empty array; exec raises an unchecked
    // exception for a null or empty array, and that exception reaches the caller.
    try
    {
      String msg = null;
      if ( parameters != null
          && parameters.length
          > 0 )
      {
        // Builds a trace line such as "parameters[0]=app;parameters[1]=-x;"; for an empty array
        // msg stays null.
        StringBuffer paramBuffer = new StringBuffer();
        for ( int i = 0;
             i
             < parameters.length;
             i++ )
        {
          paramBuffer.append( "parameters[" ).append( i )
              .append( "]=" ).append( parameters[ i ] )
              .append( ";" );
        }
        msg = paramBuffer.toString();
      }
      DebugTracer.trace( DebugTracer.DEBUG_TRACE, "FrameworkUtilities","startProcess", msg );
      // exec does not wait for the child process, and the returned Process is dropped, so its exit
      // code and output are never read.
      Runtime.getRuntime().exec( parameters );
    }
    catch ( IOException ex )
    {
      DebugTracer.trace( ex );
    }
  }

  /**
   * 启动本机指定的进程，路径名、文件名、参数按照顺序进行命令行式的输入
   * @param parameters 启动命令参数
   */
  public static void startProcess( String parameters )
  {
    try
    {
      // exec splits this string on whitespace, so a path containing spaces is broken into separate
      // arguments.
      Runtime.getRuntime().exec(parameters );
    }
    catch ( IOException ex )
    {
      DebugTracer.trace( ex );
    }
  }

  /**
   * sets the mainFrame field
   * @param mMainFrame sets the mainFrame field
   */
  public static void setMainFrame( JFrame mMainFrame )
  {
    mainFrame = mMainFrame;
  }

  /**
   * returns the mainFrame field
   * @return mainFrame field
   */
  public static JFrame getMainFrame()
  {
    return mainFrame;
  }
  /**
	 * 把对象以指定名字注册到名字服务的iview上下文中；若iview上下文不存在则先创建
	 * @param orb
	 * @return boolean value
	 */
	public static boolean provideObjectAsNameServiceInIviewContext(ORB orb,
			String objectName, org.omg.CORBA.Object obj) {
		// Both the ORB and the object must be non-null; objectName is not checked here.
		if ((orb == null) || (obj == null)) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "FrameworkUtilities", "provideNameService()",
					"The Parametor inputed is null.");
			return false;
		}
		NamingContextOperations namingContext = getNamingServiceReference(orb);
		if (namingContext == null) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "FrameworkUtilities", "provideNameService()",
					"The Name service is no exist.");
			return false;
		}
		// Despite its name, isFound becomes true when resolving the subcontext failed, which sends
		// control to the branch that creates the context before binding.
		boolean isFound = false;
		NameComponent[] nameComponents = null;
		NameComponent[] iViewNameComponents = null;
		iViewNameComponents = new NameComponent[1];
		iViewNameComponents[0] = new NameComponent(IVIEW_NAME_CONTEXT, "");
		try {
			// The resolved object is discarded; this call only tests whether the subcontext
			// already exists.
			namingContext.resolve(iViewNameComponents);
		}
		catch (InvalidName ex) {
			isFound = true;
		}
		catch (CannotProceed ex) {
			isFound = true;
		}
		catch (NotFound ex) {
			isFound = true;
		}
		catch (SystemException ex) {
			isFound = true;
		}
		if (isFound) {
			try {
				// If resolve failed for another reason, such as a SystemException, and the context
				// already exists, bind_new_context throws AlreadyBound and the method returns
				// false without binding the object.
				namingContext.bind_new_context(iViewNameComponents);
				nameComponents = new NameComponent[2];
				nameComponents[0] = new NameComponent(IVIEW_NAME_CONTEXT, "");
				nameComponents[1] = new NameComponent(objectName, "");
				namingContext.bind(nameComponents, obj);
			}
			catch (Exception ex) {
				DebugTracer.trace(ex);
				return false;
			}
		}
		else {
			try {
				nameComponents = new NameComponent[2];
				nameComponents[0] = new NameComponent(IVIEW_NAME_CONTEXT, "");
				nameComponents[1] = new NameComponent(objectName, "");
				// rebind replaces any existing binding, so registering the same objectName twice
				// keeps only the latest object.
				namingContext.rebind(nameComponents, obj);
			}
			catch (Exception ex) {
				DebugTracer.trace(ex);
				return false;
			}
		}
		return true;
	}

  /**
	 * find the object from the Name service in Iview context by Name string.
	 * @param orb
	 * @param objectName
	 * @return org.omg.CORBA.Object
	 */
	public static org.omg.CORBA.Object getTheObjectByNameInIviewContext(ORB orb,
			String objectName) {
		// Returns the raw reference without narrowing it, or null if no naming service is
		// reachable or the name is not bound under the subcontext.
		org.omg.CORBA.Object obj = null;
		NamingContextOperations namingContext = getNamingServiceReference(orb);
		if (namingContext == null) {
			return null;
		}
		NameComponent[] nameComponents = new NameComponent[2];
		nameComponents[0] = new NameComponent(IVIEW_NAME_CONTEXT, "");
		nameComponents[1] = new NameComponent(objectName, "");
		try {
			obj = namingContext.resolve(nameComponents);
		}
		catch (Exception ex) {
			DebugTracer.trace(ex);
		}
		return obj;
	}

	/**
	 * 构造一个Name Service CORBA Object。 <br>
	 * @param orb ORB
	 * @return org.omg.CosNaming.NamingContext The NameService Object
	 */
	public static NamingContext getNamingServiceReference(ORB orb) {
		// Resolves the ORB's "NameService" initial reference and narrows it to a NamingContext;
		// any failure is traced and null is returned, which both naming methods check for.
		if (orb == null) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "FrameworkUtilities", "provideNameService()",
					"The ORB is null.");
			return null;
		}
		NamingContext namingContext = null;
		try {
			namingContext = NamingContextHelper.narrow(orb
					.resolve_initial_references("NameService"));
		}
		catch (Exception ex) {
			DebugTracer.trace(ex);
		}
		return namingContext;
	}


  /**
   * sets the menuManager field
   * @param mMenuManager sets the menuManager field
   */
  public static void setMenuManager( MenuManager mMenuManager )
  {
    menuManager = mMenuManager;
  }

  /**
   * returns the menuManager field
   * @return menuManager field
   */
  public static MenuManager getMenuManager()
  {
    return menuManager;
  }

  /**
   * sets the outputManager field
   * @param mOutputManager sets the outputManager field
   */
  public static void setOutputManager( OutputManager mOutputManager )
  {
    // Must be set before addOperateMessage or addEventMessage runs, because both call
    // outputManager.addMessage directly.
    outputManager = mOutputManager;
  }

  /**
   * returns the outputManager field
   * @return outputManager field
   */
  public static OutputManager getOutputManager()
  {
    return outputManager;
  }

  /**
   * sets the statusbarManager field
   * @param mStatusbarManager sets the statusbarManager field
   */
  public static void setStatusBarManager( StatusBarManager mStatusbarManager )
  {
    statusbarManager = mStatusbarManager;
  }

  /**
   * returns the statusbarManager field
   * @return statusbarManager field
   */
  public static StatusBarManager getStatusBarManager()
  {
    return statusbarManager;
  }

  /**
   * sets the systemSettingsManager field
   * @param mystemSettingsManager sets the systemSettingsManager field
   */
  public static void setSystemSettingsManager( SystemSettingsManager
                                              mystemSettingsManager )
  {
    systemSettingsManager = mystemSettingsManager;
  }

  /**
   * returns the systemSettingsManager field
   * @return systemSettingsManager field
   */
  public static SystemSettingsManager getSystemSettingsManager()
  {
    return systemSettingsManager;
  }

  /**
   * sets the terminalManager field
   * @param mTerminalManager sets the terminalManager field
   */
  public static void setTerminalManager( TerminalManager mTerminalManager )
  {
    terminalManager = mTerminalManager;
  }

  /**
   * returns the terminalManager field
   * @return terminalManager field
   */
  public static TerminalManager getTerminalManager()
  {
    return terminalManager;
  }

  /**
   * sets the toolbarManager field
   * @param mToolbarManager sets the toolbarManager field
   */
  public static void setToolbarManager( ToolbarManager mToolbarManager )
  {
    toolbarManager = mToolbarManager;
  }

  /**
   * returns the toolbarManager field
   * @return toolbarManager field
   */
  public static ToolbarManager getToolbarManager()
  {
    return toolbarManager;
  }

  /**
   * sets the windowManager field
   * @param mWindowManager sets the windowManager field
   */
  public static void setWindowManager( WindowManager mWindowManager )
  {
    windowManager = mWindowManager;
  }

  /**
   * returns the windowManager field
   * @return windowManager field
   */
  public static WindowManager getWindowManager()
  {
    return windowManager;
  }

  //实现消息监控的消息添加方法
  public synchronized static void addOperateMessage( String opid, String opName,
                                                    String tarType,
                                                    String tarName,
                                                    String succOrfail )
  {
    // Example: opName "Delete", tarType "user", tarName "bob", succOrfail "ok" gives
    // "Deleteuserbob", then the comma resource, "ok", then the period resource.
    buf.delete( 0, buf.length() );
    buf.append( opName );
    buf.append( tarType );
    buf.append( tarName );
    // A null or whitespace-only result leaves out both the comma and the result; any other value
    // is appended untrimmed.
    if ( succOrfail != null
        && succOrfail.trim().length()
        > 0 )
    {
      buf.append( FrameworkCommandProcessor.res.getString( "comma" ) ); //逗号
      buf.append( succOrfail );
    }
    buf.append( FrameworkCommandProcessor.res.getString( "period" ) ); //句号
    // opid goes to addMessage as a separate argument and is not part of the text.
    outputManager.addMessage( opid, buf.toString() );
  }

  /**
   * 用于添加级联日志
   * @param opName String
   * @param tarType String
   * @param tarName String
   * @param succOrfail String
   */
  public synchronized static void addEventMessage( String opName,
                                                  String tarType,
                                                  String tarName,
                                                  String succOrfail )
  {
    // Formats like addOperateMessage, but opName is left out of the text and passed to addMessage
    // as the first argument instead.
    buf.delete( 0, buf.length() );
    buf.append( tarType );
    buf.append( tarName );
    if ( succOrfail != null
        && succOrfail.trim().length()
        > 0 )
    {
      buf.append( FrameworkCommandProcessor.res.getString( "comma" ) ); //逗号
      buf.append( succOrfail );
    }
    buf.append( FrameworkCommandProcessor.res.getString( "period" ) ); //句号

    outputManager.addMessage( opName, buf.toString() );
  }

  /**
   * All tasks scheduled on the returned Timer run on its single thread, so a long task delays
   * every other task.
   */
  public static Timer getSystemTimer()
  {
    return sysTimer;
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so a missing class here
   * escapes the catch (Exception) in loadModule instead of producing a null result.
   */
  static Class class$(String x0) {
    try
    {
      return Class.forName(x0);
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
