/*
 * Shows the user's course list as a pull-to-refresh list, with a today's-lessons card and a
 * filter/download bar as list headers, a pinned copy of that bar, and a floating banner image that
 * slides aside while the list scrolls. `CoursePresenter` does all loading; it is created first and
 * then calls back into `updateSuccessView`, `updateErrorView`, `showFilterEmptyView`,
 * `updateTodayData` and `updateBannerView`. `EventBus` subscriptions (payment, login, tab resume,
 * spread status) trigger reloads or view changes between `register` in `initView` and `unregister`
 * in `onDestroy`. In the standalone app, a login overlay replaces loading until a login event
 * arrives.
 */
package com.dradenor.yike.senior.course;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.activity.base.TitleFragment;
import com.baidu.homework.activity.live.update.AppRequestUpdateInfo;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.ui.list.HomeworkListPullView;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.common.ui.list.core.BaseListView;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.SimpleEvent;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.event.LoginStatusEvent;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.util.FragmentUtils;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.router.service.TeachingUIService;
import com.syronix.airclass.sale.R;
import com.syronix.airclass.services.in.mvp.IMvpService;
import com.syronix.common.logger.Logger;
import com.syronix.services.api.navigation.NavigationBridge;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.yike.senior.CourseInitHelper;
import com.dradenor.yike.senior.course.lessonbanner.LessonBannerCardView;
import com.dradenor.yike.senior.course.presenter.CoursePresenter;
import com.dradenor.yike.senior.course.view.CourseAdapter;

/**
 * Implements `OnClickListener` so the download and filter buttons in both the list header and the
 * pinned header share one handler, chosen by view id.
 */
public class CourseFragment extends TitleFragment implements View.OnClickListener{

	/**
	 * 来自哪里的班课列表
	 */
	public static final String COME_FROM_TYPE = "come_from_type";

	/**
	 * `MYCOURSE_FROME` and `INDEX_FROM` are the values read from `COME_FROM_TYPE`; they decide
	 * whether the empty view keeps its button and what `getNlogFrom` returns.
	 */
	public static final int MYCOURSE_FROME = 2;//我的课程
	public static final int INDEX_FROM = 1;//班课首页

	private static final Logger log = new Logger("CourseFragment", true);

	/**
	 * Only read from the arguments when a bundle exists, where it defaults to `INDEX_FROM`; with
	 * no bundle it stays 0, so the empty view hides its button and `getNlogFrom` returns 2.
	 */
	private int from;//来自

	private View rootView;

	private HomeworkListPullView listPullView;

	private ListView listView;

	private CourseAdapter courseAdapter;

	private CoursePresenter coursePresenter;

	/**
	 * The in-list copy of the filter/download bar, added once by `addHomeHeader` below
	 * `lessonBannerView`.
	 */
	private View headerCourseView;

	private LessonBannerCardView lessonBannerView;
	
	private View halfEmptyView;
	
	/**
	 * The pinned copy of the same bar from the root layout; the scroll listener shows it only once
	 * the first list item has scrolled off.
	 */
	private View headerStickView;

	/**
	 * 吸顶view最顶部btn
	 */
	private TextView mFilterView;
	
	/**
	 * The filter button inside the list header; `chooseSiftContent` and `normalSiftContent` always
	 * style it together with `mFilterView` so both copies look alike.
	 */
	private TextView mListHeadFilterView;

	/**
	 * 筛选的展开或合拢状态
	 */
	private int spreadStatus;

	/**
	 * Bound to the main looper so the delayed `openAnimRunnable` runs on the UI thread;
	 * `removeCallbacks` on it cancels a pending slide-back.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Delay in milliseconds after scrolling stops before the banner slides back; the slide itself
	 * takes 200 ms.
	 */
	private static final int DURATION_TIME = 800;

	/**
	 * 第一次加载
	 */
	private boolean first = true;

	/**
	 * 是否加载过预加载数据
	 */
	private boolean isLoadPreData = false;

