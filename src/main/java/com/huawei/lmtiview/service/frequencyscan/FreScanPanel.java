/*
 * Builds the frequency-scan view: a DisturbGraphicPanel on top and a FilePanel below, in a
 * vertical split pane that fills the panel. The constructor loads attribute, line-chart and colour
 * settings from XML under the NE's version path into the shared GraphicXmlInfoReader before
 * handing it to the graphic panel. It then sends that panel a task carrying the frame's monitor
 * parameters. The LmtModulePanel methods are stubs that return empty strings, null or false.
 */
package com.huawei.lmtiview.service.frequencyscan;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.lmtiview.common.graphic.DisturbGraphicPanel;
import com.huawei.lmtiview.common.graphic.GraphicXmlInfoReader;
import com.huawei.lmtiview.common.graphic.Task;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class FreScanPanel extends JPanel implements LmtModulePanel
{
	private DisturbGraphicPanel graphicPanel = null;

	private FilePanel filePanel;

	private FreScanResource freScanResource;

	private static final double SPLITPANE_DIVIDERLOATION = 0.8;

	public FreScanPanel(String strAdaptorPath, LmtNEInfo lmtNEInfo,
			FreScanInternalFrame frame)
	{
		super();

		GraphicXmlInfoReader xmlInfoReader = FreScanUtility.getGraphicXmlInfoReader();
		// The strAdaptorPath argument is replaced here by the NE's version path, so the caller's
		// value is never used.
		strAdaptorPath = FreScanUtility.getVersionPath(lmtNEInfo);
		filePanel = new FilePanel(lmtNEInfo, frame);

		// 属性设置xml内容读入
		String strResDir = LmtResourceBundle.getResourcePath();
		xmlInfoReader.readAttrViewInfoFromXML(strAdaptorPath + strResDir
				+ "freScan/AttrViewSetting.xml");

		// 折线图设置xml内容读入
		xmlInfoReader.readLineChartInfoFromXML(strAdaptorPath + strResDir
				+ "freScan/LineChartAttr.xml");
		xmlInfoReader.readColorInfoFromXML(strAdaptorPath
				+ "style/defaultstyle/conf/graphic/Color.xml");

		// 初始化参数
		String strId = "100";
		int iNeType = lmtNEInfo.neType;
		graphicPanel = new DisturbGraphicPanel(strId, strAdaptorPath,
				xmlInfoReader, iNeType);
		// The task uses the same id "100" as the graphic panel it is sent to.
		graphicPanel.sendAddTaskNotify(new Task(strId, "DisturbIQGraphic", frame
				.getParaInfo()));

		final JSplitPane splitPane = new JSplitPane();
		splitPane.setTopComponent(graphicPanel);
		splitPane.setBottomComponent(filePanel);
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

		// This does nothing if the module has already initialized the resource for an NE.
		FreScanResource.initResource(lmtNEInfo);
		freScanResource = FreScanResource.getInstance();

		// splitpane参数设置
		splitPane.setOneTouchExpandable(true);
		splitPane.addComponentListener(new ComponentAdapter()
		{
			// Every resize of the split pane resets the divider to 80% of its height for the
			// graphic, overriding any divider drag made since the last resize.
			public void componentResized(ComponentEvent e)
			{
				// 做自适应
				if (e.getSource() == splitPane)
				{
					splitPane.setDividerLocation(SPLITPANE_DIVIDERLOATION);
					splitPane.revalidate();
					splitPane.repaint();
				}

			}
		});

		this.setLayout(new BorderLayout());
		this.add(splitPane, BorderLayout.CENTER);
	}

	public Object getParam(Object key)
	{
		return null;
	}

	public void setParam(Object key, Object value)
	{
	}

	public void setInitParam(Object initParam)
	{
	}

	public boolean closePanel()
	{
		return false;
	}

	public String getBriefTitle()
	{
		return "";
	}

	public String getDetailTitle()
	{
		return "";
	}

	public String getModuleID()
	{
		return "";
	}

	public String getPanelID()
	{
		return "";
	}

	public boolean initPanel()
	{
		return false;
	}

	public FilePanel getFilePanel()
	{
		return filePanel;
	}

	public DisturbGraphicPanel getGraphicPanel()
	{
		return graphicPanel;
	}

}
