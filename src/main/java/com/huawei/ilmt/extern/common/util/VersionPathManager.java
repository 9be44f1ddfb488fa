/*
 * Maps product and version identifiers to adaptor and output directories, with separators
 * converted for the running platform. A lazily built singleton walks the plugin manager's products
 * and versions once and keeps one Product record per version. Each lookup scans that list in build
 * order and returns the first match; otherwise it falls back to the shared client adaptor path or
 * the default output directory. setClientAdaptorPath and initialize both drop the singleton, so
 * the next getInstance call rebuilds the list from the plugin manager.
 */
package com.huawei.ilmt.extern.common.util;

import com.huawei.ilmt.extern.framework.VersionUtil;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.ImapVersionPlugin;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 目录管理器
 */
public final class VersionPathManager
{
    private static final int iniCapacity = 15;

    /**
     * Shared fallback adaptor directory; setClientAdaptorPath keeps it '/'-separated with a
     * trailing '/'.
     */
    private static String strClientAdaptorPath = "../adaptor/clientadaptor/";

    /**
     * Singleton created by getInstance and set back to null by setClientAdaptorPath and
     * initialize.
     */
    private static VersionPathManager version = null;

    /**
     * Holds one Product per product/version pair, ordered by product and then by version, as the
     * plugin manager lists them.
     */
    private ArrayList versionNameList = new ArrayList(iniCapacity);

    private static final String STR_SEPARATOR = "/";

    private static final char CH_SEPARATOR ='/';
    
    /**
     * Directory name that getOutputPath appends to the resource base path.
     */
    private final String DEFAULT_DIRECTORY = "output/";

    /**
     * constructor function
     * @param strClientAdaptorPath
     *            String
     */
    private VersionPathManager(String strClientAdaptorPath)
    {
    	// The plugin manager is initialized before its product count is read.
    	final ImapPluginMgr pluginMgr = ImapPluginMgr.getInstance();
    	pluginMgr.initialize();
        StringBuffer prodPath  = new StringBuffer();
        StringBuffer verPath  = new StringBuffer();
        int productNum = pluginMgr.getProductNum();
        
        ImapProductPlugin prod_plugin = null; 
        ImapVersionPlugin ver_plugin = null; 
        String prod_name;
        String ver_name;
        int    prod_id;
        int    ver_id = 0;
        int    versionNum;
        
        for(int i = 0; i < productNum; i++)
        {
        	prod_plugin = pluginMgr.getProductByIndex(i);
        	prod_name = prod_plugin.getProductName();
        	prod_id = prod_plugin.getProductID();
			
			// Both buffers are reused across iterations, so each is emptied before its next path
			// is built.
			prodPath.delete(0, prodPath.length());
        	prodPath.append(prod_plugin.getRelativeProdPath());
        	
        	versionNum = prod_plugin.getVersionNum();
        	for(int j = 0; j < versionNum; j++)
            {
        		verPath.delete(0, verPath.length());
        		verPath.append(prodPath);
        		ver_plugin = prod_plugin.getVersionByIndex(j);
        		
        		ver_name = ver_plugin.getVersionName();
        		ver_id = ver_plugin.getVersionID();
        		
        		// A version's directory is the product's relative path plus the version name and
        		// '/'; e.g. "prodA/" and "V1" give "prodA/V1/".
        		verPath.append(ver_name).append("/");
        		versionNameList.add(new Product(prod_name, prod_id, ver_name, ver_id, verPath.toString()));
            }
        }
    }
    
    /**
     * Function : set ClientAdaptor path
     * @param strClientAdaptorPath String
     */
    public static void setClientAdaptorPath(String strClientAdaptorPath)
    {
        // A null path is ignored, leaving both the path and the current instance unchanged.
        if (null == strClientAdaptorPath)
		{
			return;
		}

        // Dropping the instance makes the next getInstance rebuild the version list.
        if (null != version)
		{
			version = null;
		}

        // Normalizes to '/' and ensures a trailing '/'; e.g. "C:\tools\adaptor" on Windows becomes
        // "C:/tools/adaptor/".
        strClientAdaptorPath = strClientAdaptorPath.replace(File.separatorChar, CH_SEPARATOR);
        if (strClientAdaptorPath.endsWith(STR_SEPARATOR))
		{
        	VersionPathManager.strClientAdaptorPath = strClientAdaptorPath;
		}
		else
		{
			VersionPathManager.strClientAdaptorPath = new StringBuffer().append(strClientAdaptorPath).append(STR_SEPARATOR).toString();
		}
    }