	/**
	 * 顶部悬浮的banner
	 */
	private RecyclingImageView banerImg;
	/**
	 * Built in `initBannerView` from 4 dp converted to pixels, and passed to every `banerImg.bind`
	 * call.
	 */
	private RecyclingImageView.BitmapTransformer transformer;
	/**
	 * Created lazily by `autoHideSelector(true)`; it animates `translationX` out to the banner's
	 * measured width in 200 ms.
	 */
	private ObjectAnimator mObjectShowAnimator; //隐藏Banner动画
	/**
	 * Created lazily by `autoHideSelector(false)`; it animates `translationX` back to 0, and is
	 * started only through `openAnimRunnable`.
	 */
	private ObjectAnimator mObjectHideAnimator; //展示Banner动画
	private boolean isHideAnimalEnd = true; //隐藏/展示Banner动画是否完成

	private View dividerView;

	/**
	 * Rebuilt by each `showLoginView` call and placed over the list in its parent.
	 * `removeLoginView` detaches it and marks it INVISIBLE, and `loginStatusChanged` uses that
	 * state to decide whether to show it again.
	 */
	private View loginView;

	/**
	 * The order matters. The presenter must exist before the adapter and banner card take it.
	 * `initListView` must set `listView` before `initHomeHeader` inflates against it. `initData`
	 * runs last because it may attach the login overlay to the list's parent.
	 */
	@Override
	public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setTitleBarVisible(false);//隐藏标题栏
		final Bundle bundle = getArguments();
		if(bundle != null){
			from = bundle.getInt(COME_FROM_TYPE, INDEX_FROM);
			// -1 means "not given"; `initHomeHeader` applies the value only when it is greater
			// than -1.
			spreadStatus = bundle.getInt("spreadStatus", -1);
		}
		coursePresenter = new CoursePresenter(this);
		rootView = mRootView;
		initListView();
		initHomeHeader();
		initBannerView();
		initData();

		// 检查更新
		AppRequestUpdateInfo.judgeLocalUpgradeDataIsNeedReport();
		// Paired with `unregister` in `onDestroy`; until then the subscriber methods below receive
		// tagged events on the main thread.
		EventBus.register(this);
		ARouter.getInstance().inject(this);

		// The service lookup can yield null when nothing is routed, hence the check before
		// closing.
		final TeachingUIService teachingUIService = ARouter.getInstance().navigation(TeachingUIService.class);
		if (teachingUIService != null) {
			teachingUIService.closeTeaching();
		}

