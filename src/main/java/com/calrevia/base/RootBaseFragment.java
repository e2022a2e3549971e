package com.calrevia.base;

import android.support.v4.app.Fragment;

/**
 * 所有Fragment的基类
 */
public class RootBaseFragment extends Fragment {
}
