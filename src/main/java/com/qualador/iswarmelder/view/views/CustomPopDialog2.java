/*
 * Dialog with no title whose content is a single white-backed ImageView showing the bitmap given
 * to its Builder. Each create call builds a new dialog with the image set at that moment.
 */
package com.qualador.iswarmelder.view.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Window;
import android.widget.ImageView;

/**
 * 二维码弹窗：shows one picture on white, so a QR code with transparent light modules can be
 * scanned.
 */
public class CustomPopDialog2 extends Dialog {

    public CustomPopDialog2(Context context) {
        super(context);
    }

    public static class Builder {

        private Context context;
        private Bitmap image;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A null image leaves the white square empty.
         */
        public Builder setImage(Bitmap image) {
            this.image = image;
            return this;
        }

        public CustomPopDialog2 create() {
            CustomPopDialog2 dialog = new CustomPopDialog2(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundColor(Color.WHITE);
            // Padding is 16 dp in pixels: at density 2.0 that is 32 px on each side, which keeps a
            // white border around the image.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setImageBitmap(image);
            dialog.setContentView(imageView);
            return dialog;
        }
    }
}
