package com.huawei.lmtiview.service.scriptmodule;

import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the script tree file (Tree.xml):
 * &lt;Tree&gt;&lt;Type Name="group"&gt;&lt;Script Name="name" File="path"/&gt;...&lt;/Type&gt;...&lt;/Tree&gt;
 */
public class XMLParse
{
    private XMLParse()
    {
    }

    /**
     * Fills vTree with one Vector per group: element 0 the group name, then a Vector [name, file]
     * per script. A missing or bad file leaves vTree as it is.
     *
     * @param strFile the tree file
     * @param vTree the result
     */
    public static void getTreeValue(String strFile, Vector vTree)
    {
        try
        {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(strFile)).getDocumentElement();
            NodeList types = root.getElementsByTagName("Type");
            for (int i = 0; i < types.getLength(); i++)
            {
                Element type = (Element) types.item(i);
                Vector vType = new Vector();
                vType.add(type.getAttribute("Name"));
                NodeList scripts = type.getElementsByTagName("Script");
                for (int j = 0; j < scripts.getLength(); j++)
                {
                    Element script = (Element) scripts.item(j);
                    Vector vScript = new Vector();
                    vScript.add(script.getAttribute("Name"));
                    vScript.add(script.getAttribute("File"));
                    vType.add(vScript);
                }
                vTree.add(vType);
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "XMLParse", "getTreeValue", "Parse " + strFile + " failed: " + e);
        }
    }
}
