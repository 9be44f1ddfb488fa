/*
 * Generates, for each product folder under the install directory's adaptor/clientadaptor tree, an
 * office.ini file from the per-office XML descriptions in that product's common/office folder.
 * doAfterInitUI calls convertXmlToIni, which reads each product's common/proddesc.xml to get its
 * product_name. The ini is written only when the office folder exists and the ini is absent, so an
 * existing file is never overwritten. getOffices builds one ImapOfficeModel per XML file through
 * readOffice, and writeImapOfficeModelToIni writes the list as a WARNBOARD section of numbered
 * entries.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.gui.GUIWizardPage;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

public class ILMTConvertOfficeFilesPage extends GUIWizardPage
{
    public ILMTConvertOfficeFilesPage()
    {
    }

    public boolean initUI()
    {
        return true;
    }

    /**
     * Runs the conversion once this UI-less page is set up; because toContinue returns true, the
     * page never holds the wizard back.
     */
    public void doAfterInitUI()
    {
        convertXmlToIni();
    }

    public boolean toContinue()
    {
        return true;
    }

    public String getTitle()
    {
        return null;
    }

    private void convertXmlToIni()
    {
        String installDir = InstallDisk.getInstance()
                .getInstallDir();
        // PRODUCT_DIR_PRE begins with the separator, so it is appended straight to the install
        // dir, e.g. /opt/app becomes /opt/app/adaptor/clientadaptor.
        File file = new File(installDir + PRODUCT_DIR_PRE);
        if (file.isDirectory())
        {
            File[] files = file.listFiles();
            // Only subdirectories are treated as products; plain files in this folder are skipped.
            for (int i = 0; i < files.length; i++)
            {
                if (files[i].isDirectory())
                {
                    String productDescFileName = files[i].getAbsolutePath() +
                            PRODUCT_DESC_FILEPATH +
                            File.separatorChar + PRODUCT_DESC_FILENAME;
                    CommStyleInfo product_style =
                            CommStyleManager.getInstance().getAbsCommStyleFile(
                            productDescFileName);
                    // A null style means the descriptor could not be loaded, and the product is
                    // skipped; otherwise the configuration area, its product container and
                    // product_name must all be present.
                    if (null != product_style)
                    {
                        AreaDescContainer product_conf_area = product_style.
                                getAreaDescContainer(
                                "configuration");
                        DescContainer prod_container =
                                product_conf_area.getDescContainer(
                                "product");
                        String strProductName =
                                prod_container.getParasItemValue(
                                "product_name");
                        String productOfficeDir =
                                files[i].getAbsolutePath() + OFFICE_INI_PATH;
                        // Example: product_name abc in folder P gives
                        // P/common/office/ABCoffice.ini, because the name is upper-cased and
                        // joined to office.ini with no separator.
                        String officeFileName =
                                productOfficeDir + File.separatorChar +
                                strProductName.toUpperCase() + OFFICE_INI_FILENAME;
                        // Because the ini is written only while it is absent, the conversion runs
                        // at most once per product and leaves existing files alone.
                        if (new File(productOfficeDir).exists() &&
                            !new File(officeFileName).exists())
                        {
                            // 判断是否存在
                            writeImapOfficeModelToIni(officeFileName,
                                                      getOffices(productOfficeDir));
                        }
                    }
                }
            }
        }
    }

    /**
     * 重写Office对象
     */
    private void writeImapOfficeModelToIni(String iniFileName,
                                           ArrayList officeModelList)
    {
        PrintWriter out = null;
        try
        {
            // A null list, which getOffices returns when the folder cannot be listed or a
            // descriptor fails to parse, or an empty list creates no file, so a later run will try
            // again.
            if (null == officeModelList || 0 == officeModelList.size())
            {
                return;
            }
            // FileWriter truncates the target, but callers only get here when the ini does not
            // exist yet.
            out = new PrintWriter(new BufferedWriter(new FileWriter(iniFileName)));

            out.println(OFFICE_WARNBOARD);

            // The count line, e.g. three models give OFFICE COUNT=3.
            out.println(OFFICE_COUNT + officeModelList.size());

            ImapOfficeModel officeModel = null;
            int size = officeModelList.size();
            // Entries are numbered from 1 while the list is 0-based, hence get(i - 1); the second
            // model yields lines such as OFFICE NAME 2=name.
            for (int i = 1; i <= size; i++)
            {
                officeModel = (ImapOfficeModel) officeModelList.get(i - 1);
                // readOffice never sets officeID, so it stays 0 and the written ID is the 1-based
                // position i.
                out.println(OFFICE_ID + i + '=' +
                            (0 == officeModel.officeID?i:officeModel.officeID));
                out.println(OFFICE_NAME + i + '=' + officeModel.neName);
                out.println(OFFICE_IP + i + '=' + officeModel.neIpAddress);
                out.println(OFFICE_TYPE + i + '=' + officeModel.neTypeID);
                // The proxy entry is always written with an empty value.
                out.println(OFFICE_PROXY_IP + i + '=');
                out.println(OFFICE_PORT + i + '=' + officeModel.port);
            }
        } catch (Exception e)
        {
            // Write errors are only logged; the finally block still closes the writer, which
            // flushes whatever was buffered.
            this.logger.debug("Exception:" + e.toString());
        } finally
        {
            if (null != out)
            {
                out.close();
            }
        }
        return;
    }
    /**
     * 获取单个office.xml的信息
     */
    private ImapOfficeModel readOffice(String fileName)
    {
        // Only the first container of the office area is read, and its descriptor name becomes the
        // office name.
        CommStyleInfo office_style = CommStyleManager.getInstance().
                                        getAbsCommStyleFile(fileName);
        if (null != office_style)
        {
            ImapOfficeModel model = new ImapOfficeModel();

            AreaDescContainer office_area =
                    office_style.getAreaDescContainer("office");
            DescContainer officeDescContainer =
                    office_area.getDescContainer()[0];
            model.neName = officeDescContainer.getDescName();
            model.neIpAddress =
                    officeDescContainer.getParasItemValue("ne_ip");
            // ne_type and port must parse as short values; a NumberFormatException reaches
            // getOffices, which logs it and returns null for the whole folder.
            model.neTypeID =
                    Short.parseShort(officeDescContainer.getParasItemValue(
                    "ne_type"));
            model.port =
                    Short.parseShort(officeDescContainer.getParasItemValue(
                    "port"));
            model.proxyIpAddress =
                    officeDescContainer.getParasItemValue("proxy_ip");
            return model;
        }
        this.logger.debug("Error:" + fileName + " is not well formed");
        return null;
    }
    /**
     * 读取目录下所有office的xml文件
     */
    private ArrayList getOffices(String productOfficeDir)
    {
        ArrayList officeList = new ArrayList();
        try
        {
            File office_file_path = new File(productOfficeDir);
            File[] office_files = office_file_path.listFiles();
            // listFiles returns null when the path is not a listable directory, and the null then
            // stops the writer from creating a file.
            if (null == office_files)
            {
                return null;
            }
            for (int i = 0; i < office_files.length; i++)
            {
                File office = office_files[i];
                String filename = office.getAbsolutePath();
                int length = filename.length();
                // The suffix check is case-sensitive, and the length - 4 cut removes exactly .xml,
                // e.g. /p/common/office/a.xml becomes /p/common/office/a, which is the path
                // readOffice loads.
                if (filename.endsWith(XML_EXTNAME))
                {
                    filename = filename.substring(0, length - 4);
                    ImapOfficeModel model = readOffice(filename);
                    // Descriptors that fail to load are logged in readOffice and skipped, so the
                    // list can be shorter than the number of XML files.
                    if (null != model)
                    {
                        officeList.add(model);
                    }
                }
            }
            return officeList;
        } catch (Exception ex)
        {
            this.logger.debug("Exception:" + ex.toString());
            return null;
        }
    }
    /**
     * Plain mutable holder for one office: readOffice fills it and writeImapOfficeModelToIni
     * prints it.
     */
    private static class ImapOfficeModel
    {
        public String neName = "";

        public String neIpAddress = "";

        public short neTypeID = 0;

        public String neTypeName = "";

        public boolean useDefaultPort = false;

        public short port = 0;

        public boolean throughProxy = false;

        public String fileName = "";

        public int officeID = 0;
        
        public String proxyIpAddress = "";

    }
    /**
     * Each relative segment starts with the separator so it can be appended directly to an
     * absolute path that has no trailing separator.
     */
    private static final String OFFICE_INI_PATH = File.separatorChar + "common" +
                                                  File.separatorChar + "office";

    private static final String PRODUCT_DESC_FILEPATH = File.separatorChar +
            "common";
    private static final String PRODUCT_DIR_PRE = File.separatorChar +
        "adaptor" + File.separatorChar + "clientadaptor";
    private static final String XML_EXTNAME = ".xml";
    private static final String OFFICE_WARNBOARD = "[WARNBOARD]";
    // OFFICE 数量
    private static final String OFFICE_COUNT = "OFFICE COUNT=";
    // OFFICE PROXY_IP
    private static final String OFFICE_PROXY_IP = "OFFICE PROXY_IP ";
    // OFFICE TYPE
    private static final String OFFICE_TYPE = "OFFICE TYPE ";
    // OFFICE PORT
    private static final String OFFICE_PORT = "OFFICE PORT ";
    // OFFICE IP
    private static final String OFFICE_IP = "OFFICE IP ";
    // OFFICE NAME
    private static final String OFFICE_NAME = "OFFICE NAME ";
    // OFFICE ID
    private static final String OFFICE_ID = "OFFICE ID ";
    private static final String PRODUCT_DESC_FILENAME = "proddesc.xml";
    private static final String OFFICE_INI_FILENAME = "office.ini";
}
