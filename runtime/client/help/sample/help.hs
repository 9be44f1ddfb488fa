<?xml version="1.0" encoding="UTF-8"?>
<helpset version="2.0">
  <title>Maintenance Terminal Help</title>
  <maps>
    <homeID>home</homeID>
    <mapref location="map.xml"/>
  </maps>
  <view>
    <name>TOC</name>
    <label>Contents</label>
    <type>javax.help.TOCView</type>
    <data>toc.xml</data>
  </view>
  <view>
    <name>Index</name>
    <label>Index</label>
    <type>javax.help.IndexView</type>
    <data>index.xml</data>
  </view>
</helpset>
