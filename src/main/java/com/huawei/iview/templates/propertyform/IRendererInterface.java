package com.huawei.iview.templates.propertyform;

import java.awt.Component;
import java.io.Serializable;

/**
 * This Interface is to be implemented by a Renderer implementation. This is
 * needed to provide a Custom Renderer for a Cell of PropertyForm. The 
 * IEditorInterface and IRendererInterface can be implemented together to 
 * do the custom work (rendering and editing) at the same time. In this case
 * the getRenderer() and getEditor() mehotds should return the same value, 
 * "this". 
 */

public interface IRendererInterface extends Serializable
{
	/**
	 * The Renderer Interface's Implementation must return the correct Renderer
	 * Component so that it will be rendered properly. In this method implementors
	 * can implement anything like displaying Status bitmaps as well (needed where 
	 * ever needed). This can also be used along with the getEditor() for providing
	 * extra features like Displaying Word Fonts or displaying Fonts, Custom 
	 * Color picker.
	 * @param value The value of the Cell.
	 * @return Component The component to be rendered.
	 */
	Component getRenderer(Object value);	
}
