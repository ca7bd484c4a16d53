/*
 * Builds the request URLs the reader app sends, from a static map of action keys to full endpoint
 * addresses. init records the channel id, device ids, version and debug metadata, then fills the
 * map through handleBaseUrlJsonString. The setters for the main, client and secret hosts and for
 * CNID clear and refill the map, so entries built from those values follow the change. Endpoint
 * getters look up a base through getUrl and append query text, mostly cnid and often the current
 * user id from GlobalApp. getUrlForMoreParams appends a block of device and app parameters, and
 * getUrlAndMd5 signs a parameter string before appending extras that are not signed.
 */
package com.ixneren.readerapi.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.encrypt.DeviceInfo;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.LogUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Every field and method is static, so all callers share one map and one set of device values, and
 * there is no per-instance state for Serializable to carry.
 */
public class UrlManager implements Serializable {
    //接口名映射
    public static final String CATEGORY = "category";
    /**
     * Each key must equal, character for character, the literal passed to addUrl in
     * handleBaseUrlJsonString, because getUrl finds bases by map lookup; a key with no entry makes
     * getUrl return null, and a getter then concatenates that into text such as "null?cnid=...".
     */
    public static final String VOLUME = "volume";
    public static final String VOLUME_CHARGE = "volumeCharge"; //获取收费信息
    public static final String CATEGORY_BOOKS = "categoryBooks";
    public static final String BOOK_INFO = "bookInfo";
    public static final String FEEDBACK = "feedBack";
    public static final String KEYWORD = "keyWord";
    public static final String SEARCH = "search";
    public static final String STATISTICS = "tongji";
    public static final String REPORT_PAY = "reportPay";
    public static final String IS_PAY = "isPay";
    public static final String PAYED_BOOKS = "payedBooks";
    public static final String IMG = "img";
    public static final String PAY_MODE = "payMode";
    /**
     * The entry for this key embeds CNID when the map is built, which is why setCNID rebuilds the
     * map.
     */
    public static final String UPDATE = "update"; //这里url写死
    /**
     * The value is spelled the same way as the addUrl call for the user-save endpoint, and the
     * lookup depends on that match.
     */
    public static final String MODIFY_USER = "modfiyUser";
    public static final String FAST_REGISTER = "fastRegister";
    public static final String LOGIN = "login";
    public static final String GET_CHANNEL = "getChannel";
    public static final String REPORT_CHANNEL = "reportChannel";
    public static final String GET_RDO_URL = "getRdoUrl";
    public static final String PAIHANG = "paiHang";    //排行
    public static final String CHAPTER = "chapter";    //获取章节信息
    public static final String SMS_ORDER = "smsOrder";
    public static final String MAIN_CATEGORY = "mainCategory";
    public static final String ISFREE = "isFree";
    public static final String BOOK_COMMENT = "bookComment";
    public static final String SHIDU = "shidu";
    public static final String VERSIONINFO = "versioninfo";

    public static final String PAYED_CHAPTER = "payedChapter";
    public static final String ZHUANTI_BOOKS = "zhuanTiBooks";
    public static final String ZHUANTI = "zhuanTi";
    public static final String BOOK_PAYTYPE = "bookPayType";
    public static final String REPORT_PAYED_CHAPTER = "reportPayedChapter";
    public static final String AMOUNT_PAY = "amountPay";
    /**
     * The private keys are read only by getters in this class, which usually pass the result
     * through getUrlForMoreParams.
     */
    private static final String PICUPDATE = "picupdate_url";
    //广告位数据
    private static final String ADVERTISEDADA = "advertisedada";
    private static final String COMPETITIVEHOST = "competitivehost_url";
    private static final String RANKINGSHOST = "rankingshost_url";
    private static final String CLASSIFYHOST = "classifyhost_url";
    private static final String SEARCHHOST = "searchhost_url";
    private static final String MYHOST = "myhost_url";
    private static final String BIRTHDAY = "birthday_url";
    private static final String BOOKDETAIL = "bookdetail_url";
    private static final String LBSLIST = "lbslist";
    private static final String LBSDETAILLIST = "lbsdetaillist";
    private static final String LBSLOCATIONLIST = "lbslocationlist";
    private static final String LBSDELLOCATION = "lbsdellocation";
    private static final String GET_CHAPTER_CONTENT = "get_chapter_content";
    public static final String UPDATE_CHAPTER_COUNT = "update_chapter_count";
    private static final String GET_BINGRU_AD_CONTENT = "get_bingru_ad_content";
    private static final String SHAREIMGURL = "share_img_url";//分享图片
    private static final String SHARECONTENTURL = "share_content_url";//分享网页
    private static final String SECRETPOSTURL = "maidian_post_url"; //数据上报
    private static final String ADSPOSTURL = "ads_post_url"; //广告上报
    //全局Application
    private static GlobalApp app = GlobalApp.getInstance();
    //CNID
    public static String CNID = "-1";
    //是否初始化
    private static boolean isInit = false;
    //接口映射地址
    private static Map<String, String> mUrlMap = new HashMap<>();
    //包名
    private static String mPackageName = "noPackageName";
    //IMEI
    private static String mImei = "0";
    //IMSI
    private static String mImsi = "0";
    //版本名
    private static String mVersionName = "0";

