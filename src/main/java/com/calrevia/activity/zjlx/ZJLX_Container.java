package com.calrevia.activity.zjlx;

import com.calrevia.base.RootBaseFragmentActivity;

public class ZJLX_Container extends RootBaseFragmentActivity {
}
