/*
 * Draws a fixed-height white base whose top edge bulges upward in a wide arc, with a faint tinted
 * gradient band above it that fades to transparent toward the base. onMeasure pins the height to
 * arcHeight + shadowHeight + 60 pixels, so onDraw, which measures everything upward from the
 * bottom edge, always has room for the band. The path, rectangle and paints are built once in the
 * constructor and reused on each draw, and the view also keeps a lookup cache of views by id.
 */
package com.dradenor.yk.js.edit.view.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @Description: 圆形背景View
 */
public final class CircleBgImageView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
    /**
     * Vertical pixel sizes shared by onMeasure and onDraw; changing either changes both the forced
     * height and the drawn geometry.
     */
    private final float arcHeight;
    private final float shadowHeight;
    private final Path arcPath;
    private final RectF arcRect;
    private final Paint whitePaint;
    private final Paint shadowPaint;

    public CircleBgImageView(Context context) {
        this(context, null);
    }

    public CircleBgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcHeight = 120f;  // 圆弧高度，可根据需求调整
        shadowHeight = 80f;  // 阴影高度，可根据需求调整
        arcPath = new Path();
        arcRect = new RectF();
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // A transparent background, so only the drawn shapes show around the arc.
        setBackgroundColor(0);
    }

    // Default-argument constructor: bit 2 of mask means attrs was omitted
    public CircleBgImageView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // When the patch proxy reports the call handled, drawing is skipped here entirely.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 59108, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        float centerX = width / 2;
        float centerY = height;
        float arcWidth = width * 1.2f;
        // centerY is the bottom edge. With width 1000 and the forced height 260, arcRect becomes
        // (-700, 20, 1700, 380): an oval 2.4 times wider than the view, so only its flatter middle
        // crosses the view and its top reaches y=20.
        arcRect.set(centerX - arcWidth, centerY - 2 * arcHeight, centerX + arcWidth, centerY + arcHeight);
        arcPath.reset();
        arcPath.moveTo(0f, centerY);
        // Sweeping from 180 by -180 degrees traces the oval's upper half, from its left end over
        // the top to its right end.
        arcPath.addArc(arcRect, 180, -180);
        arcPath.lineTo(width, centerY);
        arcPath.close();
        // In the example the band spans y=60 to 140, starting at the tinted color and clamped to
        // transparent at its lower edge.
        LinearGradient shadowGradient = new LinearGradient(
                0f,
                centerY - arcHeight - shadowHeight,
                0f,
                centerY - arcHeight,
                android.graphics.Color.parseColor("#2200BCD4"),
                android.graphics.Color.TRANSPARENT,
                Shader.TileMode.CLAMP
        );

        shadowPaint.setShader(shadowGradient);

        // The shadow is drawn first so the white arc and strip paint over the part of it they
        // overlap.
        canvas.drawRect(0f, centerY - arcHeight - shadowHeight, width, centerY - arcHeight, shadowPaint);
        canvas.drawPath(arcPath, whitePaint);
        // Fills the straight strip from arcHeight above the bottom down to the bottom edge (y=140
        // to 260 in the example), so the base is solid under the arc.
        canvas.drawRect(0f, centerY - arcHeight, width, centerY, whitePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 59109, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With the defaults this is 120 + 80 + 60 = 260 px, forced as EXACTLY. The requested
        // height is ignored and only the width spec is passed through.
        int height = (int) (arcHeight + shadowHeight + 60);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void _$_clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        _$_findViewCache.clear();
    }

    /**
     * Returns the cached view for the id, or else looks it up with findViewById and caches it only
     * if found, so a missing id is searched again on every call.
     */
    public View _$_findCachedViewById(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 59111, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Map<Integer, View> map = _$_findViewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
