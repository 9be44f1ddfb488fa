/*
 * Maps a character to an upper-case initial letter, and orders objects by the GB2312 bytes of
 * their text. The comparator encodes each object's toString result as GB2312 and compares the
 * resulting byte codes as unsigned values. sort hands that comparator to Arrays.sort through a
 * static shared instance. getFirstSpellLetter works apart from both: it passes digits and Latin
 * letters through, upper-casing lower-case ones, and turns each two-byte GB2312 code into a letter
 * from the range tables or from the long letter table indexed by code offset.
 */
package com.huawei.ilmt.extern.common.utilcomponent;

import com.huawei.iview.util.DebugTracer;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 类的中文描述: 实现汉字按照拼音排序
 * 类的英文描述: To sort the Chinese in their Pinyin.
 */
public class ChineseUtil implements Comparator
{
    /**
     * Upper bound checked against the offset computed into strSectableBuf; larger offsets leave
     * the result unchanged.
     */
    private static final int iStrSectableBufLen = 3007;
    /**
     * Exclusive bounds of the section-position codes resolved through iSecPosValue; codes at or
     * outside them fall to the letter-table branch.
     */
    private static final int SECPOSCODE_MAX = 5590;
    private static final int SECPOSCODE_MIN = 1600;
    /**
     * Number of positions per section, so each section takes 94 consecutive characters of
     * strSectableBuf.
     */
    private static final int OFFSET_MULTIPLE = 94;
    /**
     * Section number that maps to offset 0 of strSectableBuf.
     */
    private static final int SECTORCODE_POS = 56;
    /**
     * Multiplier that joins section and position into one number, e.g. section 16 and position 1
     * give 1601.
     */
    private static final int SECPOS_OFFSET = 100;
    /**
     * Subtracted from each byte of a two-byte GB2312 code to get its section or position number.
     */
    private static final int SECTOR_OFFSET = 160;
    /**
     * Bytes below this value are single-byte characters, not the first half of a two-byte code.
     */
    private static final int WORD_CONSTANT = 128;
    /**
     * Last index of chFirstLetter and iSecPosValue, which both hold 23 entries in matching order.
     */
    private static final int CHARACTER_NUMBER = 22;
    /**
     * Mask that reads a signed byte as 0 to 255, e.g. byte -80 becomes 176.
     */
    private static final int CHARACTER_CONSTANT = 255;

