package org.pelvidex.ascore2;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int purple_200 = 2131034315;
        public static final int purple_500 = 2131034316;
        public static final int purple_700 = 2131034317;
        public static final int teal_200 = 2131034331;
        public static final int teal_700 = 2131034332;
        public static final int white = 2131034340;

        private color() {
        }
    }

    public static final class string {
        public static final int app_name;

        static {
            app_name = 2131689512;
        }

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_Ascore2 = 2131755422;

        private style() {
        }
    }
}
