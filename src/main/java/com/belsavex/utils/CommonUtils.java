/*
 * Collects static Android helpers used across the app's screens: converting between millisecond
 * timestamps, Calendar fields and the 年/月/日 text shown in the UI, mapping numeric codes for ID
 * types, relations, genders, priorities and visit types to display names and back, building
 * dialogs, QR bitmaps and local broadcasts, and reading device, storage and session state. Most
 * methods stand alone, but the date helpers chain: parseDateTimeToMillis feeds parseYearMonthDay
 * and parseHourMinuteSecond into getDateTimeMillisFromArrays and getDateTimeMillis, and
 * parseCalendarBean and getCalendarBeanFromMillis fall back on each other. Two static fields are
 * shared: one SimpleDateFormat that getDateFormat re-patterns on every call, and a constant that
 * isSessionActive compares against and resetSessionOnCode writes into AppBaseApplication.SESSION.
 * Each name returned by the option-list methods is accepted by the matching code lookup, so edits
 * must keep those pairs in step.
 */
package com.belsavex.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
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
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.dradera.mobile.core.app.AppBaseApplication;
import com.belsavex.R;
import com.belsavex.clientManagerModule.bean.BirthDateWidgetBean;
import com.belsavex.clientManagerModule.bean.CalendarWidgetBean;
import com.belsavex.clientManagerModule.bean.PersonInfo;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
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

/**
 * 常见的工具类
 */
@SuppressLint("SimpleDateFormat")
public class CommonUtils {

    /**
     * Single formatter handed out by getDateFormat for every pattern; each call changes its
     * pattern for every holder of the reference, so a returned formatter must be used before the
     * next getDateFormat call, and all threads share this one mutable instance.
     */
    private static SimpleDateFormat sharedDateFormat;

    /**
     * Value that isSessionActive compares against and resetSessionOnCode writes:
     * AppBaseApplication.SESSION equal to it counts as no live session, anything else as active.
     */
    private static final String session = "12345";

