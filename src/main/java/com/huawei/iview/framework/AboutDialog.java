/*
 * Builds a modal About dialog. Its default page shows product images, version text and a clickable
 * web address, arranged with GridBagLayout. After that page is placed, loadPage creates a
 * TabInterface by reflection for each configured class name and passes its title and page to
 * addPage. pageCount records how many pages exist. While it is 1 the default panel sits directly
 * in the content pane, and a second page moves both pages into a tabbed pane.
 */
package com.huawei.iview.framework;

import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.util.OneSideEtchedBorder;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Constructor;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * <p>Title:  AboutDialog</p>
 * <p>Description: 帮助.关于对话框，
 * 根据配置文件conf/mainfrm/abouttabpage中tabpage区域定义的classname参数，
			加载实现TabInterface的扩展tab页，
			默认显示关于页
 * </p>
 */
public class AboutDialog
	extends JDialog
{

	/**
	 * 配置文件名字
	 */
	private static final String PAGE_FILE_NAME = "conf/mainfrm/abouttabpage";

	/**
	 * 风格文件里的区域名字
	 */
	private static final String AREADESC_NAME = "tabpage";

	/**
	 * 类的名字参数
	 */
	private static final String PARA_NAME = "classname";

	private static final ResourceBundle RES = Main.getResourceBundle();
	private static final ResourceBundle PRODUCT_RES =
		Main.getProductResourceBundle();

	/**
	 * tab页
	 */
	private JTabbedPane tabPane = new JTabbedPane();

	/**
	 * 默认显示的tab页
	 */
	private JPanel defaultTabPanel = new JPanel();

	/**
	 * 页数，页数>1时，显示tabPane，否则显示defalutTabPanel
	 */
	private int pageCount = 0;

	/**
	 * Images are looked up by key in ResourceMng each time a dialog is built.
	 */
	private JLabel titleLabel = new JLabel(ResourceMng.getInstance().getIcon("ProductPicture"));
	private JLabel versionLabel = new JLabel();
	private JLabel webAddrLabel = new JLabel();
	private JLabel rightReservedLabel = new JLabel();

	private Icon copyrightIcon = new ImageIcon(getClass().getResource("cright.gif"));

	private JLabel rightYearLabel =
		new JLabel(PRODUCT_RES.getString("AboutDialog_1999_2001"),
				   copyrightIcon, JLabel.LEFT);
	private JLabel rightCompanyNameLabel =
		new JLabel(PRODUCT_RES.getString(
			"AboutDialog_technology"));
	private JPanel rightYearCompanyNamePanel = new JPanel(new BorderLayout());

	private JLabel jNameTitle = new JLabel(ResourceMng.getInstance().getIcon("ProductTitle"));

	private JLabel huaweiLabel = new JLabel(ResourceMng.getInstance().getIcon("LOGO"));

	public AboutDialog()
	{
		this(null);
	}

	/**
	 * @param frame javax.swing.JFrame
	 */
	public AboutDialog(JFrame frame)
	{
		// The third argument makes the dialog modal, so showing it blocks the caller until the
		// dialog is disposed.
		super(frame, RES.getString("AboutDialog_About"), true);
		jbInit();
	}

	/**
	 * 增加一页
	 * @param title String
	 * @param panel JPanel
	 */
	private void addPage(String title, JPanel panel)
	{
		// A null page is ignored and is not counted.
		if (panel == null)
		{
			return;
		}

		// More than one page means the tabbed pane is already in the content pane, so the new page
		// just becomes another tab.
		if (pageCount > 1)
		{
			tabPane.add(title, panel);
			pageCount++;
		}
		else if (pageCount == 1)
		{
			// Exactly one page means only the default panel is showing. For example, with
			// pageCount 1 and a first extension page, the dialog grows from 445x320 to 450x350.
			// The default panel moves into the tabbed pane as the About tab, the new page follows
			// as the second tab, and pageCount becomes 2.
			setSize(450, 350);
			getContentPane().remove(defaultTabPanel);
			tabPane.add(RES.getString("AboutDialog_About"), defaultTabPanel);
			tabPane.add(title, panel);
			tabPane.validate();
			getContentPane().add(tabPane);
			pageCount++;
		}

		validate();
		repaint();
	}

	private void loadPage()
	{
		//获得配置文件里的区域描述
		AreaDescContainer adc = CommStyleManager.getInstance().
			getCommonStyleFile(
				PAGE_FILE_NAME).getAreaDescContainer(AREADESC_NAME);

                // If the style file has no tabpage area, only the default page is shown.
                if (adc != null)
		{

			//获得对应页的描述信息
			DescContainer[] dcs = adc.getDescContainer();
			if (null != dcs && dcs.length > 0)
			{

				int length = dcs.length;
				// One try covers the whole loop. An exception for one entry, such as a class that
				// is not found, has no public no-argument constructor or does not implement
				// TabInterface, skips that entry and every later one. Pages added earlier stay.
				try
				{
					//逐个创建tab页并添加
					for (int i = 0; i < length; i++)
					{

						// Entries without a classname parameter are skipped.
						String className = dcs[i].getParasItemValue(
							PARA_NAME);

						//不为空则添加，处理
						if (null != className)
						{

							//根据class文件的名字获得class实例
							Class theClass = Class.forName(className);
							//生成构造器对象的一个实例
							Constructor con = theClass.getConstructor(null);
							//获得对象
							TabInterface patchtab = (TabInterface) con.
								newInstance(null);

							/**
							 * 添加到tab页
							 */
							addPage(patchtab.getTitle(), patchtab.getPage());

						}
					}
				}
				catch (Exception e)
				{
		             DebugTracer.trace(e);
				}
			}

		}

	}

	private void jbInit()
	{

		// Base size for the single default page; addPage enlarges it once tabs appear.
		setSize(445, 320);
		setResizable(false);

		//居中显示
		ScreenToolKit.centerLocateToScreen(this);
		initDefaultTabPanel();

		//默认显示关于页

		getContentPane().add(defaultTabPanel, BorderLayout.CENTER);
		// pageCount becomes 1 for the default page before loadPage runs, which sends the first
		// extension page into addPage's switch-to-tabs branch.
		pageCount++;

		//加载其它页
		loadPage();

		addKeyListener(new KeyAdapter()
		{

			public void keyReleased(KeyEvent e)
			{

				// Escape closes the dialog when the key is released.
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
				{
					dispose();
				}
			}

			public void keyPressed(KeyEvent e)
			{
				// Escape and Alt+F4 presses pass through; every other key press is consumed.
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE || (e.isAltDown() && e.getKeyCode() == KeyEvent.VK_F4))
				{
					return;
				}
				else
				{
					e.consume();
				}
			}

		});

	}

	/**
	 * Bold text on hover and plain text on exit give the address label a link-like highlight.
	 */
	final void webAddrLabel_mouseEntered(MouseEvent e)
	{
		webAddrLabel.setFont(webAddrLabel.getFont().deriveFont(Font.BOLD));
	}

	final void webAddrLabel_mouseExited(MouseEvent e)
	{
		webAddrLabel.setFont(webAddrLabel.getFont().deriveFont(Font.PLAIN));
	}

	final void webAddrLabel_mouseClicked(MouseEvent e)
	{
		//根据操作系统版本确定显示 联系方式 的浏览器
		String os = System.getProperty("os.name");
		// Element 0 is the browser command chosen from the OS name. Element 1 is the address to
		// open, read from the same resource key as the label text.
		String[] strCmd = new String[2];
		strCmd[1] = PRODUCT_RES.getString(
			"AboutDialog_webAddr");
		if (os != null)
		{
			// Unix-like system names pick one browser command and names starting with W or w pick
			// another. Any other name leaves element 0 null. If os.name is absent, nothing is
			// launched.
			if (os.indexOf("Solaris") != -1 || os.indexOf("SunOS") != -1 ||
				os.indexOf("Linux") != -1 || os.indexOf("HP-UX") != -1)
			{
				strCmd[0] = "netscape";
			}
			else if (os.charAt(0) == 'W' || os.charAt(0) == 'w')
			{
				strCmd[0] = "explorer";
			}

			try
			{
				// A failed launch is only traced and is never shown to the user.
				Runtime.getRuntime().exec(strCmd);
			}
			catch (Exception ignoredExe)
			{
			    DebugTracer.trace(ignoredExe);
			}
		}

	}

	private void initDefaultTabPanel()
	{
		versionLabel.setFont(versionLabel.getFont().deriveFont(Font.PLAIN, 14.0f));

		versionLabel.setText(PRODUCT_RES.getString(
			"AboutDialog_Version_Informatoin"));
		rightYearLabel.setFont(rightYearLabel.getFont().deriveFont(Font.PLAIN, 12.0f));
		rightCompanyNameLabel.setFont(rightCompanyNameLabel.getFont().
									  deriveFont(Font.PLAIN, 12.0f));

		huaweiLabel.setPreferredSize(new Dimension(110, 84));
		huaweiLabel.setMinimumSize(new Dimension(110, 110));
		huaweiLabel.setMaximumSize(new Dimension(110, 110));

		rightYearCompanyNamePanel.add(rightYearLabel, BorderLayout.WEST);

		rightYearCompanyNamePanel.add(rightCompanyNameLabel, BorderLayout.CENTER);
		webAddrLabel.setFont(webAddrLabel.getFont().deriveFont(Font.PLAIN, 12.0f));
		webAddrLabel.setText(PRODUCT_RES.getString("AboutDialog_webAddr"));
		// These handlers delegate to the webAddrLabel_ methods, so clicking the address opens it
		// in a browser.
		webAddrLabel.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				webAddrLabel_mouseClicked(e);
			}

			public void mouseEntered(MouseEvent e)
			{
				webAddrLabel_mouseEntered(e);
			}

			public void mouseExited(MouseEvent e)
			{
				webAddrLabel_mouseExited(e);
			}
		});
		// Blue text and a hand cursor make the label read as a link.
		webAddrLabel.setForeground(new Color(0x00, 0x00, 0xff));
		webAddrLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		rightReservedLabel.setText(RES.getString(
			"AboutDialog_All_Rights_Reserved"));
		rightReservedLabel.setFont(rightReservedLabel.getFont().deriveFont(Font.PLAIN,
			12.0f));

		JPanel huaweiPanel = new JPanel();
		// The logo goes in its own panel so that it keeps its own size while the grid cell is
		// filled vertically.
		huaweiPanel.add(huaweiLabel);

		defaultTabPanel.setLayout(new GridBagLayout());

		defaultTabPanel.add(titleLabel,
							new GridBagConstraints(0,
												   0, //gridx, gridy
												   2, 1, //gridwidth, gridheight
												   0.0,
												   0.0, //weightx, weighty
												   GridBagConstraints.NORTHWEST,
												   GridBagConstraints.NONE, //anchor,  fill
												   new Insets(0, 0, 10, 0), //insets
												   0,
												   0) //ipadx, ipady
			);

		// weighty 1.0 makes the rows this cell spans take up the dialog's extra height.
		defaultTabPanel.add(huaweiPanel,
							new GridBagConstraints(0,
												   1, //gridx, gridy
												   1, 5, //gridwidth, gridheight
												   0.0,
												   1.0, //weightx, weighty
												   GridBagConstraints.NORTHWEST,
												   GridBagConstraints.VERTICAL, //anchor,  fill
												   new Insets(0, 0, 0, 0), //insets
												   0,
												   0) //ipadx, ipady
			);

		defaultTabPanel.add(jNameTitle,
							new GridBagConstraints(1,
												   1, //gridx, gridy
												   1, 1, //gridwidth, gridheight
												   0.0,
												   0.0, //weightx, weighty
												   GridBagConstraints.NORTHWEST,
												   GridBagConstraints.VERTICAL, //anchor,  fill
												   new Insets(0, 0, 10, 0), //insets
												   0,
												   0) //ipadx, ipady
			);

		// weightx 1.0 lets column 1 take up the extra width.
		defaultTabPanel.add(versionLabel,
							new GridBagConstraints(1,
												   2, //gridx, gridy
												   1, 1, //gridwidth, gridheight
												   1.0,
												   0.0, //weightx, weighty
												   GridBagConstraints.NORTHWEST,
												   GridBagConstraints.HORIZONTAL, //anchor,  fill
												   new Insets(0, 0, 0, 0), //insets
												   0,
												   0) //ipadx, ipady
			);

		rightYearCompanyNamePanel.setBorder(new OneSideEtchedBorder());

		String showright = System.getProperty("aboutdialog.showright");
		if (showright != null && !"true".equalsIgnoreCase(showright))
		{
			JPanel webAddrPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			webAddrPanel.add(webAddrLabel);

			defaultTabPanel.add(webAddrPanel,
								new GridBagConstraints(1,
													   3, //gridx, gridy
													   1, 1, //gridwidth, gridheight
													   1.0,
													   0.0, //weightx, weighty
													   GridBagConstraints.NORTHWEST,
													   GridBagConstraints.HORIZONTAL, //anchor,  fill
													   new Insets(0, 0, 10, 0), //insets
													   0,
													   0) //ipadx, ipady
				);

		}
		else
		{

			defaultTabPanel.add(rightYearCompanyNamePanel,
								new GridBagConstraints(1,
													   3, //gridx, gridy
													   1, 1, //gridwidth, gridheight
													   1.0,
													   0.0, //weightx, weighty
													   GridBagConstraints.NORTHWEST,
													   GridBagConstraints.HORIZONTAL, //anchor,  fill
													   new Insets(0, 0, 0, 0), //insets
													   0,
													   0) //ipadx, ipady
				);

			defaultTabPanel.add(rightReservedLabel,
								new GridBagConstraints(1,
													   4, //gridx, gridy
													   1, 1, //gridwidth, gridheight
													   1.0,
													   0.0, //weightx, weighty
													   GridBagConstraints.NORTHWEST,
													   GridBagConstraints.HORIZONTAL, //anchor,  fill
													   new Insets(10, 0, 10, 0), //insets
													   0,
													   0) //ipadx, ipady
				);

			JPanel webAddrPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			webAddrPanel.add(webAddrLabel);

			defaultTabPanel.add(webAddrPanel,
								new GridBagConstraints(1,
													   5, //gridx, gridy
													   1, 1, //gridwidth, gridheight
													   1.0,
													   0.0, //weightx, weighty
													   GridBagConstraints.NORTHWEST,
													   GridBagConstraints.HORIZONTAL, //anchor,  fill
													   new Insets(0, 0, 10, 0), //insets
													   0,
													   0) //ipadx, ipady
				);
		}

	}

}
