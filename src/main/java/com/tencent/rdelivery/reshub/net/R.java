package com.tencent.rdelivery.reshub.net;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }

        public static int app_name = 2131689509;
    }

    public static final class style {

        private style() {
        }

        public static int Common_Dialog = 2131755300;
    }
}
