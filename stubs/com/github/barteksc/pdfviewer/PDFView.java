// Stand-in for barteksc android-pdf-viewer's com.github.barteksc.pdfviewer.PDFView (not served by any
// registry; the real one draws with native pdfium): a plain view holding the file and settings it is given.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

public class PDFView extends FrameLayout {
    private File mFile;
    private boolean mSwipeEnabled = true;
    private boolean mSwipeVertical = true;
    private int mCurrentPage;
    private int mSpacing;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** The file last loaded, or null. */
    public File getFile() {
        return mFile;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public class Configurator {
        private final File file;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private int defaultPage;
        private int spacing;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        /**
         * Only stores the file and settings and invalidates; the file is never opened or drawn, so
         * a missing or unreadable file reports no error, unlike the real view, which decodes it in
         * the background.
         */
        public void load() {
            mFile = file;
            mSwipeEnabled = enableSwipe;
            mSwipeVertical = !swipeHorizontal;
            mCurrentPage = defaultPage;
            mSpacing = spacing;
            invalidate();
        }
    }
}
