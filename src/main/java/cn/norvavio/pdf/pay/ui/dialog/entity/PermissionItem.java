package cn.norvavio.pdf.pay.ui.dialog.entity;

/**
 * One subscription offer as the member page describes it: price text, billing period and the
 * savings text.
 */
public class PermissionItem {
    private final String price;
    private final String period;
    private final String savings;

    public PermissionItem(String price, String period, String savings) {
        this.price = price;
        this.period = period;
        this.savings = savings;
    }

    public String getPrice() {
        return price;
    }

    public String getPeriod() {
        return period;
    }

    public String getSavings() {
        return savings;
    }
}
