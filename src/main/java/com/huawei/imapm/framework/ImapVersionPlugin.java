package com.huawei.imapm.framework;

import com.huawei.imapm.util.LogUtil;
import com.huawei.iview.commstyle.commini.CommStyleInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Description: Define Version information of each service
 * <p/>
 */

public class ImapVersionPlugin {

    /**
     * Directory where each version file is placed
     */
    public String directory;

    /**
     * ID of a specific version file
     */
    public short versionID;

    /**
     * productID
     */
    public short productID;

    /**
     * versionName
     */
    public String versionName;

    /**
     * comm style attribute
     */
    private CommStyleInfo commStyleInfo = null;

    private final static int DEFAULT_LIST_SIZE = 20;

    /**
     * Description: Defines the interface list of implementation classes
     */
    ArrayList interfacesImplList = new ArrayList(DEFAULT_LIST_SIZE);

    /**
     * 获取版本路径
     * @return 版本路径
     */
    public String getVersionPath() {
        return directory;
    }

    /**
     * 获取相对路径
     * @return 相对路径
     */
    public String getRelativeVerPath(){
        // Strips the working directory plus one separator character, so directory must begin with
        // user.dir, e.g. "/opt/app" and "/opt/app/ver1" give "ver1".
        return directory.substring(System.getProperty("user.dir").length() + 1, directory.length());
    }

    /**
     * 获取版本ID
     * @return 版本ID
     */
    public short getVersionID() {
        return versionID;
    }

    /**
     * 获取版本名
     * @return 版本名
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * Get Implementation Instance
     *
     * @param interfaceName
     *            Implementation interface name
     * @return Object Implementation class object
     */
    public Object getImpl(String interfaceName) {
        Class c = null;
        StringBuffer className = new StringBuffer();
        // parseImpl appends "lib", a separator and the jar name to this buffer, so directory is
        // expected to end with a separator.
        StringBuffer jarFileName = new StringBuffer(directory);
        // The result is ignored. For an unlisted interface, className stays empty and jarFileName
        // stays the bare directory.
        parseImpl(interfaceName, className, jarFileName);
        LogUtil.trace(new StringBuffer().append("getImpl,Loading class ")
                .append(className.toString()).append(" from ").append(
                        jarFileName.toString()).append("......").toString());
        // To load class file dynamically
        ClassLoader loader = new ImapClassLoader(jarFileName.toString());
        Object instance = null;
        try {
            c = loader.loadClass(className.toString());
            // Needs an accessible no-argument constructor. Exceptions thrown by the constructor
            // itself are not caught here.
            instance = c.newInstance();
        } catch (ClassNotFoundException cnfex) {
            LogUtil.trace(new StringBuffer().append(
                    "getImpl,ImapProductPlugin, Can't find class ").append(
                    className.toString()).append(" from ").append(
                    jarFileName.toString()).toString());
            LogUtil.trace(cnfex);
        } catch (InstantiationException iex) {
            LogUtil.trace(iex);
        } catch (IllegalAccessException iaex) {
            LogUtil.trace(iaex);
        }

        // Null whenever the class cannot be found, instantiated or accessed, so callers must check
        // it.
        return instance;
    }

    /**
     * Description:
     *
     * @param commStyleInfo
     *            CommStyleInfo
     */

    final void setCommStyleInfo(CommStyleInfo commStyleInfo) {
        this.commStyleInfo = commStyleInfo;
    }

    /**
     * Description: Gets the current comm style file
     * @return CommStyleInfo
     */
    public CommStyleInfo getCommStyleInfo() {
        return commStyleInfo;
    }

    /**
     * Description: parse the implementation of the interface
     *
     * @param interfaceName
     *            Implementation interface name
     * @param className
     *            Implementation class name
     * @param jarFileName
     *            Jar file name
     * @return 0 if the interface is found, -1 otherwise
     */
    private int parseImpl(String interfaceName, StringBuffer className,
            StringBuffer jarFileName) {
        String interface_name = null;
        // Parse the configuration file, 3 elements for each service
        int intfaImpListSize = interfacesImplList.size();
        // The list is flat triples of interface name, implementation class name and jar file name.
        // Stepping by 3 keeps i on an interface name, and the first match wins.
        for (int i = 0; i < intfaImpListSize; i += 3) {
            interface_name = (String) interfacesImplList.get(i); // interface
                                                                    // name
            if (interface_name.equals(interfaceName)) {
                className.append(interfacesImplList.get(i + 1).toString()); // class
                                                                            // name
                // jar file name
                jarFileName.append("lib").append(File.separator);
                jarFileName.append(interfacesImplList.get(i + 2).toString());
                return 0;
            }
        }
        return -1;
    }
}
