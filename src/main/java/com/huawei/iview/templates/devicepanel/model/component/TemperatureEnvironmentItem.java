/*
 * A temperature environment item. It draws a filled strip 10 pixels wider than its bound on each
 * side, with a gray top line and a text line built from resource strings. The text shows Celsius,
 * Fahrenheit or both, depending on temperatureModel, and a temperature of -1 is shown as unknown.
 * It draws no selection marker, and main prints the descriptions for 0 to 100 degrees.
 */
package com.huawei.iview.templates.devicepanel.model.component;

import com.huawei.iview.templates.devicepanel.DevicePanelConstants;
import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.text.MessageFormat;
import java.text.NumberFormat;

/**
 * 温度的环境量
 */
public class TemperatureEnvironmentItem extends EnvironmentItem implements DevicePanelConstants
{

    /**
     * 描述条目显示颜色
     */
    protected Color rimColor = new Color(168, 170, 154);

    /**
     * 模型描述字体
     */
    protected Font font = null;

    /**
     * 摄氏温度值
     */
    private int temperature = -1;

    /**
     * 数据格式化对象
     */
    private NumberFormat formatter = NumberFormat.getInstance();
    
    /**
     * 温度显示的模式
     */
    private int temperatureModel = 0;

    public void setTemperature(int temperature)
    {
        this.temperature = temperature;
    }
    
    public int getTemperature()
    {
    	return this.temperature;
    }

    /**
     * 计算摄氏温度 到华氏温度的转换
     */
    private String getFahrenheit()
    {
        // Fahrenheit = 1.8 × Celsius + 32, so 25 gives 77.0 and 36 gives 96.8. The formatter's
        // locale decides the decimal separator.
        double fahrenheit = (1.8) * getTemperature() + 32;
        return formatter.format(fahrenheit);
    }

    /**
     * 构造 
     * @param name TemperatureEnvironmentItem 的 名字 
     * @param id   TemperatureEnvironmentItem 的 ID
     * @param rect TemperatureEnvironmentItem 的 矩形框
     */
    public TemperatureEnvironmentItem(String name, String id, Rectangle rect)
    {
        super(name, id, rect);
        this.isShowSlot = false;
        // A minimum of one fraction digit makes whole results print as "77.0" rather than "77".
        this.formatter.setMinimumFractionDigits(1);
    }

    /**
     * 构造
     * @param component 创建TemperatureEnvironmentItem的component
     * @param rect TemperatureEnvironmentItem 的矩形框
     */
    public TemperatureEnvironmentItem(ComponentData component, Rectangle rect)
    {
        super(component,rect);
        this.isShowSlot = false;
        this.formatter.setMinimumFractionDigits(1); 
    }

    /**
	 * 绘制一个温度的环境量门限项 <br>
	 * <br>
	 * 宽度为绑定矩形框的宽度 <br>
	 * 填充绑定的矩形框 <br>
	 * 再绘制描述文字 <br>
	 *
	 * @see DevicePanelComponent#draw(Graphics2D)
	 * 
	 */
    public void draw(Graphics2D g)
    {
        int x = bound.x;
        int y = bound.y;
        int width = bound.width;
        int height = bound.height;
        boolean isFacility = isIsFacility();
        int fontSize = 0;
        if (isFacility)
        {
            fontSize = 12;

        }
        else
        {
            fontSize = 14;
        }
        // 获取前一状态的字体
        Font originalFont = g.getFont();

        // 设置对象的字体
        try
        {
            if (isFacility)
            {
                // A resource font size replaces the 12 or 14 default. A missing key or a
                // non-number is traced, and the default is kept.
                fontSize = Integer.parseInt(res.getString("TemperatureItem_Facility_FontSize"));

            }
            else
            {
                fontSize = Integer.parseInt(res.getString("TemperatureItem_Emulational_FontSize"));
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }

        // 如果设置了字体大小
        if (this.getFontSize() > 0)
        {
            // A positive per-item font size takes priority over both the default and the resource
            // value.
            fontSize = this.getFontSize();
        }

        // Only the local fill height grows to at least the font size. The text baseline still
        // comes from bound.
        if (height < fontSize)
        {
            height = fontSize;
        }

        this.font = new Font(res.getString("Font"), Font.PLAIN, fontSize);

        // 设置字体
        g.setFont(this.font);

        // 设置填充颜色
        g.setPaint(this.rimColor);

        // 填充此对象矩形区域，左右各扩宽10个长度
        g.fillRect(x - 10, y, width + 20, height);

        // 在填充的位置的上边绘制一条线把和对象分隔开
        // 设置画笔颜色
        g.setPaint(Color.gray);
        // 绘制此对象上方的边线
        g.drawLine(x - 10, y, x + width + 10, y);

        // 设置画笔颜色为黑色
        g.setPaint(Color.black);
        
        // 将字符串描述填写到对象绑定矩形框中
        int startDrawDescY = bound.y + bound.height - 3;
        // The text baseline sits 3 pixels above the bottom of bound, starting at bound.x, inside
        // the wider strip.
        g.drawString(getTemperatureDesc(), bound.x, startDrawDescY);

        // 恢复默认的字体
        g.setFont(originalFont);
    }
    
    /**
     * 得到温度的描述
     * @return
     */
    private String getTemperatureDesc()
    {
    	StringBuffer descBuffer = new StringBuffer();
    	descBuffer.append(res.getString("Temperature"));
    	// -1 means no reading, so it prints the unknown text instead of a value.
    	if(this.getTemperature() == -1)
    	{
    		descBuffer.append(res.getString("Unknown"));
    	}
    	else
    	{
    	    // Model 1 shows Celsius only, model 2 shows Fahrenheit only, and 0 or any other value
    	    // shows both through the combined pattern.
    	    switch(this.temperatureModel)
    	    {
    	        //同时显示华氏度和摄氏度
    	        case 0:
    	        {
    		    	descBuffer.append(MessageFormat.format(res.getString("MixTemperture"), String.valueOf(this.getTemperature()),String.valueOf(this.getFahrenheit())));
    		    	break;
    	        }
    		    //只显示摄氏度
    		    case 1:
    		    {
    		        descBuffer.append(MessageFormat.format(res.getString("Celsius"), String.valueOf(this.getTemperature())));
    		        break;
    		    }
    		    //只显示华氏度
    		    case 2:
    		    {
    		        descBuffer.append(MessageFormat.format(res.getString("Fahrenheit"), String.valueOf(this.getFahrenheit())));
    		        break;
    		    }
    		    default:
    		    {
    		    	descBuffer.append(MessageFormat.format(res.getString("MixTemperture"), String.valueOf(this.getTemperature()),String.valueOf(this.getFahrenheit())));
    		    	break;
    		    }
    	    }
    	}
        return  descBuffer.toString();
    }
    
    /**
     * 不绘制模型选择框
     * 
     * @param g
     */
    public void selectedShapedDraw(Graphics2D g)
    {

    }

    public static void main(String[] args)
    {
        TemperatureEnvironmentItem tempItem = new TemperatureEnvironmentItem("aa", "bb", new Rectangle(1, 1, 1, 1));
        for(int i = 0;i<101;i++)
        {
            // Sets the private field directly to print the descriptions for 0 to 100 degrees in
            // the default mode.
            tempItem.temperature = i;
            System.out.println(tempItem.getTemperatureDesc());
        }
    }
    
    /**
     * 1 selects Celsius only, 2 selects Fahrenheit only, and any other value shows both.
     */
    public void setTemperatureModel(int temperatureModel)
    {
    	this.temperatureModel = temperatureModel;
    }
}
