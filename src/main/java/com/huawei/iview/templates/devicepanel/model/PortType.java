/*
 * Builds the type description for a port from its XML element. The type, popup menu reference and
 * icon text go to the parent class. The constructor then reads an optional icon base color with
 * its RGB offset and transparency degree, and resolves the class used for port components. The
 * default port class is cached in the static portClass field, which all instances share. A bad
 * color value or class name ends in XMLFileNotValidException, and the getters return the stored
 * color settings.
 */
package com.huawei.iview.templates.devicepanel.model;

import com.borland.xml.toolkit.TextElement;
import com.huawei.iview.templates.devicepanel.model.xml.Port;

import java.awt.Color;

class PortType extends ComponentType{

	/**
	 * Stays null when the XML gives no icon base color or the color is rejected.
	 */
	private Color iconBaseColor = null;
	private int colorOffset = 0;
	/**
	 * Transparency degree, accepted only in 0 to 100 inclusive; it is 40 when the XML omits it.
	 */
	private int filteDegree = 0;

	PortType(
			Port portTypeXml) throws XMLFileNotValidException {
		// Passes no fallback class loader, so a class name that Class.forName cannot find fails at
		// once.
		this(portTypeXml,null);
	}

	static Class  cardTypeClass;

	static Class frameTypeClass;

	static Class buckledCardClass;

	static Class cardClass;

	static Class environmentItemClass;

	static Class frameClass;

	static Class portClass;

	static Class regularShelfClass;
	
	/**
	* Creates a port type.
	* @param portTypeXml A reference to a port type in the xml document.
	* @param classLoader The class loader used if the user defined class can not be found otherwise, may be null.
	* 
	* @exception XMLFileNotValidException is thrown if the icon base color setting
	* is invalid, or if a supplied port is attempting to use a user defined class
	* which can not be loaded or is not a sub class of Port.
	*/
	PortType(
		Port portTypeXml,ClassLoader classLoader
	) throws XMLFileNotValidException
	{
		super(
			portTypeXml.getTypeText(),
			portTypeXml.getPopupmenuRefText(),
			portTypeXml.getIconText()
		);

		// The default class is looked up by name only while the shared field is still null. If
		// that class is missing, classForName throws NoClassDefFoundError, not
		// XMLFileNotValidException.
		portClass = portClass != null ? portClass : classForName("com.huawei.iview.templates.devicepanel.model.component.Port");
		//get the icon base color
		if(portTypeXml.getIconBaseColor()!=null){
			com.huawei.iview.templates.devicepanel.model.xml.Color  color
							   =portTypeXml.getIconBaseColor().getColor();
			try{
				// Integer.parseInt throws NumberFormatException, a subclass of
				// IllegalArgumentException, and Color throws IllegalArgumentException for a
				// component outside 0 to 255. The catch below handles both, so R = "256" ends in
				// XMLFileNotValidException.
				iconBaseColor = new Color(
					Integer.parseInt(((TextElement)color.getR()).getText()),
					Integer.parseInt(((TextElement)color.getG()).getText()),
					Integer.parseInt(((TextElement)color.getB()).getText()));
			   if(portTypeXml.getIconBaseColor().getColorOffsetText()!=null){
						//颜色中rgb偏移值配置
						colorOffset = Integer.parseInt(portTypeXml.getIconBaseColor().getColorOffsetText());
					}else{
						colorOffset = 0;
					}
			   
			   //端口透明度配置0----100（包含）
			  if(portTypeXml.getIconBaseColor().getFilteDegreeText()!=null){
				  filteDegree = Integer.parseInt(portTypeXml.getIconBaseColor().getFilteDegreeText());
				  // A value of 120, for example, throws here and is turned into
				  // XMLFileNotValidException by the catch below.
				  if(filteDegree<0||filteDegree>100){
					  filteDegree=40;
					  throw new IllegalArgumentException(portTypeXml.getIconBaseColor().getFilteDegreeText()+"filteDegree setting error for the value not in [0,100]");
				  }
					}else{
					  filteDegree=40;
					}
			}catch(IllegalArgumentException ex){
				// This block also handles a non-numeric color offset or degree, because parse
				// errors reach the same catch.
				StringBuffer buffer = new StringBuffer(100);
				buffer.append("The port with the type of '");
				buffer.append(this.type);
				buffer.append(
				"' in xml file configures with a invalid iconBaseColor " +
				"setting : ' RGB(");
				buffer.append(((TextElement)color.getR()).getText());
				buffer.append(',');
				buffer.append(((TextElement)color.getG()).getText());
				buffer.append(',');
				buffer.append(((TextElement)color.getB()).getText());
				buffer.append(")', " +
				"because the class is not subclass of Port class");
				// Fields go back to their defaults before the exception leaves the constructor.
				this.iconBaseColor = null;
				this.colorOffset = 0;
				this.filteDegree=40;
				throw new XMLFileNotValidException(buffer.toString());
			}
		}else{
		// With no color element the defaults are a null color, offset 0 and degree 40.
		this.iconBaseColor = null;
		this.colorOffset = 0;
		this.filteDegree=40;
		}

		//get the user defined class
		if(portTypeXml.getClassNameText()==null ||
		portTypeXml.getClassNameText().equals("")){
			// A missing or empty class name falls back to the default port class.
			this.componentClass = portClass; //default class
		}else{
			try{
				this.componentClass
				= Class.forName(portTypeXml.getClassNameText());
			}catch(Exception ex){
				StringBuffer buffer = new StringBuffer("The frame with the type of '");
				buffer.append(this.type);
				buffer.append(
				"' in xml file configures with a invalid class name : '");
				buffer.append(portTypeXml.getClassNameText());
				buffer.append("', because can not found the class");
				// The supplied class loader is tried only after Class.forName has failed.
				if(classLoader==null){
					throw new XMLFileNotValidException(buffer.toString());
				}else{
					try{
						this.componentClass = classLoader.loadClass(portTypeXml.getClassNameText());
					}catch(Exception e){
						buffer.append("and classLoader load class faile");
						throw new XMLFileNotValidException(buffer.toString());
					}
					if(componentClass==null){
						buffer.append("and classLoader load a null class ");
						throw new XMLFileNotValidException(buffer.toString());
					}
				}

			}
			// This check covers classes from either lookup path; a name that resolves to a class
			// unrelated to the default port class is rejected.
			if (!portClass.isAssignableFrom(componentClass)) {
				StringBuffer buffer = new StringBuffer("The port with the type of '");
				buffer.append(this.type);
				buffer.append(
				"' in xml file configures with a invalid class name : '");
				buffer.append(portTypeXml.getClassNameText());
				buffer.append("', because the class is not subclass of Port class");

				throw new XMLFileNotValidException(buffer.toString());
			}
		}
	}

	/**
	 * 返回端口基色
	 * @return java.awt.Color
	 */
	public Color getIconBaseColor()
	{
		return this.iconBaseColor;//java.awt.Color
	}

	/**
	* 返回端口基色颜色值偏移值
	* @return int
	*/
	public int getColorOffset()
	{
		return this.colorOffset;
	}
	
	/**
	* 返回端口基色颜色值透明度
	* @return int
	*/
	public int getFilteDegree()
	{
		return this.filteDegree;
		
	}

	 /**
	  * Turns ClassNotFoundException into an Error, so callers need not declare or catch it.
	  */
	 static Class classForName(String className) {
     try {
        return Class.forName(className);
     } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
     }
  }
}
