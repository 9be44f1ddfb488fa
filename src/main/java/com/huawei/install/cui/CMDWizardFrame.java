/*
 * Drives the console wizard. display loops over a c/p/n prompt, and each answer calls next,
 * current or previous. These fetch a page from WizardPageManager, print its title banner, build
 * its components if needed, and repeat show until toContinue accepts. next stores the summary of
 * the page being left. In silent mode display calls next in an endless loop with no prompt. Cancel
 * asks for confirmation, then calls cancel on the passed pages from the most recent back, and
 * exits with status 0.
 */
package com.huawei.install.cui;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.WizardFrame;
import com.huawei.install.WizardPageManager;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.util.OptionPane;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * 向导容器 的 命令行实现方式
 * 
 * 
 */
public class CMDWizardFrame implements WizardFrame {
	protected InstallLogger logger = InstallLogger.getInstallLogger(this
			.getClass());

	private static CMDWizardFrame instance;
	private InstallResourceBundle resBundle = null;
	public CMDWizardPage curPage = null;
	/**
	 * Holds the summary of each page left through next, appended in visiting order.
	 */
	private ArrayList summaryInfos = new ArrayList(10);

	public CCheckBox cb;
	/**
	 * Stays false until the display loop has run once, so the first pass acts on the prompt's
	 * default n without asking.
	 */
	private boolean bDisplayflag = false;
	/**
	 * 控制 进入下一页面后，是否继续留在本页面上
	 */
	private boolean bPageStaticflag = false;
	/**
	 * 控制 是否可以执行 向上 操作
	 */
	private boolean bAllowPrevious = true;

	/**
	 * CMDWizardFrame instance to create.
	 */
	public CMDWizardFrame() {
		resBundle = InstallResourceBundle.getBundle("WizardFrame",
				InstallDisk.getInstance().getLocale());
	}

	/**
	 * return a instance of CMDWizardFrame.
	 * 
	 * @return CMDWizardFrame
	 */
	public static CMDWizardFrame getInstance() {
		if (instance == null) {
			instance = new CMDWizardFrame();
		}

		return instance;
	}

	/**
	 * jump to next page.
	 */
	public boolean next() {
		// The page being left contributes its summary; on the first call there is no such page.
		if (curPage != null) {
			String summary = curPage.getSummary();
			this.summaryInfos.add(summary);
		}

		WizardPageManager pageManager = WizardPageManager.getInstance();

		curPage = (CMDWizardPage) pageManager.getNextPage();

		System.out.println("===============< " + curPage.getTitle()
				+ " >===============");

		// init runs initUI only until it succeeds once. When init reports failure, the component
		// list is cleared and initUI runs one more time.
		if (!curPage.init()) {
			curPage.clear();
			curPage.initUI();
		}

		curPage.doAfterInitUI();

		// The page is shown repeatedly until toContinue accepts its inputs, and the loaded flag is
		// set before each pass.
		while (true) {
			pageManager.setCurPageLoaded(true);

			curPage.show();
			if (curPage.toContinue())
				break;

			continue;
		}

		// A page can move on at once: when setWizardPage returns true, this calls next again
		// recursively.
		if (curPage.setWizardPage()) {
			this.next();
		}
		return true;
	}

	/**
	 * jump to previous page.
	 */
	public void previous() {
		// The page being left runs its previous hook before the manager steps back.
		curPage.previous();

		curPage = (CMDWizardPage) (WizardPageManager.getInstance())
				.getPrePage();
		// There is no earlier page, so curPage is left null; display reports this as an input
		// error.
		if (curPage == null) {
			return;
		}

		System.out.println("===============< " + curPage.getTitle()
				+ " >===============");

		if (!curPage.init()) {
			curPage.clear();
			curPage.initUI();
		}

		// Unlike next, doAfterInitUI runs on every pass, the loaded flag is not set, and
		// setWizardPage is not consulted.
		while (true) {
			curPage.doAfterInitUI();
			curPage.show();
			if (curPage.toContinue())
				break;

			continue;
		}
	}

