/*
 * Converts model objects to and from string-keyed maps by reflection, for use with cloud-control
 * values. Only fields whose type isPrimitiveType accepts are mapped, each under its SerializedName
 * value or else its field name. toMap reads these fields and fillFromMap writes them with
 * string-based parsing. newInstance2 builds the blank instances that CloudControlManager uses as
 * defaults.
 */
package cn.norvavio.pdf.share.cloudcontrol;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import cn.norvavio.pdf.share.devicemodel.SwitchModel;
import cn.norvavio.pdf.share.util.ObjectUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import base.common.core.DebugConfig;

public final class CloudControlReflect {

    /**
     * getDeclaredFields includes private and static fields but not inherited ones. For SwitchModel
     * subtypes, the direct superclass's fields are appended after the class's own, one level only.
     * A subclass with 2 fields over a parent with 3 gives 5 fields, subclass first.
     */
    private static <T> Field[] getAllFields(Class<T> clzz) {
        if (clzz == null) {
            throw new RuntimeException("The default can't be null");
        }
        Field[] fields = clzz.getDeclaredFields();

        if (SwitchModel.class.isAssignableFrom(clzz) && clzz.getSuperclass() != null) {
            Field[] superFields = clzz.getSuperclass().getDeclaredFields();
            Field[] combineFields = new Field[fields.length + superFields.length];
            System.arraycopy(fields, 0, combineFields, 0, fields.length);
            System.arraycopy(superFields, 0, combineFields, fields.length, superFields.length);
            fields = combineFields;
        }
        return fields;
    }

    /**
     * Throws IllegalArgumentException when the class has no CloudControlName or its value is
     * empty.
     */
    public static String getFuncName(Class<?> clzz) {
        ObjectUtils.requireNonNull(clzz);
        CloudControlName funcName = clzz.getAnnotation(CloudControlName.class);
        if (funcName == null) {
            throw new IllegalArgumentException("The class " + clzz.getName() +
                    "'s PDFCloudControlFuncName is null");
        } else {
            String name = funcName.value();
            if (name.isEmpty()) {
                throw new IllegalArgumentException("The class " + clzz.getName() +
                        "'s PDFCloudControlFuncName's value is null");
            }
            return name;
        }
    }

    /**
     * These type checks compare simple names only, so the package is not checked; each check
     * accepts both the boxed and the primitive form.
     */
    public static boolean isBooleanType(Class<?> clazz) {
        String fixName = clazz.getSimpleName();
        return Boolean.class.getSimpleName().equals(fixName) || boolean.class.getSimpleName().equals(fixName);
    }

    public static boolean isByteArrayType(Class<?> clazz) {
        String fixName = clazz.getSimpleName();
        // The simple names here are "Byte[]" and "byte[]", so only one-dimensional byte arrays
        // match.
        return Byte[].class.getSimpleName().equals(fixName) || byte[].class.getSimpleName().equals(fixName);
    }

    public static boolean isCharType(Class<?> clazz) {
        String fixName = clazz.getSimpleName();
        return Character.class.getSimpleName().equals(fixName) || char.class.getSimpleName().equals(fixName);
    }

    public static boolean isDoubleType(Class<?> clazz) {
        String fixName = clazz.getSimpleName();
        return Double.class.getSimpleName().equals(fixName) || double.class.getSimpleName().equals(fixName);
    }

    public static boolean isFloatType(Class<?> clazz) {
        String fixName = clazz.getSimpleName();
        return Float.class.getSimpleName().equals(fixName) || float.class.getSimpleName().equals(fixName);
    }

    public static boolean isIntType(Class<?> clazz) {
        String fixName = clazz.getSimpleName();
        return Integer.class.getSimpleName().equals(fixName) || int.class.getSimpleName().equals(fixName);
    }

    public static boolean isLongType(Class<?> clazz) {
        String fixName = clazz.getSimpleName();
        return Long.class.getSimpleName().equals(fixName) || long.class.getSimpleName().equals(fixName);
    }

    public static boolean isStringType(Class<?> clazz) {
        String fixName = clazz.getSimpleName();
        return String.class.getSimpleName().equals(fixName);
    }

    /**
     * Covers int, String, boolean, byte array, double, long and float; char and every other type
     * are left out of mapping.
     */
    public static boolean isPrimitiveType(Class<?> clazz) {
        if (isIntType(clazz) || isStringType(clazz) || isBooleanType(clazz)) {
            return true;
        }
        if (isByteArrayType(clazz) || isDoubleType(clazz) || isLongType(clazz)) {
            return true;
        }
        return isFloatType(clazz);
    }


