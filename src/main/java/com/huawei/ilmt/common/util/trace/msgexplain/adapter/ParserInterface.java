package com.huawei.ilmt.common.util.trace.msgexplain.adapter;

import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.MessageNode;
import com.huawei.ilmt.extern.common.util.trace.msgexplain.AbstractExpalinConvertor;

import java.util.Map;

/**
 * <br> [功能简述] 解析接口
 * <br> [功能详细描述] 适配器模式所需的核心接口，用于解析数据
 * {@link AbstractExpalinConvertor}
 * 
 */
public interface ParserInterface{
    
    /**
     * <br> [功能简述] 解析消息树，得到消息树root节点
     * <br> [功能详细描述] 解析目标消息数据，返回解析的对象MessageNode
     * <br> [其他说明] 
     * @param msgData 目标消息数据
     * @param strXmlDir 解析消息用到的XML文件目录
     * @param logFileName 原始数据文件名
     * @param expalinConvertor 解析转换器工具类
     * @return
     * 
     */
    public MessageNode createMessageTree(byte[] msgData, String strXmlDir,String logFileName,AbstractExpalinConvertor expalinConvertor);
    
    /**
     * <br> [功能简述] 返回错误信息
     * <br> [功能详细描述] 如果Codec返回值不正确，则返回错误信息
     *                   如果没有错误，则返回null
     * <br> [其他说明] 
     * @return
     * 
     */
    public String getErrorMessage();
    
    /**
     * <br> [功能简述] 内部解析出命名消息到表格Cell位置的映射关系
     * <br> [其他说明] 
     * @return
     * 
     */
    public Map getCellToMsgLineMap();
    
    /**
     * <br> [功能简述] 保存消息树解析结果到解析文件
     * <br> [其他说明] 
     * @param exportFileName 导出的文件名
     * @return 是否保存成功
     * 
     */
    public boolean saveMsgTreeResultToFile(String exportFileName);
    
    /**
     * <br> [功能简述] 释放资源
     * <br> [其他说明] 
     * 
     */
    public void freeResources();
    
    /**
     * <br> [功能简述] 生成树节点的解析结果
     * <br> [其他说明] 
     * @param msgData 目标消息数据
     * @param strXmlDir XML解析文件目录
     * @param strResultFile 解析输出的结果文件
     * @return
     * 
     */
    public String generateExplainResult(byte[] msgData, String strXmlDir, String strResultFile);
    
    /**
     * <br> [功能简述] 设置解析后命名消息解析结果表格的XML文件名
     * <br> [其他说明] 
     * @param fileName
     * 
     */
    public void setExplainResultFileName(String fileName);
    
    
    
}
