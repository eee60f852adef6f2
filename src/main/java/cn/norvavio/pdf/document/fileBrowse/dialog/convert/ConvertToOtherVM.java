/*
 * Backs a four-slot conversion chooser through data-binding observables. setItems copies the
 * titles, icons and checked flags of ConvertItem objects into the slots in order. A slot click
 * reads that slot's title back, and dispatchConvert turns it into a conversion code by comparing
 * it with the same formatted strings the items were built from. The code goes to the
 * PdfNavigator.PathCallback given to setListener, so setListener has to be called before a click
 * for anything to be delivered.
 */
package cn.norvavio.pdf.document.fileBrowse.dialog.convert;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.res.Resources;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.view.View;

import base.util.debug.assertion.Assert;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.util.PdfNavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ConvertToOtherVM extends AndroidViewModel {
    public ObservableField<String> titleFirst = new ObservableField<>("");
    public ObservableField<String> titleSecond = new ObservableField<>("");
    public ObservableField<String> titleThird = new ObservableField<>("");
    public ObservableField<String> titleFourth = new ObservableField<>("");
    public ObservableField<Drawable> iconFirst = new ObservableField<>();
    public ObservableField<Drawable> iconSecond = new ObservableField<>();
    public ObservableField<Drawable> iconThird = new ObservableField<>();
    public ObservableField<Drawable> iconFourth = new ObservableField<>();
    public ObservableBoolean checkedFirst = new ObservableBoolean(false);
    public ObservableBoolean checkedSecond = new ObservableBoolean(false);
    public ObservableBoolean checkedThird = new ObservableBoolean(false);
    public ObservableBoolean checkedFourth = new ObservableBoolean(false);
    public ObservableBoolean checkedFifth = new ObservableBoolean(false);


    /**
     * Localized format names are read once at construction and reused as format arguments in
     * dispatchConvert.
     */
    private final String pdfName = getApplication().getString(R.string.pdf_converter_pdf);
    private final String excelName = getApplication().getString(R.string.pdf_converter_excel);
    private final String wordName = getApplication().getString(R.string.pdf_converter_word);
    private final String pptName = getApplication().getString(R.string.pdf_converter_ppt);
    private final String imageName = getApplication().getString(R.string.pdf_converter_image);

    /**
     * The lists hold the same observable objects as the public fields, ordered first to fourth, so
     * setting list element i updates the bound field.
     */
    private final List<ObservableField<String>> titleFields;
    private final List<ObservableField<Drawable>> iconFields;
    private final List<ObservableBoolean> checkedFields;

    private PdfNavigator.PathCallback listener;

    public ConvertToOtherVM(Application application) {
        super(application);
        titleFields = new ArrayList<>(Arrays.asList(titleFirst, titleSecond, titleThird, titleFourth));
        iconFields = new ArrayList<>(Arrays.asList(iconFirst, iconSecond, iconThird, iconFourth));
        checkedFields = new ArrayList<>(Arrays.asList(checkedFirst, checkedSecond, checkedThird, checkedFourth));
    }

    /**
     * Only the first four items are used. With fewer, the remaining slots keep what they held
     * before, which is the empty title on a fresh instance. Icons are resolved through the
     * application context at call time.
     */
    public void setItems(ConvertItem... converts) {
        int count = Math.min(converts.length, 4);
        for (int i = 0; i < count; i++) {
            ConvertItem item = converts[i];
            titleFields.get(i).set(item.text);
            iconFields.get(i).set(getApplication().getDrawable(item.iconRes));
            checkedFields.get(i).set(item.checked);
        }
    }

    public void onFirstClick(View v) {
        // Titles start as the empty string, so an unfilled slot passes this check and is rejected
        // in dispatchConvert instead.
        String type = Objects.requireNonNull(titleFirst.get());
        dispatchConvert(v, type);
    }

    public void onSecondClick(View v) {
        String type = Objects.requireNonNull(titleSecond.get());
        dispatchConvert(v, type);
    }

    public void onThirdClick(View v) {
        String type = Objects.requireNonNull(titleThird.get());
        dispatchConvert(v, type);
    }

    public void onFourthClick(View v) {
        String type = Objects.requireNonNull(titleFourth.get());
        dispatchConvert(v, type);

    }

    public void setListener(PdfNavigator.PathCallback listener) {
        this.listener = listener;
    }

    /**
     * Each candidate title is rebuilt with the same format resource and compared by equality, so a
     * match depends on both the text and the argument order. A title from createPdfToWord,
     * format(pdf, word), hits the first branch and yields pdf2docx, while format(word, pdf) yields
     * docx2pdf.
     */
    private void dispatchConvert(View v, String type) {
            String value;
            Resources resources = getApplication().getResources();
            if (type.equals(resources.getString(R.string.pdf_converter_home_type_2, pdfName, wordName))) {
                value = "pdf2docx";
            } else if (type.equals(resources.getString(R.string.pdf_converter_home_type_2, pdfName, excelName))) {
                value = "pdf2xlsx";
            } else if (type.equals(resources.getString(R.string.pdf_converter_home_type_2, pdfName, pptName))) {
                value = "pdf2pptx";
            } else if (type.equals(resources.getString(R.string.pdf_converter_home_type_2, pdfName, imageName))) {
                value = "pdf2image";
            } else if (type.equals(resources.getString(R.string.pdf_converter_home_type_2, wordName, pdfName))) {
                value = "docx2pdf";
            } else if (type.equals(resources.getString(R.string.pdf_converter_home_type_2, excelName, pdfName))) {
                value = "xlsx2pdf";
            } else if (type.equals(resources.getString(R.string.pdf_converter_home_type_2, pptName, pdfName))) {
                value = "pptx2pdf";
            } else if (type.equals(resources.getString(R.string.pdf_converter_home_type_2, imageName, pdfName))) {
                value = "image2pdf";
            } else {
                // Any other title, including the empty default, is reported through Assert.fail
                // and nothing is sent to the listener.
                Assert.fail("invalidate convert type");
                return;
            }
        // With no listener set, the resolved code is dropped silently.
        if (listener != null) {
            listener.onPathSelected(value);
        }
    }
}
