package com.huawei.ilmt.service.tracereview.search;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Keeps the find buttons of a SearchDlg in step with its search text: every change of the text
 * enables or disables them as SearchDlg.updateTable does for the current table.
 */
class searchDlg_findTxtFld_document_Adaptor implements DocumentListener
{
    private final SearchDlg adaptee;

    searchDlg_findTxtFld_document_Adaptor(SearchDlg adaptee)
    {
        this.adaptee = adaptee;
    }

    public void insertUpdate(DocumentEvent e)
    {
        textChanged();
    }

    public void removeUpdate(DocumentEvent e)
    {
        textChanged();
    }

    public void changedUpdate(DocumentEvent e)
    {
        textChanged();
    }

    private void textChanged()
    {
        if (null != adaptee.table)
        {
            adaptee.updateTable(adaptee.table);
        }
    }
}
