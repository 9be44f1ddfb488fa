/*
 * Builds a list of variable names and values for each package described in the XML files under
 * ./etc/package. The constructor reads ./etc/config/variables.properties, where each key is a
 * variable name and each value an XPath expression, and prepares a DOM parser with external
 * entities disabled. assign scans every file in each subdirectory of ./etc/package, parses every
 * .xml file that passes a size check, and turns each package element into a VariablesInPackage.
 * getVariables looks up a package by name and gives results only after assign has run.
 */
package com.huawei.n2000install;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallLogger;
import com.huawei.install.MessageHandler;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.packagemgr.PackageParser;
import com.huawei.install.util.OptionPane;

import java.io.File;
import java.io.FileInputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class VariableManager
{
    protected InstallLogger logger = InstallLogger
            .getInstallLogger(getClass());
    
    /**
     * VariablesInPackage entries in scan order; when names repeat, getVariables returns the first
     * match.
     */
    private ArrayList variablesInPackageList;
    
    /**
     * Each element is a String[2] of variable name and XPath; the order follows the Properties key
     * enumeration.
     */
    private ArrayList variables = new ArrayList(10);
    
    private DocumentBuilderFactory dbf;
    
    private DocumentBuilder docBuilder;
    
    public VariableManager()
    {
        this.variablesInPackageList = new ArrayList(10);
        
        Properties p = new Properties();
        FileInputStream in = null;
        try
        {
            in = new FileInputStream("./etc/config/variables.properties");
            p.load(in);
            
            Enumeration enu = p.keys();
            String key = null;
            String[] tmp = null;
            while (enu.hasMoreElements())
            {
                key = (String)enu.nextElement();
                
                tmp = new String[2];
                tmp[0] = key;
                tmp[1] = p.getProperty(key);
                
                this.variables.add(tmp);
            }
        }
        catch (Exception e)
        {
            logger.debug(e);
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (Exception e)
                {
                    logger.debug(e);
                }
            }
        }

        try
        {
            this.dbf = DocumentBuilderFactory.newInstance();
            // 禁止解析外部实体
            this.dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            this.dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            this.dbf.setExpandEntityReferences(false);
            // If this setup throws, docBuilder stays null, parse in scanXMLFile throws, the
            // exception is logged there, and no package is recorded.
            this.docBuilder = this.dbf.newDocumentBuilder();
        }
        catch(Exception e)
        {
            logger.debug(e);
        }
    }
    
    public void assign()
    {
        File packageRootDir = new File("./etc/package");
        // Needs ./etc/package to exist and be readable, because listFiles returns null otherwise.
        File[] packageDirs = packageRootDir.listFiles();
        File[] tmpFiles = null;
        
        for (int i = 0; i < packageDirs.length; i++)
        {
            if (packageDirs[i].isDirectory())
            {
                tmpFiles = packageDirs[i].listFiles();
                // Only one level of subdirectories is scanned; files placed directly in
                // ./etc/package are ignored.
                for (int j = 0; j < tmpFiles.length; j++)
                {
                    this.scanXMLFile(tmpFiles[j]);
                }
            }
        }//for
    }
    
	public ArrayList getVariables(String pkgName)
	{
		VariablesInPackage vip = null;
		for (Iterator it = this.variablesInPackageList.iterator(); it
				.hasNext();)
		{
			vip = (VariablesInPackage) it.next();
			if (vip.packageName.equals(pkgName))
			{
				return vip.variablesAndValues;
			}
		}// for

		return null;
	}// public ArrayList getVariables(String pkgName)

    private void scanXMLFile(File xmlFile)
    {
        String XQL_PACKAGE1 = "/packagegroup/packagegroup/package";
        String XQL_PACKAGE2 = "/packagegroup/package";
        
        if (null == xmlFile || 0 >= xmlFile.length())
            return;
        
        if (!xmlFile.getAbsolutePath().endsWith(".xml"))
            return;
        
        // A file that is too large shows an error naming the path and "3 MB", cancels the wizard
        // in GUI or command mode, and is skipped, while assign goes on to the other files.
        if (!PackageParser.isXMLFileSizeValid(xmlFile.getAbsolutePath()))
        {
            String errMsg = MessageHandler.getResourceStringForKey("PackageFile.TooBig");
            String[] token = new String[2];
            token[0] = xmlFile.getAbsolutePath();
            token[1] = "3 MB";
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
            return;
        }

        try
        {
            Document doc = null;
            // Parse XML file
            doc = this.docBuilder.parse(xmlFile);

            // Get the document's root element
            Element root = doc.getDocumentElement();
            
            // Nested and top-level package elements are selected by separate absolute paths, so no
            // element is handled twice.
            parsePkgElement(XPathAPI.selectNodeList(root, XQL_PACKAGE1));
            parsePkgElement(XPathAPI.selectNodeList(root, XQL_PACKAGE2));
        }
        catch (Exception e)
        {
            logger.debug(e);
        }
    }// private void scanXMLFile(File xmlFile)
    
    private void parsePkgElement(NodeList nl)
    {
        Node n = null;
        String[] tmp = null;
        String value = null;
        MacroInfo tmpMacroInfo = null;
        VariablesInPackage vip = null;
        
        Node pkgNode  = null;
        
        try
        {
            for (int i = 0; i < nl.getLength(); i++)
            {
                pkgNode = nl.item(i);
                vip = new VariablesInPackage();
                // The name attribute is trimmed. A missing name attribute throws, and the catch
                // below ends processing of the rest of this node list, while packages already
                // added stay.
                vip.packageName = pkgNode.getAttributes().getNamedItem("name")
                        .getNodeValue().trim();
                for (int j = 0; j < this.variables.size(); j++)
                {
                    tmp = (String[]) this.variables.get(j);
                    // The expression is evaluated with the package element as the context node.
                    n = XPathAPI.selectSingleNode(pkgNode, tmp[1]);

                    if (n != null)
                    {
                        // The node must be an attribute or text node, because an element's DOM
                        // node value is null. Values that are blank after trimming are skipped.
                        value = n.getNodeValue().trim();
                        if (!"".equals(value))
                        {
                            tmpMacroInfo = new MacroInfo(tmp[0], value);
                            vip.variablesAndValues.add(tmpMacroInfo);
                        }
                    }
                }// for

                // The package is added even when it has no variables, and
                // N2000MacroReplacer.execute then does nothing for it.
                this.variablesInPackageList.add(vip);
                logger.debug("Package name: " + vip.packageName);
                logger.debug("Variable:");
                for (Iterator it = vip.variablesAndValues.iterator(); it
                        .hasNext();)
                {
                    tmpMacroInfo = (MacroInfo) it.next();
                    logger.debug("Variable: " + tmpMacroInfo.macroName + ':'
                            + tmpMacroInfo.macroValue);
                }
            }// for
        }
        catch (Exception e)
        {
            logger.debug(e);
        }
    }
}
