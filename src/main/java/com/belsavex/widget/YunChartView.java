/*
 * Draws a fee line chart in three regions: value labels on the left, a gridded plot area, and
 * month labels along the bottom. Each onDraw recomputes the regions from the current size. It then
 * draws the grid, which sets stepHeight and stepWidth, and the value labels, which set
 * scaleValues. Only when there is data does it draw the month labels and curve, which read all
 * three, so that order must hold. setData and setMaxFee only store values; a redraw must be
 * requested separately.
 */
package com.belsavex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.belsavex.R;
import com.belsavex.network.netBean.MyServiceFeeBean;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class YunChartView extends View {


    private YunChartRect areaOne;
    private YunChartRect areaTwo;
    private YunChartRect areaThree;

    /**
     * Rebuilt in each drawValueLabels call. Entry k labels grid line k + 1, and mapValueToY reads
     * it.
     */
    private int[] scaleValues;  // y轴标示值
    private Paint mPaint;
    /**
     * Top of the scale. It starts at 1000 and setMaxFee only raises it.
     */
    private int maxFee = 1000;

    /**
     * setData may set this to null, which onDraw checks before drawing months or the curve.
     */
    private List<MyServiceFeeBean.ServerFeeContent> feeList = new ArrayList<>();

    /**
     * Created in drawFeeCurve just before measureTextWidth, their only user, is called.
     */
    private Paint tp;
    private Rect bounds;

    /**
     * Holds getWidth() - 1, the last pixel column, so the grid line at x = viewWidth stays inside
     * the view.
     */
    private int viewWidth;
    private int viewHeight;

    private float leftRatio = 0.12f;     // 左侧 区域的比例

    private float bottomRatio = 0.07f;   // 底部区域的比例

    /**
     * Eight lines bound seven bands, hence the division by 7 in both grid methods.
     */
    private final int horizontalLines = 8;     // 水平线
    private final int verticalLines = 8;       //垂直线

    /**
     * Line k lies at y = k * stepHeight and at x = areaTwo.left + k * stepWidth.
     */
    private float stepHeight;  //垂直方向每份高度
    private float stepWidth;

    private List<YunChartPoint> points;

    public YunChartView(Context context) {
        super(context);
        init(context);
    }

    public YunChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YunChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 计算value对应的Y轴位置
     *
     * @param value 费用值
     * @return Y轴坐标
     */
    private float mapValueToY(float value) {
        float y = 0;
        if (scaleValues.length > 0) {
            if (value <= 0) {
                y = areaTwo.bottom;
            } else if (value >= maxFee) {
                y = stepHeight;
            } else {
                // 相邻两个标尺之间占一份 stepHeight
                int len = scaleValues.length;
                for (int i = 1; i < len; i++) {
                    // scaleValues[6] is 0, so every positive value below maxFee is caught. Example
                    // with maxFee 1000 and stepHeight 100: 750 passes at i = 1 (500), per = 500 /
                    // 100 = 5 units per pixel, v = 250 / 5 = 50, and y = 200 - 50 = 150, halfway
                    // between the 1000 and 500 lines.
                    if (value >= scaleValues[i]) {
                        float per = (scaleValues[i - 1] - scaleValues[i]) / stepHeight;
                        int v = (int) ((value - scaleValues[i]) / per);
                        return ((i + 1) * stepHeight) - v;  // 画布越向下，坐标值越大
                    }
                }
            }
        }
        return y;
    }

    //用于测量文本的宽度
    private int measureTextWidth(String text) {
        tp.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.white));
    }

    private void init(Context context) {
        initPaint();
    }

    /**
     * 绘制费用日期的折线图
     *
     * @param canvas 画布
     */
    private void drawFeeCurve(Canvas canvas) {
        Paint circlePaint = new Paint();
        circlePaint.setColor(getResources().getColor(R.color.div_price_bg));
        circlePaint.setAntiAlias(true);
        points = new ArrayList<>();
        int len = feeList.size();
        for (int i = 0; i < len; i++) {

            MyServiceFeeBean.ServerFeeContent serverFee = feeList.get(i);

            // Item i sits on grid line i + 1, so a seventh item lands at x = viewWidth.
            float x = areaTwo.left + (i + 1) * stepWidth;
            float y = mapValueToY(serverFee.Content);
            AppLogger.logDebug("水平位置-->" + x + "  垂直位置-->" + y);

            //在折线点处 绘制小圆圈
            float radius = CommonUtils.dpToPx(getContext(), 3);
            canvas.drawCircle(x, y, radius, circlePaint);

            YunChartPoint point = new YunChartPoint(this);
            point.pointX = x;
            point.pointY = y;
            points.add(point);
        }


        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(getResources().getColor(R.color.div_price_bg));
        linePaint.setStrokeWidth(CommonUtils.dpToPx(getContext(),1));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);

        int pointLen = points.size();

        // n points give n - 1 segments; a single point draws none.
        for (int i = 0; i < pointLen - 1; i++) {
            YunChartPoint currentPoint = points.get(i);
            YunChartPoint nextPoint = points.get(i + 1);

            Path mPath = new Path();
            mPath.moveTo(currentPoint.pointX, currentPoint.pointY);
            mPath.lineTo(nextPoint.pointX, nextPoint.pointY);
            canvas.drawPath(mPath, linePaint);
        }

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.RED);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(CommonUtils.dpToPx(getContext(), 10));
        tp = new Paint();
        bounds = new Rect();
        for (int i = 0, size = points.size(); i < size; i++) {
            YunChartPoint point = points.get(i);
            MyServiceFeeBean.ServerFeeContent feeContent = feeList.get(i);
            int textWidth = measureTextWidth(String.valueOf(feeContent.Content));
            // Shifts the text left by half its measured width, passed through dpToPx, and places
            // it 6dp above the point.
            canvas.drawText(String.valueOf(feeContent.Content), point.pointX - CommonUtils.dpToPx(getContext(), textWidth / 2),
                    point.pointY - CommonUtils.dpToPx(getContext(), 6), textPaint);
        }
    }

    /**
     * 计算各个区域
     */
    private void computeAreas() {
        AppLogger.logDebug("width-->" + viewWidth + "  height-->" + viewHeight);
        // Example: a 500 by 400 view gives areaOne 60 wide, areaTwo at x 60..500 and y 0..372, and
        // areaThree at y 372..400.
        areaOne = new YunChartRect(this);
        areaOne.left = 0;
        areaOne.top = 0;
        areaOne.right = viewWidth * leftRatio;
        areaOne.bottom = viewHeight;
        AppLogger.logDebug(areaOne.toString());

        areaTwo = new YunChartRect(this);
        areaTwo.left = areaOne.right;
        areaTwo.top = 0;
        areaTwo.right = viewWidth;
        areaTwo.bottom = viewHeight - viewHeight * bottomRatio;

        AppLogger.logDebug(areaTwo.toString());

        areaThree = new YunChartRect(this);
        areaThree.left = 0;
        areaThree.top = areaTwo.bottom;
        areaThree.right = viewWidth;
        areaThree.bottom = viewHeight;
        AppLogger.logDebug(areaThree.toString());
    }

    /**
     * 绘制底部日期内容
     *
     * @param canvas 画布
     */
    private void drawMonthLabels(Canvas canvas) {
        Paint textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.font_gray_dark));
        textPaint.setTextSize(CommonUtils.dpToPx(getContext(), 10));
        textPaint.setAntiAlias(true);
        for (int i = 0, size = feeList.size(); i < size; i++) {
            MyServiceFeeBean.ServerFeeContent feeContent = feeList.get(i);
            // Takes the text between the first 年 and the first 月 and parses it, dropping a leading
            // zero, so 03 gives 3月. Non-numeric text makes parseInt throw.
            int startIndex = feeContent.Item.indexOf("年");
            int endIndex = feeContent.Item.indexOf("月");

            String monthStr = feeContent.Item.substring(startIndex + 1, endIndex);
            String itemText = String.valueOf(Integer.parseInt(monthStr)) + "月";

            // Placed 8dp left of grid line i + 1 and 5dp below the middle of areaThree.
            float x = areaTwo.left + (i + 1) * stepWidth - CommonUtils.dpToPx(getContext(), 8);
            float y = areaThree.top + (viewHeight - areaThree.top) / 2 + CommonUtils.dpToPx(getContext(), 5);
            canvas.drawText(itemText, x, y, textPaint);
        }
    }

    /**
     * 计算y轴标示点 y轴 6个标尺 第一个标尺值为 top
     *
     * @return 标尺值
     */
    private int[] computeScaleValues() {
        // Slot 6 is never assigned and stays 0. With maxFee 1000, integer halving gives 1000, 500,
        // 250, 125, 62, 31, 0.
        int[] values = new int[7];
        if (maxFee > 0) {
            int max = maxFee;
            values[0] = max;
            for (int i = 1; i < 6; i++) {
                max = max / 2;
                values[i] = max;
            }
        }
        return values;
    }

    /**
     * 绘制左侧费用刻度值
     *
     * @param canvas 画布
     */
    private void drawValueLabels(Canvas canvas) {

        // 固定 7 个
        scaleValues = computeScaleValues();

        // 创建 画笔并设置基本属性
        Paint textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.RIGHT);

        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.font_gray_dark));
        textPaint.setTextSize(CommonUtils.dpToPx(getContext(), 10));

        // 绘制7个标尺
        for (int i = 0, len = scaleValues.length; i < len; i++) {
            // Right-aligned 5dp left of the plot and 2dp below grid line i + 1. So the top line
            // has no label, and 0 sits on the bottom line.
            canvas.drawText(String.valueOf(scaleValues[i]),
                    areaOne.right - CommonUtils.dpToPx(getContext(), 5),
                    ((i + 1) * stepHeight) + CommonUtils.dpToPx(getContext(), 2), textPaint);
        }
    }

    private void reset() {

    }

    /**
     * 重绘制
     */
    @Override
    public void invalidate() {
        reset();
        super.invalidate();
    }

    /**
     * 绘制内容区域及网格线
     *
     * @param canvas 画布
     */
    private void drawAxes(Canvas canvas) {

        // Fills the plot with mPaint. The grid calls below also set the step sizes that every
        // later drawing step uses.
        canvas.drawRect(areaTwo.left, areaTwo.top, areaTwo.right, areaTwo.bottom, mPaint);
        // 绘制水平线
        drawHorizontalGrid(canvas);
        // 绘制垂直线
        drawVerticalGrid(canvas);
    }

    /**
     * 绘制垂直线
     *
     * @param canvas 画布
     */
    private void drawVerticalGrid(Canvas canvas) {

        // Example: viewWidth 500 and areaTwo.left 60 give 440 / 7, about 62.86 pixels per column.
        stepWidth = (viewWidth - areaTwo.left) / 7;

        AppLogger.logDebug("avgWidth-->" + stepWidth + "  width - areaTwo.left-->" + (viewWidth - areaTwo.left));
        Paint verticalPaint = new Paint();
        // 创建 画笔
        verticalPaint.setColor(getResources().getColor(R.color.bg_act_gray));

        // 绘制竖线
        for (int i = 0; i < verticalLines; i++) {
            float startX = areaTwo.left + i * stepWidth;
            float stopX = areaTwo.left + i * stepWidth;

            float startY = 0;
            float stopY = areaTwo.bottom;

            canvas.drawLine(startX, startY, stopX, stopY, verticalPaint);
            AppLogger.logDebug("绘制垂直线\tleft-->" + (areaTwo.left + i * stepWidth) + "  top-->" + 0 +
                    "  right-->" + (areaTwo.left + i * stepWidth) + "  bottom-->" + areaTwo.bottom);
        }

    }

    /**
     * 绘制水平方向的线
     *
     * @param canvas 画布
     */
    private void drawHorizontalGrid(Canvas canvas) {

        stepHeight = areaTwo.bottom / 7;

        Paint horizontalPaint = new Paint();
        horizontalPaint.setColor(getResources().getColor(R.color.bg_act_gray));

        // 绘制横线
        for (int i = 0; i < horizontalLines; i++) {
            float startX = areaTwo.left;
            float stopX = areaTwo.right;

            float startY = ((i * stepHeight) + 0.1f);
            float topY = i * stepHeight;

            canvas.drawLine(startX, startY, stopX, topY, horizontalPaint);
            AppLogger.logDebug("绘制水平线\tleft-->" + areaTwo.left + "  top-->" + (i * stepHeight) +
                    "  right-->" + areaTwo.right + "  bottom-->" + (i * stepHeight));
        }

    }

    /**
     * 重写onDraw
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth() - 1;
        viewHeight = getHeight();

        // 初始化三个区域的位置
        computeAreas();

        // 绘制内容区域及网格
        drawAxes(canvas);

        // 绘制 左边 y 轴名称
        drawValueLabels(canvas);
        // Month labels and the curve index feeList, so without data only the grid and value labels
        // appear.
        if (feeList != null && feeList.size() > 0) {
            // 绘制 底部 日期
            drawMonthLabels(canvas);
            //绘制 折线图
            drawFeeCurve(canvas);
        }
    }


    /**
     * Keeps the given list itself, without copying, and does not redraw.
     */
    public void setData(List<MyServiceFeeBean.ServerFeeContent> feeList) {
        this.feeList = feeList;
    }

    public void setMaxFee(int maxFee) {
        // Values of 1000 or less are ignored.
        if (maxFee > 1000) {
            this.maxFee = maxFee;
        }
    }
}
