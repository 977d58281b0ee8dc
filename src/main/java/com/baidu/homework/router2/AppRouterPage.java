/*
 * Maps router deep links to app pages. Each constant pairs a scheme path with either a package
 * path string or a route service class, and some also carry a JSON error message built by
 * getErrString. tryFindLandPageByScheme first tries a suffix match of the link's path against
 * every constant's scheme path, in declaration order. It then tries an exact match against the
 * RouteOptions aliases of enabled constants, and falls back to NONE; isSupportAppRouterScheme
 * turns that lookup into a yes/no test. formatUri rebuilds a link around a new path, and
 * isPageDefinePath defers to PageDefineMatcher.
 */
package com.baidu.homework.router2;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.router.PageDefineMatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.abs.AbsRouteServiceProvider;
import com.syronix.airclass.services.ai.IAiRoomRouterService;
import com.syronix.airclass.services.in.ai.IAITeachingEnterService;
import com.syronix.airclass.services.in.common.IInvokeWxAppletService;
import com.syronix.airclass.services.in.common.IJump2ChooseClassTabService;
import com.syronix.airclass.services.in.common.IJump2IndexHomeService;
import com.syronix.airclass.services.in.common.IJump2LiveClassSinglePageService;
import com.syronix.airclass.services.in.common.IJump2LiveClassTabService;
import com.syronix.airclass.services.in.common.IPlayVideoService;
import com.syronix.airclass.services.in.mvp.IMvpLiveRouteService;
import com.syronix.airclass.services.in.mvp.IMvpPlaybackRouteService;
import com.syronix.airclass.services.in.mvp.IOfflineCourseRouteService;
import com.syronix.airclass.services.in.mvp.IOfflineLessonRouteService;
import com.syronix.airclass.services.in.program.IDeviceConnectService;
import com.syronix.airclass.services.in.program.IDeviceListService;
import com.syronix.airclass.services.in.sale.IAddWxOfficialAccount;
import com.syronix.airclass.services.in.sale.IChooseCourseService;
import com.syronix.airclass.services.in.sale.ICourseDetailService;
import com.syronix.airclass.services.in.sale.IExpressService;
import com.syronix.airclass.services.in.sale.IRankService;
import com.syronix.airclass.services.in.sale.IReSubmitCourseService;
import com.syronix.airclass.services.in.sale.ITeacherCourseListService;
import com.syronix.airclass.services.in.screen.I3ScreenLiveRoomService;
import com.syronix.airclass.services.in.screen.I3ScreenPlaybackService;
import com.syronix.airclass.services.in.screen.IMixRoomService;
import com.syronix.airclass.services.in.screen.IPurePlaybackService;
import com.syronix.airclass.services.in.screen.ISaasLiveRoomService;
import com.syronix.airclass.services.in.senior.IChangeClassService;
import com.syronix.airclass.services.in.senior.IChapterDetailPageService;
import com.syronix.airclass.services.in.senior.ICourseHomeService;
import com.syronix.airclass.services.in.senior.ICourseWriteService;
import com.syronix.airclass.services.in.senior.IEvaluateTeacherService;
import com.syronix.airclass.services.in.senior.IGetTeacherWechatService;
import com.syronix.airclass.services.in.senior.IMyCourseTableService;
import com.syronix.airclass.services.in.senior.IViewLogisticsService;
import com.syronix.airclass.services.in.senior.cache.ICacheCoursePageService;
import com.syronix.airclass.services.in.senior.cache.ICacheLessonsPageService;
import com.syronix.airclass.services.usercenter.IModifyProfileService;
import com.syronix.airclass.services.usercenter.IMorSettingService;
import com.syronix.airclass.services.usercenter.IQrcodeService;
import com.syronix.airclass.services.usercenter.IUserProfileService;
import com.syronix.airclass.services.usercenter.IUserSelectGradeService;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public enum AppRouterPage {
    /**
     * Sentinel returned when a link matches nothing; callers compare against it instead of null.
     */
    NONE("none", ""),
    @RouteOptions(enabled = true, aliases = {"/live/web"})
    LIVE_NATIVE_WEB("/live/native/web", "/app/live/web"),
    @RouteOptions(enabled = true, aliases = {"/tab/index"})
    LIVE_NATIVE_JUMP_CHOOSE_CLASS__TAB("/live/native/chooseClassTab", IJump2ChooseClassTabService.class),
    @RouteOptions(enabled = true)
    LIVE_NATIVE_JUMP_LIVE_CLASS__TAB("/live/native/jumpLiveClass", IJump2LiveClassTabService.class),
    @RouteOptions(enabled = true, aliases = {"/index/home"})
    LIVE_NATIVE_JUMP_INDEX_HOME_PAGE("/live/native/index/home", IJump2IndexHomeService.class),
    @RouteOptions(enabled = true, aliases = {"/student/course"})
    LIVE_NATIVE_JUMP_LIVE_CLASS__PAGE("/live/native/student/course", IJump2LiveClassSinglePageService.class),
    @RouteOptions(enabled = true, aliases = {"/wxapplet"})
    LIVE_NATIVE_JUMP_WXAPPLET("/live/native/wxapplet", IInvokeWxAppletService.class),
    @RouteOptions(enabled = true)
    LIVE_NATIVE_ADD_WX_OFFICIAL_ACCOUNT("/live/native/wxofficialaccount", IAddWxOfficialAccount.class),
    @RouteOptions(enabled = true, aliases = {"/live/courselist"})
    LIVE_NATIVE_COURSE_CHOOSE("/live/native/chooseCourse", IChooseCourseService.class),
    @RouteOptions(enabled = true, aliases = {"/live/coursedetail"})
    LIVE_NATIVE_COURSE_DETAIL("/live/native/coursedetail", ICourseDetailService.class),
    @RouteOptions(enabled = true)
    LIVE_NATIVE_CHAPTER_DETAIL("/live/native/chapterDetail", IChapterDetailPageService.class),
    @RouteOptions(enabled = true, aliases = {"/live/teacherClassList"})
    LIVE_NATIVE_TEACHER_COURSE_LIST("/live/native/teacherClassList", ITeacherCourseListService.class),
    @RouteOptions(enabled = true)
    LIVE_NATIVE_EXPRESS("/live/native/express", IExpressService.class),
    @RouteOptions(enabled = true)
    LIVE_NATIVE_RANK("/live/native/rank", IRankService.class),
    @RouteOptions(enabled = true, aliases = {"/live/native/smallmath/video", "/live/native/video/entrance", "/live/video"})
    @Deprecated
    LIVE_NATIVE_ENTER_COMMON_LIVE_ROOM("/live/native/video", I3ScreenLiveRoomService.class),
    @RouteOptions(enabled = true, aliases = {"/live/native/smallmath/playback"})
    LIVE_NATIVE_PLAY_BACK("/live/native/playback", I3ScreenPlaybackService.class,getErrString(1)),
    @RouteOptions(enabled = true, aliases = {"/live/purityplayback"})
    LIVE_NATIVE_PURITY_PLAY_BACK("/live/native/purityplayback", IPurePlaybackService.class),
    @RouteOptions(enabled = true)
    @Deprecated
    LIVE_NATIVE_ENTER_MVP_ROOM("/live/native/mvp/video", IMvpLiveRouteService.class),
    @RouteOptions(enabled = true)
    LIVE_NATIVE_ENTER_MVP_PLAYBACK("/live/native/mvp/playback", IMvpPlaybackRouteService.class,getErrString(2)),
    @RouteOptions(enabled = true)
    LIVE_NATIVE_ENTER_TEACH_ROOM_VIDEO("/live/native/room/video", ISaasLiveRoomService.class),
    @RouteOptions(enabled = true)
    RECORD_NATIVE_ENTER_RECORD_ROOM("/live/native/lbk/video", IMixRoomService.class,getErrString(3)),
    @RouteOptions(enabled = true)
    Live_NATIVE_ENTER_AI_ROOM("/live/native/ai/video", IAiRoomRouterService.class,getErrString(4)),
    /**
     * Without RouteOptions this constant is skipped by alias matching, but the suffix match on its
     * scheme path can still find it. The same holds for every other unannotated constant.
     */
    Live_NATIVE_ENTER_AI_MENTOR("/live/native/aimentor/main", IAITeachingEnterService.class),
    @RouteOptions(enabled = true)
    LIVE_NATIVE_CHANGE_CLASS("/live/native/changeclass", IChangeClassService.class),
    @RouteOptions(enabled = true)
    LIVE_NATIVE_EVALUATE_TEACHER("/live/native/evaluateteacher", IEvaluateTeacherService.class),
    @RouteOptions(enabled = true)
    RESUBMIT_COURSE("/live/native/resubmitcourse", IReSubmitCourseService.class),
    @RouteOptions(enabled = true)
    CACHE_COURSE("/live/native/cachecourse", ICacheCoursePageService.class),
    @RouteOptions(enabled = true)
    CACHE_LESSON("/live/native/cachelesson", ICacheLessonsPageService.class),
    @RouteOptions(enabled = true)
    LIVE_NATIVE_TEACHER_WECHAT_DIALOG("/live/native/teacherWeixin", IGetTeacherWechatService.class),
    @RouteOptions(enabled = true)
    LIVE_NATIVE_VIEW_LOGISTICS("/live/native/viewLogistics", IViewLogisticsService.class),
    LIVE_NATIVE_OPEN_URL_AFTER_REQUEST("/live/native/openUrlAfterRequest", "/common/live/openUrlAfterRequest"),
    @RouteOptions(enabled = true, aliases = {"/live/studycoin"})
    LIVE_NATIVE_STUDYCOIN("/live/native/studycoin", "/app/live/studycoin"),
    @RouteOptions(enabled = true, aliases = {"/live/intro"})
    LIVE_NATIVE_INTRO("/live/native/intro", "/app/live/intro"),
    @RouteOptions(enabled = true, aliases = {"/setting/moresetting"})
    LIVE_NATIVE_MORESETTING("/live/native/moresetting", IMorSettingService.class),
    @RouteOptions(enabled = true, aliases = {"/setting/modifyprofileinfo"})
    LIVE_NATIVE_MODIFYPROFILEINFO("/live/native/modifyprofileinfo", IModifyProfileService.class),
    /**
     * The alias is written as a single string, which Java accepts for an array-typed annotation
     * element as a one-element array.
     */
    @RouteOptions(enabled = true, aliases = "live/qrcode")
    LIVE_NATIVE_QRCODE("/live/native/qrcode", IQrcodeService.class),
    @RouteOptions(enabled = true, aliases = {"/setting/myprofile"})
    LIVE_NATIVE_MYPROFILE("/live/native/myprofile", IUserProfileService.class),
    @RouteOptions(enabled = true)
    LIVE_NATIVE_SELECTGRADE("/live/native/selectGrade", IUserSelectGradeService.class),
    @RouteOptions(enabled = true, aliases = {"/live/debug"})
    LIVE_NATIVE_DEBUG("/live/native/debug", "/app/live/debug"),
    /**
     * The alias "/live/debug" is shared by three constants, so only one of them can be returned:
     * the first that getDeclaredFields yields, and Java does not specify that order.
     */
    @RouteOptions(enabled = true, aliases = {"/live/debug"})
    LIVE_NATIVE_OFFLINE_LESSON("/live/native/offlinelessonlist", IOfflineLessonRouteService.class),
    @RouteOptions(enabled = true, aliases = {"/live/debug"})
    LIVE_NATIVE_OFFLINE_COURSE("/live/native/offlinecourselist", IOfflineCourseRouteService.class),
    @RouteOptions(enabled = true, aliases = {"/live/native/lessonmain"})
    LIVE_NATIVE_COURSE_HOME("/live/native/coursehome", ICourseHomeService.class),
    @RouteOptions(enabled = true)
    LIVE_NATIVE_COURSE_WRITE("/live/native/packagehome", ICourseWriteService.class),
    @RouteOptions(enabled = true)
    LIVE_NATIVE_COURSE_TABLE("/live/native/coursetable", IMyCourseTableService.class),
    @RouteOptions(enabled = true)
    LIVE_NATIVE_PLAY_VIDEO_TABLE("/live/native/playVideo", IPlayVideoService.class),
    PROGRAM_DEVICE_LIST("/live/native/devicesetting", IDeviceListService.class),
    PROGRAM_DEVICE_CONNECT("/live/native/deviceconect", IDeviceConnectService.class);

    /**
     * Consulted by the PatchProxy call at the top of each static method; when a call is routed
     * through it, the shown body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String APPROUTER_SCHEME_PREFIX = "";
    public static final String APPROUTER_SCHEME = "approuter";

    /**
     * Stays null unless the three-argument class constructor supplied it.
     */
    private String errMsg;
    private String schemePath;
    private String packagePath;
    private Class<? extends AbsRouteServiceProvider> serviceClazz;

    /**
     * Builds {"roomType":n,"errMsg":...} for room types 1 to 4. Any other value returns null,
     * because the default branch returns before the JSON is serialised. Example: getErrString(2)
     * gives a JSON string with roomType 2 and the group-class message. A JSONException is
     * swallowed, so whatever was put before it is still returned.
     */
    public static String getErrString(int roomType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{roomType}, null, changeQuickRedirect, true, 15820, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomType", roomType);
            switch (roomType) {
                case 1:
                    jsonObject.put("errMsg", "不支持三分屏回放");
                    break;
                case 2:
                    jsonObject.put("errMsg", "不支持小组课");
                    break;
                case 3:
                    jsonObject.put("errMsg", "");
                    break;
                case 4:
                    jsonObject.put("errMsg", "不支持AI直播间");
                    break;
                default:
                    return null;
            }
        } catch (JSONException e) {
        }

        return jsonObject.toString();
    }

    AppRouterPage(String schemePath, String packagePath) {
        this(schemePath, packagePath, null);
    }

    AppRouterPage(String schemePath, Class<? extends AbsRouteServiceProvider> serviceClazz) {
        this(schemePath, null, serviceClazz);
    }

    AppRouterPage(String schemePath, Class<? extends AbsRouteServiceProvider> serviceClazz, String errMsg) {
        this(schemePath, null, serviceClazz);
        this.errMsg = errMsg;
    }

    /**
     * Every other constructor delegates here, so the prefix is applied to schemePath in one place.
     * On each constant exactly one of packagePath and serviceClazz is non-null; NONE and the
     * string-path constants have no class.
     */
    AppRouterPage(String schemePath, String packagePath, Class<? extends AbsRouteServiceProvider> serviceClazz) {
        this.schemePath = APPROUTER_SCHEME_PREFIX + schemePath;
        this.packagePath = packagePath;
        this.serviceClazz = serviceClazz;
    }

    public String getPackagePath() {
        return packagePath;
    }

    public String getSchemePath() {
        return schemePath;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public Class<? extends AbsRouteServiceProvider> getServiceClazz() {
        return serviceClazz;
    }

    public static AppRouterPage tryFindLandPageByScheme(String deepLink) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{deepLink}, null, changeQuickRedirect, true, 15821, new Class[]{String.class}, AppRouterPage.class);
        if (proxyResult.isSupported) {
            return (AppRouterPage) proxyResult.result;
        }

        try {
            // A missing or empty path, such as a link with only a scheme and host, short-circuits
            // to NONE.
            String tpath = Uri.parse(deepLink).getPath();
            if (TextUtils.isEmpty(tpath)) {
                return NONE;
            }

            // Suffix matching in declaration order lets a shorter path hit an earlier constant.
            // For example, "/video" ends "/live/native/video" first, so it resolves to
            // LIVE_NATIVE_ENTER_COMMON_LIVE_ROOM before the mvp video constant is reached.
            for (AppRouterPage value : values()) {
                if (value.schemePath.endsWith(tpath)) {
                    return value;
                }
            }

            // 去掉第一段后的路径，再按注解里的别名匹配
            String subPath = tpath.substring(tpath.indexOf("/", 1));
            // getDeclaredFields also returns the non-constant fields, but only the enum constants
            // carry RouteOptions. So only they pass the check, and valueOf by field name maps each
            // one back to its constant.
            for (Field field : AppRouterPage.class.getDeclaredFields()) {
                RouteOptions routeOptions = field.getAnnotation(RouteOptions.class);
                if (routeOptions != null && routeOptions.enabled()) {
                    String[] otherPaths = routeOptions.aliases();

                    for (String otherPath : otherPaths) {
                        if (otherPath.equals(tpath) || otherPath.equals(subPath)) {
                            try {
                                return valueOf(field.getName());
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            // Any exception while parsing or matching is printed, and the method then returns
            // NONE.
            e.printStackTrace();
        }
        return NONE;
    }


    /**
     * True exactly when the lookup finds a constant other than NONE, so a link that fails to parse
     * counts as unsupported.
     */
    public static boolean isSupportAppRouterScheme(String deepLink) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{deepLink}, null, changeQuickRedirect, true, 15822, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        return tryFindLandPageByScheme(deepLink) != NONE;
    }

    /**
     * 格式化scheme路由uri
     */
    public static Uri formatUri(String appRouterSchemePath, String param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appRouterSchemePath, param}, null, changeQuickRedirect, true, 15823, new Class[]{String.class, String.class}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }

        // A null or empty path or param returns null before any parsing.
        if (TextUtils.isEmpty(appRouterSchemePath) || TextUtils.isEmpty(param)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(appRouterSchemePath);
            String query = uri.getQuery();
            //去掉query
            String target = uri.getScheme() + "://" + uri.getHost();
            if (!TextUtils.isEmpty(param)) {
                if (!param.startsWith("/")) {
                    param = "/" + param;
                }
                target += param;
            }
            boolean isSmallMath = SmallMathChecker.isSmallMathScheme(appRouterSchemePath);
            if (!TextUtils.isEmpty(query)) {
                target += "?" + query;
            }
            if (isSmallMath) {
                target += (TextUtils.isEmpty(query)) ? "?" : "&";
                target += "smallmath" + "=1";
            }
            uri = Uri.parse(target);
            return uri;
        } catch (Exception e) {
            // A parse failure is printed and yields null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null uri gives false; otherwise the result is true when PageDefineMatcher.match returns a
     * non-null value.
     */
    public static boolean isPageDefinePath(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 15824, new Class[]{Uri.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        if (uri == null) {
            return false;
        }

        return PageDefineMatcher.match(uri) != null;
    }
}
