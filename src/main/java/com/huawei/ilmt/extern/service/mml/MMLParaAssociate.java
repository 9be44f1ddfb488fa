/*
 * Abstract provider of a MOC configuration map whose concrete subclass is picked at run time for
 * each network element version. getInstance resolves the version directory and reads
 * versionCfg.xml there through CommStyleManager. It takes the JarName and ClassName parameters of
 * the MMLParaAssociate item in the MAIN area, builds a class loader over that jar and instantiates
 * the class. Any missing piece gives a traced null, so callers must check the result, and no
 * result is cached here.
 */
package com.huawei.ilmt.extern.service.mml;

import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.util.Map;

public abstract class MMLParaAssociate
{
  private static final String VERSIONCFG_FILENAME = "versionCfg.xml";
  private static final String VERSION_CFG_AREANAME = "MAIN";
  private static final String VERSION_CFG_DESCNAME = "MMLParaAssociate";
  private static final String JAR_PARANAME = "JarName";
  private static final String CLASS_PARANAME = "ClassName";

  // Loads the implementation class named in the version's versionCfg.xml from its jar.
  public static final MMLParaAssociate getInstance(LmtNEInfo lmtNEInfo)
  {
    if (null == lmtNEInfo)
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaAssociate", "getInstance()", "Parameter is null");
      return null;
    }

    String strVerAdaptorPath = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);
    CommStyleManager commStyleManager = CommStyleManager.getInstance();
    // The concatenation adds no separator, so this relies on the version path already ending with
    // one; the false flag is passed through to CommStyleManager unchanged.
    CommStyleInfo styleInfo = commStyleManager.getCommonStyleFileByPath(new StringBuffer().append(strVerAdaptorPath).append("versionCfg.xml").toString(), false);

    if (null == styleInfo)
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaAssociate", "getInstance", "styleInfo is null");
      return null;
    }

    AreaDescContainer areaContainer = styleInfo.getAreaDescContainer("MAIN");

    if (null == areaContainer)
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaAssociate", "getInstance", "areaContainer is null");
      return null;
    }

    DescContainer paraDescContainer = areaContainer.getDescContainer("MMLParaAssociate");

    if (null == paraDescContainer)
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaAssociate", "getInstance", "patchDescContainer is null ");
      return null;
    }

    String strJarName = paraDescContainer.getParasItemValue("JarName");
    String strClassName = paraDescContainer.getParasItemValue("ClassName");

    // The jar is resolved in the same version directory; StringBuffer.append turns a null jar name
    // into the text null rather than failing here.
    ClassLoader classLoader = DynClassLoader.createClassLoader(new StringBuffer().append(strVerAdaptorPath).append(strJarName).toString());

    if (null == classLoader)
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaAssociate", "getInstance", "ClassLoader is null");
      return null;
    }

    try {
      // An unknown class name throws ClassNotFoundException, which the catch below turns into a
      // traced null return.
      Class paraAssocImplClass = classLoader.loadClass(strClassName);

      // newInstance needs an accessible no-argument constructor, and its instantiation failures
      // are caught below as well.
      Object instance = paraAssocImplClass.newInstance();

      // A configured class that does not extend MMLParaAssociate still gets instantiated, but the
      // object is dropped and null is returned.
      if (instance instanceof MMLParaAssociate)
      {
        return (MMLParaAssociate)instance;
      }

      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaAssociate", "getInstance", "class cast error");
    }
    catch (Exception e)
    {
      DebugTracer.trace(e);
    }

    return null;
  }

  /**
   * Implementations hand back a raw Map, so its key and value types are not fixed by this
   * declaration.
   */
  public abstract Map getMocConfig();
}
