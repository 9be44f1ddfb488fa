/*
 * Maps a parser type string to a new parser instance: "parser_c02", matched case-insensitively,
 * yields MEyeParser, and every other value, including null or empty, yields C01Parser.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.adapter;

import com.huawei.ilmt.common.util.trace.msgexplain.adapter.c01.C01Parser;
import com.huawei.ilmt.common.util.trace.msgexplain.adapter.meye.MEyeParser;

public class ParserFactory {
    
    public static final String PARSER_TYPE_C01="parser_c01";
    
    public static final String PARSER_TYPE_C02="parser_c02";
    
    /**
     * <br> [功能简述] 获取命名消息解析器对象
     * <br> [功能详细描述] 根据入参，解析器枚举类型 返回不同的命令消息解析器对象
     * @param parserType 解析器类型
     * @return
     * 
     */
    public static ParserInterface getParser(String parserType) {
        if (null==parserType || 0==parserType.length()){
            return new C01Parser();
        }
        if (parserType.equalsIgnoreCase(PARSER_TYPE_C01)){
            return new C01Parser();
        }
        else if (parserType.equalsIgnoreCase(PARSER_TYPE_C02)){
            return new MEyeParser();
        }
        // Unknown names also fall back to C01Parser, so callers never get null, and each call
        // builds a fresh parser.
        return new C01Parser();
    }
    
}
