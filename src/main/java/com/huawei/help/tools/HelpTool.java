/*
 * Command-line entry that builds a help index directly when run with -index and a helpset file,
 * and otherwise opens the index builder window. main parses the arguments into the static index
 * flag and helpset path and checks that the path names an existing file that is not a directory.
 * Only then does it run IndexBuilder; any other case, including a bad path or a wrong argument
 * count, falls back to the window with the original arguments.
 */
package com.huawei.help.tools;

import com.huawei.help.common.DebugTools;
import com.huawei.help.core.indexbuilder.IndexBuilder;
import com.huawei.help.smalltools.indexbuilder.IndexBuilderShell;

import java.io.File;

/**
 * 
 * help tool
 */
public class HelpTool
{
	private static final String USAGE = "HelpTool [-index <help.hs_file_path>]";
	private static final String INDEX_OPERATE = "-index";
	
	//file path
	private static String helpset;
	private static boolean index;

	private static void showCMD(File helpsetFile)
	{
		DebugTools.identifyDebugParam(false);
		
        try
        {
            IndexBuilder.buildIndex(helpsetFile,null);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            DebugTools.writeLogWrap(e);
        }
	}

	private static void showGUI(String[] args)
	{
		IndexBuilderShell.main(args);
	}

	private static void parseArgs(String[] args)
	{
		//无参数
		if(0 == args.length)
		{
			return;
		}
		
		// Only exactly two arguments, -index in any case followed by a path, turn on index mode.
		if(2 != args.length)
		{
			System.out.println(USAGE);
			return;
		}
		
		if(INDEX_OPERATE.equalsIgnoreCase(args[0]))
		{
			index= true;
			
			helpset = args[1];

			return;			
		}
		
		System.out.println(USAGE);		
	}

    public static void main(String[] args)
    {
    	parseArgs(args);
    	File helpsetFile = null;
    	
    	if(null != helpset)
    	{
    		helpsetFile = new File(helpset);
    		if(helpsetFile.isDirectory() || !helpsetFile.exists())
    		{
    			System.err.println(USAGE);
    			System.err.println(helpset+" is directory or not exists!");
    			helpsetFile = null;
    		}
    	}
    	
    	if(index && null != helpsetFile)
		{
			showCMD(helpsetFile);
		}
    	else
    	{
			showGUI(args);
	    }
    }
}
