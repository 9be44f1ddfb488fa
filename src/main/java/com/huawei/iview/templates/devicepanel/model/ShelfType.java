package com.huawei.iview.templates.devicepanel.model;

import com.huawei.iview.templates.devicepanel.model.xml.Shelf;

class ShelfType extends ComponentType{

	//前面板子位置数

	private int frontChildCount = 0;

	static Class frameTypeClass;

	static Class environmentItemClass;

	static Class frameClass;

	static Class regularShelfClass;
	
	/**
	 * 是否显示示意图，一次开告警灯之类的东西
	 */
	private boolean environmentItemVisible = true;

	/**
	* Creates a shelf type.
	* @param shelfTypeXml A reference to the shelf type in the XML document.
	*
	* @exception XMLFileNotValidException is thrown if a supplied shelf is
	* attempting to use a user defined class which is not a sub class of Shelf.
	*/
	ShelfType(
		Shelf shelfTypeXml
	) throws XMLFileNotValidException
	{
		this(shelfTypeXml,null);
	}

	/**
	 * classLoader may be null. It is used only when Class.forName cannot find the configured
	 * class.
	 */
	ShelfType(
			Shelf shelfTypeXml,ClassLoader classLoader
		) throws XMLFileNotValidException
		{
			super(
				shelfTypeXml.getTypeText(),
				shelfTypeXml.getPopupmenuRefText(),
				null
			);

			/** 确保regularShelfClass变量初始化只发生在 第一次实例创建的时候，
				                                           避免了反射带来的效率损失*/
			regularShelfClass = regularShelfClass != null ? regularShelfClass : classForName("com.huawei.iview.templates.devicepanel.model.component.RegularShelf");

			//get the user defined class
			if(shelfTypeXml.getClassNameText()==null ||
			shelfTypeXml.getClassNameText().equals("")){
				this.componentClass = regularShelfClass; //default class
			}else{
				try{
					this.componentClass
					= Class.forName(shelfTypeXml.getClassNameText());
				}catch(Exception ex){
					StringBuffer buffer = new StringBuffer("The shelf with the type of '");
					buffer.append(this.type);
					buffer.append(
					"' in xml file configures with a invalid class name : '");
					buffer.append(shelfTypeXml.getClassNameText());
					buffer.append("', because can not found the class");
					if(classLoader==null)
					{
						throw new XMLFileNotValidException(buffer.toString());
					}else{
						try{
							componentClass = classLoader.loadClass(shelfTypeXml.getClassNameText());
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

				// The resolved class must be RegularShelf or a subclass, whichever path loaded it.
				if(!regularShelfClass.isAssignableFrom(componentClass)){
					StringBuffer buffer = new StringBuffer("The shelf with the type of '");
					buffer.append(this.type);
					buffer.append(
					"' in xml file configures with a invalid class name : '");
					buffer.append(shelfTypeXml.getClassNameText());
					buffer.append("', because the class is not subclass of Shelf class");
					throw new XMLFileNotValidException(buffer.toString());
				}
			}

			// getFront() must be present. Front positions take indices 0..frontChildCount-1, and
			// back positions follow them.
			this.frontChildCount = shelfTypeXml.getFront().getChildPositionCount();

			// Holds the total count of front plus back positions. Example: 3 front and 2 back give
			// 5.
			int backChildCount = this.frontChildCount;

			if(shelfTypeXml.getBack()!=null){
				backChildCount += shelfTypeXml.getBack().getChildPositionCount();
			}
			
			// Only the text "false" in any case hides the item. An absent value or any other text
			// keeps it visible.
			if ("false".equalsIgnoreCase(shelfTypeXml.getEnvironmentItemVisibleText()))
			{
				environmentItemVisible = false;
			}
			
			//create a child position type group contraining all front position
			//and back position types
			this.childPositionTypes = new ChildPositionType[backChildCount];

			for(int i=0;i<this.frontChildCount;i++){
				this.childPositionTypes[i] = new ChildPositionType(
					shelfTypeXml.getFront().getChildPosition(i),classLoader
				);
			}

			if(shelfTypeXml.getBack()!=null){
				for(int i=0;i<shelfTypeXml.getBack().getChildPositionCount();i++){
					// Offsetting by frontChildCount places back positions after the front ones.
					// Example: 3 front positions put back position 0 at index 3.
					this.childPositionTypes[i+this.frontChildCount] = new ChildPositionType(
						shelfTypeXml.getBack().getChildPosition(i),classLoader
					);
				}
			}

		}

	/**
	* Returns the number of front child position this type has.
	* @return The number of front child position.
	*/
	int getFrontChildCount(){
		return this.frontChildCount;
	}
	
	/**
	 * 返回是否显示"示意图"(告警灯，业务灯之类的)
	 */
	public boolean isEnvironmentItemVisible()
	{
		return environmentItemVisible;
	}


	 static Class classForName(String className) {
	      try {
	         return Class.forName(className);
	      } catch (ClassNotFoundException ex) {
	         throw new NoClassDefFoundError(ex.getMessage());
	      }
	   }
}