	/**
	 * show the current page again.
	 */
	public boolean current() {
		WizardPageManager pageManager = WizardPageManager.getInstance();

		// Re-enters the manager's current page instead of advancing; display uses this when
		// setBoolControlPageStatic(true) was set.
		curPage = (CMDWizardPage) pageManager.getCurrentPage();

		System.out.println("===============< " + curPage.getTitle()
				+ " >===============");

		if (!curPage.init()) {
			curPage.clear();
			curPage.initUI();
		}
		while (true) {
			pageManager.setCurPageLoaded(true);
			curPage.doAfterInitUI();
			curPage.show();

			if (curPage.toContinue()) {
				break;
			}
		}
		if (curPage.setWizardPage()) {
			this.next();
		}
		return true;
	}

	/**
	 * 根据命令行参数程序的 运行模式， 来控制命令行下 得操作 进行跳转
	 */
	public void display() {
		// 检测当前操作模式，如果为静默模式，启动第一个页面进行安装
		if (InstallDisk.getInstance().isSilentMode()) {
			// This loop has no exit of its own: pages are walked one after another without any
			// prompt.
			while (true) {
				this.next();
			}
		}
		String s = null;
		if (InstallDisk.getInstance().isInstall())
			s = resBundle.getString("WizardFrame.install");
		else
			s = resBundle.getString("WizardFrame.uninstall");
		// The prompt defaults to n, so pressing Enter moves forward.
		CComboBox prompt = new CComboBox(s, "n");

		prompt.addItem("c", resBundle.getString("WizardFrame.cancel"));
		prompt.addItem("p", resBundle.getString("WizardFrame.previous"));
		prompt.addItem("n", resBundle.getString("WizardFrame.nextCMD"));

		try {
			while (true) {
				// 如果是自己输入的简单输入，本来就是需要再次执行 显示输出的， 所以也要在这提供判断
				if (this.bDisplayflag) {
					prompt.show();
					if (!prompt.input()) {
						// An unrecognized answer leaves the value unchanged and restarts display
						// recursively. Because the flag is already set, the prompt is asked again.
						this.display();
					}
				}
				// 标致 已经进行第一次显示了
				this.bDisplayflag = true;
				if ("n".equalsIgnoreCase(prompt.getValue())) {
					if (bPageStaticflag)
						this.current();
					else
						this.next();
				}
				if ("p".equalsIgnoreCase(prompt.getValue())) {
					if (curPage != null && bAllowPrevious) {// 提供对 禁止使用向上操作的 简单方式 ，作为需求用
						this.bPageStaticflag = false;// 设置 下一次执行 current方法时的状态
						this.previous();
					}
					// previous left curPage null at the first page. The error is reported, the
					// value falls back to n, and the manager's index is reset to zero.
					if (curPage == null) {
						System.out.println(resBundle
								.getString("WizardFrame.InputError"));
						prompt.setValue("n");
						WizardPageManager.getInstance().setIndexZero();
					}
					// With previous disabled, the value falls back to n so the next Enter does not
					// repeat p.
					if (!bAllowPrevious) {
						System.out.println(resBundle
								.getString("WizardFrame.CannotPrevious"));
						prompt.setValue("n");
					}
				}

				if ("c".equalsIgnoreCase(prompt.getValue())) {
					this.Cancel();
				}
			}
		} catch (NullPointerException ex) {
			// Both exception types are logged and handled by restarting display. The current page
			// and the flags are kept.
			logger.debug(ex);
			this.display();
		} catch (IOException e) {
			logger.debug(e);
			this.display();
		}
	}

	/**
	 * 确认是否退出
	 */
	public void Cancel() {
		boolean isNeedConfirm = true;
		this.doCancel(isNeedConfirm);
	}

	/**
	 * 命令行下的doCancel实现
	 * 
	 * @param isNeedConfirm
	 *            执行cancel操作是否需要confirm框
	 */

