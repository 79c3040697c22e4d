/*
 * Hosts the main screen: the menu fragment in `R.id.fragment`, panels opened from the menu, and a
 * device overlay in `R.id.fragment_device`. Menu callbacks add each panel or the overlay as a
 * back-stack transaction. Before adding, they first remove the other kind in a separate
 * transaction that is not on the back stack. `navigateBack` later skips the stale entries this
 * leaves behind. The presenter is attached for the lifetime of each instance. On resume,
 * notification permission is requested once per instance for users without premium.
 */
package com.telnotix.mymicrophone.ui.activity.main.presentaion.view.impl;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bratatix.mymicrophone.R;
import com.telnotix.mymicrophone.ui.activity.main.ShortcutSection;
import com.telnotix.mymicrophone.ui.activity.main.ShortcutSectionKt;
import com.telnotix.mymicrophone.ui.activity.main.presentaion.factory.MainPresenterFactory;
import com.telnotix.mymicrophone.ui.activity.main.presentaion.presenter.MainPresenter;
import com.telnotix.mymicrophone.ui.activity.main.presentaion.view.MainView;
import com.telnotix.mymicrophone.ui.fragments.OnCloseButtonClickListener;
import com.telnotix.mymicrophone.ui.fragments.device.presentation.view.DeviceFragment;
import com.telnotix.mymicrophone.ui.fragments.effects.presentation.view.EffectsFragment;
import com.telnotix.mymicrophone.ui.fragments.menu.presentation.view.impl.MainMenuFragment;
import com.telnotix.mymicrophone.ui.fragments.microphone.presentation.view.MicrophoneFragment;
import com.telnotix.mymicrophone.ui.fragments.music.presentation.view.impl.MusicFragment;
import com.telnotix.mymicrophone.ui.fragments.records.presentation.view.impl.RecordsFragment;
import com.telnotix.mymicrophone.ui.holiday.HolidayOverlay;
import com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract.BillingContract;
import com.telnotix.mymicrophone.utils.NotificationPermissionKt;

import javax.inject.Inject;

