/*
 * Reads a whole asset file into one String, reaching the assets through a weakly held Context.
 */
package com.calrevia.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

public class PhoneFileUtils {
    private WeakReference<Context> mContext;
    public PhoneFileUtils(WeakReference<Context> c) {
        mContext = c;
    }
    /**
     * 读取asset中的文件内容
     * @param fileName
     * @return result
     */
    public String getFromAssets(String fileName) {
        String result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(mContext.get().getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            // readLine strips line breaks, so lines are joined with no separator. Any error, a
            // cleared Context included, is printed, and the text read so far is returned, possibly
            // empty.
            while ((line = bufReader.readLine()) != null)
                result += line;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
