/*
 * Implements the empty AboutContract, with no state or behavior of its own.
 */
package cn.norvavio.pdf.user.about.contract;

public class DefaultAboutContract implements AboutContract {


}