    /**
     * @Description: get path manager instance
     * @return VersionPathManager 
     */
    public static VersionPathManager getInstance()
    {
        // Built on first use, so the plugin manager is read only when the first lookup needs it.
        if (null == version)
		{
			version = new VersionPathManager(strClientAdaptorPath);
		}
        return version;
    }

    /**
     * @Title:initialize
     * @Description: discard the current instance so that the next getInstance() rebuilds it
     */ 
    public static void initialize()
    {
    	version = null;
    }
    
    /**
     * @param iProductID - the product id
     * @param strVersion -
     *            version name, if you don't care about the version name,
     *            null can be passed in
     *  @return String - Version of Adaptor directory, or Adaptor's default directory
     */
    public String getLmtVersionPath(int iProductID, String strVersion)
    {
        //如果strVersion为null值, 返回引用Adaptor的目录
        if (null == strVersion)
        {
            // Without a version name, the shared adaptor path is returned and no lookup is made.
            return replaceSeparator(strClientAdaptorPath);
        }

        //在节点列表中, 进行匹配, 若有符合的节点返回strReference/(ProductName)/(VersionName)/,
        //若不符合, 返回Adaptor目录
        int versionNameSize = versionNameList.size();
        Product product = null;
        for (int i = 0; i < versionNameSize; i++)
        {
            product = (Product) versionNameList.get(i);
            // The product ID must match exactly, and the version name is compared ignoring case,
            // so "v1" finds a version named "V1".
            if (iProductID == product.getProductID()
                    && strVersion.equalsIgnoreCase(product.getVersionName()))
			{
				return replaceSeparator(product.getDirectory());
			}
        }
        return replaceSeparator(strClientAdaptorPath);
    }
    
    public String getLmtVersionPath(LmtNEInfo neInfo)
    {
        //如果neInfo为null值, 返回引用Adaptor的目录
        if (null == neInfo)
        {
            return replaceSeparator(strClientAdaptorPath);
        }

        //在节点列表中, 进行匹配, 若有符合的节点返回strReference/(ProductName)/(VersionName)/,
        //若不符合, 返回Adaptor目录
        int versionNameSize = versionNameList.size();
        Product product = null;
        for (int i = 0; i < versionNameSize; i++)
        {
            product = (Product) versionNameList.get(i);
            // The NE type is matched against the product ID and the NE version against the numeric
            // version ID, rather than against the version name.
            if (neInfo.neType == product.getProductID() && neInfo.neVersion == product.getVersionID())
			{
				return replaceSeparator(product.getDirectory());
			}
        }
        return replaceSeparator(strClientAdaptorPath);
    }

    /**
     * @param iProductID - the product id, -1
     *            If you don't care about the ID product name, -1 can be passed
     * @return String - Directory of Adaptor, or Adaptor 's default directory
     */
    public String getLmtProductPath(int iProductID)
    {
        //如果productName为无效值, 返回引用Adaptor的目录
        if (-1 == iProductID)
        {
            return replaceSeparator(strClientAdaptorPath);
        }

        String strTmpDir = "";
        //在节点列表中, 进行匹配, 若有符合的节点返回strReference/(ProductName)/, 若不符合, 返
        // 回Adaptor目录
        int versionNameSize = versionNameList.size();
        Product product = null;
        for (int i = 0; i < versionNameSize; i++)
        {
            product = (Product) versionNameList.get(i);
            if (iProductID == product.getProductID())
            {
                strTmpDir = replaceSeparator(product.getDirectory());
                // Searches backward from just before the trailing separator to find the separator
                // ahead of the version name; e.g. "a/p/v1/" gives index 3 and the result "a/p/".
                // The converted and raw directories have equal length, so the index fits both.
                int hIndex = strTmpDir.lastIndexOf(replaceSeparator(STR_SEPARATOR),strTmpDir.length()-2);
                return replaceSeparator(product.getDirectory().substring(0, hIndex + 1));
            }
        }
        return replaceSeparator(strClientAdaptorPath);
    }

