/*
 * Extends WSSetPanel for a workstation given by a single address. It lays out one address row and,
 * when Workstation.isSupportLocalPortCfg is set, a local port row, then fills, resets and reads
 * back those fields. The constructor places the rows using fields that the superclass constructor
 * has already prepared. setWSData loads values from a reply's property list, reset clears or
 * refocuses the fields, and getAddWSCmd reads them back into ADD WS command text.
 */
package com.huawei.ilmt.service.security.panel;

import com.huawei.ilmt.service.security.SafetyModule;
import com.huawei.ilmt.service.security.Workstation;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>Title: CLS WSSetIPSinglePanel</p> 
 * <p>Description: It is fit to the ws location is IP</p>
 * 
 */
public class WSSetIPSinglePanel extends WSSetPanel
{
  /**
   * <p>Purpose: Constructor</p>
   * 
   * @param none
   * @return none
   * 
   */
  public WSSetIPSinglePanel()
  {
    // Layout errors are traced and swallowed, so the panel is created even if some rows were not
    // added.
    try
    {
      jbInitPanel();
    }
    catch (Exception ex)
    {
      DebugTracer.trace(DebugTracer.EXCEPTION,"WSSetIPSinglePanel", "WSSetIPSinglePanel constructor",
      "Loading Exception"+ ex.toString());
    }
  }

