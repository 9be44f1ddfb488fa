/*
 * Holds one product's plugin configuration: its ID, name, install directory, protocol type,
 * connection flags, the version plugins it supports, a flat table of interface implementations and
 * a list of office objects. getImpl looks an interface name up in that table through parseImpl,
 * loads the named class from the matching jar with a new ImapClassLoader and returns a fresh
 * instance. getErrMsg and getErrMsgWithNull use the error code to choose either the shared error
 * file or the product's own error file, then ask ErrMsgUtil for the text. The office list is
 * guarded by the object's own lock; the other fields have no locking.
 */
package com.huawei.imapm.framework;

import com.huawei.imapm.util.ConfUtil;
import com.huawei.imapm.util.ErrMsgUtil;
import com.huawei.imapm.util.LogUtil;
import com.huawei.iview.commstyle.commini.CommStyleInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * 
 * 产品维度插件<br>
 * 记录一个产品维护的所有插件信息和支持的接口<br>
 * 厂家可以根据产品类型的不同和每个产品支持的接口不同在 platform.xml中配置此插件<br>
 * 
 */

public class ImapProductPlugin {

    /**
     * 是否使用默认端口
     */
    boolean useDefaultPort;
    public boolean useDefaultPort()
    {
    	return useDefaultPort;
    }
    
    /**
     * 连接服务器时,是否通过代理
     */
    boolean throughProxy;
    
    public boolean througthProxy(){
    	return throughProxy;
    }

    // ///////////////////////////////////////////////////////////////////////
    /**
     * 插件ID
     */
    short productID;

    /**
     * 插件名称(通常是产品型号)
     */
    String productName;

    /**
     * 本产品支持的版本插件列表
     */
    ArrayList versionList = new ArrayList(16);

    /**
     * 产品中实现的接口映射表
     */
    ArrayList interfacesImplList = new ArrayList(16);
    
    public short getProductID() {
        return productID;
    }


	/**
     * 是否是登录的插件
     */
    boolean loginProduct;

    public boolean isLoginProduct() {
        return loginProduct;
    }

    /**
     * Install directory of the product. getImpl puts it in front of jar paths as it is, so it must
     * end with a path separator for the joined path to be valid. getRelativeProdPath expects it to
     * start with the working directory.
     */
    String directory;

    public ImapProductPlugin() {
    }

    public ImapProductPlugin(short product_id, String product_name,
            String directory) {
        this.productID = product_id;
        this.productName = product_name;
        this.directory = directory;
    }

    public String getProductPath() {
        return directory;
    }

    /**
     * Strips the working directory and the one separator after it. Example: user.dir "/opt/app" (8
     * chars) and directory "/opt/app/plugins/p1" give substring(9, 19) = "plugins/p1"; a directory
     * shorter than user.dir plus one makes substring throw StringIndexOutOfBoundsException.
     */
    public String getRelativeProdPath() {
        return directory.substring(
                System.getProperty("user.dir").length() + 1, directory.length());
    }

    // ///////////////////////////////////////////////////////////////////////
    
    public void addVersion(ImapVersionPlugin version) {
        this.versionList.add(version);
    }

    public int getVersionNum() {
        return this.versionList.size();
    }

    public ImapVersionPlugin getVersionByIndex(int index) {
        return (ImapVersionPlugin) this.versionList.get(index);
    }

    /**
     * Linear scan that returns the first version whose versionID equals the argument, or null when
     * none matches, including when the list is empty.
     */
    public ImapVersionPlugin getVersionByID(short version_id) {
        ImapVersionPlugin version = null;
        int verListSize = this.versionList.size();
        for (int i = 0; i < verListSize; i++) {
            version = (ImapVersionPlugin) this.versionList.get(i);
            if (version.versionID == version_id) {
                return version;
            }
        }
        return null;
    }

    /**
     * Same scan by name, using the stored name's equals, so a null argument matches nothing.
     */
    public ImapVersionPlugin getVersionByName(String version_name) {
        ImapVersionPlugin version = null;
        int verListSize = this.versionList.size();
        for (int i = 0; i < verListSize; i++) {

            version = (ImapVersionPlugin) this.versionList.get(i);
            if (version.versionName.equals(version_name)) {
                return version;
            }
        }
        return null;
    }

	///////////////////////////////////////////////////////////////////////

    public synchronized int addOffice(Object officeModel) {
		// A null office is refused with -1 and not stored; any other object, duplicates included,
		// is appended and 0 is returned.
		if (null == officeModel) {
			return -1;
		}
		officeList.add(officeModel);
        return 0;
    }
	
    public synchronized int delOffice(Object officeModel) {
		// Removes only the first equal entry and reports 0 even when nothing was removed.
		officeList.remove(officeModel);
        return 0;
    }
	
    public synchronized void setOffices(ArrayList _officeList) {
		// Replaces the list reference itself, so later addOffice and delOffice calls change the
		// caller's list; getOffices likewise hands out the stored list, not a copy.
		this.officeList = _officeList;
    }

	public synchronized ArrayList getOffices() {
		return officeList;
	}
	
    ///////////////////////////////////////////////////////////////////////
    
    private static final int DEFAULT_LIST_SIZE = 16;
    
    /**
     * 根据command id和错误码获取错误信息
     * 
     * @param cmdcode
     * @param errcode
     * @return
     */
    public String getErrMsg(int cmdcode, int errcode) {
        return getErrMsg(cmdcode, errcode, null);
    }
    
