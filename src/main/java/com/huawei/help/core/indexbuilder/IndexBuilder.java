/*
 * Builds a Lucene full-text index for a help book and packages the book into a jar. The public
 * buildIndex that takes a helpset file hands index building to the BookManager singleton. The
 * public four-argument buildIndex merges the class loader's resources into a caller's map of
 * IndexItem entries and writes them into an index directory. The eight-argument buildJarPackage
 * runs the steps in the order they need: index, then help.conf in the directory above the
 * helpset's folder, then the jar tool, deleting help.conf afterwards. The three-argument
 * buildJarPackage checks that the index and help.conf already exist before it runs the external
 * jar command.
 */
package com.huawei.help.core.indexbuilder;

import com.huawei.help.common.DebugTools;
import com.huawei.help.common.Tools;
import com.huawei.help.core.BookClassLoader;
import com.huawei.help.core.BookException;
import com.huawei.help.core.BookManager;
import com.huawei.help.search.IndexItem;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.IndexWriter;

public class IndexBuilder
{

    /**
     * Creates a book class loader for the helpset, then requires the help.hs system property to be
     * set; the property is read only after the loader has been created. The BookManager singleton
     * is initialised with that loader before its own buildIndex runs with the given monitor and
     * false.
     */
    public static void buildIndex( File helpsetFile, IMonitor monitor )throws IOException, BookException
    {
        BookClassLoader classLoader =  BookClassLoader.createClassLoader( helpsetFile );                
        
        if( null == System.getProperty( "help.hs" ) )
        {
            throw new IllegalArgumentException( "helpsetFile argument error, the "
                    + "helpsetFile must is helpset.hs" );
        } 
        
        BookManager.instance().initializtion( classLoader );
        BookManager.instance().buildIndex( monitor, false );
        
    }
    
