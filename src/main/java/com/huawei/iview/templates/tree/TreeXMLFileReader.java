/*
 * Converts a tree style XML file into a TreeStyleInformation object and can store that object
 * through TreeStyleInformationManager. readXMLFile unmarshals the file into a TreeInfo and, only
 * when it reports itself valid, builds a fresh styleInfo in four steps: tree settings, cell
 * renderer, cell editor and selection model. Each step sets only the values the XML carries,
 * parsing numbers with Integer.parseInt and building colours and fonts through getColor and
 * getFont. The validity flag and styleInfo are instance state shared between calls, so
 * saveInformation and getTreeInfoFromXML see useful data only after a successful readXMLFile on
 * the same instance; main chains read, validity check and save for command-line use.
 */
package com.huawei.iview.templates.tree;

import com.huawei.iview.templates.tree.xml.Background;
import com.huawei.iview.templates.tree.xml.BackgroundNonSelectionColor;
import com.huawei.iview.templates.tree.xml.BackgroundSelectionColor;
import com.huawei.iview.templates.tree.xml.BorderSelectionColor;
import com.huawei.iview.templates.tree.xml.CellEditorStyle;
import com.huawei.iview.templates.tree.xml.CellRendererStyle;
import com.huawei.iview.templates.tree.xml.SelectionModelStyle;
import com.huawei.iview.templates.tree.xml.TextNonSelectionColor;
import com.huawei.iview.templates.tree.xml.TextSelectionColor;
import com.huawei.iview.templates.tree.xml.TreeInfo;
import com.huawei.iview.templates.tree.xml.TreeStyle;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import javax.swing.tree.TreeSelectionModel;

public class TreeXMLFileReader
{
    /**
     * Trace output path used only by main, relative to the working directory.
     */
    private static final String debugTracerFile = "./tree_xml_traces.txt";
    /**
     * main redirects System.err to this file with auto-flush on, so error output from a
     * command-line run lands here rather than on the console.
     */
    private static final String errorMessageFile = "./tree_xml_errors.err";
    
