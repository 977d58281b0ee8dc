/*
 * Holds a lesson's skin in one nested group per part of the class screens. The parts are topic
 * loading, the yes/no, select, photo and fill-in cards, hot words, praise, answer feedback,
 * currency animations and the AI blind box. Every group, and every string except hotWordImg,
 * starts non-null and empty, so a screen can test a value with TextUtils.isEmpty without null
 * checks along the path. Two groups offer isEmpty to tell whether the skin covers them.
 */
package com.baidu.homework.common.net.model.v1;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The in-class skin of a lesson, read from the skin package's JSON: colours for the interaction
 * cards, and the folder names (under the skin path) of the Lottie animations and images that
 * replace the built-in ones. An empty value keeps the built-in look.
 */
public class InClassSkin implements Serializable {
    /**
     * Each group is built here instead of being left null, so a call such as
     * skin.selectCard.isEmpty() works even on an instance that no JSON has filled.
     */
    public TopicLoading topicLoading = new TopicLoading();
    public YesNoCard yesNoCard = new YesNoCard();
    public SelectCard selectCard = new SelectCard();
    public PhotoCard photoCard = new PhotoCard();
    public FillBlank fillBlank = new FillBlank();
    public HotWord hotWord = new HotWord();
    public PraiseView praise = new PraiseView();
    public FeedbackView feedback = new FeedbackView();
    public CurrencyView currencyView = new CurrencyView();
    public AiBxSource aiBxSource = new AiBxSource();

    public static class TopicLoading implements Serializable {
        public String loadingBgColor = "";
        public String loadingLottie = "";
    }

    public static class YesNoCard implements Serializable {
        public String yesNoCardBgColor = "";
        public String yesNoCardYesTextColor = "";
        public String yesNoCardNoTextColor = "";
        public String yesNoCardYesImg = "";
        public String yesNoCardNoImg = "";
    }

    public static class SelectCard implements Serializable {
        public String selectCardCornerColor = "";
        public String selectCardSelectColor = "";
        public String selectCardNoSelectColor = "";
        public String selectCardBgColor = "";
        public String selectCardSubmitFontColor = "";
        public String selectSubmitNormalImg = "";
        public String selectSubmitLightImg = "";
        public String selectSubmitDisableImg = "";
        public String selectSubmitCornerColor = "";

        /**
         * Only the background colour decides. A card whose submit images are set but whose
         * selectCardBgColor is empty or null still counts as empty.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(selectCardBgColor);
        }
    }

    public static class PhotoCard implements Serializable {
        public String bgColor = "";
        public String textImg = "";
        public String textBgNormalImgNew = "";
        public String textBgPressedImgNew = "";
        public String keyBoardTextColor = "";
        public String cameraImg = "";
        public String cameraBgNormalImg = "";
        public String cameraBgPressedImg = "";
        public String cameraTextColor = "";
    }

    public static class FillBlank implements Serializable {
        public String fillBlankBgColor = "";
        public String fillBlankKeyBoardBgColor = "";
        public String fillBlankNumBgColor = "";
        public String fillBlankNumBgLightColor = "";
        public String fillBlankSubmitDisableBgColor = "";
        public String fillBlankSubmitFontColor = "";
        public String fillBlankSubmitLightBgColor = "";
        public String fillBlankSubmitNormalBgColor = "";
    }

    public static class HotWord implements Serializable {
        public String hotWordBgColor = "";
        /** The name of the skin's picture for the hot words' arrow, in the skin's folder. */
        public String hotWordImg;

        /**
         * Decides by hotWordBgColor alone, the same way as SelectCard.isEmpty; TextUtils.isEmpty
         * treats null and "" alike.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(hotWordBgColor);
        }
    }

    /** The teacher's praise animation. */
    public static class PraiseView implements Serializable {
        public String flower = "";
    }

    /** The answer result animations: by label, lit stars, joined or not, right or wrong, reward. */
    public static class FeedbackView implements Serializable {
        /**
         * label_1 to label_4 and light_1 to light_4 are numbered one to four. The _1 forms of join
         * and noJoin are a second set beside the plain ones.
         */
        public String label_1 = "";
        public String label_2 = "";
        public String label_3 = "";
        public String label_4 = "";
        public String light_1 = "";
        public String light_2 = "";
        public String light_3 = "";
        public String light_4 = "";
        public String right = "";
        public String wrong = "";
        public String join = "";
        public String noJoin = "";
        public String keepTrying = "";
        public String join_1 = "";
        public String noJoin_1 = "";
        public String digital_right = "";
        public String digital_wrong = "";
        public String reward = "";
    }

    public static class CurrencyView implements Serializable {
        /**
         * One more level of nesting holds the two currency animations. Like the top-level groups,
         * it is built eagerly.
         */
        public CommonCurrencyView commonCurrencyView = new CommonCurrencyView();

        public static class CommonCurrencyView implements Serializable {
            public String interactionDialogCurrencyLot = "";
            public String seatAddCurrencyLot = "";
        }
    }

    /** The AI blind box's images and animations. */
    public static class AiBxSource implements Serializable {
        /**
         * The fields come in pairs per element, an Img field and a Lot field. For example, the
         * wait state has aiBlindBoxWaitIpImg and aiBlindBoxWaitIpLot.
         */
        public String aiBlindBoxWaitIpImg = "";
        public String aiBlindBoxWaitIpLot = "";
        public String aiBlindBoxTaskRewardImg = "";
        public String aiBlindBoxTaskRewardLot = "";
        public String aiBlindBoxScoreMultIpImg = "";
        public String aiBlindBoxScoreMultIpLot = "";
        public String aiBlindBoxTaskProgressImg = "";
        public String aiBlindBoxTaskProgressLot = "";
    }

    /** The skin of the key-label list. */
    public static class KeyLabelSkin implements Serializable {
    }
}
