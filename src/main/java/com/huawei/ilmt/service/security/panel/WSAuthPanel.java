/*
 * Shows four radio buttons for a workstation's command-group level, of which at most one can be
 * selected. It fills them from a reply's property list and builds SET WSCG command text from the
 * selection and a local port range. The constructor loads the string bundle, creates the buttons
 * in initAuthGroup, then lays them out in jbInit; that order matters because jbInit sizes and
 * places the buttons that initAuthGroup creates. setWsAuthority records the loaded level in
 * oldAuth, checkAuthChange compares the current selection with it and stores the selection in
 * strAuth, and getWSAuthCmd adds the CG part only when they differ.
 */
package com.huawei.ilmt.service.security.panel;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.service.security.SafetyModule;
import com.huawei.ilmt.service.security.Workstation;
import com.huawei.ilmt.service.security.util.ReportResourceUtil;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class WSAuthPanel extends JPanel
{
  // The border of dialog 
  private Border wsAuthSetBorder = null;
  
  // titled border of panel
  private TitledBorder wsAuthSetTitledBorder = null;
  
  // Grant button group
  private ButtonGroup authGroup = null;
  
  // authority type 
  private JRadioButton guestRadioButton = null;
  private JRadioButton userRadioButton = null;
  private JRadioButton opRadioButton = null;
  private JRadioButton adminRadioButton = null;
  
  // layout of panel
  private GridBagLayout  rightPanelGridBagLayout = new GridBagLayout();
  
  /**
   * Level code last stored by setWsAuthority; it starts empty, so with nothing loaded and nothing
   * selected checkAuthChange reports no change.
   */
  private String oldAuth = "";
  
  // string resource bundle
  private LmtResourceBundle strRes = null;
  
  /**
   * Value that setWsAuthority(String) ignores, leaving oldAuth and the selection as they were.
   */
  private static final String STRNULL = "<NULL>";
  
  /**
  * Guest
  */
  private static final String G_GUEST = "G_GUEST";
  
  /**
  * User
  */
  private static final String G_USER = "G_USER";

  /**
  * Operator
  */
  private static final String G_OPERATOR    = "G_OPERATOR";

  /**
  * Admin
  */
  private static final String G_ADMIN       = "G_ADMIN";

  /**
   * Code of the selected button as set by checkAuthChange, or empty when none is selected; it is
   * null until checkAuthChange first runs, which getWSAuthCmd handles by calling it.
   */
  private String strAuth = null;
  /**
   * Fetched in setWsAuthority(PairProperty[]) and used there to look up the property names to
   * match.
   */
  private ReportResourceUtil rptResUtil = null;

  // Constructor 
  public WSAuthPanel()
  {
    // load resource file and init local variable
    strRes = LmtResourceBundle.getLmtResBundle("security" + File.separator + "StrResource");


    // A missing bundle is only traced; construction carries on.
    if(null == strRes)
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE,"WSAuthPanel", "WSAuthPanel constructor",
      "Resource path is null.");
    }

    // init authority button group
    initAuthGroup();
    
    // Layout failures are traced rather than thrown, so the panel is still returned even if jbInit
    // stopped partway.
    try
    {
      // layout components of panel
      jbInit();
    }
    catch (Exception ex)
    {
      DebugTracer.trace(DebugTracer.EXCEPTION,"WSAuthPanel", "WSAuthPanel constructor",
      "Loading Exception"+ ex.toString());
    }
  }
  
  /**
   * <p>Purpose: Set adming info for ws.</p>
   * 
   * @param paireProperty: ws set info 
   * @return none
   * 
   */
  public void setWsAuthority( PairProperty[] pairProperty)
  {
    // A null array leaves the current selection and oldAuth unchanged.
    if(null == pairProperty)
    {
      DebugTracer.trace( DebugTracer.EXCEPTION, "WSAuthPanel", "setWsAuthority()",
          "pairProperty is null.");
      return ;
    }    
    
    rptResUtil = ReportResourceUtil.getInstance();
    
    // Skips entries that are null or have no name or values, and applies only the first value of
    // the first entry whose name matches either report string case-insensitively; the break
    // ignores any later match.
    for (int i = 0; i < pairProperty.length; i++)
    {
      if((null != pairProperty[i])&&(null!=pairProperty[i].Name)
        &&(null!=pairProperty[i].Values)&&(0!=pairProperty[i].Values.length))
      {
        if(pairProperty[i].Name.equalsIgnoreCase(rptResUtil.getReportString(
                                               "ReportWsCmdGrp"))
          ||pairProperty[i].Name.equalsIgnoreCase(rptResUtil.getReportString(
                                               "ReportWsSetCmdGrp")))
        {
          setWsAuthority(pairProperty[i].Values[0]);
          break;
        }
      }
    }
  }

  /**
   * <p>Purpose: Set adming info for ws.</p>
   * 
   * @param authority: Authority info 
   * @return none
   * 
   */
  public void setWsAuthority( String authority)
  {
    // Anything but the ignored value is stored as oldAuth, e.g. "G_ADMIN" sets oldAuth and selects
    // adminRadioButton; a code matching no button is still stored but leaves the selection as it
    // was.
    if (!STRNULL.equals(authority))
    {
      // Set the adming info for ws
      oldAuth = authority;
      if (G_GUEST.equals(authority))
      {
        // Selecting a button in authGroup clears the one selected before, so at most one level is
        // shown.
        guestRadioButton.setSelected(true);
      }
      else if (G_USER.equals(authority))
      {
        userRadioButton.setSelected(true);
      }
      else if (G_OPERATOR.equals(authority))
      {
        opRadioButton.setSelected(true);
      }
      else if (G_ADMIN.equals(authority))
      {
        adminRadioButton.setSelected(true);
      }
    }

  }
    
  /**
  * <p>Purpose: layout components of panel.</p>
  * @param none
  * @return none
  */
 private void jbInit() throws Exception
  {

    // Etched border titled with the WsAuthSet string from the bundle.
    wsAuthSetBorder = BorderFactory.createEtchedBorder(Color.white,
                                                             new Color(148, 145, 140));
    wsAuthSetTitledBorder = new TitledBorder(wsAuthSetBorder,
                                                 strRes.getString("WsAuthSet"));
    this.setLayout(rightPanelGridBagLayout);
    this.setBorder(wsAuthSetTitledBorder);

    // Each button gets the same 150-pixel minimum and preferred width and an unbounded maximum so
    // the four rows line up.
    guestRadioButton.setMaximumSize(new Dimension(
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE));
    guestRadioButton.setMinimumSize(new Dimension(150,20));
    guestRadioButton.setPreferredSize(new Dimension(150,22));
                        
    userRadioButton.setMaximumSize(new Dimension(
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE));
    userRadioButton.setMinimumSize(new Dimension(150,20));
    userRadioButton.setPreferredSize(new Dimension(150,22));
                        
    opRadioButton.setMaximumSize( new Dimension(
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE));
    opRadioButton.setMinimumSize(new Dimension(150,20));
    opRadioButton.setPreferredSize(new Dimension(150,22));
                        
    adminRadioButton.setMaximumSize(new Dimension(
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE));
    adminRadioButton.setMinimumSize(new Dimension(150,20));
    adminRadioButton.setPreferredSize(new Dimension(150,22));

    // Buttons stack in rows 0 to 3 of one column with a 10-pixel gap above every row after the
    // first; horizontal fill makes each span the panel width.
    this.add(guestRadioButton,
                       new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
    this.add(userRadioButton,
                       new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10,0,0,0), 0, 0));
    this.add(opRadioButton,
                         new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10,0,0,0), 0, 0));
    this.add(adminRadioButton,
                         new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10,0,0,0), 0, 0));

  }

  /**
   * <p>Purpose: Init authority button group</p>
   * 
   * @param none
   * @return none
   * 
   */
  private void initAuthGroup()
  {
 
    // The group keeps the four buttons mutually exclusive; none is selected until setWsAuthority
    // runs or the user picks one.
    authGroup = new ButtonGroup();

    guestRadioButton = new JRadioButton(strRes.getString("G0"));
    userRadioButton = new JRadioButton(strRes.getString("G1"));
    opRadioButton = new JRadioButton(strRes.getString("G2"));
    adminRadioButton = new JRadioButton(strRes.getString("G3"));

    authGroup.add(guestRadioButton);
    authGroup.add(userRadioButton);
    authGroup.add(opRadioButton);
    authGroup.add(adminRadioButton);

  }
  
  /**
   * <p>Purpose: Check whether authority has been modified</p>
   * 
   * @param none
   * @return true: the authority has been modified
   *         false:the authority has not been modified
   * 
   */
  public boolean checkAuthChange()
  { 
    // Despite its name, blEmpty holds the result: true when the selection differs from oldAuth.
    boolean blEmpty = false;
    
    // Reset first so that with no button selected strAuth ends empty instead of keeping an earlier
    // code.
    strAuth = "";

    if (guestRadioButton.isSelected())
    {
      strAuth = G_GUEST;
    }
    else if (userRadioButton.isSelected())
    {
      strAuth = G_USER;
    }
    else if (opRadioButton.isSelected())
    {
      strAuth = G_OPERATOR;
    }
    else if (adminRadioButton.isSelected())
    {
      strAuth = G_ADMIN;
    }

    // Example: oldAuth "G_USER" with admin selected gives strAuth "G_ADMIN" and true; with nothing
    // loaded and nothing selected both are empty and the result is false.
    if (!oldAuth.equals(strAuth))
    {
      // the authority has been modified
      blEmpty = true;
    }
    return blEmpty;
  }
  
  /**
   * <p>Purpose: Get auth command</p>
   * 
   * @param strWsName: Work station name 
   * @return String: auth command
   */
  public String getWSAuthCmd(String strWsName, int sPort, int ePort)
  {
 
    // Without a name no command is built and null is returned.
    if (null == strWsName)
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE,"WSAuthPanel", "getWSAuthCmd()",
      "The strWsName param is null.");
      return null;
    }

    // Fills strAuth if it was never computed; the call below refreshes it again, so the command
    // always uses the current selection.
    if (null == strAuth || "".equals(strAuth))
    {
      checkAuthChange();
    }

    StringBuffer strCmdBuff = new StringBuffer("SET WSCG:");

    strCmdBuff.append("WS=").append('\"').append(strWsName).append('\"');
    // CG appears only when the level changed and a button is selected, so an unchanged level
    // yields a command with just the name and any ports.
    if (checkAuthChange()) 
    {
      if (null != strAuth && !"".equals(strAuth))
      {
        strCmdBuff.append(',').append("CG=").append(strAuth);
      }
    }
    
    // Ports are sent only when Workstation.isSupportLocalPortCfg is set and both lie in
    // 1024..65535 inclusive. Example: name "WS1", level changed to admin, ports 2000 and 3000 give
    // SET WSCG:WS="WS1",CG=G_ADMIN,SPORT=2000,EPORT=3000, then the confirm text and ';'.
    if (Workstation.isSupportLocalPortCfg&&(1024 <= sPort) && (65535 >= sPort) 
    	&& (1024 <= ePort) && (65535 >= ePort))
    {
    	strCmdBuff.append(',');
	  	strCmdBuff.append("SPORT=").append(sPort).append(',');
	  	strCmdBuff.append("EPORT=").append(ePort);
		} 
    else if(Workstation.isSupportLocalPortCfg&& 
		    0 == sPort && 0 == ePort)
 	  {
  		strCmdBuff.append(',');
	  	strCmdBuff.append("SPORT=").append(65535).append(',');
	  	strCmdBuff.append("EPORT=").append(65535);
	  }
    else 
	  {
		  // Any other combination, such as one port zero or below 1024, drops the port parts and
		  // is only traced.
		  if(Workstation.isSupportLocalPortCfg)
    	{
		    DebugTracer.trace(DebugTracer.DEBUG_TRACE,"WSAuthPanel", "getWSAuthCmd","SPORT or EPORT invalid");
	   	}
	  }
          
      // The text from SafetyModule.getParmConfirmComma is appended before the closing ';' on every
      // path that reaches here.
      strCmdBuff.append(SafetyModule.getParmConfirmComma())
                .append(';');
      return strCmdBuff.toString();
  }

}
