/*
 * Builds a bubble background by repeating one bitmap side by side, each copy overlapping the next
 * by 10dp, until the row covers the text view's width. The view's height is set to the bitmap's,
 * and the view is widened when the row ends up wider.
 */
package com.baidu.homework.livecommon.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class QuestionBubbleUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads getWidth(), so the view must already be laid out. With a width of 0, the count is 0
     * and the result is a blank bitmap 10dp wide.
     */
    public static Bitmap createTiledBitmap(Context context, TextView textView) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, textView}, null, changeQuickRedirect, true, 14115, new Class[]{Context.class, TextView.class}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }
        double width = ((textView.getWidth() + textView.getPaddingLeft()) + textView.getPaddingRight());
        Paint paint = new Paint(1);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_common_view_question_peail);
        double height = bitmap.getHeight();
        textView.getLayoutParams().height = bitmap.getHeight();
        // 相邻两块图片重叠 10dp
        int step = bitmap.getWidth() - ScreenUtil.dp2px(10.0f);
        // Example: width 500 px, tile 100 px, 10dp = 30 px gives step 70, count round(500 / 70) =
        // 7 and resultWidth 700 - 30 * 6 = 520.
        double count = Math.round(width / step);
        double totalWidth = bitmap.getWidth() * count;
        double lastIndex = count - 1.0d;
        int resultWidth = (int) (totalWidth - ScreenUtil.dp2px(10.0f) * lastIndex);
        Bitmap createBitmap = Bitmap.createBitmap(resultWidth, (int) height, Bitmap.Config.ARGB_8888);
        // Tiles are drawn right to left, so each tile covers the overlapped left edge of the tile
        // to its right.
        for (int index = (int) lastIndex; index >= 0; index--) {
            new Canvas(createBitmap).drawBitmap(bitmap, index * step, 0.0f, null);
        }
        // In the example, 520 > 500, so the view grows to 520 px.
        if (resultWidth > width) {
            textView.setWidth(resultWidth);
        }
        return createBitmap;
    }
}
