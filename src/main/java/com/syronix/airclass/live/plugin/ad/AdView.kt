/*
 * Shows an ad overlay, either an image or a video, inside the request's parent view. The
 * constructor inflates a hidden root layout and attaches it. show() then puts a RecyclingImageView
 * or a UnionPlayerView into the content container. The root becomes visible, and
 * request.played(url) is reported, only when the image has loaded or the first video frame
 * arrives. The close button and a failed image load both call destroy(), which releases the player
 * and detaches the views. A later show() rebuilds the layout through initViews.
 */
package com.syronix.airclass.live.plugin.ad

import android.graphics.drawable.Drawable
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.syronix.airclass.lib_teaching_plugin.R
import com.syronix.common.logger.Logger
import com.syronix.player.render.UnionPlayerView
import com.syronix.player.secondary.DefaultPlayerListener
import com.syronix.player.secondary.PlayerManager
import com.syronix.player.secondary.VideoControllerBase
import com.syronix.player.secondary.config.VideoConfig
import com.syronix.player.secondary.config.VideoType
import java.lang.ref.WeakReference

class AdView(private val activitRef: WeakReference<LiveBaseActivity>, val request: AdRequest,private val startTime:Long,private val endTime:Long) {
    private val logger = Logger("ADView", true)

    private var rootView: ViewGroup? = null
    private var contentView: FrameLayout? = null
    private var closeImage: ImageView? = null
    private var switchImage: ImageView? = null
    private var hintText: TextView? = null
    private var playUrl:String? = null
    private var imageView: RecyclingImageView? = null
    private var player: VideoControllerBase? = null

    init {
        initViews()
    }

    /**
     * The rootView check makes repeated calls (from init and from every show) inflate only once.
     * After destroy() sets rootView to null, the next call builds a fresh layout.
     */
    fun initViews() {
        if (rootView != null) return
        // The layout is inflated without a parent, so its layout params are set explicitly on the
        // next line.
        rootView = LayoutInflater.from(activitRef.get()).inflate(R.layout.live_lesson_ad_layout, null) as ViewGroup
        rootView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The root stays hidden until its content has actually loaded or started rendering.
        rootView?.visibility = View.INVISIBLE
        request.parentView?.addView(rootView)
        contentView = rootView?.findViewById(R.id.content_view)
        hintText = rootView?.findViewById(R.id.class_hint_tv)
        closeImage = rootView?.findViewById<ImageView?>(R.id.ad_close_img)?.apply {
            setOnClickListener {
                onCloseClick()
            }
        }
        switchImage = rootView?.findViewById<ImageView>(R.id.ad_on_off_img)?.apply {
            setOnClickListener {
                onSwitchClick()
            }
        }

    }

    private fun onCloseClick(){
        destroy()
    }

    private fun onSwitchClick(){
        player?.apply {
            seekTo(0)
            resume()
            switchImage?.visibility = View.GONE
        }
    }

    fun show(type: Int, url: String,status:Int) {
        initViews()
        // Only status 0 and 2 set a hint. Any other value leaves whatever text the layout or an
        // earlier call put there.
        when (status){
            0-> hintText?.text =   "老师正在火速赶来，请耐心等待哦~"
            2-> hintText?.text=   "下课啦~要记得复习呦~"
        }
        // Only type 1 is treated as an image; every other value takes the video branch.
        if (type == 1) {
            imageView = RecyclingImageView(activitRef.get())
            imageView?.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            // Re-attaches the root if it was detached, so the overlay can be shown again in the
            // parent.
            if (rootView?.parent == null) {
                request?.parentView?.addView(rootView)
            }
            contentView?.addView(imageView)
            imageView?.bind(url, 0, 0, null, object : RecyclingImageView.LoadCallback {
                override fun onSuccess(drawable: Drawable?, recyclingImageView: RecyclingImageView) {
                    logger.i("playUrl","onSuccess : url = $url")
                    rootView?.visibility = View.VISIBLE
                    request.played(url)
                }
                override fun onError(recyclingImageView: RecyclingImageView) {
                    logger.e("playUrl","onError : url = $url")
                    destroy()
                }
            })
        } else { // Video
            // While a video is playing, a new show() for video is ignored, even with a different
            // url.
            if (player?.isPlaying() == true) return
            player?.release()
            // Removes only earlier player views from the container, so just the new one is left;
            // image views added by earlier calls stay.
            contentView?.let { cv -> (0 until cv.childCount).map { cv.getChildAt(it) }.filterIsInstance<UnionPlayerView>().forEach { cv.removeView(it) } }
            playUrl = url
            val view = UnionPlayerView(activitRef.get()!! as Context)
            player = PlayerManager.obtain().createPlayer(view, null)
            player?.apply {
                setVideoConfig(
                    VideoConfig.Builder(url)
                        .setAutoPlay(false)
                        .setType(VideoType.AD)
                        .setEndTime(endTime)
                        .build()
                )
                setListener(object : DefaultPlayerListener() {
                    override fun onFirstVideoOrAudio() {
                        super.onFirstVideoOrAudio()
                        rootView?.visibility = View.VISIBLE
                        request.played(url)
                    }
                    override fun onCompleted() {
                        super.onCompleted()
                        // Showing the switch button on completion lets the user replay the video.
                        // onSwitchClick seeks to 0, resumes and hides the button again.
                        switchImage?.visibility = View.VISIBLE
                    }
                    override fun onError(code: Int, msg: String?) {
                        super.onError(code, msg)
                        this@apply.release()
                    }
                })
                start()
            }
            if (rootView?.parent == null) {
                request?.parentView?.addView(rootView)
            }
            contentView?.addView(view)
        }
    }


    fun pause() {
        player?.pause()

    }

    fun resume() {
        player?.resume()
    }

    /**
     * Clearing rootView is what lets the next initViews or show call inflate and attach a new
     * layout.
     */
    fun destroy() {
        player?.release()
        player=null
        contentView?.removeAllViews()
        request.parentView?.removeView(rootView)
        rootView = null
        imageView = null
    }
}
