/*
 * Gives every IHelpIntegrator method an empty body, so a subclass overrides only the calls it
 * needs and the rest silently do nothing.
 */
package com.huawei.iview.util.helpmanagement;

import java.awt.Component;
import java.awt.MenuItem;

import javax.swing.JDialog;

//******************************************************************************
/**
 * IHelpIntegratorの各メソッドを何もしない実装で提供する抽象クラスです。
 */
public abstract class HelpIntegrator implements IHelpIntegrator
{
    public void enableHelp( Component component, String helpId )
    {
    }

    public void enableHelpKey( Component component, String helpId )
    {
    }

    public void enableHelpOnButton( Component component, String helpId )
    {
    }

    public void enableHelpOnButton( MenuItem item, String helpId )
    {
    }

    /**
     * All launchHelper overloads are no-ops too, whether they receive an id, a dialog or a help
     * set id.
     */
    public void launchHelper( String helpId )
    {
    }

    public void launchHelper( JDialog dialog, String helpId )
    {
    }

    public void launchHelper()
    {
    }

    public void enableHelpKey( Component component, String helpId, String helpSetId )
    {
    }

    public void launchHelper( String helpId, String helpSetId )
    {
    }
}
