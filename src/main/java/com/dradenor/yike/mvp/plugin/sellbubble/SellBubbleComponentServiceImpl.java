/*
 * Wraps a SellBubblePlugin as a room component service. The constructor builds the plugin from the
 * lesson's recommend switch and two parent views, and the interface methods forward to it. The
 * plugin field is set once in initPlugin and cleared in onDestroy, so every later call checks it
 * for null. Bubble display is also driven by LivingRoomViewModel's bubbleLiveData, observed with
 * the host activity as lifecycle owner. The first state refresh is skipped while a countdown
 * service exists and can show.
 */
package com.dradenor.yike.mvp.plugin.sellbubble;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.data.model.SwitchData;
import com.baidu.homework.livecommon.baseroom.model.switchvalue.RecommendConfig;
import com.baidu.homework.livecommon.baseroom.util.SwitchKey;
import com.baidu.homework.livecommon.baseroom.util.SwitchUtil;
import com.baidu.homework.livecommon.sell.SellBubblePlugin;
import com.baidu.homework.livecommon.sell.SellCallback;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.ptcountdown.IPangtingCountDownService;

public class SellBubbleComponentServiceImpl extends AbsComponentServiceV2 implements ISellBubbleComponentService {
    /**
     * PatchProxy checks this at the top of each method; when it takes over a call, the method body
     * below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SellBubbleComponentServiceImpl(ControllerProvider controllerProvider, ViewGroup recommendParentView, ViewGroup bubbleParentView,
                                          long lessonId, long courseId) {
        super(controllerProvider);
        // Plugin setup runs inside the constructor, so the controller provider must already hold a
        // context that is a LiveBaseActivity.
        initPlugin(lessonId, courseId, recommendParentView, bubbleParentView);
    }

    private void initPlugin(long lessonId, long courseId, final ViewGroup recommendParentView, final ViewGroup bubbleParentView) {
        if (PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(courseId), recommendParentView, bubbleParentView}, this, changeQuickRedirect, false, 53471, new Class[]{Long.TYPE, Long.TYPE, ViewGroup.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the recommend switch for this course and lesson. When it has no parsed value, an empty
        // recommend value is passed to the plugin instead.
        SwitchData<RecommendConfig> switchData = SwitchUtil.getSwitchData(courseId, lessonId, SwitchKey.RECOMMENDSWITCH, new TypeToken<RecommendConfig>() {
        }.getType());
        // The cast throws ClassCastException if the provider's context is not a LiveBaseActivity.
        LiveBaseActivity hostActivity = (LiveBaseActivity) getControllerProvider().getContext();
        // The callback gives the plugin the two parent views captured from the constructor. It
        // always reports the control bar as not showing.
        mPlugin = new SellBubblePlugin(hostActivity, courseId, lessonId, 1, switchData.parseData != null ? switchData.parseData.recommend : "", new SellCallback() {
            @Override
            public ViewGroup getRecommendParentView() {
                return recommendParentView;
            }

            @Override
            public ViewGroup getBubbleParentView() {
                return bubbleParentView;
            }

            @Override
            public boolean isControlbarShowing() {
                return false;
            }
        });
        // While a countdown service is present and can show, the first updateState is held back;
        // after that, only show or closeRecommend trigger it.
        IPangtingCountDownService countDownService = controllerProvider.getMarkedService(IPangtingCountDownService.class);
        if (countDownService == null || !countDownService.canShow()) {
            mPlugin.updateState();
        }

        // The observer is bound to the host activity's lifecycle, so LiveData stops delivering
        // values to it once that activity is destroyed.
        LivingRoomViewModel.getInstance(hostActivity).bubbleLiveData.observe(hostActivity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean state) {
                // False values return here, so only true values reach the plugin, and they call
                // showBubble.
                if (!state) {
                    return;
                }

                // mPlugin is null after onDestroy, so values that arrive late are dropped.
                if (mPlugin != null) {
                    if (state) {
                        mPlugin.showBubble();
                    } else {
                        mPlugin.hideBubble();
                    }
                }
            }
        });
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53472, new Class[0], Void.TYPE).isSupported || mPlugin == null) {
            return;
        }
        // Showing goes through updateState, the same call used at setup and by closeRecommend.
        mPlugin.updateState();
    }

    @Override
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53473, new Class[0], Void.TYPE).isSupported || mPlugin == null) {
            return;
        }
        // Hiding goes straight to the plugin's hide; nothing happens once the plugin has been
        // cleared.
        mPlugin.hide();
    }

    @Override
    public void closeRecommend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53474, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // closeRecommend also only triggers updateState, so it has the same effect as show.
        if (mPlugin != null) {
            mPlugin.updateState();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 53475, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // Clearing the reference turns later show, hide, closeRecommend and observer calls into
        // no-ops.
        mPlugin = null;
    }

    /**
     * Created in initPlugin during construction and null after onDestroy; every use checks for
     * null first.
     */
    private SellBubblePlugin mPlugin;
}
