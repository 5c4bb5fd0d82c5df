/*
 * Gathers app-wide keys, display texts, server codes and web links as static members, plus a few
 * mutable static fields that act as process-wide shared state. Most members are compile-time
 * constants. The link Strings are built from PREFIX_URL once, during static initialisation, in
 * declaration order. The fields without final can be read and replaced by any code that uses the
 * class, and nothing here synchronises them.
 */
package com.belsavex.utils;

import com.belsavex.clientManagerModule.dao.Client;
import com.belsavex.clientManagerModule.dao.FamilyMember;
import com.belsavex.clientManagerModule.dao.ScheduleAlert;
import com.belsavex.network.response.GlobalBean;

import java.util.List;

/**
 * Every member is static, so no instance is needed to reach them.
 */
public class ConstantValue {

    public static final String SESSION = "session";

    public static final String USERTAG = "usertag"; // 用户等级

    public static final String USERNAME = "username"; // 用户名

    /**
     * Has the same label comment as USERTAG but a different key string, so a value stored under
     * one is not found under the other.
     */
    public static final String USERTYPE = "usertype"; // 用户等级

    public static final String RETURNCODE = "return_code"; // 返回Code

    public static final String SUBMITSUCCESS = "submit_success"; // 提交

    /**
     * Shares the label comment of SUBMITSUCCESS yet is a separate key; the two must not be
     * swapped.
     */
    public static final String SUBMITUPDATESUCCESS = "submit_update_success"; // 提交

    public static final String REGISTER_SUCCESS = "register_success"; //注册成功

    /**
     * A numeric server code kept as text: it matches a String code "1006" with equals, but not an
     * int 1006.
     */
    public static final String INSERTINGCODE = "1006"; //校验未插入

    public static final String SUBMIT = "submit"; //提交

    public static final String DETAILSTATE = "detail_state";

    public static final String SUBMITUPDATE = "submit_update"; //修改信息

    public static final String SYNCCLIENT = "syncClient"; //同步客户详情

    public static final String HOME_PAGE = "home_page"; //保险中心页面--其他

    public static final String PRODUCTCUSTOMER = "product_customer_title";//客户要求title

    public static final String CITYSELECT = "city_select"; //城市选择

    public static final String INSURANCEDETAIL = "insurance_detail"; //保险详情页

    public static final String INCOME = "income"; //保险中心-本月收益

    public static final String MYCENTER = "my_center";

    public static final String FEATUREDPRODUCTS = "featured_products"; //产品首页推荐产品

    public static final String REFRESH = "refresh"; //下拉刷新

    public static final String INSURE = "insure"; //我要投保

    public static final String PAYINSURE = "pay_insure";

    public static final String FIND = "find";//发现

    public static final String FIND_OPERATIVE = "find_operative";//发现

    public static final String APPLICATION = "application";// 申请信息

    public static final String PRODUCTCENTER = "product_Center";// 产品中心

    public static final String PRODUCTCOMPANY = "product_company";//产品所属公司

    public static final String PRODUCT = "product";// 产品

    public static final String PURCHASED_PRODUC = "purchased_produc";

    public static final String MEMBERCENTER = "member_center";// 会员中心

    public static final String SETTING = "setting";// 设置

    public static final String PRODUCT_FILTER = "product_filter"; //产品筛选

    public static final String SEARCH_TYPE = "search_type";

    public static final String BEGIN_DOWNLOADAPP = "begin_downloadApp";

    public static final String APK_DOWNSCUUESS_LASTTIME = "apk_downSuccess_lastTime";

    public static final String INTENT_DATA = "intent_data";

    public static final String INTENT_INDEX = "intent_index";

    public static final String INTENT_STATE = "intent_state";

    public static final String BANNER = "banner";// 广告轮播

    /**
     * This and PARSER_ERROR are user-visible messages, not lookup keys like the surrounding
     * constants.
     */
    public static final String DATA_IS_LOADING = "数据加载中……";

    public static final String PARSER_ERROR = "解析数据失败";

    public static final String NAVIGATION = "navigation";// 导航布局

    public static final String SEARCH = "search"; // 搜索

    public static final String PRO_DETAIL_GUIDE = "pro_detail_guide";

    public static final String PASSWORD = "password";

    public static final String REGISTFIRST = "regist_first";

    public static final String IMPROVEONCILCK = "improve_on_cilck";

