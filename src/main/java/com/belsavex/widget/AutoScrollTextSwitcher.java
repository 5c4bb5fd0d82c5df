package com.belsavex.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextSwitcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 文字轮播: 按固定间隔依次显示列表中的文字
 */
public class AutoScrollTextSwitcher extends TextSwitcher {

    int textColor = Color.BLACK;
    /** 像素 */
    float textSize;
    int gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

    private final Handler handler = new Handler(Looper.getMainLooper(), new SwitcherHandler(this));
    private final List<String> texts = new ArrayList<>();
    private long interval = 3000;
    private Timer timer;
    private int index;

    public AutoScrollTextSwitcher(Context context) {
        this(context, null);
    }

    public AutoScrollTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * 设置文字样式后才建子控件
     */
    public AutoScrollTextSwitcher setTextStyle(int textColor, float textSizePx, int gravity) {
        this.textColor = textColor;
        this.textSize = textSizePx;
        this.gravity = gravity;
        return this;
    }

    public AutoScrollTextSwitcher setTexts(List<String> list) {
        texts.clear();
        if (list != null) {
            texts.addAll(list);
        }
        index = 0;
        if (getChildCount() == 0) {
            setFactory(new TextSwitcherViewFactory(this));
        }
        if (!texts.isEmpty()) {
            setCurrentText(texts.get(0));
        }
        return this;
    }

    public AutoScrollTextSwitcher setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public void startScroll() {
        stopScroll();
        if (texts.size() < 2) {
            return;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                index = (index + 1) % texts.size();
                Message msg = Message.obtain();
                msg.obj = texts.get(index);
                handler.sendMessage(msg);
            }
        }, interval, interval);
    }

    public void stopScroll() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }
}
