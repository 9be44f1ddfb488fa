/*
 * Loads classes and resources for customization code from one location, either a directory of
 * class files or a single jar, given to the constructor. findClass first reuses a class already
 * loaded here or one the system loader finds, and only then reads the class bytes from that
 * location and defines them. findResource builds a file or jar URL for a resource name from the
 * same location, using getRightPath to expand paths containing "..". The static serachJarFile
 * walks a list of deployment paths and reads each one's "customization" configuration to find
 * which jar and class name implement a named interface.
 */
package com.huawei.imapm.framework;

import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.xmlbind.PARA;
import com.huawei.iview.util.DebugTracer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 类ImapClassLoader为IMAPM定制实现加载器
 * 
 * 
 */
public class ImapClassLoader extends ClassLoader
{
	
	/**
	 * Location given to the constructor: a jar path, or a directory path that the constructor
	 * makes end with "/".
	 */
	private String strClassPath = "";
	
	/**
	 * 用来标识strClassPath是否为jar文件
	 */
	private boolean jarFile = false;
	
	private final String STR_SEPARATOR = "/";
	
	private final char CH_SEPARATOR = '/';

	/**
	 * 构造函数，设定定制实现加载器的路径
	 * @param strPath   定制实现的路径
	 */
    public ImapClassLoader(String strPath) 
    {
        // The loader of this class becomes the parent, so normal parent-first delegation happens
        // before findClass is reached.
        super(ImapClassLoader.class.getClassLoader());
        // Only the ".jar" suffix decides the mode; any other path is taken as a directory, e.g.
        // "plugins" becomes "plugins/" so a class path can be appended directly.
        if (strPath.endsWith(".jar"))
        {
        	jarFile = true;
        }
        else
        {
        	if (!strPath.endsWith(STR_SEPARATOR))
        	{
        		strPath = strPath + STR_SEPARATOR;
        	}
        }
        strClassPath = strPath;
    }

    /**
     * 检查指定的类是否已经被加载，如果未被加载则根据设定的定制实现路径加载
     */
    public Class findClass(String className) throws ClassNotFoundException 
    {
    	Class cls = null;
    	// Lookup order: classes this loader already defined, then the system class loader, then
    	// the configured location; a failure in the system lookup is swallowed so the search falls
    	// through.
    	cls = super.findLoadedClass(className);
    	
    	if (cls != null)
    	{
    		return cls;
    	}
    	
    	try
    	{
	    	cls = super.findSystemClass(className);
    	}
    	catch(Exception ignored)
    	{
    		
    	}
    	
    	if (cls != null)
    	{
    		return cls;
    	}
    	
    	String strFileName = null;
    	// Directory mode: "com.a.B" under "plugins/" resolves to "plugins/com/a/B.class".
    	if (!jarFile)
    	{
    		StringBuffer strBuf = new StringBuffer(strClassPath);
	    	strBuf.append(className.replace('.', CH_SEPARATOR));
	    	strBuf.append(".class");
	    	strFileName = strBuf.toString();
    	}


        FileInputStream fin = null;
    	JarFile tempJar = null;
    	InputStream jarInStream = null;
    	try 
        {
    		boolean notJarFile = !jarFile;
    		if(notJarFile)
    		{
    			File clsFile = new File(strFileName);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                
                // Bytes are read one at a time until -1 and collected in memory, so the whole
                // class file is held before defineClass.
                fin = new FileInputStream(clsFile);
                int ch = fin.read();
                while(ch!=-1)
                {
                	out.write(ch);
                	ch = fin.read();
                }
                byte[] byteContent = out.toByteArray();

                cls = super.defineClass(className, byteContent, 0, byteContent.length);
                
                fin.close();
                out.close();
    		}
    		else
    		{
    			// Jar entries always use "/", so the name is built without strClassPath, e.g.
    			// "com/a/B.class".
    			StringBuffer strBuf = new StringBuffer(className.replace('.', CH_SEPARATOR));
    	    	strBuf.append(".class");
    	    	strFileName = strBuf.toString();
    	    	
    			// The jar is reopened on every call and its entries are scanned linearly; the
    			// first entry whose name matches exactly is defined and the scan stops.
    			tempJar = new JarFile(new File(strClassPath), true, ZipFile.OPEN_READ);
    			Enumeration e = tempJar.entries();
    			while (e.hasMoreElements())
    			{
    				ZipEntry entry = (ZipEntry) e.nextElement();
    				if (entry.getName().equals(strFileName))
    				{
    					jarInStream = tempJar.getInputStream(entry);
    					
    		            ByteArrayOutputStream out = new ByteArrayOutputStream();

    		            int ch = jarInStream.read();
    		            while(ch!=-1)
    		            {
    		            	out.write(ch);
    		            	ch = jarInStream.read();
    		            }
    	                byte[] bts = out.toByteArray();
    	                cls = super.defineClass(className, bts, 0, bts.length);
    	                jarInStream.close();
    	                out.close();
    	                break;
    				}
    			}
    			tempJar.close();
    		}
        } 
        catch (Exception e) 
        {
			// Any Exception while opening, reading or defining (such as a missing file) is
			// reported only as ClassNotFoundException with the class name.
			throw new ClassNotFoundException(className);
		}
        finally
        {
        	if (fin != null)
        	{
        		try {
					fin.close();
				} catch (IOException e) {
					DebugTracer.trace(e);
				}
        	}
        	if (tempJar != null)
        	{
        		try 
        		{
        			tempJar.close();
				} 
        		catch (IOException e) 
				{
					DebugTracer.trace(e);
				}
        	}
        	if (jarInStream != null)
        	{
        		try 
        		{
					jarInStream.close();
				} 
        		catch (IOException e) 
				{
					DebugTracer.trace(e);
				}
        	}
        }
        // Reached with null when jar mode found no matching entry.
        if (cls == null)
        {
        	throw new ClassNotFoundException(className);
        }
        return cls;
    }
    