    /**
     * 拼音首字母数组
     */
    private static char[] chFirstLetter =
    {
        'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q',
        'R', 'S', 'T', 'W', 'X', 'Y', 'Z'
    };
    /**
     * 各拼音首字母在一级汉字中的起始区位码
     */
    private static int[] iSecPosValue =
    {
        1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
        3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249
    };
    /**
     * 二级汉字的拼音首字母表, 按区位偏移索引
     */
    private static StringBuffer strSectableBuf =
            new StringBuffer(
    "CJWGNSPGCGNE[Y[BTYYZDXYKYGT[JNNJQMBSGZSCYJSYY[PGKBZGY[YWJKGKLJYWKPJQHY[W[DZLSGMRYPYWWCCKZNKYYGTTNJJNYKKZYTCJNMCYLQLYPYQFQRPZSLWBTGKJFYXJWZLTBNCXJJJJTXDTTSQZYCDXXHGCK[PHFFSS[YBGXLPPBYLL[HLXS[ZM[JHSOJNGHDZQYKLGJHSGQZHXQGKEZZWYSCSCJXYEYXADZPMDSSMZJZQJYZC[J[WQJBYZPXGZNZCPWHKXHQKMWFBPBYDTJZZKQHYLYGXFPTYJYYZPSZLFCHMQSHGMXXSXJ[[DCSBBQBEFSJYHXWGZKPYLQBGLDLCCTNMAYDDKSSNGYCSGXLYZAYBNPTSDKDYLHGYMYLCXPY[JNDQJWXQXFYYFJLEJPZRXCCQWQQSBNKYMGPLBMJRQCFLNYMYQMSQYRBCJTHZTQFRXQHXMJJCJLXQGJMSHZKBSWYEMYLTXFSYDSWLYCJQXSJNQBSCTYHBFTDCYZDJWYGHQFRXWCKQKXEBPTLPXJZSRMEBWHJLBJSLYYSMDXLCLQKXLHXJRZJMFQHXHWYWSBHTRXXGLHQHFNM[YKLDYXZPYLGG[MTCFPAJJZYLJTYANJGBJPLQGDZYQYAXBKYSECJSZNSLYZHSXLZCGHPXZHZNYTDSBCJKDLZAYFMYDLEBBGQYZKXGLDNDNYSKJSHDLYXBCGHXYPKDJMMZNGMMCLGWZSZXZJFZNMLZZTHCSYDBDLLSCDDNLKJYKJSYCJLKWHQASDKNHCSGANHDAASHTCPLCPQYBSDMPJLPZJOQLCDHJJYSPRCHN[NNLHLYYQYHWZPTCZGWWMZFFJQQQQYXACLBHKDJXDGMMYDJXZLLSYGXGKJRYWZWYCLZMSSJZLDBYD[FCXYHLXCHYZJQ[[QAGMNYXPFRKSSBJLYXYSYGLNSCMHZWWMNZJJLXXHCHSY[[TTXRYCYXBYHCSMXJSZNPWGPXXTAYBGAJCXLY[DCCWZOCWKCCSBNHCPDYZNFCYYTYCKXKYBSQKKYTQQXFCWCHCYKELZQBSQYJQCCLMTHSYWHMKTLKJLYCXWHEQQHTQH[PQ[QSCFYMNDMGBWHWLGSLLYSDLMLXPTHMJHWLJZYHZJXHTXJLHXRSWLWZJCBXMHZQXSDZPMGFCSGLSXYMJSHXPJXWMYQKSMYPLRTHBXFTPMHYXLCHLHLZYLXGSSSSTCLSLDCLRPBHZHXYYFHB[GDMYCNQQWLQHJJ[YWJZYEJJDHPBLQXTQKWHLCHQXAGTLXLJXMSL[HTZKZJECXJCJNMFBY[SFYWYBJZGNYSDZSQYRSLJPCLPWXSDWEJBJCBCNAYTWGMPAPCLYQPCLZXSBNMSGGFNZJJBZSFZYNDXHPLQKZCZWALSBCCJX[YZGWKYPSGXFZFCDKHJGXDLQFSGDSLQWZKXTMHSBGZMJZRGLYJBPMLMSXLZJQQHZYJCZYDJWBMYKLDDPMJEGXYHYLXHLQYQHKYCWCJMYYXNATJHYCCXZPCQLBZWWYTWBQCMLPMYRJCCCXFPZNZZLJPLXXYZTZLGDLDCKLYRZZGQTGJHHGJLJAXFGFJZSLCFDQZLCLGJDJCSNZLLJPJQDCCLCJXMYZFTSXGCGSBRZXJQQCTZHGYQTJQQLZXJYLYLBCYAMCSTYLPDJBYREGKLZYZHLYSZQLZNWCZCLLWJQJJJKDGJZOLBBZPPGLGHTGZXYGHZMYCNQSYCYHBHGXKAMTXYXNBSKYZZGJZLQJDFCJXDYGJQJJPMGWGJJJPKQSBGBMMCJSSCLPQPDXCDYYKY[CJDDYYGYWRHJRTGZNYQLDKLJSZZGZQZJGDYKSHPZMTLCPWNJAFYZDJCNMWESCYGLBTZCGMSSLLYXQSXSBSJSBBSGGHFJLYPMZJNLYYWDQSHZXTYYWHMZYHYWDBXBTLMSYYYFSXJC[DXXLHJHF[SXZQHFZMZCZTQCXZXRTTDJHNNYZQQMNQDMMG[YDXMJGDHCDYZBFFALLZTDLTFXMXQZDNGWQDBDCZJDXBZGSQQDDJCMBKZFFXMKDMDSYYSZCMLJDSYNSBRSKMKMPCKLGDBQTFZSWTFGGLYPLLJZHGJ[GYPZLTCSMCNBTJBQFKTHBYZGKPBBYMTDSSXTBNPDKLEYCJNYDDYKZDDHQHSDZSCTARLLTKZLGECLLKJLQJAQNBDKKGHPJTZQKSECSHALQFMMGJNLYJBBTMLYZXDCJPLDLPCQDHZYCBZSCZBZMSLJFLKRZJSNFRGJHXPDHYJYBZGDLQCSEZGXLBLGYXTWMABCHECMWYJYZLLJJYHLG[DJLSLYGKDZPZXJYYZLWCXSZFGWYYDLYHCLJSCMBJHBLYZLYCBLYDPDQYSXQZBYTDKYXJY[CNRJMPDJGKLCLJBCTBJDDBBLBLCZQRPPXJCJLZCSHLTOLJNMDDDLNGKAQHQHJGYKHEZNMSHRP[QQJCHGMFPRXHJGDYCHGHLYRZQLCYQJNZSQTKQJYMSZSWLCFQQQXYFGGYPTQWLMCRNFKKFSYYLQBMQAMMMYXCTPSHCPTXXZZSMPHPSHMCLMLDQFYQXSZYYDYJZZHQPDSZGLSTJBCKBXYQZJSGPSXQZQZRQTBDKYXZKHHGFLBCSMDLDGDZDBLZYYCXNNCSYBZBFGLZZXSWMSCCMQNJQSBDQSJTXXMBLTXZCLZSHZCXRQJGJYLXZFJPHYMZQQYDFQJJLZZNZJCDGZYGCTXMZYSCTLKPHTXHTLBJXJLXSCDQXCBBTJFQZFSLTJBTKQBXXJJLJCHCZDBZJDCZJDCPRNPQCJPFCZLCLZXZDMXMPHJSGZGSZZQLYLWTJPFSYASMCJBTZKYCWMYTCSJJLJCQLWZMALBXYFBPNLSFHTGJWEJJXXGLLJSTGSHJQLZFKCGNNNSZFDEQFHBSAQTGYLBXMMYGSZLDYDQMJJRGBJTKGDHGKBLQKBDMBYLXWCXYTTYBKMRTJZXQJBHLMHMJJZMQASLDCYXYQDLQCAFYWYXQHZ" );
    /**
     * 单例对象
     */
    private static ChineseUtil chineseCompar = null;
    /**
     * 大小写字符对应的ASCII码值之差
     */
    private static final int UPPER_TO_LOWER_VALUE = 32;