  /**
   * <p>Purpose: jbInitPanel</p>
   * 
   * @param none
   * @return none
   * 
   */
  private void jbInitPanel() throws Exception
  {
    // Uses the inherited ipAddrLabel and ipAddrTextField as a label and field pair in row 1.
    ipAddrLabel.setText(strRes.getString("IPAddr"));

    this.add(ipAddrLabel,
                   new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10,10,0,12), 0, 0));
    // weighty 1.0 gives the address field all spare vertical space, keeping the rows packed at the
    // top.
    this.add(ipAddrTextField,
                       new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10,0,0,10), 0, 0));
  
    // The port row is built only when local port configuration is supported, as a nested panel
    // spanning both columns at row 3.
    if(Workstation.isSupportLocalPortCfg)
    {
        portLabel.setText(strRes.getString("localPort"));
        JLabel toLabel = new JLabel(strRes.getString("toSymbol"));
        toLabel.setMinimumSize(new Dimension(6,21));
        toLabel.setPreferredSize(new Dimension(6,21));
        sPortTextField.setMinimumSize(new Dimension(65,21));
        sPortTextField.setPreferredSize(new Dimension(65,21));
        ePortTextField.setMinimumSize(new Dimension(65,21));
        ePortTextField.setPreferredSize(new Dimension(65,21));
        JPanel portPanel = new JPanel();    
        portPanel.setMinimumSize(new Dimension(250,21));      
        portPanel.setPreferredSize(new Dimension(250,21));
        portPanel.setLayout( new GridBagLayout());
        portPanel.add(portLabel,
                          new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,12), 0, 0));
        // The gap before the start port field is 39 pixels when the default locale's language is
        // English and 46 otherwise.
        if ("en".equals(Locale.getDefault().getLanguage())){
        	portPanel.add(sPortTextField,
		                        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,39,0,2), 0, 0));
		}
		else{
			portPanel.add(sPortTextField,
		                        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,46,0,2), 0, 0));
		}
        portPanel.add(toLabel,
                          new GridBagConstraints(2, 0, 1, 1,1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,2,0,2), 0, 0));
        portPanel.add(ePortTextField,
                          new GridBagConstraints(3, 0, 1, 1,1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,2,0,0), 0, 0));   
        // The bottom inset of 50 sets the space left under the port row in this panel.
        this.add(portPanel,
                          new GridBagConstraints(0, 3, 2,1,1.0,0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10,10,50,10), 0, 0));
    } 
  }

  /**
   * <p>Purpose: Set WS data in this case is IP and work station name.</p>
   * 
   * @param paireProperty: ws info for set 
   * @return none
   * 
   */
  public void setWSData( PairProperty[] pairProperty)
  {
    // A null array leaves every field as it was.
    if(null == pairProperty)
    {
      DebugTracer.trace( DebugTracer.EXCEPTION, "WSSetIPSinglePanel", "setWSData()",
          "pairProperty is null.");
      return ;
    }   
        
    // Entries that are null or have no name or values are skipped; only the first value of each is
    // used, and a later entry with the same name overwrites an earlier one.
    for (int i = 0; i < pairProperty.length; i++)
    {
      if((null != pairProperty[i])&&(null!=pairProperty[i].Name)
        &&(null!=pairProperty[i].Values)&&(0!=pairProperty[i].Values.length))
      {
        // Names are trimmed and compared case-insensitively; this panel matches the ReportWsName
        // and ReportIPAddr keys.
        if (pairProperty[i].Name.trim().equalsIgnoreCase(rptResUtil.getReportString(
                                                       "ReportWsName")))
        {
          wsNameTextField.setText(pairProperty[i].Values[0]);
        }
        else if (pairProperty[i].Name.trim().equalsIgnoreCase(rptResUtil.getReportString(
                                                           "ReportIPAddr")))
        {
        	  ipAddrTextField.setText(pairProperty[i].Values[0]);
        }
        // Port entries are checked outside the chain above, and only when port configuration is
        // supported.
        if(Workstation.isSupportLocalPortCfg)
        {
        	if(pairProperty[i].Name.trim().equalsIgnoreCase(rptResUtil.getReportString(
                                                        "ReportSLocalPort")))
       		{
       			// A value equal to the ReportNoLimt string leaves the field untouched and records
       			// an empty sPortOld; any other value, e.g. "2000", both fills the field and
       			// becomes sPortOld.
       			if(rptResUtil.getReportString( "ReportNoLimt").equals(pairProperty[i].Values[0]))
       			{
       				sPortOld = "" ;
     		  	}
       			else
       			{
       				sPortTextField.setText(pairProperty[i].Values[0]);
       				sPortOld = pairProperty[i].Values[0] ;
       			}
        	}
        	if(pairProperty[i].Name.trim().equalsIgnoreCase(rptResUtil.getReportString(
                                                       "ReportELocalPort")))
       		{
       			// The end port follows the same rule, recording into ePortOld.
       			if(rptResUtil.getReportString( "ReportNoLimt").equals(pairProperty[i].Values[0]))
       			{
       				ePortOld = "" ;
     		  	} 
				else
				{
			    	ePortTextField.setText(pairProperty[i].Values[0]);
			    	ePortOld = pairProperty[i].Values[0] ;
				}
       		}	
       	}
      }
    }
  }
    /**
   * <p>Purpose: reset panel .
   * @param iType:set type
   * @return none
   */
	public void reset(int iType)
	{
	  // Type 1 clears every field and moves focus to the name; type -1 keeps the contents,
	  // refocuses the name and selects its text; any other value does nothing.
	  switch(iType)
	  {
	    case 1:
	      wsNameTextField.setText("");
     	wsNameTextField.grabFocus();
     	ipAddrTextField.clear();
     	sPortTextField.setText("");
      ePortTextField.setText("");
	    break;
	    case -1:
	     	wsNameTextField.setFocusable(true);
      wsNameTextField.requestFocusInWindow();
      wsNameTextField.selectAll();
	    break;
	    default:
	    break;
	  }
	}
	
  /**
   * <p>Purpose: Get add work station command .
   * @param none
   * @return String: add work station command
   */
  public String getAddWSCmd()
  {

    // Add WS:ws=wsName,ip=xx.xx.xx.xx;
    StringBuffer strAddWSBuff = new StringBuffer("ADD WS:");
    
    //names of WS.
    strAddWSBuff.append("WS=").append('\"').
               append(wsNameTextField.getText().trim()).append('\"').
               append(',');
	  //IP address
    String tempIP ="";
	
		// If reading the address throws, the failure is traced and tempIP stays empty, so IP="" is
		// appended.
		try
    {
      tempIP = ipAddrTextField.getTrimedAddress();
    }
    catch(Exception ex)
    {
      DebugTracer.trace(DebugTracer.EXCEPTION,"WSSetIPSinglePanel", "getAddWSCmd()",
              ex.toString());
    }
     strAddWSBuff.append("IP=").append('\"').append(tempIP).append('\"');
     // The port parts need both sPort and ePort in 1024..65535 inclusive; otherwise they are left
     // out and traced. This check does not look at Workstation.isSupportLocalPortCfg.
     if ((1024 <= sPort) && (65535 >= sPort) && (1024 <= ePort) && (65535 >= ePort))
    {
    	strAddWSBuff.append(',');
	  	strAddWSBuff.append("SPORT=").append(sPort).append(',');
	  	strAddWSBuff.append("EPORT=").append(ePort);
		} 
		else
		{
    		DebugTracer.trace(DebugTracer.DEBUG_TRACE,"WSSetIPSinglePanel", "getAddWSCmd","SPORT or EPORT invalid");
	   	}
     // The text from SafetyModule.getParmConfirmComma always precedes the closing ';'.
     strAddWSBuff.append(SafetyModule.getParmConfirmComma())
                  .append(';');

    return strAddWSBuff.toString();

  }
   
}
