/*
 * Checks that the invite button shows a QR code 280 dp wide, and that decoding its pixels with
 * ZXing gives the invite link built from the served user id.
 */
package com.rentebex.puzzle;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rentebex.puzzle.dialogs.BigQrCodeDialog;
import com.rentebex.puzzle.utils.DpiUtils;

import org.junit.Test;

public class InviteTest extends AppCase {

    @Test
    public void inviteButtonShowsQrCodeOfInviteLink() throws Exception {
        startApp();
        clickMain(R.id.invite_btn);
        ImageView qr = view(dialog(BigQrCodeDialog.class), R.id.big_qr_code_iv);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // Converts with the app's own dp rounding, so the width check can be exact.
        int size = DpiUtils.dipTopx(280);
        assertEquals(size, bitmap.getWidth());
        int[] pixels = new int[size * size];
        // Reads the whole bitmap row by row into a size * size array, the layout
        // RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, size, 0, 0, size, size);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(size, size, pixels)))).getText();
        assertEquals("http://127.0.0.1:8080/invite?uid=10086", text);
    }
}
