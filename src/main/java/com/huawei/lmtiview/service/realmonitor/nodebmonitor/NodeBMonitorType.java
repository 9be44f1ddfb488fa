/*
 * Holds the String codes that the handlers put into the TYPE pair of a monitor task row, plus int
 * bounds for frame numbers. The codes are not in numeric order, and every code listed is distinct.
 * For example, NODEB_CLOCKV17 is 113 while NODEB_RXFREQSCAN3802C is 104, so check all existing
 * values before adding one rather than assuming a sequence.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

public class NodeBMonitorType
{
	public static final String NODEB_CELLRESOURCE="101";
	public static final String NODEB_BOARDRESOURCE="102";
	public static final String NODEB_CLOCK="103";
	public static final String NODEB_CLOCKV17="113";
	public static final String NODEB_RXFREQSCAN3802C="104";
	public static final String NODEB_MTRUOUTPUT="105";
	public static final String NODEB_MTRUTEMP="106";
	public static final String NODEB_RTWPV13="107";
	public static final String NODEB_RTWPV15="108";
	public static final String NODEB_SERVICERESOURCE="109";
	public static final String NodeB_RXFREQSCAN="110";
	public static final String NODEB_IUBPACETSPEED="114";
	public static final String NODEB_MACRATE="115";
	public static final String NODEB_HSDPA="112";
	public static final String NODEB_IPCLOCKDATA="116";
	public static final String NODEB_IUBFLUX="117";
	public static final String NODEB_IUBFLUX_R12="123";
	public static final String NODEB_MPDRPPACKET="121";
	public static final String NODEB_IPDRPPACKET="122";
	public static final String NODEB_ATM="118";
	public static final String NODEB_IPPATH="119";
	public static final String NODEB_CELLTHROUGHPUT="120";
	public static final String NODEB_CELLRTWP="124";

    /**
     * Frame bounds are ints, unlike the String type codes above. The SRAN RTWP handler writes its
     * 60–254 range as literals instead of using these constants.
     */
    public static final int FRARM_NO_START = 20;
    //The add for TDD RF monitor lowest can support 60fram
    public static final int FRARM_NO_START_R12 = 60;
    /**
     * highest can support end fram number
     */
    public static final int FRARM_NO_END = 254;
}
