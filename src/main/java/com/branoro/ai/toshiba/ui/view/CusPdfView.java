/*
 * Shows a PDF file from storage full screen in a cancelable dialog. The constructor builds the
 * dialog from cus_pdf_layout and keeps its PDFView. showDialog loads the file at the given path
 * with horizontal swiping from the first page, then shows and resizes the dialog.
 */
package com.branoro.ai.toshiba.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.branoro.ai.toshiba.R;

import java.io.File;

public class CusPdfView {
    private Context mContext;
    private Dialog pdfDialog;
    private PDFView pdfView;

    public CusPdfView(Context context) {

        mContext = context;
        pdfDialog = new Dialog(mContext, R.style.custom_dialog2);
        pdfDialog.setContentView(R.layout.cus_pdf_layout);

        pdfView = (PDFView) pdfDialog.findViewById(R.id.pdfView);
        pdfDialog.setCancelable(true);

    }

    public void showDialog(String path) {
        try {
            pdfView.fromFile(new File(path))
                    .enableSwipe(true) // allows to block changing pages using swipe

                    .swipeHorizontal(true)

                    .defaultPage(0)
                    .spacing(20)
                    .load();

            // The window attributes are changed after show, making the window fill the screen,
            // centered, with no decor padding.
            pdfDialog.show();
            //set width and height
            WindowManager.LayoutParams params = pdfDialog.getWindow()
                    .getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            pdfDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            pdfDialog.getWindow().setAttributes(params);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