    public static final String TOP_ADV = "top_adv";   //广告宣传位

    public static final String MY_COLLECTION = "my_collection";   //我的收藏

    public static final String SHARE = "share";

    public static final String PUSH = "Push";

    public static final int PAGE_SIZE = 10;

    /**
     * Fixed absolute link, independent of PREFIX_URL.
     */
    public static final String COMPANYURL = "http://img.cdnhost.example/hz/www/page/license/003_w800px.jpg";

    /**
     * 质意真情地址
     **/
    public static final String JUMIKA_JUYUAN_ZHIYING = "file:///android_asset/spzy.html";

    /**
     * Not final, but the link fields built from it copy its value once at class initialisation. A
     * later assignment here therefore changes only code that reads PREFIX_URL directly; SHARE_URL,
     * for example, keeps the first value. The authorize links pair a returnUrl with a fixed sign
     * literal that nothing in this class computes; the returnUrl is percent-encoded in some
     * constants and plain in others.
     */
    public static String PREFIX_URL = "https://m.agentapp.example";


    /**
     * 推荐注册提成规则
     */
    public static String RECOMMEND_REGISTER_RULE = PREFIX_URL + "/home/authorize?returnUrl=/m/app/register/reward-rule&sign=e66cd89bfb0277ad087e28e019e72b61353642cf";

    /**
     * 我的服务人收益链接
     */
    public static String MYSERVICEINCOME = PREFIX_URL + "/home/authorize?returnUrl=/m/app/myinfo/income&sign=d7f788992b0a210689dd41fb9693f10437298e76";

    /**
     * 我的微店
     */
    public static String MYWEISHOP = PREFIX_URL + "/home/authorize?returnUrl=%2fm%2fshop%2fmanage%3fshopId%3d%257BshopId%257D&sign=be81102a0200e0a3e06116cefa5f9894b7257eef";

    /**
     * 保险理赔
     */
    public static String CLAIMSINSURANCE = "https://m.agentapp.example/home/authorize?returnUrl=%2fm%2factivity%2fmy-claims&sign=f174d922265fe1b0c3fa396085a3929106cd3f15";

    /**
     * 秒杀
     */
    public static String FLASHSALEURL = PREFIX_URL + "/home/authorize?returnUrl=/m/flash-sale/mine-manage&sign=a594ec1c7c98847e7b51c3aef612621caf6a4587";

    /**
     * 会员中心自由行链接地址
     */
    public static String MEMBERCENTERFREEDOM = PREFIX_URL + "/home/authorize?returnUrl=/m/app/privilege/privilege-detail&sign=77af724795ea9e41081355de141f4430414b0c9b";

    /**
     * 查询支付状态路径
     */
    public static final String CHECK_PAY_PATH = "http://api.payhub.example/payment/tradeinfo?tradeno=";

    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

    public static final String PARTNERCODE = "partnercode";
    /**
     * 服务热线
     */
    public static final String SERVICE_MOBILE = "4000000000";
    /**
     * Shared client state, null until some code assigns it, so each reader must handle null.
     * ALLFMS holds a list reference, so its contents belong to whoever assigned it.
     */
    public static Client CLIENT = null;
    public static FamilyMember FAMILYMEMBER = null;
    public static List<FamilyMember> ALLFMS = null;

    /**
     * Separate slots, so setting the snooze alarm does not replace the main one.
     */
    public static ScheduleAlert SCHEDULEALERT = null; // 全局闹钟
    public static ScheduleAlert SCHEDULEALERT2 = null; // 全局贪睡闹钟

    /**
     * Broadcast action strings; a receiver matches them only by exact text.
     */
    public static final String SCHEDULEALERTRECEIVE_BROAD = "com.belsavex.ScheduleAlertReceive"; // 提醒闹钟
    public static final String SCHEDULEALERTNOTIFYRECEIVE_BROAD = "com.belsavex.ScheduleAlertNotifyReceive"; // 提醒通知

    /**
     * Action keys without a package prefix, unlike the two broadcast actions above.
     */
    public static final String ACTION_USER_CHANGE = "action_user_change";
    public static final String ACTION_LOGIN_STAUS_CHANGE = "action_login_status_change";

    public static final String ACTION_USER_INFO_CHANGE = "action_user_info_change";//修改登录成功后的用户信息用

    public static final String ACTION_PROMOTIONRETE_STAUS_CHANGE = "action_promotionrete_staus_change";

