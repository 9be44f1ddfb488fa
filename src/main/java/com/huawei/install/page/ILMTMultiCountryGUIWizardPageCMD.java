/*
 * Builds the country choice for the command-line install. The constructor reads
 * resource/Region.ini and preselects its first entry, initUI replaces that choice with the
 * countryName default value when one is set, and toContinue turns the final choice into the
 * @{USERCOUNTRY} macro. The three steps share strUserSelCountry, so the macro reflects whichever
 * source wrote it last before toContinue. A bad file or value is only logged, and the methods that
 * return a flag always return true.
 */
package com.huawei.install.page;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.macro.MacroManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public class ILMTMultiCountryGUIWizardPageCMD extends CMDWizardPage
{
    /**
     * 字段strUserSelCountry.
     */
    private String strUserSelCountry;
    
    /**
     * 字段comboVct.
     */
    private Vector comboVct;
    
    /**
     * 常量HONG_KONG.
     */
    static final int HONG_KONG = 94;
    
    /**
     * 常量IRAN.
     */
    static final int IRAN = 99;
    
    /**
     * 常量ROMANIA.
     */
    static final int ROMANIA = 174;
    
    /**
     * 常量SLOVAKIA.
     */
    static final int SLOVAKIA = 185;
    
    /**
     * 常量TURKS_AND_CAICOS_ISLANDS.
     */
    static final int TURKS_AND_CAICOS_ISLANDS = 214;
    
    /**
     * 常量REGION_INI_PATH.
     */
    static final String REGION_INI_PATH = "resource" + File.separator
            + "Region.ini";
    
    /**
     * 常量GENERAL_COUNTRY_MACRO.
     */
    static final String GENERAL_COUNTRY_MACRO = "English";
    /**
     * 常量DEFAULT_INITIAL_CAPACITY.
     */
    private static final int DEFAULT_INITIAL_CAPACITY = 5;
    
    /**
     * 构造函数.
     */
    public ILMTMultiCountryGUIWizardPageCMD()
    {
        // The file is read once per page object, before any wizard callback runs; if it cannot be
        // read, strUserSelCountry stays null unless initUI finds a default value.
        readCountriesFromFile();
    }
    
    /**
     * <p>
     * 函数readCountriesFromFile() 说明
     * <p>
     * 读Region.ini文件，取得国别列表，第一行的国别作为默认国别.
     */
    private void readCountriesFromFile()
    {
        // Holds the value part of every line in file order, the first line included.
        comboVct = new Vector(DEFAULT_INITIAL_CAPACITY);
        boolean blIsFirstLineFlag = true;
        String strSubReadLine = null;
        InputStreamReader inputstreamreader = null;
        BufferedReader bufferedreader = null;
        try
        {
            // The path is relative, so it resolves against the process working directory, not the
            // install directory.
            String strIniFile = REGION_INI_PATH;
            inputstreamreader = new InputStreamReader(new FileInputStream(
                    strIniFile));
            bufferedreader = new BufferedReader(inputstreamreader);
            String strReadLine = null;
            //循环读每一行
            while ((null != (strReadLine = bufferedreader.readLine())))
            {
                //取第一个等号之后的部分作为国别名
                strSubReadLine = strReadLine.substring(strReadLine
                        .indexOf("=") + 1, strReadLine.length());
                //将第一行的国别名作为默认选择的国别
                if (blIsFirstLineFlag)
                {
                    // Example: a first line "Default=Hong Kong" preselects "Hong Kong"; a line
                    // with no '=' gives indexOf -1, so the substring starts at 0 and the whole
                    // line is used.
                    strUserSelCountry = strSubReadLine;
                    //一旦默认的这个国别名取出后，本次循环国别都不是默认名了
                    blIsFirstLineFlag = false;
                }
                // A blank line is added as an empty string, and a blank first line makes the
                // preselected country empty.
                comboVct.add(strSubReadLine);
            }
        } 
        catch (FileNotFoundException ex)
        {
            logger.error("Read resource" + File.separator 
                    + "Region.ini failed" + ex.toString());
        } 
        catch (IOException ex)
        {
            logger.error("Read resource" + File.separator
                    + "Region.ini failed" + ex.toString());
        } 
        finally
        {
            // Both readers are null-checked because opening the file may have failed before either
            // was assigned; a failure while closing is only logged.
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
            catch (IOException e)
            {
                logger.debug("Closing file error" + e.toString());
            }
        }
    }
    
    /**
     * <p>
     * 函数initUI() 说明
     * <p>
     * 初始化页面.
     * @return 初始化是否成功
     */
    public boolean initUI()
    {
        String strDefaultValue = DefaultValueManager.getInstance()
                .getDefaultValue("countryName");
        // Only an empty string counts as unset, and then the country from Region.ini is kept. Any
        // other value replaces it, even one outside the supported list, and is checked later in
        // toContinue.
        if ("".equals(strDefaultValue))
        {
            logger.error(
                    "defaultValue.property: countryId countryName are not set!");
        } else
        {
            strUserSelCountry = strDefaultValue;
        }
        return true;
    }
    
    /**
     * <p>
     * 函数getTitle() 说明
     * <p>
     * for GUI.
     * @see com.huawei.install.cui.CMDWizardPage#getTitle()
     * @return String
     */
    public String getTitle()
    {
        return resBundle.getString("ILMTMultiCountryGUIWizardPage.Title");
    }
    
    /**
     * <p>
     * 函数doAfterInitUI() 说明
     * <p>
     * 界面初始化之后执行的方法.
     */
    public void doAfterInitUI()
    {
    }
    
    /**
     * <p>
     * 函数toContinue() 说明
     * <p>
     * 是否可以继续安装.
     * @return 是否可以继续安装
     */
    public boolean toContinue()
    {
        // A null or unlisted country fails every equalsIgnoreCase test and falls to the else
        // branch, so @{USERCOUNTRY} is left unset rather than an exception being thrown.
        MacroManager macroManager = MacroManager.getInstance();
        
        // 国别名属于支持的列表时，将空格替换为下划线后设置USERCOUNTRY宏
        if ((("Hong Kong".equalsIgnoreCase(strUserSelCountry))
                || ("Iran".equalsIgnoreCase(strUserSelCountry))
                || ("Romania".equalsIgnoreCase(strUserSelCountry))
                || ("Slovakia".equalsIgnoreCase(strUserSelCountry))
                || ("Turks and Caicos Islands".equalsIgnoreCase(
                        strUserSelCountry))
                || ("English".equalsIgnoreCase(strUserSelCountry))))
        {
            // Matching ignores case, but the macro keeps the stored case. "Turks and Caicos
            // Islands" becomes "Turks_and_Caicos_Islands", and "english" stays "english".
            String strSelCountryWithLine = strUserSelCountry.replaceAll(" ",
                    "_");            
            macroManager.addMacro("@{USERCOUNTRY}", strSelCountryWithLine);
        } else
        {
            logger.error("DefaultValue.property country set is not valid!"
                    + strUserSelCountry);
        }
        // Returns true even when the country was rejected, so the wizard moves on without the
        // macro.
        return true;
    }
    
    /**
     * <p>
     * 函数cancel() 说明
     * <p>CMD下此函数的具体实现
     * @see com.huawei.install.cui.CMDWizardPage#cancel()
     */
    @Override
    public void cancel()
    {
        super.cancel();
    }

    /**
     * <p>
     * 函数getSummary() 说明
     * <p>
     * for CMD.
     * @see com.huawei.install.cui.CMDWizardPage#getSummary()
     * @return String
     */
    public String getSummary()
    {
        return null;
    }
}
