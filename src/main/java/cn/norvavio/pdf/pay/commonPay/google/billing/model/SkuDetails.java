/*
 * Mutable serializable bean for a product listing's details. It has no explicit constructor, so an
 * instance starts with every field at its default and is filled through the setters. Each price
 * appears twice: once as display text (price, originalPrice, introductoryPrice) and once as a long
 * amount, with a separate currency code field. The getters return the values unchanged.
 */
package cn.norvavio.pdf.pay.commonPay.google.billing.model;

import java.io.Serializable;

public class SkuDetails implements Serializable {
  private String description;
  private String freeTrialPeriod;
  private String iconUrl;
  private String introductoryPrice;
  /**
   * A long that defaults to 0 when it is never set, so an unset introductory amount cannot be told
   * apart from a real zero.
   */
  private long introductoryPriceAmountMicros;
  /**
   * Also defaults to 0 when unset; nothing here ties it to introductoryPricePeriod or checks that
   * it is positive.
   */
  private int introductoryPriceCycles;
  private String introductoryPricePeriod;
  private String originalPrice;
  /**
   * Paired with originalPrice, but the two are set independently, so nothing keeps the text and
   * the number in agreement.
   */
  private long originalPriceAmountMicros;
  private String price;
  /**
   * The long amount for price. Like the other amount fields, it is never derived from the display
   * String, and the String is never derived from it.
   */
  private long priceAmountMicros;
  private String priceCurrencyCode;
  private String sku;
  private String subscriptionPeriod;
  private String title;
  /**
   * A free-form String; nothing here limits it to particular values.
   */
  private String type;

  public String getDescription() {
    return description;
  }

  public String getFreeTrialPeriod() {
    return freeTrialPeriod;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public String getIntroductoryPrice() {
    return introductoryPrice;
  }

  public long getIntroductoryPriceAmountMicros() {
    return introductoryPriceAmountMicros;
  }

  public int getIntroductoryPriceCycles() {
    return introductoryPriceCycles;
  }

  public String getIntroductoryPricePeriod() {
    return introductoryPricePeriod;
  }

  public String getOriginalPrice() {
    return originalPrice;
  }

  public long getOriginalPriceAmountMicros() {
    return originalPriceAmountMicros;
  }

  public String getPrice() {
    return price;
  }

  public long getPriceAmountMicros() {
    return priceAmountMicros;
  }

  public String getPriceCurrencyCode() {
    return priceCurrencyCode;
  }

  public String getSku() {
    return sku;
  }

  public String getSubscriptionPeriod() {
    return subscriptionPeriod;
  }

  public String getTitle() {
    return title;
  }

  public String getType() {
    return type;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setFreeTrialPeriod(String freeTrialPeriod) {
    this.freeTrialPeriod = freeTrialPeriod;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public void setIntroductoryPrice(String introductoryPrice) {
    this.introductoryPrice = introductoryPrice;
  }

  public void setIntroductoryPriceAmountMicros(long introductoryPriceAmountMicros) {
    this.introductoryPriceAmountMicros = introductoryPriceAmountMicros;
  }

  public void setIntroductoryPriceCycles(int introductoryPriceCycles) {
    this.introductoryPriceCycles = introductoryPriceCycles;
  }

  public void setIntroductoryPricePeriod(String introductoryPricePeriod) {
    this.introductoryPricePeriod = introductoryPricePeriod;
  }

  public void setOriginalPrice(String originalPrice) {
    this.originalPrice = originalPrice;
  }

  public void setOriginalPriceAmountMicros(long originalPriceAmountMicros) {
    this.originalPriceAmountMicros = originalPriceAmountMicros;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public void setPriceAmountMicros(long priceAmountMicros) {
    this.priceAmountMicros = priceAmountMicros;
  }

  public void setPriceCurrencyCode(String priceCurrencyCode) {
    this.priceCurrencyCode = priceCurrencyCode;
  }

  public void setSku(String sku) {
    this.sku = sku;
  }

  public void setSubscriptionPeriod(String subscriptionPeriod) {
    this.subscriptionPeriod = subscriptionPeriod;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setType(String type) {
    this.type = type;
  }
}
