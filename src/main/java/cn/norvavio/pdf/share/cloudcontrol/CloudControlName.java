package cn.norvavio.pdf.share.cloudcontrol;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Cloud control function name of the annotated class.
 */
@Target(ElementType.TYPE)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface CloudControlName {
    /**
     * Must be non-empty; getFuncName throws on a missing annotation or an empty value.
     */
    String value();
}
