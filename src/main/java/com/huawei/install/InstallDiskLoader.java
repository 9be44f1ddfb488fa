/*
 * Starts the installer or uninstaller: it parses the launcher arguments, checks the temporary
 * directory and its free space, picks a user language, then builds a java command that runs
 * InstallDisk with the bundled JRE and each .jar file found under lib, and executes it. main
 * drives these steps in order: init must run before the mode and runway queries,
 * setupInstallDiskLocale sets lang, and record must fill the static command prefix before exec.
 * One lazily created instance holds the parsed state, and a static lock lets a call to loderWake
 * release the main thread waiting on the language dialog. Bad arguments end the process through
 * usage methods that call System.exit(1).
 */
package com.huawei.install;

import com.huawei.install.os.OS;
import com.huawei.install.page.SetupLanguage;
import com.huawei.install.page.SetupLanguageCMD;
import com.huawei.install.util.OptionPane;
import com.huawei.install.util.SelectInstallFolderUtil;
import com.huawei.install.util.UIUtil;
import com.huawei.iview.framework.lookandfeel.UIStyleManager;

import java.io.File;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Vector;

public class InstallDiskLoader {
	private static final int LIST_DIR_LENGTH = 20;
	private static final int LIST_LENGTH = 20;
	/**
	 * Lower-cased value of -mode; "" when the option is absent, which isGUIMode treats as GUI.
	 */
	private String installMode;
	private String fileName;
	private String lang;
	/**
	 * "install" or "uninstall", set by init; any args[1] other than install (ignoring case) gives
	 * "uninstall".
	 */
	private String runway;
	/**
	 * Normalised to "yes" when -verify y or yes is given; "" when the option is absent.
	 */
	private String verify;
	private boolean isVerify = false;
    /**
     * @see InstallLogger
     */
    protected InstallLogger logger = InstallLogger.getInstallLogger(getClass());
    
	private static InstallDiskLoader instance;
	
	/**
	 * Monitor shared by loderWait and loderWake; it is static, so a wake from any instance
	 * releases waiters on all of them.
	 */
	private static final Object lock = new Object();
	
	/**
	 * Command prefix built by record; main appends the forwarded parameters to it before exec.
	 */
	private static String execInstallDisk = "";	
	/**
	 * Forwarded argument string, read only by record for its debug log.
	 */
	private static String recordParams = "";
	
	private static final int DEFAULT_BUF_LENGTH = 15;
	
	/**
	 * 20 * 1024 * 1024 = 20971520 bytes, compared with getFreeDiskSpace; the error text shows it
	 * as "20 MB".
	 */
	private static final int LIMIT_DISK_SPACE = 20*1024*1024; // 20MB
	
	/**
	 * "./" on Unix-like systems and ".\" on Windows, prefixed to relative paths in the built
	 * command.
	 */
	private static final String CURRENT_DIR =
		new StringBuffer().append('.').append(File.separator).toString();
		
	/**
	 * Collects the path of each file under dirName whose name ends with filter (case ignored),
	 * recursing into subdirectories; e.g. lib/a.JAR and lib/ext/b.jar with ".jar" give "lib/a.JAR"
	 * and "lib/ext/b.jar".
	 */
	public static Vector readPathFile(String dirName,String filter){
		Vector listFile = new Vector(LIST_LENGTH);
		Vector listDirectory = new Vector(LIST_DIR_LENGTH);
		
		File directory = new File(dirName);
		// A missing directory yields an empty vector rather than an error.
		if(!directory.exists())  return listFile;
		
		File[] fileList = directory.listFiles();
		String strFileName="";
		String subDirName="";
		
		for(int i =0;i<fileList.length;i++){
			strFileName = fileList[i].getName();
			if(fileList[i].isFile()){
				if(strFileName.toLowerCase().endsWith(filter.toLowerCase())){
					listFile.add(new StringBuffer().append(dirName).append(File.separator).
						append(strFileName).toString());
				}
			}else{
				subDirName = new StringBuffer().append(dirName).append(File.separator).append(strFileName).toString();
				listDirectory.add(subDirName);
			}
		}
		
		// Subdirectories are searched after this level's loop, so a directory's own files come
		// before those of its subdirectories.
		int size=listDirectory.size();
		for(int i=0;i<size;i++)
			listFile.addAll(readPathFile(listDirectory.get(i).toString(),filter));
		
		return listFile;
	}	
	
