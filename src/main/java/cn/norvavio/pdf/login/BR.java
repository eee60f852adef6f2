package cn.norvavio.pdf.login;

/**
 * Declares only the two state values 0 and 8, not the variable ids listed in the mapper's lookup.
 */
public class BR {
    public static final int DEFAULT_STATE = 0;
    public static final int ACTIVE_STATE = 8;
}
