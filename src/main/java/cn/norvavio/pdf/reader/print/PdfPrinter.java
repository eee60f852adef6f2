/*
 * Starts a system print job for a PDF file. print records a click statistic first and then hands
 * the file to PrintManager through a PdfPrintDocumentAdapter, with color and no-margin attributes.
 */
package cn.norvavio.pdf.reader.print;

import android.content.Context;
import android.os.Build;
import android.print.PrintAttributes;
import android.print.PrintManager;

import app.util.AppLog;

import cn.norvavio.pdf.share.stat.StatisticsReporter;

import java.io.File;

public class PdfPrinter {

    private void printFile(Context context, File pdfFile) {
        // The print framework exists from KitKat on. Below that, only an error is logged, although
        // the click has already been reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
            // With no print service available, the call returns quietly and no job starts.
            if (printManager == null) {
                return;
            }
            PrintAttributes attributes = new PrintAttributes.Builder()
                    .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build();

            // "PDFPrint" is the job name. The color and no-margin attributes are only the starting
            // defaults for the print dialog.
            printManager.print("PDFPrint", new PdfPrintDocumentAdapter(pdfFile.getName(), pdfFile.getPath()), attributes);
        } else {
            AppLog.error("PrintTask", "error, reason: the SDK version is lower than kk");
        }
    }

    public void print(Context context, File pdfFile) {
        StatisticsReporter.getInstance().reportPrintClick();
        printFile(context, pdfFile);
    }
}
