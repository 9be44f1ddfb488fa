package om.extern.common.utilcomponent;

/**
 * One entry of a CheckCombox. In multi-state use it is selected (1), not selected (0) or, when
 * disabled, invalid (2); otherwise only selected or not.
 */
public class CheckableItem
{
    private String text;
    private boolean isMutilState;
    private boolean isSelected = false;
    private boolean isEnable = true;

    public CheckableItem(String text, boolean isMutilState)
    {
        this.text = text;
        this.isMutilState = isMutilState;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }

    public boolean isEnable()
    {
        return isEnable;
    }

    public void setEnable(boolean isEnable)
    {
        this.isEnable = isEnable;
    }

    /**
     * @return 0 not selected, 1 selected, 2 invalid
     */
    public int getState()
    {
        return !isEnable ? 2 : (isSelected ? 1 : 0);
    }

    public void setState(int iState)
    {
        isEnable = (2 != iState);
        if (2 != iState)
        {
            isSelected = (1 == iState);
        }
    }

    /**
     * Moves on to the next state: 0, 1, 2 and round again in multi-state use, else 0 and 1.
     */
    public void nextState()
    {
        setState(isMutilState ? (getState() + 1) % 3 : (isSelected ? 0 : 1));
    }

    public String toString()
    {
        return text;
    }
}
