/*
 * Shows a subjective-answer card pinned to the bottom of the screen, where the student answers
 * either by taking a photo or by typing text. The card can be restyled from a downloaded skin when
 * it is created. A camera tap opens the camera through the ITakePhoto service, and the result
 * comes back through onActivityResult into that service's callback. A keyboard tap opens a popup
 * editor. Both paths set isPic, call submit and post a SUBJECTIVE_ANSWER event. convertAnswer
 * turns the content and isPic into the JSON answer payload.
 */
package com.dradenor.yike.mvp.commoninteract.view

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.homework.common.net.NetError2
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager
import com.baidu.homework.livecommon.event.EventBus
import com.baidu.homework.livecommon.event.EventKeys
import com.syronix.airclass.services.ServiceManager
import com.syronix.airclass.services.`in`.mvp.ITakePhoto
import com.dradenor.gson.GsonUtils
import com.dradenor.lib_teaching_mvp_ui.R
import com.dradenor.yike.mvp.commoninteract.CommonInteractSubmit
import com.dradenor.yike.mvp.commoninteract.model.SubjectiveCardAnswer
import com.dradenor.yike.mvp.commoninteract.util.KeyBoardInputRequest
import com.dradenor.yike.mvp.commoninteract.util.LiveKeyBoardInfo
import com.dradenor.yike.mvp.commoninteract.util.LiveKeyBoardPlugin
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import com.dradenor.yike.mvp.util.ImgUrlUtil
import com.dradenor.yike.mvp.util.L
import java.io.File
import org.json.JSONObject

class TakePhotoSubjectiveView : AbsCommonInteractView() {

    /**
     * Created on the first keyboard tap and reused for later taps, so the editor's setup is built
     * only once.
     */
    var inputPlugin: LiveKeyBoardPlugin? = null
    /**
     * Stored when the camera button is tapped so that onActivityResult can hand the camera result
     * back to the same service; until then it stays null and results are ignored.
     */
    var takePhoto: ITakePhoto? = null
    /**
     * Kotlin's lazy runs the lookup once and caches the result, including null, so
     * mRootInteractView must already be inflated when a button is first read.
     */
    private val textInputBtnLazy: Lazy<View?> = lazy { mRootInteractView?.findViewById(R.id.text_input_btn) }
    private val takePhotoBtnLazy: Lazy<View?> = lazy { mRootInteractView?.findViewById(R.id.take_photo_btn) }
    override fun configLayoutId(): Int = R.layout.common_interact_photo_subjective_layout
    /**
     * Read by convertAnswer for the answer's pic value; the photo path sets it to true and the
     * text path sets it to false, each just before calling submit.
     */
    var isPic: Boolean = false // 用户是否上次拍照
    /**
     * Log tag for the photo path; SUB_TAG2 below is the log tag for the text-input path.
     */
    private val SUB_TAG1: String = "takePhoto"
    private val SUB_TAG2: String = "inputText"

    private fun getTextInputBtn(): View? {
        return textInputBtnLazy.value
    }

    private fun getTakePhotoBtn(): View? {
        return takePhotoBtnLazy.value
    }

    override fun configPullUp(): Boolean = false

