package com.huawei.ilmt.service.eventsubscribe;

import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.xmlbind.PARA;
import com.huawei.iview.commstyle.commini.xmlbind.PARAS;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Title: ReadEventFile</p>
 * Analyze event.xml file
 *
 */
public class ReadEventFile {
	private static final int EVENTTYPE_INVALID = -1;
	
	private boolean blIsBroadcast = false;
	private ObjectPack[] opTypeArray = null;
	
	private EventInfo[] eventInfoArray = null;
	private String strLanguageEvm = null;
	
	private BroadcastInfo broadcastInfo = null;
	
	/**
	 * Creates a new instance of ReadEventFile
	 * @param strFile String
	 * the absolute path of event xml file
	 */
	public ReadEventFile(String strFile) {
		// Upper-cased language code used as a key suffix, e.g. "en" gives "EN" and the keys
		// "BlockName_EN", "Col_EN" and "KeyList_EN".
		this.strLanguageEvm = ResourceMng.getInstance().getLocale().getLanguage().toUpperCase();
		// Parsing happens once, here. If the file cannot be read, the broadcast flag stays false
		// and the arrays stay null.
		parseXML(strFile);
	}
	
	/**
	 * to get the @BroadcastInfo
	 * 
	 * @return BroadcastInfo
	 */
	public BroadcastInfo getBroadcastInfo() {
		// Built on the first call and reused afterwards. It holds this reader's arrays themselves,
		// so changes made through it are seen here too.
		if (null == broadcastInfo) {
			broadcastInfo = new BroadcastInfo();
			broadcastInfo.blBroadCast = this.blIsBroadcast;
			broadcastInfo.opTypes = this.opTypeArray;
			broadcastInfo.events = eventInfoArray;
		}
		return broadcastInfo;
	}
	
	/**
	 * analysis event xml file
	 *
	 * @param strAbsoluteFilePath String
	 * the absolute path of event file
	 */
	private void parseXML(String strAbsoluteFilePath) {
		CommStyleInfo info = CommStyleManager.getInstance().getCommonStyleFileByPath(strAbsoluteFilePath, false);
		// The trace is written only when debug is enabled and the trace level is 1 or lower; the
		// return happens either way.
		if (null == info) {
		    if (DebugTracer.isEnableDebug() && 1 >= DebugTracer.getTraceLogLevel()) {
    			StringBuffer strbuf = new StringBuffer();
    			strbuf.append("read \"").append(strAbsoluteFilePath).append("\" file error");
    			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ReadEventFile","parseXML()",strbuf.toString());
		    }
			return;
		}
			
		// The file must have a BROADCAST area with a COMMON block; neither lookup is checked for
		// null.
		AreaDescContainer areaDescContainer = info.getAreaDescContainer("BROADCAST");

		DescContainer descContainer = areaDescContainer.getDescContainer("COMMON");
		parseCommonDesc(descContainer);
		
		DescContainer[] descContainers = areaDescContainer.getDescContainer();
		List eventList = new ArrayList(descContainers.length);
		int iDesContainersSize = descContainers.length;
		for (int i = 0; i < iDesContainersSize; i++) {
			// Only blocks named EVENT become events, kept in file order; COMMON and any other
			// block are skipped.
			if ("EVENT".equals(descContainers[i].getDescName())) {
				eventList.add(parseEventDesc(descContainers[i]));
			}
		}
		this.eventInfoArray = new EventInfo[eventList.size()];
		eventList.toArray(eventInfoArray);
	}
	
