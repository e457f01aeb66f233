/*
 * Shows who is currently sharing the meeting screen and lets the user force-end that share or
 * switch screen and projection roles. onCreateView loads the shared store and image options, hides
 * the screen and shadow sections that the stored flags disallow, then requests the screen info. It
 * wires the unshare button and both switches to listener classes that call back into this
 * fragment. Each request goes through RequestManager.loadWithDialog, and a separate callback class
 * handles the reply; ScreenRefreshCallback, for one, calls loadScreenInfo again after a share
 * ends.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.adapter.UserAuthorityAdapter;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.ScreenInfoModel;
import com.daldeto.paperlessmeeting.model.ScreenInfoResult;
import com.daldeto.paperlessmeeting.view.switchButton.SwitchButton;
import com.normero.android.GlobalApplication;
import com.normero.android.request.RequestManager;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.util.StringUtils;
import com.normero.android.devlib.widget.circleview.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.HashMap;

public class ScreenProjectionFragment extends Fragment {

    private View rootView;
    private CircleImageView screenPhotoView;
    private TextView screenNameText;
    private Button unshareButton;
    private ListView screenListView;

    private LinearLayout screenLayout;
    private LinearLayout screenSwitchLayout;
    private SwitchButton screenSwitchButton;

    private LinearLayout shadowLayout;
    private SwitchButton shadowSwitchButton;

    private PreferenceStore preferences;
    String screenRoles;
    String projectionRoles;
    String staffIds;

    private ImageLoader imageLoader;
    /**
     * Stays null until onCreateView builds it; the adapter and updateScreenView use it, so neither
     * should run earlier.
     */
    private DisplayImageOptions displayOptions = null;

    UserAuthorityAdapter screenAdapter;
    /**
     * Latest screen-share state, read by updateScreenView and endScreenShare; an empty id means no
     * one is sharing.
     */
    ScreenInfoModel screenInfo;

    /**
     * The id list is sent under the key "staffId", not "userId".
     */
    final void setScreenRole(String staffIds, String role) {
        HashMap<String, String> params = new HashMap<>();
        params.put("staffId", staffIds);
        params.put("screenRole", role);
        RequestManager<BaseModel> rm = new RequestManager<>();
        // The reply goes to RefreshAfterActionCallback, unlike setProjectionRole, which uses
        // ActionResultCallback.
        rm.setOnLoadCompleteListener(new RefreshAfterActionCallback(this));
        rm.loadWithDialog(getActivity(), "", ApiUrls.mtScreenRoleUrl,
                BaseModel.class, params);
    }

    /**
     * Sends the same staffId list with a projectionRole value to the projection-role endpoint.
     */
    final void setProjectionRole(String staffIds, String role) {
        HashMap<String, String> params = new HashMap<>();
        params.put("staffId", staffIds);
        params.put("projectionRole", role);
        RequestManager<BaseModel> rm = new RequestManager<>();
        rm.setOnLoadCompleteListener(new ActionResultCallback(this));
        rm.loadWithDialog(getActivity(), "", ApiUrls.mtProjectionRoleUrl,
                BaseModel.class, params);
    }

    final void endScreenShare() {
        HashMap<String, String> params = new HashMap<>();
        // A missing mtId is sent as an empty string rather than omitted.
        params.put("mtId", preferences.getString("mtId", ""));
        // Ends the share of the user recorded in screenInfo, so screenInfo must be non-null here;
        // the reply triggers a reload through ScreenRefreshCallback.
        params.put("userId", screenInfo.screenUserId);
        RequestManager<BaseModel> rm = new RequestManager<>();
        rm.setOnLoadCompleteListener(new ScreenRefreshCallback(this));
        rm.loadWithDialog(getActivity(), "", ApiUrls.hostForceScreenEndUrl,
                BaseModel.class, params);
    }

    final void updateScreenView() {
        // An empty screenInfo id resets the header to the no-share text, the default photo and a
        // hidden unshare button. Otherwise the sharer's photo and name are shown and the button
        // appears.
        if (StringUtils.isEmpty(screenInfo.id)) {
            screenNameText.setText("当前无同屏");
            unshareButton.setVisibility(View.GONE);
            screenPhotoView.setImageResource(R.drawable.public_photo);
        } else {
            // The image options fall back to public_photo while loading, for an empty URI and on
            // failure, so a missing photo still shows the default.
            imageLoader.displayImage(screenInfo.screenPhoto,
                    screenPhotoView, displayOptions);
            screenNameText.setText(screenInfo.screenUserName);
            unshareButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the current share for the stored meeting id; ScreenInfoCallback receives the result.
     */
    public void loadScreenInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mtId", preferences.getString("mtId", ""));
        RequestManager<ScreenInfoResult> rm = new RequestManager<>();
        rm.setOnLoadCompleteListener(new ScreenInfoCallback(this));
        rm.loadWithDialog(getActivity(), "", ApiUrls.queryScreenApplyUrl,
                ScreenInfoResult.class, params);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GlobalApplication globalApp = (GlobalApplication) getActivity()
                .getApplicationContext();
        // The store must be taken before loadScreenInfo runs, since that reads mtId from it.
        preferences = globalApp.getStore();

        rootView = inflater.inflate(R.layout.fragment_screen, container, false);

        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder obtions = new DisplayImageOptions.Builder();
        obtions.showImageOnLoading(R.drawable.public_photo);
        obtions.showImageForEmptyUri(R.drawable.public_photo);
        obtions.showImageOnFail(R.drawable.public_photo);
        obtions.resetViewBeforeLoading(true);
        obtions.cacheInMemory(true);
        obtions.cacheOnDisk(true);
        // EXACTLY scaling with RGB_565 keeps decoded avatars small, at two bytes per pixel.
        obtions.imageScaleType(ImageScaleType.EXACTLY);
        obtions.bitmapConfig(Bitmap.Config.RGB_565);
        obtions.considerExifParams(true);
        obtions.displayer(new FadeInBitmapDisplayer(300));
        displayOptions = obtions.build();

        screenPhotoView = (CircleImageView) rootView.findViewById(R.id.photo_iv);
        screenNameText = (TextView) rootView.findViewById(R.id.staff_name_tv);
        unshareButton = (Button) rootView.findViewById(R.id.unshare_btn);
        screenListView = (ListView) rootView.findViewById(R.id.users_list_view);

        screenLayout = (LinearLayout) rootView.findViewById(R.id.screen_layout);
        screenSwitchLayout = (LinearLayout) rootView.findViewById(R.id.screen_switch_layout);
        screenSwitchButton = (SwitchButton) rootView.findViewById(R.id.screen_switch_button);

        shadowLayout = (LinearLayout) rootView.findViewById(R.id.shadow_switch_layout);
        shadowSwitchButton = (SwitchButton) rootView.findViewById(R.id.shadow_switch_button);

        // Without the isScreen flag the whole screen section is removed from layout (GONE), while
        // its switch row only becomes INVISIBLE and keeps its space.
        if (!preferences.getBoolean("isScreen", false)) {
            screenLayout.setVisibility(View.GONE);
            screenSwitchLayout.setVisibility(View.INVISIBLE);
        }
        // INVISIBLE hides the shadow switch but keeps its space in the layout.
        if (!preferences.getBoolean("isShadow", false)) {
            shadowLayout.setVisibility(View.INVISIBLE);
        }

        screenAdapter = new UserAuthorityAdapter(getActivity(),
                imageLoader, displayOptions);
        screenListView.setAdapter(screenAdapter);

        loadScreenInfo();

        unshareButton.setOnClickListener(new ScreenReloadClickListener(this));
        screenSwitchButton.setOnCheckedChangeListener(new ScreenRoleCheckListener(this));
        shadowSwitchButton.setOnCheckedChangeListener(new ProjectionRoleCheckListener(this));

        return rootView;
    }

}
