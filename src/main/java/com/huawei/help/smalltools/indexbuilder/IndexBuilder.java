/*
 * Builds a Lucene full-text index for a helpset. parseHelpSet reads the helpset XML, finds map.xml
 * and the TOC file beside it, and turns each tocitem into an IndexItem, taking its page path from
 * the map target lookup. buildIndex runs this on a background thread and writes each item's
 * document into an "index" directory next to the helpset. When a jar path is given, it then packs
 * help.conf and the help directory with the jar tool and deletes help.conf. Progress goes to
 * stdout and to a ProcessDialog through writeInfo. The static helpDirName is set only by
 * buildHelpConf, and items get URLs only when it is set, so buildHelpConf must run first.
 */
package com.huawei.help.smalltools.indexbuilder;

import com.huawei.help.common.HelpParser;
import com.huawei.help.search.IndexItem;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexWriter;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IndexBuilder
{
	/**
	 * Sent through writeInfo as the last message of every buildIndex run, including runs where
	 * parsing failed.
	 */
	public static final String COMPLETE = "complete";
	private static final String META = "META";
	private static final String CHARSET = "CHARSET";
	/**
	 * Created by buildIndex on the calling thread and read by writeInfo from the worker thread.
	 */
	private static ProcessDialog pdg = null;
	/**
	 * Name of the helpset's parent directory, used as the "name." prefix of every map and TOC
	 * target key.
	 */
	public static String helpDirName = null;
	public static final String[] charsetList = { "GB2312", "GBK", "ISO-8859-1", "UTF-8", "US-ASCII",
	    "UTF-16BE", "UTF-16LE", "UTF-16", };

	/**
	 * Builds the index, taking each page's encoding from its META charset.
	 * @param helpsetFilePath
	 */
	public static void buildIndex(final String helpsetFilePath, final String outJarPath,
	    Shell shell, final String gather)
	{
		// A null charset here means each page's charset comes from parseCharset instead.
		buildIndex(helpsetFilePath, true, null, outJarPath, shell,gather);
	}
	
	/**
	 * Builds the index, reading every page with the given charset.
	 * @param helpsetFilePath
	 * @param charset
	 */
	public static void buildIndex(final String helpsetFilePath, String charset,
	    final String outJarPath, Shell shell, final String gather)
	{
		buildIndex(helpsetFilePath, false, charset, outJarPath, shell,gather);
	}
	
	/**
	 * Builds the index in a background thread while the progress dialog is shown.
	 * @param helpsetFilePath
	 * @param isAutoCharset whether the encoding comes from each page's META charset instead of charset
	 * @param charset
	 */
	public static void buildIndex(final String helpsetFilePath, final boolean isAutoCharset,
	    final String charset, final String outJarPath, Shell shell, final String gather)
	{
		// Created before the thread starts, so writeInfo in the worker finds the dialog.
		pdg = new ProcessDialog(shell);
		
		Thread proThread = new Thread() {
			public void run()
			{
				try
				{
					// Short pause before the first progress message, while pdg.open() starts on
					// the calling thread.
					sleep(100);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				writeInfo("Starting build index... \nHelpset.hs path = " + helpsetFilePath);
				// parse helpset.hs
				ArrayList list = parseHelpSet(helpsetFilePath,gather);
				if (null == list)
				{
					writeInfo(COMPLETE);
					return;
				}
				
				IndexWriter writer = null;
				try
				{
					// The third argument true makes Lucene create a new index, replacing any
					// existing one in that directory.
					writer = new IndexWriter(getFileDir(helpsetFilePath) + "index",
					    new StandardAnalyzer(), true);
					Iterator it = list.iterator();
					while (it.hasNext())
					{
						IndexItem item = (IndexItem) it.next();
						
						URL url = item.getUrl();
						
						Document doc = null;
						// Reset to the fixed charset for each item; in auto mode parseCharset may
						// return null when the page has no usable META line.
						String charset2 = charset;
						try
						{
							if (isAutoCharset)
							{
								charset2 = parseCharset(url.getPath());
							}
							
							writeInfo(item.getUrl() + "  charset = " + charset2);
							doc = item.toDocument(charset2);
							
							if (null != doc)
							{
								writer.addDocument(doc);
							}
						}
						catch (Exception e)
						{
							writeInfo("File error: " + item.getUrl());
							writeInfo(e);
						}
					}
					// The index is merged and closed before the jar is built, so the packed index
					// files are complete.
					writer.optimize();
					writer.close();
					if (null != outJarPath)
					{
						buildJarPackage(getFileDir(helpsetFilePath), outJarPath);
						
						// help.conf is deleted only after it has been packed, and only when a jar
						// was requested.
						clearHelpConf(helpsetFilePath);
					}
				}
				catch (IOException e1)
				{
					writeInfo(e1);
				}
				writeInfo(COMPLETE);
			}
		};
		proThread.start();
		// The dialog opens on the calling thread while the worker thread builds the index.
		pdg.open();
	}
	
	/**
	 * parse helpset.hs
	 * 
	 * @param fileName
	 * @return list of IndexItem, or null on error
	 */
	public static ArrayList parseHelpSet(String fileName, String gather)
	{
		// Any failure is logged and null is returned, which buildIndex treats as nothing to index.
		try
		{
			org.w3c.dom.Document doc = HelpParser.parseXml(fileName);
			
			NodeList nodeItems = doc.getElementsByTagName("maps");
			ArrayList mapList = new ArrayList(10);
			
			for (int i = 0; i < nodeItems.getLength(); i++)
			{
				Node item = nodeItems.item(i);
				if (item instanceof Element)
				{
					// Each maps element adds the same name, map.xml in the helpset's directory,
					// whatever the element contains.
					String mapref_location = "map.xml";
					String mapFileNameItem = getFileDir(fileName) + mapref_location;
					mapList.add(mapFileNameItem);
				}
			}
			
			// only the first map file is used
			HashMap mapIDMap = parseMapID((String) mapList.get(0));
			
			NodeList tocItems = doc.getElementsByTagName("view");
			String tocFile = null;
			for (int i = 0; i < tocItems.getLength(); i++)
			{
				Node item = tocItems.item(i);
				if (item instanceof Element)
				{
					// The view name is the text of its first child element, and the TOC file name
					// is the text of its last child.
					String name = item.getFirstChild().getFirstChild().getNodeValue();
					if ("TOC".equals(name))
					{
						tocFile = getFileDir(fileName)
						    + item.getLastChild().getFirstChild().getNodeValue();
						break;
					}
				}
			}
			
			ArrayList tocList = parseToc(tocFile, mapIDMap, gather);
			
			return tocList;
		}
		catch (Exception e)
		{
			writeInfo(e);
		}
		return null;
	}
	
	// Maps "helpDirName.target" to the page url from the map file
	private static HashMap parseMapID(String fileName) throws Exception
	{
		org.w3c.dom.Document doc = HelpParser.parseXml(fileName);
		Element root = doc.getDocumentElement();
		NodeList nodeList = root.getChildNodes();
		HashMap mapIDMap = new HashMap(10);
		for (int i = 0; i < nodeList.getLength(); i++)
		{
			Node item = nodeList.item(i);
			if (item instanceof Element)
			{
				Element e = (Element) item;
				// Example: helpDirName "guide" with target "intro" and url "html/intro.htm" stores
				// key "guide.intro" mapped to "html\intro.htm".
				if (null != helpDirName)
				{
					String target = helpDirName + "." + e.getAttribute("target");
					String url = e.getAttribute("url");
					url = fixUrl(url);
					mapIDMap.put(target, url);
				}
			}
		}
		return mapIDMap;
	}
	
	private static ArrayList parseToc(String fileName, HashMap mapIDMap, String gather)
	    throws Exception
	{
		ArrayList list = new ArrayList(10);
		org.w3c.dom.Document doc = HelpParser.parseXml(fileName);
		NodeList itemList = doc.getElementsByTagName("tocitem");
		for (int i = 0; i < itemList.getLength(); i++)
		{
			Element e = (Element) itemList.item(i);
			String target = e.getAttribute("target");
			String url = null;
			if (null != target && null != helpDirName)
			{
				target = helpDirName + "." + e.getAttribute("target");
				url = (String) mapIDMap.get(target);
			}
			IndexItem item = new IndexItem();
			item.setTarget(target);
			item.setTopicTitle(e.getAttribute("text"));
			
			if (null != url)
			{
				// Page paths from the map are resolved against the TOC file's directory.
				item.setUrl(new File(getFileDir(fileName) + url).toURL());
			}
			
			item.setTopicPath(HelpParser.getPath(e));
			
			// A null gather is stored as an empty string, so every item gets a non-null value.
			if(null == gather)
			{
				item.setGather(new String());
			}
			else
			{
				item.setGather(gather);
			}
			
			list.add(item);
		}
		
		return list;
	}
	
	// Reads the charset value from the first line holding both META and CHARSET
	private static String parseCharset(String url)
	{
		BufferedReader br = null;
		try
		{
			br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(url))));
			String line = null;
			while (null != (line = br.readLine()))
			{
				// Upper-casing makes the match case-insensitive, and the returned charset name is
				// upper-case.
				line = line.toUpperCase();
				
				// META charset = "GBK"
				if ((-1 != line.indexOf(META)) && (-1 != line.indexOf(CHARSET)))
				{
					// Skips CHARSET plus one more character, normally '='. Example:
					// `CONTENT="TEXT/HTML; CHARSET=GB2312">` leaves `GB2312">`, and the loop
					// returns "GB2312" at the quote.
					int offset = line.indexOf(CHARSET) + CHARSET.length() + 1;
					String value = line.substring(offset);
					
					char[] chars = value.toCharArray();
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < chars.length; i++)
					{
						// Leading quotes and spaces are skipped while sb is empty; the first quote
						// or space after the value ends it.
						if (('"' != chars[i]) && (' ' != chars[i]))
						{
							sb.append(chars[i]);
						}
						else
						{
							if (0 < sb.length())
							{
								return sb.toString();
							}
						}
					}
					// A value that runs to the end of the line without a quote or space gives no
					// result, and only the first matching line is examined.
					break;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (null != br)
			{
				try
				{
					br.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	private static String fixUrl(String url)
	{
		// Turns map URLs into backslash-separated paths so they can be appended to the
		// Windows-style directories built here.
		return url.replace('/', '\\');
	}
	
	// Directory part of a Windows path, including the trailing backslash
	private static String getFileDir(String fileName)
	{
		if (fileName.endsWith("\\"))
		{
			fileName = fileName.substring(0, fileName.length() - 2);
		}
		
		int i = fileName.lastIndexOf('\\');
		// Example: "C:\help\guide\helpset.hs" gives "C:\help\guide\".
		return fileName.substring(0, i + 1);
	}
	
	/**
	 * Packs help.conf and the help directory into a jar with the jar tool.
	 * 
	 * @param path
	 * @param outPath
	 */
	public static void buildJarPackage(String path, String outPath)
	{
		// File drops the trailing backslash, so "C:\help\guide\" gives parent "C:\help" and name
		// "guide".
		File pathFile = new File(path);
		String dirPath = pathFile.getParent();
		String filePath = pathFile.getName();
		
		File outFile = new File(outPath);
		// Deleting an existing jar first means jar cvf writes a fresh archive.
		if (outFile.isFile() && outFile.exists())
		{
			outFile.delete();
		}
		
		writeInfo("jar path = " + path);
		
		// The command runs jar cvf "out" -C "parent" "help.conf" -C "parent" "dir". Both -C
		// options use the parent directory, so help.conf and the help directory sit at the jar's
		// root. The jar tool must be on the PATH.
		StringBuffer sb = new StringBuffer();
		sb.append("jar cvf ");
		sb.append('"' + outPath + '"');
		sb.append(" -C ");
		sb.append('"' + dirPath + '"');
		sb.append(" ");
		sb.append("\"help.conf\"");
		sb.append(" -C ");
		sb.append('"' + dirPath + '"');
		sb.append(" ");
		sb.append('"' + filePath + '"');
		
		writeInfo(sb.toString());
		try
		{
			Thread.sleep(200);
			Process process = Runtime.getRuntime().exec(sb.toString());
			// Only stdout is read; each line of jar's verbose listing is echoed until the process
			// closes that stream.
			process.getErrorStream().close();
			process.getOutputStream().close();
			
			BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
			try
			{
				String line = null;
				while (null != (line = br.readLine()))
				{
					writeInfo(line);
				}
			}
			finally
			{
				if (null != br)
				{
					br.close();
				}
			}
			
			Thread.sleep(1000);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Always prints to stdout, and also adds a row to the dialog while its shell exists and is not
	 * disposed; o must not be null because toString is called.
	 */
	private static void writeInfo(Object o)
	{
		System.out.println(o);
		if (null != pdg && !pdg.getShell().isDisposed())
		{
			pdg.addRowInfo(o.toString());
		}
	}
	
	/**
	 * Writes help.conf next to the help directory.
	 * @param hsPath
	 * @param helpName
	 * @param helpType
	 * @param gathers
	 * @param product
	 * @param version
	 * @throws IOException 
	 */
	public static void buildHelpConf(String hsPath, String helpName, String helpType,
	    String gathers, String product, String version) throws IOException
	{
		File hsFile = new File(hsPath);
		String hsName = hsFile.getName();
		helpDirName = hsFile.getParentFile().getName();
		
		String dirPath = hsFile.getParentFile().getParent();
		File confFile = new File(dirPath, "help.conf");
		System.out.println("dirpath = " + dirPath);
		if (confFile.exists())
		{
			confFile.delete();
		}
		confFile.createNewFile();
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(confFile), "UTF-8"));
		try
		{
			StringBuffer sb = new StringBuffer();
			sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			sb
			    .append("<hwhelp xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"hwhelp.xsd\">\n");
			sb.append("<help name=\"");
			sb.append(helpName);
			sb.append("\" type=\"");
			sb.append(helpType);
			sb.append("\" product=\"");
			sb.append(product);
			sb.append("\" version=\"");
			sb.append(version);
			sb.append("\">");
			sb.append(helpDirName + '/' + hsName);
			sb.append("</help>\n");
			sb.append("<gathers>");
			sb.append(gathers);
			sb.append("</gathers>\n");
			sb.append("</hwhelp>");
			
			System.out.println(sb);
			bw.write(sb.toString());
		}
		finally
		{
			if (null != bw)
			{
				bw.close();
			}
		}
	}
	
	/**
	 * clear help.conf
	 * @param hsPath
	 */
	public static void clearHelpConf(String hsPath)
	{
		File hsFile = new File(hsPath);
		String dirPath = hsFile.getParentFile().getParent();
		File confFile = new File(dirPath, "help.conf");
		if (confFile.exists())
		{
			confFile.delete();
		}
	}
}
