package com.huawei.lmtiview.service.helpdecrypt;

import com.huawei.help.common.DebugTools;

import java.io.IOException;
import java.io.InputStream;
import java.security.Security;

import om.extern.common.util.AbstractHelpHandler;

/**
 * Decrypt class.
 */
public class LMTiViewDecrypt extends AbstractHelpHandler implements com.huawei.help.adapter.AbstractHelpHandler{

    /**
     * secret key.
     */
    public static final String KEY = "PLACEHOLDER_KEY";

    /**
     * encrypted head.
     */
    private static final String ENCRYPTED_HEAD = "ENCRYPTED_HEAD";

    /**
     * constructor.
     */
    public LMTiViewDecrypt(){
    }

    /**
     * Method to decrypt file.
     *
     * @param in Input Stream
     * @return decrypted input stream.
     */
    public InputStream decryptFile(InputStream in){
        DebugTools.writeLog(0, "LMTiViewDecrypt", "decryptFile()",
                "enter.");
        // This runs on every call. addProvider does nothing if a provider of the same name is
        // already installed, so repeated calls do not stack providers.
        Security.addProvider(Security.getProvider("SunJCE"));
        InputStream defaultDecryptStream = null;
        try{

            // If construction fails, null is returned instead of a stream.
            defaultDecryptStream = new DefaultDecryptStream(in);
        }catch(Exception e){
            DebugTools.writeLogWrap(e);
        }

        return defaultDecryptStream;
    }

    /**
     * Input stream that returns the decrypted content.
     *
     *
     */
    public class DefaultDecryptStream extends DecrpytStream{

        /**
         * String to store the header.
         */
        private String headStr = "";

        /**
         * The read position in the header.
         */
        private int index = 0;

        private boolean initialized = false;

        private boolean isEncryptedFlag = false;

        int b = -1;

        int length = -1;

        /**
         * Constructor.
         *
         * @param in InputStream.
         */
        public DefaultDecryptStream(InputStream in){
            super(in);
        }

        /**
         * Reads the next decrypted byte.
         *
         * @return int
         * @throws IOException exception occurred during file operation.
         */
        @Override
        public int read() throws IOException{

            // On the first read only, up to ENCRYPTED_HEAD.length() bytes are consumed to detect
            // the header.
            if(!initialized && !isEncryptedFlag){
                StringBuilder sb = new StringBuilder();
                try{
                    for(int i = 0; i < ENCRYPTED_HEAD.length(); i++){
                        int b = in.read();
                        // A stream shorter than the header stops early, leaving headStr shorter,
                        // so it can never match.
                        if(b < 0){
                            break;
                        }
                        sb.append((char)b);
                    }
                }catch(Exception e){
                    DebugTools.writeLogWrap(e);
                }finally{
                    headStr = sb.toString();
                }

                initialized = true;
                // Only an exact match of every header character marks the stream as encoded. The
                // header itself is never returned to the caller.
                isEncryptedFlag = ENCRYPTED_HEAD.equals(headStr);
            }

            int b;
            if(isEncryptedFlag){
                // Each byte is transformed on its own; for example 0x3A is returned as 0xA3. End
                // of stream (-1) passes through unchanged.
                b = in.read();
                if(b < 0){
                    return b;
                }

                // swap the high and low nibbles
                return ((b & 0xf0) >>> 4) | ((b & 0xf) << 4);
            }else{
                // For unmarked streams, the bytes consumed while probing are replayed first, so
                // the caller sees the original content unchanged. Each char holds one byte value
                // from 0 to 255.
                if(index < headStr.length()){
                    b = headStr.charAt(index++);
                }else{
                    b = in.read();
                }
            }

            return b;
        }
    }

    /**
     * Common subclassStream for a decrypting a file.
     *
     */
    public abstract class DecrpytStream extends InputStream{

        /**
         * The actual File input Stream.
         */
        protected volatile InputStream in;

        /**
         * Constructor.
         *
         * @param in actial input stream.
         */
        protected DecrpytStream(InputStream in){
            this.in = in;
        }
    }

}
