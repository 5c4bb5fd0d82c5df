/*
 * TextView that paints its own background before the text. It draws a triangle over the top-right
 * half in bgColor, a filled rounded rectangle inset by 2 px in the same color, and a 2 px blue
 * rounded outline on the full bounds. super.onDraw runs last, so the text lands on top.
 */
package com.belsavex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belsavex.utils.AppLogger;

public class RectBgTextView extends TextView
{
	
	public RectBgTextView(Context context)
	{
		super(context);
	}
	
	public RectBgTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public RectBgTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	private int bgColor = Color.RED;
	
	Paint paint;
	@Override
	protected void onDraw(Canvas canvas)
	{
		// A new Paint is made on every draw; the fill and the outline share it, switching style
		// and color in between.
		paint = new Paint();
		
		// 自定义bgColor的背景色
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(bgColor);
		paint.setStrokeWidth(1);
		
		Path path = new Path();
		path.moveTo(0, 0);
		path.lineTo(getMeasuredWidth(), 0);
		path.lineTo(getMeasuredWidth(), getMeasuredHeight());
		path.close();
		canvas.drawPath(path, paint);
		
		// 矩形区域
		RectF rect = new RectF();
		rect.left = 2;
		rect.top = 2;
		rect.right = getMeasuredWidth()-2;
		rect.bottom = getMeasuredHeight()-2;
		// 圆角矩形区域
		float r = 10;
		canvas.drawRoundRect(rect, r, r, paint);
		
		//在四周绘制蓝色边框
		// 自定义边框
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(2);
		// 圆角矩形区域
		rect = new RectF();
		rect.left = 0;
		rect.top = 0;
		rect.right = getMeasuredWidth();
		rect.bottom = getMeasuredHeight();
		r = 10;
		canvas.drawRoundRect(rect, r, r, paint);
		
		super.onDraw(canvas);
	}
	
	/**
	 * Takes strings accepted by Color.parseColor, such as "#RRGGBB"; on a parse failure the
	 * previous color, red by default, stays and the view still redraws.
	 */
	public void setBgColor(String bgColor)
	{
		try
		{
			this.bgColor = Color.parseColor(bgColor);
		} catch (Exception e)
		{
			AppLogger.logDebug("ItalicTextView color parse error:" + bgColor);
		}
		invalidate();
	}
}
