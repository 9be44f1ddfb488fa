/*
 * A card whose two constructors both set the label font spacing to -5. Both also set a label
 * offset that roughly centres the label, estimating its width as character count times font size.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.component;

import com.huawei.ilmt.extern.service.devmap.component.UnshownSlotInterface;
import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.model.component.Card;

import java.awt.Rectangle;

public class LanSwitchSimpleCard extends Card implements UnshownSlotInterface {

    public LanSwitchSimpleCard(ComponentData data, Rectangle bound){
        super(data, bound);  
        
        int iWidth = this.getWidth();
        int iSize = this.getLableFont().getSize();
        String strLabel = this.getLabel();
        int iFontWidth = strLabel.length() * iSize ;
        this.setLableFontSpace( -5 );
        // For example, a card 100 wide with a 4-character label at size 12 gives an estimated
        // width of 48 and an offset of (100 - 48) / 2 = 26.
        this.setLabelOffset( (iWidth - iFontWidth)/2 );
    }
    
    public LanSwitchSimpleCard(String id, String name, Rectangle bound){
        super(id,name,bound);
        
        int iWidth = this.getWidth();
        int iSize = this.getLableFont().getSize();
        String strLabel = this.getLabel();
        int iFontWidth = strLabel.length() * iSize ;
        this.setLableFontSpace( -5 );
        this.setLabelOffset( (iWidth - iFontWidth)/2 );
    }

}
