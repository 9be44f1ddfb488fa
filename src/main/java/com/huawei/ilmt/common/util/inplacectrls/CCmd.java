package com.huawei.ilmt.common.util.inplacectrls;

import com.huawei.ilmt.common.util.commstruct.SCmd;
import com.huawei.ilmt.common.util.commstruct.SParaItem;
import com.huawei.ilmt.common.util.configpanel.FlagSet;
import com.huawei.ilmt.common.util.od.AbstractPropValue;
import com.huawei.ilmt.common.util.od.DetailData;
import com.huawei.ilmt.common.util.od.RestrictInfo;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;

/**
 * One command of a configuration object together with the in-place editors of its parameters.
 * The adapters are built once, in parameter order, and keep the values filled in or typed until
 * the command is formatted into MML text ("CMD:NAME=value,...;").
 */
public class CCmd
{
    private SCmd sCmd;
    private CParaItemAdapter[] paraItemAdapters;

    /**
     * @param inSCmd the fixed description of the command
     */
    public CCmd(SCmd inSCmd)
    {
        this.sCmd = inSCmd;
        SParaItem[] paraItems = inSCmd.oParaItems;
        paraItemAdapters = new CParaItemAdapter[paraItems.length];
        for (int i = 0; i < paraItems.length; i++)
        {
            paraItemAdapters[i] = createAdapter(paraItems[i]);
        }
        updateAllFlagSets();
    }

    /**
     * Picks the editor by parameter type; a digit parameter that admits ranges gets the multi-value
     * editor.
     */
    private static CParaItemAdapter createAdapter(SParaItem paraItem)
    {
        switch (paraItem.iParaType)
        {
            case 0:
                return paraItem.blCanRange ? (CParaItemAdapter) new MultiValueParaAdapter(paraItem)
                    : new IntegerParaAdapter(paraItem);
            case 2:
            case 3:
                return new ListParaAdapter(paraItem);
            case 4:
                return new ThreeStateParaAdapter(paraItem);
            case 5:
                return new PhoneNumParaAdapter(paraItem);
            case 6:
                return new HexParaAdapter(paraItem);
            case 7:
                return new DateParaAdapter(paraItem);
            case 8:
                return new TimeParaAdapter(paraItem);
            case 9:
                return new IPParaAdapter(paraItem);
            default:
                return new TextParaAdapter(paraItem);
        }
    }

    public final SCmd getSCmd()
    {
        return sCmd;
    }

    /**
     * @return the MML command word, e.g. "DSP BRDVER"
     */
    public String getCmdName()
    {
        return sCmd.strMmlName;
    }

    public final CParaItemAdapter[] getParaItemAdapters()
    {
        return paraItemAdapters;
    }

    /**
     * Fills the parameters named by the restrict info. Keys are matched against the MML names for
     * content type 2 and against the attribute names otherwise. Null clears every parameter.
     */
    public void fillParaItemByRestrictInfo(RestrictInfo restrictInfo)
    {
        if (null == restrictInfo)
        {
            for (int i = 0; i < paraItemAdapters.length; i++)
            {
                paraItemAdapters[i].setValue("");
            }
            updateAllFlagSets();
            return;
        }
        int iSize = restrictInfo.size();
        for (int i = 0; i < iSize; i++)
        {
            String strKey = restrictInfo.getRestrictKey(i);
            for (int j = 0; j < paraItemAdapters.length; j++)
            {
                if (paraItemAdapters[j].isMatch(strKey, restrictInfo.getContentType()))
                {
                    paraItemAdapters[j].setValue(restrictInfo.getRestrictValue(i));
                }
            }
        }
        updateAllFlagSets();
    }

    /**
     * Fills each parameter from the property of the same attribute name (or, failing that, MML
     * name) in the detail data of an instance.
     */
    public void fillParaItemByDetailData(DetailData detailData)
    {
        if (null == detailData)
        {
            DebugTracer.trace(new NullPointerException("detailData can't be null"));
            return;
        }
        for (int i = 0; i < paraItemAdapters.length; i++)
        {
            AbstractPropValue value = detailData.getPropValue(paraItemAdapters[i].getDisplayMMLName());
            if (null == value)
            {
                value = detailData.getPropValue(paraItemAdapters[i].getMMLName());
            }
            if (null != value)
            {
                paraItemAdapters[i].setValue(value.getDisplayValue());
            }
        }
        updateAllFlagSets();
    }

