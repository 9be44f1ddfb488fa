/*
 * Wraps a MultiRangeSpinner so that its value and its allowed ranges are exchanged as strings, and
 * works out settings for dependent components from that value. setRange parses a brace pattern
 * into Range objects in rangeList, then hands the list to the spinner. initCascadedActionConf must
 * run before getComponentProperty. It parses configuration strings into three maps keyed by
 * affected component name, each mapping a value or regex to a state. getComponentProperty then
 * looks up the spinner's current value in one of those maps.
 */
package com.huawei.ilmt.adaptor.service.alarm.ui;

import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.ilmt.service.alarm.util.LmtAlarmAdaptorMgr;
import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeListener;

public class CheckableMultiRangeSpinnner extends CheckableComponent implements CascadedActionSupported
{
    public CheckableMultiRangeSpinnner(String checkBoxLabel)
    {
        super(checkBoxLabel);
    }

    @Override
    public String getValue()
    {
        // A null spinner value reads as the empty string; any other value is cast to Long before
        // being turned into text.
        Object obj = ((MultiRangeSpinner) theOtherComponent).getValue();
        if (null != obj)
        {
            return ((Long) obj).toString();
        }
        return "";
    }

    /**
     * An empty string clears the spinner to null; any other text must parse as an int, or
     * Integer.valueOf throws NumberFormatException.
     */
    @Override
    public void setValue(String value)
    {
        ((MultiRangeSpinner) theOtherComponent).setValue(value.length() != 0 ? Integer.valueOf(value) : null);
    }

    @Override
    public String getRange()
    {
        throw new UnsupportedOperationException("Method getValue() not yet implemented.");
    }

    @Override
    public JComponent getContentPane()
    {

        return theOtherComponent;
    }

    @Override
    protected JComponent getContentComponet()
    {
        // Creates the list if it is still null so the spinner is never built over a null
        // collection; setRange later clears and refills rangeList before passing it to the spinner
        // again.
        if (null == rangeList)
        {
            rangeList = new ArrayList();
        }
        MultiRangeSpinner integerSpinner = new MultiRangeSpinner(rangeList, 1L);

        integerSpinner.setHorizontalAlignment(SwingConstants.LEFT);
        integerSpinner.setPreferredSize(SPINNER_SIZE);
        integerSpinner.setMinimumSize(SPINNER_SIZE);
        integerSpinner.setNeedDefaultValue(false);
        return integerSpinner;
    }

    @Override
    public void setRange(String pattern)
    {
        // Clearing first means each call replaces earlier ranges rather than adding to them; a
        // null or empty pattern leaves the spinner with no ranges.
        rangeList.clear();
        if (pattern != null && !pattern.equals(""))
        {
            // Each '}' is paired with the nearest '{' before it, and a pair is taken only if that
            // '{' lies after the one used last. For "{{7}, {8~9}}" the pairs give "7" and "8~9".
            // The final '}' again finds the '{' of "8~9", which ends the loop. A pattern with
            // single braces such as "{0~1}" gives "0~1". The search starts at index 1, so a '}' at
            // index 0 is never seen.
            int lastRightBracketSoFar = 0;
            int correspondingLeftBracket = -1;
            int candidateLeftBracket = 0;
            // {{7}, {8}, {9}, {50~60}, {70~80}, {90~99}}
            // {{50~134}}
            while ((lastRightBracketSoFar = pattern.indexOf('}', lastRightBracketSoFar + 1)) > 0)
            {
                candidateLeftBracket = pattern.lastIndexOf('{', lastRightBracketSoFar);
                if (candidateLeftBracket >= 0 && candidateLeftBracket > correspondingLeftBracket)
                {
                    correspondingLeftBracket = candidateLeftBracket;
                    setSingleRange(pattern.substring(correspondingLeftBracket + 1, lastRightBracketSoFar));
                }
                else
                {
                    break;
                }
            }
        }
        ((MultiRangeSpinner) theOtherComponent).setRange(rangeList);
    }

