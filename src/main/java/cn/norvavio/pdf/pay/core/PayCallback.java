/*
 * Declares no methods, so implementing it adds no obligations.
 */
package cn.norvavio.pdf.pay.core;

public interface PayCallback {
}
