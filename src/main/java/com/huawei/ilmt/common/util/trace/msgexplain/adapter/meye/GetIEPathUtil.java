/*
 * Builds a space-separated path for a message node by walking from it up through its parents and
 * putting each node's IE name in front of the path built so far. For parents whose type attribute
 * is 11 or 9, the position of the child just left is also put in front, just before that parent's
 * name. The walk stops at the root or at the first node without an IE user object. If a child's
 * position cannot be found, a warning is logged and the partial path is returned.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.adapter.meye;

import JavaMeyeExport.IENode;

import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.MessageNode;
import com.huawei.iview.util.DebugTracer;

public class GetIEPathUtil
{
    private static final String SPACE = "";

    /**
     * Returns the position of the first child equal to selectNode under curNode, or -1 if no child
     * matches.
     */
    private static int getSequenceOfIndex(MessageNode curNode, MessageNode selectNode)
    {
        MessageNode[] nodeArr = curNode.getChildren();

        for (int i = 0; i < nodeArr.length; ++i)
        {
            if (nodeArr[i].equals(selectNode))
            {
                return i;
            }
        }
        return -1;
    }

    public static String getIEPath(MessageNode selectNode)
    {
        // Holds the node visited on the previous step; it is null on the first step, so the
        // selected node itself never gets an index.
        MessageNode sonNode = null;
        MessageNode tempNode = selectNode;
        String strIEPath = "";
        while (null != tempNode)
        {
            IENode pNode = (IENode)tempNode.userObject;
            if (null == pNode)
            {
                break;
            }

            String strTempName = pNode.m_strName;
            StringBuffer strTemp = new StringBuffer(SPACE);
            // 增加编码序号的拼装（类型属性 11 和 9 的节点按子节点序号定位）
            if ((null != sonNode)
                && ((11 == pNode.m_typeAttr) || (9 == pNode.m_typeAttr)))
            {
                // For example, C is the second child of B (type 11) and B's parent is A: the path
                // becomes "C", then "1 C", then "B 1 C", then "A B 1 C".
                int iIndex = getSequenceOfIndex(tempNode, sonNode);
                if (-1 == iIndex)
                {
                    DebugTracer.trace(DebugTracer.WARNING_TRACE,
                        GetIEPathUtil.class.getName(),
                        "[Trace] -- public static String getIEPath(MessageNode selectNode) ",
                        "Error! When getting IE Path. Failed to get the index of IE:" + strTempName);
                    
                    // Only the lower part of the path, from this node's child downward, has been
                    // built at this point.
                    return strIEPath.toString();
                }

                // 此处应给定节点应有子节点
                if (0 == strIEPath.length())
                {
                    strIEPath = strIEPath + iIndex;
                }
                else
                {
                    strTemp.delete(0, strTemp.length());
                    strTemp.append(iIndex).append(' ').append(strIEPath);
                    strIEPath = strTemp.toString();
                }
            }

            if (0 == strIEPath.length())
            {
                strIEPath = strIEPath + strTempName;
            }
            else
            {
                strTemp.delete(0, strTemp.length());
                strTemp.append(strTempName).append(' ').append(strIEPath);
                strIEPath = strTemp.toString();
            }

            sonNode = tempNode;
            // Moving up to the parent; the loop ends once getParent yields null.
            tempNode = tempNode.getParent();
        }

        return strIEPath;
    }
}
