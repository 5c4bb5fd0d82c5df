/*
 * Runs a two-tab message centre: system messages and my messages, each page an FMT_MessageList.
 * init builds the tab titles and read flags first, then attaches the pager adapter and the tab
 * strip, because the adapter reads both arrays on every call. A page reports that it has been read
 * through setTagFlag, which sets its flag and redraws the strip, so that tab title loses its
 * unread marker.
 */
package com.belsavex.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.widget.PagerSlidingTabStrip;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.fragments.FMT_MessageList;
import com.belsavex.utils.ConstantValue;

/**
 * 消息中心：系统消息、我的消息两页，每页是一个 FMT_MessageList
 */
public class ACE_MessageList extends JumiBaseActivity {

    @ViewInject(R.id.message_list_tabs)
    private PagerSlidingTabStrip message_list_tabs;

    @ViewInject(R.id.message_list_pager)
    private ViewPager message_list_pager;

    /** 页标题；"msgType" 参数用它区分系统消息和我的消息 */
    private String[] tabs;

    /** 已读过的页；未读的页标题带红点 */
    private boolean[] readFlags;

    /**
     * Holds the activity and reads tabs and readFlags live, so each getPageTitle call reflects the
     * current flags and not a copy.
     */
    static class MessagePagerAdapter extends FragmentStatePagerAdapter {

        final ACE_MessageList activity;

        MessagePagerAdapter(ACE_MessageList activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public Fragment getItem(int position) {
            FMT_MessageList page = new FMT_MessageList();
            Bundle args = new Bundle();
            // The tab title string itself is what goes under "msgType".
            args.putString("msgType", activity.tabs[position]);
            // MsgType: 2 system notices, 1 my messages
            args.putInt("type", position == 0 ? 2 : 1);
            // The key is spelled "postion"; anything that reads it must use the same spelling.
            args.putInt("postion", position);
            page.setArguments(args);
            return page;
        }

        @Override
        public int getCount() {
            return activity.tabs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An unread tab's title is built from the message_tab_unread format string, with the
            // plain title as its argument.
            return activity.readFlags[position] ? activity.tabs[position]
                    : activity.getString(R.string.message_tab_unread, activity.tabs[position]);
        }
    }

    /**
     * 某页消息已标为已读时由 FMT_MessageList 调用
     */
    public void setTagFlag(int position) {
        // Ignores calls that arrive before init has created the flags, and any index outside the
        // two tabs.
        if (readFlags != null && position >= 0 && position < readFlags.length) {
            readFlags[position] = true;
            // Redrawing the strip makes it ask getPageTitle again, which now returns the plain
            // title.
            message_list_tabs.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ace_message_list;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(getString(R.string.message_center), null);
    }

    @Override
    public void init() {
        super.init();
        tabs = new String[]{getString(R.string.sys_msg), getString(R.string.mymsg)};
        // The flags are the inverse of the config settings: SystemMsg true means unread system
        // messages, so readFlags[0] is false and tab 0 gets the unread title.
        readFlags = new boolean[]{!ConstantValue.ConfigSetting.SystemMsg, !ConstantValue.ConfigSetting.MyMsg};
        // tabs and readFlags must exist before this line, since getCount and getPageTitle read
        // them.
        message_list_pager.setAdapter(new MessagePagerAdapter(this, getSupportFragmentManager()));
        message_list_tabs.setViewPager(message_list_pager);
    }
}
