/*
 * Groups file extensions from FileTypeUtils into per-category lists and answers whether a name's
 * extension is supported or is a template. The constructor calls reset, which clears every list
 * and then rebuilds them through initLists. documentExtensions and allExtensions are unions built
 * from the smaller lists, so the order of the addAll calls decides what each union holds. Each
 * getter returns its list as a new array.
 */
package cn.norvavio.pdf.document.fileparse;

import app.util.SizeFormatter;
import cn.norvavio.pdf.share.ui.FileTypeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileTypeFilter {
    private List<String> allExtensions = new ArrayList();
    private List<String> documentExtensions = new ArrayList();
    private List<String> otherExtensions = new ArrayList();
    private List<String> pdfExtensions = new ArrayList();
    private List<String> presentationExtensions = new ArrayList();
    private List<String> spreadsheetExtensions = new ArrayList();
    private List<String> templateExtensions = new ArrayList();
    private List<String> textExtensions = new ArrayList();
    private List<String> wordExtensions = new ArrayList();

    /**
     * Only appends, so it must run after the lists are cleared; reset does the clearing.
     */
    private void initLists() {
        this.otherExtensions.addAll(Arrays.asList(FileTypeUtils.sevenExtensions));
        this.wordExtensions.addAll(Arrays.asList(FileTypeUtils.oneExtensions));
        this.pdfExtensions.addAll(Arrays.asList(FileTypeUtils.fourExtensions));
        this.textExtensions.addAll(Arrays.asList(FileTypeUtils.fiveExtensions));
        this.documentExtensions.addAll(this.wordExtensions);
        this.documentExtensions.addAll(this.pdfExtensions);
        this.documentExtensions.addAll(this.textExtensions);
        // This changes textExtensions only; no getter exposes textExtensions.
        this.textExtensions.addAll(this.otherExtensions);
        this.presentationExtensions.addAll(Arrays.asList(FileTypeUtils.threeExtensions));
        this.spreadsheetExtensions.addAll(Arrays.asList(FileTypeUtils.twoExtensions));
        this.templateExtensions.addAll(Arrays.asList(FileTypeUtils.sixExtensions));
        this.allExtensions.addAll(this.documentExtensions);
        this.allExtensions.addAll(this.presentationExtensions);
        this.allExtensions.addAll(this.spreadsheetExtensions);
        this.allExtensions.addAll(this.templateExtensions);
        this.allExtensions.addAll(this.otherExtensions);
    }

    public String[] getWordExtensions() {
        return this.wordExtensions.toArray(new String[0]);
    }

    public String[] getOtherExtensions() {
        return this.otherExtensions.toArray(new String[0]);
    }

    public String[] getTemplateExtensions() {
        return this.templateExtensions.toArray(new String[0]);
    }

    public String[] getSpreadsheetExtensions() {
        return this.spreadsheetExtensions.toArray(new String[0]);
    }

    public String[] getPdfExtensions() {
        return this.pdfExtensions.toArray(new String[0]);
    }

    public String[] getPresentationExtensions() {
        return this.presentationExtensions.toArray(new String[0]);
    }

    public FileTypeFilter() {
        reset();
    }

    /**
     * The lists must be emptied before initLists runs, or a second call would add every entry
     * again.
     */
    public void reset() {
        this.allExtensions.clear();
        this.documentExtensions.clear();
        this.otherExtensions.clear();
        this.pdfExtensions.clear();
        this.presentationExtensions.clear();
        this.spreadsheetExtensions.clear();
        this.templateExtensions.clear();
        this.textExtensions.clear();
        this.wordExtensions.clear();
        initLists();
    }

    public boolean isSupportedFile(String filterText) {
        // Lowercases the extension, so it can match only list entries stored in lowercase.
        String extension = SizeFormatter.getExtension(filterText).toLowerCase();
        if ((this.allExtensions.contains(extension))) {
            return true;
        }
        return false;
    }

    /**
     * Unlike isSupportedFile, text with no extension is itself treated as the extension, so a bare
     * extension matches as well as a full file name.
     */
    public boolean isTemplateFile(String filterText) {
        String extension = SizeFormatter.getExtension(filterText);
        if (extension.equals("")) {
            extension = filterText;
        }
        extension = extension.toLowerCase();
        if (this.templateExtensions.contains(extension)) {
            return true;
        }
        return false;
    }
}
