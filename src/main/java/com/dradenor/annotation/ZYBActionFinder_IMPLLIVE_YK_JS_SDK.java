/*
 * Resolves web-call action names for camera, recording, file, recognition, gesture, code-preview
 * and permission features to handler class names. The constructor fills a static map shared by
 * every instance, so creating several finders leaves the same entries. findAction returns a
 * PatchProxy result when the patch reports support, and otherwise the map value for the exact
 * name. An unknown or null name gives null, which callers must handle.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLLIVE_YK_JS_SDK implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLLIVE_YK_JS_SDK() {
    		// The ide_ keys all resolve into the ide.action package.
    		annoCaches.put("ide_readData", "com.dradenor.yk.js.ide.action.IdeReadAction");
		annoCaches.put("icmd_stopRecognize", "com.dradenor.yk.js.evaluate.action.EvaluateCMDStopAction");
		// The camera permission check and request keys map into the permission package, while the
		// audio permission keys below map into record or evaluate.action.
		annoCaches.put("media_checkCameraPermission", "com.dradenor.yk.js.permission.CheckCameraPermissionAction");
		annoCaches.put("file_getContent", "com.dradenor.yk.js.files.FileContentBase64Action");
		annoCaches.put("body_stopRecognition", "com.dradenor.yk.js.recognition.action.posture.StopPostureRecogniseAction");
		annoCaches.put("media_getAudioInfo", "com.dradenor.yk.js.record.AudioInfoAction");
		annoCaches.put("sy_chooseSingleImage", "com.dradenor.yk.js.crop.ChooseSingleImageAction");
		// Audio permission has two parallel sets: media_ keys resolve to record classes and icmd_
		// keys to evaluate.action classes. For example, media_requestAudioPermission yields
		// PermissionRequestAction and icmd_requestAudioPermission yields
		// EvPermissionRequestAction.
		annoCaches.put("icmd_requestAudioPermission", "com.dradenor.yk.js.evaluate.action.EvPermissionRequestAction");
		annoCaches.put("file_upload", "com.dradenor.yk.js.files.FileUploadAction");
		annoCaches.put("upload_arclog", "com.dradenor.yk.js.arc.UploadArclogAction");
		annoCaches.put("media_requestCameraPermission", "com.dradenor.yk.js.permission.PermissionRequestCameraAction");
		annoCaches.put("icmd_startRecognize", "com.dradenor.yk.js.evaluate.action.EvaluateCMDStartAction");
		annoCaches.put("ide_evaluateJS", "com.dradenor.yk.js.ide.action.IdeCallAction");
		annoCaches.put("icmd_restartEn", "com.dradenor.yk.js.evaluate.action.EvaluateReStartAction");
		// Gesture keys form two sets: gesture_ keys map into gesture.action, while new_gesture_
		// keys map into recognition.action.gesture. The prefix alone selects which handler family
		// answers.
		annoCaches.put("gesture_checkAvailable", "com.dradenor.yk.js.gesture.action.GestureCheckAction");
		annoCaches.put("gesture_startRecognition", "com.dradenor.yk.js.gesture.action.GestureRecogniseAction");
		annoCaches.put("new_gesture_startRecognition", "com.dradenor.yk.js.recognition.action.gesture.NewGestureRecogniseAction");
		annoCaches.put("ide_writeData", "com.dradenor.yk.js.ide.action.IdeWriteAction");
		annoCaches.put("new_gesture_stopRecognition", "com.dradenor.yk.js.recognition.action.gesture.NewStopGestureRecogniseAction");
		annoCaches.put("icmd_checkAvailable", "com.dradenor.yk.js.evaluate.action.EvaluateCheckAction");
		annoCaches.put("ide_showPreview", "com.dradenor.yk.js.ide.action.IdeShowAction");
		annoCaches.put("camera_init", "com.dradenor.yk.js.camera.action.CameraPreviewAction");
		// selectFile, fileDownload and fileSave carry no prefix but resolve into the same files
		// package as file_getContent and file_upload.
		annoCaches.put("selectFile", "com.dradenor.yk.js.files.FileSelectAction");
		annoCaches.put("ide_destroyPreview", "com.dradenor.yk.js.ide.action.IdeDestroyAction");
		annoCaches.put("camera_takePhoto", "com.dradenor.yk.js.camera.action.CameraTakePhotoAction");
		annoCaches.put("gesture_stopRecognition", "com.dradenor.yk.js.gesture.action.StopGestureRecogniseAction");
		annoCaches.put("fileDownload", "com.dradenor.yk.js.files.FileDownloadAction");
		annoCaches.put("ide_createPreview", "com.dradenor.yk.js.ide.action.IdeCreateAction");
		annoCaches.put("sy_toast", "com.dradenor.yk.js.toast.ToastAction");
		annoCaches.put("ide_cleanData", "com.dradenor.yk.js.ide.action.IdeCleanDataAction");
		annoCaches.put("media_checkAudioPermission", "com.dradenor.yk.js.record.CheckAudioPermissionAction");
		annoCaches.put("camera_retakePhoto", "com.dradenor.yk.js.camera.action.CameraRetakeAction");
		annoCaches.put("icmd_checkAudioPermission", "com.dradenor.yk.js.evaluate.action.EvCheckAudioPermissionAction");
		annoCaches.put("media_requestAudioPermission", "com.dradenor.yk.js.record.PermissionRequestAction");
		annoCaches.put("util_getInputText", "com.dradenor.yk.js.edit.InputEditAction");
		annoCaches.put("face_startRecognition", "com.dradenor.yk.js.recognition.action.face.FaceStartRecogniseAction");
		annoCaches.put("ide_rotatePreview", "com.dradenor.yk.js.ide.action.IdeRotateAction");
		annoCaches.put("media_stopRecord", "com.dradenor.yk.js.record.StopRecordAction");
		annoCaches.put("media_startRecord", "com.dradenor.yk.js.record.StartRecordAction");
		annoCaches.put("gesture_updateRect", "com.dradenor.yk.js.gesture.action.GestureUpdateAction");
		annoCaches.put("camera_destroy", "com.dradenor.yk.js.camera.action.CameraDestroyAction");
		annoCaches.put("face_stopRecognition", "com.dradenor.yk.js.recognition.action.face.FaceStopRecogniseAction");
		// Despite its file_ prefix, this key resolves into the crop package rather than files.
		annoCaches.put("file_getImageContent", "com.dradenor.yk.js.crop.FileImageInfoAction");
		annoCaches.put("body_startRecognition", "com.dradenor.yk.js.recognition.action.posture.PostureRecogniseAction");
		annoCaches.put("fileSave", "com.dradenor.yk.js.files.FileSaveAction");
		annoCaches.put("recognition_checkAvailable", "com.dradenor.yk.js.recognition.action.RecognitionCheckAction");
		// stop_takePhoto resolves into recognition.action.face alongside face_takePhoto, not into
		// the camera package used by camera_takePhoto.
		annoCaches.put("stop_takePhoto", "com.dradenor.yk.js.recognition.action.face.FaceTakePhotoStopAction");
		annoCaches.put("face_takePhoto", "com.dradenor.yk.js.recognition.action.face.FaceTakePhotoAction");

    }

    /**
     * Called once per lookup. The map is filled and never changed after construction, so with no
     * patch active the same name always gives the same result.
     */
    @Override
    public String findAction(String actionName) {
        // Robust hot-patch redirect
        PatchProxyResult result = PatchProxy.proxy(new Object[]{actionName}, this, changeQuickRedirect, false, 33920,
                new Class[]{String.class}, String.class);
        // A supported patch result is cast and returned without consulting the map.
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null name or one missing from the constructor yields null.
        return annoCaches.get(actionName);
    }

}
