/*
 * Item view model adding only a protected constructor that passes null upward.
 */
package cn.norvavio.pdf.document.fileBrowse.viewModel.itemViewModel;

import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;

public class ToolPdfDocumentViewModel extends BaseViewModel {

    protected ToolPdfDocumentViewModel() {
        super(null);
    }

}
