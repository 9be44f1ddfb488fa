package com.huawei.ilmt.service.monitor.monitorcommon.model;

/**
 * Holds four strings describing one board. Any of them may be null and none is checked.
 */
public class BoardInfo {
    private String frameNo = null;
    private String slotNo = null;
    private String boardType = null;
    private String boardPosition = null;

    /*
     * 构造函数
     * 
     * @param frameNo 机框号
     * 
     * @param slotNo 槽位号
     * 
     * @param boardType 单板类型名称
     * 
     * @param boardPosition 单板物理位置
     */
    public BoardInfo(String frameNo, String slotNo, String boardType, String boardPosition) {
        // Values are stored exactly as passed; no field is required.
        this.frameNo = frameNo;
        this.slotNo = slotNo;
        this.boardType = boardType;
        this.boardPosition = boardPosition;
    }

    /*
     * 设置机框号
     * 
     * @param frameNo 机框号
     */
    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    /*
     * 设置槽位号
     * 
     * @param slotNo 槽位号
     */
    public void setSlotNo(String slotNo) {
        this.slotNo = slotNo;
    }

    /*
     * 设置单板类型名称
     * 
     * @param boardType 单板类型名称
     */
    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    /*
     * 设置单板物理位置
     * 
     * @param boardPosition 单板物理位置
     */
    public void setBoardPosition(String boardPosition) {
        this.boardPosition = boardPosition;
    }

    /*
     * 获得机框号
     * 
     * @return 机框号
     */
    public String getFrameNo() {
        return this.frameNo;
    }

    /*
     * 获取槽位号
     * 
     * @return 槽位号
     */
    public String getSlotNo() {
        return this.slotNo;
    }

    /*
     * 获取单板类型名称
     * 
     * @return 单板类型名称
     */
    public String getBoardType() {
        return this.boardType;
    }

    /*
     * 获取单板物理位置
     * 
     * @return 单板物理位置
     */
    public String getBoardPosition() {
        return this.boardPosition;
    }

}
