/*
 * Wizard page that shows a product-specific note above a key field and lets the wizard go on only
 * when the upper-cased input equals the bundle's cdkey entry. initUI lays out the note and field
 * and adds a key listener that re-checks the text on each key release, sets the frame's Next
 * button from the result and passes Enter on to notifyContinue. doAfterInitUI repeats the check
 * and focuses the field. toContinue first writes the install-disk, stack, encoding and OS macros
 * and clears a file's read-only attribute, then returns check, so the macros are written even when
 * the key is wrong.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.gui.GUIWizardPage;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.os.OS;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

/**
 * license软件安装密钥确认界面<br>
 */
public class ILMTCDKeyGUIWizardPage extends GUIWizardPage 
{
	private GridBagLayout dlgGridBagLayout = null;
	private GridBagLayout loginGridBagLayout = null;

	private JTextArea noteTextArea = null;     // 注意事项
	private CdkeyField cdKEYField = null;                // CDKEY输入框

	private JPanel cdKEYPanel = null;
	private static final int MEMORYSIZE256 = 256;       // 256M

	private static final  String STR_ENTER = System.getProperty("line.separator");
	
	private KeyStroke enterKeyStroke = null;    // 回车键
	
	private ActionListener genericKeyListener = null;
	
	/**
	 * Fetched once when the class loads and shared by all instances of this page.
	 */
	static GUIWizardFrame frame = GUIWizardFrame.getInstance();
	
	private static final String WIN98="Windows 98";
	
	/*
	 * 构造函数
	 */
	public ILMTCDKeyGUIWizardPage() 
	{
		dlgGridBagLayout = new GridBagLayout();
		loginGridBagLayout = new GridBagLayout();
		
		noteTextArea = new JTextArea(); 
		// The field is a singleton, so every instance of this page shares it and whatever text it
		// already holds.
		cdKEYField = CdkeyField.getInstance();
		cdKEYPanel = new JPanel();
	}

	/**
	 * 初始化界面
	 */
	public boolean initUI()
	{		
		// Next stays disabled until a key release or doAfterInitUI finds a matching key.
		frame.setNextEnabled(false);
		setLayout(dlgGridBagLayout);
		setLayout(loginGridBagLayout);
		
		//资源配置文件获取提示信息并输出
		String strInstallNote = resBundle.getString(
									"ILMTCDKeyGUIWizardPage.InstallNote");
		// The product name fills placeholder {0} of the note; the two line separators appended
		// before it push the text down from the top.
		strInstallNote = MessageFormat.format(strInstallNote, new String[]{InstallDisk.getInstance().getProductName()});
		noteTextArea.append(STR_ENTER);
		noteTextArea.append(STR_ENTER);
		noteTextArea.append(strInstallNote);
		
		// Styled like a label: page background, word wrap, read-only and not focusable, so
		// keyboard focus goes to the key field instead.
		noteTextArea.setBackground(getBackground());
		noteTextArea.setLineWrap(true);
		noteTextArea.setWrapStyleWord(true);
		noteTextArea.setEditable(false); 
		noteTextArea.setFocusable(false);	
				
		cdKEYPanel.setBackground(getBackground());
		cdKEYPanel.setLayout(new GridBagLayout());
		cdKEYPanel.add(cdKEYField,
					   new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
							   				  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							   				  new Insets(0, 6, 6, 6), 0, 0));

		TitledBorder pathBorder = new TitledBorder(BorderFactory.createEtchedBorder(), resBundle.getString("ILMTCDKeyGUIWizardPage.DestinationCDKey"));
		cdKEYPanel.setBorder(pathBorder);
				