		CourseInitHelper.invokeWhenCourseInit();
	}

	/**
	 * The first resume follows `initView`, which already loaded data, so only later resumes call
	 * `doLoadMetal`. The presenter is told about each resume only when logged in.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		// Returning here leaves `first` unchanged, so the skip still applies to the next valid
		// resume.
		if (FragmentUtils.isUnavailable(this)) {
			return;
		}

		if(AppVersion.getInstance().isLogin()){//已登录才会刷新
			if(!first){
				if (coursePresenter != null) {
					coursePresenter.doLoadMetal();
				}
			}
			if (coursePresenter != null) {
				coursePresenter.onResume();
			}
		}
		// Cleared even when logged out, so a first resume without login still counts as the first.
		first = false;
	}
	
	@Override
	public int getMainLayoutId() {
		return R.layout.live_senior_course_layout;
	}

	/**
	 * 初始化顶部的banner.
	 */
	private void initBannerView(){
		transformer = new RecyclingImageView.RoundCornerTransformer(ScreenUtil.dp2px(4.0F));
		banerImg = (RecyclingImageView) rootView.findViewById(R.id.img_senior_course_banner);
	}

	/**
	 * 设置当前筛选状态，展开或者合拢
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, tag = 46)
	public void setSpreadStatus(SimpleEvent event) {
		int status = (Integer) event.getData();
		if (lessonBannerView != null) {
			lessonBannerView.setSpreadStatus(status);
		}
	}

	/**
	 * 把筛选选中
	 */
	public void chooseSiftContent(){
		Resources res = getContext() == null ? null : getResources();
		if (res == null) {
			return;
		}
		if(mListHeadFilterView != null){
			mListHeadFilterView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.live_course_filter_icon_pressed, 0, 0, 0);
			mListHeadFilterView.setTextColor(res.getColor(R.color.senior_banner_card_main_color));
		}
		if(mFilterView != null){
			mFilterView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.live_course_filter_icon_pressed, 0, 0, 0);
			mFilterView.setTextColor(res.getColor(R.color.senior_banner_card_main_color));
		}
	}
	
	/**
	 * 把筛选正常
	 */
	public void normalSiftContent(){
		Resources res = getContext() == null ? null : getResources();
		if (res == null) {
			return;
		}
		if(mListHeadFilterView != null){
			mListHeadFilterView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.live_course_filter_icon_normal, 0, 0, 0);
			mListHeadFilterView.setTextColor(res.getColor(R.color.c1_3));
		}
		if(mFilterView != null){
			mFilterView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.live_course_filter_icon_normal, 0, 0, 0);
			mFilterView.setTextColor(res.getColor(R.color.c1_3));
		}
	}

	/**
	 * In the standalone app, loading needs a login. Without one, only the overlay is shown and
	 * loading waits for `loginStatusChanged`. With one, any earlier overlay is removed first.
	 */
	private void initData(){
		if (AppVersion.isStandaloneApp()) {
			if (!AppVersion.getInstance().isLogin()) {
				showLoginView();
				return;
			} else {
				removeLoginView();
			}
		}
		if(coursePresenter != null){
			coursePresenter.loadCourseData();
			coursePresenter.loadBannerData();
		}

		loadUpgradeData();
	}


	/**
	 * A null `NetError2` in the callback is treated as success, and the parent fragment is then
	 * sent to "new_index". Any exception, such as a missing service or parent, is only printed.
	 */
	private void loadUpgradeData() {
		AppRequestUpdateInfo.requestAppUpgradeInfo("16", null, null, null, new ResultCallback<NetError2>() {
			@Override
			public void callback(NetError2 data) {
				if(data==null){
                    try {
                        ServiceProvider.getService(NavigationBridge.class).navigateFragment(getParentFragment(), "new_index", "enterClass");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
			}
		});
	}

	/**
	 * Pull-down reloads courses and the banner, while load-more appends courses. It calls
	 * `coursePresenter` without a null check, so `initView` must create it first.
	 */
	public void initListView() {
		dividerView = rootView.findViewById(R.id.class_divider);
		listPullView = (HomeworkListPullView) rootView.findViewById(R.id.list_senior_course);
		listPullView.setFootViewNoMoreHint("同学，已经到底啦");
		listPullView.setFooterMoreViewTextColor("#aaaaaa");
		listPullView.setUseSkin(false);
		listPullView.setOnUpdateListener(new ListPullView.OnUpdateListener() {
			@Override
			public void onUpdate(boolean isLoadMore) {
				if(!isLoadMore){//下拉刷新
					coursePresenter.loadCourseData();
					coursePresenter.loadBannerData();
				} else 
					coursePresenter.loadMoreCourseData(false);
			}
		});

		listPullView.getLayoutSwitchViewUtil().setViewForType(BaseListView.ListViewType.EMPTY_VIEW, getEmptyView());
		listPullView.getLayoutSwitchViewUtil().setViewForType(BaseListView.ListViewType.ERROR_VIEW, getErrorView());
		listPullView.prepareLoad(0);
		listPullView.getListView().setVerticalScrollBarEnabled(false);
		listPullView.setCanContentSwipeHorizontal(true);
		listView = listPullView.getListView();
		listPullView.setCanContentSwipeHorizontal(true);
		courseAdapter = new CourseAdapter(getActivity(), coursePresenter);
		listView.setAdapter(courseAdapter);
		//吸顶
		listPullView.setOnScrollListener(new StickyViewOnScrollListener());
		if (AppVersion.isNewHomeStyle() && INDEX_FROM == from) {
			dividerView.setVisibility(View.GONE);
		} else {
			dividerView.setVisibility(View.GONE);
		}
		
		// Looks up the footer inside the pull view's own layout, so it depends on that layout
		// containing `common_listview_ll_footer_layout`.
		listPullView.findViewById(R.id.common_listview_ll_footer_layout).setBackgroundColor(Color.parseColor("#fbfbfb"));
	}

	/**
	 * 头部header
	 */
	private void initHomeHeader(){
		lessonBannerView = new LessonBannerCardView(getActivity());
		lessonBannerView.setCoursePresenter(coursePresenter);
		if(spreadStatus > -1){
			lessonBannerView.setSpreadStatus(spreadStatus);
		}
		// Passing `listView` with `attachToRoot` false gives the header list layout params without
		// attaching it; `addHomeHeader` attaches it later.
		headerCourseView = LayoutInflater.from(getActivity()).inflate(R.layout.live_senior_course_header, listView, false);
		headerCourseView.setBackgroundResource(R.drawable.live_senior_course_header_my_course_bg);
		View mDownloadView = headerCourseView.findViewById(R.id.live_senior_download);
		mListHeadFilterView = (TextView) headerCourseView.findViewById(R.id.live_senior_filter);
		View dividerHeadView = headerCourseView.findViewById(R.id.divider);
		dividerHeadView.setVisibility(View.GONE);
		
		mDownloadView.setOnClickListener(this);
		mListHeadFilterView.setOnClickListener(this);
		
		headerStickView = rootView.findViewById(R.id.relay_course_header);
		View mDownloadStickView = rootView.findViewById(R.id.live_senior_download);
		mFilterView = (TextView) rootView.findViewById(R.id.live_senior_filter);
		View dividerStickView = rootView.findViewById(R.id.divider);
		dividerStickView.setVisibility(View.GONE);
		
		mDownloadStickView.setOnClickListener(this);
		mFilterView.setOnClickListener(this);
	}

	/**
	 * filter无数据，显示下拉
	 */
	public void showFilterEmptyView(){
		courseAdapter.notifyDataSetChanged();
		if(halfEmptyView == null){
			halfEmptyView = LayoutInflater.from(getActivity()).inflate(
					R.layout.live_senior_course_half_empty_view, listPullView, false);
			listPullView.addEmptyViewHasHeader(halfEmptyView);
		}
		listPullView.showCustomEmptyHasHeadView();
	}
	
	/**
	 * Reports an error state, empty or not, with no more pages.
	 */
	public void updateErrorView(boolean isEmpty) {
		listPullView.refresh(isEmpty, true, false);
	}
	
	/**
	 * The first successful load attaches the headers. The refresh then passes: empty when the
	 * presenter's list is empty, no error, and the presenter's has-more flag.
	 */
	public void updateSuccessView() {
		addHomeHeader();
		courseAdapter.notifyDataSetChanged();
		listPullView.refresh(coursePresenter.getCourseInfoList().isEmpty(),  false, coursePresenter.getHasMore());
	}
	
	/**
	 * Same refresh as `updateSuccessView` but without touching headers, for later updates to
	 * already loaded courses.
	 */
	public void refreshUpdatedCourseInfo(){
		courseAdapter.notifyDataSetChanged();
		listPullView.refresh(coursePresenter.getCourseInfoList().isEmpty(), false, coursePresenter.getHasMore());
	}

	/**
	 * 显示当日课程
	 */
	public void updateTodayData(){
		lessonBannerView.setFoldUpShow(true);
		lessonBannerView.setData(coursePresenter.getTodayLessonList());
	}

	/**
	 * 刷新banner悬浮条
	 * @param isShow
	 * @param bannerUrl
	 */
	public void updateBannerView(boolean isShow, String bannerUrl){
		if(isShow){
			EventLogger.log("YK_N138_18_1", "");
			banerImg.setVisibility(View.VISIBLE);
			banerImg.bind(bannerUrl, R.drawable.live_course_banner_default,
					R.drawable.live_course_banner_default, transformer);
			banerImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					coursePresenter.openBannerPage();
				}
			});
		}else{
			banerImg.setVisibility(View.GONE);
		}
	}

	/**
	 * 加入列表头部
	 */
	private void addHomeHeader() {
		// A header count of 0 makes this run once. It relies on no other header being added to
		// `listView`, and adds the card first so it sits above the bar.
		if (listView.getHeaderViewsCount() == 0){
			listView.addHeaderView(lessonBannerView);
			headerCourseView.findViewById(R.id.relay_course_header).setVisibility(View.VISIBLE);
			listView.addHeaderView(headerCourseView);
		}
	}

	/**
	 * "Try again" shows the loading view before reloading courses and banner, so the error view is
	 * replaced at once.
	 */
	private View getErrorView() {
		View errView = LayoutInflater.from(getActivity()).inflate(R.layout.live_senior_course_fragment_nonet_view, listPullView, false);
		errView.setBackgroundColor(0xffffffff);
		//查看下载
		errView.findViewById(R.id.error_btn_check_download).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				coursePresenter.openDownloadPage();
			}
		});
		//再试一次,刷新所有
		errView.findViewById(R.id.error_btn_try_again).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				listPullView.getLayoutSwitchViewUtil().showView(BaseListView.ListViewType.LOADING_VIEW);
				coursePresenter.loadCourseData();
				coursePresenter.loadBannerData();
			}
		});
		// Setting a listener, even null, makes the view clickable, so taps on its blank area are
		// not passed to the list below.
		errView.setOnClickListener(null);
		return errView;
	}

	/**
	 * The button posts event 16 in the standalone app and 14 otherwise. It is hidden unless `from`
	 * is `INDEX_FROM`.
	 */
	private View getEmptyView() {
		View view = getCommonView(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppVersion.isStandaloneApp()) {
					EventBus.post(16);
				} else {
					EventBus.post(14);
				}
			}
		}, R.string.senior_course_empty_txt, R.string.senior_course_empty_btn, R.drawable.live_common_list_empty_bg);
		if (from != INDEX_FROM) {
			view.findViewById(R.id.senior_course_btn_common).setVisibility(View.GONE);
		}
		view.setOnClickListener(null);
		return view;
	}

	/**
	 * Login is launched with request code 1200. The cast assumes the list's parent is a
	 * `RelativeLayout`, and adding the view last places it above the list.
	 */
	public void showLoginView() {
		loginView = getCommonView(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppVersion.getInstance().login(CourseFragment.this, 1200);
			}
		}, R.string.senior_course_nologin_txt, R.string.senior_course_nologin_btn, R.drawable.live_common_list_empty_bg);
		loginView.setOnClickListener(null);
		RelativeLayout parent = (RelativeLayout) listPullView.getParent();
		parent.removeView(loginView);
		loginView.setVisibility(View.VISIBLE);
		parent.addView(loginView);
		log.w("showLoginView", "loginView=" + loginView);
	}

	/**
	 * The shared template for the empty and login views: text, image, and a button with the given
	 * listener. `setClickable(true)` lets it absorb touches.
	 */
	private View getCommonView(OnClickListener onClickListener, int contentStrId, int btnStrId, int imgResId) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.live_senior_course_fragment_commonview, listPullView, false);
		view.setClickable(true);
		TextView textView = (TextView) view.findViewById(R.id.senior_course_txt_common);
		textView.setText(contentStrId);
		ImageView imageView = (ImageView) view.findViewById(R.id.senior_course_img_common);
		imageView.setImageResource(imgResId);
		Button button = (Button) view.findViewById(R.id.senior_course_btn_common);
		button.setText(btnStrId);
		button.setOnClickListener(onClickListener);
		return view;
	}

	/**
	 * 课程购买成功，刷新列表
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, tag = 17)
	public void paySuccessFul(SimpleEvent event) {
		coursePresenter.loadCourseData();//刷新整个列表
		coursePresenter.loadBannerData();//刷新悬浮条banner
	}

	/**
	 * 登入登出状态改变
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void loginStatusChanged(LoginStatusEvent event){
		log.w("loginStatusChanged", "islogin=" + event.isLogin());

		if(event.isLogin()){//登入
			if (AppVersion.isStandaloneApp()) {
				removeLoginView();
			}
			coursePresenter.loadCourseData();
			coursePresenter.loadBannerData();
			loadUpgradeData();
		} else {// 登出
			if (AppVersion.isStandaloneApp()) {
				if(loginView == null || loginView.getVisibility() == View.INVISIBLE) {
					showLoginView();
				} else {
					log.w("loginStatusChanged", " loginView showed");
				}
			}
			IMvpService iMvpService = ARouter.getInstance().navigation(IMvpService.class);
			if(iMvpService != null) {
				iMvpService.stopPreLoad(2);
				// Reset only when the service exists, so the next `onTabResume` after a login can
				// start preloading again.
				isLoadPreData = false;
			}
		}
	}
	
	/**
	 * Tab重新展示时刷新当日课程，并在登录后开始预加载
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, tag = 18)
	public void onTabResume(SimpleEvent event) {
		log.e("onTabResume", "onTabResume");
		if (isHidden() == false) {
			if(lessonBannerView != null){
				lessonBannerView.refreshData();
			}
		}
		IMvpService iMvpService = ARouter.getInstance().navigation(IMvpService.class);
		if(iMvpService != null && !isLoadPreData && AppVersion.getInstance().isLogin()) {
			iMvpService.startPreLoad(getActivity());
			isLoadPreData = true;
		}
	}
	
	
	/**
	 * Showing the fragment again refreshes the card the same way `onTabResume` does.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			if(lessonBannerView != null){
				lessonBannerView.refreshData();
			}
		}
	}

	/**
	 * Both bar copies share ids, so each branch serves the list header and the pinned header
	 * alike.
	 */
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.live_senior_download) {//查看下载
			coursePresenter.openDownloadPage();
		} else if (viewId == R.id.live_senior_filter) {//筛选
			coursePresenter.openFilterWindow();
		}
	}

	/**
	 * Forwards every result to the presenter after the base class handles it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(coursePresenter != null){
			coursePresenter.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * INVISIBLE after removal is the marker `loginStatusChanged` checks before showing the overlay
	 * again.
	 */
	private void removeLoginView(){
		Log.d("loging", "CourseFragment.removeLoginView: loginView=" + loginView);
		if(loginView != null){
			RelativeLayout parent = (RelativeLayout) listPullView.getParent();
			parent.removeView(loginView);
			loginView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Unregistering stops events reaching a destroyed fragment; cancelling the animators stops
	 * them moving `banerImg` afterwards.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.unregister(this);
		mHandler.removeCallbacks(openAnimRunnable);

		if (coursePresenter != null) {
			coursePresenter.releaseData();
		}

		if (mObjectShowAnimator != null) {
			mObjectShowAnimator.cancel();
		}
		if (mObjectHideAnimator != null) {
			mObjectHideAnimator.cancel();
		}
	}

	/**
	 * Slides the banner back to `translationX` 0, unless it is already there or the animation is
	 * running.
	 */
	private Runnable openAnimRunnable = new Runnable() {
		@Override
		public void run() {
			Log.i("CourseFragment", "显示动画banerImg.getTranslationX() **************" + banerImg.getTranslationX());
			if ((mObjectHideAnimator != null) && (!mObjectHideAnimator.isRunning()) && banerImg.getTranslationX() != 0) {
				mObjectHideAnimator.start();
				Log.i("CourseFragment", "显示动画执行");
			}
		}
	};

	/**
	 * 隐藏Banner
	 * @param isHide
	 */
	public void autoHideSelector(boolean isHide) {
		if(banerImg == null){
			return;
		}
		// Only a visible banner is moved; a GONE one has no width to slide by.
		if(banerImg != null && banerImg.getVisibility() != View.VISIBLE){
			return;
		}
		final float transValue = banerImg.getMeasuredWidth(); // 要平移的距离
		mHandler.removeCallbacks(openAnimRunnable);
		if (isHide) {
			if (mObjectShowAnimator == null) {
				final PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", transValue);
				mObjectShowAnimator = ObjectAnimator.ofPropertyValuesHolder(banerImg, translationX);
				mObjectShowAnimator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
					}
				});
				mObjectShowAnimator.setDuration(200);
			}
			Log.i("CourseFragment", "banerImg.getTranslationX() **************" + banerImg.getTranslationX());
			Log.i("CourseFragment", "banerImg.getTranslationX() **************" + mObjectShowAnimator.isRunning());
			// Skips starting when already running or already at the target offset, so repeated
			// scroll callbacks don't restart it.
			if ((mObjectShowAnimator != null) && (!mObjectShowAnimator.isRunning()) && banerImg.getTranslationX() != transValue) {
				Log.i("CourseFragment", "隐藏动画执行");
				mObjectShowAnimator.start();
			}

		} else {
			if (mObjectHideAnimator == null) {
				final PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", 0);
				mObjectHideAnimator = ObjectAnimator.ofPropertyValuesHolder(banerImg, translationX);
				mObjectHideAnimator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
					}
				});
				mObjectHideAnimator.setDuration(200);
			}
			mHandler.postDelayed(openAnimRunnable, DURATION_TIME);
		}
	}

	/**
	 * Returns 3 for the index page in the standalone app, 1 for the index page otherwise, and 2
	 * for any other `from`, including the unset value 0.
	 */
	public int getNlogFrom() {
		if (from == INDEX_FROM) {
			return AppVersion.isStandaloneApp() ? 3 : 1;
		} else {
			return 2;
		}
	}

	/**
	 * Each stop puts the card back to its spread-out state, so it reappears expanded.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (lessonBannerView != null) {
			lessonBannerView.reset2SpreadOut();
		}
	}

	/**
	 * Touch scrolling and flinging slide the banner out, and idle schedules its return.
	 */
	public class StickyViewOnScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
				case SCROLL_STATE_FLING:
					autoHideSelector(true);
					break;
				case SCROLL_STATE_TOUCH_SCROLL:
					autoHideSelector(true);
					break;
				case SCROLL_STATE_IDLE:
					autoHideSelector(false);
					break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
							 int totalItemCount) {
			// Index 0 is `lessonBannerView` once headers are added. While it is on screen the
			// in-list bar is visible, so the pinned copy stays hidden; after that, the pinned copy
			// is shown.
			if (firstVisibleItem < 1) {
				if (headerStickView.getVisibility() != View.GONE) {
					headerStickView.setVisibility(View.GONE);
				}
				if (!(from == INDEX_FROM && AppVersion.isNewHomeStyle())) {
					dividerView.setVisibility(View.GONE);
				}
			} else {
				if (headerStickView.getVisibility() != View.VISIBLE) {
					headerStickView.setVisibility(View.VISIBLE);
				}
				if (!(from == INDEX_FROM && AppVersion.isNewHomeStyle())) {
					dividerView.setVisibility(View.GONE);
				}
			}

			// Besides the idle path, a pull-view scroll state of 3 or 6 with the list at its top
			// also schedules the banner's return.
			if ((listPullView.getScrollState() == 3
					|| listPullView.getScrollState() == 6)
					&& firstVisibleItem == 0) {
				autoHideSelector(false);
			}
		}
	}
}