    /**
     * 将base64转换为bitmap
     *
     * @param encodedData
     * @return
     */
    public static Bitmap decodeBase64Bitmap(String encodedData) {
        // Bad Base64 makes decode throw and bytes that are not an image make decodeByteArray
        // return null; both end as a null return, so callers must check for null.
        Bitmap bitmap = null;
        try {
            byte[] buffer = Base64.decode(encodedData, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 根据编号判断当前状态的颜色
     *
     * @param number
     * @return
     */
    public static int getStatusColor(int number) {
        // Numbers without a case, such as 0, 1 or 15, keep white; each colour is a 32-bit ARGB
        // literal whose leading FF makes it fully opaque.
        int color = Color.WHITE;

        switch (number) {
            case 2:
            case 3:
                color = 0xFF4CC738;
                break;
            case 4:
            case 8:
                color = 0xFF999999;
                break;
            case 5:
                color = 0xFFFF7F01;
                break;
            case 6:
                color = 0xFF3DB9F0;
                break;
            case 7:
                color = 0xFFF43A31;
                break;
            case 9:
            case 10:
            case 11:
                color = 0xFF666666;
                break;
            case 12:
            case 13:
                color = 0xFF0BA7EC;
                break;
            case 14:
                color = 0xFF53D13F;
                break;
        }

        return color;

    }

    /**
     * 获取屏幕的像素宽度或高度
     *
     * @param activity
     * @return
     */
    public static int getScreenDimension(Activity activity, boolean isHeight) {
        // The metrics are of the activity's default display, in physical pixels rather than dp,
        // and follow the current orientation, so width and height swap on rotation.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        if (!isHeight)
            return width;// 宽度
        else
            return height;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the cast rounds to the nearest pixel for positive inputs: at density
        // 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, truncated to 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Get time millis that stands for a 00:00:00 date time in default
     * timeZone.<br>
     * If you give the year 2015, month January and day 5 as parameter, it will
     * return time millis for the date time of 2015-01-05 00:00:00.
     *
     * @param year
     * @param month is 0-based, e.g. 0 for January and 11 for December.
     * @param day
     * @return
     */
    public static long getDateMillis(int year, int month, int day) {
        // Hour, minute and second are set to zero; the millisecond field behaves as described in
        // getDateTimeMillis.
        return getDateTimeMillis(year, month, day, 0, 0, 0);
    }

    /**
     * Get time millis that stands for the specified date time in default
     * timeZone.<br>
     * If you give the year 2015, month January, day 5, hour 10,minute 30,second
     * 45 as parameters, it will return time millis for the date time of
     * 2015-01-05 10:30:45.
     *
     * @param year
     * @param month  is 0-based, e.g. 0 for January and 11 for December.
     * @param day
     * @param hour
     * @param minute
     * @param second
     * @return
     */
    public static long getDateTimeMillis(int year, int month, int day, int hour, int minute, int second) {
        // getInstance starts from the current instant in the default time zone and only the six
        // fields below are replaced, so MILLISECOND keeps its value from the moment of the call
        // and two calls with equal arguments can differ by up to 999 ms. The calendar is lenient,
        // so out-of-range values roll over: day 32 of month 0 lands on the first day of month 1.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        return calendar.getTimeInMillis();
    }

    /**
     * Get time millis that stands for the specified date time in default
     * timeZone.<br>
     * If you give {2015, 1, 5} and {10,30,45} as parameters, it will return time
     * millis for the date time of 2015-01-05 10:30:45.
     *
     *
     *
     * @param dateY_M_d the year array is like {2014,12,1}, and the month is not
     *                  0-based.
     * @param timeH_M_s the time hour,minute,second array is like {10,30,45}.
     * @return
     */
    public static long getDateTimeMillisFromArrays(int[] dateY_M_d, int[] timeH_M_s) {
        // Only the month needs shifting, because the arrays carry a 1-based month: {Y, 12, 1}
        // becomes month index 11. Both arrays must hold at least three entries or an
        // ArrayIndexOutOfBoundsException is thrown.
        return CommonUtils.getDateTimeMillis(dateY_M_d[0], dateY_M_d[1] - 1, dateY_M_d[2], timeH_M_s[0], timeH_M_s[1],
                timeH_M_s[2]);


    }

    /**
     * Show list dialog.This is an dialog with a listview,and you can select a
     * list item data
     *
     * @param context the context
     * @param title   title id in string resource
     * @param data    list data
     * @param l       list item callback
     */
    public static Dialog showListDialog(Context context, int title, String[] data, AdapterView.OnItemClickListener l) {

        // Passing -1 takes the path in showListDialogWithWidth that leaves the list at its layout
        // height.
        return showListDialogWithWidth(context, title, data, l, -1);
    }

    /**
     * Show list dialog.This is an dialog with a listview,and you can select a
     * list item data
     *
     * @param context the context
     * @param title   title id in string resource
     * @param data    list data
     * @param l       list item callback
     * @param width   the height of the list,in dp.<b>Given the value -1 if you don't
     *                need to limit the list height</b>
     */
    public static Dialog showListDialogWithWidth(Context context, int title, String[] data,
                                                 AdapterView.OnItemClickListener l, int width) {
        // The dialog style and the view_spinner_list2 layout come from app resources; the layout
        // must contain the tv_title and spinner_values_choose_dialog_listview ids, otherwise
        // findViewById returns null and the calls on those views throw.
        Dialog dialog = new Dialog(context, R.style.dialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.view_spinner_list2, null);
        ((TextView) layout.findViewById(R.id.tv_title)).setText(context.getString(title));
        ListView sv = (ListView) layout.findViewById(R.id.spinner_values_choose_dialog_listview);
        // Despite the parameter name, the value is a list height in dp, converted through dpToPx;
        // zero or a negative value keeps the height the layout declares.
        if (width > 0) {
            // 设置了最大高度，那就设置布局的高度为该值
            ViewGroup.LayoutParams params = sv.getLayoutParams();
            params.height = dpToPx(context, width);
            sv.setLayoutParams(params);
        }
        sv.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1,
                data));
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
        // The caller's listener receives the parent, row view, position and id of the tapped row;
        // dismissing the returned dialog is left to the caller.
        sv.setOnItemClickListener(l);
        return dialog;
    }

    /**
     * 生成二维码
     *
     * @param content
     * @param widthPix
     * @param heightPix
     * @return
     * @throws WriterException
     */
    public static Bitmap createQrCode(String content, int widthPix, int heightPix) throws WriterException {

        // The bitmap is sized from the matrix ZXing returns rather than from the arguments, so
        // whatever dimensions the encoder settles on are kept.
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix);

        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        // Row-major buffer: module (x, y) is stored at y * width + x, so in a 200-wide matrix the
        // module at x=3, y=2 goes to index 403.
        int[] pixels = new int[width * height];

        // 下面这里按照二维码的算法，逐个生成二维码的图片，
        // 两个for循环是图片横列扫描的结果
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y))
                    pixels[y * width + x] = Color.BLACK;
                else
                    pixels[y * width + x] = Color.WHITE;
            }
        }

        // 生成二维码图片的格式，使用ARGB_8888
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width, matching the row-major indexing the loop used.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;

    }

    /**
     * 通过时间戳得到日历的Bean
     *
     * @param millis 毫秒值
     * @return
     */
    public static CalendarWidgetBean getCalendarBeanFromMillis(long millis) {
        // Builds the same year/月/日 text the UI uses, with MONTH shifted to 1-based, and parses it
        // back; parseCalendarBean falls back here on empty or bad input, and the mutual calls end
        // because this generated text always parses.
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTimeInMillis(millis);
        return parseCalendarBean(curCalendar.get(Calendar.YEAR) + "年" + (curCalendar.get(Calendar.MONTH) + 1) + "月"
                + curCalendar.get(Calendar.DAY_OF_MONTH) + "日");
    }

    /**
     * 格式化小数
     *
     * @param num 要格式化的小数
     * @return 结果
     */
    public static String formatDecimal(double num) {
        // 默认情况
        String res = "";
        // DecimalFormat rounds half-even to two places and pads with zeros: 3.14159 gives "3.14",
        // 2 gives "2.00" and 0.125 gives "0.12"; the decimal separator follows the default locale.
        String pattern = "0.00";

        try {
            DecimalFormat myFormatter = new DecimalFormat(pattern);
            res = myFormatter.format(num);

        } catch (Exception e) {

        }

        return res;
    }


    /**
     * 获取唯一编号，即是获得IMEI号码
     *
     * @param mContext
     * @return
     */
    public static String getDeviceId3(Context mContext) {

        String str = null;

        if (hasPermission(mContext, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager TelephonyMgr = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Guarded by the phone-state permission; the result is null when that permission is
            // missing.
            str = TelephonyMgr.getDeviceId();
        }

        return str;
    }


    /**
     * 获取输入框值
     *
     * @param etCall
     * @return
     */
    public static String getTrimmedText(TextView etCall) {
        // A null view gives "" rather than null, so callers can use string methods on the result
        // directly.
        return etCall != null ? etCall.getText().toString().trim() : "";
    }


    /**
     * 获取类的简单名称
     *
     * @param clazz
     * @return
     */
    public static String getClassSimpleName(Class<?> clazz) {
        // Null gives ""; anonymous classes also yield "" from getSimpleName.
        return clazz != null ? clazz.getSimpleName() : "";
    }


    /**
     * Ellipsize the given content if it is longer than the given length,
     * appending "…".
     *
     * @param content the source content to ellipsize
     * @param maxLen  the length(double bytes chinese occupy two slots) to ellipsize
     * @return
     */
    public static String ellipsize(String content, int maxLen) {
        String result = content;
        // Counts against a budget of twice maxLen: characters from 0x0391 to 0xFFE5 cost 2, those
        // up to 0x00FF cost 1, and those in between cost nothing. Null or empty content is
        // returned as it came.
        if (!TextUtils.isEmpty(content)) {
            int bytesLength = 0;
            int desLength = maxLen << 1;
            char chars[] = content.toCharArray();
            int index = 0;
            for (int i = 0; i < chars.length; i++) {
                char charAtI = chars[i];
                if (charAtI >= 0x0391 && charAtI <= 0xFFE5) {
                    bytesLength += 2;
                } else if (charAtI >= 0x0000 && charAtI <= 0x00FF) {
                    bytesLength += 1;
                }

                // The cut point is one before the character that overflows the budget: with maxLen
                // 2 the budget is 4, "abcdef" overflows at i=4, index becomes 3 and the result is
                // "abc…"; with two-slot characters the overflow comes at i=2, leaving one
                // character plus "…".
                if (bytesLength > desLength) {
                    // 第几个字符开始的时候就已大于目标长度
                    index = i - 1;
                    break;
                }
            }
            // If the overflow happens at i=0 or i=1, index is at most 0 and the content is
            // returned unchanged, the same as when the whole text fits.
            if (index > 0) {
                result = content.substring(0, index) + "…";
            }
        }
        return result;
    }

    /**
     * 返回对于类型的证件号码验证结果
     * @param idType
     * @param idCard
     * @return
     */
    public static String getIdentityError(String idType, String idCard){
        // Null means no error; types other than 1, 2, 6, 7 and 99 also return null with no check.
        // Those five codes are the ones getIdTypeCode gives for the names in getIdTypeNames.
        String hintKey = null;
        if ("1".equals(idType)) {// 身份证
            if (!IdCardValidator.getInstance().isValid(idCard)) {
                // 身份证号码错误
                hintKey = "身份证号码错误";
            }
        } else if ("2".equals(idType)) {// 护照
            if (!CertificateValidator.checkPassport(idCard)) {
                hintKey = "护照号码错误";
            }

        } else if ("6".equals(idType)) {// 军官证
            if (!CertificateValidator.checkOfficerCard(idCard)) {
                hintKey = "军官证号码错误";
            }
        } else if ("7".equals(idType)) {// 台胞证
            if (!CertificateValidator.checkTaiwanPermit(idCard)) {
                hintKey = "台胞证号码错误";
            }

        } else if ("99".equals(idType)) {// 其他
            // For type 99 the only rule is a non-empty number.
            if (TextUtils.isEmpty(idCard)) {
                hintKey = "其它号码错误";
            }
        }

        return hintKey;
    }

    /**
     * 设置弹窗自适应
     *
     * @param activity
     */
    public static void setAdjustResizeMode(Activity activity) {
        try {
            // State hidden keeps the keyboard closed when the window opens, and adjust resize
            // shrinks the window so fields stay visible above the keyboard once it is shown; any
            // exception is ignored.
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
        }
    }

    /**
     * Opens a messaging app with the number and the sms_body text filled in, and the user still
     * has to send it. The result returns to the activity's onActivityResult under request code
     * 20002. If no app handles smsto, startActivityForResult throws ActivityNotFoundException.
     */
    public static void sendSmsWithBody(Activity mActivity, String number, String body) {

        Uri smsToUri = Uri.parse("smsto:" + number);
        Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
        mIntent.putExtra("sms_body", body);
        mActivity.startActivityForResult(mIntent, 20002);
    }

    /**
     * 显示系统时间选择器(24小时制)
     *
     * @param c      上下文
     * @param hour   小时
     * @param minute 分钟
     * @param tcl    选中后的回调
     */
    public static void showTimePicker(Context c, int hour, int minute, final TimePickerDialog.OnTimeSetListener tcl) {
        // The final true selects 24-hour mode, so hour is 0–23, and the listener receives the
        // chosen hour and minute.
        TimePickerDialog localtimedlg = new TimePickerDialog(c, tcl, hour, minute, true);
        localtimedlg.show();
    }

    /**
     * 显示软键盘
     *
     * @param mContext
     * @param focusEt
     */
    public static void showKeyboard(Context mContext, EditText focusEt) {
        // Unlike showKeyboardFocused, no focus is requested here, so focusEt should already hold
        // focus; failures are ignored.
        try {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(focusEt, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Shows a date dialog built from dialog_datepicker. The bean holds 1-based months for the
     * current, start and end dates, and each is shifted to 0-based before it reaches the
     * DatePicker. The left view gets DialogCancelListener with the dialog; the right view gets
     * DatePickerConfirmListener with the dialog, tvBirth and the picker. DateRangeChangeListener
     * receives the range bounds, the dialog and the title view.
     */
    @SuppressLint("NewApi")
    public static void showBirthDatePicker(Context mContext, final TextView tvBirth, BirthDateWidgetBean timeBean) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View mView = inflater.inflate(R.layout.dialog_datepicker, null);

        TextView tvTitle, tvLeft, tvRight;

        tvTitle = (TextView) mView.findViewById(R.id.tv_title);
        tvLeft = (TextView) mView.findViewById(R.id.tv_left);
        tvRight = (TextView) mView.findViewById(R.id.tv_rigth);
        final DatePicker dp = (DatePicker) mView.findViewById(R.id.datepicker);
        // setCalendarViewShown exists only from API 11, hence the version guard.
        if (Build.VERSION.SDK_INT >= 11) {
            dp.setCalendarViewShown(false);
        }

        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        dialog.setContentView(mView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog.show();

        tvLeft.setOnClickListener(new DialogCancelListener(dialog));
        tvRight.setOnClickListener(new DatePickerConfirmListener(dialog, tvBirth, dp));

        dp.init(timeBean.curYear, timeBean.curMonth - 1, timeBean.curDay, new DateRangeChangeListener(timeBean.startYear, timeBean.startMonth - 1, timeBean.startDay, timeBean.endYear, timeBean.endMonth - 1, timeBean.endDay, dialog, tvTitle));
        // The title shows the starting date with the bean's 1-based month, the same date the
        // picker was initialised with.
        tvTitle.setText(timeBean.curYear + "年" + timeBean.curMonth + "月" + timeBean.curDay + "日");

    }

    /**
     * 打电话
     *
     * @param number 电话号码
     */
    public static void dialPhone(Context context, String number) {

        // Null or empty numbers do nothing; ACTION_DIAL only opens the dialer with the number
        // filled in and places no call, so it needs no calling permission.
        if (!TextUtils.isEmpty(number)) {
            Uri phoneUri = Uri.parse("tel:" + number);
            Intent intent = new Intent(Intent.ACTION_DIAL, phoneUri);
            context.startActivity(intent);
        }
    }

    /**
     * 发送本地广播
     *
     * @param mContext
     * @param action
     * @param data
     */
    public static void sendLocalBroadcastWithData(Context mContext, String action, Object data) {
        // LocalBroadcastManager delivers only to receivers registered with it inside this process,
        // and they read the payload under the "data" key.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        Intent laserIntent = new Intent();
        if (data != null) {
            // Any Serializable value, strings and boxed numbers included, is attached by this
            // branch as a Serializable extra; an object that is not Serializable is sent with the
            // action only, and null data sends no extra.
            if (data instanceof Serializable) {
                laserIntent.putExtra("data", (Serializable) data);
            } else if (data instanceof String) {
                laserIntent.putExtra("data", (String) data);
            } else if (data instanceof Integer) {
                laserIntent.putExtra("data", (Integer) data);
            } else if (data instanceof Boolean) {
                laserIntent.putExtra("data", (Boolean) data);
            } else if (data instanceof Long) {
                laserIntent.putExtra("data", (Long) data);
            } else if (data instanceof Double) {
                laserIntent.putExtra("data", (Double) data);
            }

        }
        laserIntent.setAction(action);
        localBroadcastManager.sendBroadcast(laserIntent);
    }

    /**
     * 使EditText获取输入焦点
     *
     * @param et
     */
    public static void focusEditText(EditText et) {
        if (et != null) {
            // Both focus flags are set before requestFocus, because requestFocus returns false on
            // a view that cannot take focus, and touch mode needs the second flag.
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
        }

    }

    /**
     * 编辑框 绑定 清除按钮状态
     *
     */
    public static void bindClearButton(EditText et, ImageView iv) {

        // Null views do nothing. The icon starts visible only when the trimmed text is non-empty,
        // and the three listeners then keep it in step. Focus and click listeners replace earlier
        // ones, but addTextChangedListener adds, so calling this twice on one field stacks text
        // watchers.
        if (et == null || iv == null) {
            return;
        }

        if (et.getText().toString().trim().length() > 0) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
        et.setOnFocusChangeListener(new ClearButtonFocusListener(et, iv));

        et.addTextChangedListener(new ClearButtonTextWatcher(et, iv));

        iv.setOnClickListener(new ClearTextListener(et));
    }

    /**
     * Recursively delete everything in <code>dir</code>.
     *
     * @param dir
     */
    public static void deleteRecursively(File dir) {
        // Children are removed first because File.delete only removes an empty directory; delete
        // results are ignored, so an entry that cannot be removed stays without any signal. For a
        // plain file the final delete runs a second time and simply returns false.
        if (dir.exists()) {
            if (dir.isFile()) {
                dir.delete();
            } else if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            dir.delete();
        }
    }

    /**
     * 复制到剪贴板
     *
     * @param text    要复制的文本
     * @param context
     */
    @SuppressLint("NewApi")
    public static void copyToClipboard(String text, Context context) {
        // Both branches call trim, so text must not be null. API 11 and later use
        // android.content.ClipboardManager, older versions the android.text one, both fetched from
        // the same service name.
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text.trim());
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text.trim());

        }
    }

    /**
     * 将字节流保存至文件中
     *
     * @param bytes
     * @param type     Environment.DIRECTORY_PICTURES 图片 Environment.DIRECTORY_MUSIC 音乐
     *                 Environment.DIRECTORY_SOUNDS 等等
     * @param fileName 文件名称 可以为带路径的文件名 例如 10000/xxxx.png
     */
    public static void saveBytesToFile(byte[] bytes, String type, String fileName) {

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            // getExternalFile throws IllegalStateException or NullPointerException for an unusable
            // directory or a null name; the catch below turns those and write errors into a
            // printed stack trace, so the caller gets no failure signal. An existing file is
            // overwritten, because FileOutputStream opens without append.
            File file = getExternalFile(type, fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // bos is closed first so its buffer is flushed into fos; the later close of fos acts
            // on a stream that is already closed and has no further effect.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * 检查session是否有效
     */
    public static boolean isSessionActive() {
        // True whenever AppBaseApplication.SESSION holds anything other than the value
        // resetSessionOnCode writes, null included, because equals(null) is false.
        return !session.equals(AppBaseApplication.SESSION);
    }

    /**
     * 是否应该显示权限申请说明
     *
     * @param permission
     * @return
     */
    public static boolean shouldShowPermissionRationale(Activity mActivity, String permission) {
        // False before the first request and after the user chose not to be asked again; true
        // after an earlier denial.
        return ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);

    }

    /**
     * 密码长度是否不合法
     *
     * @param newPwd
     * @return
     */
    public static boolean isPasswordLengthInvalid(String newPwd) {
        // Lengths 6 to 20 inclusive are valid: 5 or 21 characters return true, 6 and 20 return
        // false; null throws NullPointerException.
        return newPwd.length() < 6 || newPwd.length() > 20;
    }

    /**
     * 将图片转换为Png图片,并返回其字节流
     *
     * @param bitmap
     * @param needRecycle
     * @return
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compression has to run before recycle, because a recycled bitmap can no longer be read;
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);

        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] pngPicBytes = output.toByteArray();

        try {
            // The bytes were already copied out by toByteArray, and closing a
            // ByteArrayOutputStream has no effect on them.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pngPicBytes;
    }

    /**
     * 屏幕宽度
     *
     * @param mActivity
     * @return
     */
    public static int getScreenWidth(Activity mActivity) {
        return getScreenDimension(mActivity, false);
    }

    /**
     * 获取文件所在的位置
     *
     * @param type     Environment.DIRECTORY_PICTURES 图片 Environment.DIRECTORY_MUSIC 音乐
     *                 Environment.DIRECTORY_SOUNDS 等等
     * @param fileName 文件名称 可以为带路径的文件名 例如 10000/xxxx.png
     * @return
     */
    public static File getExternalFile(String type, String fileName) {
        // The public directory is created if missing; a plain file with that name, or a failed
        // mkdirs, raises IllegalStateException.
        File file = Environment.getExternalStoragePublicDirectory(type);
        if (file == null) {
            throw new IllegalStateException("Failed to get external storage public directory");
        } else if (file.exists()) {
            if (!file.isDirectory()) {
                throw new IllegalStateException(file.getAbsolutePath() + " already exists and is not a directory");
            }
        } else if (!file.mkdirs()) {
            throw new IllegalStateException("Unable to create directory: " + file.getAbsolutePath());
        }
        // The null check comes after the directory handling, so a null name can still leave a
        // newly created public directory behind.
        if (fileName == null) {
            throw new NullPointerException("subPath cannot be null");
        }

        // fileName may contain subdirectories, which are created here below the top public directory.
        file = new File(file.getAbsolutePath() + File.separator + fileName);
        file.getParentFile().mkdirs();
        return file;
    }

    /**
     * 当前时间
     *
     * @return
     */
    public static String getCurrentDateTime() {
        // A fresh formatter per call keeps sharedDateFormat out of this; HH gives 24-hour time in
        // the default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
        String date = df.format(new Date(System.currentTimeMillis()));// 当前系统时间
        return date;
    }

    /**
     * 去掉double类型后面多余的0
     *
     * @param d
     * @return
     */
    public static String trimTrailingZeros(double d) {
        String str;

        // For ordinary values Double.toString contains a '.', so trailing zeros can be stripped:
        // 3.50 prints as "3.5" and stays, 2.0 becomes "2." and then "2".
        str = Double.toString(d);

        if (str.indexOf(".") > 0) {
            while (str.endsWith("0")) // 当字符串有"0"结尾
            {
                str = str.substring(0, str.length() - 1); // 截断最后的字符
            }
            if (str.endsWith(".")) // 假设所有“0”都被截断结束后，字符串以点结尾
            {
                str = str.substring(0, str.length() - 1); // 再次截断最后的点字符
            }
        }
        return str;
    }

    /**
     * Get name for the given bill type. 0-默认, 1-支出, 2-收入
     *
     * @param billType
     * @return
     */
    public static String getBillTypeName(int billType) {
        // Code 0 and any unlisted value both give "".
        String res = "";
        if (billType == 0) {
            res = "";
        } else if (billType == 1) {
            res = "支出";
        } else if (billType == 2) {
            res = "收入";
        }

        return res;
    }

    /**
     * Get string for the file size, such as 1B.
     *
     * @param fileS long
     * @return String
     */
    public static String formatFileSize(long fileS) {
        String fileSizeString = "";
        String wrongSize = "0.00B";
        // Zero is special-cased to "0.00B". Other sizes are divided by steps of 1024 and printed
        // with two decimals: 512 gives "512.00B", 1536 gives "1.50KB", and 1048575 rounds up to
        // "1024.00KB".
        if (fileS == 0) {
            return wrongSize;
        }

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
     * 获取当前栈顶Activity的名称
     *
     * @return
     */
    public static String getTopActivityName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested, so get(0) is its top activity; an empty list gives null.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);

        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            // ComponentName.toString has the form ComponentInfo{package/class}, which isAppOnTop
            // searches for this app's package name.
            return runningTaskInfos.get(0).topActivity.toString();

        } else
            return null;
    }

    /**
     * 获取括号内容,例如: 24岁(1990年06月21日)的括号内容
     *
     * @param source
     * @return
     */
    public static String extractBracketContent(String source) {
        // The source is logged before any check. The result is the text between the first "(" and
        // the first ")": "24岁(X)" gives "X". If either bracket is missing, or ")" comes before
        // "(", substring throws and "" is returned. Full-width brackets are not matched.
        AppLogger.logInfo("日期:" + source);
        String res = "";
        if (TextUtils.isEmpty(source)) {
            return res;
        }

        try {
            res = source.substring(source.indexOf("(") + 1, source.indexOf(")"));

        } catch (Exception e) {

        }

        return res;
    }

    /**
     * 添加appid和session参数
     *
     * @return
     */
    public static String appendAppIdAndSession(String url, Context context) {
        // A "?" at position 0 is not seen as a query start, so such a URL gets a second "?";
        // otherwise "a?b=1" becomes "a?b=1&appid=1&session=…" and "a" becomes
        // "a?appid=1&session=…".
        int index = url.indexOf("?");
        if (index > 0) {
            url += "&";
        } else {
            url += "?";
        }
        return url + "appid=1&" + "session=" + AppPreferences.getInstance().getSession();
    }

    /**
     * 返回码
     *
     * @param code
     */
    public static void resetSessionOnCode(Context mContext, String code) {
        // Only code "1006" resets; both the in-memory session and the stored preference get the
        // constant, after which isSessionActive returns false.
        if ("1006".equals(code)) {
            AppBaseApplication.SESSION = session;
            AppPreferences.getInstance().setSession(AppBaseApplication.SESSION);
        }

    }

    /**
     * 显示软键盘并输入焦点
     *
     * @param focusEt
     */
    public static void showKeyboardFocused(EditText focusEt) {
        // Focus is requested first because the input method serves the focused view; null does
        // nothing.
        if (focusEt != null) {
            focusEt.requestFocus();

            InputMethodManager imm = (InputMethodManager) focusEt.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(focusEt, 0);
        }

    }

    /**
     * 通过时分秒时间戳得到时间的Bean
     *
     * @param millis 毫秒值
     * @return
     */
    private static CalendarWidgetBean getTimeBeanFromMillis(long millis) {
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTimeInMillis(millis);
        // Minutes are not padded, so 9:05 becomes "9:5", which parseTimeBean still reads as hour 9
        // and minute 5.
        return parseTimeBean(curCalendar.get(Calendar.HOUR_OF_DAY) + ":" + curCalendar.get(Calendar.MINUTE));
    }

    /**
     * 得到12年前的今天 格式:yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    public static String getDateTimeTwelveYearsAgo() {
        Calendar nowCalendar = Calendar.getInstance();
        // Only the year is moved back; month, day and time of day stay as they are now, in the
        // default time zone.
        nowCalendar.set(Calendar.YEAR, nowCalendar.get(Calendar.YEAR) - 12);
        String twelveYearAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(nowCalendar
                .getTimeInMillis()));
        return twelveYearAgo;
    }

    /**
     * 根据编号获取优先级名称,1-一般, 2-优质, 3-放弃
     *
     * @param networkId
     * @return
     */
    public static String getPriorityName(int networkId) {
        // Unlisted ids, including 0, give "未设置"; ids 1 to 3 match getPriorityCode and are one more
        // than the position in getPriorityOptions.
        String networkName = "未设置";
        if (networkId == 1) {
            networkName = "一般";
        } else if (networkId == 2) {
            networkName = "优质";
        } else if (networkId == 3) {
            networkName = "放弃";
        }

        return networkName;
    }

    /**
     * 将汉字转换成拼音,默认大写
     *
     * @param source
     * @return
     */
    public static String toPinyinUpper(String source) {
        // Filtering first leaves only CJK ideographs and ASCII letters, so spaces, digits and
        // punctuation vanish; null input becomes "" and yields "".
        String pinyin = null;
        // 过滤非中文、大小写字母的符号
        source  = filterChineseAndLetters(source);

        StringBuffer sb = new StringBuffer();
        char[] charsTemp = source.toCharArray();

        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for (int i = 0; i < charsTemp.length; i++) {
            // After filtering, every char above 128 is an ideograph; for a character with several
            // readings only the first returned one is used, and a failed lookup skips that
            // character.
            if ((int) charsTemp[i] > 128) {// 如果是汉字
                try {
                    // 根据format获取转换后的拼音,这里返回的是数组,因为有些汉字的读音有多种
                    pinyin = PinyinHelper.toHanyuPinyinStringArray(charsTemp[i], format)[0];
                    sb.append(pinyin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {// 如果不是汉字
                sb.append(charsTemp[i]);
            }
        }

        // Lowercase syllables were requested, and the whole result, ASCII letters included, is
        // upper-cased here.
        return sb.toString().toUpperCase();

    }

    /**
     * 发送本地广播
     *
     * @param action
     */
    public static void sendLocalAction(Context mContext, String action) {
        // No extras are attached, and only receivers registered with LocalBroadcastManager in this
        // process for this action get it.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        Intent intent = new Intent();
        intent.setAction(action);
        localBroadcastManager.sendBroadcast(intent);

    }

    /**
     * 判断本应用是否在栈顶
     *
     * @param context
     * @return
     */
    public static boolean isAppOnTop(Context context) {

        // A null or empty top name gives false; otherwise the result is true when the flattened
        // top component string contains this app's package name.
        String topActivityName = CommonUtils.getTopActivityName(context);
        AppLogger.logDebug("栈顶的应用-->" + topActivityName);
        if (!TextUtils.isEmpty(topActivityName)) {
            AppLogger.logDebug("我们的应用-->" + context.getPackageName());
            if (topActivityName.contains(context.getPackageName())) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * 判断应用是否安装
     *
     * @param appName
     * @return
     */
    public static boolean isAppInstalled(String appName, Context mContext) {

        boolean res = false;

        // appName is matched against each package's visible label, not its package name, loading
        // labels one by one and returning on the first match; packages whose versionName is null
        // are skipped.
        List<PackageInfo> mPackageInfos = mContext.getPackageManager().getInstalledPackages(0);

        for (int i = 0; i < mPackageInfos.size(); i++) {
            PackageInfo packageInfo = mPackageInfos.get(i);

            if (packageInfo.versionName != null) {
                String packageName = packageInfo.applicationInfo.loadLabel(mContext.getPackageManager()).toString();

                if (appName.equals(packageName)) {
                    return true;
                }
            }
        }

        return res;
    }

    /**
     * 根据性别编号获取文字描述
     *
     * @param sex
     * @return
     */
    public static String getGenderName(int sex) {
        // 0 maps to 女 and 1 to 男, while getGenderOptions lists 男 first; getGenderCode maps names
        // back to these codes as strings.
        String res = "";
        if (sex == 0) {
            res = "女";
        } else if (sex == 1) {
            res = "男";
        }

        return res;
    }

    /**
     * 过滤非中文、大小写字母的符号
     *
     * @param target 原来的内容
     */
    public static String filterChineseAndLetters(String target) {
        String res = "";
        if (target != null) {
            // Spaces go first; then a character is kept only if it lies in U+4E00–U+9FA5 or is an
            // ASCII letter, so "Ab 1中!" gives "Ab中". Null gives "".
            String regEx = " ";
            // 屏蔽空格
            target = target.replace(regEx, "");
            String zhongWen = "[\u4e00-\u9fa5]"; // 中文字符正则表达式

            String engLowLetter = "[a-zA-Z]";

            Pattern pZhongWen = Pattern.compile(zhongWen);

            Pattern pEngLowLetter = Pattern.compile(engLowLetter);

            char chars[] = target.toCharArray();
            StringBuilder sbBuilder = new StringBuilder();
            String curWord = "";
            for (char c : chars) {
                curWord = String.valueOf(c);
                // 中文,大小写字母
                if (pZhongWen.matcher(curWord).matches() || pEngLowLetter.matcher(curWord).matches()) {
                    sbBuilder.append(curWord);
                }

            }
            res = sbBuilder.toString();

        }
        return res;
    }

    /**
     * 打开pdf
     *
     * @param pdfPath pdf的地址
     */
    public static void openPdf(Context mContext, String pdfPath) {
        // pdfPath is passed where a directory type is expected, so it resolves to a path below the
        // root of shared external storage.
        Uri path = Uri.fromFile(Environment.getExternalStoragePublicDirectory(pdfPath));

        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);

        pdfIntent.setDataAndType(path, "application/pdf");

        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try {

            mContext.startActivity(pdfIntent);

        } catch (ActivityNotFoundException e) {

            // With no app that can view PDFs, a short toast with the pdf string resource is shown
            // instead of letting the exception escape.
            Toast.makeText(mContext, mContext.getResources().getString(R.string.pdf), Toast.LENGTH_SHORT)
                    .show();

        }
    }

    /**
     * Each name maps through getIdTypeCode to 1, 2, 6, 7 and 99 in that order, the same codes
     * getIdentityError checks.
     */
    public static String[] getIdTypeNames() {
        return new String[]{"身份证", "护照", "军官证", "台胞证", "其它"};
    }

    /**
     * 根据证件类型编号 获取名称
     *
     * @param idType
     * @return
     */
    public static String getIdTypeName(int idType) {
        String idTypeName = "";

        // Codes 6 and 8 both give 军官证; unlisted codes give "".
        if (idType == 1) {
            idTypeName = "身份证";
        } else if (idType == 2) {
            idTypeName = "护照";
        } else if (idType == 3) {
            idTypeName = "出生证";
        } else if (idType == 4) {
            idTypeName = "驾照";
        } else if (idType == 5) {
            idTypeName = "港澳通行证";
        } else if (idType == 6) {
            idTypeName = "军官证";
        } else if (idType == 7) {
            idTypeName = "台胞证";
        } else if (idType == 8) {
            idTypeName = "军官证";
        } else if (idType == 99) {
            idTypeName = "其它";
        } else if (idType == 9) {
            idTypeName = "港澳台回乡证";
        }

        return idTypeName;
    }

    /**
     * 替换url中的用户ID
     */
    public static String replaceUserIdInUrl(Context mContext, String url) {
        // The lazy group stops at the next "/", so "/u/abc/list" becomes "/u/<usertag>/list", and
        // every such segment in the URL is replaced; when no user is logged in the URL is returned
        // untouched.
        String replaceRegex = "/u/(.*?)/";
        Pattern p = Pattern.compile(replaceRegex);
        Matcher m = p.matcher(url);
        String res = url;
        if (AppPreferences.getInstance().isLoggedIn()) {
            res = m.replaceAll("/u/" + AppPreferences.getInstance().getUsertag() + "/");
        }
        return res;
    }

    /**
     * 获取首字母索引
     *
     * @param str
     * @return
     */
    public static String getFirstLetterIndex(String str) {
        // Null or blank input gives "#". Otherwise the first non-blank char is returned as is when
        // it is an ASCII letter, keeping its case, and anything else, such as a digit or an
        // ideograph, gives "#".
        if (str == null) {
            return "#";
        }

        if (str.trim().length() == 0) {
            return "#";
        }

        char c = str.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return String.valueOf(c);
        } else {
            return "#";
        }
    }

    /**
     * 性别名称
     *
     * @return
     */
    public static String[] getGenderOptions() {
        // 男 comes first, so position 0 stands for code 1; convert with getGenderCode, not by
        // index.
        return new String[]{"男", "女"};
    }

    /**
     * 从内部表关系编号中获取名称
     *
     * @param relation
     * @return
     */
    public static String getRelationName(int relation) {
        // Known codes are 2 to 17, 22 and 23, and others, including 1, give "". Code 23 gives 其他,
        // while getRelationOptions ends with 其它; getRelationCode accepts both.
        String relationName = "";
        if (2 == relation) {
            relationName = "妻子";
        } else if (3 == relation) {
            relationName = "丈夫";
        } else if (4 == relation) {
            relationName = "儿子";
        } else if (5 == relation) {
            relationName = "女儿";
        } else if (6 == relation) {
            relationName = "父亲";
        } else if (7 == relation) {
            relationName = "母亲";
        } else if (8 == relation) {
            relationName = "兄弟";
        } else if (9 == relation) {
            relationName = "姐妹";
        } else if (10 == relation) {
            relationName = "祖父/祖母/外祖父/外祖母";
        } else if (11 == relation) {
            relationName = "孙子/孙女/外孙/外孙女";
        } else if (12 == relation) {
            relationName = "叔父/伯父/舅舅";
        } else if (13 == relation) {
            relationName = "婶/姨/姑";
        } else if (14 == relation) {
            relationName = "侄子/侄女/外甥/外甥女";
        } else if (15 == relation) {
            relationName = "堂兄弟/堂姐妹/表兄弟/表姐妹";
        } else if (16 == relation) {
            relationName = "岳父";
        } else if (17 == relation) {
            relationName = "岳母";
        } else if (22 == relation) {
            relationName = "法定监护人";
        } else if (23 == relation) {
            relationName = "其他";

        }

        return relationName;
    }

    /**
     * 只保留数字，并保留末尾11位数字(例如去掉+86前缀)
     *
     * @param number
     * @return
     */
    public static String keepDigitsLast11(String number) {
        // Null is returned as null. All non-digits are dropped and only the last 11 digits are
        // kept: "+86 123-4567-8901" becomes "8612345678901" and then "12345678901". Shorter
        // results come back whole, possibly as "".
        if (number == null) {
            return number;
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);

            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }

        number = sb.toString();
        if (number.length() > 11) {
            // 保留末尾11位数字
            number = number.substring(number.length() - 11);
        }

        return number;
    }

    public static boolean hasPermission(Context mContext, String permission) {
        // ContextCompat works on every API level; before runtime permissions, a permission
        // declared in the manifest reports as granted.
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 优先级别名称
     *
     * @return
     */
    public static String[] getPriorityOptions() {
        // Position plus one equals the code getPriorityCode returns.
        return new String[]{"一般", "优质", "放弃"};
    }

    /**
     * 解析身份证
     *
     * @param input 18位或者15位的身份证号码
     * @return
     */
    public static IdCardInfo parseIdCard(String input) {
        // Null input and a 15-digit number with a non-digit return null; every other length is
        // read as the 18-character form, so short input or non-numeric fields throw out of this
        // method.
        IdCardInfo res = null;
        String[] Wi = {"7", "9", "10", "5", "8", "4", "2", "1", "6", "3", "7", "9", "10", "5",
                "8", "4", "2", "1"};// 加权因子
        String code = "1,0,x,9,8,7,6,5,4,3,2";// 校验码对应值
        if (input == null) {
            return res;
        }

        if (input.length() == 15) {

            String newCard = "";

            // A 15-digit number is widened by inserting "19" after the first six digits, giving 17
            // digits. The loop weights each digit with the first 17 entries of Wi, and the sum
            // modulo 11 picks an entry of the comma list, appended as the 18th character: a sum of
            // 13 gives 13 % 11 = 2, the third entry.
            String cardid = input.substring(0, 6) + "19" + input.substring(6, 15);
            int num = 0;
            try {
                for (int i = 0; i < cardid.length(); i++) {
                    num = num + Integer.parseInt(cardid.substring(i, i + 1)) * Integer.parseInt(Wi[i]);
                }

                newCard = cardid + code.split(",")[num % 11];
                input = newCard;

            } catch (Exception e) {
                e.printStackTrace();
                return res;
            }

        }

        // Fixed offsets in the 18-character form: year at 6–9, month at 10–11, day at 12–13 and
        // the sex digit at 16; the check character at 17 is not read.
        int year = Integer.parseInt(input.substring(6, 10));
        int month = Integer.parseInt(input.substring(10, 12));
        int day = Integer.parseInt(input.substring(12, 14));

        // 第 17 位数字表示性别：奇数表示男性，偶数表示女性
        int sex = Integer.parseInt(input.substring(16, 17));
        Calendar calendar = Calendar.getInstance();
        // Today and the birthday are compared as month * 100 + day: month 3 day 5 is 305 and a
        // birthday in month 6 on day 21 is 621, so 305 < 621 subtracts one from the year
        // difference.
        int curYear = calendar.get(Calendar.YEAR);
        // Age in whole years: one less while this year's birthday is still to come.
        int age = curYear - year
                - ((calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH) < month * 100 + day ? 1 : 0);

        // Arguments are passed in the order year, month, day, sex digit, age.
        res = new IdCardInfo(year, month, day, sex, age);

        return res;
    }

    /**
     * 根据拜访类型编号返回类型名称
     *
     * @param relation
     * @return
     */
    public static String getVisitTypeName(int relation) {

        // Codes 1 to 4 follow the order of getVisitTypeOptions; anything else gives "无", which
        // getVisitTypeCode maps to -1.
        String relationName = "";
        if (1 == relation) {
            relationName = "拜访";
        } else if (2 == relation) {
            relationName = "电话";
        } else if (3 == relation) {
            relationName = "邮件";
        } else if (4 == relation) {
            relationName = "QQ或微信";
        } else {
            relationName = "无";
        }

        return relationName;
    }

    /**
     * 联系人关系名称
     *
     * @return
     */
    public static String[] getRelationOptions() {
        // Positions are not codes: position 0, 妻子, has code 2, and the last two names map to 22
        // and 23, so convert with getRelationCode.
        return new String[]{"妻子", "丈夫", "儿子", "女儿", "父亲", "母亲", "兄弟", "姐妹", "祖父/祖母/外祖父/外祖母", "孙子/孙女/外孙/外孙女",
                "叔父/伯父/舅舅", "婶/姨/姑", "侄子/侄女/外甥/外甥女", "堂兄弟/堂姐妹/表兄弟/表姐妹", "岳父", "岳母", "法定监护人", "其它"};
    }

    /**
     * 将字符串转为日历类
     *
     * @param source
     * @return
     */
    public static CalendarWidgetBean parseCalendarBean(String source) {
        CalendarWidgetBean calendarBean = null;
        // Empty input and any parse failure both fall back to today's date through
        // getCalendarBeanFromMillis.
        if (TextUtils.isEmpty(source)) {
            calendarBean = getCalendarBeanFromMillis(System.currentTimeMillis());
        } else {
            try {
                calendarBean = new CalendarWidgetBean();
                calendarBean.year = Integer.parseInt(source.split("年")[0]);

                // The month is the text between 年 and 月; for the day, the text before 日 is split
                // on 月, so "…年1月5日" yields month 1 and day 5. The month stays 1-based.
                calendarBean.month = Integer.parseInt(source.split("年")[1].split("月")[0]);
                calendarBean.day = Integer.parseInt(source.split("日")[0].split("月")[1]);

            } catch (Exception e) {
                calendarBean = getCalendarBeanFromMillis(System.currentTimeMillis());
            }

        }

        return calendarBean;
    }

    /**
     * 拜访类型名称
     *
     * @return
     */
    public static String[] getVisitTypeOptions() {

        // The order matches codes 1 to 4 of getVisitTypeCode.
        return new String[]{"拜访", "电话", "邮件", "QQ或微信"};
    }

    /**
     * 根据优先级别名称返回编号
     *
     * @param name
     * @return
     */
    public static int getPriorityCode(String name) {
        // Unknown or null names give -1.
        int code = -1;

        if ("一般".equals(name)) {
            code = 1;
        } else if ("优质".equals(name)) {
            code = 2;
        } else if ("放弃".equals(name)) {
            code = 3;
        }
        return code;
    }

    public static boolean isExternalStorageMounted() {
        // Only the read-write mounted state counts; media mounted read-only returns false.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * The available external bytes,which can be used for external file storage.
     *
     * @return
     */
    @SuppressWarnings("deprecation")
    public static long getAvailableExternalBytes() {
        // Available blocks are those usable by the app; both int values are widened to long before
        // multiplying.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        return availableBlocks * blockSize;

    }

    /**
     * Parse id card.
     *
     * @param input The 18 or 15 bits of ID number
     * @return
     */
    public static PersonInfo parsePersonInfo(String input) {
        String[] Wi = {"7", "9", "10", "5", "8", "4", "2", "1", "6", "3", "7", "9", "10", "5",
                "8", "4", "2", "1"};// 加权因子
        String code = "1,0,x,9,8,7,6,5,4,3,2";// 校验码对应值
        // Same parsing as parseIdCard, written into a PersonInfo: null input returns an empty
        // PersonInfo rather than null, while a 15-digit number with a non-digit returns null.
        PersonInfo personInfo = new PersonInfo();
        if (input == null) {
            return personInfo;
        }

        if (input.length() == 15) {

            String newCard = "";

            String cardid = input.substring(0, 6) + "19" + input.substring(6, 15);
            int num = 0;
            try {
                for (int i = 0; i < cardid.length(); i++) {
                    num = num + Integer.parseInt(cardid.substring(i, i + 1)) * Integer.parseInt(Wi[i]);
                }

                newCard = cardid + code.split(",")[num % 11];
                input = newCard;

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        personInfo.year = Integer.parseInt(input.substring(6, 10));
        personInfo.month = Integer.parseInt(input.substring(10, 12));
        personInfo.day = Integer.parseInt(input.substring(12, 14));

        // 第 17 位数字表示性别：奇数表示男性，偶数表示女性
        personInfo.gender = Integer.parseInt(input.substring(16, 17));
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        personInfo.age = curYear - personInfo.year
                - ((calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH) < personInfo.month * 100 + personInfo.day ? 1 : 0);

        return personInfo;
    }

    /**
     * The available bytes in the data directory.
     *
     * @return
     */
    @SuppressWarnings("deprecation")
    public static long getAvailableDataBytes() {
        // Same block arithmetic as getAvailableExternalBytes, applied to the internal data
        // partition.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        return availableBlocks * blockSize;

    }

    /**
     * 根据性别获取编号
     *
     * @param sex
     * @return
     */
    public static String getGenderCode(String sex) {
        // Empty or unknown text gives "-1"; 男 and 女 give "1" and "0", the codes getGenderName
        // reads.
        String res = "-1";
        if (TextUtils.isEmpty(sex)) {
            res = "-1";
        } else if ("男".equals(sex)) {
            res = "1";
        } else if ("女".equals(sex)) {
            res = "0";
        }
        return res;
    }

    /**
     * 通过证件类型名称获取编号
     * @param idType
     * @return
     */
    public static String getIdTypeCode(String idType){

        // Unknown names give "0"; branches are tried in order and the first match wins, so 军官证
        // resolves to "6".
        String idTypeCode = "0";

        if ("身份证".equals(idType)) {
            idTypeCode = "1";
        } else if ("护照".equals(idType)) {
            idTypeCode = "2";
        } else if ("出生证".equals(idType)) {
            idTypeCode = "3";
        } else if ("驾照".equals(idType)) {
            idTypeCode = "4";
        } else if ("港澳通行证".equals(idType)) {
            idTypeCode = "5";
        } else if ("军官证".equals(idType)) {
            idTypeCode = "6";
        } else if ("台胞证".equals(idType)) {
            idTypeCode = "7";
        } else if ("军官证".equals(idType)) {
            idTypeCode = "8";
        } else if ("其它".equals(idType)) {
            idTypeCode = "99";
        } else if ("港澳台回乡证".equals(idType)) {
            idTypeCode = "9";
        }

        return idTypeCode;
    }

    /**
     * 转换格式为yyyy年m月d日到时间戳
     *
     * @param get1992y4m20d
     * @return
     */
    public static String toTimestampString(String get1992y4m20d) {
        AppLogger.logDebug("get1992y4m20d-->" + get1992y4m20d);

        String desTime = null;
        // Only empty input gives ""; text lacking 年, 月 or 日 is replaced with today's date inside
        // parseYearMonthDay, so it yields today's millis.
        if (TextUtils.isEmpty(get1992y4m20d)) {
            return "";
        }

        // This call sits outside the try, so a NumberFormatException from a malformed part
        // propagates to the caller.
        int[] get1992y4m20d2IntArray = parseYearMonthDay(get1992y4m20d);

        try {
            if (get1992y4m20d2IntArray != null && get1992y4m20d2IntArray.length > 0) {
                // Only the date fields are set; time of day and milliseconds stay as at the call,
                // so the result is not midnight.
                Calendar calendar = Calendar.getInstance();

                calendar.set(Calendar.YEAR, get1992y4m20d2IntArray[0]);
                calendar.set(Calendar.MONTH, get1992y4m20d2IntArray[1] - 1);
                calendar.set(Calendar.DAY_OF_MONTH, get1992y4m20d2IntArray[2]);
                long dateTime = calendar.getTimeInMillis();
                AppLogger.logDebug("转换结果-->" + String.valueOf(dateTime));
                desTime = String.valueOf(dateTime);

            }
        } catch (Exception e) {
            AppLogger.logDebug("BaseUtils get1992y4m20d()");
            e.printStackTrace();

        }

        return desTime;

    }

    /**
     * 分割年月日 1992年4月20日
     *
     * @param getYearMonthDay
     * @return
     */
    public static int[] parseYearMonthDay(String getYearMonthDay) {
        AppLogger.logDebug("getYearMonthDay-->" + getYearMonthDay);
        // Empty text, or text missing any of the three markers, is swapped for today's date
        // formatted through the shared formatter. The splits then take the text before 年, between
        // 年 and 月, and between 月 and 日, ignoring anything after 日; the month stays 1-based, and a
        // non-numeric part throws NumberFormatException.
        boolean needCurDate = TextUtils.isEmpty(getYearMonthDay) || !getYearMonthDay.contains("年") || !getYearMonthDay.contains("月") || !getYearMonthDay.contains("日");
        getYearMonthDay = needCurDate ? getDateFormat("yyyy年M月d日").format(new Date(System
                .currentTimeMillis())) :
                getYearMonthDay;
        int[] year = new int[3];
        String[] tmp1 = getYearMonthDay.split("年");
        String[] tmp2 = tmp1[1].split("月");
        String[] tmp3 = tmp2[1].split("日");

        year[0] = Integer.parseInt(tmp1[0]);
        year[1] = Integer.parseInt(tmp2[0]);
        year[2] = Integer.parseInt(tmp3[0]);

        return year;

    }

    /**
     * 分割时分秒 10:30:00
     *
     * @param getHourMinuteSecond
     * @return
     */
    public static int[] parseHourMinuteSecond(String getHourMinuteSecond) {
        AppLogger.logDebug("getHourMinuteSecond-->" + getHourMinuteSecond);

        // Empty text or text without a colon uses the current time. "10:30" gives {10, 30, 0}
        // because unfilled slots stay 0, while more than three parts throw
        // ArrayIndexOutOfBoundsException.
        boolean needCurTime = TextUtils.isEmpty(getHourMinuteSecond) || !getHourMinuteSecond.contains(":");
        getHourMinuteSecond = needCurTime ? getDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis())) :
                getHourMinuteSecond;

        int[] time = new int[3];
        String[] tmp = getHourMinuteSecond.split(":");
        for (int i = 0, numI = tmp.length; i < numI; i++) {
            time[i] = Integer.parseInt(tmp[i]);

            AppLogger.logDebug("时间：" + i + "-->" + time[i]);
        }

        return time;

    }

    /**
     * 时间戳得到日期 1992年4月20日
     *
     * @param millis
     * @return
     */
    public static String formatMillisAsDate(String millis) {
        String date = "";
        if (TextUtils.isEmpty(millis)) {
            return date;
        }

        try {
            // The shared formatter is re-patterned right here, just before use; non-numeric text
            // leaves the result "".
            SimpleDateFormat dateFormat = getDateFormat("yyyy年M月d日");
            long millisLong = Long.parseLong(millis);
            date = dateFormat.format(new Date(millisLong));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 时间戳得到日期 19920420
     *
     * @param millis
     * @return
     */
    public static String formatMillisAsCompactDate(String millis) {
        String date = "";
        if (TextUtils.isEmpty(millis)) {
            return date;
        }

        try {
            // A private formatter keeps sharedDateFormat untouched; MM and dd are padded to two
            // digits.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            long millisLong = Long.parseLong(millis);
            date = dateFormat.format(new Date(millisLong));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 根据关系名称获取编号
     *
     * @param relationName
     * @return
     */
    public static String getRelationCode(String relationName) {
        // Unknown names give ""; both 其它 and 其他 give "23".
        String relation = "";

        if ("妻子".equals(relationName)) {
            relation = "2";
        } else if ("丈夫".equals(relationName)) {
            relation = "3";
        } else if ("儿子".equals(relationName)) {
            relation = "4";
        } else if ("女儿".equals(relationName)) {
            relation = "5";
        } else if ("父亲".equals(relationName)) {
            relation = "6";
        } else if ("母亲".equals(relationName)) {
            relation = "7";
        } else if ("兄弟".equals(relationName)) {
            relation = "8";
        } else if ("姐妹".equals(relationName)) {
            relation = "9";
        } else if ("祖父/祖母/外祖父/外祖母".equals(relationName)) {
            relation = "10";
        } else if ("孙子/孙女/外孙/外孙女".equals(relationName)) {
            relation = "11";
        } else if ("叔父/伯父/舅舅".equals(relationName)) {
            relation = "12";
        } else if ("婶/姨/姑".equals(relationName)) {
            relation = "13";
        } else if ("侄子/侄女/外甥/外甥女".equals(relationName)) {
            relation = "14";
        } else if ("堂兄弟/堂姐妹/表兄弟/表姐妹".equals(relationName)) {
            relation = "15";
        } else if ("岳父".equals(relationName)) {
            relation = "16";
        } else if ("岳母".equals(relationName)) {
            relation = "17";
        } else if ("法定监护人".equals(relationName)) {
            relation = "22";
        } else if ("其它".equals(relationName) || "其他".equals(relationName)) {
            relation = "23";
        }

        return relation;
    }

    /**
     * 根据拜访类型获取编号
     *
     * @param seekType
     * @return
     */
    public static int getVisitTypeCode(String seekType) {
        // Unknown names give -1, including the "无" that getVisitTypeName returns for unknown
        // codes.
        int res = -1;
        if ("拜访".equals(seekType)) {
            res = 1;
        } else if ("电话".equals(seekType)) {
            res = 2;
        } else if ("邮件".equals(seekType)) {
            res = 3;
        } else if ("QQ或微信".equals(seekType)) {
            res = 4;
        }

        return res;
    }

    /**
     * 时间戳得到日期 2014-4-3 10:30
     *
     * @param date
     * @return
     */
    public static String formatMillisAsDateTime(String date) {
        try {
            // H is unpadded 24-hour time and mm is padded; non-numeric input is returned unchanged
            // because date is only reassigned after parsing succeeds.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d H:mm");
            long millis = Long.parseLong(date);
            date = dateFormat.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * 创建共用的DateFormat
     *
     * @param pattern
     * @return
     */
    public static SimpleDateFormat getDateFormat(String pattern) {
        // Created lazily, then re-patterned on every call; applyLocalizedPattern reads the pattern
        // letters through the default locale's localized pattern symbols.
        if (sharedDateFormat == null) {
            sharedDateFormat = new SimpleDateFormat();
        }
        sharedDateFormat.applyLocalizedPattern(pattern);
        return sharedDateFormat;
    }


    /**
     * 将字符串转为时分秒类
     *
     * @param source
     * @return
     */
    public static CalendarWidgetBean parseTimeBean(String source) {
        CalendarWidgetBean calendarBean = null;
        // "H:M" text fills hour and minute, and seconds are always 0, so "9:5:30" gives 9 and 5.
        // Empty or unparseable text falls back to now through getTimeBeanFromMillis, which builds
        // text this method always parses.
        if (TextUtils.isEmpty(source)) {
            calendarBean = getTimeBeanFromMillis(System.currentTimeMillis());
        } else {
            try {
                calendarBean = new CalendarWidgetBean();
                String[] timeArray = source.split(":");
                calendarBean.hour = Integer.parseInt(timeArray[0]);

                calendarBean.minute = Integer.parseInt(timeArray[1]);
                calendarBean.second = 0;

            } catch (Exception e) {
                calendarBean = getTimeBeanFromMillis(System.currentTimeMillis());
            }

        }

        return calendarBean;
    }

    /**
     * 时间字符串转换为毫秒值 2015/04/20 10:30:00 ->
     *
     * @param sourceTime
     * @return
     */
    public static long parseDateTimeToMillis(String sourceTime) {
        // Input must be "Y/M/D H:M:S" with a single space. The date part is rebuilt as 年/月/日 text
        // so that parseYearMonthDay can read it, and the month stays 1-based until
        // getDateTimeMillisFromArrays subtracts one. A missing space or fewer than three slash
        // parts throw ArrayIndexOutOfBoundsException.
        String[] dateTimeArray = sourceTime.split(" ");

        String originDate = dateTimeArray[0];

        String newFormatDate = originDate.split("/")[0] + "年" + originDate.split("/")[1] + "月"
                + originDate.split("/")[2] + "日";
        int[] nativeDayArray = CommonUtils.parseYearMonthDay(newFormatDate);
        int[] nativeTimeArray = CommonUtils.parseHourMinuteSecond(dateTimeArray[1]);

        long desMillis = CommonUtils.getDateTimeMillisFromArrays(nativeDayArray, nativeTimeArray);
        AppLogger.logDebug("转换前-->" + sourceTime + "  转换后-->" + desMillis);

        return desMillis;

    }

    /**
     * 移除_内容_标示
     *
     * @param todoContent
     * @return
     */
    public static String removeUnderscoreMarkup(String todoContent) {
        // The lazy match pairs each underscore with the next one: "a_b_c_d_e" becomes "ace", and a
        // lone underscore stays.
        Pattern p = Pattern.compile("\\_(.*?)\\_");

        Matcher m = p.matcher(todoContent);

        return m.replaceAll("");
    }

    /**
     * 如果是".00"或".0"结尾的，那么去除小数部分
     *
     * @param originAmountm
     * @return
     */
    public static String normalizeAmount(String originAmountm) {
        // Null or empty becomes "0", "12.00" and "12.0" become "12", and "12.50" is kept as is.
        if (TextUtils.isEmpty(originAmountm)) {
            originAmountm = "0";
        } else {
            if (originAmountm.trim().endsWith(".00") || originAmountm.trim().endsWith(".0")) {
                originAmountm = originAmountm.split("\\.")[0];
            }
        }

        return originAmountm;
    }

    /**
     * 外部公共目录是否存在
     */
    public static boolean externalPathExists(String subDir) {
        // Any exception gives false; a plain file at that path also gives true, since only
        // existence is checked.
        try {
            File subDirFile = Environment.getExternalStoragePublicDirectory(subDir);
            return subDirFile.exists();

        } catch (Exception e) {
            return false;
        }
    }
}