    /**
     * @param neInfo - the NE information, null for the default output directory
     * @return String - output directory of the NE's product and version,
     *            or the default output directory
     */
    public String getOutputPath(LmtNEInfo neInfo)
    {
    	// Starts from the resource base URL path plus the default directory name; a null or
    	// unmatched NE gets only this prefix.
    	StringBuffer strBuf = new StringBuffer();
    	strBuf.append(ResourceMng.getInstance().getBaseURL().getPath());
    	strBuf.append(DEFAULT_DIRECTORY);
    	
        //如果neInfo为null值, 返回默认输出目录
        if (null == neInfo)
        {
            return replaceSeparator(strBuf.toString());
        }

        //在节点列表中, 进行匹配, 若有符合的节点追加(ProductName)/(ExternalVersion)/,
        //若不符合, 返回默认输出目录
        int versionNameSize = versionNameList.size();
        Product product = null;
        for (int i = 0; i < versionNameSize; i++)
        {
            product = (Product) versionNameList.get(i);
            if (neInfo.neType == product.getProductID() && neInfo.neVersion == product.getVersionID())
            {
                // Appends the product name and the external version that VersionUtil returns for
                // the version name, each followed by '/'.
                strBuf.append(product.getProductName());
                strBuf.append(STR_SEPARATOR);
                strBuf.append(VersionUtil.getInstance(neInfo.neType).getExternalVersionByDesc(product.getVersionName()));
                strBuf.append(STR_SEPARATOR);
                break;
            }
        }
        return replaceSeparator(strBuf.toString());
    }
    
    public String getDefaultOutputPath()
    {
    	// Returns only the relative directory name, without the base path that getOutputPath
    	// prepends.
    	return replaceSeparator(DEFAULT_DIRECTORY);
    }
    
    public String getAbsolutePath(String strRelativePath)
    {
    	// A null relative path returns the working directory itself.
    	String strUserDir = System.getProperty("user.dir");
    	if(null == strRelativePath)
		{
			return replaceSeparator(strUserDir);
		}
		
    	StringBuffer adaptorPathBuff = new StringBuffer();
    	adaptorPathBuff.append(strUserDir.replace(File.separatorChar, CH_SEPARATOR));
    	adaptorPathBuff.append(STR_SEPARATOR);
		//strRelativePath应该为目录的相对路径，不带'.'，且这个目录应该是相对于当前工程的
    	adaptorPathBuff.append(strRelativePath.replace(File.separatorChar, CH_SEPARATOR));

    	int iPos = -1;
		int iIndexBegin = 0;
		int iIndexEnd = 0;
		// Each pass removes one ".." together with the directory before it; e.g.
		// "/home/app/Client/../lib" has ".." at 17, the '/' before "Client" at 9 and the '/' after
		// ".." at 19, so deleting 9 to 19 leaves "/home/app/lib".
		while(-1 != (iPos = adaptorPathBuff.indexOf(".."))){
			//"/Client/../"
			iIndexBegin = adaptorPathBuff.lastIndexOf("/",iPos - 2);
			iIndexEnd = adaptorPathBuff.indexOf("/",iPos);

			// A ".." with no directory before it or no '/' after it, such as a trailing "..", is
			// rejected.
			if(-1 == iIndexBegin || -1 == iIndexEnd)
			{
				throw new IllegalArgumentException("the path '" + strRelativePath + "' is wrong!");
			}
			adaptorPathBuff.delete(iIndexBegin, iIndexEnd);
		}

		return replaceSeparator(adaptorPathBuff.toString());
    }
   
    /**
     * @param path
     * @return the path using the platform's separator
     * @Title:replaceSeparator
     */
    private String replaceSeparator(String path)
    {
		if( null == path)
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"VersionPathManager","replaceSeparator","null == path");
		
    	// On '\' systems every '/' becomes a backslash, on '/' systems every backslash becomes
    	// '/', and any other separator leaves the path unchanged. The backslashes are doubled
    	// because replaceAll treats both its pattern and its replacement as regex syntax.
    	if ('\\' == File.separatorChar)
		{
    		path = path.replaceAll("/", "\\\\");
		}
    	else if(File.separatorChar == CH_SEPARATOR)
    	{
    		path = path.replaceAll("\\\\","/");
    	}
    	return path;
    }

    public Map getLMTProductVersion()
    {
        if(null == versionNameList)
		{
			return null;
		}
        
        int versionNameSize = versionNameList.size();
        // An empty list yields null rather than an empty map.
        if(0 >= versionNameSize)
		{
			return null;
		}
        
        Map productVersion = new HashMap(5);
        Product product = null;
        for(int i = 0;i < versionNameSize;i++)
        {
            product = (Product)versionNameList.get(i);
            if(null != product)
			{
				// The map is keyed by version name, so when two products share a version name only
				// the one listed later is kept.
				productVersion.put(product.getVersionName(), product.getProductName());
			}
        }
               
        return productVersion;
    }
}
