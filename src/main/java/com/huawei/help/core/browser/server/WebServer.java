/*
 * Serves help pages over HTTP on the loopback address. start builds a three-thread pool and
 * submits the accept loop as one of its tasks, leaving the remaining workers to run a
 * ConnectionTask for each accepted socket. A ConnectionTask reads the request line, loads the
 * named resource from the book class loader or this class's loader, passes .htm content through
 * the adaptor handler, writes an HTTP/1.0 status and the body, then appends the search highlight
 * and right-click scripts. stop clears the flag, disposes the pool and closes the listening socket
 * so the blocked accept call ends.
 */
package com.huawei.help.core.browser.server;

import com.huawei.help.adapter.AbstractHelpHandler;
import com.huawei.help.common.DebugTools;
import com.huawei.help.common.Tools;
import com.huawei.help.core.BookManager;
import com.huawei.help.core.DocCenterFrame;
import com.huawei.help.tools.CommonUtil;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

final class WebServer
{

	/**
	 * Zero-size object tag written after the right-click script on HTML replies and on the
	 * not-found page.
	 */
	private static final byte[] WEB_BROWSER_OBJECT = 
		new StringBuffer().append("<object id=\"WebBrowser\" width=0 height=0 classid=\"")
		.append("CLSID:8856F961-340A-11D0-A96B-00C04FD705A2").append("\"></object>")
		.toString().getBytes();

	/**
	 * Opens a script that loads highlight.js and starts a keywords array; getHightString adds the
	 * terms and HIGH_LIGHT_END closes the array and calls highlight().
	 */
	private static final String HIGH_LIGHT_START = 
		new StringBuffer().append("<script language=\"JavaScript\" src=\"/highlight.js\"></script>")
		.append("<script language=\"JavaScript\">\r\n<!--\r\n").append("var keywords = new Array (")
		.toString();

	private static final String HIGH_LIGHT_END = 
		new StringBuffer().append(");\r\n")
		.append("highlight(); \r\n-->\r\n</script>\r\n").toString();

	/**
	 * Appended to HTML pages while isShieldPopupMenu is true, and always to the not-found page.
	 */
	private static final byte[] SHIELD_RIGHT_CLICK = 
		new StringBuffer().append("<script language=")
		.append("\"JavaScript\" src=\"/shield_right_click.js\"></script>")
		.toString().getBytes();

	private static final String GET_HEADER = "GET ";

	private static final String HTTP_VERSION = " HTTP/1.1";

	private static final String HTM = ".htm";

	private static final String HTML = ".html";

	/**
	 * Localised not-found page body, read once when the class loads.
	 */
	private static final byte[] ERROR = 
		Tools.getString("help_page_not_exist_html").getBytes();

    /**处理请求的线程池的大小*/
	public static final int WORKS_THREAD_NUM = 3;

	private ServerSocket server;

	private ThreadPool threadPool;

	private boolean isRunning = false;

	/**
	 * Becomes false only when the isshieldpopupmenu system property equals "false", ignoring case.
	 */
	private boolean isShieldPopupMenu = true;
	
	/**
	 * Stays null when there is no DocCenterFrame, no adaptor directory, or the configured object
	 * is not an AbstractHelpHandler; pages are then served unchanged.
	 */
	private AbstractHelpHandler helpHandler = null;
	

	WebServer() 
	{
		String value = System.getProperty("isshieldpopupmenu");
		if (null != value && "false".equalsIgnoreCase(value)) {
			isShieldPopupMenu = false;
		}
		
		initHelpHandler();
	}

