/*
 * Writes uninstall metadata for the selected packages as one XML file per package, and keeps lists
 * of files to preserve. serialize matches each selected package's parent against the filtered
 * level-2 and level-1 groups. It passes the match to serialize1 (two group levels) or serialize2
 * (one level). Both build the same package element through serializePackage, delete earlier files
 * for that package name, and write name_index.xml under serializeDir. Registry values, environment
 * values, scripts and process names are macro-expanded before writing. The reserve-file methods
 * merge, de-duplicate and write lists of preserved paths.
 */
package com.huawei.install.packagemgr;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallInfo;
import com.huawei.install.InstallLogger;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.util.InstallDiskUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class PackageSerializer {

    /**
     * Logger keyed by the runtime class, so a subclass logs under its own name.
     */
    protected InstallLogger logger = InstallLogger.getInstallLogger(getClass());

    private PackageManager pkgMgr;

    /**
     * Output directory for the per-package files and for removed_pkg_reservefile.xml. It is
     * computed once per instance from the install directory known at construction time.
     */
    private String serializeDir = InstallDisk.getInstance().getInstallDir() + "/uninstall/etc/package/"
            + "packages_01";

    /**
     * Created on the first call to getInstance and reused by every later call.
     */
    private static PackageSerializer instance;

    public PackageSerializer() {
    	// The directory is created only outside uninstall mode. mkdirs leaves an existing
    	// directory untouched.
    	if(!InstallDisk.getInstance().isUninstall())
    	{
	        File f = new File(this.serializeDir);
	        f.mkdirs();
    	}
        // serialize reads groups and selected packages through this reference. The other methods
        // call PackageManager.getInstance() each time.
        this.pkgMgr = PackageManager.getInstance();
    }

    public static PackageSerializer getInstance() {
        if (instance == null) {
            instance = new PackageSerializer();
        }

        return instance;
    }

    /**
     * For each selected package, writes one file per matching group chain. A package whose parent
     * names a level-2 group gets serialize1 once for each level-1 group named as that group's
     * parent. A package whose parent names a level-1 group gets serialize2. Every write first
     * deletes the package's earlier files and reuses the same index, so when several chains match,
     * the last write is the one left on disk.
     */
    public void serialize() {
    	Iterator level1It = null;
		Iterator level2It = null;
		Iterator pkgIt = null;
		Package pkg = null;
		PackageGroup level1Group = null;
		PackageGroup level2Group = null;
		LinkedHashSet level1PkgGroups = pkgMgr.getFilteredLevel1PkgGroups();
		LinkedHashSet level2PkgGroups = pkgMgr.getFilteredLevel2PkgGroups();
		// Only selected packages are written. The group sets supply only names and types for the
		// wrapping elements.
		ArrayList pkgs = pkgMgr.getSelectedPackage();
		pkgIt = pkgs.iterator();
		while (pkgIt.hasNext()) {
    		pkg = (Package) pkgIt.next();
    		level2It = level2PkgGroups.iterator();
    		while (level2It.hasNext()) {
    			level2Group = (PackageGroup) level2It.next();
    			// Group matching uses case-sensitive equals on names.
    			if (pkg.parent.equals(level2Group.name)) {
    				level1It = level1PkgGroups.iterator();
    	    		while (level1It.hasNext()) {
    	    			level1Group = (PackageGroup) level1It.next();
    	    			if (level2Group.parent.equals(level1Group .name)) {
    	    				this.serialize1(level1Group,level2Group,pkg);
    	    			}
    	    		}
    			}
    		}
    		// This second pass runs for every package, even one that already matched a level-2
    		// group in the first pass.
    		level1It = level1PkgGroups.iterator();
    		while (level1It.hasNext()) {
    			level1Group = (PackageGroup) level1It.next();
    			if (pkg.parent.equals(level1Group.name)) {
    				this.serialize2(level1Group,pkg);
    			}
    		}
        }    	
    }
    
    /**
	 * 两级包组的QS序列化
	 */
	private void serialize1(PackageGroup level1Group, PackageGroup level2Group, Package pkg) {
		// Nests the package element inside a level-2 packagegroup, which sits inside the level-1
		// packagegroup root.
		Document doc = new Document();
        Element root = new Element("packagegroup");
        root.setAttribute("name", level1Group.name);
        root.setAttribute("type", level1Group.type);

        doc.addContent(root);

        Element level2Element = new Element("packagegroup");
        level2Element.setAttribute("name", level2Group.name);
        level2Element.setAttribute("type", level2Group.type);
        root.addContent(level2Element);

        Element pkgElement = this.serializePackage(pkg);
        level2Element.addContent(pkgElement);

        Format format = Format.getPrettyFormat();
        // The XML declaration and the output bytes use ISO-8859-1.
        format.setEncoding("ISO-8859-1");
        XMLOutputter xop = new XMLOutputter(format);
        /**
     	 * 以包英文名+'_'+该包在packages.xml中的顺序号为生成的xml文件的文件名
     	 */
    	deletePreviousPkgFile(serializeDir, pkg.name);
    	// The index is 1-based, so the third name in the list gives pkgA_3.xml. A name missing
    	// from the list gives index 0 and the file pkgA_0.xml.
    	int index = getPackageIndex(pkg.name);
        StringBuffer tmp = new StringBuffer();
    	tmp.append(this.serializeDir);
    	tmp.append("/");
    	tmp.append(pkg.name);
    	tmp.append("_");
    	tmp.append(String.valueOf(index));
    	tmp.append(".xml");
        File f = new File(tmp.toString());
        
        FileOutputStream fos = null;
		try {
		    // Opening the stream truncates an existing file of the same name. If serializeDir does
		    // not exist, the exception is logged and no file is written.
		    fos = new FileOutputStream(f);
		    xop.output(doc, fos);
		    fos.close();
		} catch (Exception ex) {
		    // Failures are only logged, so serialize goes on with the next package.
		    logger.error(ex.toString(), ex);
		} finally {
			try {
		        if (fos != null) {
		            // This closes the stream when writing failed before the close in the try
		            // block. Closing an already closed FileOutputStream again has no effect.
		            fos.close();
		        }
		    } catch (IOException e) {
		        logger.error(e.toString(), e);
		    }
		}
	}
    
    /**
     * 删除上次生成的包xml文件
     */
    private void deletePreviousPkgFile(String strDir,String pkgName)
    {    	
    	String strFileName = pkgName;
    	File dirFile = new File(strDir);
    	// Only entries ending in ".xml" (any case) are candidates. A candidate is deleted when its
    	// name, without the trailing "_index.xml", equals strFileName, ignoring case.
    	String[] fileList = dirFile.list(new FilenameFilter()
		{ 
	           public boolean accept(File dir, String name)
	          { 
	               return name.toLowerCase().endsWith(".xml"); 
	           } 
		}); //存放过滤后的文件列表
		File fileNeedDelete = null;
		for(int i=0;i<fileList.length;i++){
			// Strips the four characters of ".xml". For example, "pkgA_3.xml" becomes "pkgA_3"
			// with the last '_' at position 4, and the prefix "pkgA" matches pkgName "pkgA" or
			// "PKGA".
			String baseName = fileList[i].substring(0, fileList[i].length() - 4);
			int sep = baseName.lastIndexOf('_');
			// lastIndexOf means "pkgA_b_3.xml" yields the prefix "pkgA_b", which does not match
			// "pkgA". sep > 0 rejects names without '_' and names starting with it.
			// removed_pkg_reservefile.xml yields "removed_pkg", so it matches only a package of
			// exactly that name.
			if(sep > 0 && baseName.substring(0, sep).equalsIgnoreCase(strFileName))
			{
				fileNeedDelete = new File(strDir + File.separator +fileList[i]);
				fileNeedDelete.delete();
			}
		}	
    }
    
    /**
     * 一级包组的QS序列化
     */
    private void serialize2(PackageGroup level1Group, Package pkg) {
        // Places the package element directly under a single packagegroup root built from the
        // level-1 group. Naming, deletion and writing are the same as in serialize1.
        Document doc = new Document();
        Element root = new Element("packagegroup");
        root.setAttribute("name", level1Group.name);
        root.setAttribute("type", level1Group.type);

        doc.addContent(root);

        Element pkgElement = this.serializePackage(pkg);
        root.addContent(pkgElement);
        
        Format format = Format.getPrettyFormat();
        format.setEncoding("ISO-8859-1");
        XMLOutputter xop = new XMLOutputter(format);
        /**
     	 * 以包英文名+'_'+该包在packages.xml中的顺序号为生成的xml文件的文件名
     	 */
    	deletePreviousPkgFile(serializeDir, pkg.name);
    	int index = getPackageIndex(pkg.name);
        StringBuffer tmp = new StringBuffer();
    	tmp.append(this.serializeDir);
    	tmp.append("/");
    	tmp.append(pkg.name);
    	tmp.append("_");
    	tmp.append(String.valueOf(index));
    	tmp.append(".xml");
        File f = new File(tmp.toString());
        
        FileOutputStream fos = null;
		try {
		    fos = new FileOutputStream(f);
		    xop.output(doc, fos);
		    fos.close();
		} catch (Exception ex) {
		    logger.error("serialize2 exception" + ex, ex);
		} finally {
			try {
		        if (fos != null) {
		            fos.close();
		        }
		    } catch (IOException e) {
		        logger.error(e.toString(), e);
		    }
		}
	}

    /**
     * 对选中的包产生QS序列化
     */
    private Element serializePackage(Package pkg) {
        // Builds the package element with children in this fixed order: config_file,
        // registeritems, envitems, databasetag, preuninstallscript, postuninstallscript,
        // dependency, needRepackage, needRestart, package_file, reserve_file, services,
        // identifierWindow, identifierProcess. services is created before reserve_file but added
        // after it.
        Element pkgElement = new Element("package");
        pkgElement.setAttribute("name", pkg.name);
        pkgElement.setAttribute("type", pkg.type);

        String key = null;                  // 配置文件或注册项的key
        String value = null;                // 配置文件或注册项的value
        Iterator it = null;

        // 配置文件项
        Element configFile = new Element("config_file");
        Element configFileItem = null;

        // Config file entries are written verbatim, with no macro expansion.
        it = pkg.configFiles.iterator();
        while (it.hasNext()) {
            configFileItem = new Element("item");
            value = (String) it.next();
            configFileItem.setText(value);
            configFile.addContent(configFileItem);
        }
        pkgElement.addContent(configFile);

        // 注册表项
        Element registerItems = new Element("registeritems");
        Element registerItem = null;
        // Item order follows the iteration order of pkg.registerItems' key set. Each key becomes
        // the key attribute, and the macro-expanded value becomes the text.
        Set keys = pkg.registerItems.keySet();
        it = keys.iterator();
        while (it.hasNext()) {
            key = (String) it.next();
            value = (String) pkg.registerItems.get(key);
            // Expanding macros here stores concrete values in the file instead of macro
            // references.
            value = MacroManager.getInstance().replaceLine(value);
            registerItem = new Element("item");
            registerItem.setAttribute("key", key);
            registerItem.setText(value);
            registerItems.addContent(registerItem);
        }
        pkgElement.addContent(registerItems);

        // 环境变量
        Element envItems = new Element("envitems");
        Element envItem = null;
        it = pkg.envItems.iterator();
        // This initial array is replaced by each entry. Every envItems entry must hold at least
        // two strings, the name at index 0 and the value at index 1.
        String[] s = new String[2];
        while (it.hasNext()) {
            s = (String[]) it.next();
            key = s[0];
            value = s[1];
            value = MacroManager.getInstance().replaceLine(value);
            envItem = new Element("item");
            envItem.setAttribute("name", key);        
            envItem.setText(value);
            envItems.addContent(envItem);
        }
        pkgElement.addContent(envItems);

        // 数据库标记
        Element db = new Element("databasetag");
        // Each database name is followed by ';', so ["db1","db2"] gives "db1;db2;" and no
        // databases give empty text.
        StringBuffer databases = new StringBuffer();
        it = pkg.databases.iterator();
        while (it.hasNext()) {
            value = (String) it.next();
            databases.append(value);
            databases.append(';');
        }

        db.setText(databases.toString());
        pkgElement.addContent(db);

        // 卸载前要执行的脚本文件
        Element preUninstallScript = new Element("preuninstallscript");
        Element scriptItem = null;
        it = pkg.preUninstallScripts.iterator();
        while (it.hasNext()) {
            scriptItem = new Element("item");
            value = (String) it.next();
            // Pre- and post-uninstall scripts both go through replaceLineWithQuot rather than the
            // replaceLine used for registry, environment and process values.
            value = MacroManager.getInstance().replaceLineWithQuot(value);
            scriptItem.setText(value);
            preUninstallScript.addContent(scriptItem);
        }
        pkgElement.addContent(preUninstallScript);

        // 卸载后要执行的脚本文件
        Element postUninstallScript = new Element("postuninstallscript");
        it = pkg.postUninstallScripts.iterator();
        while (it.hasNext()) {
            scriptItem = new Element("item");
            value = (String) it.next();
            value = MacroManager.getInstance().replaceLineWithQuot(value);
            scriptItem.setText(value);
            postUninstallScript.addContent(scriptItem);
        }
        pkgElement.addContent(postUninstallScript);

        //安装依赖项
        Element dependency = new Element("dependency");
        // Only dependency tokens that name an installed, selected or repeat package (or its
        // parent) survive. The result keeps a trailing ';'.
        String dependencyStr = filterPakcageDependency(pkg.dependency);        //过滤出依赖关系中该包需要的包
        dependency.setText(dependencyStr);
        pkgElement.addContent(dependency);

        //标志位，该包是否需要重新打包
        Element needRepackage = new Element("needRepackage");
        // The booleans are written as the text "true" or "false".
        needRepackage.setText(String.valueOf(pkg.isNeedRepackage));
        pkgElement.addContent(needRepackage);

        //标志位，该包安装后是否需要重启
        Element needRestart = new Element("needRestart");
        needRestart.setText(String.valueOf(pkg.isNeedRestart));
        pkgElement.addContent(needRestart);

        //注册包包名
        Element packagefile = new Element("package_file");
        packagefile.setText(pkg.packageFile);
        pkgElement.addContent(packagefile);


        //服务
        Element services = new Element("services");
        Element service = null;

        // This iterator is taken here and consumed in the service loop after reserve_file has been
        // added.
        Iterator itService = pkg.services.iterator();
        ServiceInfo tmpServiceInfo = null;
        String strServiceName = null;
        String strFileName = null;
        StringBuffer strDependencies = null;
        
        //添加删除包时保留文件项
        Element reserveFiles = new Element("reserve_file");
        // Reserve file entries are written verbatim, with no macro expansion.
        it = pkg.reserveFiles.iterator();
        Element eleReserveFile = null;
        while (it.hasNext()) {
        	eleReserveFile = new Element("item");
            value = (String) it.next();
            eleReserveFile.setText(value);
            reserveFiles.addContent(eleReserveFile);
        }
        pkgElement.addContent(reserveFiles);

        //读取服务信息，读取当前包里面注册的服务信息
        while (itService.hasNext() && "y".equalsIgnoreCase(MacroManager.getInstance().getMacro("@{IsRegisterService}"))) {
            tmpServiceInfo = (ServiceInfo) itService.next();
            strFileName = tmpServiceInfo.strFileName;
            strServiceName = tmpServiceInfo.strServiceName;

            Iterator depIter = tmpServiceInfo.dependencies.iterator();

            strDependencies = new StringBuffer();

            //处理依赖关系
            while (depIter.hasNext()) {
                strDependencies.append((String) depIter.next());

                if (depIter.hasNext()) {
                    strDependencies.append(";");
                }
            }

            service = new Element("service");

            Element serviceName = new Element("service_name");
            serviceName.setText(strServiceName);

            Element serviceFileName = new Element("service_filename");
            serviceFileName.setText(strFileName);

            Element serviceDependencies = new Element("service_dependencies");

            // Both branches set the joined text, so an empty dependency list produces an empty
            // service_dependencies element.
            if ((strDependencies.toString() == null) || (strDependencies.toString().length() == 0)) {
                serviceDependencies.setText("");
            } else {
                serviceDependencies.setText(strDependencies.toString());
            }

            service.addContent(serviceName);
            service.addContent(serviceFileName);
            service.addContent(serviceDependencies);

            services.addContent(service);
        }

        pkgElement.addContent(services);

        //安装向导查找安装程序窗口
        Element identifierWindow = new Element("identifierWindow");
        it = pkg.windowsInfo.iterator();
        String[] wininf = null;
        Element wininfItem = null;
        Element zhItem = null;
        Element enItem = null;
        while (it.hasNext()) {
            // Each window entry must hold three strings: the class name at index 0, the zh text at
            // index 1 and the en text at index 2.
            wininf = (String[]) it.next();
            wininfItem = new Element("item");
            wininfItem.setAttribute("className", wininf[0]);
            zhItem = new Element("zh");
            zhItem.setText(wininf[1]);
            enItem = new Element("en");
            enItem.setText(wininf[2]);
            wininfItem.addContent(zhItem);
            wininfItem.addContent(enItem);
            identifierWindow.addContent(wininfItem);
        }
        pkgElement.addContent(identifierWindow);
        //安装向导查找安装程序进程
        Element identifierProcess = new Element("identifierProcess");
        it = pkg.processInfo.iterator();
        String proinf = null;
        Element proinfItem = null;
        while (it.hasNext()) {
            proinf = (String) it.next();
            // Process entries are macro-expanded before writing.
            proinf = MacroManager.getInstance().replaceLine(proinf);
            proinfItem = new Element("item");
            proinfItem.setText(proinf);
            identifierProcess.addContent(proinfItem);
        }
        pkgElement.addContent(identifierProcess);

        return pkgElement;
    }

	/**
     * 将removed_pkg_reservefile.xml中的文件加入到serializeAllReserve方法参数中.
     *
     * @param reserveFileList - String的ArrayList.
     */
    public void insertReserveFileToNextXml(ArrayList reserveFileList) {
         
        // Adds the entries stored in this file to the caller's list, which changes the argument.
        // It then rewrites the file with the de-duplicated union of old and new entries.
        final String DEL_PKG_RESERVE_FILE_INFO = "removed_pkg_reservefile.xml";
        
        File tmpXmlFile = null;
        FileOutputStream fos = null;
        SAXBuilder builder = new SAXBuilder();
        Document document = null;
        XMLOutputter xop = null;
        Element root = null;
        try {
        	//打开removed_pkg_reservefile.xml，并读取保留文件项
            tmpXmlFile = new File(
                          serializeDir + '/'
                                 + DEL_PKG_RESERVE_FILE_INFO);
                 
            if (tmpXmlFile.exists()) {
                // A parse failure goes to the generic catch below, so it is logged and the file is
                // left unchanged.
                document = builder.build(tmpXmlFile);
                root = document.getRootElement();
                if (null == root) {
                    root = new Element(
                                  "Reserve_file");
                }
                // Every child of the root counts, whatever its element name. Entries whose trimmed
                // text is empty are skipped.
                Iterator it = root.getChildren().iterator();
                Element tmp = null;
                String tmpReserveFile = null;
                    
                while (it.hasNext()) {
                    tmp = (Element) it.next();
                    tmpReserveFile = tmp.getTextTrim();
                    if (null == tmpReserveFile
                             || "".equals(tmpReserveFile)) {
                        continue;
                    }
                    reserveFileList.add(tmpReserveFile);
                }
            } 
            Format format = null;
            //写入到removed_pkg_reservefile.xml中，包含原文件项和新添加的文件项  
                 
           document = new Document();
           root = new Element("Reserve_file");
           document.addContent(root);
                 
           Element eleReserveFile = null;
           // De-duplication keeps the first occurrence and its order with case-sensitive equality,
           // so ["a","b","a"] becomes ["a","b"].
           ArrayList arr = new ArrayList(10);
           String str = "";
           if (reserveFileList.size() > 0) 
           {
        	   for(int i=0;i<reserveFileList.size();i++)
        	   {
        		   str = new String(reserveFileList.get(i).toString());
        		   if (!arr.contains(str)) {
        			   arr.add(str);
        		   }
        	   }
           }
                 
           Iterator it = arr.iterator();
           while (it.hasNext()) {
                eleReserveFile = new Element("item");
                // Every written item carries the same name attribute value.
                eleReserveFile.setAttribute("name", "another package");
                eleReserveFile.setText(it.next().toString());
                root.addContent(eleReserveFile);
           }
           format = Format.getPrettyFormat();
           format.setEncoding("ISO-8859-1");
           xop = new XMLOutputter(format);
           // The file is written whether or not it existed before. If serializeDir is missing, the
           // exception is logged.
           fos = new FileOutputStream(tmpXmlFile);
           xop.output(document, fos);
           fos.close();
                 
		} catch (IOException e) {
           // tmpXmlFile is assigned before any I/O, so its name is available in both handlers.
           logger.error(
                    "insertReserveFileToNextXml() : Exception occur while "
                             + tmpXmlFile.getName() + " operating .", e);
        } catch (Exception e) {
           logger.error(
                    "insertReserveFileToNextXml() : Exception occur while "
                             + tmpXmlFile.getName() + " operating .", e);
        } finally {
			try {
		        if (fos != null) {
		            fos.close();
		        }
		    } catch (IOException e) {
		        logger.error(e.toString(), e);
		    }
		}
    }
   
    /**
     * 保存要保留的所有文件到当前的文件
     */
    public void serializeAllReserve(ArrayList reserveFileList) {
        Element eleReserveFiles = null;
        Element eleReserveFile = null;
        Element level2Element = null;

        Document doc = new Document();   
        // Nothing is written when saving other products' files is off.
        if (!InstallInfo.getInstallInfo().isSaveOthProFiles() ) {
        	return;
        }

        Element root = new Element("Reserve_file");
        doc.addContent(root);
                 
        // Same first-occurrence, case-sensitive de-duplication as in insertReserveFileToNextXml.
        ArrayList arr = new ArrayList(10);
        String str = "";
        if (reserveFileList.size() > 0) 
        {
     	    for(int i=0;i<reserveFileList.size();i++)
     	    {
     		   str = new String(reserveFileList.get(i).toString());
     		   if (!arr.contains(str)) {
     			   arr.add(str);
     		   }
     	    }
        }
                 
        Iterator it = arr.iterator();
        while (it.hasNext()) {
             eleReserveFile = new Element("item");
             eleReserveFile.setText(it.next().toString());
             root.addContent(eleReserveFile);
        }

        Format format = Format.getPrettyFormat();
        format.setEncoding("ISO-8859-1");
        XMLOutputter xop = new XMLOutputter(format);

        // mkdir creates only the last directory level, so the install directory itself must
        // already exist. ReserverFiles.xml is overwritten on each call.
        new File(InstallDisk.getInstance().getInstallDir() + File.separator + "Reserver").mkdir();
        File f = new File(InstallDisk.getInstance().getInstallDir() + File.separator + "Reserver" + File.separator + "ReserverFiles.xml");
        
        FileOutputStream fos = null;
		try {
		    fos = new FileOutputStream(f);
		    xop.output(doc, fos);
		    fos.close();
		} catch (Exception ex) {
		    // Only the exception text is logged here, without the stack trace.
		    logger.error("serializeAllReserve:" + ex);
		} finally {
			try {
		        if (fos != null) {
		            fos.close();
		        }
		    } catch (IOException e) {
		        logger.error(e.toString(), e);
		    }
		}
    }

    /**
     * 过滤依赖关系，只保留已安装包、选中包和重复包中存在的依赖项
     */
    private String filterPakcageDependency(String dependency) {
        // Keeps tokens that equal, ignoring case, the name or parent of a package. Installed
        // packages are checked first, then selected ones, then repeat packages. For example,
        // "A;B;C" with A installed and C the parent of a selected package gives "A;C;". dependency
        // must not be null.
        String[] tokens = dependency.split(";");

        ArrayList pkgs = PackageManager.getInstance().getSelectedPackage();

        StringBuffer newDependency = new StringBuffer();

        ArrayList installedPkgs = PackageManager.getInstance().getInstalledPkg();

        if ((installedPkgs != null) && (installedPkgs.size() > 0)) {
            Iterator it = installedPkgs.iterator();
            Package tmpPkg = null;

            while (it.hasNext()) {
                tmpPkg = (Package) it.next();

                for (int i = 0; i < tokens.length; i++) {
                    if (tokens[i].equalsIgnoreCase(tmpPkg.name) || tokens[i].equalsIgnoreCase(tmpPkg.parent)) {
                        // The duplicate check looks for the whole token, bounded by ';', in the
                        // text kept so far.
                        if ((";" + newDependency.toString()).indexOf(";" + tokens[i] + ";") == -1) {
                            newDependency.append(tokens[i]);
                            newDependency.append(';');
                        }
                    }
                }
            }
        }

        Iterator it = pkgs.iterator();
        Package tmpPkg = null;

        while (it.hasNext()) {
            tmpPkg = (Package) it.next();

            for (int i = 0; i < tokens.length; i++) {
                if (tokens[i].equalsIgnoreCase(tmpPkg.name) || tokens[i].equalsIgnoreCase(tmpPkg.parent)) {
                    if ((";" + newDependency.toString()).indexOf(";" + tokens[i] + ";") == -1) {
                        newDependency.append(tokens[i]);
                        newDependency.append(';');
                    }
                }
            }
        }

        // An input of exactly ";" splits into zero tokens, so the loops above added nothing. The
        // repeat-package lookup is then skipped and an empty string returned.
        if (";".equals(dependency)) {
            return newDependency.toString();
        }

        // Repeat packages are consulted only for inputs other than ";".
        ArrayList repeatPkgs = InstallDiskUtil.getRepeatPkgs();
        Iterator its = repeatPkgs.iterator();

        Package tmpPkgs = null;

        while (its.hasNext()) {
            tmpPkgs = (Package) its.next();

            for (int i = 0; i < tokens.length; i++) {
                if (tokens[i].equalsIgnoreCase(tmpPkgs.name) || tokens[i].equalsIgnoreCase(tmpPkgs.parent)) {
                    if ((";" + newDependency.toString()).indexOf(";" + tokens[i] + ";") == -1) {
                        newDependency.append(tokens[i]);
                        newDependency.append(';');
                    }
                }
            }
        }

        return newDependency.toString();
           
    }
    
    /**
     * 获取包序号
     * 注：序号从1开始
     * @param pkgName 包名
     * @return int 该包序号
     */
    private int getPackageIndex(String pkgName) {
    	// indexOf uses case-sensitive equals. A missing name gives -1 + 1 = 0, and the first name
    	// gives 1.
    	ArrayList pkgs = PackageManager.getInstance().getPackagesNames();
		return pkgs.indexOf(pkgName) + 1;
	}
    }
