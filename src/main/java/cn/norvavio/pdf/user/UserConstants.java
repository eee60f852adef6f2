/*
 * Holds member state values and two request codes as integer constants.
 */
package cn.norvavio.pdf.user;

public class UserConstants {
    public static final int STATE_NONE = 0;
    public static final int STATE_ACTIVE = 8;
    public static final int REQUEST_LOGIN = 38;
    public static final int REQUEST_USER_INFO = 39;
}
