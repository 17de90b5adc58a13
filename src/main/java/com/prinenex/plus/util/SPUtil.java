/*
 * Hands out one lazily created SharedPreferences file named "prinenex_sp" and one cached Editor
 * for it, both set up with double-checked locking. It also defines string key constants for stored
 * values. The overload that takes a name does a fresh lookup on each call and caches nothing.
 */
package com.prinenex.plus.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

    public static String ACCESS_TOKEN_KEY = "access_token";
    public static String LAST_LOGIN_USERINFO = "LAST_LOGIN_USERINFO";
    public static String PRINT_TYPE = "print_type";
    public static String PRINT_COPY_NUMS = "print_copy_nums";
    public static String TOKEN_TIME_KEY = "token_time";
    public static String PAGE_TYPE = "page_type";

    private static SharedPreferences.Editor editor;
    private static SharedPreferences sp;

    public static SharedPreferences getSP(Context context){
        if(sp == null){
            synchronized (SPUtil.class){
                if(sp == null){
                    // Only the first caller's Context is used; contexts passed in later calls are
                    // ignored once sp is set.
                    sp = context.getSharedPreferences( "prinenex" + "_sp",Context.MODE_PRIVATE);
                }
            }
        }
        return sp;
    }
    public static SharedPreferences getSP(Context context,String sp_name){
        return context.getSharedPreferences( sp_name ,Context.MODE_PRIVATE);
    }
    public static SharedPreferences.Editor getEditor(Context context){
        if(editor == null){
            synchronized (SPUtil.class){
                if(editor == null){
                    // Every caller shares this one Editor, so edits staged by one caller are
                    // written by whichever caller next calls apply or commit.
                    editor = getSP(context).edit();
                }
            }
        }
        return editor;
    }

}
