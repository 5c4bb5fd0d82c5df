/*
 * Robolectric tests of GsonUtil on AuthCenterBean: a bean written by toJson and read back by
 * fromJson3 keeps its fields, while empty or cut-off JSON reads back as null.
 */
package com.dradera.mobile.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belsavex.R;
import com.belsavex.bean.share.AuthCenterBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GsonUtilTest {

    @Test
    public void beanSurvivesARoundTrip() {
        // Reads app_name through the application, so the test fails early if the app's resources
        // are not loaded.
        assertEquals("Belsavex", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        AuthCenterBean bean = new AuthCenterBean();
        bean.RedirectUrl = "http://127.0.0.1/next";
        bean.WhetherPop = true;
        AuthCenterBean back = GsonUtil.fromJson3(GsonUtil.toJson(bean), AuthCenterBean.class);
        assertEquals("http://127.0.0.1/next", back.RedirectUrl);
        assertTrue(back.WhetherPop);
        // Welfares was never set, yet the read-back bean must hold an empty list, not null.
        assertTrue(back.Welfares.isEmpty());
    }

    @Test
    public void emptyOrBrokenJsonGivesNull() {
        assertNull(GsonUtil.fromJson3(" {} ", AuthCenterBean.class));
        assertNull(GsonUtil.fromJson2("[]", new TypeToken<List<AuthCenterBean>>() {}));
        assertNull(GsonUtil.fromJson3("{\"WhetherPop\":", AuthCenterBean.class));
        assertFalse(GsonUtil.isEmptyJson("{\"WhetherPop\":true}"));
        // Even null serializes to an empty object.
        assertEquals("{}", GsonUtil.toJson(null));
    }
}