    /**
     * Returns a URL for the resource under the configured location, or null if the built string is
     * not a valid URL.
     */
    protected URL findResource(String name) 
    {
    	URL url = null;
    	String strFullName = null;
    	if (jarFile)
    	{
	    	// Jar mode yields "jar:file:<path>!/<name>".
	    	StringBuffer strUrlNameBuf = new StringBuffer("jar:file:");
	    	strUrlNameBuf.append(getRightPath(strClassPath));
	    	strUrlNameBuf.append("!/");
	    	strUrlNameBuf.append(name);
	    	strFullName = strUrlNameBuf.toString();
    	}
    	else
    	{
    		StringBuffer strUrlNameBuf = new StringBuffer("file://");
	    	strUrlNameBuf.append(getRightPath(strClassPath));
	    	int at = strUrlNameBuf.indexOf(":", 6);
	    	if (at != -1)
	    	{
	    		strUrlNameBuf.insert(at + 1, '@');
	    	}
	    	strUrlNameBuf.append(name);
	    	strFullName = strUrlNameBuf.toString();
    	}
    	try 
    	{
        	// The inherited lookup is tried first; when it returns null the string itself is
        	// parsed, and building a URL does not check that the resource exists.
        	url = super.findResource(strFullName);
        	if (url != null)
        	{
        		return url;
        	}
            url = new URL(strFullName);
        } 
    	catch (MalformedURLException mue) 
        {
        	
        }
        return url;
    }
    
    /**
     * 将路径转换为以"/"分隔的路径，含".."的相对路径以user.dir为基准
     * @param path  相对IMAPM DEPLOY目录的路径
     */
    private String getRightPath(String path)
    {
    	String strFullPath = "";
    	// Paths without ".." are left as given; any path containing ".." is prefixed with
    	// user.dir, e.g. "D:\app" and "..\cfg" give "D:/app/../cfg" after the separator swap.
    	if (path.indexOf("..")== -1)
    	{
    		strFullPath = path;
    	}
    	else
    	{
	    	String strUserDir = System.getProperty("user.dir");
	    	strFullPath = strUserDir + "/" + path;
    	}
    	// Converts the platform separator to "/" so the result can be embedded in a URL.
    	return strFullPath.replace(File.separatorChar, CH_SEPARATOR);
    }
    
    /**
     * Returns 0 when some path's configuration names interfaceName, with the jar path and class
     * name appended to the two caller-supplied buffers, else -1 (also for a null list).
     */
    public static int serachJarFile(ArrayList paths, String interfaceName,
    		StringBuffer jarfile, StringBuffer classname)
    {
		String path = null;
		//searh from the last one
		if (paths == null)
		    return -1;
		// Paths are tried from last to first, so a later path overrides an earlier one that
		// declares the same interface.
		for (int i = paths.size()-1; i >= 0; i--)
		{
		    path = (String)paths.get(i);
		    // The path is concatenated with no separator added, so it must already end with one.
		    String file = path + "customization";
		    CommStyleInfo XML = CommStyleManager.getInstance().getAbsCommStyleFile(file);
		    if (XML == null)
		        continue;
		    
		    boolean succeed = false;
		    
		    //search the jar file interface and save the jarfile name
		    succeed = searchJarByInterface(interfaceName, jarfile, classname, path, XML);
		    if (succeed)
		        return 0;
		}
		//every file be serached
		return -1;
	}
    
    /**
     * Returns true at the first PARA in the "customization" area whose name equals interfaceName;
     * the buffers are only appended to, never cleared.
     */
    private static boolean searchJarByInterface(String interfaceName,
    	    StringBuffer jarfile, StringBuffer classname, String path, CommStyleInfo XML)
    {
        AreaDescContainer area = XML.getAreaDescContainer("customization");
        if (area == null)
            return false;
        int count = area.getDescCount();
        for (int i=0; i<count; i++)
        {
            DescContainer desc = area.getDescContainer(i);
            if (desc == null)
                continue;
            int paras_count = desc.getParasItemCount();
            for (int j=0; j<paras_count; j++)
            {
                PARA para = desc.getParasItem(j);
                if (para == null)
                    continue;
                String name = para.getName();
                if (name == null)
                    continue;
                if (name.equals(interfaceName))
                {
                    // Jar location is the path plus "lib", the platform separator and the DESC
                    // name; the class name is that PARA's value.
                    jarfile.append(path);
                    jarfile.append("lib");
                    jarfile.append(File.separator);
                    jarfile.append(desc.getDescName());
                    classname.append(para.getValue());
                    return true;
                }
            }
        }
        return false;
    }

}
