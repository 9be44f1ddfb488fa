/*
 * Models one slot holding up to two boards and decides which of them this item shows. The
 * constructor and the public progress methods it calls rank the two boards by state first and then
 * by alarm. They use the shared comparator from DevicePanelTreeModel when one is set, and store
 * the result in frontCard and backCard. initDoubleCard and swichCurrentCard copy the chosen
 * board's image utilities, label, state and alarm onto this item, so drawing works from this
 * object's own inherited fields. frontCard must be assigned before either of those is called,
 * because setCurrentCardID reads it.
 */
package com.huawei.iview.templates.devicepanel.model.component;

import com.huawei.iview.templates.devicepanel.model.CompareAlarmAndState;
import com.huawei.iview.templates.devicepanel.model.DevicePanelTreeModel;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

//用于一块槽位插入两块单板时的情况，两块单板公用一个槽位
//两块单板的属性值（包括面板及其上的端口）通过this的代理来实现
public class DoubleCard extends Card
{

    /**
     * Board ranked first; stays null when neither board is given.
     */
    private Card frontCard = null; //默认在界面上显示的单板
    /**
     * Board ranked second; null when only one board is given, and setCurrentCardID then finds the
     * front ID matching first, so this field is not read.
     */
    private Card backCard = null; //不显示在界面上的单板
    /**
     * Changed only through setCurrentCardID or swichCurrentCard, and only to an ID equal to one of
     * the two boards; any other ID leaves the old value.
     */
    private String currentCardID = null; //当前在界面上显示的单板，对其它属性值的读写将被代理到此单板上

    /**
     * With both boards null, only the base item is set up and the slot is handled as empty. With
     * one board, that board is front. With both, the state ranking runs when at least one has a
     * state object; otherwise only alarms are compared.
     */
    public DoubleCard(final String ID1, final String name1, final Rectangle r, final Card card1, final Card card2)
    {
        super(ID1, name1, r);
        if (null == card1 && null == card2)
        {
            return; //两个单板都没有，按不插单板处理
        }
        if (null != card1 && null == card2) //插入了第一个单板
        {
            frontCard = card1;
            backCard = null;
            initDoubleCard(card1);
        }
        else if (null == card1 && null != card2) //插入了第二个单板
        {
            frontCard = card2;
            initDoubleCard(card2);
        }
        else
        {
            //两个单板都插入
            if (null != card1.getStateObject() || null != card2.getStateObject())
            {
                //一槽插入两个单板时，通过状态和告警判断哪个应该显示在前面
                progressCardsStateAlarm(card1, card2);

            }
            else
            {
                progressCardsAlarm(card1, card2);
            }
        }

    }

    /**
     * Ranks by state: a board with a state beats one without. With both present, compareState
     * decides: a positive result puts card2 in front, a negative one card1, and zero falls through
     * to the alarm ranking. Example: compareState returns 1, so card2 is front and card1 back.
     * Without a comparator card1 wins. When neither has a state, the alarm ranking decides.
     */
    public void progressCardsStateAlarm(final Card card1, final Card card2)
    {
        final CompareAlarmAndState alarmState = DevicePanelTreeModel.getCompareAlarmAndState();
        if (null == card1.getStateObject() && null != card2.getStateObject())
        {
            frontCard = card2;
            backCard = card1;
            initDoubleCard(card2);
        }
        else if (null != card1.getStateObject() && null == card2.getStateObject())
        {
            frontCard = card1;
            backCard = card2;
            initDoubleCard(card1);
        }
        else if (null != card1.getStateObject() && null != card2.getStateObject())
        {
            if (null == alarmState) //没有设置StateCompare时使用原来的第一个插入的单板优先显示
            {
                frontCard = card1;
                backCard = card2;
                initDoubleCard(card1);
                return;
            }
            final int result = alarmState.compareState(card1.getStateObject(), card2.getStateObject());
            if (result > 0)
            {
                frontCard = card2;
                backCard = card1;
                initDoubleCard(card2);
            }
            else if (result < 0)
            {
                frontCard = card1;
                backCard = card2;
                initDoubleCard(card1);
            }
            else
            {
                //状态相同，再比较告警
                progressCardsAlarm(card1, card2);
            }
        }
        else
        {
            progressCardsAlarm(card1, card2);
        }
    }

    /**
     * Ranks by alarm in the same way, but ties go to card1: only a positive compareAlarm result
     * puts card2 in front. A result of 0, a missing comparator or two missing alarms all keep
     * card1 as front.
     */
    public void progressCardsAlarm(final Card card1, final Card card2)
    {
        final CompareAlarmAndState alarmState = DevicePanelTreeModel.getCompareAlarmAndState();
        if (null == card1.getAlarmObject() && null != card2.getAlarmObject())
        {
            frontCard = card2;
            backCard = card1;
            initDoubleCard(card2);
        }
        else if (null != card1.getAlarmObject() && null == card2.getAlarmObject())
        {
            frontCard = card1;
            backCard = card2;
            initDoubleCard(card1);
        }
        else if (null != card1.getAlarmObject() && null != card2.getAlarmObject())
        {
            if (null == alarmState) //没有设置CompareAlarm时使用原来的第一个插入的单板优先显示
            {
                frontCard = card1;
                backCard = card2;
                initDoubleCard(card1);
                return;
            }
            final int result = alarmState.compareAlarm(card1.getAlarmObject(), card2.getAlarmObject());
            if (result > 0)
            {
                frontCard = card2;
                backCard = card1;
                initDoubleCard(card2);
            }
            else
            {
                //否则选择槽位插入中更靠前的单板显示到前面
                frontCard = card1;
                backCard = card2;
                initDoubleCard(card1);
            }
        }
        else
        {
            //两个都已经插入，都没有告警时，选择槽位插入中更靠前的单板显示到前面
            frontCard = card1;
            backCard = card2;
            initDoubleCard(card1);
        }
    }

