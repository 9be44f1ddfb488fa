/*
 * Handles the EA variant of the dialog, where the sub-board type choices depend on the slot. On
 * opening it sets up three ranges. The sub-board setup attaches a change listener to the SlotNo
 * spinner that rebuilds the SubBoardType combo box each time the slot changes.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class IUBFluxDlgEventHandler_EA extends IUBFluxDlgEventHandler
{

	public IUBFluxDlgEventHandler_EA ( BuilderWorkable document,MonitorParaInfo monitorParaInfo )
	{
		super ( document,monitorParaInfo );
	}
	
	@Override
	public void dialogOpening ( )
	{
		// Does not call the parent's dialogOpening, so only these three setups run; each call to
		// setSubBoardTypeRange adds one more listener.
		setSubBoardTypeRange ( );
		setPortTypeRange ( );
		setPortNoRange ( );
	}
	
	// 槽位变化时按槽位号刷新子板类型列表
	public void setSubBoardTypeRange ( )
	{
    	MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent ( "SlotNo" );

    	ChangeListener slotChange = new ChangeListener ( )
        {               
            public void stateChanged ( ChangeEvent e )
            {
	            MultiRangeSpinner slotNo = (MultiRangeSpinner) workable.getComponent ( "SlotNo" );
	            JComboBox subBoardType = ( JComboBox ) workable.getComponent ( "SubBoardType" );
	            // Clearing first means a null slot, or any slot other than 12–15, leaves the list
	            // empty; slots 12 and 13 offer three types including BASE_BOARD, while 14 and 15
	            // offer only the two cover boards.
	            subBoardType.removeAllItems ( );
	            if ( null != slotNo.getValue ( ) )
	            {
		            // A value whose text is not an integer makes parseInt throw
		            // NumberFormatException inside the listener.
		            int slot = Integer.parseInt ( slotNo.getValue ( ).toString ( ) );

		            switch ( slot ) {
		                case 12:
                        	subBoardType.addItem ( "BASE_BOARD" );
			                subBoardType.addItem ( "CHANNELED_COVERBOARD" );
			                subBoardType.addItem ( "E1_COVERBOARD" );
		            		break;
		                case 13:
                        	subBoardType.addItem ( "BASE_BOARD" );
	            			subBoardType.addItem ( "CHANNELED_COVERBOARD" );
			                subBoardType.addItem ( "E1_COVERBOARD" );
		            		break;
		                case 14:
			                subBoardType.addItem ( "CHANNELED_COVERBOARD" );
			                subBoardType.addItem ( "E1_COVERBOARD" );
		            		break;
		                case 15:
			                subBoardType.addItem ( "CHANNELED_COVERBOARD" );
			                subBoardType.addItem ( "E1_COVERBOARD" );
		            		break;
		                default:
		            		break;
		            }
	            }
	        }
	    };
    	
    	slotNoSpinner.addChangeListener ( slotChange );
	}

}
