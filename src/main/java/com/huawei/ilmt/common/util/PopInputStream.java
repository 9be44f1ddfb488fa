/*
 * Drains an InputStream line by line, writing each line to the debug trace until the stream ends
 * or a read fails, and then closes the reader. run blocks until that point, so a caller that must
 * not wait hands this Runnable to a Thread.
 */
package com.huawei.ilmt.common.util;

import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * get Input Stream and pop out what is in the Input pipe.
 */
public class PopInputStream implements Runnable {

    private InputStream input = null;

    public PopInputStream(InputStream input) {
        this.input = input;
    }

    public void run() {
        // Bytes are decoded with the platform's default charset.
        BufferedReader buffReader = new BufferedReader(new InputStreamReader(input));
        String outPutString = "";//NO18N

        try {
            while (null != (outPutString = buffReader.readLine())) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PopInputStream", "run()", outPutString); //NO18N
            }
        } catch (IOException e) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PopInputStream", "run()",  e.toString()); //NO18N
        } finally {
            if (null != buffReader) {
                try {
                    // Closing the reader also closes the wrapped input stream.
                    buffReader.close();
                } catch (IOException e) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PopInputStream", "run()", e.toString()); //NO18N
                }
            }
        }
    }
}