    /**
     * Applies the skin only when the download type is 1 and the skin path is non-null and
     * non-empty. Each skin attribute is applied on its own, and a blank value keeps the layout's
     * default. Image names become file paths of the form skin path, separator, name and ".png";
     * for example, path "/skin" and name "cam" load "/skin/cam.png".
     */
    override fun initChildView() {
        if (ChangeSkinUtil.getSkinsDownloadType() == 1) {
            val inclassSkinPath = ChangeSkinUtil.getInclassSkinPath()
            if (inclassSkinPath == null) {
                return
            }
            if (inclassSkinPath.isEmpty()) {
                return
            }
            val photoCard = ChangeSkinUtil.getInClassByJsonObject().photoCard
            if (photoCard != null) {
                if (photoCard.bgColor != null && !photoCard.bgColor.isBlank()) {
                    val photoBg: ConstraintLayout? =
                        mRootInteractView?.findViewById(R.id.camera_bg_layout)
                    // This cast assumes the layout gives camera_bg_layout a GradientDrawable
                    // background, so that setColor can recolor it in place.
                    val gradientDrawablePhotoBg = photoBg?.background as GradientDrawable

                    if (mActivity?.resources != null) {
                        gradientDrawablePhotoBg.setColor(ChangeSkinUtil.Color.parseColor(photoCard.bgColor))
                    }
                }

                if (!photoCard.textImg.isNullOrBlank()) {
                    val textImgView = mRootInteractView?.findViewById<ImageView>(R.id.text_iv)
                    ChangeSkinUtil.setIvDrawable(
                        textImgView, null, null, null,
                        BitmapDrawable(
                            mActivity?.resources, ChangeSkinUtil.loadPic(
                                inclassSkinPath +
                                        File.separator + photoCard.textImg + ".png"
                            )
                        )
                    )
                }

                // Normal and pressed images are applied only as a pair, so the button is never
                // left with only one of its two states skinned.
                if (!photoCard.textBgNormalImgNew.isNullOrBlank() && !photoCard.textBgPressedImgNew.isNullOrBlank()
                ) {
                    val normalIv = BitmapDrawable(
                        mActivity?.resources, ChangeSkinUtil.loadPic(
                            inclassSkinPath +
                                    File.separator + photoCard.textBgNormalImgNew + ".png"
                        )
                    )
                    val pressedIv = BitmapDrawable(
                        mActivity?.resources, ChangeSkinUtil.loadPic(
                            inclassSkinPath +
                                    File.separator + photoCard.textBgPressedImgNew + ".png"
                        )
                    )
                    ChangeSkinUtil.setBgDrawable(
                        getTextInputBtn(), pressedIv, null, null,
                        normalIv
                    )
                }

                if (!photoCard.keyBoardTextColor.isNullOrBlank()) {
                    val textAnswer: TextView? =
                        mRootInteractView?.findViewById(R.id.text_answer_tv)
                    textAnswer?.setTextColor(ChangeSkinUtil.Color.parseColor(photoCard.keyBoardTextColor))
                }

                if (!photoCard.cameraImg.isNullOrBlank()) {
                    val cameraIv = mRootInteractView?.findViewById<ImageView>(R.id.camera_iv)
                    ChangeSkinUtil.setIvDrawable(
                        cameraIv, null, null, null,
                        BitmapDrawable(
                            mActivity?.resources, ChangeSkinUtil.loadPic(
                                inclassSkinPath +
                                        File.separator + photoCard.cameraImg + ".png"
                            )
                        )
                    )
                }

                // The same pairing rule applies to the camera button's two background images.
                if (!photoCard.cameraBgNormalImg.isNullOrBlank() && !photoCard.cameraBgPressedImg.isNullOrBlank()
                ) {
                    val normalIv = BitmapDrawable(
                        mActivity?.resources, ChangeSkinUtil.loadPic(
                            inclassSkinPath +
                                    File.separator + photoCard.cameraBgNormalImg + ".png"
                        )
                    )
                    val pressedIv = BitmapDrawable(
                        mActivity?.resources, ChangeSkinUtil.loadPic(
                            inclassSkinPath +
                                    File.separator + photoCard.cameraBgPressedImg + ".png"
                        )
                    )
                    ChangeSkinUtil.setBgDrawable(getTakePhotoBtn(), pressedIv, null, null, normalIv)
                }

                if (!photoCard.cameraTextColor.isNullOrBlank()) {
                    val cameraAnswer: TextView? =
                        mRootInteractView?.findViewById(R.id.camera_answer_tv)
                    cameraAnswer?.setTextColor(ChangeSkinUtil.Color.parseColor(photoCard.cameraTextColor))
                }
            }
        }
    }

    override fun initListener() {
        getTextInputBtn()?.setOnClickListener { keyboardInput(it) }
        getTakePhotoBtn()?.setOnClickListener { takePhoto(it) }
    }

    /**
     * Casts the layout params to FrameLayout.LayoutParams, so the root view must sit in a
     * FrameLayout. It then makes the card full width and wrap-content height with bottom gravity.
     * setLayoutParams is called again so that the changed params take effect.
     */
    override fun initInteractLp() {
        mRootInteractView?.getLayoutParams()?.let {
            val params = it as FrameLayout.LayoutParams
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            mRootInteractView?.setLayoutParams(it)
        }
    }

