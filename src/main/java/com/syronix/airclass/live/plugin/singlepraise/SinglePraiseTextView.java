/*
 * TextView that, before normal drawing, shifts the canvas so the text and a left or right compound
 * icon sit centred together as one block across the view width.
 */
package com.syronix.airclass.live.plugin.singlepraise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SinglePraiseTextView extends TextView {

  public static ChangeQuickRedirect changeQuickRedirect;
  public SinglePraiseTextView(Context context) {
    super(context);
  }

  public SinglePraiseTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SinglePraiseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onDraw(Canvas canvas) {
      PatchProxyResult result = PatchProxy.proxy(new Object[] { canvas }, this,
              changeQuickRedirect, false, 21244, new Class[] { Canvas.class }, void.class);
      if(result.isSupported) {
          return;
      }
    // Compound drawables come in left, top, right, bottom order, so index 0 is the left icon and
    // index 2 the right one.
    Drawable[] drawables = getCompoundDrawables();
    if (drawables.length > 0) {
      Drawable leftDrawable = drawables[0];
      Drawable rightDrawable = drawables[2];
      if (leftDrawable != null || rightDrawable != null) {
        float textWidth = getPaint().measureText(getText().toString());
        int drawablePadding = getCompoundDrawablePadding();
        float realWidth;
        // When both icons are present only the left one is counted. Example: width 300, text 100,
        // padding 10 and icon 40 give a realWidth of 150 and a shift of (300 − 150) / 2 = 75.
        if (leftDrawable != null) {
          realWidth = textWidth + drawablePadding + leftDrawable.getIntrinsicWidth();
        } else {
          realWidth = textWidth + drawablePadding + rightDrawable.getIntrinsicWidth();
          // With only a right icon, right padding takes up the space beyond realWidth, which is
          // 300 − 150 = 150 in the example above.
          setPadding(0, 0, (int) (getWidth() - realWidth), 0);
        }
        // 将文字与图标整体水平居中
        canvas.translate(Math.max((getWidth() - realWidth) / 2.0F, 0.0F), 0.0F);
      }
    }
    // TextView then draws onto the shifted canvas as usual; the max with zero keeps the shift from
    // going negative when the content is wider than the view.
    super.onDraw(canvas);
  }
}
