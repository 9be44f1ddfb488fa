/*
 * Shows a wizard page where the user picks a country from a combo box and publishes the choice as
 * installer macros. The constructor reads resource/Region.ini into comboVct before building the
 * CountryComboBox from it, and reads resource/ConfigRegion.ini into configRegionMap, which maps a
 * country name to its region id. initUI lays out a read-only note above the combo box. toContinue
 * copies the selection into @{USERCOUNTRYINDEX}, @{USERCOUNTRY} and @{USERCONFIGREGIONID}, falling
 * back to English and -1 when a country has no region id.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.gui.GUIWizardPage;
import com.huawei.install.macro.MacroManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

public class ILMTMultiCountryGUIWizardPage extends GUIWizardPage {
    //Multiple Countries Panel
    private JPanel multiCounPanel;

    private GridBagLayout dlgGridBagLayout;

    private GridBagLayout loginGridBagLayout;

    private JTextArea noteTextArea;

    private KeyStroke enterKeyStroke;
    
    private ActionListener genericKeyListener;

    //用于保存用户选择后的国家名称
    private String strUserSelCountry;
    
    //用于保存用户所选国家名在下拉框中的位置
    private int iUserSelId ;
    
    //保存国家选择框中的下拉项国家的名称
    private Vector comboVct; 
    
    /**
     * Keys are country names (text after "=") and values are region ids (text before "="), both as
     * strings.
     */
    private Map configRegionMap;
    
    //香港
    final static int HONG_KONG                  = 94;
    //伊朗
    final static int IRAN                       = 99;
    //罗马尼亚
    final static int ROMANIA                    = 174;
    //斯洛伐克
    final static int SLOVAKIA                   = 185;
    //土克斯、凯科斯群岛
    final static int TURKS_AND_CAICOS_ISLANDS   = 214;
    //保存国家码文件的路径
    final static String REGION_INI_PATH         = "resource" + File.separator + "Region.ini";
    /**
     * Both paths are relative, so the files are looked up from the process working directory.
     */
    final static String CONFIG_REGION_INI_PATH  = "resource" + File.separator + "ConfigRegion.ini";
    /**
     * Value given to @{USERCOUNTRY} when the chosen country has no entry in ConfigRegion.ini.
     */
    final static String GENERAL_COUNTRY_MACRO   = "English";
    
    private CountryComboBox opDefinComboBox = null;
    
    private static final int DEFAULT_INITIAL_CAPACITY = 5;

    private static final int CODE_FAIL = -1;

	
    //构造函数
    public ILMTMultiCountryGUIWizardPage()
    {
        super();
        this.dlgGridBagLayout = new GridBagLayout();
        this.loginGridBagLayout = new GridBagLayout();
        this.noteTextArea = new JTextArea();
        iUserSelId = 0;
        //读文件获取国家列表
        readCountriesFromFile();
        // The map has to exist before readConfigFromFile puts into it.
        this.configRegionMap = new HashMap(DEFAULT_INITIAL_CAPACITY);
        readConfigFromFile(CONFIG_REGION_INI_PATH);

        this.opDefinComboBox = new CountryComboBox(this.comboVct);
        this.multiCounPanel = new JPanel();
    }
    
    /**
     * <p> 方法说明: 读取区域配置文件,保存国家名称与配置区域编号的对应关系 </p>
     * @param strConfigFileName 配置文件路径
     */
    private void readConfigFromFile(String strConfigFileName)
    {   
        String strConfigName = null;
        String strConfigId = null;
        InputStreamReader inputstreamreader = null;
        BufferedReader bufferedreader = null;

        try
        {
            inputstreamreader = new InputStreamReader(new FileInputStream(strConfigFileName));
            bufferedreader = new BufferedReader(inputstreamreader);
            String strReadLine = null;
            // Reading stops at end of file or at the first line without "=", so valid lines after
            // a blank or malformed line are ignored.
            while(null != (strReadLine = bufferedreader.readLine()) && !(-1 == strReadLine.indexOf("=")))
            {
                // A line "12=Chile" stores key "Chile" with value "12"; a repeated country name
                // keeps the last id read.
                strConfigId = strReadLine.substring(0, strReadLine.indexOf("="));
                strConfigName = strReadLine.substring(strReadLine.indexOf("=")+1, strReadLine.length());
                
                logger.debug(strConfigId+" (put) ="+ strConfigName);
                this.configRegionMap.put(strConfigName, strConfigId);
            }
        }
        catch (FileNotFoundException ex2)
        {
            // On any read failure the map keeps only the lines read so far, and toContinue then
            // falls back to the default for the other countries.
            logger.error("Read resource" + File.separator + "Region.ini failed" + ex2.toString());
        }
        catch (IOException ex2)
        {
            logger.error("Read resource" + File.separator + "Region.ini failed" + ex2.toString());
        }
        finally
        {
            try
            {
                if (null != bufferedreader) 
                {
                    bufferedreader.close();
                }
                if (null != inputstreamreader) 
                {
                    inputstreamreader.close();
                }
            }
            catch (IOException ex4)
            {
                logger.debug("Closing file error" + ex4.toString());
            }
        }
    }
    
    /**
     * <p> 方法说明: 读取国家码文件,向国家选择框中添加其中记录（国家名称） </p>
     */
    private void readCountriesFromFile()
    {
        // If Region.ini is missing, the vector stays empty and strUserSelCountry stays null.
        this.comboVct = new Vector(DEFAULT_INITIAL_CAPACITY);
        
        //是否为第一条记录的标记
        boolean blIsFirstLineFlag = true;
        
        String strSubReadLine = null;
        InputStreamReader inputstreamreader = null;
        BufferedReader bufferedreader = null;

        try
        {
            String strIniFile = REGION_INI_PATH;
            inputstreamreader = new InputStreamReader(new FileInputStream(strIniFile));
            bufferedreader = new BufferedReader(inputstreamreader);
            String strReadLine = null;
            
            while(null != (strReadLine = bufferedreader.readLine()))
            {
                // "3=China" yields "China"; a line without "=" gives indexOf -1 + 1 = 0 and so
                // keeps the whole line, and an empty line adds an empty entry.
                strSubReadLine = strReadLine.substring(strReadLine.indexOf("=")+1, strReadLine.length());
                //处理第一行记录，获取其中国家的名称，保存到用户选择国家的变量
                if(blIsFirstLineFlag)
                {
                    // The first entry becomes the initial selected country, until toContinue
                    // replaces it.
                    strUserSelCountry = strSubReadLine;
                    blIsFirstLineFlag = false;
                }
                //添加到国家选择框中
                this.comboVct.add(strSubReadLine);
            }
        }
        catch (FileNotFoundException ex2)
        {
            logger.error("Read resource" + File.separator + "Region.ini failed" + ex2.toString());
        }
        catch (IOException ex2)
        {
            logger.error("Read resource" + File.separator + "Region.ini failed" + ex2.toString());
        }
        finally
        {
            try
            {
                if (null != bufferedreader) 
                {
                    bufferedreader.close();
                }
                if (null != inputstreamreader) 
                {
                    inputstreamreader.close();
                }
            }
            catch (IOException ex4)
            {
                logger.debug("Closing file error" + ex4.toString());
            }
        }
    }

    public boolean initUI()
    {
        this.setLayout(this.dlgGridBagLayout);
        // The second call replaces the first, so loginGridBagLayout is the layout in effect.
        this.setLayout(this.loginGridBagLayout);
        
        //INFOPAGE - installNote初始化
        String strInstallNote = this.resBundle.getString("ILMTMultiCountryGUIWizardPage.InstallNote");
        // Fills placeholder {0} of the note text with the product name.
        strInstallNote = MessageFormat.format(strInstallNote, new String[]{InstallDisk.getInstance().getProductName()});
        
        //INFOPAGE - 初始备注Note
        this.noteTextArea.setText(strInstallNote);
        this.noteTextArea.setBackground(this.getBackground());
        this.noteTextArea.setLineWrap(true);
        this.noteTextArea.setEditable(false);
        this.noteTextArea.setFocusable(false);
        
        //Multiple Countries Panel
        this.multiCounPanel.setBackground(this.getBackground());
        this.multiCounPanel.setLayout(new GridBagLayout());
        this.multiCounPanel.add(this.opDefinComboBox,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 6, 6), 0, 0));
        TitledBorder pathBorder  = new TitledBorder(
                BorderFactory.createEtchedBorder(), 
                this.resBundle.getString("ILMTMultiCountryGUIWizardPage.DestinationCDKey"));
        this.multiCounPanel.setBorder(pathBorder);
        
        //表结构实例化
        this.add(this.noteTextArea,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 12, 0, 12), 0, 0));
        // The note in row 0 takes all extra vertical space (weighty 1.0), while the country panel
        // in row 1 keeps its preferred height.
        this.add(this.multiCounPanel, 
                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(16, 16, 32, 16), 0, 0));
        
        //初始化回车键监听器
        initListeners();
        
        //全界面的初始焦点
        this.opDefinComboBox.grabFocus();
        return true;
    }

    public void doAfterInitUI()
    {
        //焦点定位
        this.opDefinComboBox.grabFocus();
        // Both focus calls are repeated here after layout, because the grabFocus in initUI runs
        // before the page is shown.
        this.opDefinComboBox.requestFocus();
    }

    public boolean toContinue()
    {
        // The selected item is cast to String, so the combo box must hold String entries.
        this.strUserSelCountry = (String) this.opDefinComboBox.getSelectedItem();
        this.iUserSelId = this.opDefinComboBox.getSelectedIndex();
        
        MacroManager macroManager = MacroManager.getInstance();
        String strUserIndex = String.valueOf(this.iUserSelId);
        // The index macro is set before the check below, so it can be "-1" when nothing is
        // selected.
        macroManager.addMacro("@{USERCOUNTRYINDEX}", strUserIndex);
        logger.debug("the index and name is: "+iUserSelId+" = "+this.strUserSelCountry);
        if (0 <= this.iUserSelId && null != this.strUserSelCountry)
        {
            String strConfigRegionId = ((String)this.configRegionMap.get(this.strUserSelCountry));
        
            // A country listed in Region.ini but not in ConfigRegion.ini gets @{USERCOUNTRY} =
            // "English" and region id "-1" rather than its own name.
            if (null == strConfigRegionId)
            {
                //未配置该国家，使用默认值
                macroManager.addMacro("@{USERCOUNTRY}", ILMTMultiCountryGUIWizardPage.GENERAL_COUNTRY_MACRO);
                macroManager.addMacro("@{USERCONFIGREGIONID}", "-1");
                logger.debug("Setting @{USERCOUNTRY} = " + ILMTMultiCountryGUIWizardPage.GENERAL_COUNTRY_MACRO 
                        + "@{USERCONFIGREGIONID} = -1" + " ");
            }
            else 
            {
                
                macroManager.addMacro("@{USERCOUNTRY}", this.strUserSelCountry);
                macroManager.addMacro("@{USERCONFIGREGIONID}", strConfigRegionId);
                logger.debug("Setting @{USERCOUNTRY} = " + this.strUserSelCountry 
                        + "@{USERCONFIGREGIONID} = " + strConfigRegionId);
            }
            return true;
        }
        
        logger.debug(" index <0 or strUserSelCountry is null,@"+"{"+"USERCOUNTRY"+"} is not set! ");
        // Returns true on both paths, so this page never blocks the wizard from moving on.
        return true;
    }

    @Override
    public void cancel()
    {
        super.cancel();
    }

    public String getTitle()
    {
        return this.resBundle.getString("ILMTMultiCountryGUIWizardPage.Title");
    }
    
    /**
     * <p> 方法说明: 初始化回车键的监听器和按键 </p>
     */
    private void initListeners()
    {
        if(null == this.genericKeyListener)
        {
            // Clicks whatever fired the event; a source that is not an AbstractButton makes the
            // cast throw ClassCastException.
            this.genericKeyListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent e) 
                {
                    ((AbstractButton) e.getSource()).doClick();
                }
            };
        }
        if(null == this.enterKeyStroke)
        {
           // The third argument true makes the keystroke fire on release of Enter, not on press;
           // the null checks keep repeated calls from creating new objects.
           this.enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true);
        }
       
    }
}
