package com.calrevia.activity.bkgl;

import com.calrevia.base.RootBaseFragmentActivity;

public class BKGL_Details extends RootBaseFragmentActivity {
}