	/**
	 * Blocks the caller until loderWake(true) notifies the shared lock; an interrupt is only
	 * logged at debug level and the method returns.
	 */
	public void loderWait(){
		synchronized(lock) {
			try {
				lock.wait();
			} catch (InterruptedException ex) {
				logger.debug(ex);				
			}
		}
	}
	
	/**
	 * Passing false does nothing; true wakes every thread waiting in loderWait.
	 */
	public void loderWake(boolean wake){
		if( wake){			
			synchronized(lock) {
				lock.notifyAll();
			}
		}
	}
	
	public String getLanguage(){
		return lang;
	}
	
	/**
	 * Returns false before init has run, because installMode is still null.
	 */
	public boolean isGUIMode(){
		return	"gui".equalsIgnoreCase(installMode)||	//$NON-NLS-1$
				"".equalsIgnoreCase(installMode);		//$NON-NLS-1$										
	}
	
	/**
	 * Each print*Usage method prints one line and ends the JVM with status 1, so no caller
	 * continues after it.
	 */
	private void printInstallUsage() {
		System.out.println(
		"Usage: setup.bat|setup.sh -mode [cmd | gui | silent] -verify [yes | y]"); //$NON-NLS-1$
		System.exit(1);
	}

	private void printVerifyUsage() {
		System.out.println("Usage: setup.bat|setup.sh can`t support -mode [cmd | silent] -verify [yes | y]"); //$NON-NLS-1$
		System.exit(1);
	}
	
	private void printUninstallUsage() {
		System.out.println(
		"Usage: uninstall.bat|uninstall.sh -mode [cmd | gui] -lang [zh | en]"); //$NON-NLS-1$
		System.exit(1);
	}
	
	private void printVerifyInputUsage() {
		System.out.println("Usage: setup.bat|setup.sh -verify [yes | y]"); //$NON-NLS-1$
		System.exit(1);
	}
	
	/**
	 * Returns the word that follows key (ignoring case), or "" when key is absent. If key is the
	 * last argument, or the next word starts with "-", the program exits with the usage for
	 * the runway in args[1].
	 */
	private String getArgValue(String args[], String key) {
		int argc = args.length;
		for (int i = 0; i < argc; i++) {
			if (args[i].equalsIgnoreCase(key)) {
				// True only when another word follows the key.
				if (i + 1 <= argc - 1) {
					if (!args[i + 1].startsWith("-")) {
						return args[i + 1];
					} else {
						// The usage shown depends on args[1], not on which key lacked a value.
						if ("install".equalsIgnoreCase(args[1])) {
							printInstallUsage();
						} else {
							printUninstallUsage();
						}
					}
				} else {
					if ("install".equalsIgnoreCase(args[1])) {
						printInstallUsage();
					} else {
						printUninstallUsage();
					}
				}
			}
		}
		return "";
	}
	
