/*
 * Models one network element node on the topology graph, keeping its placement, colours, alarm
 * balloon, tooltip, popup menu and double-click action in one object. setPosition and the setters
 * store values in fields; registToTopoView then builds the graphic in the view manager's composite
 * grapher and applies the stored tooltip. After registration, setPosition and setToolTip push
 * changes straight to the graphic, while setElementMenu and doubleClick attach interactors only
 * once a view manager is known. Colours for device states come from the shared map loaded by
 * TopoParseTopoConfigFile.
 */
package com.huawei.lmtiview.service.toporru;

import com.huawei.iview.util.DebugTracer;

import ilog.cpl.graphic.IlpPoint;
import ilog.cpl.model.IlpClass;
import ilog.tgo.graphic.IltCompositeGraphic;
import ilog.tgo.graphic.IltCompositeInteractions;
import ilog.tgo.graphic.IltGraphicElementName;
import ilog.tgo.graphic.IltLegend;
import ilog.tgo.graphic.IltMouseInteractor;
import ilog.tgo.graphic.IltObjectInteractor;
import ilog.tgo.model.IltAlarm;
import ilog.tgo.model.IltBellcoreObjectState;
import ilog.tgo.model.IltNetworkElement;
import ilog.tgo.model.IltObject;
import ilog.tgo.model.IltObjectInfo;
import ilog.tgo.swing.IltJPopupMenuFactory;
import ilog.views.IlvGraphic;
import ilog.views.IlvObjectInteractorContext;
import ilog.views.IlvPoint;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class TopoNeNodeBElement extends IltNetworkElement
{
    /**
     * Class metadata for this element type; TopoRHubElement and TopoRRUElement each declare their
     * own metainfo and GetIlpClass, which hide this one.
     */
    public static IltObjectInfo metainfo = new IltObjectInfo(TopoNeNodeBElement.class,
            "com.huawei.lmtiview.service.toporru.TopoNeNodeBElement");
    /**
     * Set by registToTopoView and unRegistToTopoView, and read by every method that reaches the
     * composite grapher.
     */
    protected TopoViewManager viewManager = null;
    private IlpPoint lpPoint = null;
    private JPopupMenu popMenu = null;
    /**
     * True only between a successful registToTopoView and a successful unRegistToTopoView;
     * setPosition and setToolTip consult it to decide whether to redraw now or only store the
     * value.
     */
    private boolean isRegistToTopoView = false;
    private String strToolTip = new String("");
    
    public short byCabinetNo = 0;
    public short byFrameNo = 0;
    
    public String strNeType = "";

    /**
     * Creates the element as an MSC-type network element with a fresh Bellcore object state; the
     * other constructors pass their arguments to the superclass unchanged.
     */
    public TopoNeNodeBElement(String strName)
    {
        super(strName, IltNetworkElement.Type.MSC, new IltBellcoreObjectState());
    }

    public static IltObjectInfo GetIlpClass()
    {
        return metainfo;
    }

    public TopoNeNodeBElement(Object identifier)
    {
        super(identifier);
    }

    public TopoNeNodeBElement(IlpClass clazz, Object identifier)
    {
        super(clazz, identifier);
    }

    /**
     * Maps a device code to a graph type through TopNetProperty; several codes share
     * BAND_GRAPH_TYPE, and a code not listed leaves the current type unchanged.
     */
    public void setNeType(byte type)
    {
        switch (type)
        {
            case -75:
                setType(TopNetProperty.RRU3801C_GRAPH_WRFU);
                break;
            case -76:
                setType(TopNetProperty.RRU3801C_GRAPH_BBU3900_1U);
                break;
            case -77:
                setType(TopNetProperty.RRU3801C_GRAPH_BBU3900);
                break;
            case -79:
                setType(TopNetProperty.RRU3801C_GRAPH_SRXU);
                break;
            case -80:
                setType(TopNetProperty.PicoRRU_GRAPH_TYPE);
                break;
            case -81:
                setType(TopNetProperty.RHUB_GRAPH_TYPE);
                break;
            case -82:
                setType(TopNetProperty.RRU3802C_GRAPH_TYPE);
                break;
            case -83:
                setType(TopNetProperty.HBBU_GRAPH_TYPE);
                break;
            case -73:
                setType(TopNetProperty.HBBUC_GRAPH_TYPE);
                break;
            case -74:
                setType(TopNetProperty.RRU3801C_GRAPH_MRFU);
                break;
            case -90:
                setType(TopNetProperty.RRU3801C_GRAPH_TYPE);
                break;
            case -94:
            case -91:
            case -121:
                setType(TopNetProperty.BAND_GRAPH_TYPE);
                break;
            case -1:
                setType(TopNetProperty.UNKNOWN_GRAPH_TYPE);
                break;

            case -60:
            case -56:
            case -57:
                setType(TopNetProperty.BAND_GRAPH_TYPE);
                break;
        }
    }

    /**
     * Does nothing and returns at once.
     */
    public void setSecondState()
    {
        return;
    }

    
    /**
     * The object state always comes from getNeState(0); iState only selects the foreground colour,
     * and only when bRender is true.
     */
    public void setNeState( int iState, boolean bRender)
    {
        setState(TopNetProperty.getNeState(0));

        if (false == bRender)
        {
            return;
        }
        
        HashMap stateMap = TopoParseTopoConfigFile.deviceStateMap;
        // Keys in deviceStateMap are decimal strings, so state 3 is looked up as "3"; a missing
        // key gives the fixed grey colour below.
        String strStateInfo = (String) stateMap.get(Integer.toString(iState));

        if (strStateInfo == null)
        {
            setForegroudColor(new Color(212, 214, 199));
        }
        else
        {
            
            String[] strStateInfoTemp = null;
            try
            {
                strStateInfoTemp = strStateInfo.split(",");
            }
            catch (Exception e)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "NeElement",
                        "setNeState()", "Read topo configure file failed.\n");
            }

            // The second comma-separated field holds the colour as three underscore-separated
            // integers, so a value "x,255_0_0" gives Color(255, 0, 0).
            String[] strStateColorTemp = strStateInfoTemp[1].split("_");
            Color color = new Color(Integer.parseInt(strStateColorTemp[0]),
                    Integer.parseInt(strStateColorTemp[1]), Integer
                            .parseInt(strStateColorTemp[2]));
            setForegroudColor(color);
        }

    }
    
    /**
     * When shown, only the alarm balloon is visible and levels 1 to 4 pick its colour from pale to
     * dark red; any other level keeps the balloon colour already set but still records alarmCount
     * at that level's severity.
     */
    public void setAlarm(boolean isShowAlarm, int alarmCount, int level)
    {
        if (true == isShowAlarm)
        {
            getLegend().setBoolean(IltObject.AlarmCountVisible, false);
            getLegend().setBoolean(IltObject.AlarmBalloonVisible, true);
            getLegend().setBoolean(IltObject.AlarmColorVisible, false);
            getLegend().setBoolean(IltObject.AlarmBorderVisible, false);

            if (1 == level)
            {
                getLegend().setColor(IltObject.AlarmBalloonColor, new Color(144, 176, 184));
            }
            else if (2 == level)
            {
                getLegend().setColor(IltObject.AlarmBalloonColor, new Color(200, 176, 40));
            }
            else if (3 == level)
            {
                getLegend().setColor(IltObject.AlarmBalloonColor, new Color(192, 104, 0));
            }
            else if (4 == level)
            {
                getLegend().setColor(IltObject.AlarmBalloonColor, new Color(192, 48, 40));
            }

            IltAlarm.State alarms = getAlarmState();

            alarms.setNewAlarmCount(TopNetProperty.getAlarmSeverity(level), alarmCount);
        }
        else
        {
            // Hiding alarms clears every alarm on the element, not only those counted by earlier
            // calls.
            IltAlarm.State alarms = getAlarmState();
            alarms.removeAllAlarms();
        }
    }

    /**
     * Stores the point for the next registration; if the element is already registered it is
     * redrawn at once at the new point through registToTopoView.
     */
    public void setPosition(int x, int y)
    {
        lpPoint = new IlpPoint(x, y);

        if (null != viewManager && true == isRegistToTopoView)
        {
            registToTopoView(viewManager);
        }
    }

    /**
     * Needs a registered view manager, since viewManager is dereferenced directly.
     */
    public IlvPoint getElementPosition()
    {
        return getCenterPoint(viewManager.getCompositeGrapher());
    }

    public void setForegroudColor(Color color)
    {
        IltLegend iltlegend = getLegend();
        iltlegend.setColor(IltObject.ForegroundColor, color);
    }

    /**
     * viewManager is overwritten before the null check, so passing null clears any stored manager
     * and returns false.
     */
    public boolean registToTopoView(TopoViewManager viewMgr)
    {
        viewManager = viewMgr;
        if (null == viewManager)
        {
            return false;
        }

        // Graphic computation is delayed and then released around the single computeGraphic call,
        // which uses the point last given to setPosition.
        IltObject.StartDelayingComputeGraphic();
        computeGraphic(viewManager.getCompositeGrapher(), lpPoint);
        IltObject.EndDelayingComputeGraphic();
        // Applies a tooltip stored by setToolTip before registration.
        addToolTip();
        isRegistToTopoView = true;

        return true;
    }

    /**
     * Also replaces the stored manager before checking; returns false without removing anything
     * when the element is not registered.
     */
    public boolean unRegistToTopoView(TopoViewManager viewMgr)
    {
        viewManager = viewMgr;

        if (null == viewManager || (false == isRegistToTopoView))
        {
            return false;
        }

        removeGraphic(viewManager.getCompositeGrapher());
        isRegistToTopoView = false;

        return true;
    }

    /**
     * Before registration the text is only kept; registToTopoView applies it later.
     */
    public void setToolTip(String strInfo)
    {
        strToolTip = strInfo;
        if (null != viewManager && true == isRegistToTopoView)
        {
            addToolTip();
        }
    }

    private void addToolTip()
    {
        IltCompositeInteractions interactions = getGraphicInteractions(viewManager
                .getCompositeGrapher());

        interactions.setToolTipText(strToolTip);
    }

    /**
     * The interactor is installed only when the element is already registered; registToTopoView
     * does not install a stored menu, so this must be called after registration for the menu to
     * appear.
     */
    public void setElementMenu(JPopupMenu menu)
    {
        popMenu = menu;

        if (null != viewManager && (false != isRegistToTopoView))
        {
            IltObject object = this;
            IltCompositeInteractions interactions = object.getGraphicInteractions(viewManager
                    .getCompositeGrapher());

            IltObjectInteractor interactor = new IltObjectInteractor();

            // The factory returns the popMenu field at the moment a popup is requested, so a later
            // setElementMenu call changes the menu shown.
            interactor.setJPopupMenuFactory(new IltJPopupMenuFactory()
            {
                public JPopupMenu create(IltObject o, IltCompositeGraphic cg,
                        IltGraphicElementName gn)
                {
                    return popMenu;
                }
            });

            interactions.setInteractor(interactor);
        }
    }

    /**
     * Reports the registration flag, so it turns false after unRegistToTopoView.
     */
    public boolean isShow()
    {
        return isRegistToTopoView;
    }

    
    /**
     * Requires a view manager; installs a fresh interactor that carries only the mouse handler,
     * built from devInfo.
     */
    public void doubleClick(TopoDeviceBasicInfo devInfo)
    {
        IltObject object = this;
        IltCompositeInteractions interactions = object.getGraphicInteractions(viewManager
                .getCompositeGrapher());
        IltObjectInteractor interactor = new IltObjectInteractor();
        interactor.setMouseInteractor(new DeviceMouseInteractor(devInfo));
        interactions.setInteractor(interactor);
    }

    /**
     * Handles double-clicks on the element's graphic by showing a message chosen by the device's
     * command string.
     */
    private class DeviceMouseInteractor implements IltMouseInteractor
    {
        private TopoDeviceBasicInfo devInfo = new TopoDeviceBasicInfo();

        /**
         * Fills this handler's own TopoDeviceBasicInfo through cloneDeviceBasicInfo on the given
         * info.
         */
        public DeviceMouseInteractor( TopoDeviceBasicInfo deviceInfo )
        {
            deviceInfo.cloneDeviceBasicInfo(devInfo);
        }

        public boolean processMouseEvent(IlvGraphic ilvGraphic, MouseEvent mouseEvent,
                IlvObjectInteractorContext ilvObjectInteractorContext)
        {
            // Only a left-button double-click whose command matches one of the two strings,
            // ignoring case, shows a dialog and returns true; anything else returns false.
            if (SwingUtilities.isLeftMouseButton(mouseEvent)
                    && mouseEvent.getClickCount() == 2)
            {
                if ( devInfo.strMMLCommand.equalsIgnoreCase("Open Emulational Frame"))
                {
                    TopoRRUUtilities.showMessageDialog("Open Emulational Frame", "Open Emulational Frame");
                    return true;
                }
                else if ( devInfo.strMMLCommand.equalsIgnoreCase("Open Cabinet"))
                {
                    TopoRRUUtilities.showMessageDialog("Open Cabinet", "Open Cabinet");
                    return true;
                }
            }

            return false;
        }
    }
 
}
