/*
 * Holds five string constants, each produced once by a StringDecoder.decrypt call when the class
 * is first initialized.
 */
package constants;

import app.config.StringDecoder;

public class StringKeys {

    public static final String keyFirst = StringDecoder.decrypt("", "");
    public static final String keyFifth = StringDecoder.decrypt("", "");
    public static final String keyThird = StringDecoder.decrypt("", "");
    public static final String keyFourth = StringDecoder.decrypt("", "");
    public static final String keySecond = StringDecoder.decrypt("", "");

}
