/*
 * Key listener that lets the trace panel's adaptor be driven from the keyboard. Enter explains the
 * selected message. It moves focus, reads the raw bytes from the last model column of the selected
 * row and passes them to doExplain. It then moves the selection one row up, wrapping to the
 * bottom. While the adaptor's popup menu is visible, letter keys act as shortcuts for its items,
 * and each one hides the menu before calling the matching adaptor method.
 */
package com.huawei.ilmt.service.trace.traceui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NodeB_InnerTrcPanelAdaptor$2 extends KeyAdapter
{

    /**
     * Adaptor whose table, menu items and actions are used; it is assigned once in the
     * constructor.
     */
    private final NodeB_InnerTrcPanelAdaptor adaptor;

    NodeB_InnerTrcPanelAdaptor$2( NodeB_InnerTrcPanelAdaptor adaptor )
    {
        this.adaptor=adaptor;
    }

    public void keyPressed( KeyEvent e )
    {
        if( e.getKeyCode()==KeyEvent.VK_ENTER )
        {
            // When the table itself is the event source it keeps focus. From any other source, the
            // table is made unfocusable and focus goes to the scroll pane.
            if( e.getSource()==adaptor.msgTable )
            {
                adaptor.msgTable.requestFocus();
            }
            else
            {
                adaptor.msgTable.setFocusable( false );
                adaptor.trcMsgScroPane.requestFocus();
            }


            byte tmpAry[]= null;
            // With no row selected, the handler returns here, which also skips the menu shortcuts
            // below.
            if( adaptor.msgTable.getSelectedRow()<0 )
            {
                return;
            }
            // The last model column holds the message bytes; a cell of any other type fails this
            // cast.
            tmpAry=(byte[])( adaptor.msgTable.getModel().getValueAt( adaptor.msgTable.getSelectedRow(),
                    adaptor.msgTable.getModel().getColumnCount()-1 ) );

            adaptor.doExplain( tmpAry );

            int iSelectedRow=adaptor.msgTable.getSelectedRow();
            int iMaxRowIndex=adaptor.msgTable.getRowCount();
            // The selection steps upward and wraps. With 5 rows, row 3 moves to row 2 and row 0
            // moves to row 4.
            if( iSelectedRow>0 )
            {
                adaptor.msgTable.setRowSelectionInterval( iSelectedRow-1, iSelectedRow-1 );
            }
            else
            {
                adaptor.msgTable.setRowSelectionInterval( iMaxRowIndex-1, iMaxRowIndex-1 );
            }
        }
        if( adaptor.menu.isVisible() )
        {
            switch( e.getKeyCode() )
            {
                case KeyEvent.VK_E:
                {
                    // Saving with true runs only when the table has rows, while G saves with false
                    // without that check.
                    if( adaptor.msgTable.getRowCount()>0 )
                    {
                        adaptor.menu.setVisible( false );
                        adaptor.saveTrcMsg( true, adaptor.msgTable );
                    }
                    break;
                }
                case KeyEvent.VK_G:
                {
                    adaptor.menu.setVisible( false );
                    adaptor.saveTrcMsg( false, adaptor.msgTable );
                    break;
                }
                case KeyEvent.VK_C:
                {
                    adaptor.menu.setVisible( false );
                    adaptor.clearMsg();
                    break;
                }
                case KeyEvent.VK_K:
                {
                    // Stop, restart and recreate need their menu item enabled and
                    // connectStatusEventID not equal to 11. Otherwise the key is ignored and the
                    // menu stays open.
                    if( !adaptor.stopTrcTaskItem.isEnabled() )
                        break;
                    if( 11!=adaptor.connectStatusEventID&&adaptor.stopTrcTaskItem.isEnabled() )
                    {
                        adaptor.menu.setVisible( false );
                        adaptor.stopTrcTask();
                    }

                    break;
                }
                case KeyEvent.VK_R:
                {
                    if( !adaptor.restartTrcTaskItem.isEnabled() )
                        break;
                    if( 11!=adaptor.connectStatusEventID&&adaptor.restartTrcTaskItem.isEnabled() )
                    {
                        adaptor.menu.setVisible( false );
                        adaptor.restartTrcTask();
                    }

                    break;
                }
                case KeyEvent.VK_T:
                {
                    if( !adaptor.recreateTrcTaskItem.isEnabled() )
                        break;
                    if( 11!=adaptor.connectStatusEventID )
                    {
                        adaptor.menu.setVisible( false );
                        adaptor.recreateActionPerformed();
                    }

                    break;
                }
                case KeyEvent.VK_U:
                {
                    adaptor.menu.setVisible( false );
                    adaptor.autoScroll();
                    break;
                }
                case KeyEvent.VK_P:
                {
                    adaptor.menu.setVisible( false );
                    adaptor.showTrcTaskProperty();
                    break;
                }
                case KeyEvent.VK_L:
                {
                    adaptor.menu.setVisible( false );
                    adaptor.closeAllSameTask();
                    break;
                }
                case KeyEvent.VK_W:
                {
                    if( !adaptor.overloadControlItem.isEnabled() )
                        break;
                    adaptor.menu.setVisible( false );
                    // Stores the overload item's current selected state for this task number; the
                    // key itself does not change that state.
                    adaptor.taskMgr.setTraceTaskShowOverloadDlgFlg( adaptor.trcTaskStruct.iTaskNo,
                            adaptor.overloadControlItem.isSelected() );
                    break;
                }
                default:
                break;
            }
        }
    }
}