    /**
     * Copies the chosen board's display data: a compose image utility wins and hides the label.
     * Otherwise the board's label is used only when it is visible and non-null; failing that, the
     * label is set to empty and hidden. State and alarm are copied only when non-null, so earlier
     * values stay for a board without them.
     */
    public void initDoubleCard(final Card card)
    {
        if (null == card)
        {
            return;
        }
        // Needs frontCard already assigned; every caller in this class sets it just before.
        setCurrentCardID(card.getID());
        if (null != card.getComposeImageIconUtilities())
        {
            setImageIconUtilities(card.getComposeImageIconUtilities());
            setLabelVisible(false);
        }
        else if (card.getLabelVisible() && null != card.getLabel())
        {
            setLabel(card.getLabel());
            setLabelVisible(card.getLabelVisible());
        }
        else
        {
            setLabel("");
            setLabelVisible(false);
        }
        if (null != card.getStateObject())
        {
            setStateObject(card.getStateObject());
        }
        if (null != card.getAlarmObject())
        {
            setAlarmObject(card.getAlarmObject());
        }
    }

    public Card getFrontCard()
    {
        return frontCard;
    }

    public Card getBackCard()
    {
        return backCard;
    }

    public String getCurrentCardID()
    {
        return currentCardID;
    }

    /**
     * Matches with compareTo, so id must be non-null; an ID matching neither board is ignored.
     */
    public void setCurrentCardID(final String id) //根据ID确定哪个Card在前
    {
        if (0 == frontCard.getID().compareTo(id) || 0 == backCard.getID().compareTo(id))
        {
            currentCardID = id;
        }
    }

    /**
     * Makes the board with the matching ID the shown one and copies its display data again. Unlike
     * initDoubleCard, it clears the image utilities when the board has none and copies state and
     * alarm even when null, so nothing from the other board remains. An unknown ID changes
     * nothing.
     */
    public void swichCurrentCard(final String id)
    {
        if (0 == frontCard.getID().compareTo(id))
        {
            currentCardID = id;
            if (null != frontCard.getComposeImageIconUtilities())
            {
                setImageIconUtilities(frontCard.getComposeImageIconUtilities());
                setLabelVisible(false);
            }
            else
            {
                if (frontCard.getLabelVisible() && null != frontCard.getLabel())
                {
                    setLabel(frontCard.getLabel());
                    setLabelVisible(frontCard.getLabelVisible());
                }
                else
                {
                    setLabel("");
                    setLabelVisible(false);
                }
                setImageIconUtilities(null);
            }
            setStateObject(frontCard.getStateObject());
            setAlarmObject(frontCard.getAlarmObject());
        }
        // Checked on its own rather than as an else, so if both boards share an ID the back
        // board's data is what remains.
        if (null != backCard && 0 == backCard.getID().compareTo(id))
        {
            currentCardID = id;
            if (null != backCard.getComposeImageIconUtilities())
            {
                setImageIconUtilities(backCard.getComposeImageIconUtilities());
                setLabelVisible(false);
            }
            else
            {
                if (backCard.getLabelVisible())
                {
                    setLabel(backCard.getLabel());
                    setLabelVisible(true);
                }
                else
                {
                    setLabel("");
                    setLabelVisible(false);
                }
                setImageIconUtilities(null);
            }
            setStateObject(backCard.getStateObject());
            setAlarmObject(backCard.getAlarmObject());
        }
    }

    /**
     * Draws the current board's image. A selected item shifts one pixel right and down and uses
     * the selected icon, and a state object selects the state-specific icon. The icon utilities
     * are updated to the current width and height before each lookup.
     */
    @Override
    public void drawWithImage(final Graphics2D g, final boolean isSelected)
    {
        int startX = bound.x;
        int startY = bound.y;
        ImageIcon icon = null;

        if (isSelected)
        {
            startX = startX + 1;
            startY = startY + 1;
            if (null == stateObject)
            {
                imageIconUtilities.update(getWidth(), getHeight());
                icon = imageIconUtilities.getSelectedImageIcon();
            }
            else
            {
                imageIconUtilities.update(getWidth(), getHeight());
                icon = imageIconUtilities.getSelectedImageIconWithState(stateObject);
            }
        }
        else
        {
            if (null == stateObject)
            {
                imageIconUtilities.update(getWidth(), getHeight());
                icon = imageIconUtilities.getNormalImageIcon();
            }
            else
            {
                imageIconUtilities.update(getWidth(), getHeight());
                icon = imageIconUtilities.getNormalImageIconWithState(stateObject);
            }
        }
        icon.paintIcon(null, g, startX, startY);
        // Alarm marks are drawn under composite1, and the graphics context is then left with
        // composite2.
        g.setComposite(DevicePanelItem.composite1);
        drawAlarm(g, isSelected);
        g.setComposite(DevicePanelItem.composite2);
    }

}
