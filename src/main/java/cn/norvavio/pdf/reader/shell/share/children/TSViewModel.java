/*
 * Builds the bound text for a share card: the user's name, today's date in several formats, the
 * PDF file name and an optional QR code image. The name appears only when a user id is stored. All
 * date fields come from one Calendar read in the constructor, so they agree with each other and
 * never update afterwards. qrDrawable stays null until createQrCode runs. That method assigns a
 * new field object rather than setting the existing one, so anything observing an earlier field is
 * not notified.
 */
package cn.norvavio.pdf.reader.shell.share.children;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.viewer.support.ResourceUtils;

import com.zalderio.zxing.QrCodeEncoder;

import java.util.Calendar;

public final class TSViewModel extends AndroidViewModel {
    public ObservableField<String> userName, yearMonthDash, month, day, monthDayDot, dayMonthSlash;
    public ObservableField<String> monthUpper;
    public ObservableField<Drawable> qrDrawable;//二维码图片

    public ObservableField<String> monthText, dayText, extraText;

    public TSViewModel(final Application application, String pdfFileName) {
        super(application);
        // Without a stored user id the name field holds an empty string instead of a saved name.
        if (!TextUtils.isEmpty(AccountPrefs.getInstance().getUserId())) {
            userName = new ObservableField<>(AccountPrefs.getInstance().getUserName());
        } else {
            userName = new ObservableField<>("");
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), so it indexes the months array directly,
        // and the numeric fields below add 1.
        int month = calendar.get(Calendar.MONTH);
        String monthStr = application.getResources().getStringArray(R.array.pdf_text_share_months)[month];
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        this.monthUpper = new ObservableField<>(monthStr.toUpperCase());
        // For the 5th of March, day is 5 and month is 2, giving "05/03".
        this.dayMonthSlash = new ObservableField<>(padZero(day) + "/" + padZero(month + 1));
        // Holds the year and padded month followed by a trailing dash; the day is not part of this
        // field.
        this.yearMonthDash = new ObservableField<>(year + "-" + padZero(month + 1) + "-");
        this.day = new ObservableField<>(padZero(day));
        this.month = new ObservableField<>(monthStr);
        this.monthDayDot = new ObservableField<>(padZero(month + 1) + "." + padZero(day));

        this.monthText = new ObservableField<>(monthStr);
        this.dayText = new ObservableField<>(padZero(day));
        this.extraText = new ObservableField<>(pdfFileName);
    }

    private String padZero(int value) {
        // Values 0 to 9 get a leading zero, so 7 becomes "07" while 12 stays "12".
        if (value <= 9) {
            return "0" + value;
        } else {
            return "" + value;
        }
    }

    public void createQrCode(Context context, int side, int drawPointColor) {
        // Encodes the store link from ResourceUtils as a square bitmap, side by side pixels, with
        // dark points in drawPointColor on white.
        Bitmap qrCodeBmp = QrCodeEncoder.encode(ResourceUtils.getPlayStoreUrl(context), side, side, null, drawPointColor, Color.WHITE, Integer.valueOf(1));
        this.qrDrawable = new ObservableField<>(new BitmapDrawable(context.getResources(), qrCodeBmp));
    }

    public void releaseQrCode() {
        // Clearing the callback drops the drawable's link back to the view it was drawn in;
        // nothing happens if no QR code was created.
        if (qrDrawable != null && qrDrawable.get() != null) {
            qrDrawable.get().setCallback(null);
        }
    }
}
