package app.constants2;

import app.config.StringDecoder;

public class AppConstants {
    public static final String DEFAULT_VALUE = StringDecoder.decrypt(
            "",
            ""
    );
}