    /**
     * Returns "0" until init reads PackageInfo.versionName; because of the "" + concatenation, a
     * null versionName is stored as the text "null".
     */
    public static String getVersionName() {
        return mVersionName;
    }

    //版本号
    private static String mVersionCode = "0";

    /**
     * Set by init from the UMENG_CHANNEL manifest metadata; getDeviceInfo and getUrlAndMd5 read
     * this cached copy, while getUrlForMoreParams reads the metadata again on every call.
     */
    private static String mUmeng = "0";

    private static boolean mIsDebug = false;
    //client地址
    private static String mClient = "http://client.reader.example";
    //主域名地址
    private static String mMainUrl = "http://cx.reader.example";
    //图片地址
    private static String mImgsUrl = "http://imgs.reader.example";
    //加密上传地址
    private static String mSecretUrl = "http://jiami.reader.example";
    //log地址
    private static String mZlogUrl = "http://zlog.reader.example";

    //static local res website url
    private static String mCbookRootUrl = "http://cbook.reader.example";
    /**
     * Stored in the map as the bare base with no path appended, so getBingruUrl returns exactly
     * this value.
     */
    private static String mBingRuRootUrl = "http://203.0.113.10:8089";

    /**
     * init assigns the GlobalApp instance here, not the context it was passed; getters hand this
     * value to getUrlForMoreParams, which switches to GlobalApp when it is null, such as before
     * init has run.
     */
    private static Context mContext;

    /**
     * The steps run in a fixed order: ids and metadata are read first, the debug host is chosen,
     * and only then is the map built, so that entries such as the update URL and the main-host
     * pages use the final CNID and host.
     */
    public static void init(Context context, String cnid, String packageName) {
        mContext = GlobalApp.getInstance();
        mPackageName = packageName;
        CNID = cnid;
        // The "" + prefix stores a null id as the text "null" rather than null, so later
        // concatenation never sees a null reference here.
        mImei = "" + AndroidUtils.getDeviceId(context);
        mImsi = "" + AndroidUtils.getSubscriberId(context);
        PackageManager ps = context.getPackageManager();
        try {
            ApplicationInfo ai = ps.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            mVersionName = "" + pi.versionName;
            // Reads metaData from the ApplicationInfo requested with GET_META_DATA; without that
            // flag the manifest meta-data entries are not loaded into ApplicationInfo.
            boolean debug = ai.metaData.getBoolean("IS_DEBUG");
            // The manifest APP_CNID replaces the id only when the caller passed the "-1" default;
            // for example, init(ctx, "-1", pkg) with APP_CNID "1001" leaves CNID as "1001", while
            // any other argument is kept.
            if (CNID.equals("-1")) {
                CNID = ai.metaData.getString("APP_CNID");
            }
            // Shares the debug flag with LogUtils, and getClientDataUrl later reads that flag to
            // choose its host.
            LogUtils.isDebug = debug;
            mVersionCode = "" + pi.versionCode;

            mUmeng = "" + ai.metaData.getString("UMENG_CHANNEL");
            // The main host is switched before handleBaseUrlJsonString runs, so every
            // mMainUrl-based entry in the map points at the test host in debug builds.
            if (debug) {
                mMainUrl = "http://cxtest.reader.example";
            }
        } catch (PackageManager.NameNotFoundException e) {
            // get metadata error
            e.printStackTrace();
        }
        // Runs after the try block even when the package lookup threw, so the map is built from
        // whatever values are set and isInit still becomes true.
        handleBaseUrlJsonString();
        isInit = true;
    }


