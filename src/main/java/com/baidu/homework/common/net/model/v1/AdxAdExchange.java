/*
 * Models one ad-exchange call: AdxAdExchange and its nested classes hold the response, and Input
 * describes the request. A caller gets an Input only through buildInput, which forwards to the
 * private constructor. That constructor fixes the response class, the path "/com/adx/impress" and
 * the pid "adx", and copies the arguments into public fields. getParams turns those fields into a
 * key-value map, and toString turns them into a full query URL; both also read enrollment, school,
 * device-id and channel values from shared singletons at call time. getParams, toString and
 * buildInput each first consult PatchProxy and return its result when it reports isSupported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.device.DidManager;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.HostHelper;
import com.baidu.homework.common.login.LoginInfoManager;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.services.user.grade.EnrollInfoService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Response root. Every field here and in the nested classes starts non-null: lists and strings
 * empty, nested objects built, numbers zero except ListItem.handlescheme. A default instance can
 * therefore be read without null checks.
 */
public class AdxAdExchange implements Serializable {
    /**
     * One ListItem per returned entry; empty by default, so iterating a default instance yields
     * nothing.
     */
    public List<ListItem> list = new ArrayList();
    /**
     * Declared as List<Object>, so entries have no fixed type here and readers must cast or
     * inspect them.
     */
    public List<Object> cachelist = new ArrayList();
    /**
     * Plain string kept beside the structured Sdkbl below; both default to empty and neither is
     * read anywhere in this class.
     */
    public String sdkblacklist = "";
    public Sdkbl sdkbl = new Sdkbl();

    /**
     * One entry of the response. Scalar values are mostly String, with int used for fields such as
     * handlescheme, opentype and position. The nested Creativemeta, Deeplink and Shareclick are
     * created with the item, so chained reads like item.deeplink.deeplinkurl never start from null
     * on a default item.
     */
    public static class ListItem implements Serializable {
        /**
         * Defaults to 1, the only numeric field in these response classes whose default is not 0.
         */
        public int handlescheme = 1;
        public String version = "";
        public String ahjsonmoduleid = "";
        public String ishavead = "";
        public String psid = "";
        public int producttype = 0;
        public String productid = "";
        public String pvid = "";
        public String dspname = "";
        public List<String> rdposturl = new ArrayList();
        public int progressbar = 0;
        public List<String> sdkrdposturl = new ArrayList();
        public List<String> creativedisplayurl = new ArrayList();
        public List<String> rqposturl = new ArrayList();
        public List<String> thirdadurl = new ArrayList();
        public List<String> sdkthirdadurl = new ArrayList();
        public List<String> thirdclickurl = new ArrayList();
        public List<String> sdkthirdclickurl = new ArrayList();
        /**
         * Unlike thirdclickurl, this list is typed List<Object>, so its elements are not
         * guaranteed to be strings.
         */
        public List<Object> thirdclickurl_extra = new ArrayList();
        public List<String> spposturl = new ArrayList();
        public List<String> cpposturl = new ArrayList();
        public List<String> lpposturl = new ArrayList();
        public String adurl = "";
        public int opentype = 0;
        public String img = "";
        public String img2 = "";
        public String img3 = "";
        public String adtitle = "";
        public String adtitle2 = "";
        public String video = "";
        public String video2 = "";
        public String videotime = "";
        public String videosize = "";
        public String readingsize = "";
        public int isshowdetail = 0;
        public String modulename = "";
        public String leftimg = "";
        public String lefttitle = "";
        public String leftadurl = "";
        public String rightimg = "";
        public String righttitle = "";
        public String righttitle2 = "";
        public String rightadurl = "";
        public String rightbottomimg = "";
        public String rightbottomtitle = "";
        public String rightbottomtitle2 = "";
        public String rightbottomadurl = "";
        public String coursesubject = "";
        public String coursename = "";
        public String starttime = "";
        public String subscribecnt = "";
        public String snapupprice = "";
        public String teachername = "";
        public String teachercharacter = "";
        public String currentprice = "";
        public String originalprice = "";
        public String coursetime = "";
        public int remaintime = 0;
        public String coursetag = "";
        public String allsubscribecnt = "";
        public String hybridurl = "";
        public String releasetime = "";
        public String praisecnt = "";
        public String commentcnt = "";
        public String collectcnt = "";
        public String userid = "";
        public String coursenumber = "";
        public String buttoncontent = "";
        public String endtime = "";
        public String remain = "";
        public String hotreview1 = "";
        public String hotreview2 = "";
        public String tag1 = "";
        public String tag2 = "";
        public String tag3 = "";
        public String ismatched = "";
        public int position = 0;
        /**
         * Built together with the item, so creativemeta.adtracking is reachable on any default
         * item. Its adtitle and adurl are separate from ListItem's fields of the same name.
         */
        public Creativemeta creativemeta = new Creativemeta();
        public int sdkswitch = 0;
        public int sdkswitch_tt = 0;
        public int cptfilled = 0;
        public int adtype = 0;
        public List<String> ctposturl = new ArrayList();
        public List<String> comments = new ArrayList();
        public int coverlayerswitch = 0;
        public Deeplink deeplink = new Deeplink();
        public int adarticle = 0;
        public Shareclick shareclick = new Shareclick();
        public int showtype = 0;
        public int creativeid = 0;
        public int customerid = 0;
        public String applydate = "";
        public String pubdate = "";
        public String reportdate = "";
        public String adtitle3 = "";
        public int limitportion = 0;
        public String adsource = "";
        public int jsswitch = 0;
        public int adxpriority = 0;
        public int jspriority = 0;
        public int adpriority = 0;
        /**
         * List<Object> like imglist and cachelist, so the element shape is not fixed here.
         */
        public List<Object> validtime = new ArrayList();
        public String iconurl = "";
        public String tasktitle = "";
        public int bbb = 0;
        public int is_installed = 0;
        public List<Object> imglist = new ArrayList();
        /**
         * An int here, while Input.skuid is a String, so moving a value between response and
         * request needs an explicit parse or format.
         */
        public int skuid = 0;

