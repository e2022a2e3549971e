package com.calrevia.activity.scj;

/**
 * Hosts SCJ_ErrorTopicList for the paper chosen in SCJ_ErrorTopic (extras groupName, topicList,
 * type); SCJ_ErrorTopicDetails finishes it after a deletion.
 */
public class SCJ_ErrorTopicContainer extends SCJ_MyTopicContainer {

	@Override
	SCJ_MyTopicList list() {
		return new SCJ_ErrorTopicList(fh);
	}
}
