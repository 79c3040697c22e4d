/*
 * Hosts the main menu fragment and, as the menu's click listener, adds content panels and a device
 * fragment on top of it through fragment transactions. Two fields hold the shared state:
 * `fragment` is the current panel and `deviceFragment` is the device view. Opening a panel first
 * drops the device fragment, and opening the device first drops the panel. The presenter is
 * attached in onCreate and detached in onDestroy. Back presses pop the stack until only the menu's
 * entry is left, and then the activity finishes.
 */
package com.brimetor.mymicrophone.ui.activity.main.presentaion.view.impl;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.brimetor.mymicrophone.R;
import com.brimetor.ecosystem.data.AnalyticsEventsKt;
import com.brimetor.mymicrophone.ui.activity.main.presentaion.factory.MainPresenterFactory;
import com.brimetor.mymicrophone.ui.activity.main.presentaion.presenter.MainPresenter;
import com.brimetor.mymicrophone.ui.activity.main.presentaion.view.MainView;
import com.brimetor.mymicrophone.ui.fragments.OnCloseButtonClickListener;
import com.brimetor.mymicrophone.ui.fragments.device.presentation.view.DeviceFragment;
import com.brimetor.mymicrophone.ui.fragments.effects.presentation.view.EffectsFragment;
import com.brimetor.mymicrophone.ui.fragments.menu.presentation.view.impl.MainMenuFragment;
import com.brimetor.mymicrophone.ui.fragments.microphone.presentation.view.MicrophoneFragment;
import com.brimetor.mymicrophone.ui.fragments.music.presentation.view.impl.MusicFragment;
import com.brimetor.mymicrophone.ui.fragments.records.presentation.view.impl.RecordsFragment;

public class MainActivity extends AppCompatActivity implements MainView, MainMenuFragment.OnShowFragmentsClickListener, OnCloseButtonClickListener {

    /**
     * Lets the menu fragment be found again after the activity is recreated.
     */
    private static final String MAIN_MENU_TAG = "main_menu";

    private MainPresenter mainPresenter;
    private MainMenuFragment mainMenuFragment;
    private DeviceFragment deviceFragment;

    /**
     * The panel currently shown over the menu, or null when there is none.
     */
    private Fragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // A new presenter is made on every onCreate, recreation included, and it is released again
        // in onDestroy.
        mainPresenter = MainPresenterFactory.createPresenter();
        mainPresenter.onAttachView(this);

        // The menu transaction goes on the back stack too. A back-stack count of 1 therefore means
        // only the menu is left. After recreation the fragment manager restores the stack itself,
        // so the menu, the panel and the device fragment are only looked up again.
        if (savedInstanceState == null) {
            mainMenuFragment = new MainMenuFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, mainMenuFragment, MAIN_MENU_TAG)
                    .addToBackStack(null)
                    .commit();
        } else {
            mainMenuFragment = (MainMenuFragment) getSupportFragmentManager().findFragmentByTag(MAIN_MENU_TAG);
            // Most panels are in fragment_menu, but records are added to R.id.fragment, so that
            // container is the fallback. If the fallback only finds the menu itself, then no panel
            // is open.
            fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_menu);
            if (fragment == null || !fragment.isAdded()) fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
            if (fragment == mainMenuFragment) fragment = null;
            // This stays null when no device fragment was restored.
            deviceFragment = (DeviceFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_device);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // onDestroy also runs when the activity is recreated after a configuration change, so this
        // event is logged then too.
        AnalyticsEventsKt.logEvent("End_Session");

        mainPresenter.onDetachView();
    }

    @Override
    public void onBackPressed() {

        // Menu plus one panel gives 2 entries, so back pops the panel. The menu alone gives 1, and
        // the activity finishes instead of popping to an empty container.
        int stackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (stackCount == 1) {
            finish();
        } else if (stackCount > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onShowMicrophonesClickListener() {
        removeDeviceFragment();

        // The panel is added over the menu, not in place of it. No tag was given, so getTag() is
        // null here and the back-stack entry has no name.
        fragment = new MicrophoneFragment();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fragment_show, R.anim.fragment_hide)
                .add(R.id.fragment_menu, fragment)
                .addToBackStack(fragment.getTag())
                .commit();
    }

    @Override
    public void onShowMusicClickListener() {
        removeDeviceFragment();

        fragment = new MusicFragment();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fragment_show, R.anim.fragment_hide)
                .add(R.id.fragment_menu, fragment)
                .addToBackStack(fragment.getTag())
                .commit();
    }

    @Override
    public void onShowEffectsClickListener() {
        removeDeviceFragment();

        fragment = new EffectsFragment();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fragment_show, R.anim.fragment_hide)
                .add(R.id.fragment_menu, fragment)
                .addToBackStack(fragment.getTag())
                .commit();
    }

    @Override
    public void onShowRecordsClickListener() {
        removeDeviceFragment();

        // Unlike the other panels, records go into the menu's own container and stack on top of
        // it.
        fragment = new RecordsFragment();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fragment_show, R.anim.fragment_hide)
                .add(R.id.fragment, fragment)
                .addToBackStack(fragment.getTag())
                .commit();
    }

    @Override
    public void onShowDeviceClickListener() {

        // The device view and a panel are not kept open together.
        removePanelFragment();

        deviceFragment = new DeviceFragment();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fragment_show_alpha_in, R.anim.fragment_show_alpha_out)
                .add(R.id.fragment_device, deviceFragment)
                .addToBackStack(deviceFragment.getTag())
                .commit();
    }

    /**
     * The removal is committed without addToBackStack. Clearing the field makes a second call do
     * nothing.
     */
    private void removeDeviceFragment(){

        if (deviceFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(deviceFragment)
                    .commit();

            deviceFragment = null;
        }
    }

    private void removePanelFragment(){

        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(fragment)
                    .commit();

            fragment = null;
        }
    }

    @Override
    public void closeFragment(){
        // Calls the menu's onResume directly so the menu can refresh after a child closes.
        mainMenuFragment.onResume();
    }

    @Override
    public void onShowVolumeClickListener() {

        // Unlike removePanelFragment, this leaves the `fragment` field set after the removal.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(fragment)
                    .commit();
        }
    }

    @Override
    public void onShowSettingsClickListener() {

        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(fragment)
                    .commit();
        }
    }
}