    /**
     * Every mapped field must be non-null at read time, so String and boxed fields need values.
     * Access failures are rethrown as RuntimeException.
     */
    private static <T> Object getFieldValue(Field field, T instance) {
        if (instance == null) {
            throw new RuntimeException("The default can't be null");
        } else {
            try {
                Object value = field.get(instance);

                if (value == null) {
                    throw new RuntimeException(instance.getClass() + "'s field " + field.getName() + " can't be null");
                } else {
                    return value;
                }
            } catch (IllegalAccessException e) {
                if (DebugConfig.debug) {
                    Log.w("PDFCloudControl", "Get field value", e);
                }

                throw new RuntimeException("Error: " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Numbers and booleans are parsed from value.toString(). A Double 3.0 put into an int field
     * fails to parse, and the field keeps its old value; the exception is only logged in debug
     * builds. Boolean.parseBoolean gives false for anything but "true" in any case, so "yes"
     * becomes false.
     */
    private static <T> void setFieldValue(Field field, T instance, Object value) {
        try {
            Class<?> fieldType = field.getType();
            if (isBooleanType(fieldType)) {
                field.set(instance, Boolean.parseBoolean(value.toString()));
            } else if (isIntType(fieldType)) {
                field.set(instance, Integer.parseInt(value.toString()));
            } else if (isStringType(fieldType)) {
                field.set(instance, value.toString());
            } else if (isFloatType(fieldType)) {
                field.set(instance, Float.parseFloat(value.toString()));
            } else if (isDoubleType(fieldType)) {
                field.set(instance, Double.parseDouble(value.toString()));
            } else if (isLongType(fieldType)) {
                field.set(instance, Long.parseLong(value.toString()));
            } else {
                // Other types, byte arrays among them, are set as given; a type mismatch is caught
                // below and leaves the field unchanged.
                field.set(instance, value);
            }
        } catch (Exception e) {
            if (DebugConfig.debug) {
                Log.w("PDFCloudControl", "Set field value", e);
            }
        }

    }

    public static String getFieldKey(Field field) {
        String key = null;
        if (field.isAnnotationPresent(SerializedName.class)) {
            SerializedName configKey = field.getAnnotation(SerializedName.class);
            key = configKey.value();
        }
        // SerializedName.value cannot be null, so this branch runs only when the annotation is
        // absent.
        if (key == null) {
            key = field.getName();
        }
        return key;
    }

    /**
     * A later field overwrites an earlier one with the same key. For a SwitchModel, a superclass
     * field therefore wins over a subclass field with the same key.
     */
    public static <T> Map<String, Object> toMap(T instance) {
        Map<String, Object> map = new HashMap<>();
        Field[] fields = getAllFields(instance.getClass());
        for (Field field : fields) {

            Class<?> type = field.getType();
            boolean isPrimitiveType = CloudControlReflect.isPrimitiveType(type);
            if (!isPrimitiveType) {
                continue;
            }
            // Needed to read private fields.
            field.setAccessible(true);
            Object fieldValue = CloudControlReflect.getFieldValue(field, instance);
            String fieldKey = CloudControlReflect.getFieldKey(field);
            map.put(fieldKey, fieldValue);
        }
        return map;
    }


    /**
     * Changes and returns the passed instance. A key absent from the map leaves the field as it
     * is, and a key mapped to null throws. A value that does not convert is skipped by
     * setFieldValue.
     */
    public static <T> T fillFromMap(Map<String, Object> map, T instance) {
        Field[] fields = CloudControlReflect.getAllFields(instance.getClass());

        for (Field field : fields) {

            Class<?> fieldType = field.getType();
            boolean isPrimitiveType = CloudControlReflect.isPrimitiveType(fieldType);
            if (!isPrimitiveType) {
                continue;
            }
            field.setAccessible(true);
            String fieldKey = CloudControlReflect.getFieldKey(field);
            if (!map.containsKey(fieldKey)) {
                if (DebugConfig.debug) {
                    Log.w("PDFCloudControl", "The map can't contains the key : " + fieldKey);
                }
            } else {
                Object object = map.get(fieldKey);
                if (object == null) {
                    throw new RuntimeException(instance.getClass() + "'s field " + field.getName() + " can't be null");
                }
                CloudControlReflect.setFieldValue(field, instance, object);
            }
        }

        if (DebugConfig.debug) {
            Log.d("PDFCloudControl", "Fill object fields -> " + instance);
        }

        return instance;
    }


    /**
     * getConstructor finds only a public no-argument constructor. Without one, or if it throws,
     * the failure becomes an IllegalArgumentException naming the class.
     */
    public static <T> T newInstance2(Class<T> clzz) {
        try {
            return clzz.getConstructor().newInstance();
        } catch (Exception e) {
            if (DebugConfig.debug) {
                Log.w("PDFCloudControl", "New instance", e);
            }

            throw new IllegalArgumentException("Can't new instance: " + clzz.getName());
        }
    }
}
