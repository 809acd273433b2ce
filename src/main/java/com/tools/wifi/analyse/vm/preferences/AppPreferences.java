/*
 * Static accessors over one SharedPreferences store holding VPN state, a cached server list,
 * timestamps and reward-wheel counters. Each setter writes through apply(), which updates the
 * in-memory store at once and saves to disk in the background, so a getter called right after sees
 * the new value. Getters return a fixed default when a key is absent: 0 for numbers, false for
 * flags, null for the server list. Apart from getPreferences and isAlwaysEnabled, every method
 * reaches the store through prefs().
 */
package com.tools.wifi.analyse.vm.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.vm.state.ConnectState;

public class AppPreferences {
    /**
     * Resolves the store from the application instance, so static callers need no Context of their
     * own.
     */
    private static SharedPreferences prefs(){
        return com.tools.wifi.analyse.vm.storage.PreferenceProvider.get(MyApplication.getInstance());
    }
    /**
     * Same store as prefs(), but resolved from the caller's Context instead of the application
     * instance.
     */
    public static SharedPreferences getPreferences(Context context){
        return com.tools.wifi.analyse.vm.storage.PreferenceProvider.get(context);
    }
    public static void setVpnNation(String nation){
        prefs().edit().putString("VPN_NATION", nation).apply();
    }
    /**
     * origin is returned as-is when no nation has been stored yet.
     */
    public static String getVpnNation(String origin){
        return prefs().getString("VPN_NATION",origin);
    }
    public static void setVpnFlag(String flag){
        prefs().edit().putString("VPN_FLAG", flag).apply();
    }

    public static void setLuckPanGetDayToRecord(long day){
        prefs().edit().putLong("LUCK_PAN_GET_DAY_TO_RECORD", day).apply();
    }
    public static long getLuckPanGetDayToRecord(){
        return prefs().getLong("LUCK_PAN_GET_DAY_TO_RECORD",0);
    }

    public static void setNewUserFreeUserTime(long time){
        prefs().edit().putLong("NEW_USER_FREE_USER_TIME", time).apply();
    }
    public static long getNewUserFreeUserTime(){
        return prefs().getLong("NEW_USER_FREE_USER_TIME",0);
    }

    public static void setUserFreeTime(long second){
        // Stored under a lowercase key, unlike most keys here; a reader must use exactly
        // "user_free_time".
        prefs().edit().putLong("user_free_time", second).apply();
    }
    public static long getUserFreeTime(){
        return prefs().getLong("user_free_time",0);
    }


    /**
     * 获取服务器地址列表
     */
    public static void setFetchServerList(String json){
        prefs().edit().putString("FETCH_SERVER_LIST",json).apply();
    }
    public static String getFetchServerList(){
        // The null default lets callers tell a list never cached apart from any stored string.
        return prefs().getString("FETCH_SERVER_LIST",null);
    }

    public static void setUseTime(long time) {
        prefs().edit().putLong("USE_TIME", time).apply();
    }
    public static long getUseTime() {
        return prefs().getLong("USE_TIME", 0);
    }
    /**
     * vpn当前状态
     */
    public static void setVpnState(int state) {
        prefs().edit().putInt("VPN_STATE", state).apply();
    }
    public static int getVpnState() {
        // The value is an enum ordinal, and an unset store reads as ConnectState.Init. Reordering
        // the ConnectState constants would change what already saved ordinals mean.
        return prefs().getInt("VPN_STATE", ConnectState.Init.ordinal());
    }

    /**
     * 是否已经从服务器获取了服务器列表
     */
    public static void setFetchServerListAtServer(boolean isFetchServer) {
        prefs().edit().putBoolean("IS_FETCH_SERVER_LIST_AT_SERVER", isFetchServer).apply();
    }
    public static boolean isFetchServerListAtServer() {
        // Stays false until setFetchServerListAtServer(true) has been called.
        return prefs().getBoolean("IS_FETCH_SERVER_LIST_AT_SERVER", false);
    }
    /**
     * 开始连接时间
     */
    public static void setConnectingStartTime(long time) {
        prefs().edit().putLong("CONNECTING_START_TIME", time).apply();
    }
    public static long getConnectingStartTime() {
        // 0L means no connecting start time has been recorded.
        return prefs().getLong("CONNECTING_START_TIME", 0L);
    }

    public static void setRocketSpeedConnect(boolean rocketSpeedConnect){
        prefs().edit().putBoolean("IS_ROCKET_SPEED_CONNECT", rocketSpeedConnect).apply();
    }
    public static boolean isAlwaysEnabled(){
        // Returns true without reading the store, so the value written by setRocketSpeedConnect
        // has no effect here.
        return true;
    }

    public static long getOpenAppTimeToDecideInactiveUser() {
        // Reads a key that no setter in this class writes, so it returns 0 until something else
        // stores it.
        return prefs().getLong("OPEN_APP_TIME_TO_DECIDE_INACTIVE_USER", 0);
    }
    public static void setConnectVpnTotalTime(long time){
        prefs().edit().putLong("CONNECT_VPN_TOTAL_TIME", time).apply();
    }
    public static long getConnectVpnTotalTime(){
        return prefs().getLong("CONNECT_VPN_TOTAL_TIME",0);
    }

    public static void setVpnManagerServiceStartTime(long time){
        prefs().edit().putLong("VPN_MANAGER_SERVICE_START_TIME", time).apply();
    }
    public static long getVpnManagerServiceStartTime(){
        return prefs().getLong("VPN_MANAGER_SERVICE_START_TIME",0);
    }

    public static void setLuckPanOpenStartTime(long time){
        prefs().edit().putLong("LUCK_PAN_OPEN_START_TIME", time).apply();
    }
    public static long getLuckPanOpenStartTime(){
        return prefs().getLong("LUCK_PAN_OPEN_START_TIME",0);
    }

    public static void setLuckPanGetFreeDay(long day){
        prefs().edit().putLong("LUCK_PAN_GET_FREE_DAY", day).apply();
    }
    public static long getLuckPanGetFreeDay(){
        return prefs().getLong("LUCK_PAN_GET_FREE_DAY",0);
    }

    public static void setVideoFreeToday(long today){
        // Lowercase key like "user_free_time", with no getter in this class.
        prefs().edit().putLong("video_free_today", today).apply();
    }

    public static void setLuckPanClickStartCount(int count){
        prefs().edit().putInt("LUCK_PAN_CLICK_START_COUNT", count).apply();
    }
    public static int getLuckPanClickStartCount(){
        // Starts at 0, and increments are left to the caller, which reads, adds and writes back.
        return prefs().getInt("LUCK_PAN_CLICK_START_COUNT",0);
    }
}
