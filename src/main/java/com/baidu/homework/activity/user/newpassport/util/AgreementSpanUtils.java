/*
 * Builds clickable agreement text. One kind is a single linked agreement label for operator codes
 * 1 to 3. The other is a three-link list of policies. Every link is drawn in
 * lib_user_center_protocol with no underline. Link ranges are fixed character offsets into fixed
 * strings, so rewording a label means recomputing its offsets. SpanClickMovementMethod is a touch
 * handler for a TextView showing such spans: it maps a touch to a character offset, finds the
 * ClickableSpan there and calls its onClick only for a short press.
 */
package com.baidu.homework.activity.user.newpassport.util;

import android.app.Activity;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.baidu.homework.activity.user.UserStateProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.usercenter.R;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.services.api.navigation.WebIntentFactory;

import java.lang.ref.WeakReference;

public class AgreementSpanUtils {

    /**
     * 运营商协议文案  同意《中国移动认证服务条款》/同意《联通统一认证服务条款》/同意《天翼账号服务与隐私协议》
     */
    public static SpannableStringBuilder buildOperatorAgreementText(final Activity activity,int operator) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity,operator}, null
                , changeQuickRedirect, true, 4156, new Class[]{Activity.class,int.class}, SpannableStringBuilder.class);
        if (proxyResult.isSupported) return (SpannableStringBuilder) proxyResult.result;

        // A null activity or any code other than 1, 2 and 3 yields null, so callers must handle a
        // null text.
        if (activity == null  || !isKnownOperator(operator)) {
            return null;
        }

        String agreementLabe = getOperatorAgreementLabel(activity, operator);
        final String url = getOperatorProtocolUrl(operator);
        // 天翼的协议名更长，可点击范围多一个字符
        final boolean isClickShangTong = (operator == 3) ;
        SpannableStringBuilder agreementText = new SpannableStringBuilder(Html.fromHtml(agreementLabe));
        // Worked offsets for code 1: 同意 is 0–1, 《 is 2, the name is 3–12 and 》 is 13, so the span
        // [2,14) covers both brackets and the name. Code 3's name runs to 13 and its 》 sits at 14,
        // giving end 15. Html.fromHtml keeps these plain labels' characters unchanged, so the
        // offsets hold.
        agreementText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 4160, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.updateDrawState(ds);
                // The color is looked up from the activity each time the span is drawn, and the
                // cleared underline leaves the color as the only link cue.
                ds.setColor(activity.getResources().getColor(R.color.lib_user_center_protocol));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 4161, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                    // The url comes from getOperatorProtocolUrl for the same code, so the label
                    // and the page opened always match.
                    activity.startActivity(ServiceProvider.getService(WebIntentFactory.class).createForceLoginWebIntent(activity,url));

            }
        }, 2, isClickShangTong?15:14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return agreementText;
    }

    public static SpannableStringBuilder buildAgreementText(final Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null
                , changeQuickRedirect, true, 4157, new Class[]{Activity.class}, SpannableStringBuilder.class);
        if (proxyResult.isSupported) return (SpannableStringBuilder) proxyResult.result;



        // The spans below hold only a weak reference, so a TextView keeping the text does not keep
        // the activity alive. Once the activity is collected, drawing keeps the default link color
        // and clicks do nothing.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        SpannableStringBuilder agreementText = new SpannableStringBuilder();
        // Worked offsets: the three names occupy 0–5, 7–12 and 14–21, with the separators 、 at 6
        // and 13. The spans set below, [0,6), [7,13) and [14,22), therefore leave the separators
        // unlinked.
        agreementText.append("用户服务协议、用户隐私政策、儿童用户隐私政策");
        ClickableSpan spantUserServiceAgreement  = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 4162, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.updateDrawState(ds);
                if (activityRef.get() != null) {
                    ds.setColor(activityRef.get().getResources().getColor(R.color.lib_user_center_protocol));
                }
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 4163, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (activityRef.get() != null) {
                    //跳转用户协议界面 用户服务协议
                    activityRef.get().startActivity(ServiceProvider.getService(WebIntentFactory.class).createForceLoginWebIntent(activityRef.get(),ServiceProvider.getService(UserStateProvider.class).getUserId()));
                }
            }
        };
        ClickableSpan spantPrivateAgreement  = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 4164, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.updateDrawState(ds);
                if (activityRef.get() != null) {
                    ds.setColor(activityRef.get().getResources().getColor(R.color.lib_user_center_protocol));
                }
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 4165, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (activityRef.get() != null) {
                    //跳转用户隐私政策界面
                    activityRef.get().startActivity(ServiceProvider.getService(WebIntentFactory.class).createForceLoginWebIntent(activityRef.get(),ServiceProvider.getService(UserStateProvider.class).getNickname()));

                }
            }
        };
        ClickableSpan spantPrivateChildrenAgreement  = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 4166, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.updateDrawState(ds);
                if (activityRef.get() != null) {
                    ds.setColor(activityRef.get().getResources().getColor(R.color.lib_user_center_protocol));
                }
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 4167, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (activityRef.get() != null) {
                    //跳转儿童用户隐私政策界面
                    activityRef.get().startActivity(ServiceProvider.getService(WebIntentFactory.class).createForceLoginWebIntent(activityRef.get(), ServiceProvider.getService(UserStateProvider.class).getPhone()));

                }
            }
        };

        // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted right at a span's end join that link; text
        // inserted at its start does not.
        agreementText.setSpan(spantUserServiceAgreement, 0,6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        agreementText.setSpan(spantPrivateAgreement, 7, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        agreementText.setSpan(spantPrivateChildrenAgreement, 14,22, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return agreementText;
    }

    /**
     * 获取文案引导文字
     */
    public static SpannableStringBuilder getAgreementText(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 4158, new Class[]{Activity.class}, SpannableStringBuilder.class);
        if (proxyResult.isSupported) return (SpannableStringBuilder) proxyResult.result;
        return buildAgreementText(activity);
    }

    /**
     * Gate used by buildOperatorAgreementText; only these three codes have a label, url and
     * offsets defined.
     */
    private static boolean isKnownOperator(int operator) {
        return operator == 1 ||
                operator == 2 ||
                operator == 3;
    }

    /**
     * Unmatched codes keep the code 1 URL, but buildOperatorAgreementText only calls this after
     * isKnownOperator has passed.
     */
    private static String getOperatorProtocolUrl(int operator) {
        String url = "https://wap.cmpassport.com/resources/html/contract.html";
        switch (operator) {
            case 1:
                url = "https://wap.cmpassport.com/resources/html/contract.html";
                break;
            case 2:
                url = "https://msv6.wosms.cn/html/oauth/protocol2.html";
                break;
            case 3:
                url = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
                break;
        }
        return url;
    }

    /**
     * Unlike buildOperatorAgreementText, this public method does not check the code, so an unknown
     * code gets the code 1 label.
     */
    public static String getOperatorAgreementLabel(Activity activity, int operator) {
        String agreementLabe = "同意《中国移动认证服务条款》";
        switch (operator) {
            case 1:
                agreementLabe = "同意《中国移动认证服务条款》";
                break;
            case 2:
                agreementLabe = "同意《联通统一认证服务条款》";
                break;
            case 3:
                agreementLabe = "同意《天翼账号服务与隐私协议》";
                break;
        }
        return agreementLabe;
    }

    public static String getAgreementLeadText() {
return "进入下一步前，请先阅读并同意";
    }
    /**
     * Same as getAgreementLeadText minus its last two characters 同意, which the operator labels
     * above begin with.
     */
    public static String getAgreementLeadTextShort() {
        return   "进入下一步前，请先阅读并";
    }


    /**
     * LinkMovementMethod variant that treats a link as clicked only when the press is shorter than
     * the long-press timeout, and keeps pressed links from showing a highlight.
     */
    public static class SpanClickMovementMethod extends LinkMovementMethod {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Time of the last ACTION_DOWN that landed on a link; ACTION_UP compares against it.
         */
        private long lastClickTime;
        private static SpanClickMovementMethod sInstance;
        /**
         * Lazily creates one shared instance and returns it afterwards, so lastClickTime is shared
         * by every TextView using this method.
         */
        public static SpanClickMovementMethod getInstance(){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 4174, new Class[]{}, SpanClickMovementMethod.class);
            if (proxyResult.isSupported) {
                return (SpanClickMovementMethod) proxyResult.result;
            }
            if(null == sInstance){
                sInstance = new SpanClickMovementMethod();
            }
            return sInstance;
        }
        @Override
        public boolean onTouchEvent( TextView widget, Spannable buffer, MotionEvent event) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{widget, buffer, event}, this, changeQuickRedirect, false, 4175, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }

            // Only down, up and move are handled here; cancel and every other action go straight
            // to LinkMovementMethod.
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN||action == MotionEvent.ACTION_MOVE)
            {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts view coordinates to layout coordinates by removing padding and adding
                // scroll. For example, x 120 with 20 px total left padding and no scroll gives
                // layout x 100.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();

                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // The vertical position picks the line and the horizontal position picks the
                // nearest character offset. Spans whose range contains or touches that offset are
                // returned, and only the first is used.
                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                if (links.length != 0)
                {
                    if (action == MotionEvent.ACTION_UP)
                    {
                        // An up with no earlier down on a link compares against the initial 0, so
                        // the elapsed time far exceeds the timeout and no click fires.
                        if (System.currentTimeMillis() - lastClickTime < ViewConfiguration.getLongPressTimeout())
                        {
                            links[0].onClick(widget);
                        }
                        // A fully transparent BackgroundColorSpan over the link plus a cleared
                        // selection keeps the pressed link from looking highlighted.
                        buffer.setSpan(new BackgroundColorSpan(0x00000000), buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Selection.removeSelection(buffer);
                    }
                    else if (action == MotionEvent.ACTION_DOWN)
                    {
                        buffer.setSpan(new BackgroundColorSpan(0x00000000), buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Selection.removeSelection(buffer);
                        lastClickTime = System.currentTimeMillis();
                    }else{
                        buffer.setSpan(new BackgroundColorSpan(0x00000000), buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Selection.removeSelection(buffer);
                    }
                    // Consuming the event here stops LinkMovementMethod from handling it,
                    // including calling onClick again on ACTION_UP.
                    return true;
                }
                else
                {
                    // Off any link, the selection is cleared and the superclass handles the event.
                    Selection.removeSelection(buffer);
                }
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
