/*
 * Maps each layout resource to the binding class built for it in two steps: a static table turns
 * the R.layout id into a small ordinal from 1 to 29, and getDataBinder switches on that ordinal to
 * construct the matching binding around the given root view. TAGS works in the other direction,
 * from a tag string to the R.layout id, so getLayoutId feeds getDataBinder. The static block fills
 * both tables once, when the class loads, and afterwards they are only read. The two tables must
 * stay in step: a layout in TAGS but not in LAYOUT_IDS resolves to a layout id for which
 * getDataBinder returns null. The androidx DataBinderMapperImpl shown above creates an instance of
 * this class in its constructor and adds it to its merged mapper.
 */
package com.welmetec.lordezo;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.welmetec.lordezo.databinding.ActivityGuideBindingImpl;
import com.welmetec.lordezo.databinding.ActivityLoginBindingImpl;
import com.welmetec.lordezo.databinding.ActivityMainBindingImpl;
import com.welmetec.lordezo.databinding.ActivitySplashBindingImpl;
import com.welmetec.lordezo.databinding.ActivityWebviewBindingImpl;
import com.welmetec.lordezo.databinding.FragmentAboutUsBindingImpl;
import com.welmetec.lordezo.databinding.FragmentAccountCenterBindingImpl;
import com.welmetec.lordezo.databinding.FragmentAlipayVerifyBindingImpl;
import com.welmetec.lordezo.databinding.FragmentBackgroudSettingBindingImpl;
import com.welmetec.lordezo.databinding.FragmentBuyBindingImpl;
import com.welmetec.lordezo.databinding.FragmentHomeBindingImpl;
import com.welmetec.lordezo.databinding.FragmentLogOffBindingImpl;
import com.welmetec.lordezo.databinding.FragmentLoginBindingImpl;
import com.welmetec.lordezo.databinding.FragmentMainBindingImpl;
import com.welmetec.lordezo.databinding.FragmentMeBindingImpl;
import com.welmetec.lordezo.databinding.FragmentMessageBindingImpl;
import com.welmetec.lordezo.databinding.FragmentOnlineCurrentBindingImpl;
import com.welmetec.lordezo.databinding.FragmentOrderDetailBindingImpl;
import com.welmetec.lordezo.databinding.FragmentOrderListBindingImpl;
import com.welmetec.lordezo.databinding.FragmentRegisterBindingImpl;
import com.welmetec.lordezo.databinding.FragmentResetPasswordBindingImpl;
import com.welmetec.lordezo.databinding.FragmentSearchServersBindingImpl;
import com.welmetec.lordezo.databinding.FragmentSelectAppsBindingImpl;
import com.welmetec.lordezo.databinding.FragmentSelectServersBindingImpl;
import com.welmetec.lordezo.databinding.FragmentSetPasswordBindingImpl;
import com.welmetec.lordezo.databinding.FragmentSettingsBindingImpl;
import com.welmetec.lordezo.databinding.FragmentShareBindingImpl;
import com.welmetec.lordezo.databinding.FragmentSonServersBindingImpl;
import com.welmetec.lordezo.databinding.FragmentSpecifyAppsBindingImpl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The app's binding mapper, as the data-binding compiler would generate it: layout id to binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by R.layout id and valued by the case number used in getDataBinder. The initial
     * capacity of 29 equals the number of entries put in the static block, so the array does not
     * need to grow. SparseIntArray.get returns 0 for an absent key, and no case uses 0.
     */
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(29);
    /**
     * Keyed by strings of the form layout/<layout file name>_0 and valued by that layout's
     * R.layout id. getLayoutId reads this map, and no other method uses it.
     */
    private static final HashMap<String, Integer> TAGS = new HashMap<>(29);

    static {
        // Ordinals run from 1 to 29 in the order of the imports, and 0 stays free for layouts that
        // are not registered. A new layout needs three matching additions: an ordinal here, a case
        // in getDataBinder and a TAGS entry. For example, R.layout.fragment_buy maps to 10, and
        // case 10 builds FragmentBuyBindingImpl.
        LAYOUT_IDS.put(R.layout.activity_guide, 1);
        LAYOUT_IDS.put(R.layout.activity_login, 2);
        LAYOUT_IDS.put(R.layout.activity_main, 3);
        LAYOUT_IDS.put(R.layout.activity_splash, 4);
        LAYOUT_IDS.put(R.layout.activity_webview, 5);
        LAYOUT_IDS.put(R.layout.fragment_about_us, 6);
        LAYOUT_IDS.put(R.layout.fragment_account_center, 7);
        LAYOUT_IDS.put(R.layout.fragment_alipay_verify, 8);
        LAYOUT_IDS.put(R.layout.fragment_backgroud_setting, 9);
        LAYOUT_IDS.put(R.layout.fragment_buy, 10);
        LAYOUT_IDS.put(R.layout.fragment_home, 11);
        LAYOUT_IDS.put(R.layout.fragment_log_off, 12);
        LAYOUT_IDS.put(R.layout.fragment_login, 13);
        LAYOUT_IDS.put(R.layout.fragment_main, 14);
        LAYOUT_IDS.put(R.layout.fragment_me, 15);
        LAYOUT_IDS.put(R.layout.fragment_message, 16);
        LAYOUT_IDS.put(R.layout.fragment_online_current, 17);
        LAYOUT_IDS.put(R.layout.fragment_order_detail, 18);
        LAYOUT_IDS.put(R.layout.fragment_order_list, 19);
        LAYOUT_IDS.put(R.layout.fragment_register, 20);
        LAYOUT_IDS.put(R.layout.fragment_reset_password, 21);
        LAYOUT_IDS.put(R.layout.fragment_search_servers, 22);
        LAYOUT_IDS.put(R.layout.fragment_select_apps, 23);
        LAYOUT_IDS.put(R.layout.fragment_select_servers, 24);
        LAYOUT_IDS.put(R.layout.fragment_set_password, 25);
        LAYOUT_IDS.put(R.layout.fragment_settings, 26);
        LAYOUT_IDS.put(R.layout.fragment_share, 27);
        LAYOUT_IDS.put(R.layout.fragment_son_servers, 28);
        LAYOUT_IDS.put(R.layout.fragment_specify_apps, 29);
        // Each tag maps back to the same R.layout id used as a key above, so the two lookups
        // chain. For example, layout/fragment_me_0 gives R.layout.fragment_me, LAYOUT_IDS turns
        // that into 15, and case 15 builds FragmentMeBindingImpl.
        TAGS.put("layout/activity_guide_0", R.layout.activity_guide);
        TAGS.put("layout/activity_login_0", R.layout.activity_login);
        TAGS.put("layout/activity_main_0", R.layout.activity_main);
        TAGS.put("layout/activity_splash_0", R.layout.activity_splash);
        TAGS.put("layout/activity_webview_0", R.layout.activity_webview);
        TAGS.put("layout/fragment_about_us_0", R.layout.fragment_about_us);
        TAGS.put("layout/fragment_account_center_0", R.layout.fragment_account_center);
        TAGS.put("layout/fragment_alipay_verify_0", R.layout.fragment_alipay_verify);
        TAGS.put("layout/fragment_backgroud_setting_0", R.layout.fragment_backgroud_setting);
        TAGS.put("layout/fragment_buy_0", R.layout.fragment_buy);
        TAGS.put("layout/fragment_home_0", R.layout.fragment_home);
        TAGS.put("layout/fragment_log_off_0", R.layout.fragment_log_off);
        TAGS.put("layout/fragment_login_0", R.layout.fragment_login);
        TAGS.put("layout/fragment_main_0", R.layout.fragment_main);
        TAGS.put("layout/fragment_me_0", R.layout.fragment_me);
        TAGS.put("layout/fragment_message_0", R.layout.fragment_message);
        TAGS.put("layout/fragment_online_current_0", R.layout.fragment_online_current);
        TAGS.put("layout/fragment_order_detail_0", R.layout.fragment_order_detail);
        TAGS.put("layout/fragment_order_list_0", R.layout.fragment_order_list);
        TAGS.put("layout/fragment_register_0", R.layout.fragment_register);
        TAGS.put("layout/fragment_reset_password_0", R.layout.fragment_reset_password);
        TAGS.put("layout/fragment_search_servers_0", R.layout.fragment_search_servers);
        TAGS.put("layout/fragment_select_apps_0", R.layout.fragment_select_apps);
        TAGS.put("layout/fragment_select_servers_0", R.layout.fragment_select_servers);
        TAGS.put("layout/fragment_set_password_0", R.layout.fragment_set_password);
        TAGS.put("layout/fragment_settings_0", R.layout.fragment_settings);
        TAGS.put("layout/fragment_share_0", R.layout.fragment_share);
        TAGS.put("layout/fragment_son_servers_0", R.layout.fragment_son_servers);
        TAGS.put("layout/fragment_specify_apps_0", R.layout.fragment_specify_apps);
    }

    /**
     * Resolves layoutId to its ordinal and constructs that layout's binding, passing the same
     * component and root view to each constructor. An R.layout id missing from LAYOUT_IDS gets
     * ordinal 0, matches no case and falls through, so callers must allow for a null binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (LAYOUT_IDS.get(layoutId)) {
            case 1:
                return new ActivityGuideBindingImpl(component, view);
            case 2:
                return new ActivityLoginBindingImpl(component, view);
            case 3:
                return new ActivityMainBindingImpl(component, view);
            case 4:
                return new ActivitySplashBindingImpl(component, view);
            case 5:
                return new ActivityWebviewBindingImpl(component, view);
            case 6:
                return new FragmentAboutUsBindingImpl(component, view);
            case 7:
                return new FragmentAccountCenterBindingImpl(component, view);
            case 8:
                return new FragmentAlipayVerifyBindingImpl(component, view);
            case 9:
                return new FragmentBackgroudSettingBindingImpl(component, view);
            case 10:
                return new FragmentBuyBindingImpl(component, view);
            case 11:
                return new FragmentHomeBindingImpl(component, view);
            case 12:
                return new FragmentLogOffBindingImpl(component, view);
            case 13:
                return new FragmentLoginBindingImpl(component, view);
            case 14:
                return new FragmentMainBindingImpl(component, view);
            case 15:
                return new FragmentMeBindingImpl(component, view);
            case 16:
                return new FragmentMessageBindingImpl(component, view);
            case 17:
                return new FragmentOnlineCurrentBindingImpl(component, view);
            case 18:
                return new FragmentOrderDetailBindingImpl(component, view);
            case 19:
                return new FragmentOrderListBindingImpl(component, view);
            case 20:
                return new FragmentRegisterBindingImpl(component, view);
            case 21:
                return new FragmentResetPasswordBindingImpl(component, view);
            case 22:
                return new FragmentSearchServersBindingImpl(component, view);
            case 23:
                return new FragmentSelectAppsBindingImpl(component, view);
            case 24:
                return new FragmentSelectServersBindingImpl(component, view);
            case 25:
                return new FragmentSetPasswordBindingImpl(component, view);
            case 26:
                return new FragmentSettingsBindingImpl(component, view);
            case 27:
                return new FragmentShareBindingImpl(component, view);
            case 28:
                return new FragmentSonServersBindingImpl(component, view);
            case 29:
                return new FragmentSpecifyAppsBindingImpl(component, view);
        }
        // This is the result for any layout id that this mapper does not register.
        return null;
    }

    /**
     * Ignores its arguments and returns null for every input, so this mapper never builds a
     * binding from an array of root views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // only <merge> layouts bind several roots; none here
        return null;
    }

    /**
     * Translates a tag back to its layout id. Both a null tag and an unknown tag give 0. For
     * example, layout/activity_login_0 gives R.layout.activity_login, while
     * layout/activity_login_1 gives 0 because only _0 tags are registered.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer id = tag == null ? null : TAGS.get(tag);
        // Unboxes the Integer and substitutes 0 when the map has no entry.
        return id == null ? 0 : id;
    }

    /**
     * Only id 0, BR._all, has a name, because BR declares no other id. Every other localId returns
     * null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == BR._all ? "_all" : null;
    }

    /**
     * Builds a new one-element list on each call, holding a fresh instance of the base-adapters
     * library mapper, which names that mapper as a dependency of this one.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