    /**
     * Mutable shared cache: a value stored here stays until some code overwrites it.
     */
    public static String DATA = ""; // 消息缓存用
    public static final String ALARM_TIME = "alarm_time"; // 消息字段
    public static final String ADD_ALARM = "add_alarm"; // 新增订单提醒
    public static final String CANCEL_ALARM = "cancel_alarm"; // 取消订单提醒

    public static final String ISAUTOLOGIN = "isAutoLogin";

    public static final String SWITCH_STATE = "notify_switch";

    /**
     * Declared far below PREFIX_URL yet still sees its value, because static fields initialise in
     * textual order and PREFIX_URL comes first.
     */
    public static String REGISTSUCCESS = PREFIX_URL + "/home/authorize?returnUrl=/m/app/register/success&sign=5502072237ea7a463034a51729501b110a616a42";

    /**
     * Begins and ends with a slash, so a root path, this directory and a file name join with no
     * extra separators.
     */
    public static final String FILE_DIR = "/JumiDownload/"; // 公用程序下载目录

    /**
     * Both share-image paths begin with a slash, so they append straight to a directory; they name
     * different files despite the same comment.
     */
    public static final String SHARE_APP_IMAGE_PATH = "/jumiAppShare.jpg"; // 客户端的分享图片

    public static final String SHARE_RECOMMEND_IMAGE_PATH = "/recommendRegist.jpg"; // 客户端的分享图片

    // 分享到哪类方式
    public static final String SHARECHANNEL = "share_channel";
    // 分享标题
    public static final String SHARETITLE = "share_title";

    //进件中心条件筛选
    public static final String PERMISSION = "permission";

    /**
     * 注册协议
     */
    public static final String REGISTDEAL = "http://www.agentapp.example/Help/protocol.htm";

    public static final String CONTEXT = "context";

    /**
     * DEFAULT_SESSION and TRACE hold equal text but are separate constants, so changing one leaves
     * the other as it is.
     */
    public static final String DEFAULT_SESSION = "12345";

    public static final String TRACE = "12345";

    /**
     * 分享的URL
     */
    public static String SHARE_URL = PREFIX_URL + "/appdownload";

    // 分享标题
    public static final String SHARE_TITLE = "聚米APP-保险代理人展业利器";
    // 分享文本内容
    public static final String SHARE_TEXT = "我用聚米APP展业，一个月实现收入翻倍。首次安装更有惊喜！展业就用聚米！";

    /**
     * Document-type labels are compared as exact Chinese display text, so input must be spelled
     * the same to match.
     */
    public static final String CSZ = "出生证";
    public static final String HZ = "护照";
    public static final String SFZ = "身份证";
    public static final String JGZ = "军官证";
    public static final String GATXZ = "港澳通行证";
    public static final String GATHXZ = "港澳台回乡证";
    public static final String TBZ = "台胞证";
    public static final String JZ = "驾照";
    public static final String OTHER = "其它";
    public static final String JGZZ = "警官证";

    /**
     * Gender values are display text as well and match only by exact string.
     */
    public static final String MAN = "男";
    public static final String WOMAN = "女";
    // 职业
    public static final String COMMON = "一般";

    public static final int AppPlatform = 1;

    /**
     * Built once from PREFIX_URL at class initialisation, like the other authorize links.
     */
    public static String BONUSURL = PREFIX_URL + "/home/authorize?returnUrl=%2fActivityMillionaire%2fWeeklyPersonalPayEncourageProgress&sign=06405142b057e42cce9b7545e1842b3cdc833340";
    public static final String WX_APPID = "YOUR_WX_APPID";
    /**
     * Holds the text "1", while AppPlatform is the int 1; comparing them needs a conversion.
     */
    public static final String APPID = "1";

    /**
     * One shared switch set, created with every flag false; a change made through it is seen by
     * every later reader of this field.
     */
    public static ConfigSettings ConfigSetting = new ConfigSettings();

    // 空数据
    public static final String ORDERSERACH_NODATA_CODE = "2109";

    // 用户状态返回码
    public static final String USER_FROST_CODE = "2104";
    /**
     * Status codes are Strings like USER_FROST_CODE, so a code received as a number must become
     * text before comparison.
     */
    public static final String USER_WAITPASS_CODE = "2105";
    public static final String USER_UNPASS_CODE = "2106";

    public static final String CUSTOMERCENTER = "customer_center";

