/*
 * Fragment showing the membership privileges table and a price description. initView fills a
 * MemberAdapter with rows from buildPrivileges, whose title array and per-row state depend on the
 * app flavor: converter, fill-and-sign, or otherwise editor. It then observes the permission data
 * of the matching activity-scoped view model to fill the description text. Row state is set by
 * comparing each title with string resources, so a title that matches no branch keeps the
 * PayItemState defaults, apart from animated being false.
 */
package cn.norvavio.pdf.pay.view.editor.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.ui.dialog.entity.PermissionItem;
import cn.norvavio.pdf.pay.binding.PdfEditorMemberBinding;
import cn.norvavio.pdf.pay.model2.PayItemState;
import cn.norvavio.pdf.pay.view.converter.vm.ConverterSubscriptionViewModel;
import cn.norvavio.pdf.pay.view.editor.adapter.MemberAdapter;
import cn.norvavio.pdf.pay.view.editor.payment.PayGate;
import cn.norvavio.pdf.pay.view.editor.vm.PDFEditorSubscriptionViewModel;
import cn.norvavio.pdf.pay.view.fill.FillSignPayViewModel;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.share.util.AppUtils;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class PdfEditorMemberFragment extends BaseFragment<PdfEditorMemberBinding> {

    private MemberAdapter adapter;

    private void initView() {
        binding.memberList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MemberAdapter(getActivity());
        adapter.getItems().addAll(buildPrivileges());
        // Nested scrolling is off so the list does not scroll on its own inside its parent.
        binding.memberList.setHasFixedSize(true);
        binding.memberList.setNestedScrollingEnabled(false);
        binding.memberList.setAdapter(adapter);
        // Observers are attached only when the fragment has an activity.
        // ViewModelProviders.of(getActivity()) returns the activity-scoped instance, shared with
        // any other fragment of that activity that asks for it. Only one flavor branch runs,
        // checked in the order editor, converter, fill-sign; if none matches, the description is
        // never set.
        if (getActivity() != null) {

            if (AppUtils.isEditor(BaseApplication.getInstance())) {
                // Observation is tied to the view lifecycle, so it stops when the view is
                // destroyed. Null emissions are skipped and leave the previous text in place.
                ViewModelProviders.of(getActivity()).get(PDFEditorSubscriptionViewModel.class).getPermissionData().observe(getViewLifecycleOwner(), privilegeDatum -> {
                    if (privilegeDatum != null) {
                        showSubscriptionInfo(privilegeDatum);
                    }
                });
            } else if (AppUtils.isConverter(BaseApplication.getInstance())) {
                ViewModelProviders.of(getActivity()).get(ConverterSubscriptionViewModel.class).getPermissionData().observe(getViewLifecycleOwner(), privilegeDatum -> {
                    if (privilegeDatum != null) {
                        showSubscriptionInfo(privilegeDatum);
                    }
                });
            } else if (AppUtils.isFillSign(BaseApplication.getInstance())) {
                ViewModelProviders.of(getActivity()).get(FillSignPayViewModel.class).getPermissionData().observe(getViewLifecycleOwner(), privilegeDatum -> {
                    if (privilegeDatum != null) {
                        showSubscriptionInfo(privilegeDatum);
                    }
                });
            }
        }
    }

    /**
     * The format resource receives four arguments in this order: price, period, price again,
     * savings. Its placeholders must follow that order.
     */
    private void showSubscriptionInfo(PermissionItem privilegeDatum) {
        binding.descriptionView.setText(getString(R.string.pdf_pay_editor_subscription_reasonable_context, privilegeDatum.getPrice(), privilegeDatum.getPeriod(), privilegeDatum.getPrice(), privilegeDatum.getSavings()));
    }

    /**
     * Picks the title array by flavor (converter first, then fill-sign, else editor) and makes one
     * row per title in array order. An empty array gives an empty list.
     */
    private List<PayItemState> buildPrivileges() {

        List<PayItemState> privileges = new ArrayList<>();
        String[] titles;
        if (AppUtils.isConverter(getContext())) {
            titles = BaseApplication.getInstance().getResources().getStringArray(R.array.pdf_converter_member_privilege_title_arrays);
        } else if (AppUtils.isFillSign(getContext())) {
            titles = BaseApplication.getInstance().getResources().getStringArray(R.array.fill_sign_privilege_title_array);
        } else {
            titles = BaseApplication.getInstance().getResources().getStringArray(R.array.pdf_editor_member_privilege_title_arrays);
        }
        for (int i = 0; i < titles.length; ++i) {
            PayItemState privilege = new PayItemState();
            privilege.setTitle(titles[i]);
            privilege.setAnimated(false);

            // The state is filled by the flavor's apply method, which recognises rows only by
            // exact title text.
            if (AppUtils.isFillSign(getContext())) {
                applyFillSignPrivilege(privilege);
            } else if (AppUtils.isConverter(getContext())) {
                applyConverterPrivilege(privilege);
            } else {
                applyEditorPrivilege(privilege);
            }

            privileges.add(privilege);
        }
        return privileges;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pdf_pay_subscription_member_layout;
    }

    @Override
    protected void configureImmersionBar(ImmersionBar immersionBar) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs here because getViewLifecycleOwner, used for the observers, is valid only
        // once the view has been created.
        initView();
    }

    /**
     * Converter rules: the unlimited row and the three PDF-to-Office rows get the frequency tip
     * and are checked when that tip text is non-empty. The fast, no-ads and large-file rows are
     * enabled outright. The cloud space row gets tip 1GB and subtitle 20GB, and since both
     * literals are non-empty it ends up selected and checked. Other titles are left unchanged.
     */
    private void applyConverterPrivilege(PayItemState privilege) {
        if (TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pdf_member_privilege_title_unlimited_conversion))
                || TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pdf_member_privilege_title_pdf_to_word))
                || TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pdf_member_privilege_title_pdf_to_ppt))
                || TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pdf_member_privilege_title_pdf_to_excel))
        ) {
            privilege.setTip(getString(R.string.pdf_pay_converter_member_feature_frequency));
            privilege.setChecked(!TextUtils.isEmpty(privilege.getTip()));
        } else if (TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pdf_member_privilege_title_fast_conversion))
                || TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pay_editor_member_page_no_ads_title))
                || TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pdf_member_privilege_title_large_file_conversion))
        ) {
            privilege.setEnabled(true);
        } else if (TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pay_editor_member_subscription_cloud_space))) {
            privilege.setTip("1GB");
            privilege.setSubtitle("20GB");
            privilege.setSelected(!TextUtils.isEmpty(privilege.getSubtitle()));
            privilege.setChecked(!TextUtils.isEmpty(privilege.getTip()));
        }
    }

    /**
     * Fill-and-sign rules: the full sign, scan sign and add picture rows are enabled outright. The
     * cloud space row gets 1GB and 20GB and is checked, but its selected state is not set here,
     * unlike in the other two flavors.
     */
    private void applyFillSignPrivilege(PayItemState privilege) {
        if (TextUtils.equals(privilege.getTitle(), getString(R.string.fill_privilege_title_full_sign))
                || TextUtils.equals(privilege.getTitle(), getString(R.string.fill_privilege_title_scan_sign))
                || TextUtils.equals(privilege.getTitle(), getString(R.string.fill_sign_add_picture))) {
            privilege.setEnabled(true);
        } else if (TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pay_editor_member_subscription_cloud_space))) {
            privilege.setTip("1GB");
            privilege.setSubtitle("20GB");
            privilege.setChecked(!TextUtils.isEmpty(privilege.getTip()));
        }
    }

    /**
     * Editor rules: most rows are enabled only when PayGate reports their feature key unlocked.
     * For example, the PDF-to-Word row reads pdf2docx, and the page management and extract rows
     * share pdf_page_manage. Branches are tried in order and the first title match wins, so the
     * first three branches, which use the pdf_pdf resources, take precedence over the later
     * pdf_pay ones if the texts coincide.
     */
    private void applyEditorPrivilege(PayItemState privilege) {
        if (TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pdf_member_privilege_title_pdf_to_word))) {
            privilege.setEnabled(PayGate.getInstance().isFeatureUnlocked("pdf2docx"));
        } else if (TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pdf_member_privilege_title_pdf_to_ppt))) {
            privilege.setEnabled(PayGate.getInstance().isFeatureUnlocked("pdf2pptx"));
        } else if (TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pdf_member_privilege_title_pdf_to_excel))) {
            privilege.setEnabled(PayGate.getInstance().isFeatureUnlocked("pdf2xlsx"));
        } else if (TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pay_member_privilege_title_free_advertising))
                || TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pay_member_privilege_title_pdf_to_word))
                || TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pay_member_privilege_title_large_file_conversion))
                || TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pay_member_privilege_title_pdf_to_ppt))
                || TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pay_member_privilege_title_fast_conversion))) {
            privilege.setEnabled(PayGate.getInstance().isFeatureUnlocked("pdf_editor"));
        } else if (TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pay_editor_member_subscription_pages_management))
                || TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pay_editor_member_page_pdf_extract_title))) {
            privilege.setEnabled(PayGate.getInstance().isFeatureUnlocked("pdf_page_manage"));
        } else if (TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pay_editor_member_subscription_cloud_space))) {
            // Tip and subtitle are fixed non-empty literals, so selected and checked are always
            // true for this row.
            privilege.setTip("1GB");
            privilege.setSubtitle("20GB");
            privilege.setSelected(!TextUtils.isEmpty(privilege.getSubtitle()));
            privilege.setChecked(!TextUtils.isEmpty(privilege.getTip()));
        } else if (TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pay_editor_member_page_no_ads_title))) {
            privilege.setEnabled(true);
        } else if (TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pay_editor_member_subscription_scan))) {
            privilege.setEnabled(PayGate.getInstance().isFeatureUnlocked("pdf_scan"));
        } else if (TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pay_editor_member_subscription_fill_pdf_form)) || TextUtils.equals(privilege.getTitle(), getString(R.string.pdf_pay_editor_member_page_pdf_saignature_title))) {
            // The form filling and signature rows share the pdf_sign key.
            privilege.setEnabled(PayGate.getInstance().isFeatureUnlocked("pdf_sign"));
        }
    }

}
