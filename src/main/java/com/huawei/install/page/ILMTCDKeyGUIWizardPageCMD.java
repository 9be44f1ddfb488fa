/*
 * Console version of the key page: initUI adds a text field titled with the page title, and
 * toContinue writes the same install-disk, stack, encoding and OS macros and clears the same
 * read-only attribute before validating. Validation compares the bundle's cdkey entry with the
 * default value named cdkey. On a mismatch it logs the error text, and in silent mode it also
 * cancels the wizard.
 */
package com.huawei.install.page;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.cui.CTextField;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.os.OS;

import java.io.IOException;

/**
 * 该类是用来校验输入的CDKey是否正确
 *
 */
public class ILMTCDKeyGUIWizardPageCMD extends CMDWizardPage
{
	// CDKEY输入框
	private CTextField cdKEYField = null;    

	private static final int MEMORYSIZE256 = 256;       // 256M

	private static final String WIN98="Windows 98";
	
	/**
	 * 输入检查
	 */
	public boolean toContinue()
	{
		// Called before check, so the macros are written even when validation fails.
		setUesrInstallDiskMacro();
		
		//去掉classes.jsa的只读属性
		try{
			// Same target file as the GUI page; attrib is started without waiting, and only a
			// failure to start it is logged.
			String strInstallRoot = InstallDisk.getInstance().getInstallDir().trim();
			String command = strInstallRoot + "\\uninstall\\jre\\jre_win\\bin\\client\\classes.jsa";
			Runtime.getRuntime().exec("attrib -r \"" + command + "\"");
		}catch(IOException e){
			logger.debug("Modify file attribution exception: " + e.toString());
		}
		
		return check();
	}

	/**
	 * 初始化UI
	 */
	public boolean initUI()
	{
		// The field starts empty, and check does not read its text.
		String cdkey = "";
		cdKEYField = new CTextField(resBundle.getString("ILMTCDKeyGUIWizardPage.Title"), cdkey);
		add(cdKEYField);
		return true;
	}
	
	/**
	 * 空
	 */
	public void doAfterInitUI(){}

	/**
	 * 获取标题
	 */
	public String getTitle()
	{
		return resBundle.getString("ILMTCDKeyGUIWizardPage.Title");
	}

	/**
	 * 获取提要
	 */
	public String getSummary()
	{
		return null;
	}

	/**
	 * 设置安装盘，虚拟机堆栈参数，操作系统，文件编码等信息
	 */
	private void setUesrInstallDiskMacro()
	{
		MacroManager macroManager = MacroManager.getInstance();

		String strInstallDir = InstallDisk.getInstance().getInstallDir();
		logger.debug("strInstallDir = " + strInstallDir);

		//取安装目录的盘符
		String strInstallDisk = null;
		if(null != strInstallDir)
		{
			// The first two characters are the drive, for example "C:\Apps" gives "C:"; the
			// directory must be at least two characters long.
			strInstallDisk = strInstallDir.substring(0, 2);
		}
		if (null != strInstallDisk)
		{
			macroManager.addMacro("@{USERINSTALLDISK}", strInstallDisk);
			logger.debug("add @{USERINSTALLDISK} " + strInstallDisk);
		}
		
		// 内存大于256M时使用stackconfig_512配置，否则使用stackconfig_256配置
		int memorysize = OS.getOS().getMemory();

		String stackConfig = null;
		// A reading of exactly 256 still selects the _256 entry.
		if (MEMORYSIZE256 < memorysize)
		{
			stackConfig = resBundle.getString("ILMTCDKeyGUIWizardPage.stackconfig_512");
		}
		else
		{
			stackConfig = resBundle.getString("ILMTCDKeyGUIWizardPage.stackconfig_256");
		}

		// 未配置或是win98时，不设置堆栈参数
		String strOsName = System.getProperty("os.name");
		// A null os.name makes equalsIgnoreCase false, so on its own it never blanks the value.
		if ((null == stackConfig) || WIN98.equalsIgnoreCase(strOsName))
		{
			stackConfig = " ";
		}

		macroManager.addMacro("@{STACKCONFIG}", stackConfig);
		logger.debug("add @{STACKCONFIG} [" + stackConfig + ']');		

		String strLanguage = macroManager.getMacro("@{INSCLIENTLANG}");
		// Only "zh", in any case, adds the GBK option; any other value, or a null macro, stores an
		// empty string.
		if ("zh".equalsIgnoreCase(strLanguage))
		{
			macroManager.addMacro("@{FILEENCODING}", "-Dfile.encoding=GBK");
			logger.debug("add @{FILEENCODING} [-Dfile.encoding=GBK]");
		}
		else
		{
			macroManager.addMacro("@{FILEENCODING}", "");
			logger.debug("add @{FILEENCODING} []");
		}	
		
		String strOSNameMacro = "Windows_NT";
		// Every system except one named "Windows 98" (any case) is reported as Windows_NT.
		if ((null != strOsName) && WIN98.equalsIgnoreCase(strOsName))
		{
			strOSNameMacro = "Windows_98";
		}
		
		macroManager.addMacro("@{OS}", strOSNameMacro);
		logger.debug("add @{OS} [" + strOSNameMacro + ']');
	}  

	/**
	 * 检查用户输入的CDKey是否正确
	 * @return <code>true</code> 正确  <code>false</code>错误
	 */
	private boolean check()
	{
		// The key is read from the default-value entry "cdkey" and compared case-sensitively.
		// Unlike the GUI page, it is not upper-cased. A bundle without the entry hands back the
		// entry's name, which no answer may match.
		String strDefaultCdkey = DefaultValueManager.getInstance().getDefaultValue("cdkey");
		String strCdkey = resBundle.getString("ILMTCDKeyGUIWizardPage.cdkey");
		if ("ILMTCDKeyGUIWizardPage.cdkey".equals(strCdkey) || !strCdkey.equals(strDefaultCdkey))
		{
			// The error text is only written to the debug log here, not shown to the user.
			String strErrorInfo = resBundle.getString("ILMTCDKeyGUIWizardPage.ErrorInfo");
			logger.debug(strErrorInfo);
			// A silent run has no one to answer again: it ends here, as SelectInstallFolderCMD does.
			if (InstallDisk.getInstance().isSilentMode())
			{
				CMDWizardFrame.getInstance().doCancel(false);
			}

			return false;
		}

		return true;
	}

	/**
	 * 空
	 */
	@Override
	public void cancel(){}

}