    public static final String SERACH_CLIENT_HISTORY = "search_clinet_history";

    public static final String CUSTOMER = "customer";
    public static final String FORGETPASSWORD = "forget_password";

    public static final String NOTICE_INSURANCE = "notice_insurance";   // 上架保险后通知

    public static final String PERSION_INSURE = "persion_insure";   // 个人保险

    public static final String CARINSURANCE = "car_insure";   // 车险

    public static final int ORDER_BEEN_PAIED = 60804; // 跳转到订单详情处

    public static final String CENTERREDPACKET = "center_red_packet";

    // 车险订单状态
    // 待报价
    public static final int CAR_WAIT_PRICE_CODE = 0;
    // 已报价
    public static final int CAR_OK_PRICE_CODE = 1;
    // 报价失败
    public static final int CAR_PRICE_LOSE_CODE = 2;
    // 拒保
    public static final int CAR_PRICE_REFUSE_CODE = 3;
    // 已过期
    public static final int CAR_PRICE_PASTDUE_CODE = 4;
    // 待填写
    public static final int CAR_WAIT_WRITE_CODE = -1;


    //车险订单状态
    // 待报价
    public static final String CAR_WAIT_PRICE_TEXT = "待报价";
    // 已报价
    public static final String CAR_OK_PRICE_TEXT = "已报价";
    // 报价失败
    public static final String CAR_PRICE_LOSE_TEXT = "报价失败";
    // 拒保
    public static final String CAR_PRICE_REFUSE_TEXT = "拒保";
    // 已过期
    public static final String CAR_PRICE_PASTDUE_TEXT = "已过期";
    // 待填写
    public static final String CAR_WAIT_WRITE_TEXT = "待填写";

    public static final String VERSION_FIRST_LAUNCH_DATA = "version_first_launch_data"; // 版本更新后的数据

    // 聚米qqkey
    public static final String QQ_APPKEY = "YOUR_QQ_APPKEY";

    /**
     * Also a one-time concatenation with PREFIX_URL.
     */
    public static String CARORDERURL = PREFIX_URL + "/home/authorize?returnUrl=https%3a%2f%2fm.agentapp.example%2fm%2fcar-insure%2forder-list&sign=c10f78a9d65b103531f1283d004bd419d7818ee4";

    /**
     * Constructed eagerly, so it is non-null unless some code assigns null; one instance is shared
     * by all readers.
     */
    public static GlobalBean globalBean = new GlobalBean();

    /**
     * 在线客服的IM编号与票务编号，由全局配置接口返回后写入
     */
    public static String IM_ID;
    /**
     * Null until written, as is IM_ID; readers must handle the unset case.
     */
    public static String TICKETNO;

    /**
     * Built from PREFIX_URL like the links above, so it shares their host.
     */
    public static String APP_SHARELOGO = PREFIX_URL + "/images/an_share_applogo2.png";

    /**
     * IMI卡介绍url
     */
    public static String IMICARDINSTRODUCEURL = PREFIX_URL + "/imicard/index";

    /**
     * 聚米卡介绍
     */
    public static String JUMICARDINTRODUCE = PREFIX_URL + "/Home/AboutJuMi";

    /**
     * 聚米IMI卡使用说明
     */
    public static String JUIMCARDINSTRUCTIONS = PREFIX_URL + "/Home/Guide";

    /**
     * 聚米内部完善链接地址
     */
    public static String PERFECTEDURL = PREFIX_URL + "/home/authorize?returnUrl=%2fm%2fmyinfo%2fcomplete-info&sign=3b57be45ee13dd61f5f7d9bf115b45a2b14a056b";

    /**
     * Follows the same authorize-and-sign pattern as the other PREFIX_URL links.
     */
    public static String DINGDONGURL = PREFIX_URL + "/home/authorize?returnUrl=%2fm%2factivity%2flipei&sign=d98829c877cc4e1e7861720c7dee51f7d8972626";

    /**
     * 团队订单的url
     */
    public static String GROUPURL = PREFIX_URL + "/home/authorize?returnUrl=/m/group/order-list&sign=79569da802935a999dc9a22b02f0baa382338858";

    /**
     * Unlike the authorize links, it targets an entrance path with query flags and carries no sign
     * parameter.
     */
    public static String LOGINURL = PREFIX_URL + "/m/entrance?rl=1&hasapp=1";

}