    /**
     * Writes help.conf into the directory that holds the helpset's folder and returns that file.
     * For /books/mybook/helpset.hs the file is /books/help.conf, and the help element's text is
     * mybook/helpset.hs, a path relative to the conf file. An existing help.conf is replaced.
     */
    private static File buildHelpConf( File helpsetFile, String helpName, String helpType, String gathers, String product,
            String version )throws IOException
    {
        if( null == helpsetFile || ( ! helpsetFile.exists() ) || helpsetFile.isDirectory() )
        {
            throw new IllegalArgumentException( "helpsetFile argument error, the "
                    + "helpsetFile must is helpset.hs" );
        }
        
        DebugTools.writeLog( 1, "IndexBuilder", 
                "buildHelpConf", "begin build help.conf..." );
        
        String  hsName              = helpsetFile.getName();
        File    helpsetParentFile   = helpsetFile.getParentFile();
        
        // The conf file goes one level above the helpset's folder, so that grandparent directory
        // is the one that must be writable.
        if( ! Tools.checkDirectoryWriteRight( helpsetParentFile.getParentFile() ) )
        {
            throw new IOException( helpsetParentFile.getParent() + " dir is not write right." );
        }
        
        File helpConfFile   = new File( helpsetParentFile.getParent(), "help.conf" );
        if( helpConfFile.exists() )
        {
            helpConfFile.delete();
        }
        
        // A null or empty gathers list falls back to the single group Public.
        if( null == gathers || 0 == gathers.length() )
        {
            gathers     = "Public";
        }
        
        helpConfFile.createNewFile();
     /*
      * <hwhelp xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xsi:noNamespaceSchemaLocation="hwhelp.xsd">
      * <help name="System Help" type="public" product="test" version="disabled">helpset.hs</help> <gathers>Public,Test,Test1,Test2,Test3</gathers>
      * </hwhelp>
      */
        StringBuffer sb = new StringBuffer();
        sb.append( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" );
        sb.append( "<hwhelp xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" );
        sb.append( " xsi:noNamespaceSchemaLocation=\"hwhelp.xsd\">\n" );
        sb.append( "<help name=\"" ).append( escapeXml( helpName ) );
        sb.append( "\" type=\"" ).append( escapeXml( helpType ) );
        sb.append( "\" product=\"" ).append( escapeXml( product ) );
        sb.append( "\" version=\"" ).append( escapeXml( version ) ).append( "\">" );

        // A forward slash is used on every platform rather than the system's file separator.
        sb.append( escapeXml( helpsetParentFile.getName() + '/' + hsName ) );
        
        sb.append( "</help>\n" );
        sb.append( "<gathers>" ).append( escapeXml( gathers ) ).append( "</gathers>\n" );
        sb.append( "</hwhelp>" );
        
        String content  = sb.toString();
        sb              = null;
        
        DebugTools.writeLog( 1, "IndexBuilder", 
                "buildHelpConf", content );
        
        // The writer uses UTF-8 explicitly to match the encoding declared in the XML header, and
        // the finally block closes it even if writing fails.
        BufferedWriter  bw  =   null;
        try
        {
            bw  =   new BufferedWriter( new OutputStreamWriter(
                    new FileOutputStream( helpConfFile ), "UTF-8" ) );
            bw.write( content );
        }
        finally
        {
            if( null != bw  )
            {
                bw.close();
            }
        }
        
        DebugTools.writeLog( 1, "IndexBuilder", 
                "buildHelpConf", "build help.conf complete." );

        return helpConfFile;
    }

    /**
     * Escapes the four characters that could break the double-quoted attributes and element text
     * that buildHelpConf writes; a null input is returned as null. Ampersands are replaced first
     * so the entities added later are not escaped again: a<b becomes a&lt;b, whereas replacing &
     * last would turn it into a&amp;lt;b.
     */
    private static String escapeXml( String s )
    {
        if( null == s )
        {
            return s;
        }
        return s.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" )
                .replace( "\"", "&quot;" );
    }
   
    /**
     * Runs the full sequence in the order the jar step requires: index, help.conf, then the jar.
     * Here help.conf is temporary, and the finally block deletes it whether or not packaging
     * succeeds; if building it throws, no file exists yet to delete.
     */
    public static void buildJarPackage( File helpsetFile, File outputFile, String helpName,
            String helpType, String gathers, String product, String version, IMonitor monitor )
            throws IOException, BookException
    {
        buildIndex( helpsetFile, monitor  );
        
        File helpConfFile   =   buildHelpConf( helpsetFile, helpName, helpType, 
                gathers, product, version );
        
        try
        {
            buildJarPackage( helpsetFile, outputFile, monitor );
        }
        finally
        {
            helpConfFile.delete();
        }
        
    }

    public static void buildJarPackage( File helpsetFile, File outputFile, IMonitor monitor ) 
    throws IOException             
    {
        /**
         * 如果调用用单独调用此方法，则需要自行构建索引和help.conf文件，但是其调用时的顺序是：
         * 必须先构建索引、再构建help.conf文件、再使用本方法。
         */     
        if( null == helpsetFile || ( ! helpsetFile.exists() ) || helpsetFile.isDirectory() )
        {
            throw new IllegalArgumentException( "helpsetFile argument error, the "
                    + "helpsetFile must is helpset.hs" );
        }       
        
        File    outputDir   = outputFile.getParentFile();
        
        // An output directory means the jar is named after the helpset's folder: with outputFile
        // /out and helpset /books/mybook/helpset.hs the jar becomes /out/mybook.jar.
        if( outputFile.isDirectory() )
        {
            outputDir   = outputFile;
            outputFile  = new File( outputDir,
                            new StringBuffer().append( helpsetFile.getParentFile().getName() ).
                            append( ".jar" ).toString() );
        }
        
        if( ! Tools.checkDirectoryWriteRight( outputDir ) )
        {
            throw new IOException( outputDir + " dir is not write right." );
        }
        
        // A previous jar at the target path is removed before packaging starts.
        if( outputFile.isFile()  && outputFile.exists() )
        {
            outputFile.delete();
        }
        
        // The index must already be in the index folder beside the helpset file.
        if( ! Tools.checkIndexFilesValid( new File( helpsetFile.getParentFile(), 
        "index/" ), null ) )
        {
            throw new IllegalStateException( "index files invalidation. please first build index" );
        }
        
        File    helpConfFile        = null;
        File    helpsetParentFile   = helpsetFile.getParentFile();
        
        helpConfFile   = new File( helpsetParentFile.getParent(), "help.conf" );
        if( ! helpConfFile.exists() )
        {
            throw new IllegalStateException( "help.conf file is not exist. please first build help.conf" );           
        }
        
        // A missing monitor is replaced so the private overload can report progress without null
        // checks.
        if( null == monitor )
        {
            monitor = new DebugMonitor();
        }
        
        buildJarPackage( helpsetParentFile, outputFile.getPath(), monitor ) ; 
        
        DebugTools.writeLog( 1, "IndexBuilder", 
                "buildJarPackage", "buildJarPackage complete!" );
    }

    /**
     * Runs jar cvf with two -C switches on the same base directory, so the archive holds help.conf
     * and the helpset's folder at its top level. For /books/mybook the command is jar cvf
     * "out.jar" -C "/books" "help.conf" -C "/books" "mybook". Each remaining stdout line is passed
     * to the monitor with progress -1, like the file's other status messages.
     */
    private static void buildJarPackage( File helpsetParentFile, String outputFile,
            IMonitor monitor )throws IOException
    {
        StringBuffer    sb  = new StringBuffer();
        sb.append( "jar cvf " ).append( '\"' ).append( outputFile ).append( '\"' );
        sb.append( " -C " ).append( '\"' ).append( helpsetParentFile.getParent()+'"' );
        sb.append( " " ).append( '\"' ).append( "help.conf" ).append( '\"' );
        sb.append( " -C " ).append( '\"' ).append( helpsetParentFile.getParent() +'"');

        sb.append( " " ).append( '\"' ).append( helpsetParentFile.getName() ).append( '\"' );
        
        String  cmdline = sb.toString();
        
        
        monitor.setProgress( -1, "Begin build jar package..." );
        monitor.setProgress( -1, "===============================" );
        monitor.setProgress( -1, cmdline );
        
        
        Process process = null;
        BufferedReader reader = null;
        try
        {
                // Each quoted path is one argument; exec(String) would split it at blanks and
                // pass the quotes on.
                List args = new ArrayList();
                // A token is a run of non-blank characters and quoted sections, so -C "/my books"
                // yields -C and /my books once the quotes are stripped.
                Matcher m = Pattern.compile( "(?:[^\\s\"]+|\"[^\"]*\")+" ).matcher( cmdline );
                while( m.find() ) { args.add( m.group().replace( "\"", "" ) ); }
                process = Runtime.getRuntime().exec( (String[])args.toArray( new String[args.size()] ) );
                process.getErrorStream().close();
                // Only stdout is read, and stdin is closed at once because jar is given no input.
                process.getOutputStream().close();
                reader  = new BufferedReader( 
                        new InputStreamReader( process.getInputStream() ) );
                String line = reader.readLine();//跳过首行输出
                while( null != ( line = reader.readLine() ) )
                {
                    monitor.setProgress( -1, line );
                }
                int exitCode;
                try
                {
                    // The wait happens after stdout has been drained. An interrupt restores the
                    // thread's flag and is reported as an IOException, and so is any non-zero exit
                    // status.
                    exitCode = process.waitFor();
                }
                catch( InterruptedException e )
                {
                    Thread.currentThread().interrupt();
                    throw new IOException( "interrupted while waiting for jar" );
                }
                if( 0 != exitCode )
                {
                    throw new IOException( "jar exited with status " + exitCode );
                }
                
                monitor.setProgress( -1, "===============================" );
                monitor.setProgress( -1, "Build jar package complete." );  
                monitor.setProgress( -1, "\n" );
        }
        finally
        {
            if( null != reader )
            {
                try
                {
                    reader.close();
                }
                catch( Exception e )
                {
                    DebugTools.writeLogWrap( e );
                }
            }
            
            if( null != process )
            {
                // destroy runs on every path, including after an error, so the jar process is not
                // left running.
                process.destroy();
            }     
        }
    }

    /**
     * Adds an IndexItem to indexItemMap for each class loader resource the map lacks, then writes
     * every entry of the map into indexParentDirFile/index. The caller's map is changed in place,
     * and entries already in it are kept and indexed as given.
     */
    public static void buildIndex( File indexParentDirFile, BookClassLoader bookClassLoader,
            Map indexItemMap, IMonitor monitor )throws IOException
    {    
        if( null == monitor )
        {
            monitor = new DebugMonitor();
        }
        
        Enumeration it  = bookClassLoader.getResources();        
                
        //合并indexItem
        mergeIndexItem( bookClassLoader, it, indexItemMap );

        buildIndex( new File( indexParentDirFile, "index/" ), indexItemMap, monitor );   
        

    }

    /**
     * Map keys are the enumerated resource objects themselves, while the class loader lookup uses
     * their string form. A key that is absent or mapped to null gets a new item whose target,
     * topic path and topic title all equal that string. Resources the loader cannot resolve get no
     * entry.
     */
    private static void mergeIndexItem( BookClassLoader bookClassLoader, Enumeration it,
            Map indexItemMap )
    {
        DebugTools.writeLog( 1, "IndexBuilder", "mergeIndexItem",
                "merge indexItem..." );
        
        Object obj      = null;
        String  value   = null;
        
        URL url          = null;
        while( it.hasMoreElements() )
        {
            obj             = it.nextElement();
            value           = obj.toString();
            
            
            
            if( null == indexItemMap.get( obj ) )
            {
                
                DebugTools.writeLog( 1, "IndexBuilder", "mergeIndexItem",
                        " new = " + value );
                
                url             = bookClassLoader.getResource( value );
                
                //读取不到的资源跳过
                if( null == url )
                {
                        continue;
                }
                
                IndexItem   indexItem    = new IndexItem();
                
                indexItem.setUrl( url );
                indexItem.setTarget( value );
                
                indexItem.setTopicPath( value );
                
                
                indexItem.setTopicTitle( value );
                
                
                
                indexItemMap.put( obj, indexItem );

            }
            else
            {
                DebugTools.writeLog( 1, "IndexBuilder", "mergeIndexItem",
                        " old = " + value );
            }
        }

        DebugTools.writeLog( 1, "IndexBuilder", "mergeIndexItem",
                "merge indexItem complete." );
    }
    
    
    /**
     * Opens the writer with the create flag set, so any index already in indexDir is replaced
     * rather than added to.
     */
    private static void buildIndex( File indexDir, Map indexItemMap, IMonitor  monitor  )
    throws IOException
    {
        DebugTools.writeLog( 1, "IndexBuilder", "buildIndex",
                "the index path = " + indexDir.getAbsolutePath() );
        
        
        final IndexWriter indexWriter;
        // The empty stop-word array means StandardAnalyzer drops no common words.
        indexWriter = new IndexWriter( indexDir.getAbsolutePath(), 
                new StandardAnalyzer( new String[0] ), true);
        // Raises the number of terms indexed per field to one million so long pages are not cut
        // short.
        indexWriter.setMaxFieldLength(1000000);
        // close runs even if adding a document or optimize fails.
        try
        {
        
        monitor.setMinimum( 0 );    
        // Progress runs from 1 up to the map size, one step per item.
        monitor.setMaximum( indexItemMap.size() );
        
        monitor.setProgress( -1, "Begin build index..." );
        monitor.setProgress( -1, "==============================" );
        IndexItem   indexItem   = null;
        
        Iterator  it    = indexItemMap.values().iterator();
        int i   = 0;
        while( it.hasNext() )
        {
            indexItem  = (IndexItem)it.next();
            
            i++;
            // Each item needs a URL here; items created by mergeIndexItem always have one because
            // unresolvable resources are skipped.
            monitor.setProgress( i, indexItem.getUrl().getFile() );
            
            indexWriter.addDocument( indexItem.toDocument() );
            
            
        }
           
            monitor.setProgress( -1, "Optimizing index..." );
            // Merges the index segments before the writer is closed.
            indexWriter.optimize();
            monitor.setProgress( -1, "==============================" );
            monitor.setProgress( -1, "Build index complete." );
            monitor.setProgress( -1, "\n" );
        }
        finally
        {
            indexWriter.close();
        }
    }
    

}
