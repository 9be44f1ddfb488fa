package com.huawei.help.core.indexbuilder;

import com.huawei.help.common.DebugTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.CharBuffer;

/**
 * parse html file,extract text content and title
 */
public class HTMLParser
{

    // buffer size
    private static final int   DEFAULT_BUFFER_SIZE = 2048;

    /**
     * Everything from '<' to the next '>' is dropped as a tag.
     */
    private static final char  TAG_START          = '<';

    private static final char  TAG_END            = '>';

    // html title tag
    private static final String    TITLE_TAG          = "title";

    private static final char UPPER_CASE_T = 'T';
    
    private static final char LOWER_CASE_T = 't';

    // code string html
    private static final String    ESC_LITTLE         = "&lt;";

    private static final String    ESC_GREAT          = "&gt;";

    private static final String     ESC_AMP            = "&amp;";

    private static final String     ESC_SPACE          = "&nbsp;";

    private static final String     ESC_QUOT           = "&quot;";

    // decode string html
    private static final String          LITTLE             = "<";

    private static final String          GREAT              = ">";

    private static final String            AMP                = "&";

    private static final String          SPACE              = " ";

    private static final String          QUOT               = "\"";
    
    private static final char BLANK = ' ';

    // html title, empty if title not found
    private String title;

    // readable InputStream
    private InputStream inputStream;

    // parsed or not
    private boolean     isParse;

    // html content
    private StringBuffer textBuffer;

    /**
     *  
     * @param file :html file
     * @throws FileNotFoundException
     */
    public HTMLParser(File file) throws FileNotFoundException
    {
        // The stream is opened here and closed after the first parse.
        this(new FileInputStream(file));
    }

    /**
     *  
     * @param inputStream :readable InputStream
     */
    public HTMLParser(InputStream inputStream)
    {
        // param check: not null
        if (null == inputStream)
        {
            throw new IllegalArgumentException("inputStream == null");
        }
        this.inputStream = inputStream;
    }

    /**
     * get html titlse
     * 
     * @return title,empty if not found
     */
    public String getTitle()
    {
        // Parsing is lazy and done once. The stream is consumed by the first getTitle or getReader
        // call.
        if (!isParse)
        {
            parse();
        }
        return title;
    }

    /**
     * get html content reader
     * 
     * @return Reader for html content
     */
    public Reader getReader()
    {
        if (!isParse)
        {
            parse();
        }
        // Each call returns a new reader over the same shared text.
        return new HTMLResultReader(textBuffer);
    }

    /**
     * parse html file
     */
    private synchronized void parse()
    {
        // parse data only once
        if (isParse)
        {
            return;
        }

        // reset result buffer
        textBuffer = new StringBuffer(DEFAULT_BUFFER_SIZE);

        Reader htmlRead = null;

        try
        {
            // parse
            htmlRead = new BufferedReader(new InputStreamReader(inputStream),
                    DEFAULT_BUFFER_SIZE);
            parseImpl(htmlRead);
        }
        catch (Exception e)
        {
            DebugTools.writeLogWrap(e);
            if (null == title)
            {
                title = "";
            }
            formatBuffer(textBuffer);
        }
        finally
        {
            // Set even after an error, so a failed parse is never retried and the text collected
            // so far is kept.
            isParse = true;
            if (null != htmlRead)
            {
                try
                {
                    htmlRead.close();
                }
                catch (IOException e)
                {
                    DebugTools.writeLogWrap(e);
                }
            }
        }

    }

    /**
     * parse html file
     * 
     * @param htmlRead : html file reader
     * @throws IOException: file read error
     */
    private void parseImpl(Reader htmlRead) throws IOException
    {
        // opened tags buffer
        StringBuffer tagBuffer = new StringBuffer();
        // title buffer
        StringBuffer titleBuffer = new StringBuffer();

        int readChar = -1;
        readChar = htmlRead.read();

        while (-1 != readChar)
        {
            if (TAG_START == readChar)
            {
                // read a html tag
                readChar = htmlRead.read();

                // reset tagBuffer
                tagBuffer.delete(0, tagBuffer.length());
                // An unclosed '<' swallows the rest of the input as one tag.
                while (-1 != readChar && TAG_END != readChar)
                {
                    tagBuffer.append((char) readChar);
                    readChar = htmlRead.read();
                }
                // skip TAG_END
                readChar = htmlRead.read();

                // titles not found,judgment whether title tags or not
                if (null == title && isTitleTag(tagBuffer))
                {
                    // read title
                    while (-1 != readChar && TAG_START != readChar)
                    {
                        titleBuffer.append((char) readChar);
                        readChar = htmlRead.read();
                    }
                    title = buildTitle(titleBuffer);
                }

                // ignore html tag
                continue;
            }
            // store content
            textBuffer.append((char) readChar);
            readChar = htmlRead.read();
        }

        // get title,empty if title not found
        if (null == title)
        {
            // With no title tag, titleBuffer is empty, so the title becomes "".
            title = buildTitle(titleBuffer);
        }

        // decode html deposit data
        formatBuffer(textBuffer);
    }