	public synchronized void start(final int port) 
	{
		if (isRunning()) 
		{
			DebugTools.writeLog(1, "WebServer",
					"start(final int port)", "The web server already stared.");
			return;
		}
		isRunning = true;

		threadPool = new ThreadPool(WORKS_THREAD_NUM);

		threadPool.executeTask(new Runnable() {
			public void run() {
				// Numbers connections from 1 for the log; it also advances for a socket accepted
				// after stop, which is not handed to the pool.
				int count = 1;
				Socket client = null;
				try {
					server = new ServerSocket();
					// A null host name resolves to the loopback address, so only local clients can
					// connect.
					server.bind(new InetSocketAddress(InetAddress.getByName(null), port));
					DebugTools.writeLog(1, "WebServer",
									"threadPool.executeTask(new Runnable())",
									new StringBuffer().append(
											"Web Server is listening on port ")
											.append(server.getLocalPort())
											.toString());
					while (isRunning) 
					{
						// Blocks until a client connects; when stop closes the server socket,
						// accept throws and the catch below ends the loop.
						client = server.accept();
						// Rechecked because stop may run while accept is blocked.
						if (isRunning) 
						{
							threadPool.executeTask(new ConnectionTask(client, count));
						}
						count++;
					}
				} 
				catch (Exception e) 
				{
					DebugTools.writeLog(
									1,
									"WebServer",
									"threadPool.executeTask(new Runnable())",
									new StringBuffer().append(
											"web server--start--run error port = ").append(port).toString());
					DebugTools.writeLogWrap(e);
				}
			}
		});
	}

	public synchronized void stop() 
	{
		if (!isRunning()) 
		{
			DebugTools.writeLog(1, "WebServer",
					"stop()", "The web server already stop.");
			return;
		}

		// Cleared before the socket closes so the accept loop does not queue another connection.
		isRunning = false;
		try 
		{
			threadPool.dispose();
			server.close();
		} 
		catch (Exception e) 
		{
			DebugTools.writeLog(2, "WebServer", "stop()",
					"close web server error");
			DebugTools.writeLogWrap(e);
		}
	}

	public boolean isRunning() 
	{
		return isRunning;
	}

	private final class ConnectionTask implements Runnable 
	{
		Socket client;

		int counter;

		ConnectionTask(Socket cl, int c) 
		{
			this.client = cl;
			this.counter = c;
		}

