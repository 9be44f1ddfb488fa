/*
 * Reads a whole HTML file into memory in the constructor and decodes it with the given charset. It
 * keeps only the characters that lie between a body start tag and the closing body tag, with every
 * tag removed, and serves that text through the Reader API. read, skip, mark and reset all move
 * one cursor over that string while holding the Reader lock. close drops the string, so later
 * calls throw IOException("Stream closed"). If no body tag appears, the text is empty.
 */
package com.huawei.help.smalltools.indexbuilder;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Reader;

public class HtmlReader extends Reader
{
	private static final String BODY_START = "body";
	private static final String BODY_END = "/body";
	private static final char TAG_START = '<';
	private static final char TAG_END = '>';
	
	/**
	 * Null only after close(); ensureOpen checks this.
	 */
	private String text;
	private int length;
	/**
	 * Index of the next character to return; mark starts at 0, so reset() before any mark()
	 * rewinds to the start.
	 */
	private int next = 0;
	private int mark = 0;
	
	/**
	 * Kept because parse sizes its byte buffer from file.length().
	 */
	private File file;
	private String charSet;
	
	public HtmlReader(String path, String charSet) throws IOException
	{
		this(new File(path), charSet);
	}
	
	public HtmlReader(File file, String charSet) throws IOException
	{
		this.file = file;
		this.charSet = charSet;
		
		DataInputStream dis = null;
		try
		{
			dis = new DataInputStream(new FileInputStream(file));
			parse(dis);
		}
		finally
		{
			if (null != dis)
			{
				dis.close();
			}
		}
	}
	
	// Keeps only the text inside <body>, with all tags stripped
	private void parse(DataInputStream dis) throws IOException
	{
		// The buffer is sized in bytes; after decoding, a multi-byte charset such as UTF-8 can
		// yield fewer chars than bytes.
		byte[] bytes = new byte[(int) file.length()];
		dis.read(bytes);
		String html = new String(bytes, charSet);
		
		char[] htmlChars = html.toCharArray();
		
		int index = 0;
		boolean isInBody = false;
		StringBuffer textSb = new StringBuffer(htmlChars.length);
		// Example: "<html><head>t</head><body>Hi <b>x</b></body>" yields "Hi x", because tags are
		// always dropped and text is kept only once inside body.
		while (index <= htmlChars.length - 1)
		{
			if (htmlChars[index] == TAG_START)
			{
				StringBuffer tagSb = new StringBuffer();
				index++;

				while (index <= htmlChars.length - 1)
				{
					if (htmlChars[index] == TAG_END)
					{
						index++;
						break;
					}
					tagSb.append(htmlChars[index]);
					index++;
				}

				// The tag is the text from '<' up to the next '>'. An unclosed tag runs to the end
				// of the input. A tag whose name is "body" starts body text, even with attributes
				// such as <body class="x">, and an exact "/body" ends it.
				String tag = tagSb.toString().trim();

				if (tag.split("\\s+")[0].equalsIgnoreCase(BODY_START))
				{
					isInBody = true;
				}
				else if (tag.equalsIgnoreCase(BODY_END))
				{
					// Breaking here discards everything after </body>.
					break;
				}
			}
			else
			{
				// Characters before the body tag, such as head text, are skipped.
				if (!isInBody)
				{
					index++;
					continue;
				}

				textSb.append(htmlChars[index]);
				index++;
			}
		}
		text = textSb.toString();
		length = text.length();
	}

	private void ensureOpen() throws IOException
	{
		if (null == text)
		{
			throw new IOException("Stream closed");
		}
	}

	public int read() throws IOException
	{
		synchronized (lock)
		{
			ensureOpen();

			if (next >= length)
			{
				return -1;
			}
			return text.charAt(next++);
		}
	}

	public int read(char[] cbuf, int off, int len) throws IOException
	{
		synchronized (lock)
		{
			ensureOpen();

			// The last test catches off + len overflowing int into a negative value.
			if ((0 > off) || (off > cbuf.length) || (0 > len) || ((off + len) > cbuf.length)
			    || (0 > (off + len)))
			{
				throw new IndexOutOfBoundsException();
			}
			if (0 == len)
			{
				return 0;
			}
			if (next >= length)
			{
				return -1;
			}
			// Example: 10 chars with next = 7 and len = 5 gives n = 3; next becomes 10, and the
			// following call returns -1.
			int n = Math.min(length - next, len);
			text.getChars(next, next + n, cbuf, off);
			next += n;
			return n;
		}
	}

	public long skip(long count) throws IOException
	{
		synchronized (lock)
		{
			ensureOpen();

			// At the end, even a negative count moves nothing and 0 is returned.
			if (next >= length)
			{
				return 0;
			}
			// Bound skip by beginning and end of the source
			long n = Math.min(length - next, count);
			// A negative count moves the cursor backward, but not past 0. Example: next = 4 and
			// count = -10 gives n = -4 and next = 0.
			n = Math.max(-next, n);
			next += n;
			return n;
		}
	}

	public boolean ready() throws IOException
	{
		synchronized (lock)
		{
			ensureOpen();
			// The whole text is already in memory, so the reader is always ready while open.
			return true;
		}
	}

	public boolean markSupported()
	{
		return true;
	}

	/**
	 * Past the sign check the limit is not used, since the full text stays in memory and reset()
	 * can always return to the mark.
	 */
	public void mark(int readAheadLimit) throws IOException
	{
		if (0 > readAheadLimit)
		{
			throw new IllegalArgumentException("Read-ahead limit < 0");
		}
		synchronized (lock)
		{
			ensureOpen();
			mark = next;
		}
	}

	public void reset() throws IOException
	{
		synchronized (lock)
		{
			ensureOpen();
			next = mark;
		}
	}

	/**
	 * Takes no lock and throws nothing; a second call has no further effect.
	 */
	public void close()
	{
		text = null;
	}	
}