        public static class Creativemeta implements Serializable {
            public int advertype = 0;
            public String adtitle = "";
            public String subtitle = "";
            public String adurl = "";
            public String apppkgname = "";
            public String appid = "";
            public Adtracking adtracking = new Adtracking();
            public String gdt_downloadurl = "";
            public int gdt_interact_type = 0;

            /**
             * Each tracking key exists twice: as a single String and as a List<String> whose name
             * ends in s. Both forms default empty, so a reader that checks only one form sees
             * nothing when data arrives in the other.
             */
            public static class Adtracking implements Serializable {
                public String begindownload = "";
                public String finishdownload = "";
                public String install = "";
                public List<String> begindownloads = new ArrayList();
                public List<String> finishdownloads = new ArrayList();
                public List<String> installs = new ArrayList();
            }
        }

        public static class Shareclick implements Serializable {
            public List<String> shareposturl = new ArrayList();
            public List<String> sharecmposturl = new ArrayList();
        }

        /**
         * Only evokefailurl is a list; the other four fields are single strings defaulting to
         * empty.
         */
        public static class Deeplink implements Serializable {
            public String deeplinkurl = "";
            public String fallbackurl = "";
            public List<String> evokefailurl = new ArrayList();
            public String posturl = "";
            public String extra = "";
        }
    }

    /**
     * Holds an int version and isall, full key and url lists, and separate add and delete lists
     * for keys and urls. All lists start empty.
     */
    public static class Sdkbl implements Serializable {
        public int version = 0;
        public int isall = 0;
        public List<String> allkey = new ArrayList();
        public List<String> allurl = new ArrayList();
        public List<String> addkey = new ArrayList();
        public List<String> delkey = new ArrayList();
        public List<String> addurl = new ArrayList();
        public List<String> delurl = new ArrayList();
    }