		public void run() 
		{
			BufferedReader input = null;
			InputStream in = null;
			OutputStream outstream = null;
			try
			{
				String destIP = client.getInetAddress().toString();
				int destport = client.getPort();
				if(DebugTools.needWriteDebugLog())
				{
					StringBuffer sb = new StringBuffer();
					sb.append("Connection ");
					sb.append(this.counter);
					sb.append(":connected to ");
					sb.append(destIP);
					sb.append(" on port ");
					sb.append(destport);
					sb.append('.');
					DebugTools.writeLog(1, 
							"WebServer.ConnectionTask", "run()", sb.toString());
				}
				input = new BufferedReader(new InputStreamReader(
						client.getInputStream()));
				String url = input.readLine();
				// Cuts everything from the "?!*" marker onward and puts back the protocol suffix,
				// because the parsing below looks for the space before it. Example: "GET
				// /a.htm?!*x HTTP/1.1" becomes "GET /a.htm HTTP/1.1".
				if(-1 != url.indexOf("?!*"))
				{
					url = url.substring(0,url.indexOf("?!*"));
					url = url.concat(HTTP_VERSION);
				}
				DebugTools.writeLog(1,
						"WebServer.ConnectionTask", "run()",
						new StringBuffer()
						.append("Received:")
						.append(url)
						.toString());
				// Only request lines starting with "GET " get a reply; any other socket is just
				// closed.
				if (getRequest(url)) 
				{
					url = url.substring(GET_HEADER.length());
					// Example: "GET /doc/a.htm?searchText=foo HTTP/1.1" leaves
					// "/doc/a.htm?searchText=foo HTTP/1.1" here, and getfilename reduces it to
					// "doc/a.htm" before Tools.fixUrl.
					String path = Tools.fixUrl(getfilename(url));
					ClassLoader loader = BookManager.instance().getBookClassLoader();
					in = loader.getResourceAsStream(path);
					if (null == in)
					{
						in = getClass().getClassLoader().getResourceAsStream(path);
					}
					
					// indexOf matches ".htm" anywhere in the path, so ".html" files are also
					// passed to the handler.
					if(null != helpHandler && path.indexOf(HTM) != -1){
						in = helpHandler.decryptFile(in);
					}
					outstream = new BufferedOutputStream(client
							.getOutputStream());
					// Browsers such as WebKit take no reply without a status line.
					outstream.write((null != in ? "HTTP/1.0 200 OK\r\n\r\n"
							: "HTTP/1.0 404 Not Found\r\n\r\n").getBytes());
					if (null != in) 
					{
						int count = 0;
						byte[] buf = new byte[512];
						// Copies the resource in 512-byte chunks; read returns -1 at end of
						// stream, which ends the loop.
						while (0 < (count = in.read(buf))) 
						{
							outstream.write(buf, 0, count);
						}
						// The highlight script goes after the page content so it runs once the
						// text is in the page.
						String text = getSearchText(url);
						if (null != text) 
						{
							outstream.write(getHightString(text).getBytes());
						}
						if(isShieldPopupMenu)
						{
							// Only the text after the last dot decides, compared without regard to
							// case, so "A.HTML" gets the scripts but "a.htm.gz" does not.
							int index = path.lastIndexOf('.');
							if(-1 != index)
							{
								String type = path.substring(index).toLowerCase();
								if(type.equalsIgnoreCase(HTM) || type.equalsIgnoreCase(HTML))
								{
									outstream.write(SHIELD_RIGHT_CLICK);
									outstream.write(WEB_BROWSER_OBJECT);
								}
							}
						}
					}
					else
					{
						// The not-found page always gets both trailers, whatever isShieldPopupMenu
						// is.
						outstream.write(ERROR);
						outstream.write(SHIELD_RIGHT_CLICK);
						outstream.write(WEB_BROWSER_OBJECT);
					}
					outstream.flush();
				}
			}
			catch(Exception e)
			{
				DebugTools.writeLog(2,
						"WebServer.ConnectionTask", "run()",
						"browser request error");
				DebugTools.writeLogWrap(e);
			}
			finally
			{
				if (null != in)
				{
					try
					{
						in.close();
					}
					catch(IOException e)
					{
						DebugTools.writeLogWrap(e);
					}
				}
				if (null != input) 
				{
					try
					{
						input.close();
					}
					catch(IOException e)
					{
						DebugTools.writeLogWrap(e);
					}
				}
			    if (null != outstream) 
			    {
			    	try
			    	{
			    		outstream.close();
			    	}
			    	catch(IOException e)
					{
			    		DebugTools.writeLogWrap(e);
					}
			    }
			    if (null != client) 
			    {
			    	try
			    	{
			    		client.close();
			    	}
			    	catch(IOException e)
					{
			    		DebugTools.writeLogWrap(e);
					}
			    }
			}
		}

		/**
		 * True only when the line is longer than "GET " and starts with it in any letter case;
		 * exactly "GET " returns false.
		 */
		private boolean getRequest(String s) 
		{
			if (GET_HEADER.length() < s.length())
			{
				String temp = s.substring(0, GET_HEADER.length());
				if(GET_HEADER.equalsIgnoreCase(temp))
				{
					return true;
				}
			}
			return false;
		}

		/**
		 * Returns the text between "?searchText=" and the next space, decoded as UTF-8, or null
		 * when the parameter is absent. Example: "a.htm?searchText=x%20AND%20y HTTP/1.1" gives "x
		 * AND y".
		 */
		private String getSearchText(String url) 
		{
			String paramNameText = "?searchText=";
			int endIndex = url.indexOf(paramNameText);
			if (-1 == endIndex) 
			{
				return null;
			}
			int index2 = url.indexOf(' ', endIndex);
			String text = url.substring(endIndex
					+ paramNameText.length(), index2);
			try 
			{
				text = URLDecoder.decode(text, "utf-8");
			} 
			catch (UnsupportedEncodingException e) 
			{
				text = null;
			}
			return text;
		}

