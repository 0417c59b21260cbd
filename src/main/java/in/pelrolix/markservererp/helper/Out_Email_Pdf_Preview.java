/*
 * Rebuilds a vertical list of page images on every onResume from the PDF path held in gvVar, so a
 * PDF written while another tab was in front appears when this tab returns. When the file is
 * missing or cannot be read, a single text message takes the place of the pages.
 */
package in.pelrolix.markservererp.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * The "Pdf Preview" tab of zTabsOutstanding: shows the pages of the payment-reminder PDF that the
 * Details tab wrote, each time the tab comes to the front.
 */
public class Out_Email_Pdf_Preview extends Activity {
    private LinearLayout pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(pages);
        setContentView(scroll);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the previous pass first; without this, each resume would append another copy of
        // every page.
        pages.removeAllViews();
        File pdf = new File(gvVar.gv.get_OutstandingWhatsappFileName());
        // isFile is false both for a path that does not exist and for a directory.
        if (!pdf.isFile()) {
            showMessage("No PDF yet: it is made when the Details tab has loaded the bills.");
            return;
        }
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // PdfRenderer allows only one open page at a time, so try-with-resources closes
                // each page before the next one opens.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Page width and height are in points, which gives one bitmap pixel per point.
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                    // render draws only the page content, so the bitmap is filled with white
                    // first; otherwise the unpainted areas stay transparent.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(this);
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    pages.addView(image);
                }
            }
        } catch (IOException e) {
            LogUtils.LOGE("Pdf preview: " + e.getMessage());
            showMessage("Unable to show " + pdf.getName() + ": " + e.getMessage());
        }
    }

    private void showMessage(String text) {
        TextView message = new TextView(this);
        message.setText(text);
        pages.addView(message);
    }
}
