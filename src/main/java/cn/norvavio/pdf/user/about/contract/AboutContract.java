/*
 * Empty interface that declares no methods, so an implementer owes nothing.
 */
package cn.norvavio.pdf.user.about.contract;

public interface AboutContract {

}