	/**
	 * Analysis event type, event id, block_name, column name, command word, key list
	 * @param descContainer DescContainer
	 * @return EventInfo
	 * event class
	 */
	private EventInfo parseEventDesc(
		DescContainer descContainer) {
		EventInfo eventInfo = new EventInfo();
		// Starts as -1 so the later steps can decide the type. No InitCmd gives 0, a key list
		// gives 2, otherwise it is 1.
		eventInfo.iEventType = EVENTTYPE_INVALID;
		
		Map eventPARASMap = getMapFromPARAS(descContainer.getPARAS());

		/**
		 * @todo Handle error if the eventPARASMap doesn't has "EventID"
		 */
		if (eventPARASMap.containsKey("EventID")) {
			// A non-numeric EventID throws NumberFormatException and aborts the whole parse.
			eventInfo.iEventID = Integer.parseInt((String)eventPARASMap.get("EventID"));    
		}
		
		/**
		 * @todo Handle error if the eventPARASMap doesn't has "BlockName_ + strLanguageEvm"
		 */
		if (eventPARASMap.containsKey(new StringBuffer().append("BlockName_").append(strLanguageEvm).toString())) {
			eventInfo.strBlockName = (String) eventPARASMap.get(new StringBuffer().append("BlockName_").append(strLanguageEvm).toString());
		}

		String broadCmds = null;
        if (eventPARASMap.containsKey("Brocmds")) {
            broadCmds = (String) eventPARASMap.get("Brocmds");
			eventInfo.strEvents = broadCmds;
		}

        if (eventPARASMap.containsKey("InitCmd")) {
            eventInfo.strInitCmd = (String) eventPARASMap.get("InitCmd");
			// Commands are joined with no separator, e.g. Brocmds "A;" and InitCmd "B;" give
			// "A;B;".
			eventInfo.strEvents = new StringBuffer().append(eventInfo.strEvents).append(eventInfo.strInitCmd).toString();
		} else {
			// Type 0 is final, because the key-list steps below only set a type that is still -1.
			eventInfo.iEventType = 0;
		}

        // Only the value "false", in any case, turns upper-casing off; any other value or no entry
        // keeps it on.
        eventInfo.blToUpperCase = true;
        if (eventPARASMap.containsKey("IsToUpperCase")) {
            String strToUpperCase = (String) eventPARASMap.get("IsToUpperCase");
            if (null != strToUpperCase && Boolean.FALSE.toString().equalsIgnoreCase(strToUpperCase)) {
                eventInfo.blToUpperCase = false;
            }
        }

		DescContainer additionDescContainer = descContainer.getDescContainer("Addition");
		if (null != additionDescContainer) {
			eventInfo.strAdditions = getObjectPackFromPARAS(additionDescContainer.getPARAS());
		}

		DescContainer colDescContainer = descContainer.getDescContainer(new StringBuffer().append("Col_").append(strLanguageEvm).toString());
		if (null != colDescContainer) {
			eventInfo.strColname =  getObjectPackFromPARAS(colDescContainer.getPARAS());
		}

		DescContainer keyListDescContainer = descContainer.getDescContainer(new StringBuffer().append("KeyList_").append(strLanguageEvm).toString());
		if (null != keyListDescContainer) {
			// The key list sets type 2 only when InitCmd was present.
			if (EVENTTYPE_INVALID == eventInfo.iEventType) {
				eventInfo.iEventType = 2;//Means there are many results
			}
			DescContainer[] keyListContainers = keyListDescContainer.getDescContainer();
			// strKeys stays unset for an empty key list. Otherwise each row holds the PARA entries
			// of one child block.
			if (null != keyListContainers && 0 < keyListContainers.length) {
				eventInfo.strKeys = new ObjectPack[keyListContainers.length][];
				int iKeyContainersSize = keyListContainers.length;
				for (int i = 0; i < iKeyContainersSize; i++) {
					eventInfo.strKeys[i] = getObjectPackFromPARAS(keyListContainers[i].getPARAS());
				}
			}
		} else if (EVENTTYPE_INVALID == eventInfo.iEventType) {
			eventInfo.iEventType = 1;//Means there is only one result
		}    	
		return eventInfo;
	}
	
	/**
	 * analysis event description
	 * 
	 * @param descContainer DescContainer
	 */
	private void parseCommonDesc(DescContainer descContainer) {
		ObjectPack[] objectPacks = null;
		objectPacks = getObjectPackFromPARAS(descContainer.getPARAS());
		// The first PARA of COMMON is taken as IsBroadcast whatever its name. Boolean.valueOf is
		// true only for "true", ignoring case.
		if (0 < objectPacks.length) {
            this.blIsBroadcast = Boolean.valueOf(objectPacks[0].strValue).booleanValue();
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ReadEventFile","parseCommonDesc()", "broadcast.xml doesn't have \"IsBroadcast\" node information.");
        }

        DescContainer opTypeNode = descContainer.getDescContainer("OPTYPE");
		if (null != opTypeNode) {
			this.opTypeArray = getObjectPackFromPARAS(opTypeNode.getPARAS());
        } else {
			// A missing OPTYPE block gives an empty array rather than null.
			this.opTypeArray = new ObjectPack[0];
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ReadEventFile","parseCommonDesc()", "broadcast.xml doesn't have \"OpType\" node information.");
		}
	}
	
	
	/**
	 * converts the PARA entries of a PARAS node into key-value objects
	 * 
	 * @param parasNode PARAS
	 * the encapsulated instance of description attribute node in <PARAS>
	 * @return ObjectPack[]
	 * object array, empty if the node is null
	 */
	private ObjectPack[] getObjectPackFromPARAS(PARAS parasNode) {
		if (null == parasNode) {
			return new ObjectPack[0];
		}
		ObjectPack[] objectPacks = null;
		
		PARA[] paraArray = parasNode.getPARA();
		objectPacks = new ObjectPack[paraArray.length];
		
		String paraName = null; 
		String paraValue = null; 
		for (int i = 0; i < paraArray.length; i++){
			paraName = paraArray[i].getName();
			paraValue = paraArray[i].getValue();
			objectPacks[i] = new ObjectPack(paraName, paraValue);
		}
		return objectPacks;
	}

	/**
	 * converts the PARA entries of a PARAS node into a map
	 * @param parasNode - the encapsulated instance of description attribute node in <PARAS>
	 * @return the map for the key:value
	 */
	private Map getMapFromPARAS(PARAS parasNode) {
		Map map = null;
		
		// Unlike getObjectPackFromPARAS, a null node is not accepted here. With duplicate names,
		// the last value wins.
		PARA[] paraArray = parasNode.getPARA();
		map = new HashMap(paraArray.length);
		
		int iParaArraySize = paraArray.length;
		for (int i = 0; i < iParaArraySize; i++){
			map.put(paraArray[i].getName(), paraArray[i].getValue());
		}
		return map;
	}
}
