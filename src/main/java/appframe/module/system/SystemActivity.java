/*
 * Opens system screens from a Context: an activity of the Settings package chosen by class name,
 * any activity reachable through an action string with an optional data URI, or this app's own
 * details page in Settings. The static strings hold Settings class names for use with
 * gotoSettingsActivity.
 */
package appframe.module.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SystemActivity {
    /**
     * Each value is a fully qualified class name inside the com.android.settings package, passed
     * as the second argument of gotoSettingsActivity.
     */
    public static String Settings = "com.android.settings.Settings";
    public static String WirelessSettings = "com.android.settings.WirelessSettings";
    public static String TetherSettings = "com.android.settings.TetherSettings";
    public static String VoiceInputOutputSettings = "com.android.settings.VoiceInputOutputSettings";
    public static String PrivacySettings = "com.android.settings.PrivacySettings";
    public static String DockSettings = "com.android.settings.DockSettings";
    public static String DateTimeSettings = "com.android.settings.DateTimeSettings";
    public static String DateTimeSettingsSetupWizard = "com.android.settings.DateTimeSettingsSetupWizard";
    public static String LocalePicker = "com.android.settings.LocalePicker";
    public static String LocalePickerInSetupWizard = "com.android.settings.LocalePickerInSetupWizard";
    public static String SettingsSafetyLegalActivity = "com.android.settings.SettingsSafetyLegalActivity";
    public static String SecuritySettings = "com.android.settings.SecuritySettings";
    public static String IccLockSettings = "com.android.settings.IccLockSettings";
    public static String UserDictionarySettings = "com.android.settings.UserDictionarySettings";
    public static String DeviceInfoSettings = "com.android.settings.DeviceInfoSettings";
    public static String ApnSettings = "com.android.settings.ApnSettings";
    public static String Display = "com.android.settings.Display";
    public static String ManageApplications = "com.android.settings.ManageApplications";
    public static String ApplicationSettings = "com.android.settings.ApplicationSettings";
    public static String LanguageSettings = "com.android.settings.LanguageSettings";
    public static String AccessibilitySettings = "com.android.settings.AccessibilitySettings";
    public static String TextToSpeechSettings = "com.android.settings.TextToSpeechSettings";
    public static String BatteryInfo = "com.android.settings.BatteryInfo";
    public static String RunningServices = "com.android.settings.RunningServices";
    public static String ProxySelector = "com.android.settings.ProxySelector";
    public static String DevelopmentSettings = "com.android.settings.DevelopmentSettings";
    public static String DeviceAdminSettings = "com.android.settings.DeviceAdminSettings";
    public static String RadioInfo = "com.android.settings.RadioInfo";
    public static String ActivityPicker = "com.android.settings.ActivityPicker";
    public static String InstalledAppDetails = "com.android.settings.InstalledAppDetails";
    public static String MediaFormat = "com.android.settings.MediaFormat";
    public static String MasterClear = "com.android.settings.MasterClear";
    public static String UsageStats = "com.android.settings.UsageStats";
    public static String PhysicalKeyboardSettings = "com.android.settings.PhysicalKeyboardSettings";
    public static String TestingSettings = "com.android.settings.TestingSettings";
    public static String SoundSettings = "com.android.settings.SoundSettings";
    public static String DisplaySettings = "com.android.settings.DisplaySettings";
    public static String BandMode = "com.android.settings.BandMode";

    /**
     * 跳转系统Settings中的指定界面
     *
     * @param context
     * @param activyPath
     */
    public static void gotoSettingsActivity(Context context, String activyPath) {
        Intent mIntent = new Intent();
        // The component pairs the fixed package com.android.settings with the given class name, so
        // the intent targets exactly that activity; if that class does not exist on the device
        // startActivity throws ActivityNotFoundException, and if it is not exported it throws
        // SecurityException.
        ComponentName comp = new ComponentName("com.android.settings", activyPath);
        mIntent.setComponent(comp);
        // The VIEW action is set along with the explicit component, but the component alone
        // decides which activity opens.
        mIntent.setAction("android.intent.action.VIEW");
        // No FLAG_ACTIVITY_NEW_TASK is added, so the platform refuses the start when context is
        // not an Activity.
        context.startActivity(mIntent);
    }


    /**
     * 跳转系统的Activity
     *
     * @param context
     * @param setAaction
     * @param uri
     */
    public static void gotoSystemActivity(Context context, String setAaction, Uri uri) {
        Intent mIntent;
        // A null uri gives an intent with only the action; otherwise the uri becomes the intent
        // data, for example action android.intent.action.DIAL with a tel: uri opens the dialer
        // with that number.
        if (uri == null)
            mIntent = new Intent(setAaction);
        else
            mIntent = new Intent(setAaction, uri);
        // Resolution is implicit here, so when no activity matches, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(mIntent);
    }

    /**
     * 本程序的应用详情Settings界面
     *
     * @param context
     */
    public static void gotoAppDaActivity(Context context) {
        // For a package named com.example.app this builds the uri package:com.example.app, the
        // data form the application details screen reads to pick the app.
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        // The action string is the value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS, written
        // out literally.
        Intent mIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI);
        context.startActivity(mIntent);
    }


}
