/*
 * Backs the debug screen's toggles and dialogs through observable fields that the bound layout
 * shows. Each toggle flips a boolean in TemporaryPrefs and then re-reads it to rewrite the
 * matching label, so the text follows the stored value and not a local copy. The constructor fills
 * all labels once. Two dialogs edit a cloud-control network flag and a network time that is stored
 * in milliseconds.
 */
package cn.norvavio.pdf.share.debug;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.view.View;

import app.util.FileUtils;

import cn.norvavio.pdf.share.util.AppDirs;
import cn.norvavio.pdf.share.database.settings.TemporaryPrefs;
import cn.norvavio.pdf.share.storage.StoragePathManager;
import cn.norvavio.pdf.share.ui.dialog.InputClickListener;
import cn.norvavio.pdf.share.ui.dialog.PDFDialogBuilder;
import cn.norvavio.pdf.share.util.ToastUtil;

import java.io.File;

public final class DebugOptions {
    public ObservableField<String> paymentFlowText = new ObservableField();
    public ObservableField<String> fontCheckText = new ObservableField();
    /**
     * Mirrors TemporaryPrefs.isDocumentOpen; refreshFastCloseState sets it before it picks
     * fastCloseText.
     */
    public ObservableBoolean fastCloseEnabled = new ObservableBoolean(false);
    public ObservableField<String> fastCloseText = new ObservableField();
    private final DebugVM debugVM;

    public DebugOptions(DebugVM vm) {
        this.debugVM = vm;
        refreshPaymentText();
        refreshFontCheckText();
        refreshFastCloseState();
    }

    private void refreshPaymentText() {
        if (TemporaryPrefs.isEditorPayFlag(this.debugVM.getApplication())) {
            this.paymentFlowText.set("支付流程关闭，畅想功能");
        } else {
            this.paymentFlowText.set("支付流程开启，需要购买哦");
        }
    }

    private void refreshFontCheckText() {
        if (TemporaryPrefs.isEditorFontFlag(this.debugVM.getApplication())) {
            this.fontCheckText.set("字体流程校验关闭，随意用");
        } else {
            this.fontCheckText.set("字体流程校验开启，KPI");
        }
    }

    private void refreshFastCloseState() {
        this.fastCloseEnabled.set(TemporaryPrefs.isDocumentOpen(this.debugVM.getApplication()));
        if (this.fastCloseEnabled.get()) {
            this.fastCloseText.set("现在打开文档会快速关闭");
        } else {
            this.fastCloseText.set("现在可以正常打开关闭文档");
        }
    }

    public void clearCache(View v) {
        // Removes the cache directory tree given by AppDirs; the toast is shown without checking
        // whether the deletion worked.
        FileUtils.deleteRecursively(new File(AppDirs.getInstance(v.getContext()).getCachePath()));
        ToastUtil.showShort(v.getContext(), "Clear cache success");
    }

    public void toggleFontCheck(View v) {
        TemporaryPrefs.setEditorFontFlag(this.debugVM.getApplication(), !TemporaryPrefs.isEditorFontFlag(this.debugVM.getApplication()));
        refreshFontCheckText();
    }

    public void toggleFastClose(View v) {
        TemporaryPrefs.setDocumentOpenFlag(v.getContext(), !TemporaryPrefs.isDocumentOpen(v.getContext()));
        refreshFastCloseState();
    }

    public void showNetworkDialog(final View v) {
        // Pre-selects item 1 when the cloud-control flag is true and item 0 otherwise, which
        // matches how onClick writes it back.
        new PDFDialogBuilder(v.getContext()).setTitle("请选择网络环境").setChoiceItems(new CharSequence[]{"测试环境", "线上环境"}, TemporaryPrefs.isCloudControlNetFlag(v.getContext()) ? 1 : 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int index) {
                if (index == 0) {
                    TemporaryPrefs.setCloudControlNetFlag(v.getContext(), false);
                } else if (index == 1) {
                    TemporaryPrefs.setCloudControlNetFlag(v.getContext(), true);
                }
                // The local broadcast goes out after every click, including a re-pick of the
                // current item, so listeners are told even when the flag did not change.
                LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("_remove_message___"));
            }
        }).show();
    }

    public void togglePayment(View v) {
        TemporaryPrefs.setEditorPayFlag(this.debugVM.getApplication(), !TemporaryPrefs.isEditorPayFlag(this.debugVM.getApplication()));
        refreshPaymentText();
    }

    public void showTimeoutDialog(final View v) {
        // The stored value is in milliseconds and is shown in whole seconds by integer division,
        // so 90500 shows as 90.
        new PDFDialogBuilder(v.getContext()).setTitle("请选择网络环境").setInput("" + TemporaryPrefs.getCloudControlNetTime(v.getContext()) / 1000L, "输入时长，秒为单位").setInputButton(v.getResources().getString(android.R.string.ok), new InputClickListener() {
            @Override
            public void onConfirm(DialogInterface dialog, int which, TextInputLayout textInputLayout, CharSequence input) {
                try {
                    // Input is in seconds and is stored times 1000. The 8-character filter caps it
                    // at 99999999 seconds, whose millisecond value still fits in a long. Empty or
                    // non-numeric input throws, is caught, and leaves the stored time unchanged.
                    TemporaryPrefs.setCloudControlNetTime(v.getContext(), Long.parseLong(input.toString()) * 1000);
                } catch (Exception e) {
                    ToastUtil.showShort(v.getContext(), "格式错误");
                }
            }
        }, -1).setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(8)}).show();
    }
}
