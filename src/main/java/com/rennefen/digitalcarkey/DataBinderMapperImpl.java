/*
 * Resolves Android data binding objects for the app's layouts. Given an inflated view and a layout
 * resource id, it finds a small index for the layout, checks that the view's tag is the one string
 * that layout expects, and constructs the matching binding class. The static table layoutIdToIndex
 * is filled once at class load and feeds getDataBinder, which sends indices 1 to 50 to
 * createFirstGroupBinding and 51 to 78 to createSecondGroupBinding. The nested lookups answer the
 * reverse questions: InnerLayoutIdLookup turns a tag string back into a layout id for getLayoutId,
 * and InnerBrLookup turns a binding variable id into its name. The index table, both switches and
 * the tag map must stay in step, because a layout present in only some of them fails or goes
 * unresolved.
 */
package com.rennefen.digitalcarkey;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennefen.digitalcarkey.databinding.ActivityAboutBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityAccountSafeBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityAddAuthorBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityAutoSetGyBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityBackgroundRunBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityBgSetIndexBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityBindGps51BindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityBindGpsBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityBleListBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityBtnConfigBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityCarAddBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityCarInfo51BindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityCarListBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityCarModelListBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityCarSetBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityCarTldBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityChangeUser51BindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityContentBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityControlSwitchBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityDriveDetailBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityDriveDetailEnBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityDriverRecordBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityEmptyBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityErrorBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityGcSet51BindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityGenCmdBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityGySet51BindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityGySetBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityGySetTestBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityGyStep1BindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityGyStep2BindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityGyStep3BindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityGyStep4BindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityGyStep5BindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityGyStep6BindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityGySwitchBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityInputBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityKeyCmdSet51BindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityKeyConfig51BindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityKeyNetBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityKeyPowerSetBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityKeyRemoteConfigBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityLoginDeviceBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityMainTabBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityMyBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityNetMoreBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityNfc51BindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityNfcBindBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityNfcBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityOtaBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityRenewBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityShareAppBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityShareList51BindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivitySosBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityUserBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityUserConfigBindingImpl;
import com.rennefen.digitalcarkey.databinding.ActivityWelcomeBindingImpl;
import com.rennefen.digitalcarkey.databinding.FragmentCar51BindingImpl;
import com.rennefen.digitalcarkey.databinding.FragmentCarKcdBindingImpl;
import com.rennefen.digitalcarkey.databinding.FragmentCarLocationBindingImpl;
import com.rennefen.digitalcarkey.databinding.FragmentCarLocationEnBindingImpl;
import com.rennefen.digitalcarkey.databinding.FragmentCarSetKcdBindingImpl;
import com.rennefen.digitalcarkey.databinding.FragmentChangeUserBindingImpl;
import com.rennefen.digitalcarkey.databinding.FragmentCmd3vBindingImpl;
import com.rennefen.digitalcarkey.databinding.FragmentCmdSetBindingImpl;
import com.rennefen.digitalcarkey.databinding.FragmentCommonSetBindingImpl;
import com.rennefen.digitalcarkey.databinding.FragmentKeyListBindingImpl;
import com.rennefen.digitalcarkey.databinding.FragmentKeySetBindingImpl;
import com.rennefen.digitalcarkey.databinding.FragmentLocation51BindingImpl;
import com.rennefen.digitalcarkey.databinding.FragmentLoginBindingImpl;
import com.rennefen.digitalcarkey.databinding.FragmentMine51BindingImpl;
import com.rennefen.digitalcarkey.databinding.FragmentPlateNoBindingImpl;
import com.rennefen.digitalcarkey.databinding.FragmentRegistOrForgetBindingImpl;
import com.rennefen.digitalcarkey.databinding.FragmentShareListBindingImpl;
import com.rennefen.digitalcarkey.databinding.FragmentVipFunBindingImpl;
import com.rennefen.digitalcarkey.databinding.FragmentWebBindingImpl;
import com.rennefen.digitalcarkey.databinding.ViewNfcBindBindingImpl;
import com.rennefen.digitalcarkey.databinding.ZlActivityBaseListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the androidx DataBinderMapper contract with lookups and constructors only. Apart from
 * the static tables, it keeps no state between calls.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout resource ids and values are dense indices from 1 to 78, used as the case
     * labels below. A layout absent from the table reads back as 0, because SparseIntArray.get
     * returns 0 for a missing key. getDataBinder treats that 0 as a layout it does not handle. The
     * field is static, so every instance of the mapper shares this one table.
     */
    public static final SparseIntArray layoutIdToIndex;
    static {
    	// The capacity of 78 matches the number of put calls that follow. It is only a sizing
    	// hint: adding a layout past 78 still works, and the array grows.
    	layoutIdToIndex = new SparseIntArray(78);
        // Index 1 must equal the case label in createFirstGroupBinding that builds
        // ActivityAboutBindingImpl. The indices are positional links between this table and the
        // two switches, with no meaning of their own. Starting at 1 keeps 0 free as the
        // missing-key result.
        layoutIdToIndex.put(R.layout.activity_about, 1);
        layoutIdToIndex.put(R.layout.activity_account_safe, 2);
        layoutIdToIndex.put(R.layout.activity_add_author, 3);
        layoutIdToIndex.put(R.layout.activity_auto_set_gy, 4);
        layoutIdToIndex.put(R.layout.activity_background_run, 5);
        layoutIdToIndex.put(R.layout.activity_bg_set_index, 6);
        // activity_bind_gps (7) and activity_bind_gps_51 (8) are separate layouts with separate
        // indices and separate tags.
        layoutIdToIndex.put(R.layout.activity_bind_gps, 7);
        layoutIdToIndex.put(R.layout.activity_bind_gps_51, 8);
        layoutIdToIndex.put(R.layout.activity_ble_list, 9);
        layoutIdToIndex.put(R.layout.activity_btn_config, 10);
        layoutIdToIndex.put(R.layout.activity_car_add, 11);
        layoutIdToIndex.put(R.layout.activity_car_info_51, 12);
        layoutIdToIndex.put(R.layout.activity_car_list, 13);
        layoutIdToIndex.put(R.layout.activity_car_model_list, 14);
        layoutIdToIndex.put(R.layout.activity_car_set, 15);
        layoutIdToIndex.put(R.layout.activity_car_tld, 16);
        layoutIdToIndex.put(R.layout.activity_change_user_51, 17);
        layoutIdToIndex.put(R.layout.activity_content, 18);
        layoutIdToIndex.put(R.layout.activity_control_switch, 19);
        layoutIdToIndex.put(R.layout.activity_drive_detail, 20);
        // The _en variant of drive_detail gets its own index, 21, so its views are checked against
        // a different tag and get a different binding class than index 20.
        layoutIdToIndex.put(R.layout.activity_drive_detail_en, 21);
        layoutIdToIndex.put(R.layout.activity_driver_record, 22);
        layoutIdToIndex.put(R.layout.activity_empty, 23);
        layoutIdToIndex.put(R.layout.activity_error, 24);
        layoutIdToIndex.put(R.layout.activity_gc_set_51, 25);
        layoutIdToIndex.put(R.layout.activity_gen_cmd, 26);
        layoutIdToIndex.put(R.layout.activity_gy_set, 27);
        layoutIdToIndex.put(R.layout.activity_gy_set_51, 28);
        layoutIdToIndex.put(R.layout.activity_gy_set_test, 29);
        layoutIdToIndex.put(R.layout.activity_gy_step1, 30);
        layoutIdToIndex.put(R.layout.activity_gy_step2, 31);
        layoutIdToIndex.put(R.layout.activity_gy_step3, 32);
        layoutIdToIndex.put(R.layout.activity_gy_step4, 33);
        layoutIdToIndex.put(R.layout.activity_gy_step5, 34);
        layoutIdToIndex.put(R.layout.activity_gy_step6, 35);
        layoutIdToIndex.put(R.layout.activity_gy_switch, 36);
        layoutIdToIndex.put(R.layout.activity_input, 37);
        layoutIdToIndex.put(R.layout.activity_key_cmd_set_51, 38);
        layoutIdToIndex.put(R.layout.activity_key_config_51, 39);
        layoutIdToIndex.put(R.layout.activity_key_net, 40);
        layoutIdToIndex.put(R.layout.activity_key_power_set, 41);
        layoutIdToIndex.put(R.layout.activity_key_remote_config, 42);
        layoutIdToIndex.put(R.layout.activity_login_device, 43);
        layoutIdToIndex.put(R.layout.activity_main_tab, 44);
        layoutIdToIndex.put(R.layout.activity_my, 45);
        layoutIdToIndex.put(R.layout.activity_net_more, 46);
        // activity_nfc (47), activity_nfc_51 (48) and activity_nfc_bind (49) are three distinct
        // entries, and each index has its own case below.
        layoutIdToIndex.put(R.layout.activity_nfc, 47);
        layoutIdToIndex.put(R.layout.activity_nfc_51, 48);
        layoutIdToIndex.put(R.layout.activity_nfc_bind, 49);
        // Index 50 is the last index of the first group, because (50 - 1) / 50 = 0 in integer
        // division.
        layoutIdToIndex.put(R.layout.activity_ota, 50);
        // Index 51 is the first index that (51 - 1) / 50 = 1 sends to createSecondGroupBinding.
        layoutIdToIndex.put(R.layout.activity_renew, 51);
        layoutIdToIndex.put(R.layout.activity_share_app, 52);
        layoutIdToIndex.put(R.layout.activity_share_list51, 53);
        layoutIdToIndex.put(R.layout.activity_sos, 54);
        layoutIdToIndex.put(R.layout.activity_user, 55);
        layoutIdToIndex.put(R.layout.activity_user_config, 56);
        layoutIdToIndex.put(R.layout.activity_welcome, 57);
        // Fragment layouts continue the same numbering after the activity layouts. Only the index
        // decides the group, so fragment_car51 at 58 lands in the second group like every other
        // index from 51 up.
        layoutIdToIndex.put(R.layout.fragment_car51, 58);
        layoutIdToIndex.put(R.layout.fragment_car_kcd, 59);
        layoutIdToIndex.put(R.layout.fragment_car_location, 60);
        layoutIdToIndex.put(R.layout.fragment_car_location_en, 61);
        layoutIdToIndex.put(R.layout.fragment_car_set_kcd, 62);
        layoutIdToIndex.put(R.layout.fragment_change_user, 63);
        layoutIdToIndex.put(R.layout.fragment_cmd_3v, 64);
        layoutIdToIndex.put(R.layout.fragment_cmd_set, 65);
        layoutIdToIndex.put(R.layout.fragment_common_set, 66);
        layoutIdToIndex.put(R.layout.fragment_key_list, 67);
        layoutIdToIndex.put(R.layout.fragment_key_set, 68);
        layoutIdToIndex.put(R.layout.fragment_location51, 69);
        layoutIdToIndex.put(R.layout.fragment_login, 70);
        layoutIdToIndex.put(R.layout.fragment_mine51, 71);
        layoutIdToIndex.put(R.layout.fragment_plate_no, 72);
        layoutIdToIndex.put(R.layout.fragment_regist_or_forget, 73);
        layoutIdToIndex.put(R.layout.fragment_share_list, 74);
        layoutIdToIndex.put(R.layout.fragment_vip_fun, 75);
        layoutIdToIndex.put(R.layout.fragment_web, 76);
        // view_nfc_bind is handled exactly like the activity and fragment layouts, since the
        // mapper tells layouts apart only by index.
        layoutIdToIndex.put(R.layout.view_nfc_bind, 77);
        // 78 is the highest index. A new index from 79 to 100 would still compute methodIndex 1,
        // while 101 would compute (101 - 1) / 50 = 2, which getDataBinder has no branch for and
        // would answer with null.
        layoutIdToIndex.put(R.layout.zl_activity_base_list, 78);
    }
    /**
     * Builds the binding for a single root view. It returns null when the layout id is not in
     * layoutIdToIndex. It throws when the layout is known but the view has no tag or has a tag
     * belonging to another layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // Translates a resource id into its table index; for example, R.layout.activity_ota gives
      // 50. An id not in the table gives 0.
      int localizedLayoutId = layoutIdToIndex.get(layoutId);
      // Only indices 1 to 78 get past this check. An index of 0 goes straight to the null return,
      // so the tag of a view from an unknown layout is never read.
      if(localizedLayoutId > 0) {
          // The tag is read as an Object. The group methods compare it with String.equals, so a
          // tag that is not a String fails the match and raises IllegalArgumentException rather
          // than a ClassCastException.
          final Object tag = view.getTag();
          // A missing tag is reported here, before dispatch, with a plain RuntimeException. As a
          // result, the group methods never receive a null tag on this path.
          if(tag == null) {
              throw new RuntimeException("view must have a tag");
          }
          // Bindings are split into groups of 50 layouts each
          int methodIndex = (localizedLayoutId - 1) / 50;
          // Worked values for the group choice: index 1 gives 0 / 50 = 0, index 50 gives 49 / 50 =
          // 0, index 51 gives 50 / 50 = 1 and index 78 gives 77 / 50 = 1. This branch therefore
          // covers indices 1 to 50.
          if (methodIndex == 0) {
              return createFirstGroupBinding(component, view, localizedLayoutId, tag);
          }
          // Indices 51 to 78 arrive here. Any methodIndex above 1 matches neither branch and falls
          // through to the null return.
          if (methodIndex == 1) {
              return createSecondGroupBinding(component, view, localizedLayoutId, tag);
          }
      }
      // Reached for an unknown layout id, which gave index 0, or for a methodIndex of 2 or more. A
      // known index with a wrong tag never gets here, because the group methods throw first.
      return null;
    }

    /**
     * Overload that takes an array of root views instead of a single view. Only the first element
     * of the array is inspected.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    	// Both checks come before views[0] is read. Without them, a null array would throw
    	// NullPointerException and an empty one would throw ArrayIndexOutOfBoundsException.
    	if(views == null || views.length == 0) {
    		return null;
    	}
    	// Same translation as the single-view overload: an unknown id gives 0, and the tag check
    	// is skipped.
    	int localizedLayoutId = layoutIdToIndex.get(layoutId);
    	if(localizedLayoutId > 0) {
    		// Only the first view's tag is examined. The other views in the array are not read.
    		final Object tag = views[0].getTag();
    		if(tag == null) {
    			throw new RuntimeException("view must have a tag");
    		}
    	}
    	return null;
    }

    /**
     * Reverse lookup from a tag string to its layout resource id, backed by InnerLayoutIdLookup. A
     * result of 0 means not found, whether the tag was null or simply unknown.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 at once, the same value that an unknown tag yields below.
        if (tag == null) {
            return 0;
        }
        // Keys are the exact tag strings; for example, "layout/fragment_web_0" gives
        // R.layout.fragment_web. Matching is exact and case-sensitive, and every key ends in _0,
        // so a tag with any other suffix is not found.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // A missing key gives a null Integer. It is mapped to 0 here rather than auto-unboxed,
        // which would throw NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a binding variable id into its name using InnerBrLookup. Id 0 gives "_all", 1 gives
     * "carViewModel" and 2 gives "viewmodel".
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Any other id, including negative ones, returns null, as SparseArray.get does for a
        // missing key. No exception is thrown, so callers must handle null themselves.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Returns further mappers for layouts that this one does not cover. Each call creates a new
     * list and new mapper instances, so callers may keep or change the result without affecting
     * later calls.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A capacity of 3 fits the three adds below exactly. The result is a plain ArrayList, so
        // it can still be modified.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        // The base adapters mapper from the androidx data binding library is first in the list.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // The mapper from the com.chad.library package resolves that package's own layouts; none
        // of them appear in this class's tables.
        result.add(new com.chad.library.DataBinderMapperImpl());
        // The me.hgj.jetpackmvvm mapper comes last. The list order is simply the order of these
        // adds.
        result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
        return result;
    }

    /**
     * Handles indices 1 to 50. The method is public and can be called directly, so it handles
     * range on its own: an index without a case here returns null. Each case accepts exactly one
     * tag string and otherwise throws IllegalArgumentException. The message names the layout and
     * the tag received, and shows "null" when a null tag is passed directly.
     */
    public final ViewDataBinding createFirstGroupBinding(DataBindingComponent component, View view,
            int localizedLayoutId, Object tag) {
        // The case labels are the values stored in layoutIdToIndex. Renumbering one side without
        // the other would build the wrong binding class, or would throw for a correct tag.
        switch (localizedLayoutId) {
            // Index 1 comes from R.layout.activity_about in the table above.
            case  1: {
                // The string literal is the receiver, so equals never throws on a null tag; a null
                // simply does not match. This literal must equal the key for the same layout in
                // InnerLayoutIdLookup, so that getLayoutId and this check agree.
                if ("layout/activity_about_0".equals(tag)) {
                    // The binding is constructed over the given view and the given component.
                    // Everything beyond that happens inside ActivityAboutBindingImpl.
                    return new ActivityAboutBindingImpl(component, view);
                }
                // A known layout with the wrong tag is treated as an error, not a miss: it throws
                // instead of returning null. The message carries the received value, for example
                // "Received: layout/activity_my_0" when a view from activity_my is offered as
                // activity_about.
                throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
            }
            case  2: {
                if ("layout/activity_account_safe_0".equals(tag)) {
                    return new ActivityAccountSafeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_account_safe is invalid. Received: " + tag);
            }
            case  3: {
                if ("layout/activity_add_author_0".equals(tag)) {
                    return new ActivityAddAuthorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_add_author is invalid. Received: " + tag);
            }
            case  4: {
                if ("layout/activity_auto_set_gy_0".equals(tag)) {
                    return new ActivityAutoSetGyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_auto_set_gy is invalid. Received: " + tag);
            }
            case  5: {
                if ("layout/activity_background_run_0".equals(tag)) {
                    return new ActivityBackgroundRunBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_background_run is invalid. Received: " + tag);
            }
            case  6: {
                if ("layout/activity_bg_set_index_0".equals(tag)) {
                    return new ActivityBgSetIndexBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_bg_set_index is invalid. Received: " + tag);
            }
            // equals compares the whole string, so "layout/activity_bind_gps_51_0" does not
            // satisfy this case even though it begins with the same characters.
            case  7: {
                if ("layout/activity_bind_gps_0".equals(tag)) {
                    return new ActivityBindGpsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_bind_gps is invalid. Received: " + tag);
            }
            case  8: {
                if ("layout/activity_bind_gps_51_0".equals(tag)) {
                    return new ActivityBindGps51BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_bind_gps_51 is invalid. Received: " + tag);
            }
            case  9: {
                if ("layout/activity_ble_list_0".equals(tag)) {
                    return new ActivityBleListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_ble_list is invalid. Received: " + tag);
            }
            case  10: {
                if ("layout/activity_btn_config_0".equals(tag)) {
                    return new ActivityBtnConfigBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_btn_config is invalid. Received: " + tag);
            }
            case  11: {
                if ("layout/activity_car_add_0".equals(tag)) {
                    return new ActivityCarAddBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_car_add is invalid. Received: " + tag);
            }
            case  12: {
                if ("layout/activity_car_info_51_0".equals(tag)) {
                    return new ActivityCarInfo51BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_car_info_51 is invalid. Received: " + tag);
            }
            case  13: {
                if ("layout/activity_car_list_0".equals(tag)) {
                    return new ActivityCarListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_car_list is invalid. Received: " + tag);
            }
            case  14: {
                if ("layout/activity_car_model_list_0".equals(tag)) {
                    return new ActivityCarModelListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_car_model_list is invalid. Received: " + tag);
            }
            case  15: {
                if ("layout/activity_car_set_0".equals(tag)) {
                    return new ActivityCarSetBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_car_set is invalid. Received: " + tag);
            }
            case  16: {
                if ("layout/activity_car_tld_0".equals(tag)) {
                    return new ActivityCarTldBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_car_tld is invalid. Received: " + tag);
            }
            case  17: {
                if ("layout/activity_change_user_51_0".equals(tag)) {
                    return new ActivityChangeUser51BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_change_user_51 is invalid. Received: " + tag);
            }
            case  18: {
                if ("layout/activity_content_0".equals(tag)) {
                    return new ActivityContentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_content is invalid. Received: " + tag);
            }
            case  19: {
                if ("layout/activity_control_switch_0".equals(tag)) {
                    return new ActivityControlSwitchBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_control_switch is invalid. Received: " + tag);
            }
            case  20: {
                if ("layout/activity_drive_detail_0".equals(tag)) {
                    return new ActivityDriveDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_drive_detail is invalid. Received: " + tag);
            }
            // The _en layout has its own tag. A view tagged "layout/activity_drive_detail_0"
            // reaching this case throws instead of being bound as the _en variant.
            case  21: {
                if ("layout/activity_drive_detail_en_0".equals(tag)) {
                    return new ActivityDriveDetailEnBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_drive_detail_en is invalid. Received: " + tag);
            }
            case  22: {
                if ("layout/activity_driver_record_0".equals(tag)) {
                    return new ActivityDriverRecordBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_driver_record is invalid. Received: " + tag);
            }
            case  23: {
                if ("layout/activity_empty_0".equals(tag)) {
                    return new ActivityEmptyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_empty is invalid. Received: " + tag);
            }
            case  24: {
                if ("layout/activity_error_0".equals(tag)) {
                    return new ActivityErrorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_error is invalid. Received: " + tag);
            }
            case  25: {
                if ("layout/activity_gc_set_51_0".equals(tag)) {
                    return new ActivityGcSet51BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_gc_set_51 is invalid. Received: " + tag);
            }
            case  26: {
                if ("layout/activity_gen_cmd_0".equals(tag)) {
                    return new ActivityGenCmdBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_gen_cmd is invalid. Received: " + tag);
            }
            case  27: {
                if ("layout/activity_gy_set_0".equals(tag)) {
                    return new ActivityGySetBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_gy_set is invalid. Received: " + tag);
            }
            case  28: {
                if ("layout/activity_gy_set_51_0".equals(tag)) {
                    return new ActivityGySet51BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_gy_set_51 is invalid. Received: " + tag);
            }
            case  29: {
                if ("layout/activity_gy_set_test_0".equals(tag)) {
                    return new ActivityGySetTestBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_gy_set_test is invalid. Received: " + tag);
            }
            case  30: {
                if ("layout/activity_gy_step1_0".equals(tag)) {
                    return new ActivityGyStep1BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_gy_step1 is invalid. Received: " + tag);
            }
            case  31: {
                if ("layout/activity_gy_step2_0".equals(tag)) {
                    return new ActivityGyStep2BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_gy_step2 is invalid. Received: " + tag);
            }
            case  32: {
                if ("layout/activity_gy_step3_0".equals(tag)) {
                    return new ActivityGyStep3BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_gy_step3 is invalid. Received: " + tag);
            }
            case  33: {
                if ("layout/activity_gy_step4_0".equals(tag)) {
                    return new ActivityGyStep4BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_gy_step4 is invalid. Received: " + tag);
            }
            case  34: {
                if ("layout/activity_gy_step5_0".equals(tag)) {
                    return new ActivityGyStep5BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_gy_step5 is invalid. Received: " + tag);
            }
            case  35: {
                if ("layout/activity_gy_step6_0".equals(tag)) {
                    return new ActivityGyStep6BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_gy_step6 is invalid. Received: " + tag);
            }
            case  36: {
                if ("layout/activity_gy_switch_0".equals(tag)) {
                    return new ActivityGySwitchBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_gy_switch is invalid. Received: " + tag);
            }
            case  37: {
                if ("layout/activity_input_0".equals(tag)) {
                    return new ActivityInputBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_input is invalid. Received: " + tag);
            }
            case  38: {
                if ("layout/activity_key_cmd_set_51_0".equals(tag)) {
                    return new ActivityKeyCmdSet51BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_key_cmd_set_51 is invalid. Received: " + tag);
            }
            case  39: {
                if ("layout/activity_key_config_51_0".equals(tag)) {
                    return new ActivityKeyConfig51BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_key_config_51 is invalid. Received: " + tag);
            }
            case  40: {
                if ("layout/activity_key_net_0".equals(tag)) {
                    return new ActivityKeyNetBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_key_net is invalid. Received: " + tag);
            }
            case  41: {
                if ("layout/activity_key_power_set_0".equals(tag)) {
                    return new ActivityKeyPowerSetBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_key_power_set is invalid. Received: " + tag);
            }
            case  42: {
                if ("layout/activity_key_remote_config_0".equals(tag)) {
                    return new ActivityKeyRemoteConfigBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_key_remote_config is invalid. Received: " + tag);
            }
            case  43: {
                if ("layout/activity_login_device_0".equals(tag)) {
                    return new ActivityLoginDeviceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login_device is invalid. Received: " + tag);
            }
            case  44: {
                if ("layout/activity_main_tab_0".equals(tag)) {
                    return new ActivityMainTabBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_main_tab is invalid. Received: " + tag);
            }
            case  45: {
                if ("layout/activity_my_0".equals(tag)) {
                    return new ActivityMyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_my is invalid. Received: " + tag);
            }
            case  46: {
                if ("layout/activity_net_more_0".equals(tag)) {
                    return new ActivityNetMoreBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_net_more is invalid. Received: " + tag);
            }
            // Exact matching keeps activity_nfc apart from activity_nfc_51 and activity_nfc_bind,
            // whose tags share the same beginning.
            case  47: {
                if ("layout/activity_nfc_0".equals(tag)) {
                    return new ActivityNfcBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_nfc is invalid. Received: " + tag);
            }
            case  48: {
                if ("layout/activity_nfc_51_0".equals(tag)) {
                    return new ActivityNfc51BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_nfc_51 is invalid. Received: " + tag);
            }
            case  49: {
                if ("layout/activity_nfc_bind_0".equals(tag)) {
                    return new ActivityNfcBindBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_nfc_bind is invalid. Received: " + tag);
            }
            // Case 50 is the last index this method owns. getDataBinder never passes 51 here, and
            // a direct call with 51 would reach the null return.
            case  50: {
                if ("layout/activity_ota_0".equals(tag)) {
                    return new ActivityOtaBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_ota is invalid. Received: " + tag);
            }
        }
        // Reached only for an index with no case in this switch, such as 0 or anything above 50
        // when the method is called directly.
        return null;
    }

    /**
     * Second half of the dispatch, for indices 51 to 78. It follows the same rules as
     * createFirstGroupBinding: one exact tag per index, a throw on mismatch, and null for an index
     * it has no case for.
     */
    public final ViewDataBinding createSecondGroupBinding(DataBindingComponent component, View view,
            int localizedLayoutId, Object tag) {
        switch (localizedLayoutId) {
            // Index 51, R.layout.activity_renew, is the first index whose methodIndex is 1.
            case  51: {
                if ("layout/activity_renew_0".equals(tag)) {
                    return new ActivityRenewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_renew is invalid. Received: " + tag);
            }
            case  52: {
                if ("layout/activity_share_app_0".equals(tag)) {
                    return new ActivityShareAppBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_share_app is invalid. Received: " + tag);
            }
            case  53: {
                if ("layout/activity_share_list51_0".equals(tag)) {
                    return new ActivityShareList51BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_share_list51 is invalid. Received: " + tag);
            }
            case  54: {
                if ("layout/activity_sos_0".equals(tag)) {
                    return new ActivitySosBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_sos is invalid. Received: " + tag);
            }
            case  55: {
                if ("layout/activity_user_0".equals(tag)) {
                    return new ActivityUserBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_user is invalid. Received: " + tag);
            }
            case  56: {
                if ("layout/activity_user_config_0".equals(tag)) {
                    return new ActivityUserConfigBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_user_config is invalid. Received: " + tag);
            }
            case  57: {
                if ("layout/activity_welcome_0".equals(tag)) {
                    return new ActivityWelcomeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
            }
            // Fragment cases use the same tag pattern as the activity cases: the layout name
            // placed between "layout/" and "_0".
            case  58: {
                if ("layout/fragment_car51_0".equals(tag)) {
                    return new FragmentCar51BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_car51 is invalid. Received: " + tag);
            }
            case  59: {
                if ("layout/fragment_car_kcd_0".equals(tag)) {
                    return new FragmentCarKcdBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_car_kcd is invalid. Received: " + tag);
            }
            case  60: {
                if ("layout/fragment_car_location_0".equals(tag)) {
                    return new FragmentCarLocationBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_car_location is invalid. Received: " + tag);
            }
            // fragment_car_location_en has its own index, 61, and its own tag, separate from
            // fragment_car_location at 60.
            case  61: {
                if ("layout/fragment_car_location_en_0".equals(tag)) {
                    return new FragmentCarLocationEnBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_car_location_en is invalid. Received: " + tag);
            }
            case  62: {
                if ("layout/fragment_car_set_kcd_0".equals(tag)) {
                    return new FragmentCarSetKcdBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_car_set_kcd is invalid. Received: " + tag);
            }
            case  63: {
                if ("layout/fragment_change_user_0".equals(tag)) {
                    return new FragmentChangeUserBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_change_user is invalid. Received: " + tag);
            }
            case  64: {
                if ("layout/fragment_cmd_3v_0".equals(tag)) {
                    return new FragmentCmd3vBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_cmd_3v is invalid. Received: " + tag);
            }
            case  65: {
                if ("layout/fragment_cmd_set_0".equals(tag)) {
                    return new FragmentCmdSetBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_cmd_set is invalid. Received: " + tag);
            }
            case  66: {
                if ("layout/fragment_common_set_0".equals(tag)) {
                    return new FragmentCommonSetBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_common_set is invalid. Received: " + tag);
            }
            case  67: {
                if ("layout/fragment_key_list_0".equals(tag)) {
                    return new FragmentKeyListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_key_list is invalid. Received: " + tag);
            }
            case  68: {
                if ("layout/fragment_key_set_0".equals(tag)) {
                    return new FragmentKeySetBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_key_set is invalid. Received: " + tag);
            }
            case  69: {
                if ("layout/fragment_location51_0".equals(tag)) {
                    return new FragmentLocation51BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_location51 is invalid. Received: " + tag);
            }
            case  70: {
                if ("layout/fragment_login_0".equals(tag)) {
                    return new FragmentLoginBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
            }
            case  71: {
                if ("layout/fragment_mine51_0".equals(tag)) {
                    return new FragmentMine51BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_mine51 is invalid. Received: " + tag);
            }
            case  72: {
                if ("layout/fragment_plate_no_0".equals(tag)) {
                    return new FragmentPlateNoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_plate_no is invalid. Received: " + tag);
            }
            case  73: {
                if ("layout/fragment_regist_or_forget_0".equals(tag)) {
                    return new FragmentRegistOrForgetBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_regist_or_forget is invalid. Received: " + tag);
            }
            case  74: {
                if ("layout/fragment_share_list_0".equals(tag)) {
                    return new FragmentShareListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_share_list is invalid. Received: " + tag);
            }
            case  75: {
                if ("layout/fragment_vip_fun_0".equals(tag)) {
                    return new FragmentVipFunBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_vip_fun is invalid. Received: " + tag);
            }
            case  76: {
                if ("layout/fragment_web_0".equals(tag)) {
                    return new FragmentWebBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
            }
            case  77: {
                if ("layout/view_nfc_bind_0".equals(tag)) {
                    return new ViewNfcBindBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_nfc_bind is invalid. Received: " + tag);
            }
            // Index 78, the highest in layoutIdToIndex, closes the second group.
            case  78: {
                if ("layout/zl_activity_base_list_0".equals(tag)) {
                    return new ZlActivityBaseListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for zl_activity_base_list is invalid. Received: " + tag);
            }
        }
        // Reached for an index below 51 or above 78, which can only come from a direct call.
        return null;
    }

    /**
     * Holds the names of binding variable ids for convertBrIdToString. It is abstract and has only
     * static members, so it is never instantiated. Its static block runs the first time sKeys is
     * accessed, not when the outer class loads.
     */
    public abstract static class InnerBrLookup {
        /**
         * A capacity of 3 matches the three ids put below, which run densely from 0 to 2.
         */
        public static final SparseArray<String> sKeys = new SparseArray<String>(3);
        static {
            // Id 0 maps to "_all"; ids 1 and 2 are the only other names this mapper can report.
            sKeys.put(0, "_all");
            sKeys.put(1, "carViewModel");
            sKeys.put(2, "viewmodel");
        }
    }

    /**
     * Maps tag strings to layouts for getLayoutId. Like InnerBrLookup, it is initialised on first
     * access of sKeys. Its keys are the same strings the two group switches compare against, so it
     * works as the inverse of those tag checks.
     */
    public abstract static class InnerLayoutIdLookup {
        /**
         * A capacity of 78 matches the 78 put calls below. The values are R.layout ids, boxed as
         * Integer.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(78);
        static {
            // The values use the fully qualified form of the same R class that the index table
            // uses unqualified, so both tables refer to the same resource ids.
            sKeys.put("layout/activity_about_0", com.rennefen.digitalcarkey.R.layout.activity_about);
            sKeys.put("layout/activity_account_safe_0", com.rennefen.digitalcarkey.R.layout.activity_account_safe);
            sKeys.put("layout/activity_add_author_0", com.rennefen.digitalcarkey.R.layout.activity_add_author);
            sKeys.put("layout/activity_auto_set_gy_0", com.rennefen.digitalcarkey.R.layout.activity_auto_set_gy);
            sKeys.put("layout/activity_background_run_0", com.rennefen.digitalcarkey.R.layout.activity_background_run);
            sKeys.put("layout/activity_bg_set_index_0", com.rennefen.digitalcarkey.R.layout.activity_bg_set_index);
            sKeys.put("layout/activity_bind_gps_0", com.rennefen.digitalcarkey.R.layout.activity_bind_gps);
            sKeys.put("layout/activity_bind_gps_51_0", com.rennefen.digitalcarkey.R.layout.activity_bind_gps_51);
            sKeys.put("layout/activity_ble_list_0", com.rennefen.digitalcarkey.R.layout.activity_ble_list);
            sKeys.put("layout/activity_btn_config_0", com.rennefen.digitalcarkey.R.layout.activity_btn_config);
            sKeys.put("layout/activity_car_add_0", com.rennefen.digitalcarkey.R.layout.activity_car_add);
            sKeys.put("layout/activity_car_info_51_0", com.rennefen.digitalcarkey.R.layout.activity_car_info_51);
            sKeys.put("layout/activity_car_list_0", com.rennefen.digitalcarkey.R.layout.activity_car_list);
            sKeys.put("layout/activity_car_model_list_0", com.rennefen.digitalcarkey.R.layout.activity_car_model_list);
            sKeys.put("layout/activity_car_set_0", com.rennefen.digitalcarkey.R.layout.activity_car_set);
            sKeys.put("layout/activity_car_tld_0", com.rennefen.digitalcarkey.R.layout.activity_car_tld);
            sKeys.put("layout/activity_change_user_51_0", com.rennefen.digitalcarkey.R.layout.activity_change_user_51);
            sKeys.put("layout/activity_content_0", com.rennefen.digitalcarkey.R.layout.activity_content);
            sKeys.put("layout/activity_control_switch_0", com.rennefen.digitalcarkey.R.layout.activity_control_switch);
            sKeys.put("layout/activity_drive_detail_0", com.rennefen.digitalcarkey.R.layout.activity_drive_detail);
            sKeys.put("layout/activity_drive_detail_en_0", com.rennefen.digitalcarkey.R.layout.activity_drive_detail_en);
            sKeys.put("layout/activity_driver_record_0", com.rennefen.digitalcarkey.R.layout.activity_driver_record);
            sKeys.put("layout/activity_empty_0", com.rennefen.digitalcarkey.R.layout.activity_empty);
            sKeys.put("layout/activity_error_0", com.rennefen.digitalcarkey.R.layout.activity_error);
            sKeys.put("layout/activity_gc_set_51_0", com.rennefen.digitalcarkey.R.layout.activity_gc_set_51);
            sKeys.put("layout/activity_gen_cmd_0", com.rennefen.digitalcarkey.R.layout.activity_gen_cmd);
            sKeys.put("layout/activity_gy_set_0", com.rennefen.digitalcarkey.R.layout.activity_gy_set);
            sKeys.put("layout/activity_gy_set_51_0", com.rennefen.digitalcarkey.R.layout.activity_gy_set_51);
            sKeys.put("layout/activity_gy_set_test_0", com.rennefen.digitalcarkey.R.layout.activity_gy_set_test);
            sKeys.put("layout/activity_gy_step1_0", com.rennefen.digitalcarkey.R.layout.activity_gy_step1);
            sKeys.put("layout/activity_gy_step2_0", com.rennefen.digitalcarkey.R.layout.activity_gy_step2);
            sKeys.put("layout/activity_gy_step3_0", com.rennefen.digitalcarkey.R.layout.activity_gy_step3);
            sKeys.put("layout/activity_gy_step4_0", com.rennefen.digitalcarkey.R.layout.activity_gy_step4);
            sKeys.put("layout/activity_gy_step5_0", com.rennefen.digitalcarkey.R.layout.activity_gy_step5);
            sKeys.put("layout/activity_gy_step6_0", com.rennefen.digitalcarkey.R.layout.activity_gy_step6);
            sKeys.put("layout/activity_gy_switch_0", com.rennefen.digitalcarkey.R.layout.activity_gy_switch);
            sKeys.put("layout/activity_input_0", com.rennefen.digitalcarkey.R.layout.activity_input);
            sKeys.put("layout/activity_key_cmd_set_51_0", com.rennefen.digitalcarkey.R.layout.activity_key_cmd_set_51);
            sKeys.put("layout/activity_key_config_51_0", com.rennefen.digitalcarkey.R.layout.activity_key_config_51);
            sKeys.put("layout/activity_key_net_0", com.rennefen.digitalcarkey.R.layout.activity_key_net);
            sKeys.put("layout/activity_key_power_set_0", com.rennefen.digitalcarkey.R.layout.activity_key_power_set);
            sKeys.put("layout/activity_key_remote_config_0", com.rennefen.digitalcarkey.R.layout.activity_key_remote_config);
            sKeys.put("layout/activity_login_device_0", com.rennefen.digitalcarkey.R.layout.activity_login_device);
            sKeys.put("layout/activity_main_tab_0", com.rennefen.digitalcarkey.R.layout.activity_main_tab);
            sKeys.put("layout/activity_my_0", com.rennefen.digitalcarkey.R.layout.activity_my);
            sKeys.put("layout/activity_net_more_0", com.rennefen.digitalcarkey.R.layout.activity_net_more);
            sKeys.put("layout/activity_nfc_0", com.rennefen.digitalcarkey.R.layout.activity_nfc);
            sKeys.put("layout/activity_nfc_51_0", com.rennefen.digitalcarkey.R.layout.activity_nfc_51);
            sKeys.put("layout/activity_nfc_bind_0", com.rennefen.digitalcarkey.R.layout.activity_nfc_bind);
            sKeys.put("layout/activity_ota_0", com.rennefen.digitalcarkey.R.layout.activity_ota);
            sKeys.put("layout/activity_renew_0", com.rennefen.digitalcarkey.R.layout.activity_renew);
            sKeys.put("layout/activity_share_app_0", com.rennefen.digitalcarkey.R.layout.activity_share_app);
            sKeys.put("layout/activity_share_list51_0", com.rennefen.digitalcarkey.R.layout.activity_share_list51);
            sKeys.put("layout/activity_sos_0", com.rennefen.digitalcarkey.R.layout.activity_sos);
            sKeys.put("layout/activity_user_0", com.rennefen.digitalcarkey.R.layout.activity_user);
            sKeys.put("layout/activity_user_config_0", com.rennefen.digitalcarkey.R.layout.activity_user_config);
            sKeys.put("layout/activity_welcome_0", com.rennefen.digitalcarkey.R.layout.activity_welcome);
            // Fragment tags start here, in the same order as the indices in layoutIdToIndex. The
            // order has no effect on a HashMap, but it keeps the two lists easy to compare.
            sKeys.put("layout/fragment_car51_0", com.rennefen.digitalcarkey.R.layout.fragment_car51);
            sKeys.put("layout/fragment_car_kcd_0", com.rennefen.digitalcarkey.R.layout.fragment_car_kcd);
            sKeys.put("layout/fragment_car_location_0", com.rennefen.digitalcarkey.R.layout.fragment_car_location);
            sKeys.put("layout/fragment_car_location_en_0", com.rennefen.digitalcarkey.R.layout.fragment_car_location_en);
            sKeys.put("layout/fragment_car_set_kcd_0", com.rennefen.digitalcarkey.R.layout.fragment_car_set_kcd);
            sKeys.put("layout/fragment_change_user_0", com.rennefen.digitalcarkey.R.layout.fragment_change_user);
            sKeys.put("layout/fragment_cmd_3v_0", com.rennefen.digitalcarkey.R.layout.fragment_cmd_3v);
            sKeys.put("layout/fragment_cmd_set_0", com.rennefen.digitalcarkey.R.layout.fragment_cmd_set);
            sKeys.put("layout/fragment_common_set_0", com.rennefen.digitalcarkey.R.layout.fragment_common_set);
            sKeys.put("layout/fragment_key_list_0", com.rennefen.digitalcarkey.R.layout.fragment_key_list);
            sKeys.put("layout/fragment_key_set_0", com.rennefen.digitalcarkey.R.layout.fragment_key_set);
            sKeys.put("layout/fragment_location51_0", com.rennefen.digitalcarkey.R.layout.fragment_location51);
            sKeys.put("layout/fragment_login_0", com.rennefen.digitalcarkey.R.layout.fragment_login);
            sKeys.put("layout/fragment_mine51_0", com.rennefen.digitalcarkey.R.layout.fragment_mine51);
            sKeys.put("layout/fragment_plate_no_0", com.rennefen.digitalcarkey.R.layout.fragment_plate_no);
            sKeys.put("layout/fragment_regist_or_forget_0", com.rennefen.digitalcarkey.R.layout.fragment_regist_or_forget);
            sKeys.put("layout/fragment_share_list_0", com.rennefen.digitalcarkey.R.layout.fragment_share_list);
            sKeys.put("layout/fragment_vip_fun_0", com.rennefen.digitalcarkey.R.layout.fragment_vip_fun);
            sKeys.put("layout/fragment_web_0", com.rennefen.digitalcarkey.R.layout.fragment_web);
            sKeys.put("layout/view_nfc_bind_0", com.rennefen.digitalcarkey.R.layout.view_nfc_bind);
            // This is the last entry. A layout added to layoutIdToIndex and to a switch case but
            // not here would still bind from a view, but getLayoutId would return 0 for its tag.
            sKeys.put("layout/zl_activity_base_list_0", com.rennefen.digitalcarkey.R.layout.zl_activity_base_list);
        }
    }
}