	/**
	 * Treats arguments at even positions (0, 2, 4, …) as option keys and exits with usage when one
	 * has no "-" or is not allowed for the runway; odd positions are values and are not checked
	 * here.
	 */
	private void verifyArgs(String[] args) {
	    int i = 0;
	    for (i = 0; i < args.length; i++) {
	        if (i % 2 != 1) {
	            // These two checks compare args[1] with case, while the key checks below ignore
	            // case.
	            if (args[i].indexOf("-") == -1 && "install".equals(args[1])) {
	                printInstallUsage();
	            }
	            if (args[i].indexOf("-") == -1 && "uninstall".equals(args[1])) {
	            	printUninstallUsage();
	            }

	            if ("install".equalsIgnoreCase(args[1])) {
	                if (!("-mode".equalsIgnoreCase(args[i])
	                        || "-verify".equalsIgnoreCase(args[i])
	                        || "-runway".equalsIgnoreCase(args[i]) || "-file"
	                        .equalsIgnoreCase(args[i]))) {
	                    printInstallUsage();
	                }
	            }

	            // For example, "-runway uninstall -file x" fails here because -file is accepted
	            // only for install.
	            if ("uninstall".equalsIgnoreCase(args[1])) {
	                if (!("-mode".equalsIgnoreCase(args[i])
	                        || "-runway".equalsIgnoreCase(args[i]) || "-lang"
	                        .equalsIgnoreCase(args[i]))) {
	                    printUninstallUsage();
	                }
	            }
	        }
	    }
	}
	/**
	 * Called when -file names a path that is missing or is a directory.
	 */
	private void printFileError() {
		System.out.println("The default file cannot find,please input the right file name!");
		System.exit(1);
	}
	/**
	 * <tiel>Description:<title>
	 * <li>psth:
	 * parrm enter : 
	 * <li>-runway install -mode cmd|gui|silent -verify yes|y -file fileName|-help
	 * <li>-runway uninstall -mode cmd|gui -lang zh|en
	 * @see
	 * 
	 */
	public void init(String[] args) {			
		// Logging is set up first, so later steps can log.
		InstallLogger.configure();
		
		// Needs at least "-runway" and its value; args[0] must be exactly "-runway".
		if (args.length < 2){
			printInstallUsage();
		}
		if (!("-runway".equals(args[0]))) {
			printInstallUsage();
		}
		
		// "-help" is recognised only directly after the runway value.
		if ("install".equals(args[1]) && args.length > 2 && "-help".equals(args[2])) {
			printInstallUsage();
		}
		if ("uninstall".equals(args[1]) && args.length > 2 && "-help".equals(args[2])) {
			printUninstallUsage();
		}
		verifyArgs(args);
		String strArg = "";
		int irunway = 0;
		// Counts every "-runway", in key or value position; a second one exits with usage.
		for (int i = 0; i < args.length; i++) {
			strArg = args[i];
			if ("-runway".equalsIgnoreCase(strArg)) {
				irunway++;
			}
		}
		if (irunway > 1 && "install".equalsIgnoreCase(args[1])) {
			printInstallUsage();
		}
		if (irunway > 1 && "uninstall".equalsIgnoreCase(args[1])) {
			printUninstallUsage();
		}
			
		
		if ("install".equalsIgnoreCase(args[1])) {
			runway = "install";
			this.installMode = getArgValue(args, "-mode");
			// Lower-casing lets "-mode GUI" pass the check below as "gui".
			this.installMode = this.installMode.toLowerCase();
			if (!"cmd".equals(installMode) && !"gui".equals(installMode)
					&& !"silent".equals(installMode) && !"".equals(installMode)) {
				printInstallUsage();
			}		
			
			this.fileName = getArgValue(args, "-file");
			// -file is accepted only in silent mode or with no -mode.
			if (("cmd".equals(installMode) || "gui".equals(installMode))
					&& !"".equals(this.fileName)) {
				printInstallUsage();
			}	
			// Without -file the bundled default values file is used.
			if("".equals(this.fileName)){
				DefaultValueManager.getInstance().setDefaultValuePath("etc/config/DefaultValues.properties");
			}else {
				File configFile = new File(fileName);
				// The file must exist and must not be a directory, otherwise printFileError exits.
				if (configFile != null && configFile.exists()
						&& !configFile.isDirectory()) {
					DefaultValueManager.getInstance().setDefaultValuePath(
							this.fileName);
				} else {
					printFileError();
				}
			}
		} else {
			// Uninstall accepts only cmd, gui or no mode, and always uses the default values file.
			runway = "uninstall";
			this.installMode = getArgValue(args, "-mode");
			this.installMode = this.installMode.toLowerCase();
			if (!"cmd".equals(installMode) && !"gui".equals(installMode)
					&& !"".equals(installMode)) {
				printUninstallUsage();
			}

			DefaultValueManager.getInstance().setDefaultValuePath(
					"etc/config/DefaultValues.properties");	
			}
		// Verification is allowed only in GUI mode, including no -mode; y or yes in any case
		// becomes "yes" and sets the flag, any other value exits.
		verify = getArgValue(args,"-verify");
			if(verify!=null && !"".equals(verify)){
				if("cmd".equals(installMode)||"silent".equals(installMode)){
					printVerifyUsage();
				}
				if("y".equals(verify.toLowerCase())||"yes".equals(verify.toLowerCase())){
					verify="yes";
					setVerify(true);
				}else{
					printVerifyInputUsage();	
				}
			}	
			}
			
	

