/*
 * Empty abstract base type; OfficeFileChecker extends it to hold its static conversion checks.
 */
package cn.norvavio.pdf.document.entites;

public abstract class BaseEntity {
}
