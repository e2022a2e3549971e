package com.calrevia.activity.scj;

import com.calrevia.base.RootBaseFragmentActivity;

public class SCJ_ErrorTopicContainer extends RootBaseFragmentActivity {
}
