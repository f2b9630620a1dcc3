/*
 * Holds two custom permission names, each prefixed with the app package, as constants under a
 * nested class.
 */
package com.elrolio.chaomeng;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.elrolio.chaomeng.permission.MIPUSH_RECEIVE";
        public static final String WEB_DIALOG = "com.elrolio.chaomeng.permission.WEB_DIALOG";
    }
}