	private void setVerify(boolean blIsVerify){
		isVerify = blIsVerify;
	}
	public boolean isVerifyJar(){
		return isVerify;
	}
	
	
	/**
	 * Applies the look and feel in GUI mode, then sets lang from the chosen locale; uninstall sets
	 * lang to null, so main adds no -lang for it.
	 */
	private void setupInstallDiskLocale(){
		if(isGUIMode()){
			if(InstallInfo.getInstallInfo().isUseComStyle())
				UIStyleManager.loadUIStyleName();
			else			
				UIUtil.setUILookAndFeel();
		}		
		Locale selectedLocale = null;
		if(isInstall()){
			// A fixed single language from InstallInfo skips the prompt: "zh" gives Locale.CHINA,
			// anything else Locale.ENGLISH.
			String defineSingleLang =InstallInfo.getInstallInfo().getInstallSingleLang();
			if(defineSingleLang!=null && defineSingleLang.trim().length()>0){
				if("zh".equalsIgnoreCase(defineSingleLang)){
					selectedLocale = Locale.CHINA;
				}else{
					selectedLocale = Locale.ENGLISH;
				}
				lang = selectedLocale.getLanguage();
				return;
			}

			// The dialog is created first, then this thread waits on the shared lock until
			// loderWake(true) is called, and only then reads the selected locale.
			if(isGUIMode()){
				SetupLanguage langDialog =new SetupLanguage();
				getInstance().loderWait();				
				selectedLocale = langDialog.getSelectedLocale();
			}else{
				boolean isSilentModel = false;
				if(isSilentMode()){
					isSilentModel = true;
				}
				// In cmd and silent modes the language is chosen through SetupLanguageCMD, which
				// is told whether the mode is silent.
				SetupLanguageCMD langCMD = new SetupLanguageCMD(isSilentModel);
				langCMD.display();
				selectedLocale = langCMD.getSelectedLocale();
			}
			// A null locale leaves lang as it was.
			if(selectedLocale!=null){
				lang =selectedLocale.getLanguage();
			}
		}else{
			lang = null;
		}	
	}
	
	/**
	 * <html><b>Title:</b><br>
	 * <i>执行Solaris或Linux命令的字符串。</i></html>
	 * @return <i>执行Solaris或Linux命令的字符串</i>
	 */
	private static String getExecStringUnix(){
		// Builds two lines: first chmod -R +x on "." and the JRE path, then the java command; the
		// line separator between them splits the commands.
		StringBuffer sbExecStr = new StringBuffer();		
		sbExecStr.append(new StringBuffer().append(OS.CMDPath).append("/chmod -R +x . ").toString());		
		sbExecStr.append(getJRELoaderPath());
		sbExecStr.append(System.getProperty("line.separator"));
		sbExecStr.append(new StringBuffer().append(getJRELoaderPath()).append(File.separator).append("bin").
				append(File.separator).append("java ").append(getVMArguments()).toString());
		sbExecStr.append(" -Djava.library.path=");
		sbExecStr.append(new StringBuffer().append(CURRENT_DIR).append("lib -classpath ").toString());
		sbExecStr.append(new StringBuffer().append(CURRENT_DIR).append("resource").toString());

		// Classpath is ./resource followed by ':' and "./" plus each jar path, e.g. lib/a.jar
		// becomes "./lib/a.jar".
		Vector fileNames = readPathFile("lib", ".jar");
		int size = fileNames.size();
		for (int i = 0; i < size; i++) {
			sbExecStr.append(new StringBuffer().append(':').append(CURRENT_DIR).append(fileNames.get(i)).
					toString());
		}
		sbExecStr.append(" com.huawei.install.InstallDisk");
		return sbExecStr.toString();		
	}
	