public class MainActivity extends Hilt_MainActivity
        implements MainView, MainMenuFragment.OnShowFragmentsClickListener, OnCloseButtonClickListener {

    /**
     * Lets the menu be found again by tag after the activity is recreated.
     */
    private static final String MAIN_MENU_TAG = "main_menu";

    /**
     * Assigned by `MainActivity_MembersInjector` and read only in `onResume`.
     */
    @Inject
    BillingContract billingInteractor;

    private MainPresenter mainPresenter;
    private MainMenuFragment mainMenuFragment;
    private DeviceFragment deviceFragment;
    /**
     * Holds the most recently opened panel, or the panel recovered after recreation, and is null
     * when there is none. `removePanelFragment` clears it; the volume and settings toggles remove
     * the panel but leave this field set.
     */
    private Fragment fragment;
    private Runnable requestNotificationPermission;
    /**
     * Kept only in memory and not saved in the bundle, so a recreated activity can ask again.
     */
    private boolean notificationPermissionRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        HolidayOverlay.attach(this);

        requestNotificationPermission = NotificationPermissionKt.registerNotificationPermissionRequest(this);

        mainPresenter = MainPresenterFactory.createPresenter();
        // Paired with `onDetachView` in `onDestroy`, so each activity instance attaches exactly
        // once.
        mainPresenter.onAttachView(this);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                navigateBack();
            }
        });

        // Only a fresh start adds the menu and honours a shortcut from the intent; after
        // recreation the fragment manager restores the stack itself, so the menu is looked up again
        // by tag, and the shown panel and device overlay by their containers.
        if (savedInstanceState == null) {
            mainMenuFragment = new MainMenuFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment, mainMenuFragment, MAIN_MENU_TAG)
                    .addToBackStack(null)
                    .commit();
            // Commits are asynchronous but run in order, so any shortcut panel is added on top of
            // the menu. A null section from an intent without a shortcut opens nothing.
            openShortcutSection(ShortcutSectionKt.shortcutSection(getIntent()));
        } else {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(MAIN_MENU_TAG);
            if (restored instanceof MainMenuFragment) {
                mainMenuFragment = (MainMenuFragment) restored;
            }
            FragmentManager manager = getSupportFragmentManager();
            fragment = manager.findFragmentById(R.id.fragment_menu);
            // Records is added to `R.id.fragment` rather than `R.id.fragment_menu`, so an empty
            // panel container falls back to that one. If only the menu is there, the lookup
            // returns the menu itself and the next line resets `fragment` to null.
            if (fragment == null || !fragment.isAdded()) fragment = manager.findFragmentById(R.id.fragment);
            if (fragment == mainMenuFragment) fragment = null;
            // Null when no device overlay was showing.
            deviceFragment = (DeviceFragment) manager.findFragmentById(R.id.fragment_device);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set before the request runs. Any later `onResume`, such as the one that
        // follows the permission dialog, then skips the request.
        if (!notificationPermissionRequested && !billingInteractor.isPremiumActivated()) {
            notificationPermissionRequested = true;
            requestNotificationPermission.run();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainPresenter.onDetachView();
    }

    private void openShortcutSection(ShortcutSection section) {
        // Sections not listed in the switch fall through without opening anything.
        if (section == null) return;
        switch (section) {
            case MICROPHONE:
                onShowMicrophonesClickListener();
                break;
            case MUSIC:
                onShowMusicClickListener();
                break;
            case RECORDS:
                onShowRecordsClickListener();
                break;
        }
    }

    private void navigateBack() {
        // A panel that closes itself, or that another panel or a menu toggle removes, leaves its
        // entry on the back stack, and popping that entry changes nothing on screen: entries are
        // popped until one closes a shown panel. With only the menu's entry left, an open volume or
        // settings panel is closed, and otherwise the activity finishes.
        FragmentManager manager = getSupportFragmentManager();
        // Example: menu, then microphone, then device gives three entries. Opening device removed
        // the microphone outside the stack. The first back pop drops the count of added fragments
        // from 2 to 1 and returns. The next back pops the microphone entry with no change in
        // count, so the loop ends and the toggle or finish step runs.
        while (manager.getBackStackEntryCount() > 1) {
            int shown = manager.getFragments().size();
            // The pop must be immediate so that the size read on the next line reflects it.
            manager.popBackStackImmediate();
            if (manager.getFragments().size() < shown) return;
        }
        // A true result stops here, so the activity finishes only when this reports false or the
        // menu is missing.
        if (mainMenuFragment != null && mainMenuFragment.closeTogglePanel()) return;
        finish();
    }

    @Override
    public void onShowMicrophonesClickListener() {
        // A fragment not yet added has a null tag, so each back-stack entry added by these methods
        // is unnamed.
        removeDeviceFragment();
        fragment = new MicrophoneFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fragment_show, R.anim.fragment_hide)
                .add(R.id.fragment_menu, fragment)
                .addToBackStack(fragment.getTag())
                .commit();
    }

    @Override
    public void onShowMusicClickListener() {
        removeDeviceFragment();
        fragment = new MusicFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fragment_show, R.anim.fragment_hide)
                .add(R.id.fragment_menu, fragment)
                .addToBackStack(fragment.getTag())
                .commit();
    }

    @Override
    public void onShowEffectsClickListener() {
        removeDeviceFragment();
        fragment = new EffectsFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fragment_show, R.anim.fragment_hide)
                .add(R.id.fragment_menu, fragment)
                .addToBackStack(fragment.getTag())
                .commit();
    }

    @Override
    public void onShowRecordsClickListener() {
        removeDeviceFragment();
        fragment = new RecordsFragment();
        // Unlike the other panels, records stacks over the menu in its own container.
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fragment_show, R.anim.fragment_hide)
                .add(R.id.fragment, fragment)
                .addToBackStack(fragment.getTag())
                .commit();
    }

    @Override
    public void onShowDeviceClickListener() {
        // Mirrors `removeDeviceFragment`, so opening the overlay first removes the latest panel.
        removePanelFragment();
        deviceFragment = new DeviceFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fragment_show_alpha_in, R.anim.fragment_show_alpha_out)
                .add(R.id.fragment_device, deviceFragment)
                .addToBackStack(deviceFragment.getTag())
                .commit();
    }


    private void removeDeviceFragment() {
        // Commit is asynchronous, but the field is cleared at once so a later call does not remove
        // the same overlay again.
        if (deviceFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(deviceFragment).commit();
            deviceFragment = null;
        }
    }

    private void removePanelFragment() {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            fragment = null;
        }
    }


    @Override
    public void closeFragment() {
        if (mainMenuFragment != null){
            mainMenuFragment.onResume();
        }

    }

    @Override
    public void onShowVolumeClickListener() {
        // Removal happens outside the back stack, so the panel's entry is left for `navigateBack`
        // to pass over.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    @Override
    public void onShowSettingsClickListener() {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

}
