/*
 * Exposes the package's custom permission name as a string constant.
 */
package com.quasatra.ekdaam_bindast.AOUWFFXATDPIVZQR;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.quasatra.ekdaam_bindast.AOUWFFXATDPIVZQR.permission.C2D_MESSAGE";
    }
}
