/*
 * Adapts home card entries into banner pages, picking one of four layouts from each entry's
 * cardItemType and binding it. getItemViewType reads the type from the data list,
 * createImageHolder inflates the matching layout and holder class, and bindHolder switches on the
 * same type to fill text, button styling and click handling. Two mutable settings, isPad and
 * imageWidth, are read when holders are created and bound, so they must be set before the banner
 * first lays out its pages. Button clicks go to companion helpers that either show a toast or pass
 * the button's url and toast to MessageHelper.
 */
package com.syronix.yike.expand.tab.view.banner

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.login.LoginManager
import com.baidu.homework.livecommon.util.AppConfig
import com.baidu.homework.livecommon.util.ScreenUtil
import com.baidu.homework.livecommon.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.syronix.airclass.expand.R
import com.syronix.airclass.widget.click.ViewClickKt.setThrottledClickListener
import com.syronix.yike.expand.log.MessageHelper
import com.syronix.yike.expand.tab.model.HomeCardInfo
import com.youth.banner.adapter.BannerAdapter

/**
 * imageUrls is the initial list of card entries given to BannerAdapter, which keeps it as mDatas.
 */
class CardBannerAdapter(imageUrls: List<HomeCardInfo.SyCardListDTO>) : BannerAdapter<HomeCardInfo.SyCardListDTO, CardBannerAdapter.ImageHolder>(imageUrls) {
    /**
     * Pixel width used to size the avatar in normal holders, where 0 keeps the layout's own size.
     * It is copied into each holder when the holder is created, so holders that already exist keep
     * the old value.
     */
    private var imageWidth = 0
    /**
     * Picks the pad layout for normal cards and turns on the pad-only header, card title and
     * avatar binding. Holders that are already inflated keep the layout chosen when they were
     * created.
     */
    private var isPad = false
    fun setPad(pad: Boolean) {
        isPad = pad
    }

    override fun onCreateHolder(parent: ViewGroup?, i: Int): ImageHolder {
        return createImageHolder(parent, i)
    }

    override fun onBindView(holder: ImageHolder, data: HomeCardInfo.SyCardListDTO, position: Int, size: Int) {
        bindHolder(holder, data, position, size)
    }

    // Card item types: 0 normal card, 2 login prompt, 4 empty, anything else load failure
    fun createImageHolder(parent: ViewGroup?, i: Int): ImageHolder {
        val itemLayoutId: Int = when (i) {
            0 -> {
                if (isPad) R.layout.code_item_home_card_pad else R.layout.code_item_home_card_phone
            }
            2 -> {
                R.layout.code_item_home_card_pad_login
            }
            4 -> {
                R.layout.code_item_home_card_pad_empty
            }
            else -> {
                R.layout.code_item_home_card_pad_fail
            }
        }
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val itemView = LayoutInflater.from(parent?.context).inflate(itemLayoutId, parent, false)
        // The holder class has to match the layout chosen above, since each bind method checks or
        // casts to that class.
        return when (i) {
            0 -> NormalImageHolder(itemView, imageWidth)
            2 -> LoginImageHolder(itemView)
            4 -> EmptyImageHolder(itemView)
            else -> FailImageHolder(itemView)
        }
    }

    /**
     * Any exception while reading the type, such as an index outside mDatas, falls back to 0, the
     * normal card.
     */
    override fun getItemViewType(i: Int): Int {
        return try {
            mDatas[i].cardItemType
        } catch (e: Exception) {
            0
        }
    }

    fun bindHolder(holder: ImageHolder, data: HomeCardInfo.SyCardListDTO, position: Int, size: Int) {
        // This switches on the data's own type, which matches the holder because getItemViewType
        // reads the same field. Fail cards, meaning any other type, get no binding and show their
        // layout's static content.
        when (data.cardItemType) {
            0 -> bindNormalHolder(holder, data)
            4 -> bindEmptyHolder(holder)
            2 -> bindLoginHolder(holder)
            else -> {}
        }
    }

    private fun bindEmptyHolder(holder: ImageHolder) {
        val holder1 = holder as EmptyImageHolder?
        holder1?.textView?.text = java.lang.String.format(holder.itemView.context.getString(R.string.code_home_card_empty_wc_t), AppConfig.getLessonName())
    }

    private fun bindLoginHolder(holder: ImageHolder) {
        if (holder !is LoginImageHolder) {
            return
        }
        holder.titleView.setText(java.lang.String.format(holder.itemView.context.getString(R.string.code_welcome_to), AppConfig.getLessonName()))
        // The listener is set again on every bind, so a recycled holder acts for the item it
        // currently shows.
        setThrottledClickListener(holder.buttonView) {
            onLoginClick(it)
        }
    }

