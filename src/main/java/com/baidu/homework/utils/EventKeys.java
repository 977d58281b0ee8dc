/*
 * Each nested class holds only an EVENT_ID constant, so callers write a name such as
 * EventKeys.TakePhoto.EVENT_ID. EventKeys itself has a private constructor and is never built.
 */
package com.baidu.homework.utils;

/** The event ids that the OCR camera logs. */
public final class EventKeys {
    private EventKeys() {
    }

    public static final class Gallery {
        public static final String EVENT_ID = "BOOK_OCR_CAMERA_GALLERY";
    }

    public static final class SampleIcon {
        public static final String EVENT_ID = "BOOK_OCR_CAMERA_SAMPLE";
    }

    /**
     * ModelExists and ModelMissing log two different guide ids, the first with VIDEO in it, so the
     * two cases stay apart in the log.
     */
    public static final class ModelExists {
        public static final String EVENT_ID = "BOOK_OCR_GUIDE_VIDEO_SHOW";
    }

    public static final class ModelMissing {
        public static final String EVENT_ID = "BOOK_OCR_GUIDE_SHOW";
    }

    public static final class NewGuideClose {
        public static final String EVENT_ID = "BOOK_OCR_GUIDE_VIDEO_CLOSE";
    }

    public static final class NewGuideConfirm {
        public static final String EVENT_ID = "BOOK_OCR_GUIDE_VIDEO_FIND";
    }

    public static final class GuideCancel {
        public static final String EVENT_ID = "BOOK_OCR_GUIDE_CANCEL";
    }

    public static final class TakePhoto {
        public static final String EVENT_ID = "BOOK_OCR_CAMERA_TAKE_PHOTO";
    }

    public static final class RecognizeResult {
        public static final String EVENT_ID = "BOOK_OCR_RECOGNIZE_RESULT";
    }
}