    /**
     * Each new instance replaces the shared comparator that sort picks up.
     */
    public ChineseUtil()
    {
        chineseCompar = this;
    }

    /** 
     * 按拼音对数组排序
     * @param objArray 被排序的对象
     */
    @SuppressWarnings("unchecked")
    public static void sort(Object[] objArray)
    {
        if (null == objArray)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ChineseUtil", "sort()", "null == objArray");
        }
        // Uses the most recently constructed instance if one is registered, otherwise builds one,
        // which registers itself through the constructor.
        ChineseUtil comparator = chineseCompar;
        if (null == comparator)
        {
            comparator = new ChineseUtil();
        }//end of if (null == comparator)
        
        Arrays.sort(objArray, comparator);
        // Clearing the shared reference means the next call to sort constructs a fresh comparator
        // unless one is created in between.
        chineseCompar = null;
    }

    /** 
     * 取汉字或字母的首拼音字母
     * @param ch 需要转换的英文或中文字符
     * @return 该字符对应的英文字符
     */
    public static char getFirstSpellLetter(char ch)
    {
        // Subtracting 32 upper-cases ASCII letters, e.g. 'b' (98) becomes 'B' (66); other
        // characters keep their value here.
        char firstLetter = Character.isLowerCase(ch) ? (char)(ch - UPPER_TO_LOWER_VALUE) : ch;
        // Digits and upper-case letters need no lookup and are returned at once.
        if (Character.isDigit(firstLetter) || Character.isUpperCase(firstLetter))
        {
            return firstLetter;
        }
        int secCode = 0;
        int posCode = 0;
        int secPosCode = 0;
        int offset = 0;
        Character dchar = new Character(ch);
        // The character is encoded as GB2312, and the loop reads any byte of 128 or more
        // as the first of a two-byte code.
        byte[] bytes = null;
        try
        {
            bytes = dchar.toString().getBytes("GB2312");
        }
        catch (UnsupportedEncodingException ex)
        {
            // Without GB2312 support the character is returned unchanged.
            return ch;
        }
        
        for (int i = 0, tmp = 0; i < bytes.length; i++)
        {
            tmp = bytes[i] & CHARACTER_CONSTANT;
            // A single-byte character becomes the result itself, e.g. '!' comes back as '!'.
            if (WORD_CONSTANT > tmp)
            {
                firstLetter = (char)tmp;
                continue;
            }
            // Worked example: bytes 176 and 161 give section 16 and position 1, so secPosCode is
            // 16 * 100 + 1 = 1601.
            secCode = tmp - SECTOR_OFFSET;
            i++;
            tmp = bytes[i] & CHARACTER_CONSTANT;
            posCode = tmp - SECTOR_OFFSET;
            secPosCode = secCode * SECPOS_OFFSET + posCode;
            
            // Both bounds are exclusive, so codes of 1600 or below and 5590 or above go to the
            // letter-table branch.
            if (SECPOSCODE_MIN < secPosCode && SECPOSCODE_MAX > secPosCode)
            {
                // iSecPosValue ascends, so scanning from the end picks the largest start not above
                // the code; since the code here exceeds 1600, index 0 matches at the latest, and
                // 1601 reaches only index 0 and yields 'A'.
                for (int j = CHARACTER_NUMBER; j > -1; j--)
                {
                    if (secPosCode >= iSecPosValue[j])
                    {
                        firstLetter = chFirstLetter[j];
                        break;
                    }
                }// end for(j = CHARACTER_NUMBER; j > -1; j--)
            }
            else
            {
                // Offsets count from section 56 in rows of 94, e.g. section 56 position 1 gives 0
                // and section 57 position 1 gives 94.
                offset = (secCode - SECTORCODE_POS) * OFFSET_MULTIPLE + posCode - 1;
                // For an offset outside this range firstLetter keeps its earlier value, which for
                // a two-byte character is the character itself.
                if ((0 <= offset) && (iStrSectableBufLen >= offset))
                {
                    firstLetter = strSectableBuf.charAt(offset);
                }
            }// end if (SECPOSCODE_MIN < secPosCode && SECPOSCODE_MAX > secPosCode)
        }// end for (int i = 0; i < bytes.length; i++)
        // The letter from either table is returned as it is, upper-case like the Latin letters above.
        return firstLetter;
    }

    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(Object obj1, Object obj2)
    {
        if (null == obj1)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ChineseUtil", "compare()", "null == obj1");
        }
        if (null == obj2)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ChineseUtil", "compare()", "null == obj2");
        }
        String str1 = null;
        String str2 = null;
        try
        {
            // Decoding the GB2312 bytes as ISO-8859-1 turns each byte into one char of the same
            // unsigned value, so compareTo orders the strings byte by byte; a single-byte
            // character such as 'a' (97) sorts before any code whose first byte is 128 or more.
            str1 = new String(obj1.toString().getBytes("GB2312"), "ISO-8859-1");
            str2 = new String(obj2.toString().getBytes("GB2312"), "ISO-8859-1");
            return str1.compareTo(str2);
        }
        catch (UnsupportedEncodingException ex)
        {
            // When an encoding is unsupported the two objects count as equal.
            return 0;
        }
    }// end method compare
}//end of class ChineseUtil