    /**
     * Codes 1 to 1000 inclusive are looked up in the shared file at imap/common/error/error under
     * the adaptor path, with the fixed command 0x3000 in place of cmdcode. All other codes, 0 and
     * negatives included, use productName/common/error/error with the caller's cmdcode. Example:
     * errcode 1000 goes to the shared file, 1001 to the product file.
     */
    public String getErrMsg(int cmdcode, int errcode, String key) {
        StringBuffer path = new StringBuffer(ConfUtil.getAdaptorPath());
        if ((errcode >= 1) && (errcode <= 1000)) {
            path.append("imap").append(File.separator)
                    .append("common").append(File.separator)
                    .append("error").append(File.separator).append("error");
            return ErrMsgUtil.getErrMsg(path.toString(), 0x3000, errcode, key);
        } else {
            path.append(productName).append(File.separator).append("common")
                    .append(File.separator).append("error").append(
                            File.separator).append("error");
            return ErrMsgUtil.getErrMsg(path.toString(), cmdcode, errcode, key);
        }
    }
    
    /**
     * Chooses the file exactly as getErrMsg does, but delegates to ErrMsgUtil.getErrMsgWithNull
     * and passes no key.
     */
    public String getErrMsgWithNull(int cmdcode, int errcode) {
        StringBuffer path = new StringBuffer(ConfUtil.getAdaptorPath());
        if ((errcode >= 1) && (errcode <= 1000)) {
            path.append("imap").append(File.separator)
                    .append("common").append(File.separator)
                    .append("error").append(File.separator).append("error");
            return ErrMsgUtil.getErrMsgWithNull(path.toString(), 0x3000,
                    errcode);
        } else {
            path.append(productName).append(File.separator).append("common")
                    .append(File.separator).append("error").append(
                            File.separator).append("error");
            return ErrMsgUtil.getErrMsgWithNull(path.toString(), cmdcode,
                    errcode);
        }
    }

    // ///////////////////////////////////////////////////////////////

    /**
     * 从产品插件配置中解析接口id和实现类信息 <br>
     * //接口id 实现类 jar包名称 <br>
     * //0x0001, com.huawei.imapm.framework.ImapFrameworkImpl, imapm.jar <br>
     * 
     * @param interfaceName
     * @return int 解析是否成功[0成功 非0失败]
     */
    private int parseImpl(String interfaceName, StringBuffer className,
            StringBuffer jarFileName) {
        // interfacesImplList is read as consecutive triples of interface name, class name and jar
        // name, so the index steps by 3. Each entry at position i must be a String, and the list
        // length a multiple of 3. Example: for [A, ClassA, a.jar, B, ClassB, b.jar], a lookup of B
        // matches at i = 3 and reads entries 4 and 5.
        String interface_name = null;
        int infaImListSize = this.interfacesImplList.size();
        for (int i = 0; i < infaImListSize; i = i + 3) {
            interface_name = (String) this.interfacesImplList.get(i);
            if (interface_name.equals(interfaceName)) {
                className
                        .append(this.interfacesImplList.get(i + 1).toString());
				// The jar path becomes the caller's prefix (the product directory) followed by
				// common, lib and the jar name, joined by the platform separator. On a miss both
				// buffers are left unchanged and -1 is returned.
				jarFileName.append("common").append(File.separator).append("lib")
				           .append(File.separator);
                jarFileName
                        .append(this.interfacesImplList.get(i + 2).toString());
                return 0;
            }
        }
        return -1;
    }

    // ////////////////////////////////////////////////////////////////////

    /**
     * 获取产品名称
     * 
     * @return
     */
    public String getProductName() {
        return productName;
    }

    // ///////////////////////////////////////////////////////////////////////////////////

    /**
     * 获取产品插件中指定接口的实现
     * 
     * @param interfaceName
     *            接口名称 [在imapinterface.xml中定义]
     * @return Object 接口的实现
     */
    public Object getImpl(String interfaceName) {
        // 解析接口名称获取插件中对应实现类的名称和所在的jar包
        StringBuffer className = new StringBuffer();
        StringBuffer jarFileName = new StringBuffer(directory);
        this.parseImpl(interfaceName, className, jarFileName);
        LogUtil.trace(new StringBuffer().append("getImpl,Loading class ")
                .append(className.toString()).append(" from ").append(
                		jarFileName.toString()).append("......")
                .toString());
        // A new class loader is made on each call and pointed at the resolved jar path.
        ClassLoader loader = new ImapClassLoader(jarFileName.toString()
        		);
		
        Class implClass = null;
        Object instance = null;
        try {
            implClass = loader.loadClass(className.toString());
            // newInstance needs an accessible no-argument constructor. ClassNotFoundException,
            // InstantiationException and IllegalAccessException are only logged, so in those cases
            // the caller gets null and must check for it.
            instance = implClass.newInstance();
        } catch (ClassNotFoundException cnfex) {
            LogUtil.trace(new StringBuffer().append(
                    "getImpl,ImapProductPlugin, Can't find class ").append(
                    className.toString()).append(" from ").append(
                    jarFileName.toString()).toString());
		} catch (java.lang.InstantiationException iex) {
				LogUtil.trace(iex);
		} catch (IllegalAccessException iaex) {
				LogUtil.trace(iaex);
  		}
        return instance;
    }
    
    private ArrayList officeList = new ArrayList(DEFAULT_LIST_SIZE);
    
    private CommStyleInfo commStyleInfo = null;

	/**
	 * get protocol type
	 * @return protocolType
	 */
	public String getProductProtocol() {
		return protocolType;
	}

	/**
	 * protocol type
	 */
	String protocolType;
	
	/**
	 * set communication style information
	 */
    final void setCommStyleInfo(CommStyleInfo commStyleInfo) {
        // Package-private, so only code in this package sets the communication style that
        // getCommStyleInfo returns; the value stays null until then.
        this.commStyleInfo = commStyleInfo;
    }
	/**
	 * get communication style information
	 * @return communication style information
	 */
	public CommStyleInfo getCommStyleInfo() {
		return commStyleInfo;
	}

}