    /**
     * build title and decode titles data
     * @param buffer :title buffer data
     * @return title
     */
    private String buildTitle(StringBuffer buffer)
    {
        formatBuffer(buffer);

        return buffer.toString().trim();
    }

    /**
     * decode special chars of html data
     * @param buffer
     */
    private void formatBuffer(StringBuffer buffer)
    {
        // Order matters. "&amp;lt;" becomes "&lt;" because &lt; is replaced before &amp;, but
        // "&amp;nbsp;" becomes a space because &nbsp; comes last. Numeric entities are left as
        // they are.
        replace(buffer, ESC_GREAT, GREAT);
        replace(buffer, ESC_LITTLE, LITTLE);
        replace(buffer, ESC_QUOT, QUOT);
        replace(buffer, ESC_AMP, AMP);
        replace(buffer, ESC_SPACE, SPACE);
    }

    /**
     * replace special data
     * @param buffer
     * @param searchStr :source data
     * @param replaceStr :dest string
     */
    private void replace(StringBuffer buffer, String searchStr,
            String replaceStr)
    {
        int index = buffer.indexOf(searchStr);
        while (-1 != index)
        {
            buffer.replace(index, index + searchStr.length(), replaceStr);
            // The search resumes after the inserted text, so "&amp;amp;" becomes "&amp;" rather
            // than "&".
            index = buffer.indexOf(searchStr, index + replaceStr.length());
        }
    }

    /**
     * Judge whether tag is title tag or not.
     * @param buffer : tags area
     * @return :title tag or not
     */
    private boolean isTitleTag(StringBuffer buffer)
    {
        // buffer is the text between '<' and '>'. For example, " TITLE lang=x " matches, while
        // "/title" and "titles" do not.
        int titleLength = TITLE_TAG.length();
        int length = buffer.length();
        // if length < title ,not title tag
        if (length < titleLength)
        {
            return false;
        }


        // trim end
        int end = length;
        // Only spaces are trimmed, so a tab or newline beside or after the name prevents a match.
        while (0 < end && BLANK == buffer.charAt(end - 1))
        {
            end--;
        }

        // trim start pos
        int begin = 0;
        while (begin < end && BLANK == buffer.charAt(begin))
        {
            begin++;
        }

        // trimed length
        int len = end - begin;
        if (len < titleLength)
        {
            return false;
        }

        if (LOWER_CASE_T == buffer.charAt(begin) || 
                UPPER_CASE_T == buffer.charAt(begin))
        {            
            //the tag name is compared case-insensitively
            
            //tag with attributes: compare only the tag name
            if(len > titleLength && BLANK == buffer.charAt(begin + titleLength))
            {
                end = begin + titleLength;
                String str = buffer.substring(begin, end).toLowerCase();
                if (TITLE_TAG.equals(str))
                {
                    return true;
                }
            }
            else
            {
                String str = buffer.substring(begin, end).toLowerCase();
                if (TITLE_TAG.equals(str))
                {
                    return true;
                }
            }
        }
        
        return false;
    }

    /**
     * reader over the extracted html content
     */
    private class HTMLResultReader extends Reader
    {
        // CharBuffer
        private CharBuffer buffer;

        HTMLResultReader(CharSequence sequence)
        {
        	buffer = CharBuffer.wrap(sequence);
        	// Empty text is logged as a failed index, and the reader then returns -1 at once.
        	if ( 0 == sequence.length() ) {
                DebugTools.writeLog(
                        1,
                        "HTMLParser.HTMLResultReader",
                        "HTMLResultReader(CharSequence sequence",
                        "Index Failed!");
        	}
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.io.Reader#read(char[], int, int)
         */
        public int read(char[] cbuf, int off, int len) throws IOException
        {
            int size = -1;
            if (null != buffer)
            {
                int length = buffer.length();
                if (0 == length)
                {
                    return -1;
                }

                // get advances the buffer position, so length shrinks to what remains. For
                // example, 10 chars read with len 4 give 4, 4, 2 and then -1.
                size = Math.min(len, length);
                buffer.get(cbuf, off, size);

            }

            // Returns -1 after close.
            return size;
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.io.Reader#close()
         */
        public void close() throws IOException
        {
            buffer = null;
        }
    }

}
