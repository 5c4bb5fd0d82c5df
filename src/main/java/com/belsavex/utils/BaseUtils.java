/*
 * Static helpers for the app's Android screens. They cover keyboard and focus handling on edit
 * fields, and two-way maps between server codes and Chinese display labels for policy, order,
 * card, relation and contact types. They also parse and format dates that move between "年月日" text,
 * "HH:mm:ss" text and epoch-millisecond strings, read birth date, sex and age from ID numbers, and
 * handle file, storage, bitmap, clipboard and QR-code tasks. Two pieces of state are shared: the
 * static reusable formatter behind getSimpleDateFormat, and the application-level SESSION values
 * that checkUserLogin, checkInserting and checkVersionFirstLaunch read or write. The date helpers
 * chain together: swapBeginTime feeds getYearMonthDay and getHourMinuteSecond, whose arrays
 * getTimeInMillis turns into milliseconds.
 */
package com.belsavex.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.dradera.mobile.core.app.AppBaseApplication;
import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.net.DraderaCoreNetListener;
import com.dradera.mobile.core.utils.AndroidUtils;
import com.dradera.mobile.core.utils.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_VersionFirstLaunch;
import com.belsavex.api.FreeInsuranceAbsApi;
import com.belsavex.api.netBean.GeneratePromoCodeGiftBean;
import com.belsavex.base.JumiApplication;
import com.belsavex.bean.freeInsurance.PromoCodeGiftBean;
import com.belsavex.clientManagerModule.bean.BirthDateWidgetBean;
import com.belsavex.clientManagerModule.bean.CalendarWidgetBean;
import com.belsavex.clientManagerModule.bean.PersonInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * The annotation suppresses the lint warning for SimpleDateFormat built without a Locale, so every
 * format here uses the device default locale. Apart from the nested date-change listener, all
 * members are static, and the sdf formatter is the only field.
 */
@SuppressLint("SimpleDateFormat")
public class BaseUtils {


