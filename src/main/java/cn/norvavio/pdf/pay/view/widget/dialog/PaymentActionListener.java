/*
 * Callback for the two payment choices offered by the payment bottom sheet.
 */
package cn.norvavio.pdf.pay.view.widget.dialog;

public interface PaymentActionListener {
    void onTmPay();

    void onGooglePay();
}
