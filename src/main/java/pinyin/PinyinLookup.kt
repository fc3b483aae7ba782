package pinyin

import net.sourceforge.pinyin4j.PinyinHelper

/** The pinyin readings of a Chinese character (pinyin4j), null for any other character. */
object PinyinLookup {
    fun getPinyin(c: Char): Array<String>? = PinyinHelper.toHanyuPinyinStringArray(c)
}
