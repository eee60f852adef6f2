package cn.norvavio.pdf.pay.model2;

/**
 * 商品信息类，用于封装商品的相关信息
 */
public class ProductInfo {
    /**
     * 商品代码
     */
    public String code;
    /**
     * 商品标题
     */
    public String title;
    /**
     * 商品副标题
     */
    public String subtitle;

    /**
     * 商品简介
     */
    public String description;
    /**
     * 商品数量
     */
    public int quantity;

    /**
     * Leaves every field null or zero; callers set the public fields directly.
     */
    public ProductInfo() {
    }

    /**
     * 构造一个商品信息
     *
     * @param code     商品代码
     * @param title    商品标题
     * @param quantity 商品数量
     */
    public ProductInfo(String code, String title, int quantity) {
        this.code = code;
        this.title = title;
        this.quantity = quantity;
    }

    /**
     * 构造一个商品信息
     *
     * @param code     商品代码
     * @param title    商品标题
     * @param quantity 商品数量
     */
    public ProductInfo(String code, String title, String description, int quantity) {
        // The subtitle stays null in this form; use the five-argument constructor to set it.
        this.code = code;
        this.title = title;
        this.description = description;
        this.quantity = quantity;
    }

    /**
     * 构造一个商品信息
     *
     * @param code     商品代码
     * @param title    商品标题
     * @param quantity 商品数量
     */
    public ProductInfo(String code, String title, String subtitle, String description, int quantity) {
        this.code = code;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.quantity = quantity;
    }
}