    private fun bindNormalHolder(holder: ImageHolder, data: HomeCardInfo.SyCardListDTO) {
        if (holder !is NormalImageHolder) {
            return
        }
        holder.labelView.text = data.subjectName
        holder.titleView.text = data.title
        holder.contentView.text = data.subTitle
        holder.buttonView.text = data.syBtn?.text
        // Status 1 gives a gray button and status 2 a blue one, both with white text. Any other
        // status, including a missing button, gives the white background with code_color_1f7dff
        // text.
        when (data.syBtn?.status) {
            1 -> {
                holder.buttonView.setTextColor(ContextCompat.getColor(holder.buttonView.context, R.color.white))
                holder.buttonView.setBackgroundResource(R.drawable.shape_code_card_btn_gray)
            }
            2 -> {
                holder.buttonView.setTextColor(ContextCompat.getColor(holder.buttonView.context, R.color.white))
                holder.buttonView.setBackgroundResource(R.drawable.shape_code_card_btn_blue)
            }
            else -> {
                holder.buttonView.setTextColor(ContextCompat.getColor(holder.buttonView.context, R.color.code_color_1f7dff))
                holder.buttonView.setBackgroundResource(R.drawable.shape_code_card_btn_white)
            }
        }
        // The lambda captures this bind's data, so a click uses the current card's button status,
        // url and toast.
        setThrottledClickListener(holder.buttonView) {
            onButtonClick(data, it)
        }

        //格式化时间
        holder.timeView.text = data.formatTime
        // TextUtils.isEmpty treats null and empty alike, so a card with no formatted time hides
        // the time view.
        holder.timeView.visibility = if (TextUtils.isEmpty(data.formatTime)) View.GONE else View.VISIBLE

        // On pad, each of these views is looked up as nullable, so any view the inflated layout
        // lacks is skipped.
        if (isPad) {
            val cardHeadView = holder.cardHeadView
            if (cardHeadView != null) {
                Glide.with(holder.itemView.context)
                    .load(data.cardIcon)
                    .apply(RequestOptions().placeholder(R.drawable.shape_code_empty_frame_bg))
                    .into(cardHeadView)
            }
            val cardTitleView = holder.cardTitleView
            cardTitleView?.text = data.cardTitle

            holder.avatarView?.let {
                Glide.with(holder.itemView.context)
                        .load(data.imgUrl)
                        .apply(holder.bitmapOptions)
                        .placeholder(R.drawable.code_home_card_avatar)
                        .into(it)
            }
        }
    }

    /**
     * Replaces the banner's entries through BannerAdapter.setDatas.
     */
    fun updateData(dtoList: List<HomeCardInfo.SyCardListDTO>) {
        setDatas(dtoList)
    }

    fun setImageWidth(imageWidth: Int) {
        this.imageWidth = imageWidth
    }

    open class ImageHolder(view: View) : RecyclerView.ViewHolder(view)

    open class FailImageHolder(view: View) : ImageHolder(view) {
        val textView: TextView? = view.findViewById(R.id.tvText)
    }

    class EmptyImageHolder(view: View) : FailImageHolder(view)

    class LoginImageHolder(view: View) : ImageHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tvCardTitle)
        val buttonView: TextView = view.findViewById(R.id.button)
    }

    class NormalImageHolder(view: View, private val imageWidth: Int) : ImageHolder(view) {
        val labelView: TextView = view.findViewById(R.id.tvLabel)
        val titleView: TextView = view.findViewById(R.id.tvTitle)
        val contentView: TextView = view.findViewById(R.id.tvContent)
        val buttonView: TextView = view.findViewById(R.id.button)
        val timeView: TextView = view.findViewById(R.id.tvTime)
        val cardHeadView: ImageView? = view.findViewById(R.id.ivCardHead)
        val avatarView: ImageView? = view.findViewById(R.id.ivAvatar)
        val cardTitleView: TextView? = view.findViewById(R.id.tvCardTitle)

        /**
         * The corner radius is 10dp, converted to pixels for the current screen.
         */
        val bitmapOptions: RequestOptions = RequestOptions.bitmapTransform(RoundedCorners(ScreenUtil.dp2px(10F)))
        init {
            // Resizing is skipped when no width was set or the layout has no avatar. For example,
            // an imageWidth of 640 gives 449 by 749 pixels after truncation. The cast assumes the
            // avatar's parent is a FrameLayout.
            if (avatarView != null && imageWidth != 0) {
                val layoutParams = avatarView.layoutParams as FrameLayout.LayoutParams
                layoutParams.width = (imageWidth * 0.7031).toInt()
                layoutParams.height = (imageWidth * 1.17187).toInt()
                avatarView.layoutParams = layoutParams
            }
        }
    }

    companion object {
        private fun onLoginClick(view: View) {
            LoginManager.getInstance().login(view.context)
        }

        private fun onButtonClick(data: HomeCardInfo.SyCardListDTO, view: View) {
            // Status 1, the gray button, only shows the toast text. Every other status, including
            // a missing button, passes the url and toast to MessageHelper.
            if (data.syBtn?.status == 1) {
                ToastUtils.showToast(data.syBtn?.toast);
            } else {
                MessageHelper.INSTANCE.showMessage(data.syBtn?.url , data.syBtn?.toast)
            }
        }
    }
}
