/*
 * Reads an XML file with JDOM, using element names given to the six-argument constructor, and
 * answers two queries. One asks whether a version string contains any keyword listed for a numeric
 * type id. The other maps each message type to its text in a given language. pase2desc supplies
 * the children of the Area element under the root, and pasexml narrows them to one entry's Paras
 * children. The file is parsed again on every query.
 */
package com.huawei.lmtiview.service.lmtiviewlogin;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class LMTiViewLoginXMLPaser
{
	private  String  xmlname = null;
	
	
	private  String Root = null;
	
	private  String Area = null;
	
	private  String Desc = null;
	
	private  String Paras = null;
	
	private  String Para = null;
	
	public LMTiViewLoginXMLPaser()
	{
		
	}
	
	public LMTiViewLoginXMLPaser(String XML,String root,String area ,String desc, String paras,String para)
	{
		xmlname = XML;
		Root = root;
		Area = area;
		Desc = desc;
		Paras = paras;
		Para = para;
	}
	
		/**
		 * Returns null on any exception, including a missing file or a missing Area element, whose
		 * getChildren call then throws.
		 */
		private List pase2desc(String xmlfilename)
		{
			File xmlfile = new File(xmlfilename);
			Element areaelement = null;
			SAXBuilder builder = new SAXBuilder();
			Document doc = null;
			Element root = null;
			try {
						doc = builder.build(xmlfile);
						root = doc.getRootElement();
						areaelement = root.getChild(Area);
						List descChildren = areaelement.getChildren();
						return descChildren;
			    } catch (Exception e) {
			    		e.printStackTrace();
			    		return null;
			    		}
	}
	/**
	 * Parses every descname up to the match as an int, so a non-numeric or missing one makes the
	 * whole result null; the first matching entry wins, and no match also gives null.
	 */
	private List pasexml(int netypeid)
	{  		
		try 
        {
            List descChildren = pase2desc(xmlname);
            
            Element descelement = null;
            Element paraselement = null;
            int inetypeid = 0;
            String strneid = null;
            for (int index = 0; index < descChildren.size(); index++)
			{
				descelement = (Element) descChildren.get(index);
				strneid = descelement.getAttributeValue("descname");
				inetypeid = Integer.parseInt(strneid);
				if(inetypeid == netypeid)
				{
					 paraselement = descelement.getChild(Paras);
					 break;
				}
				
            }
			if(paraselement != null)
			{
				return paraselement.getChildren();
			}
			else
			{
				return null;
			}
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
            return null;
        }
		
	}
	
	/**
	 * Keyword test by substring: version "X3900V100" with keyword "3900" returns true at once;
	 * false only after every keyword misses.
	 */
	public boolean isRightNetype(String strneversion, int inetypeid)
	{
		
		List nekeywordlist = pasexml(inetypeid);
		String tempstrNetype = null;
		for(int j = 0; j<nekeywordlist.size();j++)
		{
			tempstrNetype = ((Element) nekeywordlist.get(j)).getAttributeValue("value");
			if(strneversion.indexOf(tempstrNetype) != -1)
			{
				return true;
			}
		  }
			return false;		
	}
	
	/**
	 * Maps each descname to the value of the last para whose name equals strlanguage. Entries with
	 * Paras but no matching language map to null, and any exception makes the whole result null.
	 */
	public HashMap LoginErrMsg(String strlanguage) 
	{
	    HashMap ErrMsgMap = new HashMap();
	    try
	    {
	        List descChildren = pase2desc(xmlname);
	        Element descelement = null;
	        Element paraselement = null;
	        String strErrMsgType = null;
	        String strErrMsgVal = null;
	        List parasChildren = null;
	        for (int index = 0; index < descChildren.size(); index++)
	        {
	            descelement = (Element) descChildren.get(index);
	            strErrMsgType = descelement.getAttributeValue("descname");
	            paraselement = null;
	            parasChildren = null;
	            strErrMsgVal = null;
	            if(strErrMsgType != null)
	            {
	                paraselement = descelement.getChild(Paras);
	            }
	            if(paraselement != null)
	            {
	                parasChildren = paraselement.getChildren();
	            }
	            if(parasChildren != null)
	            {
	                for (int i = 0; i < parasChildren.size(); i++)
	                {
	                    if (((Element) parasChildren.get(i)).getAttributeValue("name").toString().
	                                    equals(strlanguage))
	                    {
	                        strErrMsgVal = ((Element) parasChildren.get(i)).
	                                        getAttributeValue("value").toString();
	                        // The regex matches a literal backslash followed by "n", so stored
	                        // "Failed.\n Retry" becomes two lines.
	                        strErrMsgVal = strErrMsgVal.replaceAll("\\\\n", "\n");
	                    }
	                }
	                ErrMsgMap.put(strErrMsgType,strErrMsgVal);
	            }

	        }
	        return ErrMsgMap;
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();

	        return null;

	    }
	}
}