    /**
     * Set by every readXMLFile call to the TreeInfo validity result, or to false after any
     * exception; it starts false, so isInformationValid reports false before any read.
     */
    private boolean validity = false;
    /**
     * Replaced by a new object only on a valid read and null until then; an exception partway
     * through filling leaves the new, partly filled object here while validity is false.
     */
    private TreeStyleInformation styleInfo = null;
    /**
     * Created afresh on each saveInformation call for the object file passed in.
     */
    private TreeStyleInformationManager styleInfoManager = null;
   
    
    /** Constructor */
    public TreeXMLFileReader()
    {
    }
    
    
    /** Parse the given XML and check for its validity. If valid, keep 
        the information so that it can be saved in an object file */
    public boolean readXMLFile(String pathForXMLFile) throws Exception
    {
        // Both catch blocks reset validity, trace and rethrow, so callers still see the exception;
        // a NumberFormatException from a bad numeric attribute is caught first but handled the
        // same way.
        try
        {
            TreeInfo xntrd = TreeInfo.unmarshal((new File(pathForXMLFile)).toURL());
            // When the document is invalid styleInfo is left untouched, so an object from an
            // earlier valid read on this instance remains in place.
            validity = xntrd.isValid();
            if(validity)
            {
                // The four read steps below must run after this assignment, because each one
                // writes into styleInfo.
                styleInfo = new TreeStyleInformation();
                /* read and set each style for the 4 elements of a Tree. In
                   case some information is missing, nothing is set */
                
                // reading Tree Style information
                readTreeStyle(xntrd);
                                
                // reading Cell Renderer Style Information
                readRendererStyle(xntrd);
                
                // reading Cell Editor Style Information
                readEditorStyle(xntrd);
                
                // reading Selection Model Style Information
                readSelectionModelStyle(xntrd);
            }
        }
        catch (NumberFormatException nfEx)
        {
            validity = false;
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, 
                "TreeXMLFileReader", "readXMLFile",
                "Error while reading XML file : " + nfEx);
            throw nfEx;
        }
        catch (Exception ex)
        {
            validity = false;
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, 
                "TreeXMLFileReader", "readXMLFile",
                "Error while reading XML file : " + ex);
            throw ex;
        }
        return validity;
    }

    /** Retrieves the tree style information from the XML file.
     * When an error occurs in parsing the XML file, null is returned.
     * @param pathForXMLFile String
     * @return TreeStyleInformation
     */
    public TreeStyleInformation getTreeInfoFromXML(String pathForXMLFile)
    {
    	// Exceptions from readXMLFile are traced and swallowed, so a missing file, a parse error
    	// or a bad number all give null instead of a throw.
    	TreeStyleInformation returnObject = null;
    	boolean readState = false;
    	try
    	{
			readState = readXMLFile(pathForXMLFile);
		}
		catch(Exception ex)
		{
			DebugTracer.trace(ex);
		}
  		// readState stays false when readXMLFile threw, so a partly filled styleInfo is never
  		// returned.
  		if(readState)
  		{
  			returnObject = styleInfo;
  		}	  
    	return returnObject;
    }
    
    
    /** Return a Color object. Return null if either of the 
        arguments is null */
    private Color getColor(String r, String g, String b) 
        throws NumberFormatException
    {
        Color c = null;
        // All three components must be present, otherwise null is returned and the caller stores
        // null. Values are not trimmed, so "255" parses but " 255" throws NumberFormatException;
        // an out-of-range value such as r=300 makes the Color constructor throw
        // IllegalArgumentException, which the general catch in readXMLFile handles.
        if((r != null) && (g != null) && (b != null))
        {
            int ri = Integer.parseInt(r);
            int ri1 = Integer.parseInt(g);
            int ri2 = Integer.parseInt(b);
            c = new Color(ri, ri1, ri2);
        }
        return c;
    }
    
    /** Return a Font object. Return null if either of the 
        arguments is null */
    private Font getFont(String fontName, String fontStyle, String fontSize)
        throws NumberFormatException
    {
        Font f = null;
        // If any of the three font attributes is null the result is null, and the callers still
        // pass that null on to setFont.
        if((fontName != null) && (fontStyle != null) && (fontSize != null))
        {                        
            // Style names are matched case-insensitively after trimming, and anything else, e.g.
            // "Underline", falls back to PLAIN; BOLD+ITALIC gives 1 + 2 = 3, the combined style.
            int actualStyle = Font.PLAIN;
            
            if("BOLD".equalsIgnoreCase(fontStyle.trim()))
            {
                actualStyle = Font.BOLD;
            }
            else if("ITALIC".equalsIgnoreCase(fontStyle.trim()))
            {
                actualStyle = Font.ITALIC;
            }
            else if("BOLD+ITALIC".equalsIgnoreCase(fontStyle.trim()))
            {
                actualStyle = Font.BOLD + Font.ITALIC;
            }
            
            // The size is parsed untrimmed, so " 12" throws NumberFormatException and aborts the
            // whole read, while the name is trimmed before use.
            int actualFontSize = Integer.parseInt(fontSize);
            
            f = new Font(fontName.trim(), actualStyle, actualFontSize );                                       
        }
        return f;    
    }
    
    /** Read the tree style information and set it in the tree style object */
    private void readTreeStyle(TreeInfo xntrd) throws NumberFormatException
    {
        // With no treeStyle element, every tree-level setting keeps its TreeStyleInformation
        // default.
        TreeStyle ts = xntrd.getTreeStyle();
        if(ts != null)
        {
            String editable = ts.getEditable();
            if(editable != null)
            {
                // Only a trimmed, case-insensitive "true" gives true: "TRUE " is true, while "yes"
                // or "1" is false; the same rule applies to the next two flags.
                styleInfo.setEditable("true".equalsIgnoreCase(editable.trim()));
            }
            
            String rootVisible = ts.getRootVisible();
            if(rootVisible != null)
            {
                styleInfo.setRootVisible("true".equalsIgnoreCase(rootVisible.trim()));
            }
            
            String showsRootHandles = ts.getShowsRootHandles();
            if(showsRootHandles != null)
            {
                styleInfo.setShowsRootHandles("true".equalsIgnoreCase(showsRootHandles.trim()));
            }
            
            String rowHeight = ts.getRowHeight();
            if(rowHeight != null)
            {
                // Unlike the flags, rowHeight and visibleRowCount are parsed untrimmed: "20" gives
                // 20, and "20px" throws NumberFormatException, which marks the whole file invalid.
                styleInfo.setRowHeight(Integer.parseInt(rowHeight));
            }
            
            String visibleRowCount = ts.getVisibleRowCount();
            if(visibleRowCount != null)
            {
                styleInfo.setVisibleRowCount(Integer.parseInt(visibleRowCount));
            }
            
            Background b1 = ts.getBackground();
            if(b1 != null)
            {
                // If the background element lacks any component, getColor returns null and the
                // background is set to null.
                styleInfo.setBackground(getColor(b1.getR(), b1.getG(), b1.getB()));
            }
        }
    }
    
    
    /** Read the cell renderer style information and set it in the the style object */
    private void readRendererStyle(TreeInfo xntrd) throws NumberFormatException
    {
        CellRendererStyle crs = xntrd.getCellRendererStyle();
        if(crs != null)
        {
            // Renderer settings are collected in a fresh style object that is attached to
            // styleInfo only at the end, so an exception midway leaves styleInfo without a
            // renderer style.
            TreeStyleInformation.DefaultTreeCellRendererStyle tcrStyle =
                new TreeStyleInformation.DefaultTreeCellRendererStyle();
            
            String leafIcon = crs.getLeafIcon();
            if(leafIcon != null)
            {
                // Icon values are stored as trimmed strings and are neither loaded nor checked
                // here.
                tcrStyle.setLeafIcon(leafIcon.trim());
            }
            
            String closedIcon = crs.getClosedIcon();
            if(closedIcon != null)
            {
                tcrStyle.setClosedIcon(closedIcon.trim());
            }
            
            String openIcon = crs.getOpenIcon();
            if(openIcon != null)
            {
                tcrStyle.setOpenIcon(openIcon.trim());
            }
            
            // The font is set unconditionally, so a renderer element without all three font
            // attributes gets an explicit null font.
            tcrStyle.setFont(getFont(crs.getFontName(), crs.getFontStyle(), 
                crs.getFontSize()));
            
            TextSelectionColor tsc = crs.getTextSelectionColor();
            if(tsc != null)
            {
                tcrStyle.setTextSelectionColor(getColor(tsc.getR(),
                    tsc.getG(), tsc.getB()));
            }
            
            TextNonSelectionColor tnsc = crs.getTextNonSelectionColor();
            if(tnsc != null)
            {
                tcrStyle.setTextNonSelectionColor(getColor(tnsc.getR(),
                    tnsc.getG(), tnsc.getB()));
            }
            
            BackgroundSelectionColor bsc = crs.getBackgroundSelectionColor();
            if(bsc != null)
            {
                tcrStyle.setBackgroundSelectionColor(getColor(bsc.getR(),
                    bsc.getG(), bsc.getB()));
            }
            
            BackgroundNonSelectionColor bnsc = crs.getBackgroundNonSelectionColor();
            if(bnsc != null)
            {
                tcrStyle.setBackgroundNonSelectionColor(getColor(bnsc.getR(),
                    bnsc.getG(), bnsc.getB()));
            }
            
            BorderSelectionColor borderSelectionColor = crs.getBorderSelectionColor();
            if(borderSelectionColor != null)
            {
                tcrStyle.setBorderSelectionColor(getColor(borderSelectionColor.getR(),
                    borderSelectionColor.getG(), borderSelectionColor.getB()));
            }
            
            Background background = crs.getBackground();
            if(background != null)
            {
                tcrStyle.setBackground(getColor(background.getR(), background.getG(),
                    background.getB()));
            }            
            styleInfo.setDefaultTreeCellRendererStyle(tcrStyle);
        }
    }    
    
    
    /** Read the cell editor style information and set it in the style object */
    private void readEditorStyle(TreeInfo xntrd) throws NumberFormatException
    {
        CellEditorStyle cedStyle = xntrd.getCellEditorStyle();
        if(cedStyle != null)
        {
            // As with the renderer, the editor style is attached to styleInfo only after its font
            // and border colour have been read without error.
            TreeStyleInformation.DefaultTreeCellEditorStyle tcedStyle =
                new TreeStyleInformation.DefaultTreeCellEditorStyle();
            
            // The editor font follows the renderer rule: null unless name, style and size are all
            // present.
            tcedStyle.setFont(getFont(cedStyle.getFontName(), cedStyle.getFontStyle(), 
                cedStyle.getFontSize()));
            
            BorderSelectionColor borderSelectionColor = cedStyle.getBorderSelectionColor();
            if(borderSelectionColor != null)
            {
                tcedStyle.setBorderSelectionColor(getColor(borderSelectionColor.getR(),
                    borderSelectionColor.getG(), borderSelectionColor.getB()));
            }
            
            styleInfo.setDefaultTreeCellEditorStyle(tcedStyle);
        }
    } 
    
    
    /** Read the selection model style information and set it in the style object */    
    private void readSelectionModelStyle(TreeInfo xntrd)
    {
        SelectionModelStyle smStyle = xntrd.getSelectionModelStyle();
        if(smStyle != null)
        {
            TreeStyleInformation.TreeSelectionModelStyle tsmStyle =
                new TreeStyleInformation.TreeSelectionModelStyle();
                
            String selectionMode = smStyle.getSelectionMode();
            if(selectionMode != null)
            {
                // Any value other than SINGLE or CONTIGUOUS (trimmed, case-insensitive) selects
                // discontiguous selection; for example "multiple" gives
                // DISCONTIGUOUS_TREE_SELECTION.
                int actualSelectionMode = TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION;
                if("SINGLE".equalsIgnoreCase(selectionMode.trim()))
                {
                    actualSelectionMode = TreeSelectionModel.SINGLE_TREE_SELECTION;
                }
                else if("CONTIGUOUS".equalsIgnoreCase(selectionMode.trim()))
                {
                    actualSelectionMode = TreeSelectionModel.CONTIGUOUS_TREE_SELECTION;
                }
                tsmStyle.setSelectionMode(actualSelectionMode);
            }
            
            // The selection model style is attached even when selectionMode is absent, in which
            // case it keeps the mode it was created with.
            styleInfo.setTreeSelectionModelStyle(tsmStyle);        
        }
    }
    
    /** saves the tree style information in the object file */
    public boolean saveInformation(String treeStyleObjectFile) throws Exception
    {
        // A new manager is built on every call; the save check below does not look at the validity
        // flag, so callers confirm isInformationValid first, as main does.
        styleInfoManager = new TreeStyleInformationManager(treeStyleObjectFile);
        boolean saveState = styleInfoManager != null & styleInfo != null;
        if(saveState)
        {
            // Save failures are traced and rethrown unchanged; the NullPointerException branch
            // logs and rethrows exactly like the general one.
            try
            {
                styleInfoManager.saveInformation(styleInfo);
            }
            catch (NullPointerException npex)
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, 
                    "TreeXMLFileReader", "saveInformation",
                    "Error while saving the information" + npex);
                throw npex;
            }
            catch (Exception ex)
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, 
                    "TreeXMLFileReader", "saveInformation",
                    "Error while saving the information" + ex);
                throw ex;
            }
        }
        // False when no read on this instance got as far as building styleInfo.
        return saveState;
    }
    
    /** Return true if the XML was valid. Use it to verify if the information
        could be stored in the object file */
    public boolean isInformationValid()
    {
        return validity;
    }
    
    /** main method */
    public static void main(String[] args) throws Exception
    {
        // Failures while setting up the error file or tracer are ignored, so the tool still runs.
        try
        {
            System.setErr((new PrintStream(
                new FileOutputStream(errorMessageFile), true)));
                 
            DebugTracer.setOutputFileName(debugTracerFile);
            DebugTracer.setDisplayMode(false);
                
        }
        catch(Exception ex)
        {
            // do nothing
        }
        
        // Exactly two arguments are required, e.g. "tree.xml tree.obj" reads tree.xml and writes
        // the style object to tree.obj; any other count prints the usage line.
        if(args.length == 2)
        {
            String xmlFileName = args[0];
            String objectFileName = args[1];
            
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                "TreeXMLFileReader", "main",
                "Reading XML file: " + xmlFileName);
            
            TreeXMLFileReader reader = new TreeXMLFileReader();
            // The boolean result is ignored because validity is read back through
            // isInformationValid below; exceptions from the read propagate out of main.
            reader.readXMLFile(xmlFileName);
                            
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                "TreeXMLFileReader", "main",
                "Finished Reading the XML file");
            
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                "TreeXMLFileReader", "main",
                "Verifying XML information...");
                
            if(reader.isInformationValid())
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                    "TreeXMLFileReader", "main",
                    "Information is valid");  
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                    "TreeXMLFileReader", "main",
                    "Saving information in " + objectFileName);
                    
                // A false result means no style object existed; write errors do not reach the else
                // branch but propagate as exceptions.
                if(reader.saveInformation(objectFileName))
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                        "TreeXMLFileReader", "main",
                        "Style information has been saved");
                    System.out.println("Style information has been SAVED Succesfully");
                }
                else
                {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, 
                        "TreeXMLFileReader", "main",
                        "Could not save the information");
                    System.out.println("Saving Style information FAILED. Check the Log for errors");
                }
            }
            else
            {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, 
                    "TreeXMLFileReader", "main",
                    "Information is invalid!!");
                System.out.println("Saving Style information FAILED. Check the Log for errors");
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, 
                "TreeXMLFileReader", "main",
                "Usage: <Source XML File Name> <Destination Object File name>");
            System.out.println("Usage: <Source XML File Name> <Destination Object File name>");
        }
    }
}