    /**
     * 将单个的范围设置到那个Collection里
     *
     * @param singleRange String
     * @return boolean 是否增加新的范围成功
     */
    private boolean setSingleRange(String singleRange)
    {
        long min = 0;
        long max = 0;
        String strMinValue = "";
        String strMaxValue = "";
        // A '~' after the first character splits min from max; otherwise the whole text is both,
        // so "7" becomes Range(7, 7) and "50~60" becomes Range(50, 60). A leading '~', as in "~5",
        // is not a separator, so the text fails to parse.
        if (singleRange.indexOf('~') > 0)
        {
            strMinValue = singleRange.substring(0, singleRange.indexOf('~'));
            strMaxValue = singleRange.substring(singleRange.indexOf('~') + 1, singleRange.length());
        }
        else
        {
            strMinValue = strMaxValue = singleRange.substring(0, singleRange.length());
        }

        if (strMinValue != null && strMaxValue != null)
        {
            // Long.parseLong does not trim, so text with spaces such as " 7" fails; that range is
            // logged and skipped, and setRange ignores the false return.
            try
            {
                min = Long.parseLong(strMinValue, 10);
                max = Long.parseLong(strMaxValue, 10);
            }
            catch (NumberFormatException ex)
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "CheckableMultiRangeSpinnner",
                        "private Map bulletTriggerred(Object object)", "the bullet is not triggerred" + ex.toString());
                return false;
            }
            rangeList.add(new Range(min, max));
        }
        return true;
    }

    public void addChangeListener(ChangeListener fire)
    {
        ((MultiRangeSpinner) theOtherComponent).addChangeListener(fire);
    }

    // --------------------forCascadedAction
    @Override
    public void initCascadedActionConf(Map categoryShoot)
    {
        // The three state maps are rebuilt on each call, but affectedComponents is not cleared and
        // keeps names from earlier calls.
        availSensitiveComponent.clear();
        ableSensitiveComponent.clear();
        rangeSensitiveComponent.clear();
        Iterator categories = categoryShoot.keySet().iterator();
        String specificCategory;
        while (categories.hasNext())
        {
            specificCategory = (String) categories.next();
            // Category keys are trimmed and matched case-insensitively in shootOnTarget; a value
            // under an unknown category still adds component names to affectedComponents but
            // stores no states.
            shootOnTarget(categoryShoot.get(specificCategory), specificCategory.trim());
        }

    }

    @Override
    public Set getAffectedComponents()
    {
        return affectedComponents;
    }

    private Set affectedComponents = new HashSet();

    /**
     * Parses a target string such as "Slot(0:on;1:off), Port(5:x)" into component names and their
     * condition text. Each name runs from the start, or from just past the previous ')', up to the
     * next '('. Leading whitespace, commas and semicolons are stripped from the name, but trailing
     * spaces are kept. The text inside the parentheses goes through bulletTriggerred, so Slot gets
     * {0=on, 1=off} and Port gets {5=x}.
     */
    private void shootOnTarget(Object object, String category)
    {
        if (null == object)
        {
            return;
        }
        try
        {
            // A value that is not a String throws ClassCastException here; it is logged below and
            // the maps are left unchanged.
            String currentTarget = (String) object;
            String affectedComponent = "";
            String conditionalAction = "";
            int rightBrace = 0;
            int leftBrace = currentTarget.indexOf('(');
            // Parsing ends when no '(' remains, and also when a '(' sits at index 0, which leaves
            // no room for a name.
            while (leftBrace > 0)
            {
                // rightBrace is 0 only before the first pair, because any later ')' is found after
                // a '(' at index 1 or more.
                affectedComponent = currentTarget.substring(rightBrace == 0 ? 0 : rightBrace + 1, leftBrace)
                        .replaceFirst("^[\\s,;]+", "");
                affectedComponents.add(affectedComponent);
                // A missing ')' makes indexOf return -1, and the substring then throws
                // IndexOutOfBoundsException, which is caught below; entries stored before that
                // point remain.
                rightBrace = currentTarget.indexOf(')', leftBrace);
                conditionalAction = currentTarget.substring(leftBrace + 1, rightBrace).trim();

                if (category.equalsIgnoreCase("ComponentEnable"))
                {
                    availSensitiveComponent.put(affectedComponent, bulletTriggerred(conditionalAction));
                }
                else if (category.equalsIgnoreCase("ComponentRange"))
                {
                    rangeSensitiveComponent.put(affectedComponent, bulletTriggerred(conditionalAction));
                }
                else if (category.equalsIgnoreCase("ComponentEditable"))
                {
                    ableSensitiveComponent.put(affectedComponent, bulletTriggerred(conditionalAction));
                }
                leftBrace = currentTarget.indexOf('(', rightBrace);
            }
        }
        catch (IndexOutOfBoundsException ex)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "public class CheckableMultiRangeSpinner extends CheckableComponent",
                    "private void shootOnTarget(Object object, String category)", ex.toString());
            DebugTracer.trace(ex);
        }
        catch (ClassCastException ccex)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "public class CheckableMultiRangeSpinner extends CheckableComponent",
                    "private void shootOnTarget(Object object, String category)", ccex.toString());
            DebugTracer.trace(ccex);
        }
    }

    /**
     * Splits condition text on ';' into entries and each entry on ':' into a value and a state, so
     * "0:on;1:off" gives {0=on, 1=off}. Parts are not trimmed, and a later duplicate key
     * overwrites an earlier one. Entries without exactly two parts, such as "a:b:c" or "a:"
     * (String.split drops the trailing empty part), are logged and dropped. A non-String argument
     * gives an empty map.
     */
    private Map bulletTriggerred(Object object)
    {
        HashMap bulletByTrigger = new HashMap();
        if (object instanceof String)
        {
            String guns[] = ((String) object).split(";");
            for (int arm = 0; arm < guns.length; arm++)
            {

                String[] buffer = guns[arm].split(":");
                if (2 == buffer.length)
                {
                    bulletByTrigger.put(buffer[0], buffer[1]);
                }
                else
                {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "CheckableMultiRangeSpinnner",
                            "private Map bulletTriggerred(Object object)", "the bullet is not triggerred");
                }
            }
        }
        return bulletByTrigger;
    }

    /**
     * For every component in the chosen map, returns the state tied to the spinner's current
     * value; property names are compared case-insensitively, and an unknown name gives an empty
     * map.
     */
    public Map getComponentProperty(String propertyName)
    {
        Map result = new HashMap();
        Map bufferedMap = null;
        if (propertyName.equalsIgnoreCase("ComponentEnable"))
        {
            bufferedMap = availSensitiveComponent;
        }
        else if (propertyName.equalsIgnoreCase("ComponentEditable"))
        {
            bufferedMap = ableSensitiveComponent;
        }
        else if (propertyName.equalsIgnoreCase("ComponentRange"))
        {
            bufferedMap = rangeSensitiveComponent;
        }
        else
        {
            return result;
        }
        // 找到所处的范围
        Iterator targets = bufferedMap.keySet().iterator();
        String componentName;
        while (targets.hasNext())
        {
            componentName = (String) targets.next();

            Map triggerBullet = (Map) bufferedMap.get(componentName);
            // An exact key match on the value text is tried first; otherwise each key is tried as
            // a regular expression that must match the whole value.
            if (null != triggerBullet.get(getValue()))
            {
                result.put(componentName, triggerBullet.get(getValue()));
                continue;
            }

            Iterator indispensibleKeys = triggerBullet.keySet().iterator();
            String pattern;
            while (indispensibleKeys.hasNext())
            {
                pattern = (String) indispensibleKeys.next();

                try
                {
                    // Every matching pattern overwrites the previous result, so when several
                    // match, the one iterated last in HashMap order wins. For the value "57" a key
                    // "5[0-9]" matches; an empty value matches only patterns such as ".*".
                    if (getValue().matches(pattern))
                    {
                        result.put(componentName, triggerBullet.get(pattern));
                    }
                }
                catch (java.util.regex.PatternSyntaxException psex)
                {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "public class CheckableMultiRangeSpinner extends CheckableComponent",
                            "public Map getComponentProperty(String propertyName)", "PatternSyntaxException" + psex.toString());
                    DebugTracer.trace(psex);
                }

            }
            // Components with no matching key get DEFAULT_STATE.
            if (!result.containsKey(componentName))
            {
                result.put(componentName, DEFAULT_STATE);
            }

        }
        return result;
    }

    /**
     * 根据多重选择的选择的的值来决定
     *
     * @return Map
     */
    public Map getRangeSensitiveComponent()
    {
        return getComponentProperty("ComponentRange");
    }

    private Map rangeSensitiveComponent = new HashMap(5);
    private Map availSensitiveComponent = new HashMap(5);
    private Map ableSensitiveComponent = new HashMap(5);
    /**
     * Shared with the spinner through setRange, which clears and refills it on each call.
     */
    private Collection rangeList = new ArrayList();
    private final Dimension SPINNER_SIZE = new Dimension(75, 22);

    /**
     * State that getComponentProperty reports when no key matches the current value.
     */
    public static final Object DEFAULT_STATE = "default";

    // --------------------

    public static void main(String[] args)
    {
        // Manual test harness that loads cascaded action configuration from a relative adaptor
        // directory and shows the component in a frame. Each setRange call replaces the previous
        // one, so only "{0~1}" remains, giving Range(0, 1).
        String strProAdpPath = "..\\adaptor\\clientadaptor\\NodeB\\BTS3812EV100R006\\";
        LmtAlarmAdaptorMgr alarmManager = new LmtAlarmAdaptorMgr("AlarmLog", strProAdpPath);
        HashMap cascadedActionConf = new HashMap();
        alarmManager.getCascadedActionConf("MediaGatewayNo", cascadedActionConf);
        Set usefulField = new HashSet();

        HashMap parent = new HashMap(2);
        HashMap child1 = new HashMap(3);
        child1.put("hello", "boy");
        child1.put("hey", "girl");
        parent.put("first", child1);

        JFrame jf = new JFrame("TestPanel");
        final CheckableMultiRangeSpinnner ctf = new CheckableMultiRangeSpinnner("Subrack No.");

        ctf.setRange("{{0~13}, {15~16}}");
        ctf.setRange("{{20~27}}");
        ctf.setRange("{0~1}");
        ctf.initCascadedActionConf(cascadedActionConf);
        ctf.getAffectedComponents();

        JButton action = new JButton();
        action.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent actionEvent)
            {
                System.out.println(ctf.getValue());
            }
        });
        JPanel whole = new JPanel();
        whole.setLayout(new java.awt.GridBagLayout());
        whole.add(ctf.getCheckBox(), new java.awt.GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 5, 0, 0), 0, 0));
        whole.add(ctf.getContentPane(), new java.awt.GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 0, 0, 5), 0, 0));

        jf.getContentPane().add(whole);

        jf.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        jf.setSize(200, 150);
        jf.setVisible(true);
    }

}