    //通过渠道号获取分类
    private static void handleBaseUrlJsonString() {
        // Each addUrl call concatenates the current base value at that moment, so a later change
        // to mClient, mMainUrl, mSecretUrl or CNID reaches the map only when this method runs
        // again; re-running it without clearing simply overwrites the same keys.
        addUrl("category", mClient + "/teshuapi/rest/books/getcategory");

        //通过分类获取书籍列表
        addUrl("categoryBooks", mClient + "/teshuapi/rest/books/getbooksbyctid");

        //通过书籍ID列表获取书籍详情
        addUrl("bookInfo", mClient + "/teshuapi/rest/books/getbookinfo");

        //addfeedback
        addUrl("feedBack", mClient + "/teshuapi/rest/books/addfeedback");

        //getkey
        addUrl("keyWord", mClient + "/teshuapi/rest/books/getkeyword");

        //getsearch
        addUrl("search", mClient + "/teshuapi/rest/books/getsearch");

        //reportresult
        addUrl("reportPay", mClient + "/teshuapi/rest/report/reportresult");

        //ispay
        addUrl("isPay", mClient + "/teshuapi/rest/report/ispay");

        //payedbookslist
        addUrl("payedBooks", mClient + "/teshuapi/rest/report/payedbookslist");

        //img
        addUrl("img", "http://res.reader.example/211/images");

        //payMode
        addUrl("payMode", mClient + "/teshuapi/rest/books/getpaymode");

        //update 该地址被写死
        addUrl("update", "http://cdn.reader.example/211/apk/" + CNID + ".apk");

        //登录
        addUrl("login", "http://user.reader.example/rest/user/login");

        //快速注册
        addUrl("fastRegister", "http://user.reader.example/rest/user/register");

        //modfiyUser
        addUrl("modfiyUser", "http://user.reader.example/rest/user/save");

        //getChannel  获取计费
        addUrl("getChannel", "http://user.reader.example/rest/channel/getChannel");

        //计费回调接口 cmWap报告
        addUrl("reportChannel", "http://user.reader.example/rest/channel/channelBuy");

        //getRdoUrl
        addUrl("getRdoUrl", mClient + "/teshuapi/rest/report/getrdourl");

        //paihang 获取排行接口
        addUrl("paiHang", mClient + "/teshuapi/rest/books/getpaihangbooks");

        //maincategory 获取集合后的分类信息
        addUrl("mainCategory", mClient + "/teshuapi/rest/books/getmaincategory");

        //zhuanti
        addUrl("zhuanTi", mClient + "/teshuapi/rest/books/getzhuanti");

        //zhuantibooks 通过专题id来获取相对应的书籍信息内容
        addUrl("zhuanTiBooks", mClient + "/teshuapi/rest/books/getbooksbyztid");

        //获取书籍评论
        addUrl("bookComment", mClient + "/teshuapi/rest/books/getbookcomment");

        //getvolume 获取书籍的卷章节号
        addUrl("volume", mClient + "/teshuapi/rest/books/getvolume");
        //getvolume_charge 获取书籍的收费信息

        addUrl(VOLUME_CHARGE, mClient + "/teshuapi/rest/books/getvolumecharge");

        //getbookpaytypev2
        addUrl("bookPayType", mClient + "/teshuapi/rest/books/getbookpaytypev2");

        //chapter
        addUrl("chapter", mClient + "/teshuapi/rest/books/getchapter");

        //user/charge
        addUrl("amountPay", "http://user.reader.example/rest/user/charge");

        //短信计费
        addUrl("smsOrder", "http://user.reader.example/rest/cc/item");

        //isFree
        addUrl("isFree", mClient + "/teshuapi/rest/books/isfree");

        //getpayedbookchapters
        addUrl("payedChapter", mClient + "/teshuapi/rest/report/getpayedbookchaptersv2");

        //shidu
        addUrl("shidu", mClient + "/teshuapi/rest/books/getshidu");
        //版本检测
        addUrl("versioninfo", mMainUrl + "/cx/itf/checkVersionUpdate");

        //reportpayedchapters
        addUrl("reportPayedChapter", mClient + "/teshuapi/rest/report/reportpayedchapters");

        //addstscountinfo
        addUrl("tongji", mClient + "/teshuapi/rest/books/addstscountinfo");

        //广告位数据
        addUrl("advertisedada", mMainUrl + "/cx/getAdv");
        // These page entries use mMainUrl, so setMainUrl and the debug switch in init both change
        // them.
        addUrl("competitivehost_url", mMainUrl + "/cx/index");
        addUrl("rankingshost_url", mMainUrl + "/cx/phindex");
        addUrl("classifyhost_url", mMainUrl + "/pages/flindex.jsp");
        addUrl("searchhost_url", mMainUrl + "/cx/searchindex");
        addUrl("myhost_url", mMainUrl + "/cx/user/my");
        //birthday
        addUrl("birthday_url", mMainUrl + "/cx/itf/updateBirthDay");
        //picupdate_url
        addUrl("picupdate_url", mMainUrl + "/cx/itf/uploadIcon");
        //bookdetail_url
        addUrl("bookdetail_url", mMainUrl + "/cx/bookdetail");
        //lbslist
        addUrl("lbslist", mMainUrl + "/cx/itf/lbsbd");
        //lbsdetaillist
        addUrl("lbsdetaillist", mMainUrl + "/cx/itf/lbsbdByUid");
        //lbslocationlist
        addUrl("lbslocationlist", mMainUrl + "/cx/itf/addLbsUser");

        //lbsdellocation
        addUrl("lbsdellocation", mMainUrl + "/cx/itf/delLbsUser");

        //share_img_url  分享图片
        addUrl("share_img_url", mMainUrl + "/images/icon_share.png");

        //share_content_url 分享
        addUrl("share_content_url", mMainUrl + "/cx/shareGO");

        //数据上报
        addUrl("maidian_post_url", mSecretUrl + "/proto/parseLog");
        //广告上报
        addUrl("ads_post_url",mMainUrl + "/cx/itf/clickAdLog");

        //书架更新与章节内容
        addUrl("update_chapter_count", mCbookRootUrl + "/book/chapterUpdate");
        // Both cbook entries depend on mCbookRootUrl, and no setter in this class changes that
        // field.
        addUrl("get_chapter_content", mCbookRootUrl + "/chapter/content");
        addUrl("get_bingru_ad_content", mBingRuRootUrl);
    }