	/**
	 * <html><b>Title:</b><br>
	 * <i>执行Windows命令的字符串。</i></html>
	 * @return <i>执行Windows命令的字符串</i>
	 */
	private static String getExecStringWindows(){
		StringBuffer sbExecStr = new StringBuffer();
		// The java path is quoted so a JRE folder containing spaces stays one token; classpath
		// entries below are joined with ';'.
		sbExecStr.append(new StringBuffer().append("\"").append(getJRELoaderPath()).append(File.separator).append("bin").
				append(File.separator).append("java\" ").append(getVMArguments()).
				append(" -Dsun.java2d.noddraw=true -Dsun.java2d.ddoffscreen=false").toString());
		sbExecStr.append(" -Djava.library.path=");
		sbExecStr.append(new StringBuffer().append(CURRENT_DIR).append("lib -classpath ").toString());
		sbExecStr.append(new StringBuffer().append(CURRENT_DIR).append("resource").toString());
		
		Vector fileNames = readPathFile("lib", ".jar");
		int size = fileNames.size();
		for (int i = 0; i < size; i++) {
			sbExecStr.append(new StringBuffer().append(';').append(CURRENT_DIR).append(fileNames.get(i)).
					toString());
		}
		sbExecStr.append(" com.huawei.install.InstallDisk");
		return sbExecStr.toString();
	}
	
	
	
	public boolean isSilentMode(){
		return	"silent".equalsIgnoreCase(installMode);				
	}
	
	public boolean isInstall(){
		return	"install".equalsIgnoreCase(runway);				
	}
	
	public boolean isUninstall(){
		return	"uninstall".equalsIgnoreCase(runway);				
	}
	
	/**
	 * 返回InstallDiskLoader类的实例对象instance。
	 * @return InstallDiskLoader类的实例对象instance
	 */
	public static InstallDiskLoader getInstance(){
		// Created on first call and reused afterwards, so every caller shares the parsed state.
		if(instance==null)
			instance = new InstallDiskLoader();
		return instance;
	}
	