		// Only row 0 has vertical weight (1.0), so the note takes any extra height while the key
		// panel in row 1 keeps its own.
		add(noteTextArea, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
										GridBagConstraints.EAST, GridBagConstraints.BOTH,
										new Insets(0,12,0,12), 0, 0));
		add(cdKEYPanel, new GridBagConstraints(0 ,1 ,1, 1, 1.0 ,0.0,
										GridBagConstraints.WEST, GridBagConstraints.BOTH,
										new Insets(12, 12, 28, 12), 0, 0));
		
		cdKEYField.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyReleased(KeyEvent e)
			{	
				// Runs on release, after the document has taken the character, so getText already
				// includes the last keystroke.
				if (check())
				{
					frame.setNextEnabled(true);
				}
				else
				{
					frame.setNextEnabled(false);
				}
					cdKEYField_keyReleased(e);
			}		
		});
		
		initListeners();
		return true;
	}

	@Override
	public void previous()
	{
		// Going back leaves Next enabled rather than in the state this page last set.
		frame.setNextEnabled(true);
		super.previous();
	}
	
	/**
	 * 验证当前页面中的密钥是否正确
	 */
	public void doAfterInitUI()
	{
		// Covers text already held in the shared field, for example when the page is shown again,
		// so Next matches it without a keystroke.
		if (check())
		{
			frame.setNextEnabled(true);
		}
		else
		{
			frame.setNextEnabled(false);
		}
		cdKEYField.grabFocus();
	}
	
	/**
	 * 写入@{USERINSTALLDISK}宏
	 */
	public boolean toContinue()
	{

		// Called before check, so the macros are written even when false is returned.
		setUesrInstallDiskMacro();
	
		//去掉classes.jsa的只读属性
		try{
			String strInstallRoot = InstallDisk.getInstance().getInstallDir().trim();
			String command = strInstallRoot + "\\uninstall\\jre\\jre_win\\bin\\client\\classes.jsa";
			Runtime.getRuntime().exec("attrib -r \"" + command + "\"");
		}catch(IOException e){
			logger.debug("Modify file attribution exception: " + e.toString());
		}
		
		return check();
	}
	
	/**
	 * 取消
	 */
	@Override
	public void cancel()
	{		
		super.cancel();
	}
	
	/**
	 * 返回当前界面的标题
	 * @return 当前界面的标题
	 */
	public String getTitle()
	{
		return resBundle.getString("ILMTCDKeyGUIWizardPage.Title");
	}

	/**
	 * 验证密钥是否正确
	 * @return 正确则为true，否则为false
	 */
	public boolean check()
	{
		// 将输入的密钥转换成大写后比较
		if (!resBundle.getString("ILMTCDKeyGUIWizardPage.cdkey").equals(cdKEYField.getText().toUpperCase()))
		{
			// Focus returns to the field on each failed check. Only the input is upper-cased, so
			// the bundle entry must be in capitals to match.
			cdKEYField.grabFocus();
			return false;
		}

		return true;
	}

	/**
	 * 设置安装磁盘宏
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
			// The first two characters are taken as the drive, for example "D:\App" gives "D:";
			// the directory must be at least two characters long.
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
		// Strictly greater: a reading of exactly 256 selects the _256 entry, 257 or more the _512
		// entry.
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
		
		// Every system except one named "Windows 98" (any case) is reported as Windows_NT.
		String strOSNameMacro = "Windows_NT";
		if ((null != strOsName) && WIN98.equalsIgnoreCase(strOsName))
		{
			strOSNameMacro = "Windows_98";
		}
		
		macroManager.addMacro("@{OS}", strOSNameMacro);
		logger.debug("add @{OS} [" + strOSNameMacro + ']');
	}  

	/**
	 * 程序的回调函数<br>
	 * 按下enter键将自动点下一步
	 * @param e cdkeyField的key事件
	 */
	private void cdKEYField_keyReleased(KeyEvent e)
	{
		// Key code 10 is KeyEvent.VK_ENTER; this fires on release, after the listener has already
		// set Next.
		if(10 == e.getKeyCode())
		{
			GUIWizardFrame.getInstance().notifyContinue();
		}
	}
	
	/**
	 * 初始化监听器
	 */
	private void initListeners()
	{

		// Each object is created only while its field is still null, so repeated initUI calls keep
		// the first instances.
		if(null == genericKeyListener)
		{
			genericKeyListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					((AbstractButton)e.getSource()).doClick();
				}
			};
		}
		
		if(null == enterKeyStroke)
		{
			// Enter with no modifiers, on key release (third argument true).
			enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true);
		}
	}	
}
