/*
 * Extends WSSetPanel with an end address field so a workstation can be given as a start-to-end
 * address range, and builds the ADD WS command text for it. The constructor lays out start and end
 * address rows and, when Workstation.isSupportLocalPortCfg is set, a row of local port fields. The
 * inherited fields it uses are ready because the superclass constructor and this class's field
 * initializers run before the constructor body. setWSData fills the fields from a reply's property
 * list, check validates them after the superclass check, getAddWSCmd turns them into command text,
 * and reset clears or refocuses them.
 */
package com.huawei.ilmt.service.security.panel;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.service.security.SafetyModule;
import com.huawei.ilmt.service.security.Workstation;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.iview.templates.textfield.ipaddress.IPAddressTextField;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>Title: CLS WSSetIPSegmentPanel</p> 
 * <p>Description: It is fit to the ws location is IP segment</p>
 * 
 */
public class WSSetIPSegmentPanel extends WSSetPanel
{
  // Label for agent item
  private JLabel ipEndAddrLabel = new JLabel();

  // TextField for agent item
  private IPAddressTextField ipEndAddrField = new IPAddressTextField();
  
  /**
   * <p>Purpose: Constructor</p>
   * 
   * @param none
   * @return none
   * 
   */
  public WSSetIPSegmentPanel()
  {
    // Layout errors are traced and swallowed, so the panel is created even if some rows were not
    // added.
    try
    {
      jbInitPanel();
    }
    catch (Exception ex)
    {
      DebugTracer.trace(DebugTracer.EXCEPTION,"WSSetIPSegmentPanel", "WSSetIPSegmentPanel constructor",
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

    // The start address reuses the inherited ipAddrLabel and ipAddrTextField; rows 1 and 2 each
    // hold one label and field pair for the start and end addresses.
    ipAddrLabel.setText(strRes.getString("SIPAddr"));
    ipEndAddrLabel.setText(strRes.getString("EIPAddr"));
    
    this.add(ipAddrLabel,
                   new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10,10,0,12), 0, 0));
    this.add(ipAddrTextField,
                       new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10,0,0,10), 0, 0));

    this.add(ipEndAddrLabel,
                   new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10,10,0,12), 0, 0));
    // weighty 1.0 on the end field gives it all spare vertical space, keeping the rows above
    // packed at the top.
    this.add(ipEndAddrField,
                       new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10,0,0,10), 0, 0));
             
    // The port row is built only when local port configuration is supported; it is a nested panel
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
        // The bottom inset of 18 sets the space left under the port row in this panel.
        this.add(portPanel,
                          new GridBagConstraints(0, 3, 2,1,1.0,0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10,10,18,10), 0, 0));
    }
  }


  /**
   * <p>Purpose: set Is Add Ws</p>
   * 
   * @param isAddWs: Is add work station
   * @return none
   * 
   */
  public void setIsAddWs( boolean isAddWs)
  {
    // The superclass handles its shared fields first; this adds the same treatment for the end
    // address.
    super.setIsAddWs(isAddWs);

    // When not adding, the end address is shown in black but cannot be edited.
    if (!isAddWs)
    {
      //Not add work station, should set color
      ipEndAddrLabel.setForeground(Color.BLACK);
      ipEndAddrField.setEnabled(false);
    }
  }
  
  /**
   * <p>Purpose: Set WS data in this case is IP segment information .</p>
   * 
   * @param paireProperty: WS info for set 
   * @return none
   * 
   */
  public void setWSData( PairProperty[] pairProperty)
  {
    // A null array leaves every field as it was.
    if(null == pairProperty)
    {
      DebugTracer.trace( DebugTracer.EXCEPTION, "WSSetIPSegmentPanel", "setWSData()",
          "pairProperty is null.");
      return ;
    }    
        
    // Each usable entry is matched by its trimmed name, case-insensitively, against report
    // strings, and only its first value is used; a later entry with the same name overwrites an
    // earlier one.
    for (int i = 0; i < pairProperty.length; i++)
    {
      if((null != pairProperty[i])&&(null!=pairProperty[i].Name)
        &&(null!=pairProperty[i].Values)&&(0!=pairProperty[i].Values.length))
      {
      	//The name of ws
	      if (pairProperty[i].Name.trim().equalsIgnoreCase(rptResUtil.getReportString(
                                                 "ReportWsSetName")))
	      {
	        wsNameTextField.setText(pairProperty[i].Values[0]);
	      }
	      else if (pairProperty[i].Name.trim().equalsIgnoreCase(rptResUtil.getReportString(
                                                       "ReportSIPAddr")))
	      {
	        ipAddrTextField.setText(pairProperty[i].Values[0]);
	      }
	      else if (pairProperty[i].Name.trim().equalsIgnoreCase(rptResUtil.getReportString(
                                                       "ReportEIPAddr")))
	      {
	        ipEndAddrField.setText(pairProperty[i].Values[0]);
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
   * <p>Purpose: Check the data is ok or not. </p>
   * @param none
   * @return boolean: if correct, return true; else throw OperationException
   * @exception OperationException
   */
	public boolean check()throws OperationException
	{
	  // Superclass validation runs first and can throw before the end address is examined.
	  super.check();
    String tempEIP = "";

 		// check the ws end address
    try
    {
      // If reading the address throws, tempEIP stays empty and the end address passes as not
      // given.
      tempEIP = ipEndAddrField.getTrimedAddress();
    }
    catch(Exception ex)
    {
      DebugTracer.trace( DebugTracer.EXCEPTION,"WSSetIPSegmentPanel", "check",
              ex.toString());
    }
    // An empty end address is accepted; only a non-empty one that CommonUtil.validateIP rejects
    // raises OperationException with the ErrorIPAddr text and the end field.
    if ((null!=tempEIP) && (0 < tempEIP.length()) && 
      !CommonUtil.validateIP(tempEIP))
    {
      throw new OperationException( strRes.getString("ErrorIPAddr"),ipEndAddrField );
    }
 											
			
		return true;
	}
	  /**
   * <p>Purpose: Get add work station command .
   * @param none
   * @return String: add work station command
   */
  public String getAddWSCmd()
  {

    // Add WS:ws=wsName,sip=xx.xx.xx.xx,eip=xx.xx.xx.xx;
    StringBuffer strAddWSBuff = new StringBuffer("ADD WS:");
    
    strAddWSBuff.append("WS=").append('\"').
               append(wsNameTextField.getText().trim()).append('\"').
               append(',');
    // start and end IP address of the segment
    String strSIP = "";
    String strEIP = "";
    // Both reads share one try: if the start read throws, the end is never read and both stay
    // empty, and SIP="" is still appended.
    try	
    {
    	strSIP = ipAddrTextField.getTrimedAddress();
    	strEIP = ipEndAddrField.getTrimedAddress();
    	
    }
    catch(Exception ie)
    {
    	DebugTracer.trace( DebugTracer.EXCEPTION,"WSSetIPSegmentPanel", "getAddWSCmd",
              ie.toString());
    }
     strAddWSBuff.append("SIP=").append('\"').append(strSIP).append('\"');
      // EIP is left out when the end address is empty.
      if (null!=strEIP && 0 != strEIP.length())
      {
        strAddWSBuff.append(',').append("EIP=").append('\"').append(strEIP).
           append('\"');
      }
    // The port parts need both sPort and ePort in 1024..65535 inclusive; otherwise they are left
    // out and traced. This check does not look at Workstation.isSupportLocalPortCfg, and both
    // ports zero simply drops the parts.
    if ((1024 <= sPort) && (65535 >= sPort) 
    	&& (1024 <= ePort) && (65535 >= ePort))
    {
    	strAddWSBuff.append(',');
	  	strAddWSBuff.append("SPORT=").append(sPort).append(',');
	  	strAddWSBuff.append("EPORT=").append(ePort);
		} 
    else
 		{
    	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"WSSetIPSegmentPanel", "getAddWSCmd","SPORT or EPORT invalid");
	   	}
     strAddWSBuff.append(SafetyModule.getParmConfirmComma())
                  .append(';');

    return strAddWSBuff.toString();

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
	      ipEndAddrField.clear();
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
}