	public static void main(String[] args) {

		// init may exit the process on bad arguments, before any of the checks below.
		getInstance().init(args);
		
		// No language has been chosen yet, so these messages use InstallDiskLocale's locale at
		// this point.
		String sysDir=System.getProperty("java.io.tmpdir");
		if(	(null==sysDir) || sysDir.trim().equals("") ){
			InstallResourceBundle resBundle = 
	                InstallResourceBundle.getBundle("CopyFiles",InstallDiskLocale.getInstance().getLocale());
	        String errMsg = null;
	        if(getInstance().isUninstall()){
	        	errMsg = resBundle.getString("CopyFiles.InvalidSystemDriveUninstall");
	        }else{
	        	errMsg = resBundle.getString("CopyFiles.InvalidSystemDrive");
	        }
	        OptionPane.showErrorDialog(errMsg);
	        System.exit(0);
		}
		File sysDirFile = new File(sysDir);
		
		// If sysDir not exist, create sysDir
		if(!sysDirFile.exists()){
			// The directory is created before its free space is measured.
			sysDirFile.mkdirs();
		}
		// If windows check sysdir withs 20MB, else check /tmp drive withs 20MB.
	    if(OS.getOS().isWindows()){
			// Windows measures free space at the temp directory itself; other systems measure the
			// partition that holds it.
			if(OS.getOS().getFreeDiskSpace(sysDir) < LIMIT_DISK_SPACE){
				InstallResourceBundle resBundle = InstallResourceBundle.getBundle("CopyFiles",InstallDiskLocale.
								getInstance().getLocale());
		        String errMsg = null;
		        if(getInstance().isUninstall()){
		        	errMsg = resBundle.getString("CopyFiles.InsufficientSpaceOnSystemDriveUninstall");
		        }else{
		        	errMsg = resBundle.getString("CopyFiles.InsufficientSpaceOnSystemDrive");
		        }
		        // The message pattern gets {0} = "20 MB" and {1} = the partition name.
		        String token[] = {"20 MB", OS.getOS().getPartitionName(sysDir)};
		        errMsg = MessageFormat.format(errMsg,token);
		        OptionPane.showErrorDialog(errMsg);
		        System.exit(0);
			}
	    }else{	    	
			if(OS.getOS().getFreeDiskSpace(OS.getOS().getPartitionName(sysDir))
					< LIMIT_DISK_SPACE){
				InstallResourceBundle resBundle = InstallResourceBundle.getBundle("CopyFiles",InstallDiskLocale.
								getInstance().getLocale());
		        String errMsg = null;
		        if(getInstance().isUninstall()){
		        	errMsg = resBundle.getString("CopyFiles.InsufficientSpaceOnSystemDriveSolarisUninstall");
		        }else{
		        	errMsg = resBundle.getString("CopyFiles.InsufficientSpaceOnSystemDriveSolaris");
		        }
		        String token[] = {"20 MB", OS.getOS().getPartitionName(sysDir)};
		        errMsg = MessageFormat.format(errMsg,token);
		        OptionPane.showErrorDialog(errMsg);
		        System.exit(0);				
			}
		}	    
		// Language selection runs only after the disk checks pass.
		getInstance().setupInstallDiskLocale();			
		DefaultValueManager.getInstance().setDefaultValuePath("etc/config/DefaultValues.properties");		
		
		// Rebuilds the arguments for the child process, each preceded by a space.
		StringBuffer params = new StringBuffer(DEFAULT_BUF_LENGTH);
		if(args !=null && args.length >0){
			for(int i=0;i<args.length;i++){
				// The value after -file is wrapped in quotes; this changes the args array itself.
				if(i>0 && "-file".equalsIgnoreCase(args[i-1])){
					// quote the file path so that paths containing spaces stay one argument
					args[i]=new StringBuffer().append('"').append(args[i]).append('"').toString();
				}
				params.append(" ");
				params.append(args[i]);
			}
		}
		// Forwards the chosen language as "-lang xx" and sets InstallDiskLocale: "zh" gives CHINA,
		// anything else ENGLISH.
		if(getInstance().getLanguage()!=null){
			params.append(" -lang ");
			params.append(getInstance().getLanguage());
			if("zh".equalsIgnoreCase(getInstance().getLanguage())){
				InstallDiskLocale.getInstance().setLocale(Locale.CHINA);
			}else{	
				InstallDiskLocale.getInstance().setLocale(Locale.ENGLISH);
			}
		}
		
		recordParams = params.toString();
		// record must run before exec, since it sets execInstallDisk.
		getInstance().record();
		OS.getOS().exec(new StringBuffer().append(execInstallDisk).append(params).toString());
		System.exit(0);
	}
	/**
	 * Chooses the Unix builder for Unix or Linux and the Windows builder otherwise, then logs the
	 * full command at debug level.
	 */
	private void record(){	
		execInstallDisk="";
		if(OS.getOS().isUnix() || OS.getOS().isLinux()){
			execInstallDisk = getExecStringUnix();	
		}else{
			execInstallDisk = getExecStringWindows();
		}
		logger.debug(new StringBuffer().append(execInstallDisk).
				append(recordParams).toString());
	}
	
	/**
	 * <html><b>Title:</b><br>
	 * <i>获取JVM参数。</i></html>
	 * @return JVM参数
	 */
	private static String getVMArguments(){
	    /** return value */
	    String retValue = "";         
	    
	    String maxHeapSize = null; 	          /** JVM最大可用内存 */     
	      
	    // For a configured value of 512 this returns "-Xmx512m"; a null value gives "".
	    maxHeapSize = InstallInfo.getInstallInfo().getJvmHeapMaxSize();
	    if (null != maxHeapSize) {
			retValue = new StringBuffer().append("-Xmx").append(maxHeapSize).append("m").toString();
	    }
	    
	    return retValue;
	}
	
