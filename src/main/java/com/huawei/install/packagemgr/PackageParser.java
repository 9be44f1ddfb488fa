/*
 * Builds the installer's package model from XML descriptor files. The constructors scan
 * installDir/etc/package for numbered subdirectories and numbered XML files and keep their full
 * paths in pkgFiles, sorted by numeric suffix. parse() checks each file's size and reads it in two
 * passes: parse1st turns the root and its PackageGroup children into level-1 and level-2 groups
 * and collects the Package elements, and parse2nd turns each of those elements into a Package with
 * its scripts, files, environment, registry and service settings. After parse(), the getters
 * expose the three result collections, and parseReserverFile adds reserve paths to the static list
 * Package.otherProResFile. getValuesConfiguredFromXMLFiles reuses the same file list to look up
 * raw tag values for named packages without building the model.
 */
package com.huawei.install.packagemgr;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallException;
import com.huawei.install.InstallInfo;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.MessageHandler;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.os.OS;
import com.huawei.install.os.Windows98;
import com.huawei.install.util.OptionPane;
import com.huawei.install.util.SelectInstallFolderUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.StringTokenizer;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class PackageParser
{
	/**
	 * Logger obtained for the runtime class returned by getClass(), so an instance of a subclass
	 * passes its own class rather than PackageParser.
	 */
	protected InstallLogger logger = InstallLogger.getInstallLogger(
			getClass());

	/**
	 * Upper bound in bytes on one descriptor file: 3 * 1024 * 1024 = 3,145,728. isXMLFileSizeValid
	 * rejects anything larger, and parse() reports the limit to the user as the fixed text "3 MB",
	 * so the two must change together.
	 */
	public static final int PACKAGE_FILE_MAXSIZE = 3 * 1024 * 1024;

	/**
	 * Descriptor root relative to installDir; initPacakgeFileList joins them with '/', giving
	 * "./etc/package" for the default constructors.
	 */
	private static final String PACKAGE_FILE_PATH = "etc/package";

	/**
	 * Localized display names for groups and packages, looked up by their name attribute in
	 * parse1st and parse2nd; it stays null when the boolean constructor is given false.
	 */
	private PackageResourceBundle resBundle;

	/**
	 * Base directory under which the descriptor tree is searched; "." means the process working
	 * directory.
	 */
	private String installDir;

	/** In upgrade scene, it marks the packages'state is installed or not. */
	private int installedState = 0;

	/**
	 * Full paths of the descriptor files in the order parse() reads them: by directory suffix
	 * first, then by file suffix within each directory. Filled once by the constructor.
	 */
	private ArrayList pkgFiles;

	/**
	 * Groups built from each descriptor's root element; a LinkedHashSet keeps first-added order
	 * and does not add an element equal, under PackageGroup's equals, to one already present.
	 */
	private LinkedHashSet level1PkgGroups;

	/**
	 * Groups built from PackageGroup children of a root, each with its parent set to that root's
	 * name attribute.
	 */
	private ArrayList level2PkgGroups;

	/**
	 * One Package per collected element across all descriptors, in file order and then document
	 * order; packages with the same name are kept as separate entries.
	 */
	private ArrayList packages;

	/**
	 * Messages for the SelectInstallFolder dialogs in the installer's locale; used here only for
	 * the malformed-descriptor error in parse1st.
	 */
	private InstallResourceBundle res = InstallResourceBundle.getBundle(
			"SelectInstallFolder", InstallDisk.getInstance().getLocale());

	public PackageParser(String dir)
	{

		this.installDir = dir;

		// This constructor stamps packages and aspackage groups with installedState 1, while the
		// other two constructors use 0.
		this.installedState = 1;
		this.pkgFiles = new ArrayList(10);
		this.level1PkgGroups = new LinkedHashSet(16);
		this.level2PkgGroups = new ArrayList(10);
		this.packages = new ArrayList(10);
		this.resBundle = PackageResourceBundle.getBundle();
		// Must run after pkgFiles is created and installDir is set, because it reads installDir
		// and appends to pkgFiles; it can show an error dialog and cancel the wizard while the
		// constructor is still running.
		initPacakgeFileList();
	}

	public PackageParser()
	{
		// Descriptors are looked up relative to the current working directory.
		installDir = ".";
		this.installedState = 0;
		this.pkgFiles = new ArrayList(10);
		this.level1PkgGroups = new LinkedHashSet(16);
		this.level2PkgGroups = new ArrayList(10);
		this.packages = new ArrayList(10);
		this.resBundle = PackageResourceBundle.getBundle();

		initPacakgeFileList();
	}

	/**
	 * 
	 * The package resource bundle is only loaded if the parameter is
	 * true.
	 */
	public PackageParser(boolean initResourceBundle)
	{
		// Same defaults as the no-argument constructor. parse1st and parse2nd read resBundle,
		// while getValuesConfiguredFromXMLFiles and isXMLFileSizeValid do not.
		installDir = ".";
		this.installedState = 0;
		this.pkgFiles = new ArrayList(10);
		this.level1PkgGroups = new LinkedHashSet(16);
		this.level2PkgGroups = new ArrayList(10);
		this.packages = new ArrayList(10);
		if (initResourceBundle)
		{
			this.resBundle = PackageResourceBundle.getBundle();
		}
		initPacakgeFileList();
	}

	/**
	 * The getters return the live collections, not copies; they are empty until parse() has run
	 * and grow again on each further parse() call.
	 */
	public LinkedHashSet getLevel1PkgGroups()
	{
		return level1PkgGroups;
	}

	public ArrayList getLevel2PkgGroups()
	{
		return level2PkgGroups;
	}

	public ArrayList getPackages()
	{
		return packages;
	}

	/**
	 * Runs the whole model build over pkgFiles. Call it once after construction, because a second
	 * call appends every group and package again. For each file, parse1st must run before
	 * parse2nd, since it returns the Package elements that parse2nd converts.
	 */
	public void parse()
	{
		String xmlFileName = null;

		ArrayList pkgElments = null;
		// An empty file list is reported with the install or uninstall wording, chosen by the
		// wizard's mode. The wizard is then cancelled in whichever front end, GUI or command line,
		// is active.
		if (null != pkgFiles && 0 >= pkgFiles.size())
		{
			String msg = "";
			if (InstallDisk.getInstance().isInstall())
			{
				msg = MessageHandler.getResourceStringForKey("InstallPackageFile.Empty");
			}
			else
			{
				msg = MessageHandler.getResourceStringForKey("UninstallPackageFile.Empty");
			}
			OptionPane.showErrorDialog(msg);
			if (InstallDisk.getInstance().isGUIMode())
			{
				GUIWizardFrame.getInstance().doCancel(false);
			}
			else
			{
				CMDWizardFrame.getInstance().doCancel(false);
			}
		}
		
		// Files are handled in pkgFiles order, and that order fixes the order of the three result
		// collections.
		Iterator xmlFileIt = pkgFiles.iterator();
		while (xmlFileIt.hasNext())
		{
			xmlFileName = (String)xmlFileIt.next();
			
			// The size is checked before reading, so an oversized descriptor is never loaded into
			// a document and adds nothing to the model.
			if (isXMLFileSizeValid(xmlFileName))
			{
				pkgElments = parse1st(xmlFileName);
	
				parse2nd(pkgElments);
			}
			else
			{
				String errMsg = MessageHandler.getResourceStringForKey("PackageFile.TooBig");
				// The path and the size text are passed to MessageFormat as arguments {0} and {1}
				// of the PackageFile.TooBig message.
				String[] token = {xmlFileName, "3 MB"};
	            errMsg = MessageFormat.format(errMsg, token);
	            OptionPane.showErrorDialog(errMsg);
	    		if (InstallDisk.getInstance().isGUIMode())
	    		{
	    			GUIWizardFrame.getInstance().doCancel(false);
	    		}
	    		else
	    		{
	    			CMDWizardFrame.getInstance().doCancel(false);
	    		}
			}
		}

		// output for test
		Iterator it = null;

		// Debug-only dump of the file list and the three result collections; it changes no state.
		it = pkgFiles.iterator();
		while (it.hasNext())
		{
			logger.debug(new StringBuffer().append("Package file: ").append(
					(String)it.next()).toString());
		}

		it = level1PkgGroups.iterator();
		PackageGroup tmpPkgGroup = null;
		while (it.hasNext())
		{
			tmpPkgGroup = (PackageGroup)it.next();
			logger.debug(new StringBuffer().append(
					"Level 1 package group: ")
					.append(tmpPkgGroup.name).append(", parent: ")
					.append(tmpPkgGroup.parent).toString());
		}

		it = level2PkgGroups.iterator();
		while (it.hasNext())
		{
			tmpPkgGroup = (PackageGroup)it.next();
			logger.debug(new StringBuffer().append(
					"Level 2 package group: ")
					.append(tmpPkgGroup.name).append(", parent: ")
					.append(tmpPkgGroup.parent).toString());
		}

		it = packages.iterator();
		Package tmpPkg = null;
		while (it.hasNext())
		{
			tmpPkg = (Package)it.next();
			logger.debug(new StringBuffer().append("Level 3 package name: ")
					.append(tmpPkg.name).append(", parent: ").append(
							tmpPkg.parent).toString());
		}
		
		// parse the otherProResFile of Reserver in upgrade installation
		this.parseReserverFile();
	}

	/**
	 * <p>
	 * Get all the package configuration file. Order the package using
	 * <code>Integer</code>.
	 * </p>
	 * 
	 */
	private void initPacakgeFileList()
	{
		// Builds installDir + "/etc/package". When that directory does not exist, the same
		// empty-descriptor message as in parse() is shown and the wizard is cancelled.
		File packageDir = new File(new StringBuffer().append(
				this.installDir).append('/').append(PACKAGE_FILE_PATH)
				.toString());
		if (!packageDir.exists())
		{
			String msg = "";
			if (InstallDisk.getInstance().isInstall())
			{
				msg = MessageHandler.getResourceStringForKey("InstallPackageFile.Empty");
			}
			else
			{
				msg = MessageHandler.getResourceStringForKey("UninstallPackageFile.Empty");
			}
			OptionPane.showErrorDialog(msg);
			if (InstallDisk.getInstance().isGUIMode())
			{
				GUIWizardFrame.getInstance().doCancel(false);
			}
			else
			{
				CMDWizardFrame.getInstance().doCancel(false);
			}
		}
		
		// get all directories under "etc/package"
		String[] dirs = getSubNames(packageDir, new NumSuffixDirFilter());

		// sort the directories by number suffix
		String[] dirsAfterSort = sortByNumSuffix(dirs, true);

		// sortByNumSuffix returns null when there are no subdirectories, which leaves pkgFiles
		// empty; parse() then reports the empty list.
		if (dirsAfterSort == null)
		{
			logger.debug(new StringBuffer().append(
					"Have not directorys under directory: ").append(
					this.installDir).append('/').append(PACKAGE_FILE_PATH)
					.toString());

			return;
		}

		File dirFile = null;
		String[] xmlFiles = null;
		String[] xmlFilesAfterSort = null;

		// get all xml files under "etc/package/**"
		for (int i = 0; i < dirsAfterSort.length; i++)
		{
			// get all xml files under [i]th directory
			dirFile = new File(new StringBuffer().append(
					installDir).append('/').append(PACKAGE_FILE_PATH).append(
					'/').append(dirsAfterSort[i]).toString());

			// get all xml files under "etc/package/**"
			xmlFiles = getSubNames(dirFile, new NumSuffixXMLFilter());

			// Files are ordered by number, not by text: base_2.xml comes before base_10.xml,
			// although "10" sorts first as a string. A directory with no matching files is
			// skipped.
			xmlFilesAfterSort = sortByNumSuffix(xmlFiles, false);
			if (xmlFilesAfterSort == null || xmlFilesAfterSort.length == 0)
			{
				continue;
			}
			// add all the xml files into pkgFiles
			for (int j = 0; j < xmlFilesAfterSort.length; j++)
			{
				// Stored paths are built with '/' on every platform, for example
				// "./etc/package/pkg_1/base_2.xml".
				pkgFiles.add(new StringBuffer().append(installDir).append(
						'/').append(PACKAGE_FILE_PATH).append('/').append(
						dirsAfterSort[i]).append('/')
						.append(xmlFilesAfterSort[j]).toString());
			}
		}
	}

	/**
	 * Get the subDirs or subFiles using <code>parent</code> and
	 * <code>filter</code>.
	 * 
	 * @param parent
	 *            the parent dir
	 * @param filter
	 *            the filter condition (directory or xml file)
	 * @return the sub string array of the subDirs or subFiles
	 * 
	 * @see NumSuffixDirFilter
	 * @see NumSuffixXMLFilter
	 */
	private String[] getSubNames(File parent, FileFilter filter)
	{
		// get all sub directories or xml files under parent directory
		File[] subDirs = parent.listFiles(filter);

		// Returns bare names, not paths, in the order File.listFiles gives, which is unspecified;
		// sortByNumSuffix imposes the real order. The filter passed in decides which entries
		// count.
		String[] strDirs = new String[subDirs.length];

		for (int i = 0; i < subDirs.length; i++)
		{
			strDirs[i] = subDirs[i].getName();
		}

		return strDirs;
	}

	/**
	 * Sort <code>fileOrDirNames</code> by number suffix.
	 * 
	 * @param fileOrDirNames
	 *            the file names or directory names
	 * @param isDirectory
	 *            the type of input parameter is file or directory
	 * @return the file names or directory names sorted by number suffix
	 */
	private String[] sortByNumSuffix(String[] fileOrDirNames,
			boolean isDirectory)
	{
		// Null and empty input both return null, which the caller treats as nothing to add.
		if (fileOrDirNames == null || fileOrDirNames.length == 0)
		{
			return null;
		}

		String[] retArray = new String[fileOrDirNames.length];

		Integer[] siffixArray = new Integer[fileOrDirNames.length];

		String tmpFilePath = null;

		String[] tmp = null;
		for (int i = 0; i < fileOrDirNames.length; i++)
		{
			// get the number suffix from the name
			// (*_1 or *_1.xml)
			tmpFilePath = fileOrDirNames[i];

			// The number is the text after the last '_'. For files, only the part of that text
			// before the first '.' is used, so "base_12.xml" gives 12 and "pkg_3" gives 3. new
			// Integer throws NumberFormatException when that text is not a number.
			tmp = tmpFilePath.split("_");

			if (isDirectory)
			{
				siffixArray[i] = new Integer(tmp[tmp.length - 1]);
			}
			else
			{
				siffixArray[i] = new Integer(
						tmp[tmp.length - 1].split("\\.")[0]);
			}
		}

		// Selection sort that fills retArray from the end. Each pass finds the index of the
		// largest remaining suffix, puts that name at position j and marks it -1. Trace for a_3,
		// b_1, c_2: pass 1 puts a_3 in slot 2, pass 2 puts c_2 in slot 1 and pass 3 puts b_1 in
		// slot 0, giving b_1, c_2, a_3. Only a strictly larger value replaces the current pick, so
		// names with equal suffixes come out in reverse of their input order.
		int max = siffixArray[0];
		int index = 0;
		for (int j = (retArray.length - 1); j >= 0; j--)
		{
			// get the max number suffix value and set the
			// corresponding array value as -1

			for (int i = 0; i < siffixArray.length; i++)
			{
				int curValue = siffixArray[i];

				if (curValue > max)
				{
					index = i;
					max = curValue;
				}
			}

			siffixArray[index] = new Integer("-1");
			retArray[j] = fileOrDirNames[index];
			// Each new pass compares against -1, so entries already marked -1 never win again.
			max = -1;
		}

		return retArray;
	}

	/**
	 * Reads one descriptor, registers its groups and returns the elements parse2nd must turn into
	 * packages. These are every child of each PackageGroup, whatever its tag, plus any Package
	 * element directly under the root. Any exception is logged, shown with the PackageXmlWrong
	 * message and followed by InstallDisk.exit(1).
	 */
	private ArrayList parse1st(String xmlFileName)
	{
		SAXBuilder builder = new SAXBuilder();

		ArrayList elements = new ArrayList(10);

		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(xmlFileName);
			Document doc = builder.build(fis);
			Element root = doc.getRootElement();

			// The root becomes a level-1 group with an empty parent. A missing type attribute is
			// stored as "", so readers of the group get "" rather than null.
			PackageGroup pkgGroup = new PackageGroup();
			pkgGroup.name = root.getAttributeValue("name");
			pkgGroup.resName = this.resBundle.getString(pkgGroup.name)
					.trim();
			pkgGroup.type = root.getAttributeValue("type");

			if (pkgGroup.type == null)
			{
				pkgGroup.type = "";
			}
			pkgGroup.parent = "";
			this.level1PkgGroups.add(pkgGroup);

			Iterator it = root.getChildren().iterator();
			Element child = null;
			PackageGroup tmpPkgGroup = null;
			while (it.hasNext())
			{
				child = (Element)it.next();
				if ("PackageGroup".equalsIgnoreCase(child.getName()))
				{
					// Every child of the group is handed to parse2nd as a package element,
					// whatever its tag name.
					elements.addAll(child.getChildren());
					tmpPkgGroup = new PackageGroup();
					tmpPkgGroup.name = child.getAttributeValue("name");
					tmpPkgGroup.resName = this.resBundle.getString(
							tmpPkgGroup.name).trim();
					tmpPkgGroup.type = child.getAttributeValue("type");

					if (tmpPkgGroup.type == null)
					{
						tmpPkgGroup.type = "";
					}

					// The parent of a level-2 group's element is the root, so its parent field
					// holds the root's name.
					tmpPkgGroup.parent = ((Element)child.getParent()).getAttributeValue(
							"name");

					// upgrading installation, set the installed state
					// for "aspackage" PackageGroup
					if ("aspackage".equalsIgnoreCase(tmpPkgGroup.type))
					{
						tmpPkgGroup.installedState = installedState;
					}

					this.level2PkgGroups.add(tmpPkgGroup);
				}

				// A Package directly under the root is collected too, so parse2nd will give it the
				// root's name as parent.
				if ("Package".equalsIgnoreCase(child.getName()))
				{
                    elements.add(child);
				}

			}
		}
		catch (Exception e)
		{
			logger.error(e.toString(), e);
			OptionPane.showErrorDialog(res
                            .getString("SelectInstallFolder.PackageXmlWrong"));
            InstallDisk.exit(1);
		}
        finally
        {
            // Close failures are logged at debug level and otherwise ignored.
            try
            {
                if (fis != null)
                {
                    fis.close();
                }
            }
            catch (IOException e1)
            {
                logger.debug(e1.toString());
            }
        }

		return elements;
	}

	/**
	 * Converts each collected element into a Package and appends it to packages, reading optional
	 * child elements one by one; an absent child leaves the Package's own default in place. The
	 * parent is read from the element's actual parent, so it names the level-2 group or, for a
	 * Package directly under the root, the level-1 group.
	 */
	private void parse2nd(ArrayList pkgElments)
	{
		Package tmpPkg = null;
		Iterator tmpIt = null;
		Iterator tmpItOther = null;

		Element pkgElement = null;
		Element tmpElement = null;
		Element tmpElementOther = null;

		String key = null;

		String value = null;

		String classname = null;
		
		String packageInitTime = null;
		
		String processname = null;
		
		String scriptName = null;

		Iterator pkgit = pkgElments.iterator();

		while (pkgit.hasNext())
		{
			pkgElement = (Element)pkgit.next();

			tmpPkg = new Package();
			tmpPkg.name = pkgElement.getAttributeValue("name");
			// Unlike the group names in parse1st, this display name is not trimmed.
			tmpPkg.resName = this.resBundle.getString(tmpPkg.name);
			tmpPkg.type = pkgElement.getAttributeValue("type");
			tmpPkg.parent = ((Element)pkgElement.getParent()).getAttributeValue("name");

			// upgrading installation, set the installed state
			tmpPkg.installedState = this.installedState;

			// set the language
			tmpPkg.language = pkgElement.getAttributeValue("language");

			// Only the codes "zh" and "en" are mapped, to Chinese and English. Any other value is
			// kept as written, and a missing attribute stays null.
			if (tmpPkg.language != null)
			{
				if ("zh".equals(tmpPkg.language))
				{
					tmpPkg.language = "Chinese";
				}
				else if ("en".equals(tmpPkg.language))
				{
					tmpPkg.language = "English";
				}
			}
			
			//get the initialization time of Package
			packageInitTime = pkgElement.getChildTextTrim("initPackageNeedTime");
			// An absent or empty value leaves packageInitTime at its default. A non-numeric value
			// throws NumberFormatException out of parse().
			if (packageInitTime != null && !"".equals(packageInitTime))
			{
				tmpPkg.packageInitTime = Integer.parseInt(packageInitTime);
				
			}
			

			// A missing bom is stored as "", so the field is not null after parsing.
			tmpPkg.bom = pkgElement.getChildTextTrim("bom");
			if (tmpPkg.bom == null)
			{
				tmpPkg.bom = "";
			}

			tmpPkg.dependency = pkgElement.getChildTextTrim("dependency");

			if (tmpPkg.dependency == null)
			{
				tmpPkg.dependency = "";
			}
			else
			{
				// A ';' is appended so every entry, including the last, is terminated: "base;db"
				// becomes "base;db;". The same string is also recorded as the value read from the
				// XML.
				tmpPkg.dependency = new StringBuffer().append(
						tmpPkg.dependency).append(';').toString();
				tmpPkg.setDependencyInXML(tmpPkg.dependency);
			}

			// Any text other than "yes", in any case, means not selected; with no dftSelect child
			// the Package's default stays.
			value = pkgElement.getChildTextTrim("dftSelect");
			if (value != null)
			{
				if ("yes".equalsIgnoreCase(value))
				{
					tmpPkg.defaultSelect = true;
					tmpPkg.setDefaulSelectValueInXML(true);
				}
				else
				{
					tmpPkg.defaultSelect = false;
					tmpPkg.setDefaulSelectValueInXML(false);
				}
			}

			// in silent mode, the packages which in xmlFiles should be
			// select as default value if SelectAllPackage is set as true
			if (InstallDisk.getInstance().isSilentMode()
					&& "true".equalsIgnoreCase(DefaultValueManager
							.getInstance().getDefaultValue("SelectAllPackage")))
			{
				// This runs after the dftSelect handling, so it overrides a "no" from the XML and
				// also sets the value recorded as coming from the XML.
				tmpPkg.defaultSelect = true;
				tmpPkg.setDefaulSelectValueInXML(true);
			}

			
            // A missing package_file, package_file_zh or package_file_en child leaves the matching
            // field untouched.
            if (pkgElement.getChildTextTrim("package_file_zh") != null)
            {
                tmpPkg.packageFile_zh = pkgElement.getChildTextTrim(
                        "package_file_zh");
            }
            if (pkgElement.getChildTextTrim("package_file_en") != null)
            {
                tmpPkg.packageFile_en = pkgElement.getChildTextTrim(
                        "package_file_en");
            }
            if (pkgElement.getChildTextTrim("package_file") != null)
            {
                tmpPkg.packageFile = pkgElement.getChildTextTrim(
                        "package_file");
            }
			
			value = pkgElement.getChildTextTrim(
            		"extract_file_size");
            
            if (value != null)
            {
                // extract_file_size must be an integer; Integer.parseInt throws
                // NumberFormatException on other text.
                tmpPkg.extractFileSize = Integer.parseInt(value);
            }
			
			tmpElement = pkgElement.getChild("unzippath");

			if (tmpElement != null)
			{
				// An all-blank unzippath is treated like a missing one: it is only logged, and no
				// unzip path is set for the package.
				String decmpPath = (tmpElement.getValue()).trim();

				if (null != decmpPath && 0 < decmpPath.length())
				{
					decmpPath = OS.getOS().getFileSeparatorString(decmpPath);
					// A path is rejected when, after separator conversion, it is longer than 60
					// characters, absolute, or refused by isRelativePathValid. The user then sees
					// InvalidUnzippath with the quoted path and package name as detail, and the
					// process exits with status 0.
					if (60 < decmpPath.length()
							|| SelectInstallFolderUtil.isAbsolutePath(decmpPath)
							|| (!SelectInstallFolderUtil
									.isRelativePathValid(decmpPath)))
					{
						logger.debug(new StringBuffer().append(
								"The decompression path ").append(decmpPath)
								.append(" for package ").append(tmpPkg.name)
								.append("is not valid.").toString());
						String errMsg = MessageHandler
								.getResourceStringForKey("InvalidUnzippath");
						char[] mnemonicKeys =
						{ 'O', 'D' };
						StringBuffer detMsg = new StringBuffer(5);
						detMsg = detMsg.append("\"").append(decmpPath).append(
								"\": ").append(tmpPkg.name);
						// The two dialog calls differ only in the fourth argument, which is chosen
						// by GUI or command-line mode.
						if (InstallDisk.getInstance().isGUIMode())
						{
							OptionPane.showDetailDialog(OptionPane.STRING_ERROR,
									errMsg, detMsg.toString(),
									0, false, OptionPane.STRING_OK, null, mnemonicKeys);
						}
						else
						{
							OptionPane.showDetailDialog(OptionPane.STRING_ERROR,
									errMsg, detMsg.toString(), 1, false, OptionPane.STRING_OK, null,
									mnemonicKeys);
						}
						System.exit(0);
					}
					else if (0 < decmpPath.length()
							&& decmpPath.charAt(decmpPath.length() - 1) == File.separatorChar)
					{
						// Drops one trailing File.separatorChar.
						decmpPath = decmpPath.substring(0, decmpPath.length()
								- 1);
					}
					// A leading separator is then added when absent, so "app" + separator + "lib"
					// + separator is stored as separator + "app" + separator + "lib".
					if (decmpPath.length() > 0
							&& decmpPath.charAt(0) != File.separatorChar)
					{
						decmpPath = new StringBuffer().append(File.separator)
										.append(decmpPath).toString();
					}

					tmpPkg.setUnzippath(decmpPath);
				}
				else
				{
					logger.debug(new StringBuffer().append(
							"The decompression path for package ").append(
							tmpPkg.name).append("is empty ").append(
							"or null. Using default JAR strategy.").toString());
				}
			}

			// ConfigFile element
			tmpElement = pkgElement.getChild("config_file");
			if (tmpElement != null)
			{
				// Every child of config_file is one file name, whatever its tag. Blank entries are
				// skipped and the others go through OS separator conversion; the five script
				// blocks and predbscript and postdbscript below follow the same pattern.
				tmpIt = tmpElement.getChildren().iterator();
				while (tmpIt.hasNext())
				{
					tmpElement = (Element)tmpIt.next();
					String configFileName = tmpElement.getTextTrim();
					if(null != configFileName && configFileName.length() > 0)
					{
						tmpPkg.configFiles.add(OS.getOS().getFileSeparatorString(configFileName));
					}
				}
			}

			// preinstall element
			tmpElement = pkgElement.getChild("preinstallscript");
			if (tmpElement != null)
			{
				tmpIt = tmpElement.getChildren().iterator();
				while (tmpIt.hasNext())
				{
					tmpElement = (Element)tmpIt.next();
					scriptName = tmpElement.getTextTrim();
					if(null != scriptName && scriptName.length() > 0)
					{
						tmpPkg.preInstallScripts.add(OS.getOS().getFileSeparatorString(scriptName));
					}
				}
			}

			// postinstall element
			tmpElement = pkgElement.getChild("postinstallscript");
			if (tmpElement != null)
			{
				tmpIt = tmpElement.getChildren().iterator();
				while (tmpIt.hasNext())
				{
					tmpElement = (Element)tmpIt.next();
					scriptName = tmpElement.getTextTrim();
					if(null != scriptName && scriptName.length() > 0)
					{
						tmpPkg.postInstallScripts.add(OS.getOS().getFileSeparatorString(scriptName));
					}
				}
			}

			// preuninstall element
			tmpElement = pkgElement.getChild("preuninstallscript");
			if (tmpElement != null)
			{
				tmpIt = tmpElement.getChildren().iterator();
				while (tmpIt.hasNext())
				{
					tmpElement = (Element)tmpIt.next();
					scriptName = tmpElement.getTextTrim();
					if(null != scriptName && scriptName.length() > 0)
					{
						tmpPkg.preUninstallScripts.add(OS.getOS().getFileSeparatorString(scriptName));
					}
				}
			}

			// postuninstall element
			tmpElement = pkgElement.getChild("postuninstallscript");
			if (tmpElement != null)
			{
				tmpIt = tmpElement.getChildren().iterator();
				while (tmpIt.hasNext())
				{
					tmpElement = (Element)tmpIt.next();
					scriptName = tmpElement.getTextTrim();
					if(null != scriptName && scriptName.length() > 0)
					{
						tmpPkg.postUninstallScripts.add(OS.getOS().getFileSeparatorString(scriptName));
					}
				}
			}

			// databasetag element
			if (pkgElement.getChild("databasetag") != null)
			{
				// databasetag holds one ';'-separated text, which parseDatabaseElement splits into
				// separate names.
				tmpPkg.databases.addAll(parseDatabaseElement(pkgElement.getChild(
				"databasetag").getTextTrim()));
			}

			// predbscript element
			tmpElement = pkgElement.getChild("predbscript");
			if (tmpElement != null)
			{
				tmpIt = tmpElement.getChildren().iterator();
				while (tmpIt.hasNext())
				{
					tmpElement = (Element)tmpIt.next();
					scriptName = tmpElement.getTextTrim();
					if(null != scriptName && scriptName.length() > 0)
					{
						tmpPkg.preDBScripts.add(OS.getOS().getFileSeparatorString(scriptName));
					}
				}
			}

			// postdbscript element
			tmpElement = pkgElement.getChild("postdbscript");
			if (tmpElement != null)
			{
				tmpIt = tmpElement.getChildren().iterator();
				while (tmpIt.hasNext())
				{
					tmpElement = (Element)tmpIt.next();
					scriptName = tmpElement.getTextTrim();
					 
					if(null != scriptName && scriptName.length() > 0)
					{
						tmpPkg.postDBScripts.add(OS.getOS().getFileSeparatorString(scriptName));
					}
				}
			}

			// shortcuts element
			tmpElement = pkgElement.getChild("shortcuts");

			if (tmpElement != null)
			{
				tmpIt = tmpElement.getChildren().iterator();

				while (tmpIt.hasNext())
				{
					tmpElement = (Element)tmpIt.next();
					// Each child is passed whole to ShortcutInfo.parseShortcutElement, with no
					// blank check.
					tmpPkg.shortcuts.add(ShortcutInfo.parseShortcutElement(tmpElement));
				}
			}

			// envitems element
			tmpElement = pkgElement.getChild("envitems");

			if (tmpElement != null)
			{
				tmpIt = tmpElement.getChildren().iterator();

				while (tmpIt.hasNext())
				{
					tmpElement = (Element)tmpIt.next();
					// Each item adds two entries at the same index: [name, value] to envItems and
					// [name, type attribute] to envInfos.
					String[] s = new String[2];
					key = tmpElement.getAttributeValue("name");
					value = OS.getOS()
							.getFileSeparatorString(tmpElement.getTextTrim());
					// For Windows, append ';' to tail of of value of
					// 'PATH'
					//to ensure that the PATH value doesn't cover the original
					// path.
					if (!OS.getOS().isUnix() && !OS.getOS().isLinux()
							&& "PATH".equalsIgnoreCase(key)
							&& !value.endsWith(";"))
					{
						// On a system that is neither Unix nor Linux, a PATH value gets a trailing
						// ';' unless it already has one, so "C:\app\bin" becomes "C:\app\bin;".
						value = new StringBuffer().append(value).append(';').
								toString();
					}
					s[0] = key;
					s[1] = value;

					tmpPkg.envItems.add(s);

					String keytype = tmpElement.getAttributeValue("type");
					String[] str = new String[2];
					str[0] = key;
					str[1] = keytype;
					tmpPkg.envInfos.add(str);

				}
			}

			// identifierWindow element
			tmpElement = pkgElement.getChild("identifierWindow");

			if (tmpElement != null)
			{
				tmpIt = tmpElement.getChildren().iterator();

				while (tmpIt.hasNext())
				{
					tmpElement = (Element)tmpIt.next();

					classname = tmpElement.getAttributeValue("className");
					// The array holds the className attribute, then the text of up to two child
					// elements in document order. Fewer children leave the later slots null, and a
					// third child would throw ArrayIndexOutOfBoundsException on the three-slot
					// array.
					String[] str = new String[3];
					str[0] = classname;

					tmpItOther = tmpElement.getChildren().iterator();
					int i = 1;

					while (tmpItOther.hasNext())
					{
						tmpElementOther = (Element)tmpItOther.next();
						str[i++] = tmpElementOther.getTextTrim();
					}
					
					tmpPkg.windowsInfo.add(str);

				}
			}

			
			// identifierProcess element
			tmpElement = pkgElement.getChild("identifierProcess");

			if (tmpElement != null)
			{
				tmpIt = tmpElement.getChildren().iterator();

				while (tmpIt.hasNext())
				{
					tmpElement = (Element)tmpIt.next();

					processname = tmpElement.getTextTrim();
					// Process identifiers are stored as given, blank text included.
					tmpPkg.processInfo.add(processname);

				}
			}

		
			//  registeritems element
			tmpElement = pkgElement.getChild("registeritems");

			if (tmpElement != null)
			{
				tmpIt = tmpElement.getChildren().iterator();

				while (tmpIt.hasNext())
				{
					tmpElement = (Element)tmpIt.next();

					key = tmpElement.getAttributeValue("key");
					value = OS.getOS().getFileSeparatorString(
							tmpElement.getTextTrim());
					String keyType = tmpElement.getAttributeValue("type");

					//For windows98 register key registry
					if (keyType == null || "".equals(keyType))
					{
						// Null and "" both become "", so the win98 checks below never call
						// toUpperCase on null.
						keyType = "";
					}

					// The type split is exclusive. On Windows98 only items typed win98, in any
					// case, are kept; on every other OS all items except win98-typed ones are
					// kept.
					if (OS.getOS() instanceof Windows98)
					{

						if (!"".equals(keyType)
								&& keyType.toUpperCase().equals(
										"win98".toUpperCase()))
						{

							tmpPkg.registerItems.put(key, value);
						}
					}
					else
					{

						if (keyType.toUpperCase()
								.equals("win98".toUpperCase()))
						{

						}
						else
						{

							tmpPkg.registerItems.put(key, value);
						}
					}

				}
			}
			
			//begin to parser services

			tmpElement = pkgElement.getChild("services");

			if (tmpElement != null)
			{
				tmpIt = tmpElement.getChildren().iterator();

				while (tmpIt.hasNext())
				{
					tmpElement = (Element)tmpIt.next();
					// Each child of services becomes one ServiceInfo through parseServiceElement.
					tmpPkg.services.add(parseServiceElement(tmpElement));

				}
			}

			//end to parser services
						
			
			//parser package's needRestart

			value = pkgElement.getChildTextTrim("needRestart");
			// needRestart and needRepackage accept "yes" or "true" in any case; other text or no
			// element leaves the flag at the Package's default.
			if (value != null && value.trim().length() > 0)
			{

				if ("yes".equalsIgnoreCase(value.trim())
						|| "true".equalsIgnoreCase(value.trim()))
				{
					tmpPkg.isNeedRestart = true;
				}
			}
			value = pkgElement.getChildTextTrim("needRepackage");
			if (value != null && value.trim().length() > 0)
			{

				if ("yes".equalsIgnoreCase(value.trim())
						|| "true".equalsIgnoreCase(value.trim()))
				{
					tmpPkg.isNeedRepackage = true;
				}
			}
			
			// reserve_file element
			tmpElement = pkgElement.getChild("reserve_file");

			if (tmpElement != null)
			{
				tmpIt = tmpElement.getChildren().iterator();

				while (tmpIt.hasNext())
				{
					tmpElement = (Element)tmpIt.next();
					String reserveFile = OS.getOS().getFileSeparatorString(
							tmpElement.getTextTrim());

					if (reserveFile == null)
					{
						continue;
					}

					// Leading and trailing slashes and backslashes are stripped repeatedly, so
					// entries are stored without outer separators: "//a.xml\" becomes "a.xml".
					// Blank entries are skipped before that.
					reserveFile = reserveFile.trim();
					if (reserveFile.length() == 0)
					{
						continue;
					}
					// remove the start backslash '\' and slash '/'
					while (reserveFile.startsWith("\\")
							|| reserveFile.startsWith("/"))
					{
						reserveFile = reserveFile.substring(1);
					}

					// remove the end backslash '\' and slash '/'
					while (reserveFile.endsWith("\\")
							|| reserveFile.endsWith("/"))
					{
						reserveFile = reserveFile.substring(0, reserveFile
								.length() - 1);
					}
					tmpPkg.reserveFiles.add(reserveFile);
				}
			}

			// add the Package into the package list
			packages.add(tmpPkg);

		}

	}

	/**
	 * parse the otherProResFile of Reserver in upgrade installation
	 */
	private void parseReserverFile()
	{
		SAXBuilder builder = new SAXBuilder();
		ArrayList elements = new ArrayList(10);
		FileInputStream fis = null;

		// Reads Reserver/ReserverFiles.xml under InstallDisk's install directory, not under
		// this.installDir. Its entries go into the static Package.otherProResFile, which every
		// Package and every parser share. Nothing happens unless that file exists and the user
		// chose to save other products' files.
		String otherResFile = new StringBuffer().append(
				InstallDisk.getInstance().getInstallDir()).append(
						File.separator).append("Reserver").append(
								File.separator).append("ReserverFiles.xml")
								.toString();
		if (!new File(otherResFile).exists())
		{
			return;
		}

		// need save other products' file in upgrade option (other path)
		if (!InstallInfo.getInstallInfo().isSaveOthProFiles())
		{
			return;
		}
		// The descriptor's own relative path and the Reserver directory are added before the
		// entries, so they are listed even when the file then fails to parse.
		Package.otherProResFile.add(new StringBuffer().append("Reserver").append(
				File.separator).append("ReserverFiles.xml").toString());
		Package.otherProResFile.add("Reserver");
		try
		{
			fis = new FileInputStream(otherResFile);
			Document doc = builder.build(fis);
			Element root = doc.getRootElement();

			Iterator it = root.getChildren().iterator();
			Element child = null;
			String reserveFile = "";

			if (it != null)
			{
				while (it.hasNext())
				{
					child = (Element)it.next();
					// Each root child is one path. It is trimmed and stripped of outer separators
					// like the reserve_file entries in parse2nd, and it is added only if the list
					// does not already contain it.
					reserveFile = OS.getOS().getFileSeparatorString(child
							.getTextTrim());

					if (reserveFile == null)
					{
						continue;
					}

					reserveFile = reserveFile.trim();
					if (reserveFile.length() == 0)
					{
						continue;
					}
					// remove the start backslash '\' and slash '/'
					while (reserveFile.startsWith("\\")
							|| reserveFile.startsWith("/"))
					{
						reserveFile = reserveFile.substring(1);
					}

					// remove the end backslash '\' and slash '/'
					while (reserveFile.endsWith("\\")
							|| reserveFile.endsWith("/"))
					{
						reserveFile = reserveFile.substring(0, reserveFile
								.length() - 1);
					}
					if (!Package.otherProResFile.contains(reserveFile))
					{
						Package.otherProResFile.add(reserveFile);
					}
				}
			}
		}
		catch (Exception e)
		{
			// A parse failure is only logged; entries added before it stay in the list.
			logger.error("Parse the reserver file faild:", e);
		}
		finally
		{
			try
			{
				if (fis != null)
				{
					fis.close();
				}
			}
			catch (IOException e1)
			{
				logger.debug(e1.toString());
			}
		}

	}

	private ArrayList parseDatabaseElement(String databases)
	{
		ArrayList dbs = new ArrayList(10);
		// StringTokenizer skips empty tokens and each token is trimmed, so "db1; db2;;" yields
		// [db1, db2].
		StringTokenizer tokenizer = new StringTokenizer(databases, ";");
		while (tokenizer.hasMoreTokens())
		{
			dbs.add(tokenizer.nextToken().trim());
		}

		return dbs;
	}

	private ServiceInfo parseServiceElement(Element serviceElement)
	{
		ServiceInfo info = new ServiceInfo();
		// service_filename and service_name are required. getChildText returns null when a child
		// is missing, and trim then throws NullPointerException.
		info.strFileName = OS.getOS().getFileSeparatorString(serviceElement.getChildText(
		"service_filename").trim());
		info.strServiceName = OS.getOS().getFileSeparatorString(serviceElement.getChildText(
		"service_name").trim());
		String strDependencies = serviceElement.getChildTextTrim("service_dependencies");
		// dependencies is always a fresh list, and it stays empty when service_dependencies is
		// absent or blank.
		info.dependencies = new ArrayList(10);
		if(strDependencies==null || strDependencies.length()==0)
		{
		    return info;
		}
		strDependencies = OS.getOS().getFileSeparatorString(strDependencies);

		// String.split drops trailing empty strings but keeps inner ones, so "a;b;" gives [a, b]
		// and "a;;b" gives [a, "", b]. Entries are not trimmed.
		String[] tmpStrArray = strDependencies.split(";");
		for(int i=0;i<tmpStrArray.length;i++)
		{
		    info.dependencies.add(tmpStrArray[i]);
		}
		
		return info;
	}

	/**
	 * <p>
	 * Retrieves the values for packages names specified in
	 * <code>ArrayList</code> from all XML files for tags specified in
	 * <code>tagNames</code> argument.
	 * </p>
	 * 
	 * <p>
	 * NOTE: If package is found more than once in different XML files, the
	 * value retrieved from last XML file will be returned.
	 * </p>
	 * 
	 * @param packageNames
	 *            <code>ArrayList</code> of package names for which values of
	 *            tags needs to be retrieved.
	 * @param tagNames
	 *            <code>ArrayList</code> of tags for which value(s) needs to
	 *            retrieved.
	 * 
	 * @return <code>Map</code> containing the above said values. key will
	 *         package name and value will be <code>Map</code> containing tag
	 *         and its value. A sample <code>Map</code> value may look as
	 *         follows.
	 * 
	 * <pre>
	 * key -
	 * value&lt;key=pkgName,value=&lt;key=tagName,value=tagvalue
	 *  key=tagName,value=tagvalue
	 *        .
	 *        .
	 *  key=tagName,value=tagvalue&gt;&gt;
	 * 
	 * </pre>
	 * 
	 * @exception InstallException
	 *                if arguments are either null or empty , if no package
	 *                descriptor file(s) found.
	 */
	public Map getValuesConfiguredFromXMLFiles(ArrayList packageNamesList,
			ArrayList tagNamesList) throws InstallException
	{
		// Both lists must be non-empty and pkgFiles must hold at least one path; otherwise
		// InstallException is thrown before any file is read.
		if ((null == packageNamesList || 0 >= packageNamesList.size())
				|| (null == tagNamesList || 0 >= tagNamesList.size()))
		{
			logger
					.debug("Either Package names or tag names is null in getPackageNValuesForAllFiles ");
			throw new InstallException("Empty/Null arguments passed");
		}

		if (null == pkgFiles || pkgFiles.isEmpty())
		{
			logger.debug("No Package descriptor file(s) found");
			throw new InstallException("No Package descriptor file(s) found");
		}

		String xmlFileName = null;
		Iterator xmlFileIt = pkgFiles.iterator();
		Map finalMap = new HashMap(10);
		Map tempMap = null;
		// initialize all the keys inside finalMap
		Iterator packageIter = packageNamesList.iterator();
		String packageName = null;
		while (packageIter.hasNext())
		{
			try
			{
				packageName = (String)packageIter.next();
			}
			catch (ClassCastException cce)
			{
				logger.debug("Incorrect argument passed to function");
				throw new InstallException("Incorrect argument passed to function");
			}
			// Every requested name is first mapped to null, so the result has a key for each name,
			// and a name found in no file keeps null. A non-String element fails the cast and is
			// rethrown as InstallException.
			finalMap.put(packageName, null);
		}
		while (xmlFileIt.hasNext())
		{
			xmlFileName = (String)xmlFileIt.next();
			// Retrieve all values from one xml file and at the same time store
			// first elements of all Maps into finalMap.
			tempMap = getValuesFromFile(xmlFileName, packageNamesList,
					tagNamesList);
			if (tempMap != null)
			{
				// putAll lets a later file's entry replace an earlier one for the same package. A
				// file that could not be read returns null and changes nothing.
				finalMap.putAll(tempMap);
			}
		}

		return finalMap;
	}

	/**
	 * <p>
	 * Retrieves the values for packages names specified in
	 * <code>ArrayList</code> for all tags specified in tagNames argument and
	 * returns them in <code>Map</code> by parsing file specified in file
	 * argument.
	 * 
	 */
	private Map getValuesFromFile(String fileName, ArrayList packageNames,
			ArrayList tagNames) throws InstallException
	{
		// Returns null without reading when any argument is null; the caller skips a null result.
		if (fileName == null || packageNames == null || tagNames == null)
		{
			return null;
		}
		FileInputStream fis = null;
		SAXBuilder builder = null;
		Document doc = null;
		Map retValue = null;
		try
		{
			builder = new SAXBuilder();
			
			fis = new FileInputStream(fileName);
			doc = builder.build(fis);
			// The map is created only after the document is built, so a missing or unparsable file
			// returns null after a warning, not an empty map.
			retValue = new HashMap();
			parseXMLFile(doc.getRootElement(), packageNames, tagNames, retValue);
		}
		catch (FileNotFoundException fileNotFoundException)
		{
			logger.warn(fileNotFoundException.toString(), fileNotFoundException);
			logger.warn(new StringBuffer().append(
					"The package configuration file ").append(fileName)
					.append(" is not found!").toString());
		}
		catch (JDOMException jdomExceoption)
		{
			logger.warn(new StringBuffer().append(
					"Parsing the package configuration file ").append(fileName)
					.append(" is failed").toString());
			logger.warn(jdomExceoption);
		}
		catch (IOException ioException)
		{
			logger.warn(new StringBuffer().append(
					"Reading the package configuration file ").append(fileName)
					.append(" is failed").toString());
			logger.warn(ioException);
		}
		finally
		{
			try
			{
				if (fis != null)
				{
					fis.close();
				}
			}
			catch (IOException e)
			{
				logger.debug(e.toString());
			}
		}
		return retValue;
	}

	/**
	 * <p>
	 * Retrieves the values for packages names specified in
	 * <code>ArrayList</code> for all tags specified in tagNames argument and
	 * returns them in <code>Map</code> for input root element
	 * </p>
	 * 
	 */
	private void parseXMLFile(Element rootNode, ArrayList packageNames,
			ArrayList tagNames, Map retMap) throws InstallException
	{
		if (rootNode == null || packageNames == null || tagNames == null)
		{
			logger.debug("Either node element or packageNames or tagNames is null");
		}

		Element element = null;
		Iterator it = null;
		it = rootNode.getChildren().iterator();
		while (it.hasNext())
		{
			element = (Element)it.next();
			if (element == null)
			{
				logger.debug("while iterating a node element is null");
				continue;
			}

			// PackageGroup elements are searched recursively at any depth, and every level writes
			// into the same retMap.
			if (element.getName().equalsIgnoreCase("PackageGroup"))
			{
				parseXMLFile(element, packageNames, tagNames, retMap);
			}
			else if (element.getName().equalsIgnoreCase("Package"))
			{
				String pkgName = element.getAttributeValue("name");
				if (pkgName != null)
				{
					pkgName = pkgName.trim();
				}
				else
				{
					continue;
				}
				// Names match case-insensitively after both are trimmed. The first matching entry
				// in packageNames is used and the search for this element stops; non-String
				// entries are skipped.
				int noOfPackages = packageNames.size();
				for (int packageNameIndex = 0; packageNameIndex < noOfPackages; packageNameIndex++)
				{
					String tempPkgName = null;
					// add try/catch to avoid the case when packageNames
					// contains a non-string object.
					try
					{
						tempPkgName = (String)packageNames
								.get(packageNameIndex);
					}
					catch (ClassCastException cce)
					{
						// if an object of invalid type is found, just skip
						// it, and continue the loop.
						continue;
					}
					if (tempPkgName != null
							&& pkgName.equalsIgnoreCase(tempPkgName.trim()))
					{
						Element subChild = null;
						HashMap tagMap = new HashMap(10);
						int noOfTags = tagNames.size();
						for (int tagIndex = 0; tagIndex < noOfTags; tagIndex++)
						{
							String tempTagName = null;
							// add try/catch to handle the case when tagNames
							// contains a non-string object.
							try
							{
								// A non-String tag name aborts the whole lookup with
								// InstallException, unlike a non-String package name above, which
								// is only skipped.
								tempTagName = (String)tagNames.get(tagIndex);
							}
							catch (ClassCastException cce)
							{
								logger.debug("Incorrect argument passed to function");
								throw new InstallException("Incorrect argument passed to function");
							}

							if (tempTagName != null)
							{
								subChild = element.getChild(tempTagName);
								if (subChild != null)
								{
									// getValue returns the untrimmed concatenated text of the tag
									// and all its descendants. A tag the package lacks is recorded
									// as null, so every requested tag has a key in tagMap.
									tagMap.put(tempTagName, subChild.getValue());
								}
								else
								{
									tagMap.put(tempTagName, null);
								}
							}
						}
						// The key is the caller's spelling, not the XML's, so it replaces the null
						// placeholder in getValuesConfiguredFromXMLFiles. A later Package with the
						// same name in the same file replaces this entry.
						retMap.put(tempPkgName, tagMap);
						break;
					}
				}
			}
		}
	}
	
	/**
     * Check to see if the size of a package descriptor file is valid.
     * @param xmlFileName Name of the XML package descriptor file
     * @return true if the size is valid and otherwise false.
     */
    public static boolean isXMLFileSizeValid(String xmlFileName)
    {
        boolean retValue = true;

        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(new File(xmlFileName));
            // For a FileInputStream on a regular file that has just been opened, available()
            // reports the whole file size. A file of 3,145,729 bytes fails the check and exactly
            // 3,145,728 passes; a file that cannot be opened or read also counts as invalid.
            int size = fis.available();
            if (PACKAGE_FILE_MAXSIZE < size)
            {
                retValue = false;
            }
        }
        catch (FileNotFoundException e)
        {
            retValue = false;
        }
        catch (IOException e)
        {
            retValue = false;
        }
        finally
        {
            if (fis != null)
            {
                try
                {
                    fis.close();
                }
                catch (IOException e)
                {
                    //Eat the exception;
                }
            }
        }

        return retValue;
    }

}