    /**
     * Looks up the photo service on each tap and opens the camera with a fixed JSON option object.
     * The click event, with action_type "1", is posted right away, without waiting for the camera.
     * The answer event, with action_type "0", is posted later in the callback, and only if a photo
     * came back.
     */
    fun takePhoto(view: View) {
        takePhoto = ServiceManager.getInstance().getService(ITakePhoto::class.java)
        takePhoto?.takePhoto(mActivity, JSONObject(
            "{" +
                    "\"type\":1," +
                    "\"isLandscape\":1," +
                    "\"noNeedCut\":1," +
                    "\"isMath\":1," +
                    "\"isNotShowAlbum\":1," +
                    "\"cameraPermissionTip\":\"参与课中互动或课下练习，需开启摄像头权限\"," +
                    "\"isUseSystemCamera\":0," +
                    "\"photoId\":1}"
        ),
            object : ITakePhoto.TakePhotoCallback {
                override fun call(photoResult: JSONObject?) {
                    L.e(SUB_TAG1, "拍照返回：" + photoResult?.toString())
                    photoResult?.let {
                        // A result without "pid" is ignored: nothing is submitted and no answer
                        // event is posted. The pid is turned into an image URL with getBigPic, and
                        // that URL is the submitted content.
                        if (it.has("pid")) {
                            val pid = it.optString("pid")
                            val pic = ImgUrlUtil.getBigPic(pid!!)
                            isPic = true
                            submit(pic, false, object : SubmitCallback {
                                override fun onSuccess(response: CommonInteractSubmit) {

                                }

                                override fun onFailed(netError: NetError2) {

                                }
                            })
                            // The duration is the time since the card started; for example, an
                            // mStartTime of 10000 and a current time of 25500 give "15500".
                            // answer_type "2" marks a photo and "1" marks text.
                            EventBus.post(
                                EventKeys.SUBJECTIVE_ANSWER, "interact_id", interactId.toString(), "interact_type",
                                this@TakePhotoSubjectiveView.pid.toString(), "answer_type", "2", "content", pic, "duration",
                                (System.currentTimeMillis() - mStartTime).toString(), "action_type", "0"
                            )
                        }
                    }
                }
            })
        EventBus.post(
            EventKeys.SUBJECTIVE_ANSWER, "interact_id", interactId.toString(), "interact_type", pid
                .toString(), "answer_type", "2", "duration", (System.currentTimeMillis() - mStartTime).toString(), "action_type", "1"
        )
        L.e(SUB_TAG1, "点击拍照")
    }

    /**
     * Calls super first, then drops results that carry no intent. Only a service stored by an
     * earlier camera tap receives the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (intent == null) {
            return
        }
        takePhoto?.onActivityResult(mActivity, requestCode, resultCode, intent)
    }

    /**
     * The first tap builds the plugin with a limit of 100 characters and a placeholder hint. This
     * requires that the button's context be a LiveBaseActivity, or the cast fails. The
     * KeyBoardInputRequest hides the control bar while the editor is in use.
     */
    fun keyboardInput(view: View) {
        if (inputPlugin == null) {
            val info = LiveKeyBoardInfo((view.context as LiveBaseActivity), 100, "", 1)
            info.placeholder = "写下来告诉老师，不超过100个字哦"
            inputPlugin = LiveKeyBoardPlugin(info, KeyBoardInputRequest {
                hideControlBar()
            })
        }
        inputPlugin?.showEditPopupWindow(view, object : LiveKeyBoardPlugin.KeyboardInputCallBack {
            // Clears isPic before submitting, so that an answer typed after a photo is sent with
            // pic 0. The text is submitted as given, even if it is null.
            override fun input(inputContent: String?) {
                L.e(SUB_TAG2, "输入内容：$inputContent")
                isPic = false
                submit(inputContent, false, object : SubmitCallback {
                    override fun onSuccess(response: CommonInteractSubmit) {

                    }

                    override fun onFailed(netError: NetError2) {

                    }
                })
                EventBus.post(
                    EventKeys.SUBJECTIVE_ANSWER, "interact_id", interactId.toString(),
                    "interact_type", pid.toString(), "answer_type", "1", "content", inputContent,
                    "duration", (System.currentTimeMillis() - mStartTime).toString(), "action_type", "0"
                )
            }
        })
        EventBus.post(
            EventKeys.SUBJECTIVE_ANSWER, "interact_id", interactId.toString(), "interact_type", pid
                .toString(), "answer_type", "1", "duration", (System.currentTimeMillis() - mStartTime).toString(), "action_type", "1"
        )
        L.e(SUB_TAG2, "点击键盘输入")
    }

    /**
     * Wraps the answer in a list of exactly one SubjectiveCardAnswer and serializes it with Gson.
     * The duration is measured when this method runs, not when the button was tapped. pic is 1
     * after a photo and 0 after text.
     */
    override fun convertAnswer(content: String?): String {
        val data: MutableList<SubjectiveCardAnswer> = ArrayList<SubjectiveCardAnswer>()
        val answer: SubjectiveCardAnswer = SubjectiveCardAnswer()
        answer.setDuration(System.currentTimeMillis() - mStartTime)
        answer.setContent(content)
        answer.setPic(if (isPic) 1 else 0)
        data.add(answer)
        return GsonUtils.toJson(data)
    }

    /**
     * Does nothing if the control-bar service or its plugin cannot be found.
     */
    private fun hideControlBar() {
        val service = ComponentServiceManager.getInstance()
            .getService(IControlBarComponentService::class.java)
        val controlBar = service?.providerPlugin()
        controlBar?.showControlBar(false)
    }
}
