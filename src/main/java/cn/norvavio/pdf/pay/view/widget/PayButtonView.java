/*
 * Compound pay button that inflates a bound layout and applies title texts, price colours and
 * backgrounds read from XML attributes. Code or data-binding expressions can change these later.
 * The constructor reads attribute values into fields, and updateContent pushes them into the child
 * views. Most setters update both the field and the bound view. The static binding adapters write
 * price texts and visibility straight into the binding, which exists only after the constructor's
 * updateContent call.
 */
package cn.norvavio.pdf.pay.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.TintTypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.PayButtonLayoutBinding;

/**
 * 自定义控件
 */
@SuppressLint("RestrictedApi")
public class PayButtonView extends LinearLayout {

    /**
     * Title text from XML. Null or empty leaves the text defined in the inflated layout.
     */
    private String titleName;

    private String titleNumName;

    /**
     * The colour fields use 0 to mean "not set". updateContent skips zero, so fully transparent
     * 0x00000000 cannot be applied through XML.
     */
    private int disPriceColor;

    private int defaultPriceColor;

    private int priceColor;

    /**
     * Null drawables keep the backgrounds defined in the inflated layout.
     */
    private Drawable llPriceBackground;

    private Drawable itemBackground;

    /**
     * Inflated once. Non-null marks that both the layout and binding already exist, so a repeat
     * updateContent does not add a second copy.
     */
    private View contentView;

    private PayButtonLayoutBinding binding;

    public PayButtonView(Context context) {
        this(context, null);
    }

    public PayButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Colour reads default to 0, which updateContent treats as unset.
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(getContext(), attrs, R.styleable.PayButtonView, defStyle, 0);
        titleName = a.getString(R.styleable.PayButtonView_item_title_text_name);
        titleNumName = a.getString(R.styleable.PayButtonView_item_title_num_text);
        disPriceColor = a.getColor(R.styleable.PayButtonView_item_tv_dis_price_color, 0);
        defaultPriceColor = a.getColor(R.styleable.PayButtonView_item_tv_default_price_color, 0);
        priceColor = a.getColor(R.styleable.PayButtonView_item_tv_price_color, 0);
        llPriceBackground = a.getDrawable(R.styleable.PayButtonView_item_ll_price_background);
        itemBackground = a.getDrawable(R.styleable.PayButtonView_item_background);
        a.getColor(R.styleable.PayButtonView_item_title_text_color, 0);
        a.getColor(R.styleable.PayButtonView_item_title_num_text_color, 0);
        // The typed array has to be recycled after the last read. The values it supplied are
        // already copied into fields.
        a.recycle();
        // updateContent creates binding, so this call has to come before anything that touches
        // binding.
        updateContent();
        onAttributesLoaded();
    }

    private void updateContent() {
        if (contentView == null) {
            // Inflated with a null parent and then added with explicit MATCH_PARENT width and
            // WRAP_CONTENT height, because an inflate with no parent drops the root's own layout
            // params.
            contentView = View.inflate(getContext(), R.layout.view_pay_button_layout, null);
            binding = DataBindingUtil.bind(contentView);
            addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Each value is applied only when set, so the layout's defaults survive for anything the
        // XML omits.
        if (itemBackground != null) {
            binding.itemBackgroundView.setBackground(itemBackground);
        }
        if (llPriceBackground != null) {
            binding.priceBackgroundView.setBackground(llPriceBackground);
        }
        if (!TextUtils.isEmpty(titleName)) {
            binding.titleView.setText(titleName);
        }
        if (!TextUtils.isEmpty(titleNumName)) {
            binding.titleNumView.setText(titleNumName);
        }
        if (disPriceColor != 0) {
            binding.disPriceView.setTextColor(disPriceColor);
        }
        if (defaultPriceColor != 0) {
            binding.defaultPriceView.setTextColor(defaultPriceColor);
        }
        if (priceColor != 0) {
            binding.priceView.setTextColor(priceColor);
        }
    }

    private void onAttributesLoaded() {

    }

    public void setDefaultPriceColor(int color) {
        defaultPriceColor = color;
    }

    /**
     * Unlike the XML path, a zero colour is applied here and gives transparent text.
     */
    public void setDisPriceColor(int color) {
        this.disPriceColor = color;
        binding.disPriceView.setTextColor(color);
    }

    public void setItemBackground(Drawable itemBackground) {
        this.itemBackground = itemBackground;
        binding.itemBackgroundView.setBackground(itemBackground);
    }

    public void setLlPriceBackground(Drawable llPriceBackground) {
        this.llPriceBackground = llPriceBackground;
        binding.priceBackgroundView.setBackground(llPriceBackground);
    }

    public void setPriceColor(int color) {
        this.priceColor = color;
    }

    /**
     * Null or empty text is applied as given and clears the title, whereas the constructor skips
     * empty names.
     */
    public void setTitleName(String name) {
        this.titleName = name;
        binding.titleView.setText(name);
    }

    public void setTitleNumName(String name) {
        this.titleNumName = name;
        binding.titleNumView.setText(name);
    }

    public void setTitleColor(int color) {

    }

    public void setTitleNumColor(int color) {

    }

    /**
     * Data binding calls this for the defaultPriceName attribute, which may be evaluated again
     * whenever bound data changes.
     */
    @BindingAdapter("defaultPriceName")
    public static void bindDefaultPriceName(PayButtonView view, String defaultPriceName) {
        view.binding.defaultPriceView.setText(defaultPriceName);
        // setFlags replaces every existing paint flag with strike-through plus anti-alias, so the
        // original price is drawn crossed out.
        view.binding.defaultPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);//中划线
    }
    @BindingAdapter("disPriceName")
    public static void bindDisPriceName(PayButtonView view, String disPriceName) {
        view.binding.disPriceView.setText(disPriceName);
    }
    @BindingAdapter("priceName")
    public static void bindPriceName(PayButtonView view, String priceName) {
        view.binding.priceView.setText(priceName);
    }

    /**
     * The sense is inverted here: true hides the discounted price, and false shows it.
     */
    @BindingAdapter("itemPriceIsShow")
    public static void bindItemPriceIsShow(PayButtonView payView, boolean visibility) {
        payView.binding.disPriceView.setVisibility(visibility ? GONE : View.VISIBLE);
    }
    /**
     * true shows the original price. false removes it from layout with GONE.
     */
    @BindingAdapter("itemDefaultIsShow")
    public static void bindItemDefaultIsShow(PayButtonView payView, boolean visibility) {
        payView.binding.defaultPriceView.setVisibility(visibility ? View.VISIBLE : GONE);
    }

}