		/**
		 * Keeps the path up to "?searchText=" or, without it, up to the first space, then drops
		 * one leading slash; an empty path becomes index.html. Example: "/ HTTP/1.1" gives
		 * "index.html".
		 */
		private String getfilename(String url) 
		{
			int endIndex = url.indexOf("?searchText=");
			if (-1 == endIndex) 
			{
				endIndex = url.indexOf(' ');
			}
			url = url.substring(0, endIndex);
			if (0 != url.length() && '/' == url.charAt(0)) 
			{
				url = url.substring(1);
			}
			if (0 == url.length()) 
			{
				url = "index.html";
			}
			return url;
		}

		/**
		 * Splits on the case-sensitive separator " AND ", skips blank terms and joins the rest as
		 * script strings separated by ", ". Example: foo AND "a b" yields keywords = new Array
		 * ("foo", "a b"). The extra 50 characters only size the initial buffer.
		 */
		private String getHightString(String hightText) 
		{
			StringBuffer sb = new StringBuffer(HIGH_LIGHT_START.length() 
					+ HIGH_LIGHT_END.length() + 50);
			sb.append(HIGH_LIGHT_START);
			String[] terms = hightText.split(" AND ");
			boolean first = true;
			for (int i = 0; i < terms.length; i++)
			{
				if (0 == terms[i].trim().length())
				{
					continue;
				}
				if (!first)
				{
					sb.append(", ");
				}
				sb.append(toScriptString(terms[i]));
				first = false;
			}
			sb.append(HIGH_LIGHT_END);
			hightText = sb.toString();
			return hightText;
		}

		private String toScriptString(String term)
		{
			String value = term.trim();
			if (2 <= value.length())
			{
				char quote = value.charAt(0);
				if (('"' == quote || '\'' == quote)
						&& quote == value.charAt(value.length() - 1))
				{
					value = value.substring(1, value.length() - 1);
				}
			}
			StringBuffer sb = new StringBuffer(value.length() + 2);
			sb.append('"');
			for (int i = 0; i < value.length(); i++)
			{
				char c = value.charAt(i);
				if (' ' == c || Character.isLetterOrDigit(c))
				{
					sb.append(c);
				}
				else
				{
					String hex = Integer.toHexString(c);
					sb.append("\\u");
					for (int j = hex.length(); j < 4; j++)
					{
						sb.append('0');
					}
					sb.append(hex);
				}
			}
			sb.append('"');
			return sb.toString();
		}
	}
	/**
	 * Called from the constructor and through HelpServer.reinitHelpHandler. The early returns keep
	 * the previous handler rather than clearing it.
	 */
	void initHelpHandler(){
		DocCenterFrame docCenterFrame = DocCenterFrame.getDefault();
		if(null == docCenterFrame)
		{
			return;
		}
		String strVerAdpPath = docCenterFrame.getAdaptorDir();
		if(null == strVerAdpPath || "".equals(strVerAdpPath))
		{
			return;
		}
		int iPos = -1;
		// Keeps only the part before the first "help", so "/opt/x/help/adaptor" becomes "/opt/x/".
		if((iPos = strVerAdpPath.indexOf("help")) >= 0)
        {
			strVerAdpPath = strVerAdpPath.substring(0, iPos);
        }
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, ">>>>>", ">>>>>", "strVerAdpPath : " + strVerAdpPath);
        String[] strItem = new String[]{"JarName","ClassName"};
        // Asks CommonUtil for an object described by the JarName and ClassName items of the
        // HelpEncrypt entry in versionCfg.xml under that directory.
        Object adapterClass = CommonUtil.getRefactorInstance(strVerAdpPath, "versionCfg.xml", "HelpEncrypt", strItem);//取得文档中心适配器对象
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "WebServer", "initHelpHandler", "AbstractHelpHandler : " + adapterClass);
        if(adapterClass instanceof AbstractHelpHandler){
        	helpHandler = (AbstractHelpHandler)adapterClass;
        }else{
        	helpHandler = null;
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "WebServer", "initHelpHandler", "helpHandler : " + helpHandler);
	}
}