    /**
     * Request descriptor for the ad call. Fields are public and not final, so code holding an
     * instance can change them after buildInput, and the next getParams or toString picks up the
     * new values.
     */
    public static class Input extends InputBase {
        /**
         * Shared by getParams, toString and buildInput. Each passes it with its own constant to
         * PatchProxy.proxy and returns proxy.result instead of running its body whenever
         * isSupported is true.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String devicebrand;
        public String devicemodel;
        public String areaid;
        public String pageid;
        public int platform;
        public int page_city;
        public int page_province;
        public String ip;
        public int pm;
        public int a;
        public int islistmodel;
        public String ua;
        public String v;
        public String gps_city;
        public int isretry;
        public int conn;
        public int networkid;
        public int screen_width;
        /**
         * The key "screen_hight" is a string literal in getParams and toString, separate from this
         * field name. Renaming the field leaves the request unchanged, while editing the literal
         * changes what is sent.
         */
        public int screen_hight;
        public int screen_orientation;
        public double lat;
        public double lng;
        public String os_version;
        public double screen_density;
        public String deviceid;
        public String idfa;
        public String aaid;
        public String aid;
        public String wd;
        public int wdt;
        public int wdc;
        public int sou;
        public String uqid;
        public String miui;
        public int avc;
        public int feedset;
        public int blv;
        public String ref_url;
        public int isbackground;
        public String tid;
        public String tsubjectid;
        public String tgradeid;
        public String tkpotids;
        public int device_type;
        public String iphone_mode;
        public String xiaomi_token;
        public int appstoresvc;
        public String articleid;
        public int gradeid;
        public String skuid;
        public String vivo_os_version;
        public int os_version_num;
        public String encrypt_id;
        public String addr;
        public String poi;
        public String user_id;
        public String pay_skuid;
        public int topicid;
        public int ps_type;
        /**
         * As with screen_hight, the key "linkage_swtich" is written out in getParams and toString,
         * so that spelling is what is sent whatever the field is called.
         */
        public int linkage_swtich;

        /**
         * Builds a new HashMap on every call, with one entry per field plus six values looked up
         * now. Values are not encoded here, int and double fields are boxed, and a null String
         * field becomes a null value because HashMap accepts nulls. The map has no defined
         * iteration order.
         */
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6595, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("devicebrand", devicebrand);
            hashMap.put("devicemodel", devicemodel);
            hashMap.put("areaid", areaid);
            hashMap.put("pageid", pageid);
            hashMap.put("platform", platform);
            hashMap.put("page_city", page_city);
            hashMap.put("page_province", page_province);
            hashMap.put("ip", ip);
            hashMap.put("pm", pm);
            hashMap.put("a", a);
            hashMap.put("islistmodel", islistmodel);
            hashMap.put("ua", ua);
            hashMap.put("v", v);
            hashMap.put("gps_city", gps_city);
            hashMap.put("isretry", isretry);
            hashMap.put("conn", conn);
            hashMap.put("networkid", networkid);
            hashMap.put("screen_width", screen_width);
            hashMap.put("screen_hight", screen_hight);
            hashMap.put("screen_orientation", screen_orientation);
            hashMap.put("lat", lat);
            hashMap.put("lng", lng);
            hashMap.put("os_version", os_version);
            hashMap.put("screen_density", screen_density);
            hashMap.put("deviceid", deviceid);
            hashMap.put("idfa", idfa);
            hashMap.put("aaid", aaid);
            hashMap.put("aid", aid);
            hashMap.put("wd", wd);
            hashMap.put("wdt", wdt);
            hashMap.put("wdc", wdc);
            hashMap.put("sou", sou);
            hashMap.put("uqid", uqid);
            hashMap.put("miui", miui);
            hashMap.put("avc", avc);
            hashMap.put("feedset", feedset);
            hashMap.put("blv", blv);
            hashMap.put("ref_url", ref_url);
            hashMap.put("isbackground", isbackground);
            hashMap.put("tid", tid);
            hashMap.put("tsubjectid", tsubjectid);
            hashMap.put("tgradeid", tgradeid);
            hashMap.put("tkpotids", tkpotids);
            hashMap.put("device_type", device_type);
            hashMap.put("iphone_mode", iphone_mode);
            hashMap.put("xiaomi_token", xiaomi_token);
            hashMap.put("appstoresvc", appstoresvc);
            hashMap.put("articleid", articleid);
            hashMap.put("gradeid", gradeid);
            hashMap.put("skuid", skuid);
            hashMap.put("vivo_os_version", vivo_os_version);
            hashMap.put("os_version_num", os_version_num);
            hashMap.put("addr", addr);
            hashMap.put("poi", poi);
            hashMap.put("user_id", user_id);
            hashMap.put("pay_skuid", pay_skuid);
            hashMap.put("topicid", topicid);
            hashMap.put("ps_type", ps_type);
            hashMap.put("encrypt_id", encrypt_id);
            hashMap.put("linkage_swtich", linkage_swtich);
            // These last entries come from the login manager, enroll service, device-id manager
            // and application, not from Input fields. Two calls on the same Input can therefore
            // return different maps if that state changes between them. enroll_year turns the
            // enroll count into a String by concatenation (a count of 3 becomes "3") before
            // formatEnrollYear.
            hashMap.put("enroll_year", LoginInfoManager.getInstance().formatEnrollYear(ServiceProvider.getService(EnrollInfoService.class).getCount() + ""));
            hashMap.put("school_area", LoginInfoManager.getInstance().getSchoolArea());
            hashMap.put("edu_system", LoginInfoManager.getInstance().getEduSystem());
            hashMap.put("grade_change_time", LoginInfoManager.getInstance().getGradeChangeTime());
            hashMap.put("did", DidManager.instance.getDid());
            hashMap.put("channel", BaseApplication.getChannel());
            return hashMap;
        }

