/*
 * Middle board whose label uses a 12-point plain Monospaced font, which both constructors set.
 * When the board is built from component data whose type string is longer than ten characters, it
 * also sets the label font spacing to -1.
 */
package com.huawei.lmtiview.adaptor.service.devmap.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;

import java.awt.Font;
import java.awt.Rectangle;

public class ModBordFont  extends com.huawei.ilmt.extern.service.devmap.component.MiddleBoard
{

	private final int iBordFontSize = 12;
	
	private final String strFontName = "Monospaced";

	private final int iLableLeftOffset = -1;
	
	private final int iMAXbORDNAMELEN = 10;
	
    
	public ModBordFont(String id, String name, Rectangle bound) 
	{
		super(id,name,bound);
		SetBordFont();
	}
	
	public ModBordFont(ComponentData componentData, Rectangle bound) 
	{
		super(componentData,bound);
		SetBordFont();
		// A type of exactly ten characters keeps the default spacing, while eleven or more gets
		// the -1 spacing. A null type throws here.
		if(componentData.type.length() > iMAXbORDNAMELEN)
		{
			setLableFontSpace(iLableLeftOffset);
		}
	}
	
	@SuppressWarnings("restriction")
    private void SetBordFont()
	{
				
		Font fBordFont = new Font(strFontName, Font.PLAIN, iBordFontSize);
		if( fBordFont == null )
		{
			com.huawei.iview.util.DebugTracer.trace(com.huawei.iview.util.DebugTracer.SOFTWARE_ERROR, "Devmap/ModBordFont/", "SetBordFont/", 
				"fBordFont is null!");
			return;
		}
		setLableFont(fBordFont);
		fBordFont = null;
	}
	
	public static void main(String[] args)
	{

	}
}