    public static String getCbookUrl() {
        return mCbookRootUrl;
    }

    public static String getMainUrl() {
        return mMainUrl;
    }

    /**
     * Clearing and refilling rebuilds every entry, including those on other hosts, from the base
     * values current at this call.
     */
    public static void setMainUrl(String url) {
        mMainUrl = url;
        mUrlMap.clear();
        handleBaseUrlJsonString();
    }

    public static String getClientUrl() {
        return mClient;
    }

    /**
     * Most books and report endpoints are built from mClient, so the rebuild moves all of them to
     * the new host in one step.
     */
    public static void setClientUrl(String url) {
        mClient = url;
        mUrlMap.clear();
        handleBaseUrlJsonString();
    }

    public static String getCNID() {
        return CNID;
    }

    /**
     * A rebuild is needed because the update entry embeds CNID; the other getters read CNID at
     * call time and would follow the new id even without it.
     */
    public static void setCNID(String id) {
        CNID = id;
        mUrlMap.clear();
        handleBaseUrlJsonString();
    }

    public static String getImgsUrl() {
        return mImgsUrl;
    }

    /**
     * Does not rebuild the map because no map entry uses mImgsUrl; getShelfAdImageUrl reads the
     * field directly, and the "img" entry is built on a fixed host.
     */
    public static void setImgsUrl(String url) {
        mImgsUrl = url;
    }

    public static String getSecretUrl() {
        return mSecretUrl;
    }

    /**
     * Only the data-report entry is built from mSecretUrl, but the whole map is cleared and
     * rebuilt.
     */
    public static void setSecretUrl(String url) {
        mSecretUrl = url;
        mUrlMap.clear();
        handleBaseUrlJsonString();
    }

    public static String getZlogUrl() {
        return mZlogUrl;
    }

    /**
     * mZlogUrl is read only by getZlogUrl, so changing it does not alter any map entry or
     * getReportErrorUrl.
     */
    public static void setZlogUrl(String url) {
        mZlogUrl = url;
    }

    //添加url到Map中
    private static void addUrl(String action, String url) {
        // HashMap.put replaces an existing value for the same action, so the last addUrl call for
        // a key wins.
        mUrlMap.put(action, url);
    }

    //获取Url
    public static String getUrl(String action) {
        // Builds the map lazily when init has not run, so early lookups still work but use the
        // default hosts and CNID "-1"; isInit is set only once the map holds entries.
        if (!isInit) {
            handleBaseUrlJsonString();
            if (mUrlMap.size() > 0) {
                isInit = true;
            }
        }
        // Returns null for an action that has no entry.
        return mUrlMap.get(action);
    }

    //检测更新的路径
    public static String getUpdateUrl() {
        return getUrl(UPDATE);
    }

    //获取分类
    public static String getCategoryUrl() {
        // CNID is read at call time, so setCNID affects these query strings right away.
        return getUrl(CATEGORY) + "?cnid=" + CNID;
    }

    //通过分类获取书籍列表
    public static String getCategoryBooksUrl(String categoryId, int startIndex, int defNum) {
        return getUrl(CATEGORY_BOOKS) + "?cnid=" + CNID + "&ctid=" + categoryId + "&offset=" + startIndex + "&count=" + defNum;
    }

    //通过书籍ID列表获取书籍列表
    public static String getBookInfo(String IDs) {
        return getUrl(BOOK_INFO) + "?cnid=" + CNID + "&bookid=" + IDs;
    }

    //输入反馈信息
    public static String getFeedBack(String info) {
        // info is appended as given, with no encoding in this method.
        return getUrl(FEEDBACK) + "?cnid=" + CNID + "&content=" + info;
    }

    //获取热搜关键字
    public static String getKeyWord() {
        return getUrl(KEYWORD) + "?cnid=" + CNID;
    }

    //获取搜索结果
    public static String getSearch(String keyWord, int startIndex, int defNum) {
        return getUrl(SEARCH) + "?cnid=" + CNID + "&keyword=" + keyWord + "&offset=" + startIndex + "&count=" + defNum;
    }

    /**
     * 统计接口
     */
    //点击
    public static String getStatictisClickUrl(String bid) {
        // The click, share and favorite getters share the statistics endpoint and differ only in
        // the type value; uid comes from GlobalApp on each call.
        return getUrl(STATISTICS) + "?cnid=" + CNID + "&uid=" + app.getUserId() + "&bookid=" + bid + "&type=" + "dj";
    }

    //分享
    public static String getStatictisShareUrl(String bid) {
        return getUrl(STATISTICS) + "?cnid=" + CNID + "&uid=" + app.getUserId() + "&bookid=" + bid + "&type=" + "fx";
    }

    //收藏
    public static String getStatictisFavoriteUrl(String bid) {
        return getUrl(STATISTICS) + "?cnid=" + CNID + "&uid=" + app.getUserId() + "&bookid=" + bid + "&type=" + "sc";
    }

