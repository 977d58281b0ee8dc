/*
 * Picks the result-effect class for a question card from its plugin type. The plain live and
 * playback types get the Lottie- and web-based effects, and the math types get their math
 * counterparts. Any other type falls back to the plain ones. Both methods pass the card's activity
 * and the container that the effect will be added to. Only the right-answer effect gets its isLive
 * flag set here.
 */
package com.syronix.airclass.live.plugin.questioncard.anim;

import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.base.PluginType;
import com.syronix.airclass.live.plugin.questioncard.model.data.QuestionCardInfo;

public class CardAnimFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static BaseResultAnimation createResultAnimation(QuestionCardInfo questionCardInfo, ViewGroup viewGroup) {
        BaseResultAnimation baseResultAnimation;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{questionCardInfo, viewGroup}, null, changeQuickRedirect, true, 20939, new Class[]{QuestionCardInfo.class, ViewGroup.class}, BaseResultAnimation.class);
        // When the patch proxy reports a supported replacement, its result is returned and the
        // body below is skipped; the same guard opens many methods in these files.
        if (proxy.isSupported) {
            return (BaseResultAnimation) proxy.result;
        }
        // A null mType throws NullPointerException at this switch, since Java cannot switch on a
        // null enum.
        switch (questionCardInfo.mType) {
            case LIVE_LESSON:
            case PLAY_BACK:
                baseResultAnimation = new LottieResultAnimation(questionCardInfo.mActivity, viewGroup);
                break;
            case MATH_PLAY_BACK:
            case MATH_LIVE:
                baseResultAnimation = new MathResultAnimation(questionCardInfo.mActivity, viewGroup);
                break;
            default:
                baseResultAnimation = new LottieResultAnimation(questionCardInfo.mActivity, viewGroup);
                break;
        }
        // isLive follows the session, not the effect class: MATH_LIVE and LIVE_LESSON give true,
        // while both playback types and any other type give false.
        if (questionCardInfo.mType == PluginType.MATH_LIVE || questionCardInfo.mType == PluginType.LIVE_LESSON) {
            baseResultAnimation.isLive = true;
        } else {
            baseResultAnimation.isLive = false;
        }
        return baseResultAnimation;
    }

    /**
     * Returns the ResultAnimation family, which has no isLive flag, so nothing is set on the
     * effect after it is built.
     */
    public static ResultAnimation createWrongAnimation(QuestionCardInfo questionCardInfo, ViewGroup viewGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{questionCardInfo, viewGroup}, null, changeQuickRedirect, true, 20940, new Class[]{QuestionCardInfo.class, ViewGroup.class}, ResultAnimation.class);
        if (proxy.isSupported) {
            return (ResultAnimation) proxy.result;
        }
        // PLAY_BACK and LIVE_LESSON share WebResultAnimation with the default branch, so only the
        // two math types get a different class.
        switch (questionCardInfo.mType) {
            case PLAY_BACK:
            case LIVE_LESSON:
                return new WebResultAnimation(questionCardInfo.mActivity, viewGroup);
            case MATH_PLAY_BACK:
            case MATH_LIVE:
                return new MathWrongAnimation(questionCardInfo.mActivity, viewGroup);
            default:
                return new WebResultAnimation(questionCardInfo.mActivity, viewGroup);
        }
    }
}
