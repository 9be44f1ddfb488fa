/*
 * Holds one operation group, with an id, a name and the ids of the operations it contains. print
 * and toString produce the same labelled text dump.
 */
package com.huawei.ilmt.common.util.commstruct;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

// 表示一个业务分组项
public class SOpGrpItem
{
    /**
     * -1 marks an unset group id. The no-argument constructor assigns -1 and the nulls again,
     * matching these initializers.
     */
    public int iOpGrpID    = -1;   // 业务分组ID
    public String strOpGrpName = null; // 业务分组名称
    public int[] iOpIDs        = null; // 该分组中包含的业务ID
      
    public SOpGrpItem()
    {
        iOpGrpID    = -1;
        strOpGrpName = null; 
        iOpIDs       = null; 
    }
    
    /**
     * iOpIDArray is kept by reference, so the caller's later changes show through. A null or empty
     * array is accepted unchanged.
     */
    public SOpGrpItem(int iOpGroupID, String strOpGroupName, int[] iOpIDArray)
    {
        iOpGrpID    = iOpGroupID;
        strOpGrpName = strOpGroupName; 
        iOpIDs       = iOpIDArray; 
    }
    
    public void print(PrintStream os)
    {
        os.println("{ -- SOpGrpItem SEQUENCE --");
        
        os.print("iOpGrpID = ");
        os.print(iOpGrpID);
        os.println(";");
        
        os.print("strOpGrpName = ");
        os.print(strOpGrpName);
        os.println(";");
        
        // A null array prints "iOpIDs[] = null;", an empty one "iOpIDs[] = {};", and {3, 7} prints
        // "iOpIDs[] = {3, 7};".
        if (null != iOpIDs) 
        {
            os.print("iOpIDs[] = {");
            for (int i = 0; i < iOpIDs.length; i++)
            {
                os.print(iOpIDs[i]);
                if (i < iOpIDs.length - 1)
                {
                    os.print(", ");
                }
            }
            os.println("};");
        }
        else
        {
            os.println("iOpIDs[] = null;");
        }
        
        os.println("};");
    }
    
    /**
     * Captures print into a byte buffer and converts it with the platform default charset after
     * closing the stream flushes it.
     */
    public String toString()
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos); 
        print(ps);
        ps.close();
        return baos.toString();
    }

}
