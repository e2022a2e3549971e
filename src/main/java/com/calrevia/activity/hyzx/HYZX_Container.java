package com.calrevia.activity.hyzx;

import com.calrevia.base.RootBaseFragmentActivity;

public class HYZX_Container extends RootBaseFragmentActivity {
}
