package com.huawei.help.search;

import com.huawei.help.core.indexbuilder.HTMLParser;
import com.huawei.help.smalltools.indexbuilder.HtmlReader;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;

/**
 * One help page to be indexed: its url, target, title, topic path and gather. toDocument turns
 * it into the Lucene document that SearchView finds.
 */
public class IndexItem
{
    /**
     * Stored: the target of the page, resolved to a page by SearchView.
     */
    static final String FIELD_TARGET = "target";
    
    /**
     * Indexed and stored: the page title.
     */
    static final String FIELD_TITLE = "title";
    
    /**
     * Stored: the topic path in the TOC, such as "/Book/Chapter/Topic".
     */
    static final String FIELD_TOPIC_PATH = "topicpath";
    
    /**
     * Stored: the gather the book belongs to.
     */
    static final String FIELD_GATHER = "gather";
    
    /**
     * Indexed: the text of the page.
     */
    static final String FIELD_CONTENTS = "contents";
    
    private URL url;
    
    private String target;
    
    private String topicPath;
    
    private String topicTitle;
    
    private String gather;
    
    public URL getUrl()
    {
        return url;
    }
    
    public void setUrl(URL url)
    {
        this.url = url;
    }
    
    public void setTarget(String target)
    {
        this.target = target;
    }
    
    public void setTopicPath(String topicPath)
    {
        this.topicPath = topicPath;
    }
    
    public void setTopicTitle(String topicTitle)
    {
        this.topicTitle = topicTitle;
    }
    
    public void setGather(String gather)
    {
        this.gather = gather;
    }
    
    /**
     * Reads the page through its url with the platform charset. The title is the page's own
     * title, or the topic title when the page has none.
     * 
     * @return the document of the page
     * @throws IOException if the page can't be read
     */
    public Document toDocument() throws IOException
    {
        HTMLParser parser = new HTMLParser(url.openStream());
        String title = parser.getTitle();
        if (null == title || 0 == title.length())
        {
            title = topicTitle;
        }
        return makeDocument(title, parser.getReader());
    }
    
    /**
     * Reads the body text of the page file with the given charset; a null charset reads it as
     * toDocument() does. The title is the topic title.
     * 
     * @param charset charset of the page
     * @return the document of the page
     * @throws IOException if the page can't be read
     */
    public Document toDocument(String charset) throws IOException
    {
        if (null == charset)
        {
            return toDocument();
        }
        return makeDocument(topicTitle, new HtmlReader(new File(url.getPath()), charset));
    }
    
    private Document makeDocument(String title, Reader contents)
    {
        Document doc = new Document();
        doc.add(new Field(FIELD_TARGET, valueOf(target), Field.Store.YES, Field.Index.NOT_ANALYZED));
        doc.add(new Field(FIELD_TITLE, valueOf(title), Field.Store.YES, Field.Index.ANALYZED));
        doc.add(new Field(FIELD_TOPIC_PATH, valueOf(topicPath), Field.Store.YES, Field.Index.NO));
        doc.add(new Field(FIELD_GATHER, valueOf(gather), Field.Store.YES, Field.Index.NOT_ANALYZED));
        doc.add(new Field(FIELD_CONTENTS, contents));
        return doc;
    }
    
    private static String valueOf(String value)
    {
        return null == value ? "" : value;
    }
}