	public void doCancel(boolean isNeedConfirm) {
		boolean isCancel = false;
		if (isNeedConfirm) {
			String errorTxt = "";

			if (InstallDisk.getInstance().isInstall()) {
				errorTxt = this.resBundle
						.getString("WizardFrame.InstallAffirmCancel");
			} else if (InstallDisk.getInstance().isUninstall()) {
				errorTxt = this.resBundle
						.getString("WizardFrame.UninstallAffirmCancel");
			} else {
				errorTxt = this.resBundle
						.getString("WizardFrame.UpdateAffirmCancel");
			}

			// The box is built here, but the answer comes from OptionPane below, with No as the
			// preselected option and Y/N as keys.
			cb = new CCheckBox(errorTxt, true);

			Object[] ob = { resBundle.getString("WizardFrame.Yes"),
					resBundle.getString("WizardFrame.No") };

			char[] keys = { 'Y', 'N' };

			int selectedOption = OptionPane.showOptionDialog(null, errorTxt,
					OptionPane.STRING_CONFIRMATION,
					JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
					null, ob, ob[1], keys);
			// Only index 0, Yes, confirms; any other result keeps the wizard running.
			if (selectedOption == 0) {
				isCancel = true;
			} else {
				isCancel = false;
			}
		} else {
			isCancel = true;
		}

		if (isCancel) {
			List passedPages = WizardPageManager.getInstance()
					.getPassedPages();
			CMDWizardPage page = null;
			// Walks passedPages from last to first, so the most recently passed page is cancelled
			// first.
			for (int i = passedPages.size(); i > 0; i--) {
				page = (CMDWizardPage) passedPages.get(i - 1);
				logger.debug("Page name: " + page.getClass().getName());

				page.cancel();
			}
			System.out.println(resBundle.getString("WizardFrame.IsExit"));
			InstallDisk.exit(0);
		} else {
			if (curPage != null) {
				// On refusal, the current page is resumed through suspend(false).
				curPage.suspend(false);
			}

		}

	}

	/**
	 * 询问用户是否继续
	 * 
	 * @return 用户选择是时返回true
	 */
	public boolean isContinue() {
		String exitTitle = OptionPane.STRING_CONFIRMATION;
		String exitMsg = resBundle.getString("WizardFrame.IsContinue");
		int exitChe = OptionPane.showInfoConfirmDialog(exitMsg, exitTitle,
				JOptionPane.YES_NO_OPTION);
		// Only YES_OPTION counts as continuing.
		if (exitChe == JOptionPane.YES_OPTION) {
			return true;
		} else
			return false;
	}

	/**
	 * get the page summary info.
	 */
	public String getPageSummary() {
		return null;
	}

	public void getProgressBar() {
		return;
	}

	/**
	 * 控制 进入下一页面后，是否继续留在本页面上
	 */
	public void setBoolControlPageStatic(boolean bflag) {
		this.bPageStaticflag = bflag;
	}

	public void setAllowPrevious(boolean bflag) {
		this.bAllowPrevious = bflag;
	}

	/**
	 * 获取 用户是否确认点击 取消键
	 */
	public boolean isToContinue() {
		String errMsg = resBundle.getString("WizardFrame.IsContinue");
		Object[] ob = { OptionPane.STRING_YES, OptionPane.STRING_NO };
		// temI starts at 1, the No index, so the silent branch is also treated as No below.
		int temI = 1;
		char[] mnemonicKeys = { 'Y', 'N' };
		if (InstallDisk.getInstance().isSilentMode()) {
			doCancel(false);
		} else if (InstallDisk.getInstance().isGUIMode()) {
			// GUI mode parents the dialog on the GUI frame, while console mode passes null. Yes is
			// preselected here, unlike in doCancel.
			temI = OptionPane.showOptionDialog(GUIWizardFrame.getInstance(),
					errMsg, OptionPane.STRING_CONFIRMATION,
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
					null, ob, ob[0], mnemonicKeys);
		} else {

			temI = OptionPane.showOptionDialog(null, errMsg,
					OptionPane.STRING_CONFIRMATION, JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE, null, ob, ob[0], mnemonicKeys);
		}

		// Index 1 is No: the wizard is cancelled without a second confirmation and false is
		// returned.
		if (temI == 1) {

			doCancel(false);
			return false;

		} else {
			return true;
		}
	}
}
