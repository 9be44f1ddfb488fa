/*
 * Provides the abstract Swing base panel for installer wizard pages. The constructor loads a
 * resource bundle named after the concrete subclass and the installer disk's locale. init() runs
 * the subclass's initUI() only until it succeeds; after that, later calls report success without
 * building the page again. The remaining WizardPage hooks default to no-ops or fixed results, such
 * as an empty summary and doCostTimeWork returning true. Subclasses supply initUI, doAfterInitUI,
 * toContinue and getTitle.
 */
package com.huawei.install.gui;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.WizardPage;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * 
 * GUI界面实现类
 * 
 */
public abstract class GUIWizardPage extends JPanel implements WizardPage
{
    /**
     * 记录器
     */
    protected static InstallLogger installLogger = InstallLogger
            .getInstallLogger(GUIWizardPage.class.getSimpleName());
    
    /**
     * 日志记录器
     */
    protected static Logger logger = InstallLogger.getLogger();
    
    /**
     * 语言资源文件
     */
    protected InstallResourceBundle resBundle;
    
    /**
     * 指示该UI页面是否还需要初始化
     */
    protected boolean initUIOrNot = true;
    
    public GUIWizardPage()
    {
        super();
        // getClass() gives the runtime subclass, so each concrete page looks up a bundle under its
        // own fully qualified name rather than this base class's name.
        resBundle = InstallResourceBundle.getBundle(this.getClass()
                .getName(),
                InstallDisk.getInstance().getLocale());
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.install.WizardPage#init()
     */
    public boolean init()
    {
     // 界面初始化
        if (this.initUIOrNot)
        {
            // If initUI returns true, the flag becomes false and init returns true. If it returns
            // false, the flag stays true and init returns false, so the next init call tries
            // initUI again.
            this.initUIOrNot = !initUI();
            return !this.initUIOrNot;
        }
        // 界面如果已经初始化了 直接显示为成功状态
        return true;
    }
    
    /**
     * 获取安装过程中步骤信息
     */
    public String getSummary()
    {
        // Pages that add nothing to the install step summary inherit this empty string.
        return "";
    };
    
    /**
     * 设置向导框架
     */
    public void setWizardFrame()
    {
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.install.WizardPage#suspend(boolean)
     */
    public void suspend(final boolean flag)
    {
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.install.WizardPage#cancel()
     */
    public void cancel()
    {
    }
    
    /**
     * 对前一安装向导节点的处理，默认为空操作，具体页面可根据需要进行重写
     */
    public void previous()
    {
    }
    
    /**
     * 初始化界面组件，成功时返回true
     */
    public abstract boolean initUI();
    
    /**
     * UI初始化完成后需要进行的操作
     */
    public abstract void doAfterInitUI();
    
    /**
     * 进一步的处理
     */
    public abstract boolean toContinue();
    
    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.install.WizardPage#getTitle()
     */
    public abstract String getTitle();
    
    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.install.WizardPage#doCostTimeWork()
     */
    public boolean doCostTimeWork()
    {
        return true;
    }
}
