package com.prinenex.plus.printe.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串处理工具类
 * 
 *
 */

public class StringUtil {
	
	/**
	 * 将字符串分割，第一段为firstLength位字符，之后每段32位字符
     * @param sourceStr   字符串
     * @param firstLength  第一段的字符数
	 */
	public static List<String> getSplitStr(String sourceStr, int firstLength){
		
        // The first piece has firstLength chars, then every piece has 32. Length 70 with
        // firstLength 10 gives 10, 32, 28. An empty string gives an empty list. firstLength above
        // the length gives the whole string. firstLength of 0 gives an empty first piece.
        List<String> list = new ArrayList<String>();

        int tempTail = 0;   // 当前片段的结束位置
        int curHead = 0;    // 当前片段的起始位置

        tempTail += firstLength;
        if (tempTail > sourceStr.length()) {
            tempTail = sourceStr.length();
        }

        while (curHead < sourceStr.length()) {

            list.add(sourceStr.substring(curHead, tempTail));

            curHead = tempTail;
            tempTail = (tempTail + 32) >= sourceStr.length() ? sourceStr.length() : tempTail + 32;
        }
        
        return list;
	}

}