    /**
     * 计费
     */
    //查询单个计费点是否成功
    public static String isPay(String payId) {
        return getUrl(IS_PAY) + "?cnid=" + CNID + "&productId=" + payId + "&uid=" + app.getUserId();
    }

    //查询支持的计费信息
    public static String getPayMode(String imei, String imsi) {
        // imei and imsi come from the caller here, not from the cached mImei and mImsi.
        return getUrl(PAY_MODE) + "?cnid=" + CNID + "&imei=" + imei + "&imsi=" + imsi + "&uid=" + app.getUserId();
    }

    //已经订购了的所有计费列表
    public static String getPayedBooks() {
        return getUrl(PAYED_BOOKS) + "?cnid=" + CNID + "&uid=" + app.getUserId();
    }

    //图片地址
    public static String getImg(String img) {
        // Joins the fixed image base and the name with one slash, so img should not begin with
        // "/".
        return getUrl(IMG) + "/" + img;
    }

    //获取CmWap计费接口
    public static String getCmWapPay(int serailNumber) {
        // The int argument is sent as amount, and CNID is sent under channelId rather than cnid.
        return getUrl(GET_CHANNEL) + "?uid=" + app.getUserId() + "&amount=" + serailNumber + "&channelId=" + CNID;
    }

    //cmWapReport
    public static String getCmWapReport(String serialNumber, int amount, String bookIds, String imsi, String imei) {
        return getUrl(REPORT_CHANNEL) + "?channelId=" + CNID + "&uid=" + app.getUserId() + "&channelIds=" + serialNumber + "&amounts=" + amount + "&bookIds=" + bookIds + "&imsi=" + imsi + "&imei=" + imei;
    }

    /**
     * A null or empty pictureUrl falls back to "<bid>.jpg"; for example, bid "42" gives the image
     * base followed by "/42.jpg", and any other pictureUrl is used as the file name as given.
     */
    public static String getBookCoverImg(String pictureUrl, String bid) {
        if (pictureUrl == null || pictureUrl.length() == 0){
            return getImg(bid + ".jpg");
        }
        return getImg(pictureUrl);
    }

    //登录
    public static String getLogin(String userName, String userPwd) {
        // Only the user name and password pass through URLEncoder.encode; the one-argument form
        // uses the platform default charset, while the package name is appended as given.
        return getUrl(LOGIN) + "?channelId=" + CNID + "&userName=" + URLEncoder.encode(userName) + "&userPwd=" + URLEncoder.encode(userPwd) + "&pckName=" + mPackageName;
    }

    //快速注册
    public static String getFastRegister() {
        // Reads the subscriber and device ids again from mContext on each call instead of using
        // the values cached by init.
        String imsi = AndroidUtils.getSubscriberId(mContext);
        String imei = AndroidUtils.getDeviceId(mContext);
        return getUrl(FAST_REGISTER) + "?channelId=" + CNID + "&imsi=" + imsi + "&imei=" + imei + "&pckName=" + mPackageName;
    }

    //修改用户信息
    public static String getModifyUserUrl(String userName, String userPwd, String email, String tel, String imsi, String imei) {
        // Only the user name and password are encoded; email, tel, imsi and imei are appended as
        // given.
        return getUrl(MODIFY_USER) + "?channelId=" + CNID + "&userName=" + URLEncoder.encode(userName) + "&userPwd=" + URLEncoder.encode(userPwd) + "&email=" + email + "&tel=" + tel + "&uid=" + app.getUserId() + "&imsi=" + imsi + "&imei=" + imei + "&pckName=" + mPackageName;
    }

    //获取分支
    public static String getRdoUrl(int id) {
        return getUrl(GET_RDO_URL) + "?cnid=" + CNID + "&amount=" + id;
    }

    //排行获取接口
    public static String getPaiHangsUrl(String sex) {
        return getUrl(PAIHANG) + "?cnid=" + CNID + "&parentid=" + sex;
    }

    //获取新接口mainCategory
    public static String getMainCategoryUrl() {
        return getUrl(MAIN_CATEGORY) + "?cnid=" + CNID;
    }

    //获取主题列表
    public static String getZhuanTiUrl() {
        return getUrl(ZHUANTI) + "?cnid=" + CNID;
    }

    //通过主题ID获取书籍列表
    public static String getZhuanTiBooksUrl(String ztid, int index, int pageNum) {
        return getUrl(ZHUANTI_BOOKS) + "?cnid=" + CNID + "&ztid=" + ztid + "&offset=" + index + "&count=" + pageNum;
    }

    //获取书籍评论
    public static String getBookCommentUrl(String bid) {
        return getUrl(BOOK_COMMENT) + "?cnid=" + CNID + "&bookid=" + bid;
    }

    //通过书籍id获取书籍的卷章节号
    public static String getVolumeUrl(String bid) {
        return getUrl(VOLUME) + "?cnid=" + CNID + "&bookid=" + bid;
    }