    /**
     * Wires a clear button to an edit field. The button shows only while the field has text, and
     * tapping it empties the field. Returns without doing anything if either view is null.
     */
    public static void editListener(final EditText edit, final ImageView iv_delete) {
        if (edit == null || iv_delete == null) {
            return;
        }
        // The first check trims, so text made only of spaces starts with the button hidden. Later
        // edits show it for any non-empty text, spaces included.
        String text = edit.getText().toString().trim();
        if (text.length() > 0) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }
        // Only onTextChanged reacts, so visibility follows every keystroke and paste; the other
        // two callbacks are left empty.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = edit.getText().toString();
                if (input != null && input.length() > 0) {
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // setText("") fires the watcher above, which then hides the button, so the click needs no
        // visibility call of its own.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit.setText("");
            }
        });
    }

    /**
     * Asks the input method to show the soft keyboard for the field. Any exception, such as a null
     * context, is swallowed, so the call simply does nothing.
     */
    public static void showKey(Context ctx, EditText edit) {

        try {
            ((InputMethodManager) ctx.
                    getSystemService(ctx.INPUT_METHOD_SERVICE)).
                    showSoftInput(edit, 0);
        } catch (Exception e) {

        }
    }

    /**
     * Changes the window's soft-input mode rather than dismissing a keyboard already shown. Hidden
     * plus adjust-resize applies to later focus changes on that window. A null activity is caught
     * and ignored.
     */
    public static void hideKey(final Activity act) {
        try {
            act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {

        }
    }

    /*
     * 获取订单状态字符背景颜色
     */
    public static int getOrderStateColor(String state) {
        // Maps an order or account label to an opaque ARGB colour. Unknown or null labels keep
        // opaque white. For example "待支付" gives 0xFF4CC738, and "收入" gives a slightly different
        // green, 0xFF53D13F.
        int color = 0xffffffff;
        if ("已过期".equals(state)) {
            color = 0xFF666666;
        } else if ("已出单".equals(state) || "未激活".equals(state)) {
            color = 0xFF0BA7EC;
        } else if ("退保中".equals(state) || "支出".equals(state)) {
            color = 0xFFF43A31;
        } else if ("待出单".equals(state) || "待支付".equals(state) || "已激活".equals(state)) {
            color = 0xFF4CC738;
        } else if ("已退保".equals(state)) {
            color = 0xFF808080;
        } else if ("收入".equals(state)) {
            color = 0xFF53D13F;
        }
        return color;
    }

    /**
     * 获取集合长度
     */
    public static <T> int listSize(List<T> list) {
        // A null list counts as empty, so callers can size optional lists without a null check.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * 拨打电话
     */
    public static void callMobile(Context ctx, String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. Null
        // or empty numbers start nothing.
        if (!TextUtils.isEmpty(phoneNumber)) {
            Uri uri = Uri.parse("tel:" + phoneNumber);
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            ctx.startActivity(it);
        }
    }

    /**
     * Makes the field focusable, including in touch mode, before asking for focus; without those
     * flags requestFocus can fail on a field declared non-focusable. No keyboard is shown.
     */
    public static void EditTextRequestFocus(EditText et) {
        if (et != null) {
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
        }
    }

    /**
     * 请求焦点并弹出软键盘
     */
    public static void EditTextRequestFocus2(EditText et) {
        // Requests focus and then shows the keyboard. The focus request comes first because
        // showSoftInput acts on the view that holds focus.
        if (et != null) {
            et.requestFocus();
            InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et, 0);
        }
    }

    /**
     * 判断用户是否登录
     *
     * @return true 已登录 false 未登录
     */
    public static boolean checkUserLogin() {
        // Logged in means the in-memory session differs from the marker that checkInserting
        // writes. A null session also counts as logged in, because equals on the marker returns
        // false for null.
        return !"12345".equals(AppBaseApplication.SESSION);
    }

    /**
     * @param type 0 未知 1 支出 2 收入
     * @return
     */
    public static String getAccountDetailState(int type) {
        // Type 1 is expense and 2 is income; 0 and every other value give an empty string.
        if (type == 0) {
            return "";
        } else if (type == 1) {
            return "支出";
        } else if (type == 2) {
            return "收入";
        } else {
            return "";
        }
    }


    public static boolean checkPassWordLength(String password) {

        // Returns true when the length is outside 6 to 20, so true means the password is rejected:
        // 5 gives true, 6 and 20 give false, 21 gives true. A null password throws.
        return password.length() < 6 || password.length() > 20;
    }

    /**
     * 返回1006 说明session已经失效  请重新登录
     */
    public static void checkInserting(Context mContext, String code) {
        // Only code "1006" changes anything; any other code, null included, leaves the session as
        // it is.
        if ("1006".equals(code)) {
            // Writes the logged-out marker into memory and into AppPreferences, so the two stay the same
            // and checkUserLogin sees the logout.
            AppBaseApplication.SESSION = "12345";
            AppPreferences.getInstance().setSession(AppBaseApplication.SESSION);
        }

    }

    /**
     * 生成二维码
     *
     * @param shareUrl
     * @throws WriterException
     */
    public static Bitmap createTwoCode(String shareUrl, int w, int h) throws WriterException { // 生成二维码
        // Bitmap图像
        BitMatrix matrix = new MultiFormatWriter().encode(shareUrl, BarcodeFormat.QR_CODE, w, h); // 参数分别为地址，格式,宽度,高度
        // The matrix size is read back rather than assuming w and h, and the pixel array is sized
        // to match it. Set modules become opaque black and unset ones opaque white.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Pixels are stored row by row, so with width 200 the module at x=3, y=2 lands
                    // at index 2*200+3 = 403. setPixels below reads them in the same order because
                    // its stride equals width.
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }


    /*
    * 发送短信
    * */
    public static void sendSMS(Context context, String mobile, String smsBody) {

        // Opens the SMS composer addressed to the number, with the body placed in the "sms_body"
        // extra. The user still has to send the message.
        Uri smsToUri = Uri.parse("smsto:" + mobile);
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", smsBody);
        context.startActivity(intent);


    }

    /*
    * 复制文字到粘贴板
    * */
    @SuppressLint("NewApi")
    public static void copy(String content, Context context) {
        // Both branches trim the text before copying. The older text ClipboardManager is used only
        // below API 11. A null content throws.
        if (Build.VERSION.SDK_INT >= 11) {
            // api 大于等于 api 11
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content.trim());
        } else {
            // api 小于 api 11
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content.trim());
        }
    }

    /*
    *格式化生日 返回日期的字符串
    * */
    public static String swapBirthDate(String text) {


        // Returns the text between the first '(' and the first ')'; for example "x(123)y" gives
        // "123". Empty input gives "".
        L.d("日期:" + text);
        String date = "";
        if (TextUtils.isEmpty(text)) {
            return date;
        } else {
            try {
                // With no '(' the start index is -1+1 = 0, so "abc)x" gives "abc". With no ')' the
                // end index is -1, substring throws, and the catch returns "".
                date = text.substring(text.indexOf('(') + 1, text.indexOf(')'));
            } catch (Exception e) {
                date = "";
            }
        }


        return date;
    }

    /**
     * 获取当前系统时间
     *
     * @return
     */
    public static String getCurTime() {
        // Current local time as "yyyy-MM-dd HH:mm:ss" with a new formatter each call;
        // getSyncCurTime produces the same string.
        return new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss").format(new Date(System
                .currentTimeMillis()));
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 3dp at
        // density 1.5 gives 4.5+0.5 = 5.0, so 5 px, where truncation alone would give 4.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 上条同步时间
     *
     * @return
     */
    public static String getSyncInitTime() {
        // Moves the current moment back one calendar year, keeping month, day and time. Calendar
        // is lenient, so a 29 February start rolls over to 1 March of the previous year.
        Calendar calendar = Calendar.getInstance();
        // 去年的现在时间
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
        return new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss").format(new Date(calendar
                .getTimeInMillis()));

    }

    /**
     * 本次同步时间
     *
     * @return
     */
    public static String getSyncCurTime() {
        return new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss").format(new Date(System
                .currentTimeMillis()));
    }


    /**
     * 得到汉字的全拼
     *
     * @param chinese
     * @return
     */
    public static String cn2Spell(String chinese) {
        // Builds an upper-case pinyin key. filterName first drops everything except common Han
        // characters and ASCII letters, then each Han character becomes toneless lower-case
        // pinyin, and the whole string is upper-cased. For example "中 文A1" filters to "中文A" and
        // gives "ZHONGWENA".
        String filterName = filterName(chinese);
        L.e("chinese-->" + filterName);
        StringBuffer pybf = new StringBuffer();
        char[] arr = filterName.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            // After filtering, characters above 128 can only be Han characters from the filter's
            // range. For a character with several readings, index 0 takes the first one the
            // library lists.
            if (arr[i] > 128) {
                try {
                    pybf.append(PinyinHelper.toHanyuPinyinStringArray(arr[i],
                            defaultFormat)[0]);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(arr[i]);
            }
        }
        // Upper-casing at the end makes Latin letters and pinyin alike, so keys built this way
        // sort without regard to case.
        return pybf.toString().toUpperCase();
    }

    /**
     * 过滤掉非汉字或者字母
     *
     * @param str
     * @return
     */
    public static String filterName(String str) {
        // 返回值
        String targetStr = "";
        // Null gives "". Otherwise spaces are removed and only characters in U+4E00–U+9FA5 or
        // ASCII letters are kept, so digits, punctuation and rarer Han characters outside that
        // range are dropped; "a 1-中" gives "a中".
        if (str != null) {
            // 去掉空格
            String subStr = str.replace(" ", "");
            // 汉字的正则表达式
            // 汉字的范围很广，这是个大概的范围
            String patternHZ = "[\u4e00-\u9fa5]";
            // 字母的正则表达式
            String patternEN = "[a-zA-Z]";
            // 将每一个字符串循环遍历，过滤掉非汉字和字母
            char[] c = subStr.toCharArray();
            StringBuilder targetSb = new StringBuilder();
            for (char tmp : c) {
                String str2 = String.valueOf(tmp);
                // Both patterns are compiled again for every character, so cost grows with input
                // length; only single-character matches are tested.
                Pattern pHZ = Pattern.compile(patternHZ);
                Matcher mHZ = pHZ.matcher(str2);
                Pattern pEN = Pattern.compile(patternEN);
                Matcher mEN = pEN.matcher(str2);
                // 如果是汉字或者字母就添加进去
                if (mHZ.matches() || mEN.matches()) {
                    targetSb.append(str2);
                }
            }
            targetStr = targetSb.toString();
        }
        return targetStr;
    }

    /**
     * 获得集合排序的字符【若不是字母则命名为#】
     *
     * @return
     */
    public static String getAlpha(String str) {
        // Returns the first non-blank character if it is an ASCII letter, keeping its case, and
        // "#" otherwise. " abc" gives "a", "中文" gives "#", and null or blank input gives "#".
        String alpha = "#";
        if (str == null) {
            return alpha;
        }
        if (str.trim().length() == 0) {
            return alpha;
        }
        // trim() drops leading whitespace, so the index-section letter comes from the first
        // visible character.
        char c = str.trim().substring(0, 1).charAt(0);
        // 正则表达式，判断首字母是否是英文字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            alpha = (c + "");
        } else {
            alpha = "#";
        }
        return alpha;
    }

    /**
     * 过滤掉非数字电话
     *
     * @param mobile 要处理的电话
     * @return 处理后的电话
     */
    public static String fillterMobile(String mobile) {
        // Keeps only the digits 0–9, so "a1b2c3" becomes "123". Null is returned unchanged.
        if (mobile != null) {
            StringBuffer newMobile = new StringBuffer();
            char tmp;
            for (int i = 0; i < mobile.length(); i++) {
                tmp = mobile.charAt(i);
                if ((tmp >= '0') && (tmp <= '9')) {
                    newMobile.append(tmp);
                }
            }
            mobile = newMobile.toString();
            // When more than 11 digits remain, only the last 11 are kept, which drops a leading
            // prefix: 13 digits "0012345678901" become "12345678901".
            if (mobile.length() > 11) {
                mobile = mobile.substring(mobile.length() - 11);
            }
        }
        return mobile;
    }


    /**
     * 根据身份证号解析出生日期、性别和年龄
     *
     * @return
     */
    public static IdCardInfo getBaseInfo(String number) {
        // Reads birth year, month, day, sex digit and age from an 18-character ID, first turning a
        // 15-character ID into 18. Null gives null, and so does a 15-character ID with a
        // non-digit. Other lengths are not checked: too short strings or non-digit fields throw
        // from substring or parseInt.
        IdCardInfo bean = null;
        if (number == null) {
            return bean;
        }
        if (number.length() == 15) {
            // 如果为15位数字，进行18位转换

            int[] W = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10,
                    5, 8, 4, 2};
            char[] A = new char[]{'1', '0', 'x', '9', '8', '7', '6', '5',
                    '4', '3', '2'};
            int j, K = 0;
            // Inserting "19" after the first six characters turns 15 characters into 17, one per
            // weight in W, so the loop below multiplies each digit by the weight at the same
            // position.
            String NewId = number.substring(0, 6) + "19"
                    + number.substring(6, 15);
            try {
                for (int c = 0; c < NewId.length(); c++) {
                    j = Integer.parseInt(NewId.substring(c, c + 1)) * W[c];
                    K += j;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // The weighted sum modulo 11 gives an index from 0 to 10 into A, and the char found
            // there is appended as the 18th character.
            K %= 11;
            String lastCode = "" + A[K];
            number = NewId + lastCode;
        }
        // Offsets assume the 18-character layout: year at 6–9, month at 10–11, day at 12–13. An
        // 18-character input's last character is never checked.
        int birthYear = Integer.parseInt(number.substring(6, 10));
        int birthMonth = Integer.parseInt(number.substring(10, 12));
        int birthDay = Integer.parseInt(number.substring(12, 14));
        // Index 16 holds the sex digit. For a converted 15-character ID this is the original index
        // 14, because "19" shifted everything by two.
        int sex = Integer.parseInt(number.substring(16, 17));
        // Age here is just the current year minus the birth year, whether or not the birthday has
        // come yet: born 1990 gives 30 anywhere in 2020. getPersonInfo accounts for the birthday.
        int age = Calendar.getInstance().get(Calendar.YEAR) - birthYear;
        bean = new IdCardInfo(birthYear, birthMonth,
                birthDay, sex, age);
        return bean;
    }

    /**
     * Any parse failure, including null or text like "abc", gives 0, so callers cannot tell a
     * failure from a real 0.
     */
    public static double parseDouble(String strD) {
        double d = 0;
        try {
            d = Double.parseDouble(strD);
        } catch (Exception e) {

        }
        return d;
    }

    /**
     * Same rule as parseDouble: null, empty, non-numeric or out-of-int-range text gives 0.
     */
    public static int parseInt(String strD) {
        int i = 0;
        try {
            i = Integer.parseInt(strD);
        } catch (Exception e) {
        }
        return i;

    }


    /**
     * 车险投保人对话框
     *
     * @return Dialog
     */
    public static Dialog CRDClientDialog(Context ctx, int titId, String arras[],
                                         AdapterView.OnItemClickListener l) {
        // A height of -1 keeps the list height from the layout.
        return CRDClientDialog(ctx, titId, arras, l, -1);
    }

    public static Dialog CRDClientDialog(final Context ctx, int titId, String arras[],
                                         AdapterView.OnItemClickListener l, int height) {
        // Shows a titled single-choice list dialog and returns it already shown. titId is a string
        // resource ID, and each array entry is one row with the standard simple_list_item_1
        // layout.
        Dialog dialog = new Dialog(ctx, R.style.dialog);
        // 设置布局
        View view = LayoutInflater.from(ctx).inflate(R.layout.view_spinner_list2, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(ctx.getString(titId));
        ListView list = (ListView) view.findViewById(R.id.spinner_values_choose_dialog_listview);
        // Only a positive height is applied; it is taken in dp and converted with dip2px, so 200
        // becomes 300 px at density 1.5.
        if (height > 0) {
            ViewGroup.LayoutParams params = list.getLayoutParams();
            params.height = dip2px(ctx, height);
            list.setLayoutParams(params);
        }
        ArrayAdapter adapter = new ArrayAdapter(
                ctx, android.R.layout.simple_list_item_1, android.R.id.text1,
                arras);
        list.setAdapter(adapter);
        dialog.setContentView(view, new LinearLayout.LayoutParams(-2, -2));
        // The dialog is shown before the click listener is set. The listener does not dismiss it,
        // so the caller has to dismiss the returned dialog when a row is picked.
        dialog.show();
        list.setOnItemClickListener(l);
        return dialog;
    }

    /**
     * Label order here is the order shown in pickers; getCardTypeName turns a chosen label into
     * its code.
     */
    public static String[] getCardType() {
        return new String[]{"身份证", "护照", "军官证", "台胞证", "其它"};
    }

    public static String[] getGender() {
        return new String[]{"男", "女"};
    }

    public static String[] getClientGrade() {
        return new String[]{"一般", "优质", "放弃"};
    }

    @SuppressLint("NewApi")
    public static void showDatePickerDialog(Context ctx, final TextView tv, BirthDateWidgetBean birthDate) {
        // Opens a date-picker dialog whose current, earliest and latest dates come from birthDate
        // with 1-based months. Confirm writes "Y年M月D日" into tv and cancel only closes the dialog.
        // A null birthDate throws.
        View v = LayoutInflater.from(ctx).inflate(R.layout.dialog_datepicker, null);
        final TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        TextView tv_left = (TextView) v.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) v.findViewById(R.id.tv_rigth);
        final DatePicker datePicker = (DatePicker) v.findViewById(R.id.datepicker);
        // From API 11 the calendar grid is hidden so that only the spinner wheels show.
        if (Build.VERSION.SDK_INT >= 11)
            datePicker.setCalendarViewShown(false);
        final Dialog dialog = new Dialog(ctx, R.style.dialog);
        dialog.setContentView(v, new LinearLayout.LayoutParams(-2, -2));
        dialog.show();
        tv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
                // getMonth() is zero-based, so 1 is added back before the text is written; this
                // matches the form getDateNumber and getYearMonthDay parse.
                tv.setText(datePicker.getYear() + "年" + (datePicker.getMonth() + 1) + "月" + datePicker.getDayOfMonth() + "日");
            }
        });
        // DatePicker and Calendar months are zero-based, so each month from the bean drops by 1
        // before use; bean month 1 becomes 0. The listener passed here keeps the picker inside the
        // start and end range.
        datePicker.init(birthDate.curYear, birthDate.curMonth - 1, birthDate.curDay, new DatePickerDialogChoosingListener(birthDate.startYear, birthDate.startMonth - 1, birthDate.startDay, birthDate.endYear, birthDate.endMonth - 1, birthDate.endDay, dialog, tv_title));
        tv_title.setText(birthDate.curYear + "年" + birthDate.curMonth + "月" + birthDate.curDay + "日");
    }

    /**
     * @param useCharacterType 使用性质 1-营业-城市公交客车 2-营业-出租车 3-营业-租赁客车 4-营业-公路营运客车 6-非营业-家庭自用汽车 5-营业-货车 7-非营业-客车 8-非营业-货车)
     * @return
     */
    public static String getUseCharacterType(int useCharacterType) {
        // Codes 1–8 map to vehicle-use labels, with 5 as 货车 and 6 as 家庭自用汽车. Any other code gives
        // "".
        return useCharacterType == 1 ? "营业-城市公交客车" : useCharacterType == 2 ? "营业-出租车" : useCharacterType == 3 ? "营业-租赁客车" : useCharacterType == 4 ? "营业-公路营运客车" : useCharacterType == 5 ? "营业-货车" : useCharacterType == 6 ? "非营业-家庭自用汽车" : useCharacterType == 7 ? "非营业-客车" : useCharacterType == 8 ? "非营业-货车" : "";
    }

    public static long getTimeInMillis(int year, int month, int day, int hour, int minute, int second) {
        // month is zero-based, as in Calendar. Starting from getInstance() leaves the millisecond
        // field at the current instant's value, so two calls with the same arguments can differ by
        // under a second.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        return calendar.getTimeInMillis();
    }

    public static long getTimeInMillis(int year, int month, int day) {
        return getTimeInMillis(year, month, day, 0, 0, 0);
    }

    public static long getTimeInMillis(int yearMonthDay[], int hourMinuteSecond[]) {
        // This overload takes a 1-based month at yearMonthDay[1] and lowers it by 1, so [y, 3, d]
        // targets March; hours, minutes and seconds pass through as given.
        return getTimeInMillis(yearMonthDay[0], yearMonthDay[1] - 1, yearMonthDay[2], hourMinuteSecond[0], hourMinuteSecond[1], hourMinuteSecond[2]);
    }

    public static CalendarWidgetBean getDateNumber(String date) {
        // Parses "Y年M月D日" text into year, month (1-based) and day. Empty or unparsable text falls
        // back to today, which the long overload formats as the same text and sends back here.
        CalendarWidgetBean dateNumber = null;
        if (TextUtils.isEmpty(date)) {
            dateNumber = getDateNumber(System.currentTimeMillis());
        } else {
            try {
                dateNumber = new CalendarWidgetBean();
                dateNumber.year = Integer.parseInt(date.split("年")[0]);
                dateNumber.month = Integer.parseInt(date.split("年")[1].split("月")[0]);
                // For "Y年3月5日", splitting on "日" gives "Y年3月5", and splitting that on "月" leaves
                // "5" at index 1, the day.
                dateNumber.day = Integer.parseInt(date.split("日")[0].split("月")[1]);

            } catch (Exception e) {
                dateNumber = getDateNumber(System.currentTimeMillis());
            }
        }


        return dateNumber;
    }


    public static CalendarWidgetBean getDateNumber(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        // Month is raised by 1 so the text has a 1-based month like user input. The parse cannot
        // fail for such text, so the fallback never loops.
        calendar.setTimeInMillis(milliseconds);
        return getDateNumber(calendar.get(Calendar.YEAR) + "年"
                + (calendar.get(Calendar.MONTH) + 1) + "月"
                + calendar.get(Calendar.DAY_OF_MONTH) + "日");
    }

    /**
     * 得到TextView的String
     *
     * @param tv null返回""
     * @return
     */
    public static String getText(TextView tv) {
        // Returns trimmed text; a null view gives "".
        return tv != null ? tv.getText().toString().trim() : "";
    }

    /**
     * 根据客户类型名称得到相应的ID【1:一般 2:优质 3:放弃】
     *
     * @param name
     * @return
     */
    public static int getCustomerGrade(String name) {
        // Maps grade labels to 1 一般, 2 优质, 3 放弃; any other label, null included, gives -1.
        int result = -1;
        if ("一般".equals(name))
            result = 1;
        else if ("优质".equals(name))
            result = 2;
        else if ("放弃".equals(name))
            result = 3;
        return result;
    }

    /**
     * 根据客户类型Id得到对应的Name【1:一般 2:优质 3:放弃】
     *
     * @param customerGradeId
     * @return
     */
    public static String getCustomerGrade(int customerGradeId) {
        // Inverse of the label overload; ids other than 1–3 give "未设置".
        return customerGradeId == 1 ? "一般" : customerGradeId == 2 ? "优质" : customerGradeId == 3 ? "放弃" : "未设置";
    }

    /**
     * 取得文件夹下所有文件大小，多用于缓存大小
     */
    public static long getFileSize(File f) {
        // Sums file lengths under a directory tree by recursing into subdirectories. A plain file
        // passed directly gives 0, because only directory contents are counted.
        long size = 0;
        if (f.isDirectory()) {
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        }
        return size;
    }

    /**
     * 根据身份证号解析出生日期、性别和年龄
     *
     * @return
     */
    public static PersonInfo getPersonInfo(String number) {
        // Same ID parsing as getBaseInfo, filling a PersonInfo. A null number gives an empty
        // PersonInfo, but a bad 15-character number gives null, so callers need to check for both.
        PersonInfo bean = new PersonInfo();
        if (number == null) {
            return bean;
        }
        // The 15-to-18 conversion repeats getBaseInfo step by step: insert "19", weight each of
        // the 17 digits, and take the sum modulo 11 as the index of the check char.
        if (number.length() == 15) {
            // 如果为15位数字，进行18位转换

            int[] W = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10,
                    5, 8, 4, 2};
            char[] A = new char[]{'1', '0', 'x', '9', '8', '7', '6', '5',
                    '4', '3', '2'};
            int j, K = 0;
            String NewId = number.substring(0, 6) + "19"
                    + number.substring(6, 15);
            try {
                for (int c = 0; c < NewId.length(); c++) {
                    j = Integer.parseInt(NewId.substring(c, c + 1)) * W[c];
                    K += j;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            K %= 11;
            String lastCode = "" + A[K];
            number = NewId + lastCode;
        }
        // Offsets are the same as in getBaseInfo, and gender holds the raw digit at index 16.
        bean.year = Integer.parseInt(number.substring(6, 10));
        bean.month = Integer.parseInt(number.substring(10, 12));
        bean.day = Integer.parseInt(number.substring(12, 14));
        bean.gender = Integer.parseInt(number.substring(16, 17));
        // Age in whole years: one less while this year's birthday is still to come.
        Calendar now = Calendar.getInstance();
        bean.age = now.get(Calendar.YEAR) - bean.year
                - ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < bean.month * 100 + bean.day ? 1 : 0);
        return bean;
    }

    /**
     * 校验证件号码
     *
     * @return
     */
    public static String checkCardType(String cardType, String cardNumber) {
        // Returns an error message when the number fails the check for its type code, and null
        // when it passes or the type has no check. Codes 1, 2, 6, 7 and 99 are those
        // getCardTypeName gives for 身份证, 护照, 军官证, 台胞证 and 其它; other codes such as 3 or 5 always
        // give null. Type 99 only has to be non-empty.
        String result = null;
        if ("1".equals(cardType)) {
            IDCardVerify idCardVerify = IDCardVerify.getInstance();
            if (!idCardVerify.verify(cardNumber)) {
                result = "身份证号码错误";
            }
        } else if ("2".equals(cardType)) {
            if (!VerifyInputContentUtils.checkPassport(cardNumber)) {
                result = "护照号码错误";
            }
        } else if ("6".equals(cardType)) {
            if (!VerifyInputContentUtils.checkMilitary(cardNumber)) {
                result = "军官证号码错误";
            }
        } else if ("7".equals(cardType)) {
            if (!VerifyInputContentUtils.checkMTPs(cardNumber)) {
                result = "台胞证号码错误";
            }
        } else if ("99".equals(cardType)) {
            if (TextUtils.isEmpty(cardNumber)) {
                result = "其它号码错误";
            }
        }
        return result;
    }

    /**
     * 客户性别
     *
     * @return
     */
    public static String getGender(String text) {
        // 男 gives "1", 女 gives "0", and anything else, empty included, gives "-1".
        return TextUtils.isEmpty(text) ? "-1" : "男".equals(text) ? "1" : "女".equals(text) ? "0" : "-1";
    }

    public static String getGender(int id) {
        // 0 gives 女 and 1 gives 男; other ids give "", the reverse of the text overload.
        return id == 0 ? "女" : id == 1 ? "男" : "";
    }

    /**
     * 证件类型
     *
     * @return
     */
    public static String getCardTypeName(String cardType) {
        // Maps a card label to its code string, and an unknown label to "0". Branches are tested
        // in order, so the first label that matches decides the code.
        return "身份证".equals(cardType) ? "1" : "护照".equals(cardType) ? "2" : "出生证".equals(cardType) ? "3" : "驾照".equals(cardType) ? "4" : "港澳通行证".equals(cardType) ? "5" : "军官证".equals(cardType) ? "6" : "台胞证".equals(cardType) ? "7" : "军官证".equals(cardType) ? "8" : "其它".equals(cardType) ? "99" : "港澳台回乡证".equals(cardType) ? "9" : "0";
    }

    public static String getCardTypeName(int cardType) {
        return cardType == 1 ? "身份证" : cardType == 2 ? "护照" : cardType == 3 ? "出生证" : cardType == 4 ? "驾照" : cardType == 5 ? "港澳通行证" : cardType == 6 ? "军官证" : cardType == 7 ? "台胞证" : cardType == 8 ? "军官证" : cardType == 99 ? "其它" : cardType == 9 ? "港澳台回乡证" : "";
    }

    /**
     * 日期
     *
     * @return
     */
    public static String get1992y4m20d(String birthdate) {
        // Turns "Y年M月D日" into an epoch-millisecond string. The time of day comes from the current
        // moment, because only year, month and day are set.
        L.e("get1992y4m20d-->" + birthdate);
        if (TextUtils.isEmpty(birthdate))
            return "";
        int[] yearMonthDay = getYearMonthDay(birthdate);
        if (yearMonthDay != null) {
            try {
                if (yearMonthDay.length > 0) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, yearMonthDay[0]);
                    // The parsed month is 1-based, so it drops by 1 for Calendar.
                    calendar.set(Calendar.MONTH, yearMonthDay[1] - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, yearMonthDay[2]);
                    L.e("转换结果-->" + String.valueOf(calendar.getTimeInMillis()));
                    return String.valueOf(calendar.getTimeInMillis());
                }
            } catch (Exception e) {
                L.e("BaseUtils get1992y4m20d()");
                e.printStackTrace();
            }
        }
        return null;
    }

    public static int[] getYearMonthDay(String birthdate) {
        L.e("getYearMonthDay-->" + birthdate);
        // Text missing any of 年, 月 or 日 is replaced by today's date in the same form, so the
        // result is never null. Text that has all three markers but non-numeric parts throws
        // NumberFormatException from here.
        if (TextUtils.isEmpty(birthdate))
            birthdate = getSimpleDateFormat("yyyy年M月d日").format(new Date(System.currentTimeMillis()));
        else if (!birthdate.contains("年"))
            birthdate = getSimpleDateFormat("yyyy年M月d日").format(new Date(System.currentTimeMillis()));
        else if (!birthdate.contains("月"))
            birthdate = getSimpleDateFormat("yyyy年M月d日").format(new Date(System.currentTimeMillis()));
        else if (!birthdate.contains("日"))
            birthdate = getSimpleDateFormat("yyyy年M月d日").format(new Date(System.currentTimeMillis()));
        int result[] = new int[3];
        // "Y年4月20日" splits into [Y, "4月20日"], then "4" and "20日", then "20", giving [Y, 4, 20]
        // with a 1-based month.
        String split[] = birthdate.split("年");
        String split2[] = split[1].split("月");
        String split3[] = split2[1].split("日");
        result[0] = Integer.parseInt(split[0]);
        result[1] = Integer.parseInt(split2[0]);
        result[2] = Integer.parseInt(split3[0]);
        return result;
    }

    public static int[] getHourMinuteSecond(String time) {
        // Parses "H:m[:s]" into [hour, minute, second]. Text that is empty or has no ':' is
        // replaced by the current time. Missing parts stay 0, so "8:30" gives [8, 30, 0].
        L.e("getHourMinuteSecond-->" + time);
        if (TextUtils.isEmpty(time))
            time = getSimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis()));
        else if (!time.contains(":"))
            time = getSimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis()));
        int result[] = new int[3];
        String split[] = time.split(":");
        int y = split.length;
        // Only three slots exist, so text with more than three ':'-separated parts throws
        // ArrayIndexOutOfBoundsException.
        for (int x = 0; x < y; x++) {
            result[x] = Integer.parseInt(split[x]);
            L.e("时间：" + x + "-->" + result[x]);
        }
        return result;
    }

    public static String getYyyyMDDate(String birthdate) {
        // Formats an epoch-millisecond string as "yyyy年M月d日", the form that getYearMonthDay and
        // getDateNumber parse back. Empty or non-numeric input gives "".
        if (TextUtils.isEmpty(birthdate)) {
            return "";
        } else {
            try {
                return getSimpleDateFormat("yyyy年M月d日").format(new Date(Long.parseLong(birthdate)));
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * 获取与投保人关系
     *
     * @param relationShipId 2,妻子 3,丈夫 4,儿子 5,女儿 6,父亲 7,母亲 8,兄弟 9,姐妹 10,祖父/祖母/外祖父/外祖母
     *                       11,孙子/孙女/外孙/外孙女 12,叔父/伯父/舅舅 13,婶/姨/姑 14,侄子/侄女/外甥/外甥女 15,堂/表兄弟姐妹
     *                       16,岳父 17,岳母 22,法定监护人 23,其他
     * @return
     */
    public static String getRelationShip(int relationShipId) {
        // Numeric relation id to label; ids outside the listed set give "".
        return 2 == relationShipId ? "妻子" : 3 == relationShipId ? "丈夫" : 4 == relationShipId ? "儿子" : 5 == relationShipId ? "女儿" : 6 == relationShipId ? "父亲"
                : 7 == relationShipId ? "母亲" : 8 == relationShipId ? "兄弟" : 9 == relationShipId ? "姐妹" : 10 == relationShipId ? "祖父/祖母/外祖父/外祖母"
                : 11 == relationShipId ? "孙子/孙女/外孙/外孙女" : 12 == relationShipId ? "叔父/伯父/舅舅" : 13 == relationShipId ? "婶/姨/姑"
                : 14 == relationShipId ? "侄子/侄女/外甥/外甥女" : 15 == relationShipId ? "堂兄弟/堂姐妹/表兄弟/表姐妹" : 16 == relationShipId ? "岳父"
                : 17 == relationShipId ? "岳母" : 22 == relationShipId ? "法定监护人" : 23 == relationShipId ? "其他" : "";
    }

    public static String getBirthDate19910921(String birthDate) {
        if (TextUtils.isEmpty(birthDate)) {
            return "";
        } else {
            try {
                // Epoch milliseconds to an eight-digit "yyyyMMdd" string; empty or unparsable
                // input gives "".
                return new SimpleDateFormat("yyyyMMdd").format(new Date(Long.parseLong(birthDate)));
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * 获取与投保人关系
     *
     * @return
     */
    public static String[] getRelation() {
        // Every label here maps to an id through getRelationShip(String), with 法定监护人 as 22 and 其它
        // as 23.
        return new String[]{"妻子", "丈夫", "儿子", "女儿", "父亲", "母亲", "兄弟", "姐妹", "祖父/祖母/外祖父/外祖母", "孙子/孙女/外孙/外孙女", "叔父/伯父/舅舅", "婶/姨/姑", "侄子/侄女/外甥/外甥女", "堂兄弟/堂姐妹/表兄弟/表姐妹", "岳父", "岳母", "法定监护人", "其它"};
    }

    /**
     * 获取与投保人关系
     * <p>
     * 2,妻子 3,丈夫 4,儿子 5,女儿 6,父亲 7,母亲 8,兄弟 9,姐妹 10,祖父/祖母/外祖父/外祖母 11,孙子/孙女/外孙/外孙女
     * 12,叔父/伯父/舅舅 13,婶/姨/姑 14,侄子/侄女/外甥/外甥女 15,堂/表兄弟姐妹 16,岳父 17,岳母 22,法定监护人 23,其它
     *
     * @param relation
     * @return
     */
    public static String getRelationShip(String relation) {

        // Exact label match only; unknown labels give "".
        return "妻子".equals(relation) ? "2" : "丈夫".equals(relation) ? "3" : "儿子".equals(relation) ? "4" : "女儿".equals(relation) ? "5" : "父亲".equals(relation) ? "6"
                : "母亲".equals(relation) ? "7" : "兄弟".equals(relation) ? "8" : "姐妹".equals(relation) ? "9" : "祖父/祖母/外祖父/外祖母".equals(relation) ? "10"
                : "孙子/孙女/外孙/外孙女".equals(relation) ? "11" : "叔父/伯父/舅舅".equals(relation) ? "12" : "婶/姨/姑".equals(relation) ? "13"
                : "侄子/侄女/外甥/外甥女".equals(relation) ? "14" : "堂兄弟/堂姐妹/表兄弟/表姐妹".equals(relation) ? "15" : "岳父".equals(relation) ? "16"
                : "岳母".equals(relation) ? "17" : "法定监护人".equals(relation) ? "22" : "其它".equals(relation) ? "23" : "";

    }

    /**
     * 获取保单状态
     *
     * @param state 1，待出单 2，已出单 3，退保中 4，已退保 5，已过期 0，待支付
     * @return
     */
    public static String getOrderState(int state) {

        // Each label returned is a key in getOrderStateColor, so state codes 0–5 all get a colour;
        // other codes give "" and white.
        return state == 1 ? "待出单" : state == 2 ? "已出单" : state == 3 ? "退保中" : state == 4 ? "已退保" : state == 5 ? "已过期"
                : state == 0 ? "待支付" : "";
    }

    /**
     * 得到联系方式
     *
     * @param number 1,拜访 2,电话 3,邮件 4,QQ/微信
     * @return
     */
    public static String getMethod(int number) {

        // Contact-method code to label, with "无" for unknown codes; getMethod(String) and
        // getMethod() use the same four labels.
        return 1 == number ? "拜访" : 2 == number ? "电话" : 3 == number ? "邮件" : 4 == number ? "QQ或微信" : "无";
    }

    /**
     * 拜访1 电话2 邮件3 QQ或微信4
     * 得到联系方式的值
     *
     * @param method
     * @return
     */
    public static int getMethod(String method) {
        return "拜访".equals(method) ? 1 : "电话".equals(method) ? 2 : "邮件".equals(method) ? 3 : "QQ或微信".equals(method) ? 4 : -1;
    }

    public static String[] getMethod() {
        return new String[]{"拜访", "电话", "邮件", "QQ或微信"};
    }

    /**
     * 获取时间
     *
     * @param date
     * @return
     */
    public static String getDate(String date) {
        try {
            // Turns epoch milliseconds into "yyyy-M-d H:mm". If parsing fails the input is
            // returned unchanged, so non-numeric text passes through and null stays null.
            date = new SimpleDateFormat("yyyy-M-d H:mm").format(new Date(Long.parseLong(date)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The single formatter that getSimpleDateFormat hands out; it is created on first use and
     * shared by every caller.
     */
    private static SimpleDateFormat sdf = null;

    /**
     * 复用同一个SimpleDateFormat对象，减少new SimpleDateFormat对象内存
     *
     * @param pattern 日期格式
     * @return SimpleDateFormat
     */
    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        if (sdf == null) {
            sdf = new SimpleDateFormat();
        }
        // The pattern is changed on the shared object, so every earlier reference now formats with
        // the latest pattern. Callers format straight away, as in getYyyyMDDate, and should not
        // keep the object.
        sdf.applyLocalizedPattern(pattern);
        return sdf;

    }

    public static CalendarWidgetBean getTimeNumber(String time) {
        // Parses "H:m" into hour and minute with second fixed at 0: "14:30" gives 14, 30, 0. Empty
        // or unparsable text falls back to the current time.
        CalendarWidgetBean timeNumber = null;
        if (TextUtils.isEmpty(time)) {
            timeNumber = getTimeNumber(System.currentTimeMillis());
        } else {
            try {
                timeNumber = new CalendarWidgetBean();
                String[] split = time.split(":");
                timeNumber.hour = Integer.parseInt(split[0]);
                timeNumber.minute = Integer.parseInt(split[1]);
                timeNumber.second = 0;
            } catch (Exception e) {
                timeNumber = getTimeNumber(System.currentTimeMillis());
            }
        }

        return timeNumber;
    }

    private static CalendarWidgetBean getTimeNumber(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        // The time is built without zero padding, such as "9:5", which the parser above reads back
        // as 9 and 5.
        return getTimeNumber(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
    }

    public static void showTimePickerDialog(Context ctx, int hour, int point, TimePickerDialog.OnTimeSetListener onTimeSetListener) {
        // Opens a 24-hour time picker with point as the initial minute. The result comes only
        // through onTimeSetListener.
        TimePickerDialog time = new TimePickerDialog(ctx, onTimeSetListener, hour, point, true);
        time.show();
    }

    /**
     * 时间戳算法
     *
     * @param beginTime
     * @return
     */
    public static long swapBeginTime(String beginTime) {
        // Expects "Y/M/D H:m[:s]": the part before the first space is split on '/' and rebuilt as
        // "Y年M月D日" for getYearMonthDay. The time part goes through getHourMinuteSecond, and the
        // 1-based month is lowered in getTimeInMillis. Input without a space or without two
        // slashes throws.
        String[] split = beginTime.split(" ");
        String[] split2 = split[0].split("/");
        int yearMonthDay[] = getYearMonthDay(split2[0] + "年" + split2[1] + "月" + split2[2] + "日");
        int[] hourMinuteSecond = getHourMinuteSecond(split[1]);
        long timeInMillis = getTimeInMillis(yearMonthDay, hourMinuteSecond);
        L.e("转换前-->" + beginTime + "  转换后-->" + timeInMillis);
        return timeInMillis;
    }

    /**
     * 将bitmap图片转为byte数组
     *
     * @param bmp
     * @param needRecycle
     * @return
     */
    public static byte[] bmpToByteArray(final Bitmap bmp,
                                        final boolean needRecycle) {
        // Encodes as PNG, so the 100 quality value does not change the lossless output.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // The bitmap is recycled only after compress has read it; recycling first would leave
            // nothing to encode.
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getImagePath(Bitmap bmp, Context mContext, String path) {
        String result = "";
        if (bmp != null) {

            // Scales the bitmap to 100×100 px and writes it as PNG to getPath(mContext, path). A
            // null bitmap gives "".
            Bitmap bitmap = Bitmap.createScaledBitmap(bmp, 100, 100, true);
            // 1-把二进制文件保存到本地磁盘上
            File file = new File(getPath(mContext, path));
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            try {
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                fos.write(os.toByteArray());
                fos.close();
                os.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The path is returned even when writing failed, because the catch only prints the
            // error.
            result = file.toString();
        }

        return result;
    }

    /**
     * @param mContext
     * @param resID------图片ID
     * @param path-----文件保存路径
     * @return
     */
    public static String getImagePath(int resID, Context mContext, String path) {
        // Decodes the drawable resource and saves it through the bitmap overload, so the same
        // 100×100 PNG rule applies.
        return getImagePath(BitmapFactory.decodeResource(
                mContext.getResources(), resID), mContext, path);
    }

    public static String getPath(Context mContext, String path) {
        if (checkExistSDCard()) {
            // path is appended as given, so it needs its own leading separator, such as "/a.png".
            // Uses external storage when it is mounted and the app cache directory otherwise.
            return Environment.getExternalStorageDirectory().toString() + path;
        } else {
            return mContext.getCacheDir().toString() + path;
        }

    }

    /**
     * 判断SD卡是否存在
     *
     * @return
     */
    public static boolean checkExistSDCard() {
        // True only when external storage state is MEDIA_MOUNTED, which excludes read-only mounts;
        // ExistSDCard gives the same result.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }


    /**
     * 文件大小转换成String
     *
     * @param fileS
     * @return
     */
    public static String FormetFileSize(long fileS) {
        String fileSizeString = "";
        // Zero is a special case because the "#.00" pattern would print it as ".00".
        if (fileS == 0) {
            return "0.00B";
        }
        // Sizes are divided by 1024, 1024² or 1024³ and shown with two decimals: 1536 gives
        // "1.50KB", 512 gives "512.00B".
        DecimalFormat df = new DecimalFormat("#.00");
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * Same test as checkExistSDCard.
     */
    public static boolean ExistSDCard() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取SD卡剩余大小
     *
     * @return
     */
    public static long getSDFreeSize() {
        // 取得SD卡文件路径
        File path = Environment.getExternalStorageDirectory();
        // Both values are widened to long before multiplying, so large volumes do not overflow
        // int.
        StatFs sf = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        // 空闲的数据块的数量
        long freeBlocks = sf.getAvailableBlocks();
        // 返回SD卡空闲大小
        return (freeBlocks * blockSize); // 单位Byte
    }

    // 获得机身内存
    public static long getAvailableInternalMemorySize() {
        // Free bytes available to the app on the data partition, found the same way as
        // getSDFreeSize.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }


    public static String getSimpleName(Class<?> clazz) {
        // A null class gives "".
        return clazz != null ? clazz.getSimpleName() : "";
    }

    /**
     * 需要格式化的double 16.677 两位小数
     *
     * @param value
     * @return
     */
    public static String formatDouble(double value) {
        String result = "";
        try {
            // Always two decimals: 16.677 gives "16.68" and 3 gives "3.00".
            result = new DecimalFormat("0.00").format(value);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 删除 Dobule类型后无用的0 有小数点的时候
     *
     * @param value
     * @return
     */
    public static String delDotZeroDouble(double value) {
        String result = Double.toString(value);
        // Strips trailing zeros after the point, then a bare trailing point: 16.50 gives "16.5"
        // and 3.0 gives "3". Double.toString always includes a point, so the index is above 0 for
        // normal values.
        if (result.indexOf(".") > 0) {
            // 去掉多余的0
            while (result.endsWith("0")) {
                result = result.substring(0, result.length() - 1);
            }
            // 如最后一位是.则去掉
            if (result.endsWith(".")) {
                result = result.substring(0, result.length() - 1);
            }
        }
        return result;
    }

    /**
     * 删除缓存
     *
     * @param file
     */
    public static void delCacheDataAll(File file) {
        if (file != null) {
            // Deletes only the direct children and keeps the directory itself. A child directory
            // that is not empty fails to delete, and the false result is only logged.
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File file2 : listFiles) {
                    L.e("清除缓存:" + file2.delete() + " 文件名:" + file2.getName());
                }
            }
        }
    }

    /**
     * 获取栈顶的应用
     *
     * @param context
     * @return
     */
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one running task, the front one, and returns its top activity's
        // ComponentName text, which contains the package name.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        // A null or empty list gives null.
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty())
            return (runningTaskInfos.get(0).topActivity).toString();
        else
            return null;
    }

    public static boolean isApplicationTop(Context mContext) {
        // True when the package name appears in the top activity's text; null or empty results
        // give false.
        String topActivity = BaseUtils.getTopActivity(mContext);
        L.e("栈顶的应用-->" + topActivity);
        if (!TextUtils.isEmpty(topActivity)) {
            L.e("我们的应用-->" + mContext.getPackageName());
            if (topActivity.contains(mContext.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 发送本地广播
     *
     * @param context
     */
    public static void sendLocalBrodercast(Context context, String action) {
        // The broadcast carries only the action, has no extras and stays inside the app process.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        intent.setAction(action);
        lbm.sendBroadcast(intent);
    }

    /**
     * 车险状态
     *
     * @param state
     * @return 已报价、拒保、已过期、报价失败、 待填写、待报价
     */
    public static String getCarInfoState(int state) {
        // -1 to 4 map to car-quote states, and any other code is returned as its number in text.
        return -1 == state ? "待填写" : state == 0 ? "待报价" : 1 == state ? "已报价" : 2 == state ? "报价失败" : 3 == state ? "拒保" : 4 == state ? "已过期" : String.valueOf(state);
    }

    public static String getCarInsOrderPayState(int payStatus) {
        // 0 means every pay state, as a filter label; codes outside 0–3 give "未知状态".
        return payStatus == 0 ? "所有" : 1 == payStatus ? "待支付" : 2 == payStatus ? "审核中" : 3 == payStatus ? "已支付" : "未知状态";
    }

    /**
     * 得到车主性质
     *
     * @param carOwerProperty
     * @return
     */
    public static String getProperty(int carOwerProperty) {
        // Owner type 1 private, 2 enterprise, 3 government body; any other value gives "其它".
        return 1 == carOwerProperty ? "私人" : 2 == carOwerProperty ? "企业" : 3 == carOwerProperty ? "机关" : "其它";
    }

    /**
     * 得到右约束Id
     *
     * @param cId
     * @return
     */
    public static String getRightConstraintId(String cId) {
        String cNewId = "";
        // The non-greedy pattern removes each "_…_" segment, pairing underscores from the left:
        // "a_b_c_d_e" loses "_b_" and "_d_", which leaves "ace". A null id throws.
        String regex = "\\_(.*?)\\_";
        Pattern pattern = Pattern.compile(regex);
        //创建Matcher对象
        cNewId = pattern.matcher(cId).replaceAll("");
        return cNewId;
    }

    //检查版本第一次启动
    public static void checkVersionFirstLaunch(final Context context) {
        // 版本第一次启动
        boolean isLogin = !JumiApplication.SESSION.equals("12345") && !JumiApplication.SESSION.equals("");

        // The request is sent only when the session is neither the logged-out marker nor empty.
        if (!isLogin) {
            return;
        }

        GeneratePromoCodeGiftBean promoBean = new GeneratePromoCodeGiftBean();
        // The server decides from the current version name whether this version's gift applies.
        promoBean.VersionStr = AndroidUtils.getCurrentAppVersionName(context);

        FreeInsuranceAbsApi.getInstance().generatePromoCodeGift(new DraderaCoreNetListener() {
            @Override
            public void onPreExecute(DraderaCoreBean draderaCoreBean) {

            }

            @Override
            public void onSuccess(DraderaCoreBean draderaCoreBean) {

                // onSuccess is the only callback that acts, so failures produce no feedback. Data
                // that parses to null stops here.
                PromoCodeGiftBean giftBean = GsonUtil.fromJson(draderaCoreBean.getData(), PromoCodeGiftBean.class);

                if (giftBean == null) {
                    return;
                }
                // The launch screen opens only when the server reports that a code was generated,
                // and the parsed bean goes with it as an extra.
                if (giftBean.IsGeneratedPromoCode) {
                    Intent it = new Intent();
                    it.setClass(context, ACE_VersionFirstLaunch.class);
                    it.putExtra("version_first_launch_data", giftBean);
                    context.startActivity(it);
                }
            }

            @Override
            public void onFailed(DraderaCoreBean draderaCoreBean) {

            }

            @Override
            public void onFinished(DraderaCoreBean draderaCoreBean) {

            }

            @Override
            public void onAsyncParse(DraderaCoreBean draderaCoreBean) {

            }
        }, promoBean);
    }

    public static String getFileMD5(File file) {
        // Streams the file through MD5 in 1 KB reads. A non-file, including a directory or a
        // missing path, gives null, and so does any read error.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The digest is read as a positive number and printed in base 16, so leading zero bytes
        // are lost and the text can be shorter than 32 characters.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }

    /**
     * Keeps a DatePicker inside a start–end range by snapping any date outside it back to the
     * nearer bound, and mirrors the chosen date in the dialog title. Months stored here are
     * zero-based, as showDatePickerDialog passes them.
     */
    private static class DatePickerDialogChoosingListener implements DatePicker.OnDateChangedListener {
        private long startTime, endTime;
        private int startYear, startMonth, startDay, endYear, endMonth, endDay;
        private TextView tv_title;

        public DatePickerDialogChoosingListener(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, Dialog dialog, TextView tv_title) {
            // Bounds are stored as milliseconds once, so each change needs only one
            // getTimeInMillis call and two comparisons.
            this.startTime = getTimeInMillis(startYear, startMonth, startDay);
            this.endTime = getTimeInMillis(endYear, endMonth, endDay);
            this.startYear = startYear;
            this.startMonth = startMonth;
            this.startDay = startDay;
            this.endYear = endYear;
            this.endMonth = endMonth;
            this.endDay = endDay;
            this.tv_title = tv_title;
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            tv_title.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
            long curMillis = getTimeInMillis(year, monthOfYear, dayOfMonth);
            // Dates before start reset the picker to start, and dates after end reset it to end.
            // init gets this listener again so later changes are still checked.
            if (curMillis < startTime) {
                tv_title.setText(startYear + "年" + startMonth + "月" + startDay + "日");
                view.init(startYear, startMonth, startDay, this);
            } else if (curMillis > endTime) {
                tv_title.setText(endYear + "年" + endMonth + "月" + endDay + "日");
                view.init(endYear, endMonth, endDay, this);
            }
        }
    }

}
