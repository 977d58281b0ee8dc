/*
 * Gson model of a Unity config.json plus a step cursor over its frames. The parsed fields describe
 * resource files, frames with timing, images, tips and parts, and component groups. basePath is
 * filled in afterwards by the loader and used to resolve file names. currentStep and currentFrame
 * track the shown frame. nextStepInt and nextFrame hold a pending move that prepareNextStep sets
 * up and completeNextStep commits. nextStep and preStep move directly and drop any pending move.
 */
package com.dradenor.coding.unity.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.coding.unity.util.UnityLog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description 文件配置信息
 */
public class ConfigInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "ConfigInfo";
    public static class Tips implements Serializable {
        @SerializedName("audio")
        public String audio;
        @SerializedName("text")
        public String text;
    }
    public static class Component3D implements Serializable{
        @SerializedName("partName")
        public String partName;
        @SerializedName("parts")
        public List<FramesDTO.PartsDTO> parts = new ArrayList<>();

    }

    public static class FramesDTO implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("end")
        private long end;
        @SerializedName("start")
        private long start;
        @SerializedName("image")
        public String image = "";
        @SerializedName("alert")
        public boolean alert;
        @SerializedName("tips")
        public Tips tips;

        //组件
        @SerializedName("parts")
        public List<PartsDTO> parts;

        /**
         * Scales the raw value by 1000; e.g. start 12 gives 12000. getEndMillis does the same for
         * end.
         */
        public long getStartMillis() {
            return start * 1000;
        }

        public long getEndMillis() {
            return end * 1000;
        }

        public static class PartsDTO implements Serializable {
            @SerializedName("name")
            public String name;
            @SerializedName("num")
            public int num;
            @SerializedName("image")
            public String image;

            public PartsDTO(String name, int num, String image) {
                this.name = name;
                this.num = num;
                this.image = image;
            }
        }
    }


    @SerializedName("inventory")
    public String inventory;
    @SerializedName("model")
    public String model;
    @SerializedName("video")
    public String video;
    @SerializedName("type")
    public int type;
    @SerializedName("stepNum")
    public int stepNum;
    @SerializedName("project")
    public String project;
    @SerializedName("frames")
    public List<FramesDTO> frames = new ArrayList<>();
    @SerializedName("components")
    public List<Component3D> components = new ArrayList<>();

    /**
     * Not read from JSON; the loader sets it to the resource directory, and getAbsPath resolves
     * file names against it.
     */
    public String basePath = "";
    private int currentStep = 0;
    /**
     * Stays null after parsing until initCurrentFrame or a step change loads it, even though
     * currentStep starts at 0.
     */
    private FramesDTO currentFrame = null;
    /**
     * Pending move filled by prepareNextStep and reset to 0 and null by clearNext.
     */
    private int nextStepInt = 0;
    private FramesDTO nextFrame = null;

    /**
     * 初始化当前帧
     */
    public void initCurrentFrame() {
        // When the proxy reports support, its result is returned where there is one and the body
        // below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty list or an out-of-range currentStep leaves currentFrame as it was rather than
        // clearing it.
        if (frames.size() > 0 && currentStep >= 0 && currentStep < frames.size()) {
            currentFrame = frames.get(currentStep);
        }
    }

    /**
     * 获取帧长度
     */
    public int getFrameSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34330, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }

        return frames.size();
    }

    /**
     * Looks one frame ahead of currentStep without touching the pending-move fields; e.g. step 2
     * of 3 frames yields null.
     */
    public FramesDTO getNextFrame2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34331, new Class[0], FramesDTO.class);
        if (proxy.isSupported) {
            return (FramesDTO) proxy.result;
        }
        int nextIndex = currentStep + 1;
        if (frames.isEmpty() || nextIndex < 0 || nextIndex >= frames.size()) {
            return null;
        }
        return frames.get(nextIndex);
    }

    public void updateStep(int step) {
        if (PatchProxy.proxy(new Object[]{step}, this, changeQuickRedirect, false, 34332, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the upper bound is checked here. The frame is then loaded by initCurrentFrame,
        // which ignores indexes outside the list.
        if (step < frames.size()) {
            setCurrentStep(step);
        }
    }

    public void nextStep2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops on the last frame: with 4 frames at step 3, nextNumber 4 is rejected and nothing
        // changes. Unlike nextStep, this leaves any pending move in place.
        int nextNumber = currentStep + 1;
        if (nextNumber < frames.size()) {
            setCurrentStep(nextNumber);
        }
    }

    private void clearNext() {
        nextStepInt = 0;
        nextFrame = null;
    }

    public int getNextStepInt() {
        return nextStepInt;
    }

    public FramesDTO getNextFrame() {
        return nextFrame;
    }

    /**
     * True only on the last frame of a list with at least two frames; a single-frame list at step
     * 0 gives false.
     */
    public boolean isLast() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34334, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        List<FramesDTO> list = frames;
        if (list == null) {
            return false;
        }
        return currentStep == (list.size() - 1) && frames.size() > 1;
    }

    /**
     * True at step 0 even when the list is empty.
     */
    public boolean isFirst() {
        return currentStep == 0;
    }

    public FramesDTO getCurrentFrame() {
        return currentFrame;
    }

    public void setCurrentStep(int step) {
        if (PatchProxy.proxy(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, 34335, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.currentStep = step;
        initCurrentFrame();
    }

    public int getCurrentStep() {
        return currentStep;
    }

    /**
     * needAdd skips one extra frame: with 5 frames at step 1, true moves to step 3 and false to
     * step 2. If the target would pass the last index, nothing moves. The pending move is cleared
     * either way.
     */
    public void nextStep(boolean needAdd) {
        if (PatchProxy.proxy(new Object[]{new Byte(needAdd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34336, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int size = frames.size();
        int fromStep = needAdd ? currentStep + 1 : currentStep;
        if (fromStep < size - 1) {
            setCurrentStep(fromStep + 1);
        }
        clearNext();
    }

    public void prepareNextStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On success nextStepInt becomes currentStep + 1, which is below size here; e.g. with 3
        // frames at step 0 it prepares frame 1.
        int size = frames.size();
        if (currentStep < size - 1) {
            nextStepInt = currentStep + 1;
            // A negative currentStep sets nextStepInt but returns before nextFrame is assigned.
            if (frames.isEmpty() || currentStep < 0) {
                return;
            }
            nextFrame = frames.get(nextStepInt);
            return;
        }
        // At or past the last frame, the pending frame is cleared, nextStepInt keeps its previous
        // value, and the overrun is logged.
        nextFrame = null;
        UnityLog.INSTANCE.getL().e(TAG, "索引越界 " + currentStep + " size =" + size);
    }

    /**
     * Commits the move prepared by prepareNextStep; without a prepared frame the cursor stays put.
     * The pending fields are cleared either way, so a second call does nothing.
     */
    public void completeNextStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FramesDTO framesDTO = nextFrame;
        if (framesDTO != null) {
            // currentStep and currentFrame are set directly, bypassing setCurrentStep, because the
            // frame was already fetched.
            currentStep = nextStepInt;
            currentFrame = framesDTO;
        }
        clearNext();
    }

    public void preStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // At step 0 the cursor stays put but the pending move is still cleared.
        if (currentStep > 0) {
            currentStep = currentStep - 1;
            initCurrentFrame();
        }
        clearNext();
    }

    public String getAbsPath(String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 34340, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Always inserts the platform separator; e.g. basePath "/res" and "a.png" give
        // "/res/a.png".
        return basePath + File.separator + fileName;
    }

    /**
     * Same count as getFrameSize, but returns 0 when frames is null instead of throwing.
     */
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34341, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        List<FramesDTO> list = frames;
        int count = 0;
        if (list != null && list.size() > 0) {
            count = frames.size();
        }
        return count;
    }

    /**
     * Collects end times in milliseconds, skipping each frame whose end is 0, then trims the array
     * to the entries filled. E.g. ends 0, 5, 12 give [5000, 12000].
     */
    public long[] getIntervalTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34342, new Class[0], long[].class);
        if (proxy.isSupported) {
            return (long[]) proxy.result;
        }
        // A null or empty list yields an empty array.
        if (frames == null) {
            return new long[0];
        }
        int size = frames.size();
        if (size > 0) {
            // 第一帧 end 为 0 时不计入
            long[] intervals = new long[frames.get(0).end == 0 ? frames.size() - 1 : frames.size()];
            int i = 0;
            for (int index = 0; index < size; index++) {
                if (frames.get(index).end != 0) {
                    intervals[i] = frames.get(index).getEndMillis();
                    i++;
                }
            }
            return Arrays.copyOf(intervals, i);
        }
        return new long[0];
    }


    public String getShowingImage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34343, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null until a current frame has been loaded; otherwise returns the frame's image resolved
        // through getAbsPath.
        if (currentFrame == null) {
            return null;
        }
        return getAbsPath(currentFrame.image);
    }

    public Object getShowing() {
        return null;
    }
}