        // The three unused* parameters are accepted but not stored
        private Input(String devicebrand, String devicemodel, String areaid, String pageid, int platform, int page_city, int page_province, String ip, int pm, int a, int islistmodel, String ua, String v, String gps_city, int isretry, int conn, int networkid, int screen_width, int screen_hight, String unusedScreenParam, int screen_orientation, double lat, double lng, String os_version, double screen_density, String deviceid, String idfa, String unusedIdParam, String aaid, String aid, String wd, int wdt, int wdc, int sou, String uqid, String miui, int avc, int feedset, int blv, String ref_url, int isbackground, String tid, String tsubjectid, String tgradeid, String tkpotids, int device_type, String iphone_mode, String xiaomi_token, int appstoresvc, String articleid, int gradeid, String skuid, String vivo_os_version, int os_version_num, String addr, String poi, String user_id, String unusedUserParam, String pay_skuid, int topicid, int ps_type, String encrypt_id, int linkage_swtich) {
            // Routing fields inherited from InputBase. __aClass ties this request to
            // AdxAdExchange, __url repeats the path also written literally in toString, and __pid
            // is the key toString hands to HostHelper.getHost to choose the host.
            this.__aClass = AdxAdExchange.class;
            this.__url = "/com/adx/impress";
            this.__pid = "adx";
            this.__method = 1;
            // Arguments are copied by position. Many neighbours share a type (devicebrand,
            // devicemodel, areaid and pageid are all String), so swapping two at a call site still
            // compiles and silently sends the wrong values.
            this.devicebrand = devicebrand;
            this.devicemodel = devicemodel;
            this.areaid = areaid;
            this.pageid = pageid;
            this.platform = platform;
            this.page_city = page_city;
            this.page_province = page_province;
            this.ip = ip;
            this.pm = pm;
            this.a = a;
            this.islistmodel = islistmodel;
            this.ua = ua;
            this.v = v;
            this.gps_city = gps_city;
            this.isretry = isretry;
            this.conn = conn;
            this.networkid = networkid;
            this.screen_width = screen_width;
            this.screen_hight = screen_hight;
            this.screen_orientation = screen_orientation;
            this.lat = lat;
            this.lng = lng;
            this.os_version = os_version;
            this.screen_density = screen_density;
            this.deviceid = deviceid;
            this.idfa = idfa;
            this.aaid = aaid;
            this.aid = aid;
            this.wd = wd;
            this.wdt = wdt;
            this.wdc = wdc;
            this.sou = sou;
            this.uqid = uqid;
            this.miui = miui;
            this.avc = avc;
            this.feedset = feedset;
            this.blv = blv;
            this.ref_url = ref_url;
            this.isbackground = isbackground;
            this.tid = tid;
            this.tsubjectid = tsubjectid;
            this.tgradeid = tgradeid;
            this.tkpotids = tkpotids;
            this.device_type = device_type;
            this.iphone_mode = iphone_mode;
            this.xiaomi_token = xiaomi_token;
            this.appstoresvc = appstoresvc;
            this.articleid = articleid;
            this.gradeid = gradeid;
            this.skuid = skuid;
            this.vivo_os_version = vivo_os_version;
            this.os_version_num = os_version_num;
            this.addr = addr;
            this.poi = poi;
            this.user_id = user_id;
            this.pay_skuid = pay_skuid;
            this.topicid = topicid;
            this.ps_type = ps_type;
            this.encrypt_id = encrypt_id;
            this.linkage_swtich = linkage_swtich;
        }

