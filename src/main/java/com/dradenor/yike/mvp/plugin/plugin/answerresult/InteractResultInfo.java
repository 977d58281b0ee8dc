package com.dradenor.yike.mvp.plugin.plugin.answerresult;

import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.MixInteractionLottieKeyManager;

/** The result of one answered interaction that the feedback popups show. */
public class InteractResultInfo {
    /** How the student answered; the popups pick their animation by it. */
    public int answerType;
    public long courseId;
    public long lessonId;
    /** The coins won, as the server writes them (digits among other text). */
    public String creditClerk = "";
    public String tipsContent = "";
    public String selfAnswer = "";
    public String rightAnswer = "";
    /** Right answers in a row; above 0 the popup plays the combo. */
    public int multiCorrectNum;
    /** Credits that the AI companion's doubling card adds. */
    public int aiAdditionScore;
    /** 1: the result comes with the label (title) rules below. */
    public int isNewLabelResult;
    public int label;
    /** 1: the tip names the label. */
    public int labelPosition;
    public int currentLabel;
    public int nextLabel;
    public String currentLabelName = "";
    public String nextLabelName = "";
    public String currentLabelUrl = "";
    public LabelInfo labelInfo = new LabelInfo();
    /** The skin's Lottie cache keys of this result's animations. */
    public MixInteractionLottieKeyManager lottieKeyData = new MixInteractionLottieKeyManager();

    /** The student's progress towards the next label. */
    public static class LabelInfo {
        /** 1: this answer won a new label, which its own title popup shows. */
        public int labelChanged;
        public int currentLabelSize;
        public int currentLabelRightNum;
        public int currentLabelPreRightNum;
        public String leftUrl = "";
        public String rightUrl = "";
    }

    public InteractResultInfo(int answerType) {
        this.answerType = answerType;
    }

    public String energyClerk = "";
    public String collectSubject = "";
    public int pid;
    public int interactId;
    public String interactUrl = "";
    public int showEnergy;
    public boolean isPlayBack;
    public boolean isYaya;

    /** Builds a result from the fields a page sends. */
    public static class InteractResultBuilder {
        private final InteractResultInfo info;

        public InteractResultBuilder(int answerType) {
            info = new InteractResultInfo(answerType);
        }

        public InteractResultBuilder setCreditClerk(String creditClerk) {
            info.creditClerk = creditClerk;
            return this;
        }

        public InteractResultBuilder setEnergyClerk(String energyClerk) {
            info.energyClerk = energyClerk;
            return this;
        }

        public InteractResultBuilder setCollectSubject(String collectSubject) {
            info.collectSubject = collectSubject;
            return this;
        }

        public InteractResultBuilder setPid(int pid) {
            info.pid = pid;
            return this;
        }

        public InteractResultBuilder setRightAnswer(String rightAnswer) {
            info.rightAnswer = rightAnswer;
            return this;
        }

        public InteractResultBuilder setSelfAnswer(String selfAnswer) {
            info.selfAnswer = selfAnswer;
            return this;
        }

        public InteractResultBuilder setInteractId(int interactId) {
            info.interactId = interactId;
            return this;
        }

        public InteractResultBuilder setInteractUrl(String interactUrl) {
            info.interactUrl = interactUrl;
            return this;
        }

        public InteractResultBuilder setShowEnergy(int showEnergy) {
            info.showEnergy = showEnergy;
            return this;
        }

        public InteractResultBuilder setTipsContent(String tipsContent) {
            info.tipsContent = tipsContent;
            return this;
        }

        public InteractResultBuilder setPlayBack(boolean playBack) {
            info.isPlayBack = playBack;
            return this;
        }

        public InteractResultBuilder setIsYaya(boolean isYaya) {
            info.isYaya = isYaya;
            return this;
        }

        public InteractResultBuilder setCourseId(long courseId) {
            info.courseId = courseId;
            return this;
        }

        public InteractResultBuilder setLessonId(long lessonId) {
            info.lessonId = lessonId;
            return this;
        }

        public InteractResultInfo build() {
            return info;
        }
    }
}
