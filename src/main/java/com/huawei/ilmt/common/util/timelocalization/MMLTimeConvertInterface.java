package com.huawei.ilmt.common.util.timelocalization;

/**
 * <P>
 * MML接口时间转换器接口
 * </P>
 * 包括接收时间转换。没有发送时间转换
 * 
 * 
 */
public interface MMLTimeConvertInterface
{
    /**
     * 转换MML结果中的时间
     * 
     * @param formatLocalMMLTime 以格式化的本地时间，如date=’96-04-26’，time=’01:25:44’}
     * @return 转换到本地Client或EMS时间的结果
     */
    String convertReceiveTime(String formatLocalMMLTime);
}