	/**
	 * <tiel>Description:<title>
	 * <li>psth:get JRE loader path
	 * @see
	 * 
	 */
	private static String getJRELoaderPath()
	{
		// Resolves the JRE folder: an empty configured path falls back to the bundled default for
		// the OS; any other path is made relative to the current directory if needed and must
		// contain bin/java, or the process exits with status 0.
		String jreLoaderPath = InstallInfo.getInstallInfo().getJRELoaderPath(); 

		jreLoaderPath = OS.getOS().getFileSeparatorString(jreLoaderPath);

		boolean isJREPathValid = false;
		if(jreLoaderPath.equals(""))
		{
			if(OS.getOS().isWindows())
			{
				jreLoaderPath= getDefaultJREPathForWindows();
			}
			else
			{
				jreLoaderPath= getDefaultJREPathForSolarisOrLinux();
			}
		}
		else
		{
			//若为相对路径则加上当前目录前缀
			if(!SelectInstallFolderUtil.isAbsolutePath(jreLoaderPath))
			{
				// On Windows only "." is prepended, so a configured "\jre" becomes ".\jre";
				// elsewhere "./" is prepended.
				if(OS.getOS().isWindows())
					jreLoaderPath = new StringBuffer().append(".").append(jreLoaderPath).toString();
				else
					jreLoaderPath = new StringBuffer().append(CURRENT_DIR).append(jreLoaderPath).toString();
			}
			// Only configured paths are validated; the bundled defaults are not.
			isJREPathValid = isJRELoaderPathValid(jreLoaderPath);

			//路径无效时给出错误提示
			if (!isJREPathValid)
			{	
				OptionPane.showErrorDialog(MessageHandler.getResourceStringForKey("JREloader.Path.Invalid"));
		        System.exit(0);
			}
		}

		// One trailing separator is removed, so callers appending File.separator + "bin" do not
		// double it.
		if(jreLoaderPath.endsWith(File.separator))
		{
			jreLoaderPath = jreLoaderPath.substring(0,jreLoaderPath.length()-1);
		}
		
		return jreLoaderPath;
	}

	/**
	 * Gives "./jre/jre_linux" on Linux and "./jre/jre_unix" on other non-Windows systems.
	 */
	private static String getDefaultJREPathForSolarisOrLinux()
	{
		String jreFolder = "jre_unix";
		if(OS.getOS().isLinux())
			jreFolder = "jre_linux";

		StringBuffer sbExecStr = new StringBuffer();
		sbExecStr.append(CURRENT_DIR);
		sbExecStr.append("jre").append(File.separator).append(jreFolder);

		return (sbExecStr.toString()).trim();
	}

	/**
	 * Gives ".\jre\jre_win".
	 */
	private static String getDefaultJREPathForWindows()
	{
		StringBuffer sbExecStr = new StringBuffer();
		sbExecStr.append(CURRENT_DIR);
		sbExecStr.append("jre").append(File.separator).append("jre_win");

		return (sbExecStr.toString()).trim();
	}

	/**
	 * <html><b>Title:</b><br>
	 * <i>判断JRE的路径是否有效。</i></html>
	 * @param jreLoaderPath JRE安装路径
	 * @return true-路径有效 false-路径无效
	 */
	private static boolean isJRELoaderPathValid(String jreLoaderPath)
	{
		// Valid only if bin/java exists, with ".exe" added on Windows; whether it can run is not
		// checked.
		boolean isJREPathValid = true;

		String tempPath = new StringBuffer().append(jreLoaderPath).append(File.separator).
				append("bin").append(File.separator).append("java").toString();
		if(OS.getOS().isWindows())
		{
			tempPath = new StringBuffer().append(tempPath).append(".exe").toString();
		}

		File dir = new File(tempPath);
		if(!dir.exists())
		{
			isJREPathValid = false;
		}
		
		return isJREPathValid;
	}
}