    /**
     * @param iContentType 2 to key the values by MML name, 1 by attribute name
     * @return the values of the valid parameters that have one (as setValue takes them back)
     */
    public RestrictInfo getRestrictInfo(int iContentType)
    {
        ArrayList keys = new ArrayList();
        ArrayList values = new ArrayList();
        for (int i = 0; i < paraItemAdapters.length; i++)
        {
            String strValue = paraItemAdapters[i].getValue();
            String strKey = (2 == iContentType) ? paraItemAdapters[i].getMMLName()
                : paraItemAdapters[i].getParaItem().oAttrItem.strAttributeName;
            if (paraItemAdapters[i].isValid() && null != strValue && 0 < strValue.length() && !keys.contains(strKey))
            {
                keys.add(strKey);
                values.add(strValue);
            }
        }
        return new RestrictInfo((String[]) keys.toArray(new String[0]), (String[]) values.toArray(new String[0]),
            iContentType);
    }

    /**
     * Formats the command with every parameter that may be sent for its action type, e.g.
     * "DSP BRDVER:CN=0,SRN=1;".
     */
    public String format()
    {
        StringBuffer strMML = new StringBuffer(sCmd.strMmlName).append(':');
        boolean blFirst = true;
        for (int i = 0; i < paraItemAdapters.length; i++)
        {
            // getValue copies what the editor shows into the value isCanFormat and format read.
            paraItemAdapters[i].getValue();
            if (!paraItemAdapters[i].isCanFormat(sCmd.iActType))
            {
                continue;
            }
            String strValue = paraItemAdapters[i].format();
            if (null == strValue || 0 == strValue.length())
            {
                continue;
            }
            if (!blFirst)
            {
                strMML.append(',');
            }
            strMML.append(paraItemAdapters[i].getMMLName()).append('=').append(strValue);
            blFirst = false;
        }
        return strMML.append(';').toString();
    }

    private void updateAllFlagSets()
    {
        for (int i = 0; i < paraItemAdapters.length; i++)
        {
            String strFlag = paraItemAdapters[i].getParaItem().strSelPaths;
            if (null != strFlag && 0 < strFlag.length())
            {
                updateFlagSet(paraItemAdapters, paraItemAdapters[i], false);
            }
        }
    }

    /**
     * Applies the control flags ("[VAR_OF_CONTROL:value=valid orders,must-give orders;...]") of a
     * controlling parameter: each parameter whose order it controls becomes valid and must-give as
     * its current value says. With blCascade, a controlled parameter that controls others passes
     * its own flags on.
     */
    public static void updateFlagSet(CParaItemAdapter[] adapters, CParaItemAdapter ctrlAdapter,
        boolean blCascade)
    {
        String strFlag = ctrlAdapter.getParaItem().strSelPaths;
        if (null == adapters || null == strFlag || 0 == strFlag.length())
        {
            return;
        }
        FlagSet flagSet = null;
        try
        {
            flagSet = new FlagSet(ctrlAdapter);
        }
        catch (RuntimeException ex)
        {
            DebugTracer.trace(ex);
            return;
        }
        String strValue = ctrlAdapter.getValue();
        if (ctrlAdapter instanceof ListParaAdapter)
        {
            // List flags are keyed by the value sent, not by the description shown.
            strValue = ctrlAdapter.format();
        }
        strValue = (null == strValue) ? "" : strValue.trim();
        boolean blCtrlValid = ctrlAdapter.isValid();
        for (int i = 0; i < adapters.length; i++)
        {
            SParaItem paraItem = adapters[i].getParaItem();
            if (adapters[i] == ctrlAdapter || !flagSet.isBranchPara(paraItem.iParaOrder))
            {
                continue;
            }
            boolean blValid = blCtrlValid && flagSet.isEditable(strValue, paraItem.iParaOrder, false);
            adapters[i].setValid(blValid);
            adapters[i].setMustGive(blValid && flagSet.isMustGive(strValue, paraItem.iParaOrder, false));
            if (blCascade && null != paraItem.strSelPaths && 0 < paraItem.strSelPaths.length())
            {
                updateFlagSet(adapters, adapters[i], true);
            }
        }
    }
}
