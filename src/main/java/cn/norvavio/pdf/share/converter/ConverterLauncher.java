/*
 * Loads the converter feature's classes by fully qualified name at run time and calls their
 * methods through reflection, so this class has no compile-time link to them. Each reflective
 * entry point follows the same path: it loads the class, resolves one method by its exact
 * parameter types, then invokes it either statically or on the object a static getInstance
 * returns. A missing class or method, or anything the target throws, is printed and swallowed, so
 * callers get no result or error signal. The type keys are a fixed local list and need no
 * reflection.
 */
package cn.norvavio.pdf.share.converter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Reaches the converter module through reflection, so that it works only
 * when that module is part of the app.
 */
public final class ConverterLauncher {
    /**
     * Exact, case-sensitive keys, filled once in the static block and read only by
     * isSupportedType.
     */
    private static final ArrayList<String> supportedTypes = new ArrayList<>();

    static {
        supportedTypes.add("pdf2docx");
        supportedTypes.add("pdf2pptx");
        supportedTypes.add("pdf2xlsx");
    }

    public static void showTypeChooser(Activity activity, String path) {
        try {
            String clsName = "com.kmo.pdf.converter.main.typeChoose.PDFConverterTypeChooseVM";
            Class<?> cls = Class.forName(clsName);
            Method method = cls.getMethod("getDialog", Activity.class, String.class);
            // getDialog is static, hence the null receiver; a null dialog means nothing is shown.
            Dialog dialog = (Dialog) method.invoke(null, activity, path);
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void convertPdfToImage(Context context, String path, boolean loadStamp){
        try {
            String clsName = "com.kmo.pdf.converter.convert.PDFConverterProcedure";
            Class<?> cls = Class.forName(clsName);
            // The lookup needs the primitive boolean.class to match the target's signature; invoke
            // unboxes loadStamp back to it.
            Method method = cls.getMethod("converterPdf2Image", Context.class, String.class, boolean.class);
            method.invoke(null, context, path, loadStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty type used only as a parameter type: the reflective lookup below resolves
     * checkPermission by this exact interface, so the target must declare its parameter as this
     * type.
     */
    public interface PermissionCallback {
    }

    public static void checkPermission(Context context,
                                       ArrayList<String> types,
                                       boolean belongToThird,
                                       PermissionCallback callback){
        try {
            String clsName = "cn.norvavio.pdf.converter.library.common.permissioncheck.CheckPdfMemberManager";
            Class<?> cls = Class.forName(clsName);
            Object instance = cls.getMethod("getInstance").invoke(null);
            if (instance != null) {
                // Declared types must match exactly, so the target has to take List, not
                // ArrayList.
                Method method = cls.getMethod("checkPermission", Context.class, List.class,
                        boolean.class, PermissionCallback.class);
                method.invoke(instance, context, types, belongToThird, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void undoPermission(Context context) {
        try {
            String clsName = "cn.norvavio.pdf.converter.library.common.permissioncheck.CheckPdfMemberManager";
            Class<?> cls = Class.forName(clsName);
            Object instance = cls.getMethod("getInstance").invoke(null);
            if (instance != null) {
                Method method = cls.getMethod("undoPermission", Context.class);
                method.invoke(instance, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isSupportedType(String type) {
        return supportedTypes.contains(type);
    }

}
