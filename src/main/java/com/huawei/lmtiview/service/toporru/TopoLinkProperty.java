/*
 * Holds integer codes for link media, link states and port types. Two lookups turn the media and
 * state codes into the graphics library's enum values, which TopoLinkElement uses. Both lookups
 * fall back to a default for unknown codes instead of failing.
 */
package com.huawei.lmtiview.service.toporru;

import ilog.tgo.model.IltLink;
import ilog.tgo.model.IltSONET;

/**
 * <p>
 * Title: ONT拓扑模块
 * </p>
 * <p>
 * Description: ONT拓扑链路静态定义的属性，不可修改
 * </p>
 *  
 */

public class TopoLinkProperty {
	 /*
	 * ONT拓扑模块所支持的链路媒介
	 */
	public static final int LNK_MEDIA_FIBER = 0;

	public static final int LNK_MEDIA_CNET = 1;

	public static final int LNK_MEDIA_ELECTRICAL = 2;

	/*
	 * ONT拓扑模块所支持的链路的状态
	 */
	public static final int LNK_STATE_ACTIVE = 0; //活动

	public static final int LNK_STATE_ACTIVEPROTECTING = 1; //活动保护中

	public static final int LNK_STATE_DISABLED = 2; // 不可用的

	public static final int LNK_STATE_INACTIVE = 3; // 不活动的

	public static final int LNK_STATE_TROUBLEPROTECTED = 4; // 故障已经保护

	public static final int LNK_STATE_TROUBLEUNPROTECTED = 5; // 故障未保护

	// PortType定义了在图元的连接点的类型
	public static final int PORT_FIBER = 0; // 光口

	public static final int PORT_GE = 1; // 电口

	/**
	 * 根据传入的媒介类型返回对应的媒介类型常数
	 * 
	 * @param mediaType
	 *            媒介类型
	 * @return 媒介类型常数
	 */
	public synchronized static IltLink.Media getLnkMedia(int mediaType) {

		IltLink.Media links = null;

		// Codes 0 to 2 map to fiber, CNET and electrical. Any other value, negative or large, is
		// treated as fiber.
		switch (mediaType) {
		case LNK_MEDIA_FIBER:
			links = IltLink.Media.Fiber;
			break;
		case LNK_MEDIA_CNET:
			links = IltLink.Media.CNET;
			break;
		case LNK_MEDIA_ELECTRICAL:
			links = IltLink.Media.Electrical;
			break;
		default:
			links = IltLink.Media.Fiber;
		}

		return links;
	}

	/**
	 * 根据传入的链路状态返回对应的链路状态常数
	 * 
	 * 
	 * @param lnkstate
	 *            链路状态
	 * @return 链路状态常数
	 */
	public synchronized static IltSONET.State getLnkState(int lnkstate) {

		IltSONET.State state = null;

		// Codes 0 to 5 map one-to-one onto the SONET states. An unknown code such as 6 or -1 is
		// shown as Active, the same as code 0.
		switch (lnkstate) {
		case LNK_STATE_ACTIVE:
			state = IltSONET.State.Active;
			break;
		case LNK_STATE_ACTIVEPROTECTING:
			state = IltSONET.State.ActiveProtecting;
			break;
		case LNK_STATE_DISABLED:
			state = IltSONET.State.Disabled;
			break;
		case LNK_STATE_INACTIVE:
			state = IltSONET.State.Inactive;
			break;
		case LNK_STATE_TROUBLEPROTECTED:
			state = IltSONET.State.TroubledProtected;
			break;
		case LNK_STATE_TROUBLEUNPROTECTED:
			state = IltSONET.State.TroubledUnprotected;
			break;
		default:
			state = IltSONET.State.Active;
		}

		return state;
	}
}
