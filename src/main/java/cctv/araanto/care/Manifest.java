/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package cctv.araanto.care;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="cctv.araanto.care.permission.C2D_MESSAGE";
    }
}