    //通过书籍id获取书籍的收费信息
    public static String getVolumeWithChargeUrl(String bid) {
        return getUrl(VOLUME_CHARGE) + "?cnid=" + CNID + "&bookid=" + bid;
    }

    //获取章节信息
    public static String getChapterUrl(String bid) {
        // The argument is sent as chapterid despite the parameter name bid.
        return getUrl(CHAPTER) + "?cnid=" + CNID + "&chapterid=" + bid;
    }

    //getPayedChapter
    public static String getBookPayedChapterUrl(String bid) {
        return getUrl(PAYED_CHAPTER) + "?cnid=" + CNID + "&bookid=" + bid + "&uid=" + app.getUserId();
    }

    //shidu
    public static String getShiDuUrl(String bid) {
        return getUrl(SHIDU) + "?cnid=" + CNID + "&bookid=" + bid;
    }

    public static String getVersionInfoUrl() {
        // getUrlForMoreParams adds the common device and app parameters and returns an empty
        // string if that step fails.
        return getUrlForMoreParams(mContext, getUrl(VERSIONINFO));
    }

    //广告位信息接口
    public static String getAdvertiseDataUrl() {
        GlobalApp app = GlobalApp.getInstance();
        int width = app.getScreenWidth();
        int height = app.getScreenHeight();
        // The screen width and height start the query, so getUrlForMoreParams joins its own
        // parameters with "&".
        return getUrlForMoreParams(mContext, getUrl(ADVERTISEDADA) + "?width=" + width + "&height=" + height);
    }

    //竞技
    public static String getCompetitiveHostUrl() {
        return getUrlForMoreParams(mContext, getUrl(COMPETITIVEHOST));
    }

    //排行
    public static String getRanksHostUrl() {
        return getUrlForMoreParams(mContext, getUrl(RANKINGSHOST));
    }

    //分类
    public static String getClassifyHostUrl() {
        return getUrlForMoreParams(mContext, getUrl(CLASSIFYHOST));
    }

    //搜索
    public static String getSearchHostUrl() {
        return getUrlForMoreParams(mContext, getUrl(SEARCHHOST));
    }

    //我的
    public static String getMyHostUrl() {
        return getUrlForMoreParams(mContext, getUrl(MYHOST) + "?uid=" + app.getUserId());
    }

    public static String getShelfAdImageUrl(String adUrl) {
        // Uses the mImgsUrl field rather than the map, so setImgsUrl affects this result right
        // away.
        return mImgsUrl + "/cx/" + adUrl;
    }

    //修改个人信息
    public static String getBirthday(String uid, String currentTime) {
        return getUrlForMoreParams(mContext, getUrl(BIRTHDAY) + "?uid=" + uid + "&birthDay=" + currentTime);
    }

    //修改个人信息头像
    public static String getPicUpdateUrl(String uid) {
        return getUrlForMoreParams(mContext, getUrl(PICUPDATE) + "?uid=" + uid);
    }

    //主域名下的公共页面
    public static String getCommonUrl(String tag) {
        // Builds directly on mMainUrl; for example, tag "help" gives mMainUrl + "/help" followed
        // by "?" and the common parameters.
        return getUrlForMoreParams(mContext, mMainUrl + "/" + tag);
    }

    //推荐
    public static String getRecommend(String uid, String bookid, String bookname) {
        return getUrlForMoreParams(mContext, mMainUrl + "/cx/bookend?uid=" + uid + "&bookid=" + bookid + "&bookname=" + bookname);
    }

    //书籍详情页
    public static String getDetailUrl(String bid) {
        return getUrlForMoreParams(mContext, getUrl(BOOKDETAIL) + "?bookid=" + bid);
    }

    //异常上报中间入口
    public static String getReportErrorUrl(Context context) {
        // Uses the caller's context and a fixed address rather than mZlogUrl.
        return getUrlForMoreParams(context, "http://zlog.reader.example/err.html");
    }

    public static String getLBSLISTUrl() {
        return getUrlForMoreParams(mContext, getUrl(LBSLIST));
    }

    public static String getLBSDetaiListUrl() {
        return getUrlForMoreParams(mContext, getUrl(LBSDETAILLIST));
    }

    public static String getLBSLocationUrl() {
        return getUrlForMoreParams(mContext, getUrl(LBSLOCATIONLIST));
    }

    public static String getLBSDelLocationUrl() {
        return getUrlForMoreParams(mContext, getUrl(LBSDELLOCATION));
    }

    public static String getShareImgUrl() {
        // The share URLs are returned without the common parameters.
        return getUrl(SHAREIMGURL);
    }

    public static String getShareContentUrl() {
        return getUrl(SHARECONTENTURL);
    }


    //客户端数据校验地址
    public static  String getClientDataUrl(){
        String host;
       // Picks the host from LogUtils.isDebug, which init sets from the IS_DEBUG metadata; before
       // init the LogUtils default decides.
       if(LogUtils.isDebug){
           host = "http://zwyhtest.reader.example/";
       }else{
           host = "http://zwyh.reader.example/";
       }
        String url = host +"validate!validateData.xhtml";
        return url;
    }

