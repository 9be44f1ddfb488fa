package com.huawei.help.core.event;

import java.util.EventObject;
import java.util.List;

/**
 * Event that carries a search action code plus optional items, tab title, book list and text.
 * Everything except action is set after construction and may be null.
 */
public class SearchEvent extends EventObject {
    //new search event: A new search action occurs.
    public static final int ACION_NEW = 0;
    /**
     * Action code for the current search, the counterpart to ACION_NEW.
     */
    public static final int ACTION_CURRENT = 1;
    //search action type
    private int action;
    
    private List items;
    
    private String tabTitle;
    
    private List searchBookList;
    
    
    private String text;
    public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * The action value is not checked against the two constants.
	 */
	public SearchEvent(Object source,int action) {
        super(source);
        this.action=action;
    }
    /**
     *@return Returns the action.
     */
    public int getAction() {
        return action;
    }
    
    /**
     * @return Returns the items.
     */
    public List getItems() {
        return items;
    }
    /**
     * @param items The items to set.
     */
    public void setItems(List items) {
        this.items = items;
    }
    /**
     * @return Returns the tabTitle.
     */
    public String getTabTitle() {
        return tabTitle;
    }
    /**
     * @param tabTitle The tabTitle to set.
     */
    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }
    /**
     * @return Returns the searchBookList.
     */
    public List getSearchBookList() {
        return searchBookList;
    }
    /**
     * @param searchBookList The searchBookList to set.
     */
    public void setSearchBookList(List searchBookList) {
        this.searchBookList = searchBookList;
    }
   
}
