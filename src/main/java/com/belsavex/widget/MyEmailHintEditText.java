/*
 * Text field for email addresses that proposes the rest of a known domain suffix as the user
 * types. completeSuffix takes everything from the first '@' in the content and returns the untyped
 * remainder of the first listed suffix that starts with it. With no '@' and the inherited
 * showDefault flag false, it returns the whole first suffix instead. On losing focus, a non-empty
 * hint is appended to non-empty text, so the shown completion becomes part of the value. Each
 * constructor calls initSuffixes after super, so the list and the email input type are set before
 * any use.
 */
package com.belsavex.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱 HintEditText<br>
 * 
 */
public class MyEmailHintEditText extends AlwaysHintEditText
{
    /**
     * 常用后缀类别
     */
    private final List<String> suffixes = new ArrayList<String>();

    /**
     * 构造函数
     * 
     * @param context
     */
    public MyEmailHintEditText(Context context)
    {
        super(context);
        
        this.initSuffixes();
    }

    /**
     * 构造函数
     * 
     * @param context
     * @param attrs
     */
    public MyEmailHintEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        this.initSuffixes();
    }

    /**
     * 构造函数
     * 
     * @param context
     * @param attrs
     * @param defStyle
     */
    public MyEmailHintEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        
        this.initSuffixes();
    }

    /**
     * 初始化常用后缀名
     */
    private void initSuffixes()
    {
    	// Sets the text-plus-email-address input type through setRawInputType, then fills the
    	// list; it runs once per constructor, so each instance gets exactly one copy of the
    	// suffixes.
    	setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    	suffixes.add("@qq.com");
    	suffixes.add("@company.example");
    	suffixes.add("@zhihu.com");
        suffixes.add("@gmail.com");
        suffixes.add("@live.com");
        suffixes.add("@live.cn");
        suffixes.add("@hotmail.com");
        suffixes.add("@outlook.com");
        suffixes.add("@msn.com");
        suffixes.add("@me.com");
        suffixes.add("@21cn.com");
        suffixes.add("@263.net");
        suffixes.add("@163.com");
        suffixes.add("@126.com");
        suffixes.add("@139.com");
        suffixes.add("@188.com");
        suffixes.add("@tom.com");
        suffixes.add("@icloud.com");
        suffixes.add("@vip.qq.com");
        suffixes.add("@vip.163.com");
        suffixes.add("@vip.sohu.com");
        suffixes.add("@vip.sina.com");
        suffixes.add("@foxmail.com");
        suffixes.add("@sohu.com");
        suffixes.add("@sogou.com");
        suffixes.add("@sina.cn");
        suffixes.add("@sina.com");
        suffixes.add("@yeah.net");
    }

    /**
     * 补全邮箱后缀函数
     */
    @Override
    protected final String completeSuffix(String content)
    {
        try
        {
            if (suffixes != null && content != null)
            {
                // content含有@，检查后面的内容与某个邮件后缀是否匹配
                int atIndex = content.indexOf("@");
                if (atIndex >= 0)
                {
                    // For content "x@ab" and a listed suffix "@abc.net", this is "@ab" and the
                    // method returns "c.net"; when two entries share the typed prefix, the earlier
                    // one wins, a bare "@" matches the first entry, and no match falls through to
                    // null.
                    String inputSuffix = content.substring(atIndex,
                            content.length());
                    for (String suffix : suffixes)
                    {
                        if (suffix.startsWith(inputSuffix))
                        {
                            // 匹配到后补全
                            return suffix.substring(inputSuffix.length(),
                                    suffix.length());
                        }
                    }
                } else if (!showDefault && suffixes.size() > 0)
                {
                    // 没有@时回显第一个后缀@qq.com
                    return suffixes.get(0);
                }
            }
        } catch (Exception e)
        {
            return null;
        }

        return null;
    }

    /**
     * @return hintText
     */
    public String getHintText()
    {
        return hintText;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect)
    {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        
        if(!focused)
        {
            if (!TextUtils.isEmpty(getText().toString()) && getHint() != null
                    && !TextUtils.isEmpty(getHint().toString()))
	        {
	            setText(getText().toString() + getHint());
        	}
        }
    }

    /**
     * 设置默认后缀名的显示标记，为true时没有@也不再补全默认后缀名
     * 
     * @param isTrueDisplay
     */
    public void setShow(boolean isTrueDisplay)
    {
        showDefault = isTrueDisplay;
    }

    /**
     * 设置Hint文本
     * 
     * @param hintText
     */
    public void sethintText(String hintText)
    {
        this.hintText = hintText;
    }
}