    //数据上报
    public static String getReportDatasUrl(){
        return getUrl(SECRETPOSTURL);
    }

    public static String getReportAdsUrl(){
        return getUrl(ADSPOSTURL);
    }


    /**
     * Returns the input url with the common parameters appended, or an empty string (not the bare
     * url) if the package lookup or the UTF-8 encoding fails.
     */
    public static String getUrlForMoreParams(Context context, String url) {
        if (context == null) {
            context = GlobalApp.getInstance();
        }
        String end = "";
        try {
            PackageManager ps = context.getPackageManager();
            ApplicationInfo ai = ps.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            // These values are read fresh on each call, so the uid follows the current user and
            // cnName comes from the manifest rather than from mUmeng.
            String uid = "" + app.getUserId();
            String channelId = "" + CNID;
            String imei = "" + AndroidUtils.getDeviceId(context);
            String imsi = "" + AndroidUtils.getSubscriberId(context);
            String version = "" + pi.versionName;
            String vercode = "" + pi.versionCode;
            String packname = "" + ai.packageName;
            String cnName = "" + ai.metaData.getString("UMENG_CHANNEL");
            String oscode = "" + Build.VERSION.SDK_INT;
            String model = "" + Build.MODEL;
            String mac = "" + AndroidUtils.getMacAddress(context);


            // vercode and vcode both carry the same versionCode, and CNID is sent twice, as cnid
            // and as channelId.
            String myvercode = "" + pi.versionCode;
            // Debug builds tag the channel name; for example, UMENG_CHANNEL "abc" is sent as
            // "abc-test".
            if (ai.metaData.getBoolean("IS_DEBUG")) {
                cnName += "-test";
            }
            String platform = "android";
            end = "cnid=" + channelId + "&umeng=" + cnName + "&version=" + version + "&vercode=" + vercode + "&imei=" + imei + "&imsi=" + imsi + "&uid=" + uid + "&packname="
                    + packname + "&oscode=" + oscode + "&model=" + URLEncoder.encode(model, "UTF-8") + "&other=a" + "&vcode=" + myvercode + "&channelId=" + channelId + "&mac=" + URLEncoder.encode(mac, "UTF-8")
                    + "&platform=" + platform + "&appname=" + URLEncoder.encode("cxb", "utf-8") + "&brand=" + URLEncoder.encode(Build.BRAND, "utf-8");
            // Chooses the separator from the url: "a/b?uid=5" gets "&cnid=..." appended, while
            // "a/b" gets "?cnid=...".
            end = url + (url.contains("?") ? "&" : "?") + end;
        } catch (PackageManager.NameNotFoundException e) {
            // get metadata error
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return end;
    }

    /**
     * Fills the info from the fields cached by init rather than re-reading the package; an empty
     * or null MAC is replaced by a fixed twelve-character placeholder, and if encoding throws, the
     * partly filled object is still returned.
     */
    public static DeviceInfo getDeviceInfo() {
        DeviceInfo info = new DeviceInfo();
        try {
        info.setUid("" + app.getUserId());
        info.setCnId(CNID);
        info.setAppname("cxb");
        info.setBrand(URLEncoder.encode(Build.BRAND, "utf-8"));
        info.setPlatform("android");
        String mac = AndroidUtils.getMacAddress(GlobalApp.getInstance());
        if(TextUtils.isEmpty(mac)) {
            mac = "000000000000";
        }
        info.setMac(URLEncoder.encode(mac, "UTF-8"));
        // The single-argument encode uses the platform default charset, unlike the explicit UTF-8
        // calls around it.
        info.setCnName(URLEncoder.encode(mUmeng));
        info.setVerCode(mVersionCode);
        info.setOscode("" + Build.VERSION.SDK_INT);
        info.setVersion(mVersionName);
        info.setModel(URLEncoder.encode(Build.MODEL, "utf-8"));
        info.setPkgName(mPackageName);
        info.setImei(mImei);
        info.setImsi(mImsi);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Differs from getDeviceInfo in two ways: a null MAC becomes an empty string, and imei becomes
     * "test" + mImei + the current milliseconds, so mImei "123" at time 1000 gives "test1231000"
     * and each call normally yields a new value.
     */
    public static DeviceInfo getTestDeviceInfo() {
        DeviceInfo info = new DeviceInfo();
        try {
        info.setUid("" + app.getUserId());
        info.setCnId(CNID);
        info.setAppname("cxb");
        info.setBrand(URLEncoder.encode(Build.BRAND, "utf-8"));
        info.setPlatform("android");
        String mac = AndroidUtils.getMacAddress(GlobalApp.getInstance());
        info.setMac(mac == null ? "" : URLEncoder.encode(mac, "UTF-8"));
        info.setCnName(URLEncoder.encode(mUmeng));
        info.setVerCode(mVersionCode);
        info.setOscode("" + Build.VERSION.SDK_INT);
        info.setVersion(mVersionName);
        info.setModel(URLEncoder.encode(Build.MODEL, "utf-8"));
        info.setPkgName(mPackageName);
        info.setImei("test"+mImei+System.currentTimeMillis());
        info.setImsi(mImsi);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Appends the common parameters to any caller-supplied url.
     */
    public static String getPushUrl(String url) {
        return getUrlForMoreParams(mContext, url);
    }

    public static String getPushCid(String cid) {
        // The cid is appended as given before the common parameters.
        return getUrlForMoreParams(mContext, mMainUrl + "/cx/itf/gtInfo?cid=" + cid);
    }



    public static String getBingruUrl() {
        return getUrl(GET_BINGRU_AD_CONTENT);
    }

    public static String getBooksUpdateUrl(String ids) {
        // ids is appended unencoded, and the common parameters follow after "&".
        return getUrlForMoreParams(mContext, getUrl(UPDATE_CHAPTER_COUNT) + "?ids=" + ids);
    }

    /**
     * Builds the signed part "bid=<bookId>&ids=<id1>,<id2>..." and then drops the trailing comma;
     * bookId "7" with ids {"1","2"} gives "bid=7&ids=1,2", while an empty array leaves
     * "bid=7&ids=" with nothing to trim.
     */
    public static Pair<String, String> getChapterContentUrl(String bookId, String[] ids) {
        StringBuffer paramsMD5Front = new StringBuffer();
        paramsMD5Front.append("bid=").append(bookId);
        paramsMD5Front.append("&ids=");
        for (String id : ids) {
            paramsMD5Front.append(id).append(",");
        }

        if(paramsMD5Front.charAt(paramsMD5Front.length()-1)==','){
            paramsMD5Front.deleteCharAt(paramsMD5Front.length()-1);
        }

        // Returns a Pair whose first value is the full request URL and whose second is the
        // signature for it.
        return getUrlAndMd5(getUrl(GET_CHAPTER_CONTENT), paramsMD5Front.toString());
    }

    //返回带公共参数的url，以及对签名参数加盐后的md5
    private static Pair<String, String> getUrlAndMd5(String url, String params) {
        // The parameters from here through the optional params block are signed in this exact
        // order, so reordering or changing them changes the hash.
        StringBuffer url_md5 = new StringBuffer();
        url_md5.append("cnid=").append(CNID);
        url_md5.append("&uid=").append("" + app.getUserId());
        url_md5.append("&imsi=").append(mImsi == null ? "" : mImsi);
        url_md5.append("&imei=").append(mImei == null ? "" : mImei);
        url_md5.append("&cnsubid=").append("1");
        url_md5.append("&umeng=").append(mUmeng);
        url_md5.append("&version=").append(mVersionName);
        url_md5.append("&oscode=").append(Build.VERSION.SDK_INT);

        // Records where the model parameter starts and ends so that the raw model text can be
        // signed and then replaced by its encoded form in the URL.
        int tempModelIndexFront = url_md5.length();
        url_md5.append("&model=").append(Build.MODEL);
        int tempModelIndexRear = url_md5.length();

        url_md5.append("&other=a");

        // The caller's params are appended only when non-empty, so an empty string adds no stray
        // "&".
        if (!TextUtils.isEmpty(params)) {
            url_md5.append("&").append(params);
        }

        Pair<String, String> result;
        // The hash covers the raw, unencoded text built so far with a fixed suffix appended, and
        // it is computed before the model is encoded and before any later parameter is added.
        String md5 = Md5Util.md5(url_md5.toString() + "MD5_SALT_PLACEHOLDER");
        try {
            // The recorded indices are still valid here because only text after the model section
            // has been appended; this replacement must come before the inserts at position 0,
            // which would shift every index.
            url_md5.replace(tempModelIndexFront,
                    tempModelIndexRear,
                    "&model=" + URLEncoder.encode(Build.MODEL, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //other params
        url_md5.append("&packname=").append(mPackageName);
        // Everything appended from this point on travels in the URL but is not covered by the
        // hash.
        url_md5.append("&vcode=").append(mVersionCode).append("&channelId=").append(CNID);
        try {
        String mac = AndroidUtils.getMacAddress(GlobalApp.getInstance());
        url_md5.append("&mac=").append(mac == null ? "" : URLEncoder.encode(mac, "UTF-8"));
        url_md5.append("&brand=").append(URLEncoder.encode(Build.BRAND, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The platform and appname values are constant for every call.
        url_md5.append("&platform=android");
        try {
            url_md5.append("&appname=").append(URLEncoder.encode("cxb", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Picks "&" when the base url already has a query and "?" otherwise; for example, a base
        // ending in "/chapter/content" becomes "/chapter/content?cnid=...".
        if(url.indexOf("?") != -1){
            url_md5.insert(0, "&");
        }else{
            url_md5.insert(0, "?");
        }
        // The url is inserted at the front last, so all the index-based work above applies only to
        // the parameter text.
        url_md5.insert(0, url);
        result = Pair.create(url_md5.toString(), md5);
        return result;
    }
}
