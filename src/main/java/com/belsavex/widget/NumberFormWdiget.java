/*
 * Number stepper built from an inflated layout: a minus image, a plus image and a NumEditText
 * between them, all sharing currentValue, which is kept inside minValue..maxValue. The buttons
 * wrap around at the ends and notify the listener on every click. commitNum notifies only when the
 * value differs from lastValue, the last value reported or forced onto the text. Helper listener
 * objects receive this widget when the edit text is wired up in initViews.
 */
package com.belsavex.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradera.mobile.core.util.LogUtil;
import com.belsavex.R;

public class NumberFormWdiget extends LinearLayout implements View.OnClickListener
{
    private Context context;
    public NumberFormWdiget(Context context)
    {
        super(context);
        initViews(context);
    }

    public NumberFormWdiget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews(context);
    }

    public NumberFormWdiget(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews(context);
    }
    
    ImageView iv_jia, iv_jian;
    NumEditText et_number;

    long minValue = 1;
    long maxValue = 1;
    long currentValue = 0;
    private long lastValue = 0;
    NumChangeListener numChangeListener;
    TextWatcher textWatcher = new NumTextWatcher(this);

    /**
     * Clamps without forcing a rewrite, so the text changes only if the value was out of range;
     * then reports and records the value once, e.g. lastValue 3 and currentValue 5 reports 5, and
     * a second call with 5 reports nothing.
     */
    final void commitNum()
    {
        refreshText(false);
        if(lastValue != currentValue && numChangeListener!=null)
        {
            lastValue = currentValue;
            LogUtil.log(this, "dealSoftInputHide");
            numChangeListener.onNumChange(this, currentValue);
        }
    }
    
    private void initViews(Context context)
    {
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.number_form_widget, null);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        
        iv_jia = (ImageView)view.findViewById(R.id.iv_number_jia);
        iv_jia.setOnClickListener(this);
        iv_jian = (ImageView)view.findViewById(R.id.iv_number_jian);
        iv_jian.setOnClickListener(this);
        
        et_number = (NumEditText)view.findViewById(R.id.et_number);
        et_number.addTextChangedListener(textWatcher);
        et_number.setOnFocusChangeListener(new NumFocusListener(this));
        et_number.setOnEditorActionListener(new NumEditorActionListener(this));
        et_number.setOnFinishComposingListener(new NumComposingListener(this));
    }

    public void setRange(int min, int max)
    {
        minValue = min;
        maxValue = max;
        if(maxValue>Integer.MAX_VALUE)
        {
            maxValue = Integer.MAX_VALUE;
        }
        
        // Resetting to 0 lets refreshText clamp into the new range: for 1..10 the value becomes 1,
        // is shown as "1" and becomes lastValue. If min exceeds max, the min check runs last, so
        // min wins.
        currentValue = 0;
        
        refreshText(true);
    }
    
    public void refreshText(boolean forceRefresh)
    {
         boolean needRefresh = false;
         if(currentValue > maxValue)
         {
            currentValue = maxValue;
         	needRefresh = true;
         }
         
         if(currentValue < minValue)
         {
            currentValue = minValue;
         	needRefresh = true;
         }
         
         // A forced refresh moves the baseline, so a later commitNum with the same value stays
         // silent.
         if(forceRefresh)
         {
         	lastValue = currentValue;
         }

        if(needRefresh || forceRefresh)
        {
	        String text = currentValue+"";
	        et_number.setText(text);
	        et_number.setSelection(text.length());
        }
    }
    
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event)
	{
		return super.dispatchKeyEventPreIme(event);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_number_jian:
			{
				// Going below the minimum wraps to the maximum, e.g. in range 1..5, minus at 1
				// gives 5, and plus at 5 gives 1.
				currentValue -= 1;
				if(currentValue < minValue)
				{
					currentValue = maxValue;
				}
			};break;
			
		case R.id.iv_number_jia:
			{
				currentValue += 1;
				if(currentValue > maxValue)
				{
					currentValue = minValue;
				}
			};break;

		default:
			break;
		}
		
		// Runs for any click id, unknown ones included, and the listener is called even when the
		// value did not change, such as when min equals max.
		refreshText(true);
		if(numChangeListener!=null)
		{
			numChangeListener.onNumChange(this, currentValue);
		}
	}
	
	public void setNumEnabled(boolean enable)
	{
		iv_jia.setEnabled(enable);
		iv_jian.setEnabled(enable);
		et_number.setEnabled(enable);
	}
	
	public void setNumText(int num)
	{
		// Only the text is replaced; currentValue and lastValue are left as they are.
		String text = num+"";
		et_number.setText(text);
	}
	
	public void setOnNumChangeListener(NumChangeListener numChangeListener)
	{
		this.numChangeListener = numChangeListener;
	}
}
