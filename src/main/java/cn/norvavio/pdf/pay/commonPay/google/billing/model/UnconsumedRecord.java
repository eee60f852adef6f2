/*
 * Describes one purchase that has not yet been consumed, carrying the product id, token, purchase
 * time and product type. It can pass between Android components as a Parcelable or be written with
 * Java serialization. writeToParcel and the Parcel constructor must handle the four fields in the
 * same order. CREATOR is the entry point Android uses to rebuild instances.
 */
package cn.norvavio.pdf.pay.commonPay.google.billing.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UnconsumedRecord implements Parcelable, Serializable {
    private String productId;
    private String token;

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    private int productType;
    /**
     * A primitive long behind Long accessors. Passing null to setPurchaseTime or to the
     * constructor throws NullPointerException on unboxing, and getPurchaseTime never returns null.
     */
    private long purchaseTime;

    public String getProductId() {
        return productId;
    }

    public String getToken() {
        return token;
    }


    public Long getPurchaseTime() {
        return purchaseTime;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setToken(String token) {
        this.token = token;
    }



    public void setPurchaseTime(Long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public UnconsumedRecord(String productId, String token, Long purchaseTime, int productType) {
        this.productId = productId;
        this.token = token;
        this.purchaseTime = purchaseTime;
        this.productType = productType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes String, String, long, int. Reordering these without changing the Parcel
        // constructor to match makes the reads return wrong values.
        dest.writeString(this.productId);
        dest.writeString(this.token);
        dest.writeLong(this.purchaseTime);
        dest.writeInt(this.productType);
    }

    protected UnconsumedRecord(Parcel in) {
        this.productId = in.readString();
        this.token = in.readString();
        this.purchaseTime = in.readLong();
        this.productType = in.readInt();
    }

    public static final Creator<UnconsumedRecord> CREATOR =
            new Creator<UnconsumedRecord>() {
                @Override
                public UnconsumedRecord createFromParcel(Parcel source) {
                    return new UnconsumedRecord(source);
                }

                @Override
                public UnconsumedRecord[] newArray(int size) {
                    return new UnconsumedRecord[size];
                }
            };
}
