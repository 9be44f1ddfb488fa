/*
 * Thread that writes 2000 numbered trace messages through DebugTracer, then prints Finished.
 */
package com.huawei.iview.util;

class WriterThread extends Thread{
    private String message = "";
    
    public WriterThread(String message)
    {
        this.message = message;
    }
    int count= 0;
    public void run()
    {
        // Post-increment numbers the messages 1 to 2000.
        while(count++ < 2000)
            DebugTracer.trace(message+count);
        System.out.println("Finished");
    }
}