        /**
         * Returns the host from HostHelper.getHost(__pid), then the path, then every field as
         * key=value. String fields pass through StringUtils.encode, while numbers use Java's
         * default text (lat 39.5 gives "&lat=39.5"). The six looked-up values are appended exactly
         * as returned. Key order here differs from getParams, which does not affect the map form.
         */
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6596, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return HostHelper.getHost(this.__pid) + "/com/adx/impress?&devicebrand=" + StringUtils.encode(this.devicebrand) + "&enroll_year=" + LoginInfoManager.getInstance().formatEnrollYear(ServiceProvider.getService(EnrollInfoService.class).getCount() + "") + "&school_area=" + LoginInfoManager.getInstance().getSchoolArea() + "&edu_system=" + LoginInfoManager.getInstance().getEduSystem() + "&grade_change_time=" + LoginInfoManager.getInstance().getGradeChangeTime() + "&devicemodel=" + StringUtils.encode(this.devicemodel) + "&areaid=" + StringUtils.encode(this.areaid) + "&pageid=" + StringUtils.encode(this.pageid) + "&platform=" + this.platform + "&page_city=" + this.page_city + "&page_province=" + this.page_province + "&ip=" + StringUtils.encode(this.ip) + "&pm=" + this.pm + "&a=" + this.a + "&islistmodel=" + this.islistmodel + "&ua=" + StringUtils.encode(this.ua) + "&v=" + StringUtils.encode(this.v) + "&gps_city=" + StringUtils.encode(this.gps_city) + "&isretry=" + this.isretry + "&conn=" + this.conn + "&networkid=" + this.networkid + "&screen_width=" + this.screen_width + "&screen_hight=" + this.screen_hight + "&screen_orientation=" + this.screen_orientation + "&lat=" + this.lat + "&lng=" + this.lng + "&os_version=" + StringUtils.encode(this.os_version) + "&screen_density=" + this.screen_density + "&deviceid=" + StringUtils.encode(this.deviceid) + "&idfa=" + StringUtils.encode(this.idfa) + "&aaid=" + StringUtils.encode(this.aaid) + "&aid=" + StringUtils.encode(this.aid) + "&wd=" + StringUtils.encode(this.wd) + "&wdt=" + this.wdt + "&wdc=" + this.wdc + "&sou=" + this.sou + "&uqid=" + StringUtils.encode(this.uqid) + "&miui=" + StringUtils.encode(this.miui) + "&avc=" + this.avc + "&feedset=" + this.feedset + "&blv=" + this.blv + "&ref_url=" + StringUtils.encode(this.ref_url) + "&isbackground=" + this.isbackground + "&tid=" + StringUtils.encode(this.tid) + "&tsubjectid=" + StringUtils.encode(this.tsubjectid) + "&tgradeid=" + StringUtils.encode(this.tgradeid) + "&tkpotids=" + StringUtils.encode(this.tkpotids) + "&device_type=" + this.device_type + "&iphone_mode=" + StringUtils.encode(this.iphone_mode) + "&xiaomi_token=" + StringUtils.encode(this.xiaomi_token) + "&appstoresvc=" + this.appstoresvc + "&articleid=" + StringUtils.encode(this.articleid) + "&gradeid=" + this.gradeid + "&skuid=" + StringUtils.encode(this.skuid) + "&vivo_os_version=" + StringUtils.encode(this.vivo_os_version) + "&os_version_num=" + this.os_version_num + "&addr=" + StringUtils.encode(this.addr) + "&poi=" + StringUtils.encode(this.poi) + "&user_id=" + StringUtils.encode(this.user_id) + "&pay_skuid=" + StringUtils.encode(this.pay_skuid) + "&topicid=" + this.topicid + "&ps_type=" + this.ps_type + "&encrypt_id=" + StringUtils.encode(this.encrypt_id) + "&linkage_swtich=" + this.linkage_swtich + "&did=" + DidManager.instance.getDid() + "&channel=" + BaseApplication.getChannel() + "&grade_change_time=" + LoginInfoManager.getInstance().getGradeChangeTime();
        }

        /**
         * The only way to obtain an Input, since the constructor is private. Callers must still
         * supply values at the three unused* positions, and those values reach both the proxy
         * array and the constructor.
         */
        public static Input buildInput(String devicebrand, String devicemodel, String areaid, String pageid, int platform, int page_city, int page_province, String ip, int pm, int a, int islistmodel, String ua, String v, String gps_city, int isretry, int conn, int networkid, int screen_width, int screen_hight, String unusedScreenParam, int screen_orientation, double lat, double lng, String os_version, double screen_density, String deviceid, String idfa, String unusedIdParam, String aaid, String aid, String wd, int wdt, int wdc, int sou, String uqid, String miui, int avc, int feedset, int blv, String ref_url, int isbackground, String tid, String tsubjectid, String tgradeid, String tkpotids, int device_type, String iphone_mode, String xiaomi_token, int appstoresvc, String articleid, int gradeid, String skuid, String vivo_os_version, int os_version_num, String addr, String poi, String user_id, String unusedUserParam, String pay_skuid, int topicid, int ps_type, String encrypt_id, int linkage_swtich) {
            // The Object array and the Class array mirror the signature position by position,
            // using Integer.TYPE for int and Double.TYPE for double. Adding, removing or
            // reordering a parameter means editing the signature and both arrays together. null
            // stands where instance methods pass this, since there is no instance.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{devicebrand, devicemodel, areaid, pageid, new Integer(platform), new Integer(page_city), new Integer(page_province), ip, new Integer(pm), new Integer(a), new Integer(islistmodel), ua, v, gps_city, new Integer(isretry), new Integer(conn), new Integer(networkid), new Integer(screen_width), new Integer(screen_hight), unusedScreenParam, new Integer(screen_orientation), new Double(lat), new Double(lng), os_version, new Double(screen_density), deviceid, idfa, unusedIdParam, aaid, aid, wd, new Integer(wdt), new Integer(wdc), new Integer(sou), uqid, miui, new Integer(avc), new Integer(feedset), new Integer(blv), ref_url, new Integer(isbackground), tid, tsubjectid, tgradeid, tkpotids, new Integer(device_type), iphone_mode, xiaomi_token, new Integer(appstoresvc), articleid, new Integer(gradeid), skuid, vivo_os_version, new Integer(os_version_num), addr, poi, user_id, unusedUserParam, pay_skuid, new Integer(topicid), new Integer(ps_type), encrypt_id, new Integer(linkage_swtich)}, null, changeQuickRedirect, true, 6597, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Double.TYPE, Double.TYPE, String.class, Double.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            // Forwards every argument, the unused ones included, in the same order as the
            // signature.
            return new Input(devicebrand, devicemodel, areaid, pageid, platform, page_city, page_province, ip, pm, a, islistmodel, ua, v, gps_city, isretry, conn, networkid, screen_width, screen_hight, unusedScreenParam, screen_orientation, lat, lng, os_version, screen_density, deviceid, idfa, unusedIdParam, aaid, aid, wd, wdt, wdc, sou, uqid, miui, avc, feedset, blv, ref_url, isbackground, tid, tsubjectid, tgradeid, tkpotids, device_type, iphone_mode, xiaomi_token, appstoresvc, articleid, gradeid, skuid, vivo_os_version, os_version_num, addr, poi, user_id, unusedUserParam, pay_skuid, topicid, ps_type, encrypt_id, linkage_swtich);
        }
    }
}
